/*
 * Reports that a folder has no free flex column for a given member prefix, with the prefix and the
 * folder's guid in the message.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.FolderKey;

/**
 * Thrown when all flex field columns of a kind are already used in a folder.
 */
public class NoMoreFlexFieldsAvailableException extends SfApplicationException {

    /**
     * @param folderKey    folder that has no free column left
     * @param memberPrefix prefix of the flex columns of the wanted kind
     */
    public NoMoreFlexFieldsAvailableException(FolderKey folderKey, String memberPrefix) {
        // A null folderKey throws NullPointerException while the message is built.
        super("No more flex fields with prefix (" + memberPrefix + ") are available in folder (" + folderKey.getGuid() + ").");
    }
}
