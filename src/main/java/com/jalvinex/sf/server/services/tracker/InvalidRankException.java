/*
 * Builds an application exception for a rank move that is not allowed, naming the item through its
 * key's string form.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Thrown when an item is ranked relative to items that do not allow that move.
 */
public class InvalidRankException extends SfApplicationException {

    public InvalidRankException(SfKey itemKey) {
        super("The item (" + itemKey + ") cannot be ranked to the given position.");
    }
}
