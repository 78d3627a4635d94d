/*
 * Builds an application exception for a field that cannot be disabled, with a message naming the
 * field and its folder.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

/**
 * Thrown when a field that is in use (e.g. by the planning tool or autosumming) is disabled.
 */
public class CannotDisableFieldException extends SfApplicationException {

    public CannotDisableFieldException(FolderPath folderPath, String fieldName) {
        super("The field (" + fieldName + ") in folder (" + folderPath.getPathString() + ") cannot be disabled.");
    }

    /**
     * Takes a folder key where the path is not at hand; the message then shows the folder GUID
     * instead of a path string.
     */
    public CannotDisableFieldException(FolderKey folderKey, String fieldName) {
        super("The field (" + fieldName + ") in folder (" + folderKey.getGuid() + ") cannot be disabled.");
    }
}
