package com.jalvinex.sf.server.services.monitoring;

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

/**
 * Filter for SubscriptionList's.
 *
 */
public class GroupMonitoringSubscriptionListFilter extends FilterableCollection {

  /** StringFilterable implementation for "id". */
  private static class IdFilter implements StringFilterable {

    public IdFilter() {
      super();
    }

    public String getFieldName() {
      return "id";
    }

    /**
     * Returns the valid operations on a <code>String</code>.
     * @return the valid operations on a <code>String</code>.
     */
    public int[] getStringFilterOperations() {
      // The filter framework interprets these operation codes. Every string field in this class
      // uses the same set, so keep them in step when adding a field.
      return new int[] {2, 3, 1, 6};
    }

  }

  /** The "id" field. */
  public static final IdFilter ID = new IdFilter();

  /** StringFilterable implementation for "objectKey". */
  private static class ObjectKeyFilter implements StringFilterable {

    public ObjectKeyFilter() {
      super();
    }

    public String getFieldName() {
      return "objectKey";
    }

    /**
     * Returns the valid operations on a <code>String</code>.
     * @return the valid operations on a <code>String</code>.
     */
    public int[] getStringFilterOperations() {
      return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
    }

  }

  /** The "objectKey" field. */
  public static final ObjectKeyFilter OBJECT_KEY = new ObjectKeyFilter();

  /** ObjectTypeFilterable implementation for "objectTypeName". */
  private static class ObjectTypeNameFilter implements ObjectTypeFilterable {

    public ObjectTypeNameFilter() {
      super();
    }

    public String getFieldName() {
      return "objectTypeName";
    }

    /**
     * Gives the object-type field a string view. Because its operation list is empty, that view
     * offers no string operations on objectTypeName.
     */
    private static class ObjectTypeNameFilterStringFilter extends ObjectTypeNameFilter
        implements StringFilterable {

      private ObjectTypeNameFilterStringFilter() {
        super();
      }

      /**
       * Returns the valid operations on a <code>String</code>.
       * @return the valid operations on a <code>String</code>.
       */
      public int[] getStringFilterOperations() {
        return new int[] {};
      }

    }

    /**
     * Shared by every ObjectTypeNameFilter, because the view holds no state.
     */
    private static final StringFilterable smStringFilter = new ObjectTypeNameFilterStringFilter();

    /**
     * Returns the string filter view of this filter.
     * @return the string filter view of this filter.
     */
    public StringFilterable getStringFilterable() {
      return smStringFilter;
    }

  }

  /** The "objectTypeName" field. */
  public static final ObjectTypeNameFilter OBJECT_TYPE_NAME = new ObjectTypeNameFilter();

  /** StringFilterable implementation for "objectTitle". */
  private static class ObjectTitleFilter implements StringFilterable {

    public ObjectTitleFilter() {
      super();
    }

    public String getFieldName() {
      return "objectTitle";
    }

    /**
     * Returns the valid operations on a <code>String</code>.
     * @return the valid operations on a <code>String</code>.
     */
    public int[] getStringFilterOperations() {
      return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
    }

  }

  /** The "objectTitle" field. */
  public static final ObjectTitleFilter OBJECT_TITLE = new ObjectTitleFilter();

  /** DateFilterable implementation for "lastModifiedDate". */
  private static class LastModifiedDateFilter implements DateFilterable {

    public LastModifiedDateFilter() {
      super();
    }

    public String getFieldName() {
      return "lastModifiedDate";
    }

    /**
     * Returns the valid operations on a <code>Date</code>.
     * @return the valid operations on a <code>Date</code>.
     */
    public int[] getDateFilterOperations() {
      // The date field allows only these two operation codes, unlike the four codes used for
      // string fields.
      return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
    }

  }

  /** The "lastModifiedDate" field. */
  public static final LastModifiedDateFilter LAST_MODIFIED_DATE = new LastModifiedDateFilter();

  /** StringFilterable implementation for "projectTitle". */
  private static class ProjectTitleFilter implements StringFilterable {

