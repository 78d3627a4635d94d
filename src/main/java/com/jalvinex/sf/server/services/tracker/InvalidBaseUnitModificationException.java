/*
 * Builds an application exception that refuses to turn a unit into the base unit or out of it,
 * with a message naming the unit and the project.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Thrown when an existing unit would be made the base unit of the unit system, or the base unit would stop being one.
 */
public class InvalidBaseUnitModificationException extends SfApplicationException {

    public InvalidBaseUnitModificationException(ProjectPath projectPath, TrackerUnitDO unit) {
        // Uses the unit's name, so a null name shows as null in the text.
        super("The unit (" + unit.getName() + ") in project (" + projectPath.getPathString()
                + ") cannot be changed into or from the base unit.");
    }
}
