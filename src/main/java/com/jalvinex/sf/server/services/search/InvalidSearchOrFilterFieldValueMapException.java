package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;

/**
 * Exception thrown when an attempt to create a SearchOrFilter is made with an
 * invalid field value map.
 */
public class InvalidSearchOrFilterFieldValueMapException extends SfApplicationException {

    /**
     * The invalid field value map.
     */
    private SearchOrFilterFieldMap mFieldValueMap;

    /**
     * Returns the invalid field value map.
     *
     * @return The invalid field value map.
     */
    public SearchOrFilterFieldMap getFieldValueMap() {
        return mFieldValueMap;
    }

    /**
     * Initializes an InvalidSearchOrFilterFieldValueMapException.
     *
     * @param fieldValue The invalid field value map.
     * @param searchName The name of the search or filter.
     */
    public InvalidSearchOrFilterFieldValueMapException(SearchOrFilterFieldMap fieldValue,
                                                       String searchName) {
        // The message names only the search. The rejected map is kept apart so callers can still
        // read it back through getFieldValueMap.
        super("Invalid saved search field value map for search " + searchName);
        // Only the reference is stored, so later changes to the map show through getFieldValueMap.
        mFieldValueMap = fieldValue;
    }
}
