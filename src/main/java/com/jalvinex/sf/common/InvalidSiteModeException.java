/*
 * Checked exception with a message, for a site mode that is not recognized.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a site mode is not one of the known modes.
 */
public class InvalidSiteModeException extends SfApplicationException {

    public InvalidSiteModeException(String message) {
        super(message);
    }
}
