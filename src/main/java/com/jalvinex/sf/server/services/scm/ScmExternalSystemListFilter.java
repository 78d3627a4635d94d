/*
 * Declares the filters that SCM external system lists accept on top of those of
 * ExternalSystemListFilter: string filters on the creator and last modifier names, and date
 * filters on the creation and last modification dates. Each filter is a stateless singleton held
 * in a public constant that reports one field name and the operations allowed on it. The string
 * and date lookups test these four names first and hand every other name to the parent. As a
 * result, a name here shadows any parent filter of the same name, and each get/is pair must accept
 * the same set of names.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.integration.ExternalSystemListFilter;

/**
 * Filters for scm external system lists
 * 
 */
public class ScmExternalSystemListFilter extends ExternalSystemListFilter {
    
    // ---- CreatedBy filter

    public static final CreatedByFilter CREATED_BY = new CreatedByFilter();

    /**
     * Stateless, so the single CREATED_BY instance is shared by every lookup. Its field name must
     * equal the literal tested in getStringFilterable and isStringFilterable.
     */
    private static class CreatedByFilter implements StringFilterable {
        public String getFieldName() {
            return "createdBy";
        }

        /**
         * Builds a fresh array on every call, so a caller that edits the result cannot change the
         * operations other callers see.
         */
        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- DateCreated filter

    public static final DateCreatedFilter DATE_CREATED = new DateCreatedFilter();

    /**
     * Date filter on the creation date, offering only AFTER, BEFORE and BETWEEN, the same set as
     * dateLastModified.
     */
    private static class DateCreatedFilter implements DateFilterable {
        public String getFieldName() {
            return "dateCreated";
        }

        public int[] getDateFilterOperations() {
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
        }
    }


    // ---- LastModifiedBy filter

    public static final LastModifiedByFilter LAST_MODIFIED_BY = new LastModifiedByFilter();

    /**
     * Twin of CreatedByFilter for the last modifier; its field name is the key matched in both
     * string lookups below.
     */
    private static class LastModifiedByFilter implements StringFilterable {
        public String getFieldName() {
            return "lastModifiedBy";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- DateLastModified filter

    public static final DateLastModifiedFilter DATE_LAST_MODIFIED = new DateLastModifiedFilter();

    /**
     * Twin of DateCreatedFilter for the last modification date, resolved by getDateFilterable
     * under the name it returns.
     */
    private static class DateLastModifiedFilter implements DateFilterable {
        public String getFieldName() {
            return "dateLastModified";
        }

        public int[] getDateFilterOperations() {
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
        }
    }




    /**
     * The object type, boolean, search, multiselect, numeric and field value lookups below add
     * nothing and pass every name straight to ExternalSystemListFilter.
     */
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
     * Resolves createdBy and lastModifiedBy to the shared singletons. A null or unknown name fails
     * both equals checks, because the literal is the receiver, so it goes to the parent, whose
     * declared NoSuchFilterException covers names no class knows.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        if ("createdBy".equals(filterName)) {
            return ScmExternalSystemListFilter.CREATED_BY;
        } else if ("lastModifiedBy".equals(filterName)) {
            return ScmExternalSystemListFilter.LAST_MODIFIED_BY;
        } else {
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Must answer true for exactly the names getStringFilterable resolves locally. Otherwise a
     * caller that checks first and fetches second would be told a filter exists and then fail to
     * get it.
     */
    public boolean isStringFilterable(String filterName) {
        if ("createdBy".equals(filterName)) {
            return true;
        } else if ("lastModifiedBy".equals(filterName)) {
            return true;
        } else {
            return super.isStringFilterable(filterName);
        }
    }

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

    /**
     * Same dispatch as getStringFilterable, for the two date names. For example,
     * "dateLastModified" returns DATE_LAST_MODIFIED, while "createdBy" falls through to the parent
     * because it is registered here only as a string filter.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        if ("dateCreated".equals(filterName)) {
            return ScmExternalSystemListFilter.DATE_CREATED;
        } else if ("dateLastModified".equals(filterName)) {
            return ScmExternalSystemListFilter.DATE_LAST_MODIFIED;
        } else {
            return super.getDateFilterable(filterName);
        }
    }

    /**
     * Mirrors getDateFilterable, so checking and fetching agree on dateCreated and
     * dateLastModified.
     */
    public boolean isDateFilterable(String filterName) {
        if ("dateCreated".equals(filterName)) {
            return true;
        } else if ("dateLastModified".equals(filterName)) {
            return true;
        } else {
            return super.isDateFilterable(filterName);
        }
    }
}
