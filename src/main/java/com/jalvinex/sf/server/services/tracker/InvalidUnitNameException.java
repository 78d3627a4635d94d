/*
 * Builds an application exception for an empty or duplicate unit name; the message names the
 * project but not the rejected name.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Thrown when a tracker unit name is empty or already used in the project.
 */
public class InvalidUnitNameException extends SfApplicationException {

    public InvalidUnitNameException(ProjectPath projectPath) {
        super("The unit name is empty or already used in project (" + projectPath.getPathString() + ").");
    }
}
