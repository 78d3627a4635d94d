/*
 * Builds the export query for one FRS file. It selects the file id, description, content file name
 * and content id, the extension item's name and title, the path of the parent folder of the item's
 * folder, and the project path. It then applies the item's deleted flag and binds the id. Query
 * errors are logged and rethrown as system exceptions.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.FrsFileFields;

public class FileExportQuery extends AbstractSearchExportQuery
{
    private static final Logger smLogger = Logger.getLogger(FileExportQuery.class);

    protected void generateQuery()
    {
        try
        {
            FrsFileFields file = new FrsFileFields();
            // The id element is held in a variable because it is both selected and reused as the
            // left side of the where clause.
            FieldElement id = addMember(file.id());
            addSelect(id);                                                       // id
            addSelect(addMember(file.description()));                            // file.description
            addSelect(addMember(file.contentId().fileName()));                   // file.contentId.fileName
            addSelect(addMember(file.contentId().toString()));                   // file.contentId
            addSelect(addMember(file.extensionItem().name()));                   // file.item.name
            addSelect(addMember(file.extensionItem().title()));                  // file.item.title
            addSelect(addMember(file.extensionItem().folder().parentFolder().path()));  // file.item.release.pkg.path
            addSelect(addMember(file.extensionItem().folder().project().path()));       // file.item.release.project.path
            // The deleted flag passed here is the extension item's, not a field of the file
            // itself.
            addDeleted(file.extensionItem().deleted());
            // The query matches only the row whose id equals the bind variable named id, so the
            // caller must supply that value.
            addWhere(new EqualityClause(id, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e)
        {
            smLogger.fatal("Failed initializing FileExportQuery", e);
            // The unchecked wrapper lets the checked QueryException leave generateQuery, which
            // declares no checked exceptions.
            throw new SfSystemException(e);
        }
    }

}
