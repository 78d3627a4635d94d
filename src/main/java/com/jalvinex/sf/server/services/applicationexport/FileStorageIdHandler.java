package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.util.HashMap;
import java.util.Map;

/**
 * This will be the handler to use for file storage id's (an id to a file in
 * the file storage service).
 *
 */
public class FileStorageIdHandler implements ColumnHandler {
    /**
     * Gets he column attributes for this handler.  This will return
     * which type of object this represents.  (Currently there is only one type
     * of object - the File Storage object
     *
     * @return Returns the column attributes for this handler
     */
    @Override
    public Map getColumnAttributes() {
        final Map attributes = new HashMap();
        attributes.put("encoding", "fileStorageId");
        return attributes;
    }

    /**
     * Returns the raw file guid of the stored file with the given id.
     * @param value The value to transform
     * @return the transformed value, or null if no such stored file exists
     */
    @Override
    public String getTranslatedValue(String value) {
        // A null or empty id becomes an empty string without any call to file storage.
        if (value == null || value.isEmpty()) {
            return "";
        }

        final StoredFileKey fileStorageKey = new StoredFileKey(value);
        final FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        StoredFileDO storedFileDO =  null;
        try {
            storedFileDO = fileStorageService.getStoredFileData(fileStorageKey);
        } catch (NoSuchObjectException e) {
            // An unknown id yields null instead of failing the whole export.
            return null;
        }

        return storedFileDO.getRawFileId().getGuid();
    }
}
