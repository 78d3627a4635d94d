/*
 * Builds the error raised when a required artifact field has no value. The message names the field
 * and the tracker, given either as a folder path or as a tracker key.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerKey;

/**
 * Thrown when a required artifact field has no value.
 */
public class ArtifactFieldRequiredException extends SfApplicationException {

    /**
     * @param folderPath tracker of the artifact
     * @param fieldName  required field left empty
     */
    public ArtifactFieldRequiredException(FolderPath folderPath, String fieldName) {
        super("The field (" + fieldName + ") is required in tracker (" + folderPath.getPathString() + ").");
    }

    /**
     * Same as the FolderPath form, with the tracker given by its key.
     */
    public ArtifactFieldRequiredException(TrackerKey trackerKey, String fieldName) {
        // The key's GUID takes the place in the message that the other constructor gives to the
        // path string.
        super("The field (" + fieldName + ") is required in tracker (" + trackerKey.getGuid() + ").");
    }
}
