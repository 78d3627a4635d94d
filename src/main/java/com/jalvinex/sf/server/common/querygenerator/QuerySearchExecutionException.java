/*
 * Marks a search query whose SQL the database rejected, keeping the database error as cause.
 */
package com.jalvinex.sf.server.common.querygenerator;

/**
 * Thrown when the database rejects the SQL of a search query, e.g. because of the search text.
 */
public class QuerySearchExecutionException extends QueryException {
    public QuerySearchExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
