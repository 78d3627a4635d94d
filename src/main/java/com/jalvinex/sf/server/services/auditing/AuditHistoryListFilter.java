/*
 * Describes which fields of an audit history list can be filtered and with which operations. The
 * seven string fields (objectId, propertyName, propertyType, oldValue, newValue, createdBy,
 * creatorFullName) each accept STARTS_WITH, ENDS_WITH, CONTAINS and IN. dateCreated accepts AFTER
 * and BEFORE, and changeStatus accepts seven numeric comparisons. Each field is a stateless
 * singleton constant: a getXFilterable method returns that constant for a matching name, and the
 * paired isXFilterable method answers true for the same names. Every other name, and every other
 * filter kind, is handed to FilterableCollection. The literal in getFieldName, the getter chain
 * and the is-method must agree, or a field could be reported filterable yet fail to resolve.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * A filter for audit history lists.
 * <p/>
 * Here is the "Java Bean" syntax for these filter definitions: <ul>
 * <li>objectId: string</li> <li>propertyName: string</li> <li>propertyType: string</li> <li>oldValue: string</li>
 * <li>newValue: string</li> <li>createdBy: string</li> <li>creatorFullName: string</li> <li>dateCreated: date</li>
 * <li>changeStatus: int</li> </ul> </p>
 */
public class AuditHistoryListFilter extends FilterableCollection {
    /**
     * Holds no state, so every caller shares the single OBJECT_ID instance; the same holds for
     * each of the other nested filter classes in this file.
     */
    private static class ObjectIdFilter implements StringFilterable {
        public String getFieldName() {
            return "objectId";
        }

        /**
         * Builds a new array on each call, so a caller that edits the returned operations cannot
         * change what later callers see.
         */
        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>objectId</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final ObjectIdFilter OBJECT_ID = new ObjectIdFilter();

    /**
     * Its getFieldName literal must match the "propertyName" branches in getStringFilterable and
     * isStringFilterable, or the constant becomes unreachable by name.
     */
    private static class PropertyNameFilter implements StringFilterable {
        public String getFieldName() {
            return "propertyName";
        }

        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>propertyName</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final PropertyNameFilter PROPERTY_NAME = new PropertyNameFilter();

    private static class PropertyTypeFilter implements StringFilterable {
        public String getFieldName() {
            return "propertyType";
        }

        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>propertyType</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final PropertyTypeFilter PROPERTY_TYPE = new PropertyTypeFilter();

    /**
     * oldValue and newValue are filtered as plain strings with the same four operations as the
     * other text fields, whatever the audited property's own type.
     */
    private static class OldValueFilter implements StringFilterable {
        public String getFieldName() {
            return "oldValue";
        }

        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>oldValue</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final OldValueFilter OLD_VALUE = new OldValueFilter();

    private static class NewValueFilter implements StringFilterable {
        public String getFieldName() {
            return "newValue";
        }

        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>newValue</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final NewValueFilter NEW_VALUE = new NewValueFilter();

    private static class CreatedByFilter implements StringFilterable {
        public String getFieldName() {
            return "createdBy";
        }

