/*
 * Application exception for a required field created in a folder with no initial values. The
 * message reads folder.getGuid(), so folder must not be null.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

public class FieldValueRequiredException extends SfApplicationException {
    public FieldValueRequiredException(FolderKey folder, String fieldName) {
        super("Cannot create required field (" + fieldName + ") in folder (" +
                folder.getGuid() + " without any initial values.");
    }
}
