/*
 * Remote EJB 2.x component interface for the document manager, covering document folders,
 * documents and their versions, and document reviews with their reviewers and responses. Callers
 * get an instance from DocManRemoteHome.create(), and DocManUtil.getHome locates that home through
 * JNDI. Every method takes the caller's UserSessionKey as its first argument and declares
 * InvalidSessionKeyException and RemoteException. Every method that takes a Filter also declares
 * SearchQuerySyntaxException. Documents are addressed by ItemPath or DocumentVersionKey, folders
 * by FolderPath, project-wide listings by ProjectPath, and reviews by DocumentReviewKey.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

import javax.ejb.EJBObject;

/**
 * Extending EJBObject makes this the remote client view of the bean. The EJB 2.x rules therefore
 * require RemoteException on each method, which is why it ends every throws clause below.
 */
public interface DocManRemote extends EJBObject {
    /**
     * Takes only the folder's path and declares RBACPermissionDeniedException besides the session
     * and remote failures.
     */
    void deleteDocumentFolder(UserSessionKey sessionKey,
                              FolderPath path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * The destination is given only as a parent FolderPath, so there is no parameter for renaming
     * the folder as part of the move.
     */
    void moveDocumentFolder(UserSessionKey sessionKey,
                            FolderPath path,
                            FolderPath newParentPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * The content bytes are not part of the call. The content is referred to by the GuidKey
     * contentKey and described by contentName, contentType, contentSize and contentChecksum, while
     * relationship and deleteOriginalFile are passed through as given.
     */
    DocumentDO createDocument(UserSessionKey sessionKey,
                              FolderPath folderPath,
                              String name,
                              String documentTitle,
                              String description,
                              Locale locale,
                              String contentType,
                              String contentName,
                              GuidKey contentKey,
                              long contentSize,
                              String contentChecksum,
                              String relationship,
                              boolean deleteOriginalFile)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes the same parameters as createDocument plus associatedObjectKey and associationType,
     * and declares an identical throws list, so callers can switch between the two without
     * changing their error handling.
     */
    DocumentDO createDocumentWithAssociation(UserSessionKey sessionKey,
                                             FolderPath folderPath,
                                             String name,
                                             String documentTitle,
                                             String description,
                                             Locale locale,
                                             String contentType,
                                             String contentName,
                                             GuidKey contentKey,
                                             long contentSize,
                                             String contentChecksum,
                                             String relationship,
                                             boolean deleteOriginalFile,
                                             ObjectKey associatedObjectKey,
                                             String associationType)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException, RemoteException;

    /**
     * getDocumentData has four overloads: item path alone, item path with an int version, and
     * DocumentVersionKey with or without includeFields. This one is the only overload that
     * declares no not-found exception.
     */
    DocumentDO getDocumentData(UserSessionKey sessionKey,
                               ItemPath itemPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds an int version to the item path and declares NoSuchVersionedObjectException alongside
     * the session and remote failures.
     */
    DocumentDO getDocumentData(UserSessionKey sessionKey,
                               ItemPath itemPath,
                               int version)
            throws NoSuchVersionedObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Addresses one version directly by DocumentVersionKey and declares NoSuchObjectException. The
     * includeFields flag is the only difference from the two-argument key overload.
     */
    DocumentDO getDocumentData(UserSessionKey sessionKey,
                               DocumentVersionKey versionKey,
                               boolean includeFields)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Key-based form without includeFields, declaring the same exceptions as the three-argument
     * form above.
     */
    DocumentDO getDocumentData(UserSessionKey sessionKey,
                               DocumentVersionKey versionKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a complete DocumentDO rather than separate field values. Of its declared exceptions,
     * VersionMismatchException, NoSuchObjectException, InvalidUsernameException and
     * FieldValueLengthException do not appear on createDocument.
     */
    void setDocumentData(UserSessionKey sessionKey,
                         DocumentDO versionData)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException,
            InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Adds associatedObjectKey and associationType to setDocumentData, with exactly the same
     * throws list.
     */
    void setDocumentDataWithAssociation(UserSessionKey sessionKey,
                                        DocumentDO versionData,
                                        ObjectKey associatedObjectKey,
                                        String associationType)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException,
            InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Folder counterpart of setDocumentData: it takes a whole DocumentFolderDO and declares
     * VersionMismatchException and NoSuchObjectException.
     */
    void setDocumentFolderData(UserSessionKey sessionKey,
                               DocumentFolderDO folderData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists documents in one folder through a Filter. searchDocuments adds a recursive flag to the
     * same inputs, and listDocumentVersions takes one item's path instead of a folder.
     */
    DocumentList listDocuments(UserSessionKey sessionKey,
                               FolderPath folderPath,
                               Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    DocumentList listDocumentVersions(UserSessionKey sessionKey,
                                      ItemPath itemPath,
                                      Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Differs from listDocuments only in the recursive flag, and both declare the same exceptions.
     */
    DocumentList searchDocuments(UserSessionKey sessionKey,
                                 FolderPath folderPath,
                                 boolean recursive,
                                 Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only the item path and, unlike moveDocument and deleteDocumentFolder, declares no
     * RBACPermissionDeniedException.
     */
    void deleteDocument(UserSessionKey sessionKey,
                        ItemPath itemPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The target is given only as a FolderPath with no new name. It declares
     * InvalidDocumentStatusException in addition to the permission failure.
     */
    void moveDocument(UserSessionKey sessionKey,
                      ItemPath itemPath,
                      FolderPath newFolderPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Besides the parent FolderPath it takes both a name and a separate String path. It declares
     * ObjectAlreadyExistsException, NoSuchObjectException and InvalidNameException.
     */
    DocumentFolderDO createDocumentFolder(UserSessionKey sessionKey,
                                          FolderPath parentPath,
                                          String name,
                                          String path,
                                          String description)
            throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * The four-argument form has no includeEmpty flag. The five-argument overload below adds it
     * and declares the same exceptions.
     */
    DocumentFolderList listDocumentFolders(UserSessionKey sessionKey,
                                           FolderPath parentPath,
                                           Filter filter,
                                           boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    DocumentFolderList listDocumentFolders(UserSessionKey sessionKey,
                                           FolderPath parentPath,
                                           Filter filter,
                                           boolean recursive,
                                           boolean includeEmpty)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a ProjectPath instead of a parent FolderPath and has no recursive flag.
     * listDocumentFoldersNoRbacCheck has the same parameters and the same throws list.
     */
    DocumentFolderList listDocumentFoldersBasic(UserSessionKey sessionKey,
                                                ProjectPath projectPath,
                                                Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    DocumentFolderList listDocumentFoldersNoRbacCheck(UserSessionKey sessionKey,
                                                      ProjectPath projectPath,
                                                      Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns one folder's DocumentFolderDO by path and declares no not-found exception.
     */
    DocumentFolderDO getDocumentFolderData(UserSessionKey sessionKey,
                                           FolderPath folderPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Reviewers are passed as two String arrays, required and optional, with a Date and an int
     * type. The throws list names exceptions for required reviewers, optional reviewers,
     * usernames, the due date and an existing object, and sendEmail is passed as given.
     */
    DocumentReviewDO createReview(UserSessionKey sessionKey,
                                  ItemPath itemPath,
                                  int type,
                                  String name,
                                  String description,
                                  Date dueData,
                                  String[] requiredReviewers,
                                  String[] optionalReviewers,
                                  boolean sendEmail)
            throws ReviewerRequiredException, InvalidUsernameException,
            ObjectAlreadyExistsException, InvalidOptionalReviewerException,
            InvalidDueDateException, InvalidSessionKeyException, RemoteException;

    /**
     * The two overloads differ only in includeDetails. Both declare NoSuchObjectException and
     * InvalidPathException.
     */
    DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey,
                                           DocumentReviewKey reviewKey)
            throws NoSuchObjectException, InvalidPathException, InvalidSessionKeyException, RemoteException;

    DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey,
                                           DocumentReviewKey reviewKey,
                                           boolean includeDetails)
            throws NoSuchObjectException, InvalidPathException, InvalidSessionKeyException, RemoteException;

    /**
     * There are four reviewer queries, covering required or optional reviewers and all or
     * outstanding ones. Each returns a UserList for one review key and declares only session and
     * remote failures.
     */
    UserList getRequiredReviewers(UserSessionKey sessionKey,
                                  DocumentReviewKey reviewKey)
            throws InvalidSessionKeyException, RemoteException;

    UserList getOptionalReviewers(UserSessionKey sessionKey,
                                  DocumentReviewKey reviewKey)
            throws InvalidSessionKeyException, RemoteException;

    UserList getOutstandingRequiredReviewers(UserSessionKey sessionKey,
                                             DocumentReviewKey reviewKey)
            throws InvalidSessionKeyException, RemoteException;

    UserList getOutstandingOptionalReviewers(UserSessionKey sessionKey,
                                             DocumentReviewKey reviewKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * hasActiveReviews and listReviews take the document's ItemPath rather than a review key, and
     * both declare RBACPermissionDeniedException.
     */
    boolean hasActiveReviews(UserSessionKey sessionKey,
                             ItemPath itemPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    DocumentReviewList listReviews(UserSessionKey sessionKey,
                                   ItemPath itemPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes both the document's item path and the review key. The comment and the ccOwner flag are
     * passed as given.
     */
    void sendReviewReminderEmail(UserSessionKey sessionKey,
                                 ItemPath itemPath,
                                 DocumentReviewKey reviewKey,
                                 String comment,
                                 boolean ccOwner)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares InvalidDocumentStatusException as well as NoSuchObjectException for the given
     * review key.
     */
    void closeReview(UserSessionKey sessionKey,
                     DocumentReviewKey reviewKey,
                     String comment)
            throws NoSuchObjectException, InvalidDocumentStatusException, InvalidSessionKeyException, RemoteException;

    /**
     * The four-argument form adds includeOptionals, and the three-argument overload below omits
     * it. Both declare NoSuchObjectException.
     */
    boolean isReviewer(UserSessionKey sessionKey,
                       DocumentReviewKey reviewKey,
                       String username,
                       boolean includeOptionals)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    boolean isReviewer(UserSessionKey sessionKey,
                       DocumentReviewKey reviewKey,
                       String username)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Overloaded for a single StoredFileDO or an array of them. Both forms declare the same
     * exceptions.
     */
    void submitReviewResponse(UserSessionKey sessionKey,
                              DocumentReviewKey reviewKey,
                              String comment,
                              StoredFileDO file)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    void submitReviewResponse(UserSessionKey sessionKey,
                              DocumentReviewKey reviewKey,
                              String comment,
                              StoredFileDO[] files)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists the responses for one review key and declares only session and remote failures.
     */
    ReviewResponseList listReviewResponses(UserSessionKey sessionKey,
                                           DocumentReviewKey reviewKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Unlike createReview, it has no name, type or sendEmail parameter. It declares
     * VersionMismatchException and NoSuchObjectException, but not ReviewerRequiredException or
     * ObjectAlreadyExistsException.
     */
    void editReview(UserSessionKey sessionKey,
                    DocumentReviewKey reviewKey,
                    String description,
                    String[] requiredReviewers,
                    String[] optionalReviewers,
                    Date dueDate)
            throws NoSuchObjectException, InvalidOptionalReviewerException,
            InvalidUsernameException, InvalidDueDateException, VersionMismatchException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Project-wide review listing for one username, bounded by maxResults. listOutstandingReviews
     * shares these parameters but also declares InvalidUsernameException.
     */
    CreatedReviewList listCreatedReviews(UserSessionKey sessionKey,
                                         ProjectPath projectPath,
                                         String username,
                                         Filter filter,
                                         int maxResults)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    OutstandingReviewList listOutstandingReviews(UserSessionKey sessionKey,
                                                 ProjectPath projectPath,
                                                 String username,
                                                 Filter filter,
                                                 int maxResults)
            throws SearchQuerySyntaxException, InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a parent folder and an array of DocumentFolderKey values whose array order is the
     * order to apply.
     */
    void setDocumentFolderDisplayOrder(UserSessionKey sessionKey,
                                       FolderPath parentPath,
                                       DocumentFolderKey[] orderedKeys)
            throws InvalidSessionKeyException, RemoteException;
}
