package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * This exception indicates when a resource passed into the calling method is bad.
 */
public class InvalidResourceException extends SfApplicationException {
    private static final String ERROR_CODE = "Resource Invalid: ";

    public InvalidResourceException(Resource resource) {
        // resource must be non-null. Its constructor guarantees a non-null value, so the value
        // part of the message is never "null".
        super(ERROR_CODE + "Resource name: " + resource.getResourceName() + " Resource Value: " +
                resource.getResourceValue());
    }
}
