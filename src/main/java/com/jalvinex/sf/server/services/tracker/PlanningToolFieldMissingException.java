/*
 * Reports, with a fixed message and no details, that the planning tool is enabled on a tracker
 * that has no planning folder field.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when the planning tool of a tracker is used but its planning folder field is missing.
 */
public class PlanningToolFieldMissingException extends SfApplicationException {

    public PlanningToolFieldMissingException() {
        super("The planning tool is enabled but the tracker has no planning folder field.");
    }
}
