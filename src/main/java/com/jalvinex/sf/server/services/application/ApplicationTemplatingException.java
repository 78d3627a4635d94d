/*
 * Signals a failure while templating an application, using the fixed templating message either
 * with a wrapped exception or followed by an id.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfApplicationException;

public class ApplicationTemplatingException extends SfApplicationException {
    public static final String CODE_APPLICATION_TEMPLATING_ERROR = "There was a problem templating the application.";


    public ApplicationTemplatingException(Exception causedBy) {
        super(CODE_APPLICATION_TEMPLATING_ERROR, causedBy);
    }

    /**
     * The id is appended with no separator, directly after the message's closing period.
     */
    public ApplicationTemplatingException(String id) {
        super(CODE_APPLICATION_TEMPLATING_ERROR + id);
    }
}
