package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * This exception indicates you requested a search on a type that is not searchable.
 */
public class UnsearchableObjectTypeException extends SfApplicationException {

    /**
     * Initialize the exception.
     *
     * @param objectType The unsearchable type.
     */
    public UnsearchableObjectTypeException(ObjectType objectType) {
        // String concatenation prints a null type as "null" instead of failing.
        super("The given objectType: " + objectType + " is not searchable.");
    }
}
