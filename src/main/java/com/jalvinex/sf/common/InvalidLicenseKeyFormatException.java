/*
 * Checked exception for a license key that cannot be read at all, with or without a message.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a license key cannot be read: it is empty, cannot be decrypted or lacks its elements.
 */
public class InvalidLicenseKeyFormatException extends SfApplicationException {

    public InvalidLicenseKeyFormatException() {
        super();
    }

    public InvalidLicenseKeyFormatException(String message) {
        super(message);
    }
}
