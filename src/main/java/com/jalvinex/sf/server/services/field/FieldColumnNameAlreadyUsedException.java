/*
 * Builds a message naming the taken column (member) name and the guid of the folder that already
 * uses it.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.types.FolderKey;

/**
 * Thrown when a new field would take a column (member) name that another field of the folder already uses.
 */
public class FieldColumnNameAlreadyUsedException extends SfSystemException {

    /**
     * @param folderKey  folder whose fields already use the column
     * @param memberName the column (member) name that is taken
     */
    public FieldColumnNameAlreadyUsedException(FolderKey folderKey, String memberName) {
        // folderKey must not be null, since getGuid is called on it; a null memberName just prints
        // as "null".
        super("The column name (" + memberName + ") is already used by a field in folder (" + folderKey.getGuid() + ").");
    }
}
