package com.jalvinex.sf.server.services.scm;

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
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * The <code>CommitListFilter</code> allows the caller to specify the fields that should be
 * filtered, as well as the type of filter. The filters can be accessed as either static final
 * members of this class, or through the getters and checkers of this class.
 *
 */
public class CommitListFilter extends FilterableCollection {

	/** A static filter of type StringFilterable for the ID field. */
	public static final IdFilter ID = new IdFilter ();

	/**
	 * Stateless, so the shared ID instance serves every caller; the lookups match it by the name
	 * it returns.
	 */
	private static class IdFilter implements StringFilterable {
		public String getFieldName()
		{
			return "id";
		}

		public int[] getStringFilterOperations()
		{
			// Allocated fresh on each call so a caller cannot alter the codes seen by other
			// lookups; every string filter in this class returns the same codes.
			return new int[] {2, 3, 1, 6};
		}
	}
	

	/** A static filter of type StringFilterable for the PROJECT_PATH_STRING field. */
	public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter ();

	private static class ProjectPathStringFilter implements StringFilterable {
		public String getFieldName()
		{
			return "projectPathString";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable for the PROJECT_TITLE field. */
	public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter ();

	private static class ProjectTitleFilter implements StringFilterable {
		public String getFieldName()
		{
			return "projectTitle";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable for the PROJECT_ID field. */
	public static final ProjectIdFilter PROJECT_ID = new ProjectIdFilter ();

	private static class ProjectIdFilter implements StringFilterable {
		public String getFieldName()
		{
			return "projectId";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable for the FOLDER_PATH_STRING field. */
	public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter ();

	private static class FolderPathStringFilter implements StringFilterable {
		public String getFieldName()
		{
			return "folderPathString";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type SearchFilterable for the NAME field. */
	public static final NameFilter NAME = new NameFilter ();

	/**
	 * Both searchable and string-filterable, so it must be listed in the search chains and the
	 * string chains alike.
	 */
	private static class NameFilter implements SearchFilterable, StringFilterable {
		public String getFieldName()
		{
			return "name";
		}

		public String getPrimaryKeyName()
		{
			// Search matches are keyed by the "id" field.
			return "id";
		}

		public ObjectType getObjectType()
		{
			// A null object type marks a field-level search, unlike COMMIT, which names no field
			// and carries the commit type instead.
			return null;
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type SearchFilterable for the TITLE field. */
	public static final TitleFilter TITLE = new TitleFilter ();

	private static class TitleFilter implements SearchFilterable, StringFilterable {
		public String getFieldName()
		{
			return "title";
		}

		public String getPrimaryKeyName()
		{
			return "id";
		}

		public ObjectType getObjectType()
		{
			return null;
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable for the CREATED_BY field. */
	public static final CreatedByFilter CREATED_BY = new CreatedByFilter ();

	private static class CreatedByFilter implements StringFilterable {
		public String getFieldName()
		{
			return "createdBy";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable for the CREATED_BY_FULLNAME field. */
	public static final CreatedByFullnameFilter CREATED_BY_FULLNAME = new CreatedByFullnameFilter ();

	private static class CreatedByFullnameFilter implements StringFilterable {
		public String getFieldName()
		{
			return "createdByFullname";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type DateFilterable for the DATE_CREATED field. */
	public static final DateCreatedFilter DATE_CREATED = new DateCreatedFilter ();

	/**
	 * Date filters use a separate code set from the string filters and are resolved only through
	 * the date lookups.
	 */
	private static class DateCreatedFilter implements DateFilterable {
		public String getFieldName()
		{
			return "dateCreated";
		}

		public int[] getDateFilterOperations()
		{
			// Fresh array per call, so a caller that edits it does not affect other callers.
			return new int[] {DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
		}
	}
	

	/** A static filter of type StringFilterable for the LAST_MODIFIED_BY field. */
	public static final LastModifiedByFilter LAST_MODIFIED_BY = new LastModifiedByFilter ();

	private static class LastModifiedByFilter implements StringFilterable {
		public String getFieldName()
		{
			return "lastModifiedBy";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type DateFilterable for the DATE_LAST_MODIFIED field. */
	public static final DateLastModifiedFilter DATE_LAST_MODIFIED = new DateLastModifiedFilter ();

	private static class DateLastModifiedFilter implements DateFilterable {
		public String getFieldName()
		{
			return "dateLastModified";
		}

		public int[] getDateFilterOperations()
		{
			return new int[] {DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
		}
	}
	

	/** A static filter of type StringFilterable for the COMMIT_MESSAGE field. */
	public static final CommitMessageFilter COMMIT_MESSAGE = new CommitMessageFilter ();

	/**
	 * Implements SearchFilterable as well, and both getSearchFilterable and getStringFilterable
	 * return it.
	 */
	private static class CommitMessageFilter implements StringFilterable, SearchFilterable {
		public String getFieldName()
		{
			return "commitMessage";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}

		public String getPrimaryKeyName()
		{
			return "id";
		}

		public ObjectType getObjectType()
		{
			return null;
		}
	}
	

	/**
	 * Returns the ObjectTypeFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public ObjectTypeFilterable getObjectTypeFilterable(String filterField) throws NoSuchFilterException
	{
		// This class declares no object type, boolean, multiselect, numeric or field value fields,
		// so these overrides only delegate to the superclass.
		return super.getObjectTypeFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is ObjectTypeFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is ObjectTypeFilterable.
	 */
	public boolean isObjectTypeFilterable(String filterField)
	{
		return super.isObjectTypeFilterable(filterField);
	}

	/**
	 * Returns the BooleanFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public BooleanFilterable getBooleanFilterable(String filterField) throws NoSuchFilterException
	{
		return super.getBooleanFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is BooleanFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is BooleanFilterable.
	 */
	public boolean isBooleanFilterable(String filterField)
	{
		return super.isBooleanFilterable(filterField);
	}

	/**
	 * Returns the SearchFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public SearchFilterable getSearchFilterable(String filterField) throws NoSuchFilterException
	{
		
	    // Only NAME, TITLE and COMMIT_MESSAGE resolve here; any other name, including null, goes
	    // to the superclass.
	    if (CommitListFilter.NAME.getFieldName().equals (filterField)) return NAME;
	    if (CommitListFilter.TITLE.getFieldName().equals (filterField)) return TITLE;
	    if (CommitListFilter.COMMIT_MESSAGE.getFieldName().equals (filterField)) return COMMIT_MESSAGE;
		return super.getSearchFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is SearchFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is SearchFilterable.
	 */
	public boolean isSearchFilterable(String filterField)
	{
		
	    // Must list the same three names as getSearchFilterable.
	    if (CommitListFilter.NAME.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.TITLE.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.COMMIT_MESSAGE.getFieldName().equals (filterField)) return true;
		return super.isSearchFilterable(filterField);
	}

	/**
	 * Returns the StringFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public StringFilterable getStringFilterable(String filterField) throws NoSuchFilterException
	{
		
	    // Each test compares against the name the filter itself returns, so renaming a field in
	    // its getFieldName carries over to this lookup.
	    if (CommitListFilter.ID.getFieldName().equals (filterField)) return ID;
	    if (CommitListFilter.PROJECT_PATH_STRING.getFieldName().equals (filterField)) return PROJECT_PATH_STRING;
	    if (CommitListFilter.PROJECT_TITLE.getFieldName().equals (filterField)) return PROJECT_TITLE;
	    if (CommitListFilter.PROJECT_ID.getFieldName().equals (filterField)) return PROJECT_ID;
	    if (CommitListFilter.FOLDER_PATH_STRING.getFieldName().equals (filterField)) return FOLDER_PATH_STRING;
	    // NAME and TITLE also appear in the search chain; removing them here would leave them
	    // searchable but no longer string-filterable.
	    if (CommitListFilter.NAME.getFieldName().equals (filterField)) return NAME;
	    if (CommitListFilter.TITLE.getFieldName().equals (filterField)) return TITLE;
	    if (CommitListFilter.CREATED_BY.getFieldName().equals (filterField)) return CREATED_BY;
	    if (CommitListFilter.CREATED_BY_FULLNAME.getFieldName().equals (filterField)) return CREATED_BY_FULLNAME;
	    if (CommitListFilter.LAST_MODIFIED_BY.getFieldName().equals (filterField)) return LAST_MODIFIED_BY;
	    // Field names are distinct, so the order of these tests does not change the result.
	    if (CommitListFilter.COMMIT_MESSAGE.getFieldName().equals (filterField)) return COMMIT_MESSAGE;
		return super.getStringFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is StringFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is StringFilterable.
	 */
	public boolean isStringFilterable(String filterField)
	{
		
	    // Keep these eleven tests in step with getStringFilterable.
	    if (CommitListFilter.ID.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.PROJECT_PATH_STRING.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.PROJECT_TITLE.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.PROJECT_ID.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.FOLDER_PATH_STRING.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.NAME.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.TITLE.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.CREATED_BY.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.CREATED_BY_FULLNAME.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.LAST_MODIFIED_BY.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.COMMIT_MESSAGE.getFieldName().equals (filterField)) return true;
		return super.isStringFilterable(filterField);
	}

	/**
	 * Returns the MultiselectFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public MultiselectFilterable getMultiselectFilterable(String filterField) throws NoSuchFilterException
	{
		return super.getMultiselectFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is MultiselectFilterable.
	 *
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is MultiselectFilterable.
	 */
	public boolean isMultiselectFilterable(String filterField)
	{
		return super.isMultiselectFilterable(filterField);
	}

	/**
	 * Returns the NumericFilterable with the given filterField name.
	 *
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public NumericFilterable getNumericFilterable(String filterField) throws NoSuchFilterException
	{
		return super.getNumericFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is NumericFilterable.
	 *
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is NumericFilterable.
	 */
	public boolean isNumericFilterable(String filterField)
	{
		return super.isNumericFilterable(filterField);
	}

	/**
	 * Returns the FieldValueFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public FieldValueFilterable getFieldValueFilterable(String filterField) throws NoSuchFilterException
	{
		return super.getFieldValueFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is FieldValueFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is FieldValueFilterable.
	 */
	public boolean isFieldValueFilterable(String filterField)
	{
		return super.isFieldValueFilterable(filterField);
	}

	/**
	 * Returns the DateFilterable with the given filterField name.
	 * 
	 * @param filterField  The name of the desired filterField.
	 * @return The filterField with the given name.
	 * @throws NoSuchFilterException If the requested filter does not exist.
	 */
	public DateFilterable getDateFilterable(String filterField) throws NoSuchFilterException
	{
		
	    // Only the two date fields resolve here; neither appears in the string chains.
	    if (CommitListFilter.DATE_CREATED.getFieldName().equals (filterField)) return DATE_CREATED;
	    if (CommitListFilter.DATE_LAST_MODIFIED.getFieldName().equals (filterField)) return DATE_LAST_MODIFIED;
		return super.getDateFilterable(filterField);
	}

	/**
	 * Checks to see whether the type of the filterField is DateFilterable.
	 * 
	 * @param filterField  The name of the filterField.
	 * @return true if the filterField's type is DateFilterable.
	 */
	public boolean isDateFilterable(String filterField)
	{
		
	    // Must list the same two names as getDateFilterable.
	    if (CommitListFilter.DATE_CREATED.getFieldName().equals (filterField)) return true;
	    if (CommitListFilter.DATE_LAST_MODIFIED.getFieldName().equals (filterField)) return true;
		return super.isDateFilterable(filterField);
	}

	/** A static search filter for commit objects. */
	public static final CommitFilter COMMIT = new CommitFilter ();

	/**
	 * Whole-object search filter; it is in none of the lookup chains, so it is reached only
	 * through the COMMIT constant.
	 */
	private static class CommitFilter implements SearchFilterable {
		public String getFieldName()
		{
			// A null field name means this filter cannot join the lookup chains in their current
			// form, since calling equals on it would throw NullPointerException.
			return null;
		}

		public String getPrimaryKeyName()
		{
			// Keyed by "id", like the field-level search filters.
			return "id";
		}

		public ObjectType getObjectType()
		{
			// Supplies the commit object type, which the field-level search filters leave null.
			return CommitType.getType();
		}

	}
	
}
