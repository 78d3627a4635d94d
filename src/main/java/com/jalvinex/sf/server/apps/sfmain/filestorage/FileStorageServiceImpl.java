package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.MimeTypesUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderDeleteListener;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.filestorage.FileStorageEvent;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.File;
import java.io.FileNotFoundException;

import javax.ejb.CreateException;

/**
 * Implementation of FileStorageService that coordinates with the FileStorage
 * EJB.
 */
public class FileStorageServiceImpl extends Service implements FileStorageService {
    /**
     * Created on first use by getFileStorageHelper and then reused.
     */
    private FileStorageHelperLocal mFileStorageHelperLocal = null;

    private FileStorageEventListener mFileStorageEventListener = null;

    private static final Logger smLogger = Logger.getLogger(FileStorageServiceImpl.class);

    /**
     * The listener is kept in a field because stop must remove this same instance.
     */
    @Override
    public void start(ServiceMetaData pServiceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();

        // Register asynchronous event listeners
        mFileStorageEventListener = new FileStorageEventListener();
        eventService.registerAsynchronousEventListener(mFileStorageEventListener, mFileStorageEventListener.getEventFilter());
    }

    /**
     * Unregistering is best effort: any exception is swallowed, so stopping the service never
     * fails here.
     */
    @Override
    public void stop(ServiceMetaData pServiceInfo) throws SfApplicationException {
        try {
            EventService eventService = ServiceUtil.getEventService();
            eventService.removeAsynchronousEventListener(mFileStorageEventListener);
        }
        catch (Exception e) {
            // Failures while unregistering are ignored
        }
    }

    @Override
    public String status(ServiceMetaData pServiceInfo) throws SfApplicationException {
        return "Service is running normally";
    }

    /**
     * Creates a new entry in the database representing the file that is being uploaded
     * 
     * @param pRawFileId
     * @param pFileName
     * @param pMimeType
     * @param pFileSize
     * @return
     * @throws ObjectAlreadyExistsException
     */
    @Override
    public StoredFileDO createStoredFile(GuidKey pRawFileId, String pFileName, String pMimeType, long pFileSize) throws ObjectAlreadyExistsException {
        // Get the mime type from the file extension.
        if (pFileName != null) {
            // The type mapped from the file name overrides the caller's mime type whenever it
            // differs from application/octet-stream. When the mapping yields only that default,
            // the caller's value is kept; a null value later becomes the helper's default.
            String mimeType = MimeTypesUtil.getMappedMimeType(pFileName);

            // Do not set the mime type if the mapped type is
            // simply the default type. Only if the extension
            // maps to a valid mime type do we use that.
            if (!"application/octet-stream".equals(mimeType)) {
                pMimeType = mimeType;
            }
            
        }
        // A null file name skips the mapping and is rejected by the helper with
        // InvalidParameterException.
        return getFileStorageHelper().createStoredFile(pRawFileId, pFileName, pMimeType, pFileSize);
    }

    /**
     * Marks a stored file as deleted and removes it from the underlying file system.
     * 
     * @param pStoredFileKey
     * @throws NoSuchObjectException if the file with the give id does not exist
     */
    @Override
    public void deleteFile(StoredFileKey pStoredFileKey) throws NoSuchObjectException {

        // The raw file id must be read before the soft delete. Once the row is flagged deleted,
        // this lookup throws NoSuchObjectException.
        GuidKey fileKey = getStoredFileData(pStoredFileKey).getRawFileId();
        getFileStorageHelper().deleteFile(pStoredFileKey);
        
        /*
         * If the folder listener has marked that we are in project delete context
         * we can delete the file now and not wait on the event.
         */
        boolean projectDeleteContext = FolderDeleteListener.PROJECT_DELETE_CONTEXT.get().booleanValue();

        // Outside project deletion, the raw file is removed later through a FileStorageEvent.
        // During project deletion it is removed at once, without waiting on the event.
        if (!projectDeleteContext) { // if not deleting a project
            FileStorageEvent.requestFileDeletion(fileKey);        
        } else {
            // delete the raw file
            RawFileStorage rawFileStorage = ServiceUtil.getFileStorageService().getRawFileStorage();    
    
            try {
                rawFileStorage.deleteStoredFile(fileKey);
            }
            catch (FileNotFoundException e) {
                // A raw file that is already gone is only logged. The row stays flagged deleted
                // and the method returns normally.
                smLogger.error("Error attempting to delete stored document file.", e);
            }
        }
    }
    /**
     * Returns information about the stored file
     * 
     * @param pStoredFileKey
     * @throws NoSuchObjectException if the file with the given key does not exist
     */
    @Override
    public StoredFileDO getStoredFileData(StoredFileKey pStoredFileKey) throws NoSuchObjectException {
        return getFileStorageHelper().getStoredFileData(pStoredFileKey);
    }

    /**
     * Returns StoredFileKey given a RawFileKey or throws a NoSuchObjectException if the key does not exist within StoredFile
     * 
     * @param pRawFileKey
     * @return
     * @throws NoSuchObjectException
     */
    @Override
    public StoredFileKey getStoredFileKey(GuidKey pRawFileKey) throws NoSuchObjectException {
        return getFileStorageHelper().getStoredFileKey(pRawFileKey);
    }

    /**
     * One helper reference per service instance, created on first call. A CreateException becomes
     * an unchecked SfSystemException.
     */
    private FileStorageHelperLocal getFileStorageHelper() {
        if (mFileStorageHelperLocal != null) {
            return mFileStorageHelperLocal;
        }
        try {
            mFileStorageHelperLocal = FileStorageHelperUtil.localHome().create();
            return mFileStorageHelperLocal;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Returns a new RawFileStorage based on the sys configuration
     */
    @Override
    public RawFileStorage getRawFileStorage() {
        // Built fresh on every call from the currently configured location, so a changed storage
        // location applies to the next call.
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configData = configService.getConfiguration();
        return new RawFileStorage(new File(configData.getFileStorageLocation()));
    }

    @Override
    public long getProjectDiskUsage(ProjectKey pProjectKey){
       return FileStorageDiskUsageQuery.getTotalFileStorageDiskUsage(pProjectKey);
    }
}
