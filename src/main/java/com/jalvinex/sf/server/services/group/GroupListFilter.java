/*
 * Describes which filters a group list accepts and resolves them by name. Four fields are
 * string-filterable (id, fullName, description, version), and all but id are also
 * search-filterable. Each filter is a stateless static singleton shared by every instance. Every
 * get method pairs with an is method that must accept the same names: the pair answers locally for
 * names it knows and otherwise defers to FilterableCollection. Kinds with no local filters (object
 * type, boolean, multiselect, numeric, field value, date) come entirely from the superclass. GROUP
 * is public but is not returned by any lookup here, so callers reach it through the constant.
 */
package com.jalvinex.sf.server.services.group;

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
import com.jalvinex.sf.server.types.GroupType;
import com.jalvinex.sf.server.types.ObjectType;

/** Stores available filters for GroupList. */
public class GroupListFilter extends FilterableCollection {
    /* IdFilter */
    /** Provides the filter metadata for the id filter. */
    public static final IdFilter ID = new IdFilter();

    /** A filter on the id field. */
    private static class IdFilter implements StringFilterable {

        /** @see StringFilterable#getFieldName */
        public String getFieldName() {
            // This must equal the literal compared in getStringFilterable and isStringFilterable.
            // If one changes without the other, the lookups return a filter whose reported field
            // differs from the name it was found by.
            return "id";
        }

        /** @see StringFilterable#getStringFilterOperations */
        public int[] getStringFilterOperations() {
            // The codes are literals, unlike the named StringFilter constants the other filters
            // use. A fresh array is built on each call, so a caller that edits it does not change
            // the shared singleton.
            return new int[]{2, 3, 1, 6};
        }
    }

    /* FullName Filter */
    /** Provides the filter metadata for the fullname filter. */
    public static final FullNameFilter FULL_NAME = new FullNameFilter();

    /** A filter on the fullname field. */
    private static class FullNameFilter implements StringFilterable, SearchFilterable {

        /** @see StringFilterable#getFieldName */
        public String getFieldName() {
            // The same literal is matched in both the search and the string lookups below.
            // Renaming it means changing four comparisons.
            return "fullName";
        }

        /** @see StringFilterable#getStringFilterOperations */
        public int[] getStringFilterOperations() {
            // These are the same four operations as description and version. A new array is built
            // per call.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        /** @see SearchFilterable#getPrimaryKeyName() */
        public String getPrimaryKeyName() {
            // Every SearchFilterable in this class reports id as its key name, including GROUP.
            return "id";
        }

        /** @see SearchFilterable#getObjectType() */
        public ObjectType getObjectType() {
            // The object type is null, unlike GROUP, which supplies GroupType. This filter is
            // identified by its field name alone.
            return null;
        }
    }

    /* Description Filter */
    /** Provides the filter metadata for the description filter. */
    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();

    /** A filter on the description field. */
    private static class DescriptionFilter implements StringFilterable, SearchFilterable {

        /** @see StringFilterable#getFieldName */
        public String getFieldName() {
            // This is matched by the same literal in getSearchFilterable, isSearchFilterable,
            // getStringFilterable and isStringFilterable.
            return "description";
        }

        /** @see StringFilterable#getStringFilterOperations */
        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        /** @see SearchFilterable#getPrimaryKeyName() */
        public String getPrimaryKeyName() {
            return "id";
        }

        /** @see SearchFilterable#getObjectType() */
        public ObjectType getObjectType() {
            return null;
        }
    }

    /* Version Filter */
    /** Provides the filter metadata for the version filter. */
    public static final VersionFilter VERSION = new VersionFilter();

    /** A filter on the version field. */
    private static class VersionFilter implements StringFilterable, SearchFilterable {

        /** @see StringFilterable#getFieldName */
        public String getFieldName() {
            // The version is handled as text with the string operations. isNumericFilterable does
            // not list it, so it resolves as numeric only if the superclass does.
            return "version";
        }

