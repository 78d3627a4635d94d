/*
 * Builds the error raised when a tracker field may not be deleted, naming the field and the
 * tracker path in its message.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderPath;

/**
 * Thrown when a field that may not be deleted (e.g. a required or planning field) is deleted.
 */
public class CannotDeleteFieldException extends SfApplicationException {

    public CannotDeleteFieldException(FolderPath folderPath, String fieldName) {
        super("The field (" + fieldName + ") in tracker (" + folderPath.getPathString() + ") cannot be deleted.");
    }
}
