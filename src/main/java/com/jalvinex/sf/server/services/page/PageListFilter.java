/*
 * Answers filter lookups for page lists by passing every typed getter and every is-check straight
 * to FolderListFilter, so a page list accepts exactly the filter names that a folder list accepts.
 * Each getter forwards the same filter name and lets the parent's NoSuchFilterException through
 * unchanged. The only thing added here is the shared static PAGE search filter, which matches
 * pages by their "id" primary key. A page-specific filter name would have to be handled in one of
 * these overrides before it falls through to super.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageType;

/**
 * List filter for pages.
 */
public class PageListFilter extends FolderListFilter {

  /**
   * {@inheritDoc}
   */
  public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
    return super.getObjectTypeFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isObjectTypeFilterable(String filterName) {
    return super.isObjectTypeFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
    return super.getBooleanFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isBooleanFilterable(String filterName) {
    return super.isBooleanFilterable(filterName);
  }


  /**
   * Delegates like its siblings, so a name is resolved as a search filter only when the
   * folder-level filter resolves it.
   */
  public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
    return super.getSearchFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSearchFilterable(String filterName) {
    return super.isSearchFilterable(filterName);
  }


  /**
   * {@inheritDoc}
   */
  public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
    return super.getStringFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isStringFilterable(String filterName) {
    return super.isStringFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
    return super.getMultiselectFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isMultiselectFilterable(String filterName) {
    return super.isMultiselectFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
    return super.getNumericFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isNumericFilterable(String filterName) {
    return super.isNumericFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
    return super.getFieldValueFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isFieldValueFilterable(String filterName) {
    return super.isFieldValueFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
    return super.getDateFilterable(filterName);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isDateFilterable(String filterName) {
    return super.isDateFilterable(filterName);
  }


  /**
   * Search filter on pages, keyed by id.
   */
  public static final PageFilter PAGE =  new PageFilter();


  /**
   * Describes its target through its primary key name and object type, not through a field name.
   */
  private static class PageFilter implements SearchFilterable {

    public String getFieldName() {
      // Null rather than a field name, so this filter is identified only by the key name and type
      // below.
      return null;
    }

    public String getPrimaryKeyName() {
      return "id";
    }

    public ObjectType getObjectType() {
      // Ties the filter to the page object type, so any query it builds is about pages.
      return PageType.getType();
    }
  }

}
