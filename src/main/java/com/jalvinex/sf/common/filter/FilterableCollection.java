/*
 * Supplies the default answer for every Filterable lookup: each get method throws
 * NoSuchFilterException naming the kind and the asked name, and each is method returns false. A
 * subclass overrides the pair for each kind it has. Overriding only one method of a pair would
 * leave the check and the lookup giving different answers for that kind.
 */
package com.jalvinex.sf.common.filter;

/**
 * Base class of the <code>...ListFilter</code> classes. It knows no fields: each lookup throws
 * {@link NoSuchFilterException} and each check answers false. A subclass answers for its own fields
 * and passes any other name here.
 */
public class FilterableCollection implements Filterable {

    /**
     * A null name is concatenated as the text null, so the message reads No ObjectTypeFilterable
     * named null.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No ObjectTypeFilterable named " + fieldName);
    }

    /**
     * The is methods here never look at fieldName, so any name, null included, gives false.
     */
    public boolean isObjectTypeFilterable(String fieldName) {
        return false;
    }

    public BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No BooleanFilterable named " + fieldName);
    }

    public boolean isBooleanFilterable(String fieldName) {
        return false;
    }

    public SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No SearchFilterable named " + fieldName);
    }

    public boolean isSearchFilterable(String fieldName) {
        return false;
    }

    /**
     * Same pattern as the other kinds; only the kind in the message differs.
     */
    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No StringFilterable named " + fieldName);
    }

    public boolean isStringFilterable(String fieldName) {
        return false;
    }

    public MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No MultiselectFilterable named " + fieldName);
    }

    public boolean isMultiselectFilterable(String fieldName) {
        return false;
    }

    public NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No NumericFilterable named " + fieldName);
    }

    public boolean isNumericFilterable(String fieldName) {
        return false;
    }

    public FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No FieldValueFilterable named " + fieldName);
    }

    public boolean isFieldValueFilterable(String fieldName) {
        return false;
    }

    /**
     * Last pair of the interface; like the others, it ignores fieldName.
     */
    public DateFilterable getDateFilterable(String fieldName) throws NoSuchFilterException {
        throw new NoSuchFilterException("No DateFilterable named " + fieldName);
    }

    public boolean isDateFilterable(String fieldName) {
        return false;
    }
}
