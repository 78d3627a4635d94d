/*
 * Provides the document manager service: creating, reading, updating, moving, deleting, listing
 * and searching documents and document folders, and managing document reviews. Most of the work is
 * handed to local helper beans. start registers event listeners and monitoring links; stop removes
 * only the user listener, so start must run first. Each helper is looked up once and cached in a
 * field. Most helper getters first call verifyALMUser, which rejects SCM-mode users with
 * SfSystemException; a few callers pass false to skip that check. When a document is created or
 * updated with an association, the association is checked against the current configuration, the
 * document is written, and then a generic relationship is recorded between the document and the
 * associated object.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.apps.sfmain.relationship.RelationshipHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.relationship.RelationshipHelperUtil;
import com.jalvinex.sf.server.relationships.GenericRelationship;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentListFilter;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.DocumentReviewRow;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.docman.DocumentUserEventListener;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.event2.IfChangedFilter;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipRow;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.DocumentVersionType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.VersionedObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.ejb.CreateException;

/**
 * Implementation of document service
 */
public class DocumentServiceImpl extends Service implements DocumentService {

    /**
     * Kept in a field so that stop can deregister the same listener instance that start
     * registered; it stays null until start runs.
     */
    private DocumentUserEventListener mUserEventListener = null;

    /**
     * Cached document helper, filled on the first call to getDocumentHelper and reused afterwards;
     * every document-level operation goes through it.
     */
    private DocumentHelperLocal mDocumentHelper = null;

    /**
     * Cached folder helper, created through its local home on first use by getFolderHelper; only
     * setDocumentFolderDisplayOrder needs it.
     */
    private FolderHelperLocal mFolderHelper = null;

    /**
     * Cached document folder helper, looked up once through the service locator by
     * getDocumentFolderHelper.
     */
    private DocumentFolderHelperLocal mDocumentFolderHelper = null;

    /**
     * Cached review helper, looked up once through the service locator; every review operation
     * delegates to it.
     */
    private DocumentReviewHelperLocal mDocumentReviewHelper = null;

    /**
     * Cached relationship helper, created through its local home by getRelationshipHelper; used
     * only when a document association is created or updated.
     */
    private RelationshipHelperLocal mRelationshipHelper = null;

