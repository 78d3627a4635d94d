/*
 * Application exception for a field with an invalid user context value. The message names the
 * field and the folder guid and reads folder.getGuid(), so folder must not be null.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

public class InvalidFieldUserFilterException extends SfApplicationException {
    public InvalidFieldUserFilterException(FolderKey folder, String fieldName) {
        super(new StringBuilder().append("The field")
                .append(fieldName)
                .append(" in folder ")
                .append(folder.getGuid())
                .append(" has an invalid user context value.")
                .toString());
    }
}
