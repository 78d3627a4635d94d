/*
 * Defines the event sent when a stored file's raw file should be removed. requestFileDeletion
 * builds the event and calls notifyEvent, and the raw file key travels with it, to be read back
 * through getFileKey or getKey.
 */
package com.jalvinex.sf.server.services.filestorage;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Asynchronous event that asks for the removal of a raw file from the file storage
 * ("delete_file"), once the transaction that deleted its stored file is done.
 */
public class FileStorageEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String FILE_STORAGE_CATEGORY = "FileStorageEvent";

    public static final String DELETE_FILE = "delete_file";

    private GuidKey mFileKey;

    /**
     * Private, so requestFileDeletion is the only way to create and send one, and the category is
     * always FileStorageEvent.
     */
    private FileStorageEvent(String eventOperation, GuidKey fileKey) {
        super(FILE_STORAGE_CATEGORY, eventOperation);
        mFileKey = fileKey;
    }

    /**
     * Asks for the removal of the given raw file.
     *
     * @param fileKey the key of the raw file
     */
    public static void requestFileDeletion(GuidKey fileKey) {
        new FileStorageEvent(DELETE_FILE, fileKey).notifyEvent();
    }

    /**
     * @return the key of the raw file
     */
    public GuidKey getFileKey() {
        return mFileKey;
    }

    public SfKey getKey() {
        return mFileKey;
    }
}
