package com.jalvinex.sf.server.services.registry;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RegPath;

/**
 * An exception thrown when attempting to remove a non-empty key from the registry.
 *
 */
public class NonEmptyKeyException extends SfApplicationException {

    /**
     * The key's string form follows this prefix directly, which is why the prefix ends with a
     * space.
     */
    private static final String CODE_NONEMPTY_KEY = "Registry key path or id is not empty: ";

    public NonEmptyKeyException(RegPath key) {
        super(CODE_NONEMPTY_KEY + key);
    }

}
