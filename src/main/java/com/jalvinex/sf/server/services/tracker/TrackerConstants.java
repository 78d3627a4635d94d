/*
 * Holds tracker constants in a class that cannot be instantiated.
 */
package com.jalvinex.sf.server.services.tracker;

/**
 * Constants of the tracker application.
 */
public class TrackerConstants {

    /**
     * Every artifact priority, from 0 (none) to 5, in ascending order.
     */
    public static final int[] PRIORITY_ARRAY = {0, 1, 2, 3, 4, 5};

    /**
     * Private, so no instance is ever created.
     */
    private TrackerConstants() {
    }
}
