/*
 * Reports a registry key that cannot be used, with a message made of one fixed prefix followed by
 * the key's string form. Overloads take either a RegPath or a GuidKey, each optionally with a
 * cause that is passed on to the base exception.
 */
package com.jalvinex.sf.server.services.registry;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.RegPath;

/**
 * An exception thrown when more info is known about the actual invalid key.
 *
 */
public class InvalidRegistryKeyException extends SfApplicationException {

    private static final String CODE_INVALID_KEY = "Invalid registry key path or id: ";

    public InvalidRegistryKeyException(RegPath key) {
        super(CODE_INVALID_KEY + key);
    }

    public InvalidRegistryKeyException(RegPath key, Exception e) {
        super(CODE_INVALID_KEY + key, e);
    }

    public InvalidRegistryKeyException(GuidKey key) {
        super(CODE_INVALID_KEY + key);
    }

    public InvalidRegistryKeyException(GuidKey key, Exception e) {
        super(CODE_INVALID_KEY + key, e);
    }

}
