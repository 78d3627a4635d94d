package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

/**
 * Exception thrown when the invalid flag value (required, enable) in the
 * child is different from the parent field.
 */
public class InvalidFlagFieldHierarchyException extends SfApplicationException {

    private String mDescendantFieldName;

    /**
     * flag names the mismatched flag, such as required or enable, and the message says it must
     * equal the parent field's value.
     */
    public InvalidFlagFieldHierarchyException(FolderKey folder, String parentFieldName, String flag) {
        super("The flag " +flag+ " for the field " + parentFieldName + " in folder " +
                folder.getGuid() + " needs to have the same value as its field parent");
    }

    public String getDescendantFieldName() {
        return mDescendantFieldName;
    }
}
