/*
 * Checked exception for a site with no license key installed, with or without a message.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when no license key is installed.
 */
public class NoLicenseKeyException extends SfApplicationException {

    public NoLicenseKeyException() {
        super();
    }

    public NoLicenseKeyException(String message) {
        super(message);
    }
}