        public int[] getStringFilterOperations() {
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>createdBy</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final CreatedByFilter CREATED_BY = new CreatedByFilter();

    private static class CreatorFullNameFilter implements StringFilterable {
        public String getFieldName() {
            return "creatorFullName";
        }

        public int[] getStringFilterOperations() {
            // Each string field class builds its own operations array, so narrowing one field's
            // operations here leaves the other six fields unchanged.
            return new int[]{
                StringFilter.STARTS_WITH,
                StringFilter.ENDS_WITH,
                StringFilter.CONTAINS,
                StringFilter.IN
            };
        }
    }

    /**
     * A {@link StringFilterable} implementation representing the field: <b>creatorFullName</b>.
     *
     * @see AuditHistoryListFilter#getStringFilterable
     */
    public static final CreatorFullNameFilter CREATOR_FULL_NAME = new CreatorFullNameFilter();

    /**
     * Offers only AFTER and BEFORE; unlike changeStatus there is no single between or equality
     * operation for this field.
     */
    private static class DateCreatedFilter implements DateFilterable {
        public String getFieldName() {
            return "dateCreated";
        }

        public int[] getDateFilterOperations() {
            return new int[]{
                DateFilter.AFTER,
                DateFilter.BEFORE
            };
        }
    }

    /**
     * A {@link DateFilterable} implementation representing the field: <b>dateCreated</b>.
     *
     * @see AuditHistoryListFilter#getDateFilterable
     */
    public static final DateCreatedFilter DATE_CREATED = new DateCreatedFilter();

    /**
     * changeStatus is compared as a number: BETWEEN plus the six single-value comparisons, seven
     * operations in all.
     */
    private static class ChangeStatusFilter implements NumericFilterable {
        public String getFieldName() {
            return "changeStatus";
        }

        public int[] getNumericFilterOperations() {
            return new int[]{
                NumericFilter.BETWEEN,
                NumericFilter.EQUAL,
                NumericFilter.GREATER_THAN_OR_EQUAL,
                NumericFilter.LESS_THAN_OR_EQUAL,
                NumericFilter.GREATER_THAN,
                NumericFilter.LESS_THAN,
                NumericFilter.NOT_EQUAL
            };
        }
    }

    /**
     * A {@link NumericFilterable} implementation representing the field: <b>changeStatus</b>.
     *
     * @see AuditHistoryListFilter#getNumericFilterable
     */
    public static final ChangeStatusFilter CHANGE_STATUS = new ChangeStatusFilter();

    /**
     * {@inheritDoc}
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String field) throws NoSuchFilterException {
        // Audit history defines no object type fields, so this pair and the other pass-through
        // pairs below leave lookup entirely to FilterableCollection.
        return super.getObjectTypeFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isObjectTypeFilterable(String fieldName) {
        return super.isObjectTypeFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public BooleanFilterable getBooleanFilterable(String field) throws NoSuchFilterException {
        return super.getBooleanFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBooleanFilterable(String fieldName) {
        return super.isBooleanFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public SearchFilterable getSearchFilterable(String field) throws NoSuchFilterException {
        // No search fields are declared for audit history, so a search filter can come only from
        // the superclass.
        return super.getSearchFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSearchFilterable(String fieldName) {
        return super.isSearchFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public StringFilterable getStringFilterable(String field) throws NoSuchFilterException {
        // The literals sit on the left of equals, so a null field matches no branch here and
        // reaches the superclass call instead of throwing in this method.
        if ("objectId".equals(field)) {
            return OBJECT_ID;
        }
        if ("propertyName".equals(field)) {
            return PROPERTY_NAME;
        }
        if ("propertyType".equals(field)) {
            return PROPERTY_TYPE;
        }
        if ("oldValue".equals(field)) {
            return OLD_VALUE;
        }
        if ("newValue".equals(field)) {
            return NEW_VALUE;
        }
        if ("createdBy".equals(field)) {
            return CREATED_BY;
        }
        if ("creatorFullName".equals(field)) {
            return CREATOR_FULL_NAME;
        }
        // Any name not listed above, such as dateCreated, is resolved by FilterableCollection. A
        // new string field needs a branch here and one in isStringFilterable.
        return super.getStringFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStringFilterable(String fieldName) {
        // Must accept exactly the names getStringFilterable resolves; for example, "oldValue"
        // gives true here and OLD_VALUE there.
        if ("objectId".equals(fieldName)) {
            return true;
        }
        if ("propertyName".equals(fieldName)) {
            return true;
        }
        if ("propertyType".equals(fieldName)) {
            return true;
        }
        if ("oldValue".equals(fieldName)) {
            return true;
        }
        if ("newValue".equals(fieldName)) {
            return true;
        }
        if ("createdBy".equals(fieldName)) {
            return true;
        }
        if ("creatorFullName".equals(fieldName)) {
            return true;
        }
        // Unmatched names get whatever answer FilterableCollection gives, so this class only ever
        // widens the set of string-filterable names.
        return super.isStringFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public MultiselectFilterable getMultiselectFilterable(String field) throws NoSuchFilterException {
        return super.getMultiselectFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isMultiselectFilterable(String fieldName) {
        return super.isMultiselectFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public NumericFilterable getNumericFilterable(String field) throws NoSuchFilterException {
        // changeStatus is the only numeric field. Its name is also tested in isNumericFilterable
        // and returned by CHANGE_STATUS.getFieldName.
        if ("changeStatus".equals(field)) {
            return CHANGE_STATUS;
        }
        return super.getNumericFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isNumericFilterable(String fieldName) {
        // Answers true for the same single name that getNumericFilterable resolves; other names
        // defer to the superclass.
        if ("changeStatus".equals(fieldName)) {
            return true;
        }
        return super.isNumericFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public FieldValueFilterable getFieldValueFilterable(String field) throws NoSuchFilterException {
        // No field-value filters are defined for audit history; the call is delegated unchanged.
        return super.getFieldValueFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFieldValueFilterable(String fieldName) {
        return super.isFieldValueFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public DateFilterable getDateFilterable(String field) throws NoSuchFilterException {
        // dateCreated is the only date field. The literal here, the one in isDateFilterable and
        // DATE_CREATED.getFieldName must agree.
        if ("dateCreated".equals(field)) {
            return DATE_CREATED;
        }
        return super.getDateFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDateFilterable(String fieldName) {
        if ("dateCreated".equals(fieldName)) {
            return true;
        }
        return super.isDateFilterable(fieldName);
    }
}
