/*
 * Builds an application exception for a refused tracker unit deletion, with a message naming both
 * the unit and its project.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerUnitKey;

/**
 * Thrown when a tracker unit that is still in use (a base unit or one that other units convert to) is deleted.
 */
public class CannotDeleteUnitException extends SfApplicationException {

    public CannotDeleteUnitException(ProjectPath projectPath, TrackerUnitKey trackerUnitKey) {
        // The unit appears by its GUID rather than a name, so the message needs only the key.
        super("The unit (" + trackerUnitKey.getGuid() + ") in project (" + projectPath.getPathString() + ") cannot be deleted because it is in use.");
    }
}
