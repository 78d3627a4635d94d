/*
 * Reports a prefix already taken in the project; unlike the disabled and remote errors it extends
 * SfSystemException, and its message ends with the prefix.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when the object id prefix of an integrated application is already used in the project.
 */
public class IntegratedAppPrefixAlreadyExistsException extends SfSystemException {

    /**
     * @param prefix the prefix already in use
     */
    public IntegratedAppPrefixAlreadyExistsException(String prefix) {
        super("Integrated application prefix already exists: " + prefix);
    }
}
