/*
 * Builds an export query for a single package. It selects the package's id and status, its
 * extension folder's title, description and path, and that folder's project path, matched on a
 * bound "id" variable.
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
import com.jalvinex.sf.server.fields.frs.PackageFields;

/**
 * Query used for exporting release package data
 */
public class PackageExportQuery extends AbstractSearchExportQuery {
    private final static Logger smLogger = Logger.getLogger(PackageExportQuery.class);

    /**
     * Builds the package export query.
     */
    protected void generateQuery() {
        try {
            // Fields.

            final PackageFields packageFields = new PackageFields();
            // The id member is kept in a variable because it is both selected and used in the
            // where clause.
            final FieldElement packageId = addMember(packageFields.id());
            addSelect(packageId);

            addSelect(addMember(packageFields.status()));

            addSelect(addMember(packageFields.extensionFolder().title()));
            addSelect(addMember(packageFields.extensionFolder().description()));
            addSelect(addMember(packageFields.extensionFolder().path()));
            addSelect(addMember(packageFields.extensionFolder().project().path()));

            // Deletion state comes from the extension folder, not from the package row.
            addDeleted(packageFields.extensionFolder().deleted());

            // The "id" bind variable must be supplied when the query runs.
            addWhere(new EqualityClause(packageId, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e) {       
            // Query construction errors are logged as fatal, then rethrown unchecked.
            smLogger.fatal("Failed initializing PackageExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
