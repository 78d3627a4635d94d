/*
 * Builds an application exception that refuses to remove a field value artifacts still use, with a
 * message naming the value, the field and the tracker path.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderPath;

/**
 * Thrown when a field value that artifacts still use is removed.
 */
public class FieldValueInUseException extends SfApplicationException {

    public FieldValueInUseException(FolderPath folderPath, String fieldName, String fieldValue) {
        super("The value (" + fieldValue + ") of field (" + fieldName + ") in tracker (" + folderPath.getPathString()
                + ") is in use and cannot be removed.");
    }
}
