/*
 * Extends the folder list filter so package listings can also be narrowed by status and by
 * monitoring user id. Each lookup pair answers by an exact, case-sensitive comparison of the field
 * name. The is method reports whether a name is recognised, and the get method returns the shared
 * descriptor for it; any name not matched here falls through to FolderListFilter. Status is
 * offered to both string and search lookups, monitoringUserId only to string lookups, and the
 * PACKAGE descriptor carries the package object type.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageType;

public class PackageListFilter extends FolderListFilter
{
    /**
     * A field-less descriptor that serves as both a string filter and a search filter on status.
     * Its search side names id as primary key and returns a null object type.
     */
    private static class StatusFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "status";
        }

        public int[] getStringFilterOperations()
        {
            // A new array is built on every call, so a caller that changes the returned codes
            // cannot alter what later callers receive.
            return new int[]{2, 3, 1, 6};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    /**
     * One shared instance; the class has no fields, so sharing it across filters carries no state.
     */
    public static final StatusFilter STATUS = new StatusFilter();

    /**
     * Implements only StringFilterable, so the search lookups do not match monitoringUserId and
     * leave it to the superclass.
     */
    private static class MonitoringUserIdFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return "monitoringUserId";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final MonitoringUserIdFilter MONITORING_USER_ID = new MonitoringUserIdFilter();

    /**
     * These overrides only call super, so the object-type, boolean, multiselect, numeric,
     * field-value and date lookups behave exactly as in FolderListFilter.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(fieldName);
    }

    public boolean isObjectTypeFilterable(String fieldName)
    {
        return super.isObjectTypeFilterable(fieldName);
    }

    public BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(fieldName);
    }

    public boolean isBooleanFilterable(String fieldName)
    {
        return super.isBooleanFilterable(fieldName);
    }

    public SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException
    {
        // The literal is the receiver of equals, so a null fieldName fails the test without an
        // exception and goes on to the superclass.
        if ("status".equals(fieldName)) return STATUS;
        return super.getSearchFilterable(fieldName);
    }

    public boolean isSearchFilterable(String fieldName)
    {
        // Must stay in step with getSearchFilterable: a name reported here as searchable should be
        // one the getter resolves.
        if ("status".equals(fieldName)) return true;
        return super.isSearchFilterable(fieldName);
    }

    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException
    {
        // These names are checked before the superclass, so they resolve here even if
        // FolderListFilter also defines them. For example, getStringFilterable("monitoringUserId")
        // returns MONITORING_USER_ID, while getSearchFilterable with the same name falls through
        // to super.
        if ("status".equals(fieldName)) return STATUS;
        if ("monitoringUserId".equals(fieldName)) return MONITORING_USER_ID;
        return super.getStringFilterable(fieldName);
    }

    public boolean isStringFilterable(String fieldName)
    {
        if ("status".equals(fieldName)) return true;
        if ("monitoringUserId".equals(fieldName)) return true;
        return super.isStringFilterable(fieldName);
    }

    public MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(fieldName);
    }

    public boolean isMultiselectFilterable(String fieldName)
    {
        return super.isMultiselectFilterable(fieldName);
    }

    public NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getNumericFilterable(fieldName);
    }

    public boolean isNumericFilterable(String fieldName)
    {
        return super.isNumericFilterable(fieldName);
    }

    public FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(fieldName);
    }

    public boolean isFieldValueFilterable(String fieldName)
    {
        return super.isFieldValueFilterable(fieldName);
    }

    public DateFilterable getDateFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getDateFilterable(fieldName);
    }

    public boolean isDateFilterable(String fieldName)
    {
        return super.isDateFilterable(fieldName);
    }

    /**
     * Names no field and carries PackageType as its object type. No lookup method here returns it,
     * so it is reached only through PACKAGE.
     */
    private static class PackageFilter implements SearchFilterable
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
            return PackageType.getType();
        }
    }

    public static final PackageFilter PACKAGE = new PackageFilter();
}
