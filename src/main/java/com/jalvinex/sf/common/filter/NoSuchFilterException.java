/*
 * Signals a failed lookup by kind and name, passing only its message to SfApplicationException.
 */
package com.jalvinex.sf.common.filter;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a list has no filterable field of the asked kind under the given name.
 */
public class NoSuchFilterException extends SfApplicationException {

    public NoSuchFilterException(String message) {
        super(message);
    }
}