    public ProjectTitleFilter() {
      super();
    }

    public String getFieldName() {
      return "projectTitle";
    }

    /**
     * Returns the valid operations on a <code>String</code>.
     * @return the valid operations on a <code>String</code>.
     */
    public int[] getStringFilterOperations() {
      return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
    }

  }

  /** The "projectTitle" field. */
  public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

  /** StringFilterable implementation for "projectPathString". */
  private static class ProjectPathStringFilter implements StringFilterable {

    public ProjectPathStringFilter() {
      super();
    }

    public String getFieldName() {
      return "projectPathString";
    }

    /**
     * Returns the valid operations on a <code>String</code>.
     * @return the valid operations on a <code>String</code>.
     */
    public int[] getStringFilterOperations() {
      return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
    }

  }

  /** The "projectPathString" field. */
  public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public ObjectTypeFilterable getObjectTypeFilterable(final String filterName)
      throws NoSuchFilterException {
    // Matching is exact and case-sensitive. A null filterName fails every check and falls through
    // to the superclass.
    if ("objectTypeName".equals(filterName)) {
      return OBJECT_TYPE_NAME;
    }
    // Unknown names go to FilterableCollection, which decides whether to throw
    // NoSuchFilterException.
    return super.getObjectTypeFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.ObjectTypeFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.ObjectTypeFilterable} name.
   */
  public boolean isObjectTypeFilterable(final String filterName) {
    // Each is*Filterable method must accept exactly the names its get*Filterable counterpart
    // returns, so a new field has to be added to both.
    if ("objectTypeName".equals(filterName)) {
      return true;
    }
    return super.isObjectTypeFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public BooleanFilterable getBooleanFilterable(final String filterName)
      throws NoSuchFilterException {
    // No boolean fields are defined here; lookup is left entirely to the superclass.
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
    // objectTypeName is not listed among the string names. Its string view is reachable only
    // through OBJECT_TYPE_NAME.getStringFilterable.
    if ("id".equals(filterName)) {
      return ID;
    }
    if ("objectKey".equals(filterName)) {
      return OBJECT_KEY;
    }
    if ("objectTitle".equals(filterName)) {
      return OBJECT_TITLE;
    }
    if ("projectTitle".equals(filterName)) {
      return PROJECT_TITLE;
    }
    if ("projectPathString".equals(filterName)) {
      return PROJECT_PATH_STRING;
    }
    // Names not matched above are resolved by FilterableCollection.
    return super.getStringFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.StringFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.StringFilterable} name.
   */
  public boolean isStringFilterable(final String filterName) {
    // These names must stay the same as the ones getStringFilterable resolves, or callers would be
    // told a filter exists that cannot be fetched.
    if ("id".equals(filterName)) {
      return true;
    }
    if ("objectKey".equals(filterName)) {
      return true;
    }
    if ("objectTitle".equals(filterName)) {
      return true;
    }
    if ("projectTitle".equals(filterName)) {
      return true;
    }
    if ("projectPathString".equals(filterName)) {
      return true;
    }
    return super.isStringFilterable(filterName);
  }

  /**
   * Returns the filter named <i>filterName</i>.
   * @return the filter named <i>filterName</i>.
   */
  public MultiselectFilterable getMultiselectFilterable(final String filterName)
      throws NoSuchFilterException {
    // No multiselect, numeric or field-value fields are defined here; these lookups only delegate.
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
    // lastModifiedDate is the only date field this collection adds.
    if ("lastModifiedDate".equals(filterName)) {
      return LAST_MODIFIED_DATE;
    }
    return super.getDateFilterable(filterName);
  }

  /**
   * Returns <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.DateFilterable} name.
   * @return <b>true</b> if <i>filterName</i> is a valid
   * {@link com.jalvinex.sf.common.filter.DateFilterable} name.
   */
  public boolean isDateFilterable(final String filterName) {
    // This must stay in step with getDateFilterable above.
    if ("lastModifiedDate".equals(filterName)) {
      return true;
    }
    return super.isDateFilterable(filterName);
  }

}
