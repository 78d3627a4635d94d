package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

public class FieldException extends SfApplicationException {
    /**
     * Constructor for class FieldException
     *
     * @param folderPath folder containing field
     * @param fieldName  name of field
     * @param fieldValue value of field
     * @param classType  the class type of the field value
     */
    public FieldException(FolderPath folderPath, String fieldName, String fieldValue, String classType) {
        // A null fieldName, fieldValue or classType shows as "null" in the message. folderPath
        // must not be null, because getPathString is called on it.
        super("The field value class (" + classType + ") is not a valid class for field (" + fieldName + ") " +
                "with value (" + fieldValue + ") in folder (" + folderPath.getPathString() + ").");
    }

    /**
     * Constructor for class FieldException
     *
     * @param folderPath folder containing field
     * @param fieldName  name of field
     */
    public FieldException(FolderPath folderPath, String fieldName) {
        super("The field name (" + fieldName + ") is not valid in folder (" + folderPath.getPathString() + ").");
    }

    /**
     * Constructor for class FieldException
     *
     * @param folderKey folder containing field
     * @param fieldName name of field
     */
    public FieldException(FolderKey folderKey, String fieldName) {
        // Same message as the FolderPath form, but the folder appears as its GUID instead of its
        // path string.
        super("The field name (" + fieldName + ") is not valid in folder (" + folderKey.getGuid() + ").");
    }
}
