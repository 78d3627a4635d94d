/*
 * Builds the category export query. It selects the category id with the title and description of
 * its extension folder, registers the folder's deleted flag, and limits rows to the id given
 * through a bind variable.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.categorization.CategoryFields;

/**
 * Category Export Query. Defines the realm of the application-specific data field set that is available for export.
 */
public class CategoryExportQuery extends AbstractSearchExportQuery {
    private static final Logger smLogger = Logger.getLogger(CategoryExportQuery.class);

    @Override
    protected void generateQuery() {
        try {
            CategoryFields category = new CategoryFields();

            // Id as InternalField
            FieldElement categoryId = addMember(category.id());
            // The id element is kept in a variable because the where clause below compares against
            // the same element.
            addSelect(categoryId);

            // Selected InternalFields
            addSelect(addMember(category.extensionFolder().title()));
            addSelect(addMember(category.extensionFolder().description()));

            // Deleted BooleanField for serialization only
            addDeleted(category.extensionFolder().deleted());

            // Where clause (used for deserialization only)
            BindVariable projectIdParam = new BindVariable("id");
            // Matches one category by the value bound to the variable named "id".
            addWhere(new EqualityClause(categoryId, QueryConstants.EQUAL, projectIdParam));
        }
        catch (QueryException e) {
            // Any QueryException is logged as fatal and rethrown unchecked, so generateQuery
            // declares no checked exception.
            smLogger.fatal("Failed initializing CategoryExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