    /**
     * Registers everything the service reacts to: the user event listener, monitoring template
     * links for document move and update events, and synchronous handlers for document and
     * document folder create and update events.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        Event2Service event2Service = ServiceUtil.getEvent2Service();

        // register the user listener
        mUserEventListener = new DocumentUserEventListener();
        eventService.registerEventListener(mUserEventListener,
                mUserEventListener.getEventFilter());

        // get our monitoring template from the messaging
        // service
        MessagingService messagingService = ServiceUtil.getMessagingService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        try {
            // Looks up the monitoring template by name; its id is cast to MessagingTemplateKey
            // because both links below need the template key.
            MessagingTemplateDO tmpl =
                    messagingService.getMessagingTemplateData("document_monitoring_template");
            // The object type string is built from the document type's name, giving "object.item."
            // followed by that name, so the link follows the registered type name rather than a
            // literal.
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) tmpl.getId(),
                    "move", "object.item." + DocumentType.getType().getObjectTypeName());
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) tmpl.getId(),
                    "update", "object.item." + DocumentType.getType().getObjectTypeName());
        } catch (TemplateDisabledException ignored) {
            // in this case, just don't create template links.
        }

        // register the document and document folder event handlers
        event2Service.registerSynchronousEventListener(
                new DocumentEventHandler(), 1000, new IfChangedFilter(), new String[]{
                    "object.item.Document.update", "object.item.Document.create"
                });
        // Like the document handler above, the folder handler is registered with the value 1000
        // and an IfChangedFilter, and it receives only the create and update event names listed
        // for its own object type.
        event2Service.registerSynchronousEventListener(
                new DocumentFolderEventHandler(), 1000, new IfChangedFilter(),
                new String[]{
                    "object.folder.DocumentFolder.update", "object.folder.DocumentFolder.create"
                });

    }

    /**
     * Returns a fixed message without inspecting the listeners or helpers, so the text is the same
     * whatever state the service is in.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Document Manager service is working normally.";
    }

    /**
     * Deregisters only the user listener; the event handlers and monitoring links added in start
     * are left in place. Any exception is swallowed, so stopping never fails.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        try {
            EventService eventService = ServiceUtil.getEventService();

            // deregister the user listener
            eventService.removeEventListener(mUserEventListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks delete permission on the path for both document folders and documents. If either
     * check throws RBACPermissionDeniedException, no key is resolved and nothing is deleted.
     */
    public void deleteDocumentFolder(FolderPath folderPath)
            throws RBACPermissionDeniedException {
        verifyALMUser();
        CoreService coreService = ServiceUtil.getCoreService();
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        accessService.checkPermissionOnPath(folderPath,
                DocumentFolderType.CATEGORY_DELETE.DELETE);
        accessService.checkPermissionOnPath(folderPath,
                DocumentType.CATEGORY_DELETE.DELETE);
        FolderKey folderId = coreService.getFolderKey(folderPath);
        try {
            // The key was just resolved from the path, so a missing folder at this point is
            // reported as an unchecked system error instead of a declared exception.
            coreService.deleteFolder(folderId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Adds no checks of its own; the ALM check comes from the folder helper getter, and the move
     * rules are in the helper.
     */
    public void moveDocumentFolder(FolderPath folderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException {

        DocumentFolderHelperLocal documentFolderHelper = getDocumentFolderHelper();
        documentFolderHelper.moveDocumentFolder(folderPath, destinationFolderPath);
    }

    /**
     * Delegates with no association. When configuration requires an association on create,
     * validation rejects this call with InvalidDocumentAssociationException.
     */
    public DocumentDO createDocument(FolderPath folder,
                                     String title,
                                     String description,
                                     String versionComment,
                                     Locale language,
                                     String mimeType,
                                     String fileName,
                                     GuidKey fileId,
                                     long fileSize,
                                     String uri,
                                     String publishStatus,
                                     boolean locked) throws InvalidDocumentContentException,
            InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException {

            return createDocumentWithAssociation(folder, title, description,
                versionComment, language, mimeType, fileName, fileId, fileSize, uri,
                publishStatus, locked, null, null);
    }

    /**
     * Creates a document and, when associationKey is non-null, links it to that object, using
     * associationDescription as the relationship comment.
     */
    public DocumentDO createDocumentWithAssociation(FolderPath folder,
                                     String title,
                                     String description,
                                     String versionComment,
                                     Locale language,
                                     String mimeType,
                                     String fileName,
                                     GuidKey fileId,
                                     long fileSize,
                                     String uri,
                                     String publishStatus,
                                     boolean locked, ObjectKey associationKey,
                                     String associationDescription) throws InvalidDocumentContentException,
            InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException {

        // Documents cannot be created in a project group. This is reported as SfSystemException,
        // whereas createDocumentFolder throws NoSuchObjectException for the same case.
        if (folder.getProjectPath().isProjectGroup()) {
            throw new SfSystemException(
                    "Document folder creation not supported for project group" + folder);
        }

        DocumentDO document = null;
        // Runs before the document is written, so a rejected association leaves nothing created.
        // It also runs with a null key, so the configuration's "require association" setting is
        // enforced.
        validateDocumentAssociation(associationKey, associationDescription);

        document = getDocumentHelper().createDocument(folder, title, description, versionComment,
            language, mimeType, fileName, fileId, fileSize, uri, publishStatus, locked);

        // The relationship needs the new document's id, so it can only be created after the helper
        // returns; a failure here is thrown after the document already exists.
        if (associationKey != null) {
            createOrUpdateRelationship(associationKey, associationDescription, document, true);
        }

        return document;

    }

    public DocumentDO getDocumentData(ItemPath documentPath) {
        DocumentHelperLocal documentHelper = getDocumentHelper();
        return documentHelper.getDocumentData(documentPath);
    }

    /**
     * version selects a specific document version; an unknown version throws
     * NoSuchVersionedObjectException.
     */
    public DocumentDO getDocumentData(ItemPath documentPath, int version)
            throws NoSuchVersionedObjectException {
        DocumentHelperLocal documentHelper = getDocumentHelper();
        return documentHelper.getDocumentData(documentPath, version);
    }

    /**
     * Passing checkForALM as false lets a caller read a version without the SCM-mode rejection;
     * the overload below always passes true.
     */
    public DocumentDO getDocumentData(DocumentVersionKey versionKey, boolean checkForALM)
            throws NoSuchObjectException {

        DocumentHelperLocal documentHelper = getDocumentHelper(checkForALM);
        return documentHelper.getDocumentData(versionKey);
    }

    public DocumentDO getDocumentData(DocumentVersionKey versionKey)
            throws NoSuchObjectException {

        return getDocumentData(versionKey, true);
    }

    /**
     * Passes no association; because validation is skipped for a null key, no configuration check
     * runs on a plain update.
     */
    public void setDocumentData(DocumentDO documentData)
            throws VersionMismatchException,
            NoSuchObjectException,
            InvalidUsernameException,
            FieldValueLengthException,
            InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        setDocumentDataWithAssociation(documentData, null, null);
    }

    public void setDocumentDataWithAssociation(DocumentDO documentData,
                                    ObjectKey associationKey,
                                    String associationDescriptionPrefix)
                                    throws VersionMismatchException,
            NoSuchObjectException,
            InvalidUsernameException,
            FieldValueLengthException,
            InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {

        // Unlike create, validation is skipped entirely when no key is given, so the "require
        // association on create" setting does not apply to updates.
        if (associationKey != null) {
            validateDocumentAssociation(associationKey, associationDescriptionPrefix);
        }

        DocumentHelperLocal documentHelper = getDocumentHelper();
        documentHelper.setDocumentData(documentData);

        // Reloads the document after the write, so the relationship is built from the stored
        // document's id rather than from the caller's copy.
        DocumentDO updatedDocument =  getDocumentData(documentData.getPath());

        if (associationKey != null) {
            // Passing false makes createOrUpdateRelationship keep the existing relationship
            // comment when the prefix is empty.
            createOrUpdateRelationship(associationKey, associationDescriptionPrefix, updatedDocument, false);
        }
    }

    public void setDocumentFolderData(DocumentFolderDO documentFolderData)
            throws VersionMismatchException,
            NoSuchObjectException {

        DocumentFolderHelperLocal documentFolderHelper = getDocumentFolderHelper();
        documentFolderHelper.setDocumentFolderData(documentFolderData);
    }

    public DocumentList listDocuments(FolderPath folderPath,
                                      Filter filters)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {

        // Passes false and true in the positions that the project overload uses for
        // includeChildren and currentVersions, and makes no ALM check here, unlike that overload.
        return DocumentListQuery.executeQuery(folderPath, false, true, filters);
    }

    public DocumentList listDocuments(ProjectPath projectPath,
                                      Filter filters,
                                      boolean includeChildren,
                                      boolean currentVersions)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {

        // Rejects SCM-mode users before any query runs.
        verifyALMUser();

        return DocumentListQuery.executeQuery(projectPath, includeChildren, currentVersions, filters);

    }

    public DocumentList listDocumentVersions(ItemPath itemPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Rejects SCM-mode users before listing the versions of the single document at itemPath.
        verifyALMUser();

        return DocumentListQuery.executeQuery(itemPath, filters, true);
    }

    public DocumentList searchDocuments(FolderPath folderPath,
                                        boolean currentVersionsOnly,
                                        Filter filterSet)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {

        // make sure we've got the right RBAC parameters
        // in the combined filters
        if (filterSet instanceof FilterCombiner) {
            // The equals test below tells the combiner whether the search starts at the project's
            // document application folder named "root". Filters of any other type receive no RBAC
            // parameters.
            FolderPath documentRootFolderPath =
                    new FolderPath(DocManApplication.getApplicationFolder(folderPath.getProjectPath()), "root");
            ((FilterCombiner)filterSet).setRBACParameters(folderPath,
                folderPath.getProjectPath(),
                DocumentType.CATEGORY_VIEW.VIEW,
                DocumentListFilter.FOLDER_PATH_STRING,
                DocumentListFilter.PROJECT_PATH_STRING, folderPath.equals(documentRootFolderPath),
                true);
        }
        // The folder helper getter performs the ALM check, so searches whose filter is not a
        // combiner still go through it.
        DocumentFolderHelperLocal helper = getDocumentFolderHelper();
        return helper.searchDocuments(folderPath, currentVersionsOnly, filterSet);
    }

    public void deleteDocument(ItemPath documentPath) {
        verifyALMUser();

        CoreService coreService = ServiceUtil.getCoreService();
        ItemKey documentId = coreService.getItemKey(documentPath);

        try {
            // Open reviews are closed first with status "final". Any checked failure aborts the
            // delete as SfSystemException, but reviews already closed before the failure stay
            // closed.
            closeReviews(documentPath);
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidDocumentStatusException e) {
            throw new SfSystemException(e);
        }

        try {
            // The item is deleted only after every open review closed without error; a missing
            // item at this point becomes SfSystemException.
            coreService.deleteItem(documentId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Closes only rows whose status equals "open"; reviews in any other state are left as they
     * are. Each close goes through closeReview, so the review helper getter's ALM check runs once
     * per closed review.
     */
    private void closeReviews(ItemPath documentPath)
            throws RBACPermissionDeniedException, NoSuchObjectException, InvalidDocumentStatusException {

        List reviews = listReviews(documentPath);

        Iterator iterator = reviews.iterator();
        while (iterator.hasNext()) {
            DocumentReviewRow row = (DocumentReviewRow)iterator.next();
            if (row.getStatus().equals("open")) {
                closeReview(row.getId(), "final");
            }
        }
    }

    public void moveDocument(ItemPath documentPath, FolderPath destinationPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException {

        DocumentHelperLocal documentHelper = getDocumentHelper();
        // The ALM check runs in the document helper getter; the status and permission exceptions
        // come from the helper's move.
        documentHelper.moveDocument(documentPath, destinationPath);
    }

    public DocumentFolderDO createDocumentFolder(FolderPath parentFolderPath,
                                                 String name,
                                                 String title,
                                                 String description)
            throws ObjectAlreadyExistsException,
            NoSuchObjectException,
            InvalidNameException {

        // Reported as NoSuchObjectException on the project path, so to callers a project group
        // appears to have no place for document folders.
        if (parentFolderPath.getProjectPath().isProjectGroup()) {
            // document folders can't be created in a project group
             throw new NoSuchObjectException(parentFolderPath.getProjectPath());
        }

        DocumentFolderHelperLocal helper = getDocumentFolderHelper();
        // Name validation, duplicate detection and parent lookup happen in the helper, which is
        // where the declared exceptions come from.
        DocumentFolderDO documentFolderData = helper.createDocumentFolder(parentFolderPath, name, title, description);

        // return the new document folder data
        return documentFolderData;
    }

    public DocumentFolderList listDocumentFolders(FolderPath folderPath,
                                                  Filter filters,
                                                  boolean includeChildren)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        DocumentFolderHelperLocal helper = getDocumentFolderHelper();
        return helper.listDocumentFolders(folderPath, filters, includeChildren);
    }

    public DocumentFolderList listDocumentFolders(FolderPath folderPath,
                                                  Filter filters,
                                                  boolean includeChildren,
                                                  boolean returnFoldersWithoutCreatePermission)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        DocumentFolderHelperLocal helper = getDocumentFolderHelper();
        // returnFoldersWithoutCreatePermission is passed straight to the helper; the
        // three-argument overload leaves that choice to the helper's own default.
        return helper.listDocumentFolders(folderPath, filters, includeChildren,
                returnFoldersWithoutCreatePermission);
    }

    public DocumentFolderList listDocumentFoldersBasic(ProjectPath projectPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        // Gets the helper with checkForALM false, so SCM-mode users are not rejected; the no-RBAC
        // listing below does the same.
        DocumentFolderHelperLocal helper = getDocumentFolderHelper(false);
        return helper.listDocumentFoldersBasic(projectPath, filters);
    }

    public DocumentFolderList listDocumentFoldersNoRbacCheck(ProjectPath projectPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        DocumentFolderHelperLocal helper = getDocumentFolderHelper(false);
        return helper.listDocumentFoldersNoRbacCheck(projectPath, filters);
    }

    public DocumentFolderDO getDocumentFolderData(FolderPath folderPath) {
        DocumentFolderHelperLocal helper = getDocumentFolderHelper();
        return helper.getDocumentFolderData(folderPath);
    }

    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject)
            throws NoSuchVersionedObjectException {
        // Goes through the checked getter, so SCM-mode users are rejected before the key lookup.
        return getDocumentHelper().getVersionedObjectKey(versionedObject);
    }

    public VersionedObject getVersionedObject(ObjectKey objectKey)
            throws NoSuchObjectException {

        // Keys of any type other than document version are wrapped with version 0 without calling
        // the helper; for example, a document folder key returns VersionedObject(key, 0). Only
        // document version keys are cast and resolved by the helper.
        ObjectType objectType = objectKey.getObjectType();
        if (!objectType.equals(DocumentVersionType.getType())) {
            return new VersionedObject(objectKey, 0);
        }

        DocumentVersionKey documentVersionKey = (DocumentVersionKey)objectKey;
        return getDocumentHelper().getVersionedObject(documentVersionKey);
    }

    public DocumentReviewDO createReview(ItemPath path,
                                         int version,
                                         String subject,
                                         String description,
                                         Date dueDate,
                                         String[] requiredReviewers,
                                         String[] optionalReviewers,
                                         boolean attachVersion)
            throws ReviewerRequiredException,
            InvalidUsernameException,
            ObjectAlreadyExistsException,
            InvalidOptionalReviewerException,
            InvalidDueDateException {

        // Reviewer, due-date and duplicate rules are enforced in the review helper, which raises
        // the declared exceptions; this method adds only the ALM check done by the getter.
        return getDocumentReviewHelper()
                .createReview(path, version, subject, description, dueDate, requiredReviewers,
                optionalReviewers, attachVersion);
    }

    public DocumentReviewDO getDocumentReviewData(DocumentReviewKey documentReviewKey)
            throws NoSuchObjectException, InvalidPathException {

       // Defaults to checking the ALM user; the overload below lets callers skip that check.
       return getDocumentReviewData(documentReviewKey, true);
    }

    public DocumentReviewDO getDocumentReviewData(DocumentReviewKey documentReviewKey,
        boolean checkForALM)
            throws NoSuchObjectException, InvalidPathException {

        // Passing checkForALM as false returns the review data even for a user in SCM mode.
        DocumentReviewHelperLocal helper = getDocumentReviewHelper(checkForALM);
        return helper.getDocumentReviewData(documentReviewKey);
    }

    public UserList getRequiredReviewers(DocumentReviewKey id) {
        return getDocumentReviewHelper().getRequiredReviewers(id);
    }

    public UserList getOptionalReviewers(DocumentReviewKey id) {
        return getDocumentReviewHelper().getOptionalReviewers(id);
    }

    public UserList getOutstandingRequiredReviewers(DocumentReviewKey id) {
        return getDocumentReviewHelper().getOutstandingRequiredReviewers(id);
    }

    public UserList getOutstandingOptionalReviewers(DocumentReviewKey id) {
        return getDocumentReviewHelper().getOutstandingOptionalReviewers(id);
    }


    public boolean hasActiveReviews(ItemPath path)
            throws RBACPermissionDeniedException {

        // Goes through the checked review helper getter; only the RBAC exception is declared here.
        return getDocumentReviewHelper().hasActiveReviews(path);
    }

    public DocumentReviewList listReviews(ItemPath path)
            throws RBACPermissionDeniedException {
        // The returned list holds DocumentReviewRow entries, which closeReviews casts when it
        // iterates.
        return getDocumentReviewHelper().listReviews(path);
    }

    /**
     * @param documentPath Document path
     * @param key          The review the reminder is sent for.
     * @param body         The body of the email message
     * @param attachVersion Whether the document version will be attached.
     * @throws NoSuchObjectException No such review or no such document
     */
    public void sendReviewReminderEmail(ItemPath documentPath,
                                        DocumentReviewKey key,
                                        String body,
                                        boolean attachVersion) throws NoSuchObjectException {

        // Body and attachVersion go to the helper unchanged; NoSuchObjectException covers both an
        // unknown review and an unknown document.
        getDocumentReviewHelper().sendReviewReminderEmail(documentPath, key, body, attachVersion);
    }

    public void validateDocumentVersion(DocumentVersionKey documentVersionKey)
            throws NoSuchObjectException {

        // Throws NoSuchObjectException for an unknown version key; nothing is returned on success.
        getDocumentHelper().validateDocumentVersion(documentVersionKey);
    }

    public void validateDocumentReview(DocumentReviewKey documentReviewKey)
            throws NoSuchObjectException {

        getDocumentReviewHelper().validateDocumentReview(documentReviewKey);
    }

    public void closeReview(DocumentReviewKey id, String newStatus)
            throws NoSuchObjectException,
            InvalidDocumentStatusException {
        // newStatus is passed through as given; deleting a document uses "final" here for each
        // open review.
        getDocumentReviewHelper().closeReview(id, newStatus);
    }

    public boolean isReviewer(DocumentReviewKey documentReviewKey, String username, boolean checkForALM)
            throws NoSuchObjectException {

        // Passing checkForALM as false answers for SCM-mode callers too; the two-argument overload
        // always checks.
        DocumentReviewHelperLocal helper = getDocumentReviewHelper(checkForALM);
        return helper.isReviewer(documentReviewKey, username);
    }

    public boolean isReviewer(DocumentReviewKey documentReviewKey, String username)
            throws NoSuchObjectException {

        return isReviewer(documentReviewKey, username, true);
    }

    public void submitReviewResponse(DocumentReviewKey documentReviewKey,
                                     String comment,
                                     StoredFileDO storedFile)
            throws NoSuchObjectException {

        // A single file is wrapped in a one-element array, so the helper always receives either an
        // array or null.
        if (storedFile != null) {
            StoredFileDO storedFiles[] = new StoredFileDO[]{storedFile};
            submitReviewResponse(documentReviewKey, comment, storedFiles);
        } else {
            // The cast picks the array overload: a bare null would match both overloads, and a
            // null cast to StoredFileDO would call this method again.
            submitReviewResponse(documentReviewKey, comment, (StoredFileDO[]) null);
        }
    }

    public void submitReviewResponse(DocumentReviewKey documentReviewKey,
                                     String comment,
                                     StoredFileDO[] storedFiles)
            throws NoSuchObjectException {

        getDocumentReviewHelper().submitReviewResponse(documentReviewKey, comment, storedFiles);
    }

    public ReviewResponseList listReviewResponses(DocumentReviewKey documentReviewKey) {
        return getDocumentReviewHelper().listReviewResponses(documentReviewKey);
    }

    public void editReview(DocumentReviewKey reviewKey,
                           String subject,
                           String[] requiredReviewers,
                           String[] optionalReviewers,
                           Date dueDate)
            throws NoSuchObjectException,
            InvalidOptionalReviewerException,
            InvalidUsernameException,
            InvalidDueDateException,
            VersionMismatchException {

        // Any of the declared exceptions comes from the helper, including VersionMismatchException
        // when the review changed since it was read.
        getDocumentReviewHelper().editReview(reviewKey, subject, requiredReviewers,
                optionalReviewers, dueDate);
    }

    public CreatedReviewList listCreatedReviews(ProjectPath projectPath,
                                                String username,
                                                Filter filters,
                                                int returnLimit)
        throws SearchQuerySyntaxException {

        // returnLimit and filters are passed unchanged; the search syntax error comes from the
        // helper's query.
        return getDocumentReviewHelper().listCreatedReviews(projectPath, username, filters, returnLimit);
    }

    public OutstandingReviewList listOutstandingReviews(ProjectPath projectPath,
                                                        String username,
                                                        Filter filters,
                                                        int returnLimit)
            throws SearchQuerySyntaxException, InvalidUsernameException {

        // An unknown username is reported by the helper as InvalidUsernameException.
        return getDocumentReviewHelper().listOutstandingReviews(projectPath, username, filters, returnLimit);
    }

    public void removeDocumentReviewer(UserDO userDO) {
        // Requests the helper with false, so removing a reviewer works without the ALM check.
        getDocumentReviewHelper(false).removeDocumentReviewer(userDO);
    }

    public void setDocumentFolderDisplayOrder(
        FolderPath parentFolderPath,
        DocumentFolderKey[] documentFolderKeys) {

        try {
            FolderHelperLocal helper = getFolderHelper();
            // Resolving the parent key can throw NoSuchObjectException, which is rethrown
            // unchecked because this method declares no checked exceptions; getFolderHelper also
            // runs the ALM check first.
            FolderKey parentKey = ServiceUtil.getCoreService().getFolderKey(parentFolderPath);
            helper.updateFolderDisplayPosition(parentKey, documentFolderKeys);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {

        // Passes the project and root folder keys to the helper without the ALM check.
        getDocumentHelper(false).initialize(projectId, rootFolderId);
    }

    // private helper methods

    private DocumentHelperLocal getDocumentHelper() {
        // Defaults to checkForALM true, so every caller of this overload rejects SCM-mode users.
        return getDocumentHelper(true);
    }

    private DocumentHelperLocal getDocumentHelper(boolean checkForALM) {
        if (checkForALM) {
            verifyALMUser();
        }

        // The lookup happens only while the field is null, so later calls reuse the first helper
        // instance; the ALM check above still runs on every call that asks for it.
        if (mDocumentHelper == null) {
            mDocumentHelper = ServiceLocator.INSTANCE.getDocumentHelperLocal();
        }

        return mDocumentHelper;
    }

    /**
     * Always runs the ALM check. A CreateException from the local home is wrapped in
     * SfSystemException; once created, the helper is cached and create is not called again.
     */
    private RelationshipHelperLocal getRelationshipHelper() {
        verifyALMUser();

        try {

            if (mRelationshipHelper == null) {
                mRelationshipHelper = RelationshipHelperUtil.localHome().create();
            }
            return mRelationshipHelper;
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
    }

    private DocumentFolderHelperLocal getDocumentFolderHelper(boolean checkForALM) {
        if (checkForALM) {
            verifyALMUser();
        }

        // Same lazy lookup as the document helper: filled once through the service locator, then
        // reused.
        if (mDocumentFolderHelper == null) {
            mDocumentFolderHelper = ServiceLocator.INSTANCE.getDocumentFolderHelperLocal();
        }

        return mDocumentFolderHelper;
    }

    /**
     * Calls verifyALMUser itself and then delegates with true, so the check runs twice on each
     * call.
     */
    private DocumentFolderHelperLocal getDocumentFolderHelper() {
        verifyALMUser();
        return getDocumentFolderHelper(true);
    }

    private DocumentReviewHelperLocal getDocumentReviewHelper() {
        return getDocumentReviewHelper(true);
    }

    private DocumentReviewHelperLocal getDocumentReviewHelper(boolean checkForALM) {

        if (checkForALM) {
            verifyALMUser();
        }

        // Looked up only while the field is null, so every review call after the first reuses the
        // same helper.
        if (mDocumentReviewHelper == null) {
            mDocumentReviewHelper = ServiceLocator.INSTANCE.getDocumentReviewHelperLocal();
        }

        return mDocumentReviewHelper;
    }

    private FolderHelperLocal getFolderHelper() {
        // Always runs the ALM check; a CreateException from the folder helper home is rethrown as
        // SfSystemException.
        verifyALMUser();

        try {
            if (mFolderHelper == null) {
                mFolderHelper = FolderHelperUtil.localHome().create();
            }
            return mFolderHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Checks a proposed association against the current configuration: whether one is required,
     * which object type is allowed, and whether a tracker artifact must still be open.
     */
    private void validateDocumentAssociation(ObjectKey associationKey, String associationDescription) throws InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        // get configuration settings
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        // Configuration is fetched from the service on each call, so the settings read below
        // reflect the current configuration.
        ConfigurationDO configurationDO = configurationService.getConfiguration();

        boolean requireAssociationOnDocumentCreate =
                configurationDO.getRequireAssociationOnDocumentCreate();

        // check if the association object key is null
        if (requireAssociationOnDocumentCreate && associationKey == null) {
            // The exception carries the description, since there is no key to report in this case.
            throw new InvalidDocumentAssociationException(associationDescription);
        }

        if (associationKey != null) {
            String allowedAssociationType =
                    configurationDO.getAllowedAssociationTypeOnDocumentCreate();
            // Only the "TrackerArtifact" setting adds further checks; with any other value, a
            // non-null key passes without inspection.
            if ("TrackerArtifact".equals(allowedAssociationType)) {
                // get the artifact DO and check to see if the artifact's status
                // is OPEN
                TrackerService trackerService = ServiceUtil.getTrackerService();
                try {
                    // The cast throws ClassCastException when the key is not an artifact key, and
                    // the catch below turns that into InvalidDocumentAssociationException.
                    ArtifactDO artifactDO =
                            trackerService.getArtifactData((ArtifactKey)associationKey);
                    boolean requireArtifactIsOpenOnDocumentAssociation =
                            configurationDO.getRequireArtifactToBeOpenOnDocumentAssociation();
                    if (requireArtifactIsOpenOnDocumentAssociation) {
                        // An artifact counts as closed only when its status class is "Close"; any
                        // other class, including null, counts as open.
                        boolean isArtifactClosed = "Close".equals(artifactDO.getStatusClass());
                        if (isArtifactClosed) {
                            // This status exception is not caught by either catch below, so it
                            // reaches the caller unchanged.
                            throw new InvalidDocumentAssociationStatusException(
                                    artifactDO.getId().getGuid());
                        }
                    }
                } catch (ClassCastException e) {
                    throw new InvalidDocumentAssociationException(e.getMessage());
                } catch (NoSuchObjectException e) {
                    throw new InvalidDocumentAssociationException(e.getMessage());
                }
            }
        }
    }

    private void verifyALMUser() {
        AccessControlService acs = ServiceUtil.getAccessControlService();
        // Every public path that must be ALM-only ends up here, usually through a helper getter
        // called with checkForALM true.
        if (acs.isUserInScmMode()) {
            throw new SfSystemException("User must be an ALM user");
        }
    }

    /**
     * Links the document to associationKey with a generic relationship. On create, the comment is
     * used as given; on update, an empty comment reuses the comment of the existing link.
     */
    private void createOrUpdateRelationship(ObjectKey associationKey,
                                            String associationComment,
                                            DocumentDO documentData,
                                            boolean isCreate) throws InvalidDocumentAssociationException {

        RelationshipHelperLocal relationshipHelper = getRelationshipHelper();
        try {
            if (isCreate) {
                 // Create uses associationComment exactly as given, even when it is empty or null.
                 relationshipHelper.createRelationship(documentData.getId(),
                        associationKey, GenericRelationship.getRelationship(), associationComment);
            } else {

                ObjectKey srcObject = documentData.getId();
                String comment = associationComment;
                // Stays empty if no matching relationship is found, so the recreated relationship
                // then gets an empty comment.
                String oldComment = "";

                // during an update, an empty associationComment means the comment
                // is not being changed, so look up the existing comment before
                // the relationship is created again.
                if (StringUtil.isEmpty(associationComment)) {

                    // iterate over the list of relationships for the document until
                    // we find a matching association
                    GenericRelationshipList list = relationshipHelper.listGenericRelationships(srcObject);
                    for (int i = 0; i < list.size(); i++) {
                        GenericRelationshipRow row = (GenericRelationshipRow)list.get(i);
                        // Matches a relationship in either direction, document to key or key to
                        // document. Only the first match is used, and its forward description is
                        // taken.
                        if ((row.getOriginId().equals(srcObject) && row.getTargetId().equals(
                                associationKey)) ||
                                (row.getOriginId().equals(associationKey) && row.getTargetId().equals(
                                        srcObject))) {
                            oldComment = row.getForwardDescription();
                            break;
                        }
                    }
                    comment = oldComment;
                }

                // The relationship is created again with the chosen comment; for example, an
                // update with an empty prefix and an existing comment X reuses X.
                relationshipHelper.createRelationship(documentData.getId(),
                        associationKey, GenericRelationship.getRelationship(), comment);
            }
        } catch (InvalidRelationshipException e) {
            // Relationship failures are reported as association errors that keep the original
            // message.
            throw new InvalidDocumentAssociationException(e.getMessage());
        } catch (NoSuchObjectException e) {
            throw new InvalidDocumentAssociationException(e.getMessage());
        }

    }


}
