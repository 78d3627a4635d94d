/*
 * Declares which fields of a created-review list can be filtered, and with which operations. There
 * are three string fields (documentId, title, projectPathString) and one date field (dueDate),
 * each described by a stateless singleton held in a public constant. The string and date lookups
 * compare the requested name against those literal field names and return true or the matching
 * constant. Names they do not match, and every other filter kind, are handed to
 * FilterableCollection. The literals in the lookups are not read from getFieldName, so renaming a
 * field means changing the descriptor and both lookup methods together.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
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

public class CreatedReviewListFilter extends FilterableCollection {
    /**
     * One shared descriptor serves every caller; getStringFilterable returns this same instance
     * each time "documentId" is requested.
     */
    public static final DocumentIdFilter DOCUMENT_ID = new DocumentIdFilter();

    private static class DocumentIdFilter implements StringFilterable {

        public String getFieldName() {
            return "documentId";
        }

        // Supported string filter operation codes
        public int[] getStringFilterOperations() {
            // A new array is created on each call, so a caller that changes the returned codes
            // does not change what later callers receive.
            return new int[] {2, 3, 1, 6};
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class TitleFilter implements StringFilterable {

        public String getFieldName() {
            return "title";
        }

        // Supported string filter operation codes
        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * The only date-kind descriptor here; isDateFilterable and getDateFilterable recognise just
     * "dueDate" before deferring to the superclass.
     */
    public static final DueDateFilter DUE_DATE = new DueDateFilter();

    private static class DueDateFilter implements DateFilterable {

        public String getFieldName() {
            return "dueDate";
        }

        // Supported date filter operation codes
        public int[] getDateFilterOperations() {
            // Only these three date operations are offered for due dates; string-style operations
            // such as contains are not part of a DateFilterable.
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
        }
    }

    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    private static class ProjectPathStringFilter implements StringFilterable {

        public String getFieldName() {
            return "projectPathString";
        }

        // Supported string filter operation codes
        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * From here through isFieldValueFilterable, each override only forwards to
     * FilterableCollection, so this class registers no object-type, boolean, search, multiselect,
     * numeric or field-value filters of its own.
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

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Matching is case-sensitive, and it is null-tolerant because the literal is the receiver
        // of equals. For example, "Title" or null matches nothing here and falls through to the
        // superclass.
        if ("documentId".equals(filterName)) {
            return DOCUMENT_ID;
        }

        if ("title".equals(filterName)) {
            return TITLE;
        }

        if ("projectPathString".equals(filterName)) {
            return PROJECT_PATH_STRING;
        }

        // Any name not matched above is resolved by FilterableCollection, whose declared failure
        // is NoSuchFilterException.
        return super.getStringFilterable(filterName);
    }

    /**
     * Must accept exactly the names that getStringFilterable maps to a constant, so that a true
     * answer here guarantees the getter returns a descriptor.
     */
    public boolean isStringFilterable(String filterName) {
        if ("documentId".equals(filterName)) {
            return true;
        }

        if ("title".equals(filterName)) {
            return true;
        }

        if ("projectPathString".equals(filterName)) {
            return true;
        }

        return super.isStringFilterable(filterName);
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

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        // Same literal-name check as isDateFilterable; the two must change together.
        if ("dueDate".equals(filterName)) {
            return DUE_DATE;
        }

        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        if ("dueDate".equals(filterName)) {
            return true;
        }

        return super.isDateFilterable(filterName);
    }
}
