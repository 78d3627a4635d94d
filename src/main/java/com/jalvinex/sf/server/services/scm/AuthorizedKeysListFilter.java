package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.filter.BooleanFilterable;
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
import com.jalvinex.sf.server.types.ObjectType;

/**
 * The <code>AuthorizedKeysListFilter</code> allows the caller to specify the fields that should be
 * filtered, as well as the type of filter. The filters can be accessed as either static final
 * members of this class, or through the getters and checkers of this class.
 *
 */
public class AuthorizedKeysListFilter extends FilterableCollection {

	/** A static filter of type StringFilterable for the ID field. */
	public static final IdFilter ID = new IdFilter ();

	/**
	 * Stateless, so the single shared ID instance serves every caller; the lookups match it by the
	 * name returned below.
	 */
	private static class IdFilter implements StringFilterable {
		public String getFieldName()
		{
			return "id";
		}

		public int[] getStringFilterOperations()
		{
			// A new array is allocated on each call, so a caller that changes the returned codes
			// cannot alter them for other callers. Every string filter here returns the same
			// codes.
			return new int[] {2, 3, 1, 6};
		}
	}
	

	/** A static filter of type StringFilterable for the USERNAME field. */
	public static final UsernameFilter USERNAME = new UsernameFilter ();

	private static class UsernameFilter implements StringFilterable {
		public String getFieldName()
		{
			return "username";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}
	}
	

	/** A static filter of type StringFilterable and SearchFilterable for the AUTHORIZED_KEYS field. */
	public static final AuthorizedKeysFilter AUTHORIZED_KEYS = new AuthorizedKeysFilter ();

	/**
	 * The only field in this class that is both StringFilterable and SearchFilterable, so it must
	 * appear in both the string and the search lookup chains.
	 */
	private static class AuthorizedKeysFilter implements StringFilterable, SearchFilterable {
		public String getFieldName()
		{
			return "authorizedKeys";
		}

		public int[] getStringFilterOperations()
		{
			return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
		}

		public String getPrimaryKeyName()
		{
			// Search results are keyed by the "id" field, the same name the ID string filter
			// matches.
			return "id";
		}

		public ObjectType getObjectType()
		{
			// Returns no object type; this is a field-level search filter.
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
		// This class declares no object type, boolean, multiselect, numeric, field value or date
		// fields, so these overrides only delegate to the superclass.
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
		
	    // A null or unknown filterField fails the equals test and falls through to the superclass.
	    if (AuthorizedKeysListFilter.AUTHORIZED_KEYS.getFieldName().equals (filterField)) return AUTHORIZED_KEYS;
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
		
	    // Must accept exactly the names for which getSearchFilterable returns a filter, or the
	    // check and the lookup disagree.
	    if (AuthorizedKeysListFilter.AUTHORIZED_KEYS.getFieldName().equals (filterField)) return true;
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
		
	    // Field names are distinct, so the order of these tests does not change the result; a new
	    // string field needs a line here and a matching one in isStringFilterable.
	    if (AuthorizedKeysListFilter.ID.getFieldName().equals (filterField)) return ID;
	    if (AuthorizedKeysListFilter.USERNAME.getFieldName().equals (filterField)) return USERNAME;
	    if (AuthorizedKeysListFilter.AUTHORIZED_KEYS.getFieldName().equals (filterField)) return AUTHORIZED_KEYS;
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
		
	    // Keep these three tests in step with getStringFilterable.
	    if (AuthorizedKeysListFilter.ID.getFieldName().equals (filterField)) return true;
	    if (AuthorizedKeysListFilter.USERNAME.getFieldName().equals (filterField)) return true;
	    if (AuthorizedKeysListFilter.AUTHORIZED_KEYS.getFieldName().equals (filterField)) return true;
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
		return super.isDateFilterable(filterField);
	}

}
