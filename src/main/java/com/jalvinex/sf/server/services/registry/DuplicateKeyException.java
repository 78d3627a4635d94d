package com.jalvinex.sf.server.services.registry;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RegPath;

/**
 * An exception thrown when attempting to add a duplicate key to the registry.
 *
 */
public class DuplicateKeyException extends SfApplicationException {

    /**
     * The key path's string form is appended directly after this prefix, which is why the prefix
     * ends with a space.
     */
    private static final String CODE_DUPLICATE_KEY = "Duplicate registry key path: ";

    public DuplicateKeyException(RegPath keyPath) {
        super(CODE_DUPLICATE_KEY + keyPath);
    }

}
