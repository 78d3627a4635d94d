/*
 * Checked exception for a readable license key that is not valid here, with or without a message.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a license key is well formed but not valid for this machine.
 */
public class InvalidLicenseKeyException extends SfApplicationException {

    public InvalidLicenseKeyException() {
        super();
    }

    public InvalidLicenseKeyException(String message) {
        super(message);
    }
}
