/*
 * A LinkedHashMap kept in access order, with an eviction hook. For example, with capacity 2: put
 * a, put b, get a, then put c drops b, because reading a made b the eldest entry.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of bounded size that drops its least recently used entry when a put would take it past
 * its capacity. It is not synchronized; callers hold their own lock.
 */
public class DataCache extends LinkedHashMap {

    private final int mCapacity;

    /**
     * @param capacity the largest number of entries kept
     */
    public DataCache(int capacity) {
        // The true argument selects access order, so a get as well as a put moves an entry to the
        // newest end; 16 and 0.75 only set the initial table.
        super(16, 0.75f, true);
        mCapacity = capacity;
    }

    /**
     * @return the largest number of entries kept
     */
    public int getCapacity() {
        return mCapacity;
    }

    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Runs after each insertion. With a capacity of 0 or less, the entry just added is removed
        // at once and the map stays empty.
        return size() > mCapacity;
    }
}
