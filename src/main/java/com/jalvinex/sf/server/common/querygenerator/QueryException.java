/*
 * Unchecked failure of building or running a query, carrying a message, a cause or both to
 * SfSystemException.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when a query cannot be built or run.
 */
public class QueryException extends SfSystemException {
    public QueryException(String message) {
        super(message);
    }

    public QueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public QueryException(Throwable cause) {
        super(cause);
    }
}
