/*
 * Exception raised for an event category that is not accepted; it passes a fixed error code to its
 * application-exception parent.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Used when an illegal event category is found.
 */


public class IllegalEventCategoryException
        extends SfApplicationException {

private final static String CODE_ILLEGAL_EVENT_CATEGORY = "EVENT_ILLEGAL_EVENT_CATEGORY";

    public IllegalEventCategoryException(String eventCategory) {
        super(CODE_ILLEGAL_EVENT_CATEGORY);
    }
}
