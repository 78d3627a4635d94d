package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Filter for SubscriptionList's.
 *
 */
public class GuestMonitoringSubscriptionListFilter extends FilterableCollection {

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public ObjectTypeFilterable getObjectTypeFilterable(final String filterName)
      throws NoSuchFilterException {
    // This collection adds no fields of its own. Every lookup goes to FilterableCollection, so
    // guests see none of the group filter's fields (id, objectKey, objectTypeName and the others).
    return super.getObjectTypeFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.ObjectTypeFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.ObjectTypeFilterable} name.
   */
  public boolean isObjectTypeFilterable(final String filterName) {
    // The answers stay consistent with getObjectTypeFilterable because both delegate to the
    // superclass.
    return super.isObjectTypeFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public BooleanFilterable getBooleanFilterable(final String filterName)
      throws NoSuchFilterException {
    return super.getBooleanFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.BooleanFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.BooleanFilterable} name.
   */
  public boolean isBooleanFilterable(final String filterName) {
    return super.isBooleanFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public SearchFilterable getSearchFilterable(final String filterName) throws NoSuchFilterException {
    return super.getSearchFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.SearchFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.SearchFilterable} name.
   */
  public boolean isSearchFilterable(final String filterName) {
    return super.isSearchFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public StringFilterable getStringFilterable(final String filterName) throws NoSuchFilterException {
    // None of the group filter's string fields (id, objectKey, objectTitle, projectTitle,
    // projectPathString) are resolved here.
    return super.getStringFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.StringFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.StringFilterable} name.
   */
  public boolean isStringFilterable(final String filterName) {
    // If a string field is added to getStringFilterable, it has to be added here as well.
    return super.isStringFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public MultiselectFilterable getMultiselectFilterable(final String filterName)
      throws NoSuchFilterException {
    return super.getMultiselectFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.MultiselectFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.MultiselectFilterable} name.
   */
  public boolean isMultiselectFilterable(final String filterName) {
    return super.isMultiselectFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public NumericFilterable getNumericFilterable(final String filterName)
      throws NoSuchFilterException {
    return super.getNumericFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.NumericFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.NumericFilterable} name.
   */
  public boolean isNumericFilterable(final String filterName) {
    return super.isNumericFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public FieldValueFilterable getFieldValueFilterable(final String filterName)
      throws NoSuchFilterException {
    return super.getFieldValueFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.FieldValueFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.FieldValueFilterable} name.
   */
  public boolean isFieldValueFilterable(final String filterName) {
    return super.isFieldValueFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public DateFilterable getDateFilterable(final String filterName) throws NoSuchFilterException {
    // lastModifiedDate is not resolved here, unlike in the group filter.
    return super.getDateFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.DateFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.DateFilterable} name.
   */
  public boolean isDateFilterable(final String filterName) {
    // This must match getDateFilterable; both currently delegate to the superclass.
    return super.isDateFilterable(filterName);
  }

}
