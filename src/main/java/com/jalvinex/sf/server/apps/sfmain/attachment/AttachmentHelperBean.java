package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean holding the implementation of the attachment operations.
 */
public abstract class AttachmentHelperBean implements SessionBean {

    // Instance of Logger
    private static final Logger smLogger = Logger.getLogger(AttachmentHelperBean.class);

    // Query constants...
    private static final String OBJECT_ID_BIND_VARIABLE = "objectId";
    
    // Query Cache
    private static final QueryCache smQueryCache = new QueryCache();
   
    /**
     * Special class used to cache the Query instances used by
     * this bean.  The queries are re-used between calls by
     * re-binding their variables.
     */
    private static class QueryCache {
        private Query mAttachmentCountQuery = null;

        /**
         * Created lazily on first use and then shared through the static cache by every caller.
         * Only the bound object id changes between calls.
         */
        public Query getAttachmentCountQuery() {
            if (mAttachmentCountQuery == null) {
                mAttachmentCountQuery = createAttachmentCountQuery();
            }

            return mAttachmentCountQuery;
        }

        /**
         * Builds the count query once per class. It selects COUNT(id) over attachments whose
         * object id equals the "objectId" bind variable and whose deleted flag is false, so
         * marked-deleted attachments are never counted. A QueryException here means the query
         * itself cannot be built, so it is logged as fatal and rethrown as an unchecked
         * SfSystemException.
         */
        private static Query createAttachmentCountQuery() {
            Query query = new Query();

            try {
                AttachmentFields attachmentFields = new AttachmentFields();

                FieldElement idElement = query.addMember(attachmentFields.id(), 
                                                         "id");
                FieldElement objIdElement = query.addMember(attachmentFields.objectId(), 
                                                            "objectId");
                FieldElement deletedElement = query.addMember(attachmentFields.deleted(), 
                                                              "deleted");
                FieldElement attachmentCount = query.addOperator(Aggregators.COUNT, 
                                                                 idElement, 
                                                                 "attachmentCount");
                query.addSelect(attachmentCount);
                // The bind variable name must stay equal to OBJECT_ID_BIND_VARIABLE, which is the
                // key getAttachmentCount puts in its parameter map.
                query.addWhere(new EqualityClause(objIdElement, 
                                                  QueryConstants.EQUAL, 
                                                  new BindVariable(OBJECT_ID_BIND_VARIABLE)));
                query.addWhere(new EqualityClause(deletedElement, 
                                                  QueryConstants.EQUAL, 
                                                  QueryConstants.BOOLEAN_FALSE));
            }
            catch (QueryException e) {
                smLogger.fatal("Failed creating query for getAttachmentCount: ", 
                               e);
                throw new SfSystemException(e);
            }

            return query;
        }
    }
    

   
    /**
     * Create a collection of attachment objects from the given collection
     * of stored files.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFiles the stored files to attach to the object
     * @return the resulting list of attachment objects
     */
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileDO[]storedFiles) {
        // Attaches each stored file in turn, and the result keeps the order of storedFiles. An
        // empty array gives an empty result. A failure on any element throws SfSystemException out
        // of the loop, so no array is returned.
        ArrayList attachments = new ArrayList();
        
        for (int i = 0; i < storedFiles.length; i++) {
            AttachmentDO attachment = createAttachment(objectId, storedFiles[i]);
    
            attachments.add(attachment);
        }
        
        return (AttachmentDO[])attachments.toArray(new AttachmentDO[0]);
    }
    

    
    /**
     * Create an attachment for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFile the data for the stored file to give attachment
     * @return the new attachment object (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileDO storedFile) {
        // The stored file is registered with the file storage service first because the attachment
        // entity needs the key it generates. From the incoming DO only the raw file id, name, mime
        // type and size are used; its own id is ignored. Both checked create exceptions become an
        // unchecked SfSystemException.
        try {
            // Need to create the stored file in the file storeage service 
            // first...
            FileStorageService fileStorageService = 
                ServiceUtil.getFileStorageService();
            StoredFileDO storedFileData =  fileStorageService.createStoredFile(storedFile.getRawFileId(),
                                                                      storedFile.getFileName(), 
                                                                      storedFile.getMimeType(), 
                                                                      storedFile.getFileSize());             
            StoredFileKey storedFileKey = storedFileData.getId();        
            
            AttachmentLocalHome attachmentHome = 
                AttachmentUtil.localHome();
            AttachmentLocal attachment = 
                attachmentHome.create(objectId, storedFileKey);
    
            return getAttachmentData(attachment);
        }
        catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }            
    }
    
    /**
     * Create a collection of attachment objects from the given collection
     * of stored file keys.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFileKeys the keys for the stored files to attach to the
     *                       object
     * @return the resulting list of attachment objects
     */
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileKey[] storedFileKeys) {
        // Same contract as the StoredFileDO overload, but each key must already name an existing
        // stored file.
        ArrayList attachments = new ArrayList();
        
        for (int i = 0; i < storedFileKeys.length; i++) {
            AttachmentDO attachment = createAttachment(objectId, storedFileKeys[i]);
    
            attachments.add(attachment);
        }
        
        return (AttachmentDO[])attachments.toArray(new AttachmentDO[0]);
    }
    
    /**
     * Create an attachment for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFileKey the key for the stored file to give attachment
     * @return the new attachment object (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileKey storedFileKey) {
        // Unlike the StoredFileDO overload, no stored file is created here; the key is linked as
        // given.
        try {
            AttachmentLocalHome attachmentHome = 
                AttachmentUtil.localHome();
            AttachmentLocal attachment = 
                attachmentHome.create(objectId, storedFileKey);
    
            return getAttachmentData(attachment);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }            
    }

    /**
     * Retrieve the number of attachments being held by the given object.
     * Marked deleted attachments are not counted.
     *
     * @param objectId the key the object to find the attachment count
     * @return the number of attachments
     */
    public int getAttachmentCount(ObjectKey objectId) {
        // The object guid is bound under the same name the cached query declares.
        Map paramMap = new HashMap(1);
        paramMap.put(OBJECT_ID_BIND_VARIABLE, objectId.getGuid());

        List countList = smQueryCache.getAttachmentCountQuery().selectSingle(paramMap);
        // A COUNT aggregate yields exactly one row, so any other size is treated as a system
        // failure. The cast assumes the query layer returns the count as an Integer, which is
        // unboxed on return.
        if (countList.size() != 1) {
            throw new SfSystemException();
        }
        Integer count = (Integer) countList.get(0);
        return count;
    }

    /**
     * List all attachments being held by the given object.
     *
     * @param objectId the key the object to list the attachments of
     * @param includeDeleted whether to include attachments that are
     *                       "marked deleted" in the result of the list
     * @return the list of attachments
     */
    public AttachmentList listAttachments(ObjectKey objectId, boolean includeDeleted) {
        return ListAttachmentsQuery.execute(objectId, includeDeleted);
    }

    /**
     * Retrieves the attachment meta-data for a attachment.
     *
     * @param objectPath the path of the object held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     *
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(Path objectPath, AttachmentKey attachmentId) throws NoSuchObjectException {

        // The path is first resolved to an object key. The attachment must exist, must not be
        // marked deleted, and must belong to that object, or NoSuchObjectException is thrown. A
        // missing or deleted attachment reports the attachment guid, while an ownership mismatch
        // reports the object path.
        ObjectKey objectId;      
        AttachmentLocal attachment;
        
        try {
            // First get the local objectId from the core service...
            CoreService coreService = ServiceUtil.getCoreService();
            objectId = coreService.getObjectKey(objectPath);

            // This is not a legit association - throw NoSuchObjectException
            AttachmentLocalHome attachmentHome = 
                AttachmentUtil.localHome();
            
             attachment = attachmentHome.findByPrimaryKey(attachmentId.getGuid());
            
             if (attachment.getDeleted()){
                throw new NoSuchObjectException(attachmentId.getGuid());
            }
            else if (!attachment.getObjectId().equals(objectId.getGuid())){
                throw new NoSuchObjectException(objectPath.toString());
            }
            
        }

        catch (FinderException e) {
            throw new NoSuchObjectException(attachmentId.getGuid());
        }  

        return getAttachmentData(attachment);
        
        
    }

    /**
     * Retrieves the attachment meta-data for a attachment.
     *
     * @param objectId the guid of the object held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     *
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(String objectId, AttachmentKey attachmentId) throws NoSuchObjectException {

        // Same three checks as the Path overload, but the attachment's object id is compared
        // directly with the given guid and no core service lookup is made. A mismatch reports the
        // given object id.
        AttachmentLocal attachment;        
         
        try {
         
            // This is not a legit association - throw NoSuchObjectException
            AttachmentLocalHome attachmentHome = 
                AttachmentUtil.localHome();
            
             attachment = attachmentHome.findByPrimaryKey(attachmentId.getGuid());
            
             if (attachment.getDeleted()){
                throw new NoSuchObjectException(attachmentId.getGuid());
            }
            else if (!attachment.getObjectId().equals(objectId)){
                throw new NoSuchObjectException(objectId);
            }
            
        }

        catch (FinderException e) {
            throw new NoSuchObjectException(attachmentId.getGuid());
        }  

        return getAttachmentData(attachment);
        
        
    }
    
    /**
     * Retrieves the attachment meta-data for a attachment.
     * 
     * @param attachment the attachment EJB to read the meta-data from
     * @return the attachment meta-data
     */
    private AttachmentDO getAttachmentData(AttachmentLocal attachment) {
        // Combines the entity with data from the file storage and user services. A missing stored
        // file or creator name becomes SfSystemException, because the attachment row refers to
        // both. Deleted state is not checked here, so callers must do it when it matters.
        ApplicationRegistryService appRegService = ServiceUtil.getApplicationRegistryService();
        
        AttachmentDO attachmentData = new AttachmentDO();
        attachmentData.setId(attachment.key());
        attachmentData.setObjectId(appRegService.getObjectKey(attachment.getObjectId()));
        
        // First get the stored file key from the attached file guid..
        StoredFileKey storedFileKey = new StoredFileKey(attachment.getAttachedFileId());
        
        
        StoredFileDO storedFileData;
        
        try {
            // Now get the attached file from the server...
            FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
            storedFileData = fileStorageService.getStoredFileData(storedFileKey);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }       
        
        UserService userService = ServiceUtil.getUserService();

        attachmentData.setStoredFileId(storedFileData.getId());
        attachmentData.setRawFileId(storedFileData.getRawFileId());
        attachmentData.setFileName(storedFileData.getFileName());
        attachmentData.setFileSize(storedFileData.getFileSize());
        attachmentData.setMimeType(storedFileData.getMimeType());
        
        attachmentData.setDateCreated(attachment.getDateCreated());
        
        UserKey createdByUserId = new UserKey(attachment.getCreatedBy());
        try {
            attachmentData.setCreatedBy(userService.getUserName(createdByUserId));
        } 
        catch (NoSuchObjectException e) {
            // If the user name cannot be found, must be a system error...
            throw new SfSystemException(e);
        }
        
        // The deleted flag reported comes from the stored file data, not from the attachment
        // entity.
        attachmentData.setDeleted(storedFileData.getDeleted());
        
        return attachmentData;
    }
    
    /**
     * Deletes the given attachment from its object.
     * 
     * @param attachmentId the id of the attachment to delete
     */
    public void deleteAttachment(AttachmentKey attachmentId) {
        // The owning application's manager is told first, with a DO already flagged deleted. Only
        // after that is the entity marked deleted by the current user. An unknown attachment id
        // becomes SfSystemException, not NoSuchObjectException.
        try{
            AuthenticationService authService = ServiceUtil.getAuthenticationService();                     
            
            AttachmentLocalHome attachmentHome = AttachmentUtil.localHome();            
            AttachmentLocal attachment = attachmentHome.findByPrimaryKey(attachmentId.getGuid());
            AttachmentDO attachmentDO = getAttachmentData(attachment);            
            //set as deleated
            attachmentDO.setDeleted(true);
            //let the application manager clean up the attachment
            ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
            // The application whose manager is notified is chosen from the object type of the
            // owning object.
            ObjectType objectType = attachmentDO.getObjectId().getObjectType();
            ApplicationManager appMgr = appReg.getApplicationManager(objectType.getApplicationName());
            appMgr.deleteApplicationObjectAttachment(attachmentDO);
            
            //set as deleted                   
            attachment.delete(authService.getCurrentUser());
            
         
        }
        catch (FinderException e){
            throw new SfSystemException(e);
        }
                           
    }
    
    /**
     * Deletes the stored files of all attachments attached to an object.
     * 
     * @param objectId the object being held by the attachments
     */
    public void deleteAllAttachments(ObjectKey objectId) {
        // Deletes the stored file of every attachment the finder returns for the object. The
        // attachment entities themselves are not marked deleted here. A finder failure or a
        // missing stored file stops the loop with SfSystemException.
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        
        AttachmentLocalHome attachmentHome = 
            AttachmentUtil.localHome();
        
        try{
            Collection attachments = attachmentHome.findObjectAttachments(objectId.getGuid());
            Iterator iterator = attachments.iterator();            
            while (iterator.hasNext()){
                AttachmentLocal attachment = (AttachmentLocal) iterator.next();                             
                fileStorageService.deleteFile(new StoredFileKey(attachment.getAttachedFileId()));
            }
            
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }   
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }               

    }  
    
    /**
     * Returns true when the summed size of all files is strictly greater than the limit configured
     * for the named application. Only the discussion and document applications have limits; any
     * other name returns false. A configured limit of 0.0 means no limit, and a null array returns
     * false.
     */
    public boolean checkAttachSizeRule(StoredFileDO[] attachmentFiles, String applicationName){
              
        boolean attachExceeded = false;
        
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();   
        ConfigurationDO configurationDO = configurationService.getConfiguration();
      
        long fileSize = 0;
        
        // loop through all attachments and compare the total against the size allowed by the application
        if (attachmentFiles != null){
	        for (int i = 0; i < attachmentFiles.length; i++){
	            StoredFileDO storedFile = attachmentFiles[i];                        
	            fileSize = fileSize + storedFile.getFileSize();	                   
	        }
	        
	        // Sizes are compared in megabytes of 1024*1024 bytes. For example, three files of
	        // 2,000,000 bytes total 6,000,000 bytes, about 5.72 MB, which exceeds a limit of 5.0.
	        // A total exactly equal to the limit passes.
	        double denom = (double)(1024*1024);
	        double fileSizeInMB = 0.0;
	
	        // applicationName is dereferenced here, so it must be non-null whenever
	        // attachmentFiles is non-null.
	        if (applicationName.equals(DiscussionApplication.getName())){        
	            if(configurationDO.getDiscussionMaxAttachmentSize() != 0.0) {
	                fileSizeInMB = fileSize/ denom;
	                if (fileSizeInMB > configurationDO.getDiscussionMaxAttachmentSize()) attachExceeded = true;  
	            }
	        }
	        
	        if (applicationName.equals(DocManApplication.getName())){        
	            if(configurationDO.getDocumentMaxFileUploadSize() != 0.0) {
	                fileSizeInMB = fileSize/ denom;
	                if (fileSizeInMB > configurationDO.getDocumentMaxFileUploadSize()) attachExceeded = true;  
	            }
	        }
        }
        
        return attachExceeded;        
        
    }
}
