/*
 * Declares the contract of the site's file storage. A caller records a raw file as a stored file,
 * finds it again by stored key or raw key, marks it deleted, reaches the raw file storage directly
 * and sums a project's file sizes. The lookups report a deleted file the same way as one that does
 * not exist.
 */
package com.jalvinex.sf.server.services.filestorage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;

/**
 * The service that keeps the files of the site: a stored file records the name, mime type and
 * size of a raw file kept in the raw file storage.
 */
public interface FileStorageService {

    /**
     * Name under which the FileStorageService is registered.
     */
    public static final String SERVICE_NAME = "FileStorageService";

    /**
     * Receives the service's metadata when the service is set up, and may fail with
     * SfApplicationException.
     */
    void initialize(ServiceMetaData smd) throws SfApplicationException;

    /**
     * Counterpart of initialize, taking the same kind of metadata; a failed teardown surfaces as
     * SfApplicationException as well.
     */
    void deinitialize(ServiceMetaData smd) throws SfApplicationException;

    /**
     * Records a raw file as a stored file. The mime type is taken from the file name when its
     * extension maps to one.
     *
     * @param rawFileId the key of the raw file
     * @param fileName  the name of the file
     * @param mimeType  the mime type given by the caller
     * @param fileSize  the size in bytes
     * @return the stored file
     * @throws ObjectAlreadyExistsException if the raw file is already stored
     */
    StoredFileDO createStoredFile(GuidKey rawFileId, String fileName, String mimeType, long fileSize)
            throws ObjectAlreadyExistsException;

    /**
     * Marks a stored file as deleted and removes its raw file.
     *
     * @throws NoSuchObjectException if the file does not exist
     */
    void deleteFile(StoredFileKey storedFileKey) throws NoSuchObjectException;

    /**
     * @throws NoSuchObjectException if the file does not exist or is deleted
     */
    StoredFileDO getStoredFileData(StoredFileKey storedFileKey) throws NoSuchObjectException;

    /**
     * @return the key of the stored file of the given raw file
     * @throws NoSuchObjectException if the raw file is not stored or is deleted
     */
    StoredFileKey getStoredFileKey(GuidKey rawFileKey) throws NoSuchObjectException;

    /**
     * @return the raw file storage at the configured location
     */
    RawFileStorage getRawFileStorage();

    /**
     * @return the number of bytes of the files of the project
     */
    long getProjectDiskUsage(ProjectKey projectKey);
}
