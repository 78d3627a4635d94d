package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Indicates that a unit at a project attempted to exceed the maximum limit.
 */

public class UnitMultiplierExceededException extends SfApplicationException {
    /**
     * aProjectPath must not be null, because its path string is read to build the message.
     */
    public UnitMultiplierExceededException(ProjectPath aProjectPath) {
        super("A unit at project " + aProjectPath.getPathString() + " attemped to exceed the maximum limit.");
    }
}
