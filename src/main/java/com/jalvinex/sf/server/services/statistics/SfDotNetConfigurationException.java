/*
 * Exception type that only forwards its message to SfApplicationException; it adds no fields or
 * behavior of its own.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when the .NET integration is wrongly configured, e.g. its project mapping is in error.
 */
public class SfDotNetConfigurationException extends SfApplicationException {

    public SfDotNetConfigurationException(String message) {
        super(message);
    }
}
