package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

public class DisabledAndRequiredException extends SfApplicationException {

    /**
     * Constructor for class DisabledAndRequiredException
     *
     * @param folderKey folder containing field
     * @param fieldName name of field
     */
    public DisabledAndRequiredException(FolderKey folderKey, String fieldName) {
        // The folder appears as its GUID. A null folderKey throws NullPointerException while the
        // message is being built.
        super("The field " + fieldName + " in folder " + folderKey.getGuid() + " cannot be both disabled and required.");
    }
}
