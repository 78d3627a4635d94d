/*
 * Declares the filterable fields of report list entries for a FilterableCollection. Each field is
 * a stateless singleton constant, and its nested class gives the field name and the permitted
 * string operations. Only the string lookup pair adds names, ten in all. Every other filter kind
 * passes straight to the superclass: object type, boolean, search, multiselect, numeric, field
 * value and date. isStringFilterable and getStringFilterable must list the same names, or a name
 * could be reported as filterable yet be resolved elsewhere.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Every field declared here is a string field; there are no numeric, date or search fields, unlike
 * the artifact graph list filter.
 */
public class ReportListFilter extends FilterableCollection
{
    /**
     * One instance is shared by every string lookup for "id"; it has no fields, so sharing carries
     * no state.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable
    {
        public String getFieldName() {
            return "id";
        }

        public int[] getStringFilterOperations() {
            // The operations are given as literal codes, not named StringFilter constants; a new
            // array is returned on each call.
            return new int[]{2, 3, 1, 6};
        }
    }

    /**
     * Resolved by the string lookups under the exact name "projectId".
     */
    public static final ProjectIdFilter PROJECT_ID = new ProjectIdFilter();

    private static class ProjectIdFilter implements StringFilterable
    {
        public String getFieldName() {
            return "projectId";
        }

        public int[] getStringFilterOperations() {
            // The same four operations (STARTS_WITH, ENDS_WITH, CONTAINS, IN) are used by each
            // named string field in this class except ID.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final NameFilter NAME = new NameFilter();

    private static class NameFilter implements StringFilterable
    {
        public String getFieldName() {
            return "name";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * The field name "folderPathString" is the lookup key too; renaming one without the other
     * breaks resolution.
     */
    public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter();

    private static class FolderPathStringFilter implements StringFilterable
    {
        public String getFieldName() {
            return "folderPathString";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * The project path counterpart of FOLDER_PATH_STRING, with identical operations.
     */
    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    private static class ProjectPathStringFilter implements StringFilterable
    {
        public String getFieldName() {
            return "projectPathString";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();

    private static class DescriptionFilter implements StringFilterable
    {
        public String getFieldName() {
            return "description";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * The report type is filtered as free text with the usual four string operations.
     */
    public static final ReportTypeFilter REPORT_TYPE = new ReportTypeFilter();

    private static class ReportTypeFilter implements StringFilterable
    {
        public String getFieldName() {
            return "reportType";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class TitleFilter implements StringFilterable
    {
        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * Filters on the creator value itself; CREATED_BY_FULL_NAME below filters on the full name.
     */
    public static final CreatedByFilter CREATED_BY = new CreatedByFilter();

    private static class CreatedByFilter implements StringFilterable
    {
        public String getFieldName() {
            return "createdBy";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * The name "createdByFullName" uses a capital N, whereas the artifact graph filter spells
     * "assignedToFullname"; lookups are case-sensitive.
     */
    public static final CreatedByFullNameFilter CREATED_BY_FULL_NAME = new CreatedByFullNameFilter();

    private static class CreatedByFullNameFilter implements StringFilterable
    {
        public String getFieldName() {
            return "createdByFullName";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * No object-type fields here; the superclass resolves every name and may throw the declared
     * NoSuchFilterException.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * Boolean lookups are left entirely to the superclass.
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    /**
     * No search fields are added, so even string fields such as "name" are search-filterable only
     * if the superclass says so.
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName)
    {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Tests ten names in order, and the first match wins. Example: "title" returns TITLE, while an
     * unknown or null name matches no branch and goes to the superclass.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        if ("id".equals(filterName))
        {
            return ID;
        }
        if ("projectId".equals(filterName))
        {
            return PROJECT_ID;
        }
        if ("name".equals(filterName))
        {
            return NAME;
        }
        if ("folderPathString".equals(filterName))
        {
            return FOLDER_PATH_STRING;
        }
        if ("projectPathString".equals(filterName))
        {
            return PROJECT_PATH_STRING;
        }
        if ("description".equals(filterName))
        {
            return DESCRIPTION;
        }
        if ("reportType".equals(filterName))
        {
            return REPORT_TYPE;
        }
        if ("title".equals(filterName))
        {
            return TITLE;
        }
        if ("createdBy".equals(filterName))
        {
            return CREATED_BY;
        }
        if ("createdByFullName".equals(filterName))
        {
            return CREATED_BY_FULL_NAME;
        }
        return super.getStringFilterable(filterName);
    }

    /**
     * Must accept exactly the ten names resolved by getStringFilterable, in step with it.
     */
    public boolean isStringFilterable(String filterName)
    {
        if ("id".equals(filterName))
        {
            return true;
        }
        if ("projectId".equals(filterName))
        {
            return true;
        }
        if ("name".equals(filterName))
        {
            return true;
        }
        if ("folderPathString".equals(filterName))
        {
            return true;
        }
        if ("projectPathString".equals(filterName))
        {
            return true;
        }
        if ("description".equals(filterName))
        {
            return true;
        }
        if ("reportType".equals(filterName))
        {
            return true;
        }
        if ("title".equals(filterName))
        {
            return true;
        }
        if ("createdBy".equals(filterName))
        {
            return true;
        }
        if ("createdByFullName".equals(filterName))
        {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    /**
     * Multiselect lookups are left to the superclass.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * No numeric fields are declared, so the superclass decides every numeric name.
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    /**
     * Field-value lookups add nothing here.
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Date lookups add nothing, even though report lists carry creator fields; the superclass
     * decides.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }

}
