/*
 * Carries, besides the message, the name of the field whose required value was missing, so a
 * caller can point to that field. The two constructors differ only in how the folder is named in
 * the message.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

/**
 * Thrown when a status change breaks the workflow transition rules, e.g. a field that the transition requires is left empty.
 */
public class TransitionViolationException extends SfApplicationException {

    private String mFieldName;

    /**
     * @param folderPath folder of the field
     * @param fieldName  field the workflow transition requires
     * @param fieldValue the value that was given
     */
    public TransitionViolationException(FolderPath folderPath, String fieldName, String fieldValue) {
        // Here the folder appears as its path string, while the key form below writes its GUID;
        // folderPath must not be null, since getPathString is called on it.
        super("The workflow transition requires a value for field (" + fieldName + ") in folder ("
                + folderPath.getPathString() + "); value given: (" + fieldValue + ").");
        mFieldName = fieldName;
    }

    /**
     * Same as the FolderPath form, with the folder given by its key.
     */
    public TransitionViolationException(FolderKey folderKey, String fieldName, String fieldValue) {
        super("The workflow transition requires a value for field (" + fieldName + ") in folder ("
                + folderKey.getGuid() + "); value given: (" + fieldValue + ").");
        mFieldName = fieldName;
    }

    /**
     * @return the field that the transition requires
     */
    public String getFieldName() {
        return mFieldName;
    }
}
