/*
 * Reports a rank that overflowed and keeps the offending value, so a caller can read it back with
 * getRank.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ItemKey;

/**
 * Thrown when a rank computed for an item passes the largest long value (it becomes negative); the ranks must be reshuffled.
 */
public class OverflowRankException extends SfApplicationException {

    private long mRank;

    public OverflowRankException(ItemKey itemKey, long rank) {
        // Delegates with the item's GUID, so both constructors produce the same message.
        this(itemKey.getGuid(), rank);
    }

    /**
     * @param itemId id of the item whose rank overflowed
     * @param rank   the overflowed value
     */
    public OverflowRankException(String itemId, long rank) {
        super("The rank (" + rank + ") of item (" + itemId + ") overflows.");
        mRank = rank;
    }

    public long getRank() {
        return mRank;
    }
}