        /** @see StringFilterable#getStringFilterOperations */
        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        /** @see SearchFilterable#getPrimaryKeyName() */
        public String getPrimaryKeyName() {
            return "id";
        }

        /** @see SearchFilterable#getObjectType() */
        public ObjectType getObjectType() {
            return null;
        }
    }

    /** @see com.jalvinex.sf.common.filter.Filterable#getObjectTypeFilterable */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // The object type, boolean, multiselect, numeric, field value and date overrides all add
        // nothing. Their behaviour, including for unknown names, is whatever FilterableCollection
        // does.
        return super.getObjectTypeFilterable(filterName);
    }

    /** @see Filterable#isObjectTypeFilterable */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    /** @see Filterable#getBooleanFilterable */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    /** @see Filterable#isBooleanFilterable */
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    /** @see Filterable#getSearchFilterable */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Names are compared case-sensitively with String.equals, and a null name fails every test
        // and reaches super. For example, "fullName" returns FULL_NAME, while "FullName" falls
        // through.
        if ("fullName".equals(filterName)) {
            return FULL_NAME;
        } else if ("description".equals(filterName)) {
            return DESCRIPTION;
        } else if ("version".equals(filterName)) {
            return VERSION;
        } else {
            // id is not checked above, so getSearchFilterable("id") lands here even though id is a
            // string filter.
            return super.getSearchFilterable(filterName);
        }
    }

    /** @see Filterable#isSearchFilterable */
    public boolean isSearchFilterable(String filterName) {
        // This must accept exactly the names getSearchFilterable resolves locally. Otherwise a
        // caller that checks first and then fetches would reach the superclass instead of the
        // expected filter.
        if ("fullName".equals(filterName)) {
            return true;
        } else if ("description".equals(filterName)) {
            return true;
        } else if ("version".equals(filterName)) {
            return true;
        } else {
            return super.isSearchFilterable(filterName);
        }
    }

    /** @see Filterable#getStringFilterable */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // The same three names as the search lookup, plus id. Each returns a shared static
        // instance, so repeated calls give the same object.
        if ("id".equals(filterName)) {
            return ID;
        } else if ("fullName".equals(filterName)) {
            return FULL_NAME;
        } else if ("description".equals(filterName)) {
            return DESCRIPTION;
        } else if ("version".equals(filterName)) {
            return VERSION;
        } else {
            return super.getStringFilterable(filterName);
        }
    }

    /** @see Filterable#isStringFilterable */
    public boolean isStringFilterable(String filterName) {
        // Keep in step with getStringFilterable: id, fullName, description and version answer true
        // here, and anything else is decided by the superclass.
        if ("id".equals(filterName)) {
            return true;
        } else if ("fullName".equals(filterName)) {
            return true;
        } else if ("description".equals(filterName)) {
            return true;
        } else if ("version".equals(filterName)) {
            return true;
        } else {
            return super.isStringFilterable(filterName);
        }
    }

    /** @see Filterable#getMultiselectFilterable */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    /** @see Filterable#isMultiselectFilterable */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    /** @see Filterable#getNumericFilterable */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    /** @see Filterable#isNumericFilterable */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    /** @see Filterable#getFieldValueFilterable */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    /** @see Filterable#isFieldValueFilterable */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /** @see Filterable#getDateFilterable */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /** @see Filterable#isDateFilterable */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }


    /* Group Filter */
    /** Provides the filter metadata for the group filter. */
    public static final GroupFilter GROUP = new GroupFilter();

    /** A filter on the group object type. */
    private static class GroupFilter implements SearchFilterable {

        /** @see SearchFilterable#getFieldName */
        public String getFieldName() {
            // The field name is null because this filter selects by object type through
            // getObjectType, not by a column.
            return null;
        }

        /** @see SearchFilterable#getPrimaryKeyName() */
        public String getPrimaryKeyName() {
            return "id";
        }

        /** @see SearchFilterable#getObjectType() */
        public ObjectType getObjectType() {
            // GroupType.getType() is called on each request rather than held in a field.
            return GroupType.getType();
        }
    }

}
