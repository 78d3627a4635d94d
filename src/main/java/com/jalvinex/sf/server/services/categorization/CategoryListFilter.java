/*
 * Extends the folder list filters with a CATEGORY search target that selects category objects by
 * their "id" primary key and names no field.
 */
package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.ObjectType;

public class CategoryListFilter extends FolderListFilter
{
    static private class CategoryFilter implements SearchFilterable
    {
        public String getFieldName()
        {
            return null;
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return CategoryType.getType();
        }
    }
    /**
     * The nested class is private, so callers reach it only through this shared instance.
     */
    public static final CategoryFilter CATEGORY = new CategoryFilter();

}
