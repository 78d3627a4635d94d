/*
 * Extends the folder list filter with filters for repository lists. Name lookups first test the
 * names defined here, "repositoryPath" for search and "systemId" and "systemTitle" for string. Any
 * other name falls through to FolderListFilter. Each name maps to one shared static filter
 * instance, and the get and is methods of each kind test the same names, so they stay in
 * agreement. The local checks run before super, so a name the parent also knows resolves here to
 * the local filter. The other six filter kinds delegate unchanged.
 */
package com.jalvinex.sf.server.services.scm;
import com.jalvinex.sf.server.services.core.FolderListFilter;

import com.jalvinex.sf.server.types.RepositoryType;

/**
 * A custom filter for listing repositories.
 */
public class RepositoryListFilter extends com.jalvinex.sf.server.services.core.FolderListFilter {
	/**
	 * Search filter on the repositoryPath field, keyed by "id". It returns a null object type,
	 * unlike RepositoryFilter below, which names a type but no field.
	 */
	private static class RepositoryPathFilter
    implements
        com.jalvinex.sf.common.filter.SearchFilterable {
        public String getFieldName() {
            // This string must match the literal tested in getSearchFilterable and
            // isSearchFilterable.
            return "repositoryPath";
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public com.jalvinex.sf.server.types.ObjectType getObjectType() {
            // Reports no object type, so a caller gets only the field and key names from this
            // filter.
            return null;
        }
    }
	
	/**
	 * One stateless instance is shared by every caller; getSearchFilterable returns this same
	 * object each time.
	 */
	public static final RepositoryPathFilter REPOSITORY_PATH = new RepositoryPathFilter();
    //******************************************************************************************************************
    // ObjectTypeFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Object type lookup is left to FolderListFilter.
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    //******************************************************************************************************************
    // BooleanFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.BooleanFilterable getBooleanFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Boolean lookup passes through, with any NoSuchFilterException.
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    //******************************************************************************************************************
    // SearchFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.SearchFilterable getSearchFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
    	// Calling equals on the constant means a null name does not throw here; it fails this test
    	// and goes to the superclass. An exact, case-sensitive match is required.
    	if ("repositoryPath".equals(filterName)) {
    		return REPOSITORY_PATH;
    	}
        // Any other name, including null, is resolved by FolderListFilter, which may throw
        // NoSuchFilterException.
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
    	// Tests the same literal as getSearchFilterable, so the two agree on "repositoryPath". A
    	// change to one must be made in both.
    	if ("repositoryPath".equals(filterName)) {
    		return true;
    	}
        // Other names take the superclass answer.
        return super.isSearchFilterable(filterName);
    }

    //******************************************************************************************************************
    // StringFilterable methods
    //******************************************************************************************************************
    
    private static class SystemIdFilter
    implements
        com.jalvinex.sf.common.filter.StringFilterable {
        /**
         * Must match the "systemId" literal in getStringFilterable and isStringFilterable.
         */
        public String getFieldName() {
            return "systemId";
        }

        /**
         * Lists the filter operations allowed on systemId as four codes whose meaning is defined
         * by the filter framework.
         */
        public int[] getStringFilterOperations() {
            // A new array is built on each call, so a caller that changes its copy does not change
            // what later callers receive.
            int[] filterOperations = new int[4];

            // The order 2, 3, 1, 6 is kept as written, and SystemTitleFilter uses the same codes.
            filterOperations[0] = 2;
            filterOperations[1] = 3;
            filterOperations[2] = 1;
            filterOperations[3] = 6;

            return filterOperations;
        }
    }

    /**
     * Shared, stateless instance returned for "systemId".
     */
    public static final SystemIdFilter SYSTEM_ID = new SystemIdFilter();
    
    /**
     * String filter on systemTitle, with the same four operation codes as SystemIdFilter.
     */
    private static class SystemTitleFilter
    implements
        com.jalvinex.sf.common.filter.StringFilterable {
        public String getFieldName() {
            return "systemTitle";
        }

        public int[] getStringFilterOperations() {
            // Built fresh on each call, as in SystemIdFilter.
            int[] filterOperations = new int[4];

            filterOperations[0] = 2;
            filterOperations[1] = 3;
            filterOperations[2] = 1;
            filterOperations[3] = 6;

            return filterOperations;
        }
    }

    /**
     * Shared, stateless instance returned for "systemTitle".
     */
    public static final SystemTitleFilter SYSTEM_TITLE = new SystemTitleFilter();
    
    public com.jalvinex.sf.common.filter.StringFilterable getStringFilterable(String filterName)
        throws com.jalvinex.sf.common.filter.NoSuchFilterException {
		// The two local names are tested before super, so they take precedence. A null name misses
		// both tests and reaches the superclass.
		if ("systemId".equals(filterName)) {
            return SYSTEM_ID;
        }
		if ("systemTitle".equals(filterName)) {
            return SYSTEM_TITLE;
        }
        // Names other than systemId and systemTitle come from FolderListFilter.
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
		// Same names as getStringFilterable, so isStringFilterable is true exactly when that
		// method would return a local filter.
		if ("systemId".equals(filterName)) {
            return true;
        }
		if ("systemTitle".equals(filterName)) {
            return true;
        }
        // Otherwise the superclass decides.
        return super.isStringFilterable(filterName);
    }

    //******************************************************************************************************************
    // MultiselectFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.MultiselectFilterable getMultiselectFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Multiselect lookup passes through unchanged.
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    //******************************************************************************************************************
    // NumericFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.NumericFilterable getNumericFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Numeric filters come only from the superclass.
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    //******************************************************************************************************************
    // FieldValueFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.FieldValueFilterable getFieldValueFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Field value lookup is delegated.
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    //******************************************************************************************************************
    // DateFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.DateFilterable getDateFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Date lookup is delegated as well.
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        // Returns the superclass answer as it is.
        return super.isDateFilterable(filterName);
    }
    
	/**
	 * Search filter that names the repository object type, through RepositoryType, instead of a
	 * field, keyed by "id".
	 */
	private static class RepositoryFilter
    implements
        com.jalvinex.sf.common.filter.SearchFilterable {
        public String getFieldName() {
            // Returns a null field name, the reverse of RepositoryPathFilter, which has a field
            // but no type.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public com.jalvinex.sf.server.types.ObjectType getObjectType() {
            // The object type comes from RepositoryType.getType() on each call, not from a cached
            // copy.
            return RepositoryType.getType();
        }
    }
	
	/**
	 * The search lookups in this class test only "repositoryPath", so this instance is reached
	 * through the constant, not by name.
	 */
	public static final RepositoryFilter REPOSITORY = new RepositoryFilter();
    
    

}
