package com.jalvinex.sf.common.filter;

/**
 * The filterable fields of a list, by kind and name: a list's <code>...ListFilter</code> class lists
 * them as constants and answers the lookups below for the names it knows.
 */
public interface Filterable {

    /**
     * @param fieldName the field name
     * @return the ObjectTypeFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a ObjectTypeFilterable of that name
     */
    boolean isObjectTypeFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the BooleanFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a BooleanFilterable of that name
     */
    boolean isBooleanFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the SearchFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a SearchFilterable of that name
     */
    boolean isSearchFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the StringFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a StringFilterable of that name
     */
    boolean isStringFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the MultiselectFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a MultiselectFilterable of that name
     */
    boolean isMultiselectFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the NumericFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a NumericFilterable of that name
     */
    boolean isNumericFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the FieldValueFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a FieldValueFilterable of that name
     */
    boolean isFieldValueFilterable(String fieldName);

    /**
     * @param fieldName the field name
     * @return the DateFilterable of that name
     * @throws NoSuchFilterException if there is none
     */
    DateFilterable getDateFilterable(String fieldName) throws NoSuchFilterException;

    /**
     * @param fieldName the field name
     * @return true if there is a DateFilterable of that name
     */
    boolean isDateFilterable(String fieldName);
}
