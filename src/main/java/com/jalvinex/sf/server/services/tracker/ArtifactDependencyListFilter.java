package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.relationship.RelationshipListFilter;

/**
 * ArtifactDependencyListFilter is a filter for ArtifactDependencyLists.
 *
 */
public class ArtifactDependencyListFilter extends RelationshipListFilter {

    /**
     * Returns the ObjectTypeFilterable with the given field name
     *
     * @param filterName The field name of the ObjectTypeFilterable to return
     * @return the ObjectTypeFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // Adds nothing to RelationshipListFilter. This class registers no filterables of its own,
        // so any NoSuchFilterException comes from the parent unchanged.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Returns true if this filter has an ObjectTypeFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an ObjectTypeFilterable exists with the given field name
     */
    public boolean isObjectTypeFilterable(String filterName) {
        // Goes straight to the parent, as getObjectTypeFilterable does.
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * Returns the BooleanFilterable with the given field name
     *
     * @param filterName The field name of the BooleanFilterable to return
     * @return the BooleanFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        // Pure delegation; a missing name fails in the parent, not here.
        return super.getBooleanFilterable(filterName);
    }

    /**
     * Returns true if this filter has an BooleanFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an BooleanFilterable exists with the given field name
     */
    public boolean isBooleanFilterable(String filterName) {
        // Answers from the parent alone, like getBooleanFilterable.
        return super.isBooleanFilterable(filterName);
    }

    /**
     * Returns the SearchFilterable with the given field name
     *
     * @param filterName The field name of the SearchFilterable to return
     * @return the SearchFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Delegates unchanged; the parent decides which names have a SearchFilterable.
        return super.getSearchFilterable(filterName);
    }

    /**
     * Returns true if this filter has an SearchFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an SearchFilterable exists with the given field name
     */
    public boolean isSearchFilterable(String filterName) {
        // Parent answer returned as is, matching getSearchFilterable.
        return super.isSearchFilterable(filterName);
    }

    /**
     * Returns the StringFilterable with the given field name
     *
     * @param filterName The field name of the StringFilterable to return
     * @return the StringFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // No string filterables are added here; lookup and failure belong to the parent.
        return super.getStringFilterable(filterName);
    }

    /**
     * Returns true if this filter has an StringFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an StringFilterable exists with the given field name
     */
    public boolean isStringFilterable(String filterName) {
        // Same parent check that getStringFilterable relies on.
        return super.isStringFilterable(filterName);
    }

    /**
     * Returns the MultiselectFilterable with the given field name
     *
     * @param filterName The field name of the MultiselectFilterable to return
     * @return the MultiselectFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        // Delegates unchanged; an unknown name raises the parent's NoSuchFilterException.
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * Returns true if this filter has an MultiselectFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an MultiselectFilterable exists with the given field name
     */
    public boolean isMultiselectFilterable(String filterName) {
        // Parent answer returned as is, matching getMultiselectFilterable.
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * Returns the NumericFilterable with the given field name
     *
     * @param filterName The field name of the NumericFilterable to return
     * @return the NumericFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        // No numeric filterables are added here; the parent resolves the name.
        return super.getNumericFilterable(filterName);
    }

    /**
     * Returns true if this filter has an NumericFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an NumericFilterable exists with the given field name
     */
    public boolean isNumericFilterable(String filterName) {
        // Goes straight to the parent, as getNumericFilterable does.
        return super.isNumericFilterable(filterName);
    }

    /**
     * Returns the FieldValueFilterable with the given field name
     *
     * @param filterName The field name of the FieldValueFilterable to return
     * @return the FieldValueFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        // Delegates unchanged; failure for a missing name comes from the parent.
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * Returns true if this filter has an FieldValueFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an FieldValueFilterable exists with the given field name
     */
    public boolean isFieldValueFilterable(String filterName) {
        // Parent answer returned as is, matching getFieldValueFilterable.
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Returns the DateFilterable with the given field name
     *
     * @param filterName The field name of the DateFilterable to return
     * @return the DateFilterable with the given field name
     * @throws NoSuchFilterException if the field name has no filterable
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        // No date filterables are added here; lookup and any NoSuchFilterException belong to the
        // parent.
        return super.getDateFilterable(filterName);
    }

    /**
     * Returns true if this filter has an DateFilterable with the given field name
     *
     * @param filterName The field name to check on
     * @return true if an DateFilterable exists with the given field name
     */
    public boolean isDateFilterable(String filterName) {
        // Goes straight to the parent, as getDateFilterable does.
        return super.isDateFilterable(filterName);
    }

}
