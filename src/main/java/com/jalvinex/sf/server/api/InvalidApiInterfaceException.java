package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.SfSystemException;

/**
 * This exception occurs whenever an attempt is made to load a set of API stubs for an API interface, and its
 * application descriptor is missing or invalid. This can even be thrown when you request only the default API
 * provider for an application.
 */
public class InvalidApiInterfaceException extends SfSystemException {
    public static final String INVALID_API_INTERFACE = "Invalid API interface: ";

    /**
     * Create the invalid API interface.
     *
     * @param apiInterface API interface which is causing the problem.
     */
    public InvalidApiInterfaceException(Class apiInterface) {
        // Concatenating the Class gives text like "Invalid API interface: interface
        // com.example.FooApi".
        super(INVALID_API_INTERFACE + apiInterface);
    }

    /**
     * Create the invalid API interface while wrapping the cause-of-exception.
     *
     * @param apiInterface API interface which is causing the problem.
     * @param e Exception which caused the problem.
     */
    public InvalidApiInterfaceException(Class apiInterface, Exception e) {
        // The underlying exception is kept as the cause.
        super(INVALID_API_INTERFACE + apiInterface, e);
    }
}
