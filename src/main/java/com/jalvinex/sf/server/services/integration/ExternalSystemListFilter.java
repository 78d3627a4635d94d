/*
 * Declares five string filters for external system list queries, on the fields id, title,
 * description, adapterName and adapterCategory. Each filter is a single shared instance that holds
 * no state and exposes its field name and the string operations allowed on it. getStringFilterable
 * and isStringFilterable match a requested name against these five field names with exact,
 * case-sensitive equals and pass any other name to FilterableCollection. Every other filter kind
 * is left to the base class unchanged. ExternalSystemStatusListFilter extends this class and so
 * inherits the same five filters.
 */
package com.jalvinex.sf.server.services.integration;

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
 * A filter that you can associate with external system list queries.  This filter handles querying on id, title,
 * description, adapter name and adapter category.
 *
 */
public class ExternalSystemListFilter extends FilterableCollection {

    /**
     * Filter for the external system id
     */
    public static final IdFilter ID = new IdFilter();

    /**
     * Filter for the external system id
     */
    private static class IdFilter implements StringFilterable {

        /**
         * The returned name is the key that getStringFilterable and isStringFilterable compare
         * against, so changing it also means changing those branches.
         */
        public String getFieldName() {
            return "id";
        }

        /**
         * Lists the operations allowed on id as raw codes rather than StringFilter constants. A
         * new array is built on each call, so a caller that alters it does not affect later calls.
         */
        public int[] getStringFilterOperations() {
            return new int[] {2, 3, 1, 6};
        }

    }

    /**
     * Filter for the external system title
     */
    public static final TitleFilter TITLE = new TitleFilter();

    /**
     * Filter for the external system title
     */
    private static class TitleFilter implements StringFilterable {

        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            // Title allows starts-with, ends-with, contains and in matching, and a fresh array is
            // returned per call.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Filter for the external system description
     */
    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();

    /**
     * Filter for the external system description
     */
    private static class DescriptionFilter implements StringFilterable {

        public String getFieldName() {
            return "description";
        }

        public int[] getStringFilterOperations() {
            // Description allows the same four operations as title.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Filter for the external system adapter name
     */
    public static final AdapterNameFilter ADAPTER_NAME = new AdapterNameFilter();

    /**
     * Filter for the external system adapter name
     */
    private static class AdapterNameFilter implements StringFilterable {

        public String getFieldName() {
            return "adapterName";
        }

        public int[] getStringFilterOperations() {
            // The adapter name allows the same four operations as title.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Filter for the external system adapter category
     */
    public static final AdapterCategoryFilter ADAPTER_CATEGORY = new AdapterCategoryFilter();

    /**
     * Filter for the external system adapter category
     */
    private static class AdapterCategoryFilter implements StringFilterable {

        public String getFieldName() {
            return "adapterCategory";
        }

        public int[] getStringFilterOperations() {
            // The adapter category also allows the same four operations as title.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Checks names in a fixed order with equals called on the literal, so a null filterName
     * matches none of them and goes to the base class. Names are case sensitive, so "Title" also
     * falls through.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        if ("id".equals(filterName)) {
            return ID;
        }
        else if ("title".equals(filterName)) {
            return TITLE;
        }
        else if ("description".equals(filterName)) {
            return DESCRIPTION;
        }
        else if ("adapterName".equals(filterName)) {
            return ADAPTER_NAME;
        }
        else if ("adapterCategory".equals(filterName)) {
            return ADAPTER_CATEGORY;
        }
        else {
            // Any other name, including names meant for other filter kinds, is resolved by
            // FilterableCollection, which declares NoSuchFilterException.
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Must accept exactly the names that getStringFilterable maps, so that a caller who checks
     * first and then fetches never reaches the base class for one of these five.
     */
    public boolean isStringFilterable(String filterName) {
        if ("id".equals(filterName)) {
            return true;
        }
        else if ("title".equals(filterName)) {
            return true;
        }
        else if ("description".equals(filterName)) {
            return true;
        }
        else if ("adapterName".equals(filterName)) {
            return true;
        }
        else if ("adapterCategory".equals(filterName)) {
            return true;
        }
        else {
            return super.isStringFilterable(filterName);
        }
    }

    /**
     * The remaining filter kinds add nothing of their own and defer to FilterableCollection.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * Date filters likewise come only from the base class.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

}
