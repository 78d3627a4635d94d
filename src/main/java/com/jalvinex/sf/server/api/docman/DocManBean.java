/*
 * Exposes folder, document, version and review operations as session-bean methods, each of which
 * wraps exactly one call to the DocumentService that ServiceManager returns for the name
 * "DocumentService". Every business method follows the same path. It looks up the document
 * service, obtains the core service, and hands the caller's session key to
 * checkAndSetTransactionContext. It then passes the remaining arguments unchanged to the matching
 * service method and returns its result as is. On a caught failure it logs the exception, marks
 * the container transaction rollback-only through the stored session context, and rethrows the
 * same object. The outer finally clears the transaction context only when this call set it, and
 * the container must call setSessionContext before any business method fails.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.DocumentService;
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

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session EJB for the <code>DocMan</code> interface.
 *
 */
public abstract class DocManBean implements SessionBean {
    /**
     * Context handed in by the container, and null until setSessionContext runs. Every catch block
     * below calls setRollbackOnly on it, so setSessionContext must have run before any business
     * method can fail.
     */
    private SessionContext mSessionContext;
    /**
     * A single static logger shared by all instances. Expected, named failures log at debug and
     * any other RuntimeException at warn, each with the method name in the message and the
     * exception's stack trace.
     */
    private static Logger smLogger = Logger.getLogger(DocManBean.class);

    /**
     * Set the session state with a context.
     *
     * @param sessionContext the session context
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // Only stores the context for later rollback marking. No other state is touched here.
        mSessionContext = sessionContext;
    }

    /**
     * Passes folderPath unchanged to the document service's deleteDocumentFolder and returns
     * nothing, so success shows only as the absence of an exception. RBAC denials and path errors
     * get their own catches, which differ from the RuntimeException branch only in logging at
     * debug instead of warn.
     */
    public void deleteDocumentFolder(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        // Records whether this call set the transaction context. It starts false so that the
        // finally block skips cleanup when anything before checkAndSetTransactionContext fails.
        boolean transactionOpened = false;
        // Declared outside the try so the finally block can reach it. It stays null if the lookup
        // fails, which also stops the finally block from clearing anything.
        CoreService coreService = null;
        try {
            // The service is looked up by name on every call, not cached in a field. A
            // RuntimeException from the lookup, or a ClassCastException from the cast, reaches the
            // RuntimeException catch while coreService is still null.
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The session key is used only here. A true result means this call bound the
                // context and must clear it. On false the method leaves the existing context in
                // place. If the call throws, transactionOpened keeps its false value.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.deleteDocumentFolder(folderPath);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in deleteDocumentFolder", ex);
            // setRollbackOnly makes rollback the only possible outcome of the current container
            // transaction. The same exception object is then rethrown, so the client sees the
            // original type and message.
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             // InvalidPathException is caught ahead of RuntimeException, so a path error logs at
             // debug instead of warn. Otherwise it is handled like the RuntimeException branch.
             smLogger.debug("Exception in deleteDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             // Catches any unchecked failure not named above, including one raised by the lookups
             // before the delegate call. It is logged at warn and then marked and rethrown like
             // the others.
             smLogger.warn("RuntimeException in deleteDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            // Both conditions are needed. coreService is null when a lookup failed before it was
            // assigned, and transactionOpened is false when the context was not set by this call.
            // Example: getCoreService throws, coreService stays null, and nothing is cleared.
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes folderPath and destinationFolderPath, in that order, to the service's
     * moveDocumentFolder and returns nothing. The catch set is the same as for
     * deleteDocumentFolder, so a denied or bad-path move logs at debug and leaves the transaction
     * rollback-only.
     */
    public void moveDocumentFolder(UserSessionKey sessionKey, FolderPath folderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // Example: the caller's session already has a context from an enclosing call, so
                // this returns false. The move runs inside that context, and the finally block
                // leaves it in place instead of clearing it.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.moveDocumentFolder(folderPath, destinationFolderPath);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in moveDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in moveDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in moveDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            // Runs after both normal completion and a rethrow, so a context this call opened is
            // cleared either way before control leaves the method.
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }
    
    /**
     * Forwards all twelve content and metadata arguments, in the same order, to the service's
     * createDocument and returns the DocumentDO it produces. No argument is checked or defaulted
     * here, so null, empty or zero values such as fileSize reach the service unchanged.
     */
    public DocumentDO createDocument(UserSessionKey sessionKey, FolderPath folder, String title, String description, String versionComment, Locale locale, String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl, String status, boolean createLocked)
        throws InvalidDocumentContentException,
               InvalidDocumentAssociationException,
               InvalidDocumentAssociationStatusException,
               InvalidSessionKeyException {
        // On the normal path the return value is computed first, then the outer finally runs. A
        // context opened here is therefore cleared before the new DocumentDO reaches the caller.
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.createDocument(folder, title, description, versionComment, locale, mimeType, fileName, fileKey, fileSize, fileUrl, status, createLocked);
                
            }
            finally {
            }
        }
        catch (InvalidDocumentContentException ex) {
             // Example: the service throws InvalidDocumentContentException after
             // checkAndSetTransactionContext returned true. This branch logs at debug, marks
             // rollback and rethrows the same object, and the outer finally then clears the
             // context.
             smLogger.debug("Exception in createDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationException ex) {
             smLogger.debug("Exception in createDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationStatusException ex) {
             smLogger.debug("Exception in createDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in createDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in createDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same as createDocument, with associationKey and associationDescription appended as the last
     * two arguments of the service call. The catch clauses match createDocument one for one, so an
     * association failure marks the transaction rollback-only exactly as a content failure does.
     */
    public DocumentDO createDocumentWithAssociation(UserSessionKey sessionKey, FolderPath folder, String title, String description, String versionComment, Locale locale, String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl, String status, boolean createLocked, ObjectKey associationKey, String associationDescription)
        throws InvalidDocumentContentException,
               InvalidDocumentAssociationException,
               InvalidDocumentAssociationStatusException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The same session key check as in every other method. No association argument is
                // looked at before the service call, so a null associationKey goes through
                // unchanged.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.createDocumentWithAssociation(folder, title, description, versionComment, locale, mimeType, fileName, fileKey, fileSize, fileUrl, status, createLocked, associationKey, associationDescription);
                
            }
            finally {
            }
        }
        catch (InvalidDocumentContentException ex) {
             smLogger.debug("Exception in createDocumentWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationException ex) {
             // Association and association-status failures have separate catches with identical
             // bodies. Only the exception type that reaches the caller tells them apart, since the
             // log message is the same.
             smLogger.debug("Exception in createDocumentWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationStatusException ex) {
             smLogger.debug("Exception in createDocumentWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in createDocumentWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in createDocumentWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentPath to the service's one-argument getDocumentData and returns the DocumentDO
     * unchanged. Only path errors and runtime failures are caught, and even this read marks the
     * transaction rollback-only when it fails.
     */
    public DocumentDO getDocumentData(UserSessionKey sessionKey, ItemPath documentPath)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentData(documentPath);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            // A read that fails on a bad path still calls setRollbackOnly, so whatever else runs
            // in the same container transaction can then only roll back.
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that adds an int version with no range check. Example: a version of 0 or a negative
     * number is forwarded as is, and if the service reports NoSuchVersionedObjectException, this
     * method logs it at debug, marks rollback and rethrows it.
     */
    public DocumentDO getDocumentData(UserSessionKey sessionKey, ItemPath documentPath, int version)
        throws NoSuchVersionedObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentData(documentPath, version);
                
            }
            finally {
            }
        }
        catch (NoSuchVersionedObjectException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload keyed by DocumentVersionKey instead of a path, passing checkForALM straight
     * through. A missing key surfaces as NoSuchObjectException. The path catch is kept as in every
     * method, so an InvalidPathException from the service still logs at debug.
     */
    public DocumentDO getDocumentData(UserSessionKey sessionKey, DocumentVersionKey documentVersionKey, boolean checkForALM)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentData(documentVersionKey, checkForALM);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same lookup by DocumentVersionKey without the flag, calling the service's one-argument key
     * overload. Its error handling matches the flagged version, and all four getDocumentData
     * overloads log under the same name.
     */
    public DocumentDO getDocumentData(UserSessionKey sessionKey, DocumentVersionKey documentVersionKey)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentData(documentVersionKey);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes the edited DocumentDO to the service's setDocumentData and returns nothing. Together
     * with setDocumentDataWithAssociation, it has the most catch clauses in this class: nine,
     * covering version mismatch, missing object, bad username, field length, content, association,
     * association status, path and runtime failures.
     */
    public void setDocumentData(UserSessionKey sessionKey, DocumentDO documentDO)
        throws VersionMismatchException,
               NoSuchObjectException,
               InvalidUsernameException,
               FieldValueLengthException,
               InvalidDocumentContentException,
               InvalidDocumentAssociationException,
               InvalidDocumentAssociationStatusException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // If the context was already set by the caller, the update joins it. The finally
                // block then leaves that context untouched even after a failure here.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.setDocumentData(documentDO);
                
            }
            finally {
            }
        }
        catch (VersionMismatchException ex) {
             // Example: a DocumentDO whose version the service considers out of date makes it
             // throw VersionMismatchException. This branch logs at debug, marks the transaction
             // rollback-only and rethrows that exception to the caller.
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueLengthException ex) {
             // FieldValueLengthException is handled the same way as the others. Nothing here trims
             // or checks field lengths before the service sees the DocumentDO.
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentContentException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationStatusException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in setDocumentData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Performs the same update as setDocumentData, with associationKey and
     * associationDescriptionPrefix forwarded as the last two service arguments. Its nine catch
     * clauses mirror setDocumentData one for one, in the same order and with the same bodies.
     */
    public void setDocumentDataWithAssociation(UserSessionKey sessionKey, DocumentDO documentDO, ObjectKey associationKey, String associationDescriptionPrefix)
        throws VersionMismatchException,
               NoSuchObjectException,
               InvalidUsernameException,
               FieldValueLengthException,
               InvalidDocumentContentException,
               InvalidDocumentAssociationException,
               InvalidDocumentAssociationStatusException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The DocumentDO and association arguments are only read after this check, and
                // only by the service. None of them is inspected here.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.setDocumentDataWithAssociation(documentDO, associationKey, associationDescriptionPrefix);
                
            }
            finally {
            }
        }
        catch (VersionMismatchException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueLengthException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentContentException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentAssociationStatusException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in setDocumentDataWithAssociation", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes a DocumentFolderDO to the service's setDocumentFolderData. Only version mismatch,
     * missing object and path errors have their own catches. A checked exception newly thrown by
     * the service would need a throws entry or a catch here for the class to compile.
     */
    public void setDocumentFolderData(UserSessionKey sessionKey, DocumentFolderDO documentFolderDO)
        throws VersionMismatchException,
               NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // A failure inside checkAndSetTransactionContext leaves transactionOpened false.
                // The exception is then routed through the catches below like one thrown by the
                // service call.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.setDocumentFolderData(documentFolderDO);
                
            }
            finally {
            }
        }
        catch (VersionMismatchException ex) {
             smLogger.debug("Exception in setDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in setDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in setDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in setDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the DocumentList that the service's listDocuments builds from folderPath and
     * filters, with no filtering or copying here. A SearchQuerySyntaxException from the filters
     * and an RBAC denial are each logged at debug before the rollback marking.
     */
    public DocumentList listDocuments(UserSessionKey sessionKey, FolderPath folderPath, Filter filters)
        throws RBACPermissionDeniedException,
               SearchQuerySyntaxException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The filters object is passed to the service untouched after this check. A null
                // Filter reaches the service as null.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocuments(folderPath, filters);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (SearchQuerySyntaxException ex) {
             // The query-syntax failure is rolled back like a write failure, even though it comes
             // from a listing.
             smLogger.debug("Exception in listDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes itemPath and filters to the service's listDocumentVersions and returns its
     * DocumentList unchanged. It uses the same four catch clauses, in the same order, as
     * listDocuments.
     */
    public DocumentList listDocumentVersions(UserSessionKey sessionKey, ItemPath itemPath, Filter filters)
        throws RBACPermissionDeniedException,
               SearchQuerySyntaxException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The item path is not resolved or validated here. Any path problem surfaces only
                // from the service, through the InvalidPathException catch.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocumentVersions(itemPath, filters);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocumentVersions", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listDocumentVersions", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocumentVersions", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocumentVersions", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes folderPath, currentVersionsOnly and filters, in that order, to the service's
     * searchDocuments and returns the result unchanged. Failures follow the listDocuments
     * handling: query syntax, RBAC and path errors log at debug, and anything else unchecked logs
     * at warn.
     */
    public DocumentList searchDocuments(UserSessionKey sessionKey, FolderPath folderPath, boolean currentVersionsOnly, Filter filters)
        throws RBACPermissionDeniedException,
               SearchQuerySyntaxException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.searchDocuments(folderPath, currentVersionsOnly, filters);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in searchDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in searchDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in searchDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in searchDocuments", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentPath to the service's deleteDocument. Unlike deleteDocumentFolder it has no
     * RBAC catch, so only path errors take the debug branch and any other unchecked failure logs
     * at warn.
     */
    public void deleteDocument(UserSessionKey sessionKey, ItemPath documentPath)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.deleteDocument(documentPath);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in deleteDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             // Example: the service throws an IllegalStateException. It is logged at warn with its
             // stack trace, the transaction is marked, and the same IllegalStateException reaches
             // the caller.
             smLogger.warn("RuntimeException in deleteDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentPath and destinationFolderPath to the service's moveDocument and returns
     * nothing. InvalidDocumentStatusException, RBAC denial and path errors each log at debug
     * before the rollback marking and rethrow.
     */
    public void moveDocument(UserSessionKey sessionKey, ItemPath documentPath, FolderPath destinationFolderPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException,
            InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.moveDocument(documentPath, destinationFolderPath);
                
            }
            finally {
            }
        }
        catch (InvalidDocumentStatusException ex) {
             // The status exception comes only from the service call. Nothing in this method reads
             // a document's status.
             smLogger.debug("Exception in moveDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in moveDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in moveDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in moveDocument", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes parentFolderPath, name, title and description, in that order, to the service's
     * createDocumentFolder and returns the new DocumentFolderDO. ObjectAlreadyExistsException,
     * NoSuchObjectException and InvalidNameException from the service each take an identical
     * debug, rollback and rethrow branch.
     */
    public DocumentFolderDO createDocumentFolder(UserSessionKey sessionKey, FolderPath parentFolderPath, String name, String title, String description)
        throws ObjectAlreadyExistsException,
               NoSuchObjectException,
               InvalidNameException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The name is not trimmed, checked or compared with existing folders here. Any
                // rejection comes from the service as one of the exceptions caught below.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.createDocumentFolder(parentFolderPath, name, title, description);
                
            }
            finally {
            }
        }
        catch (ObjectAlreadyExistsException ex) {
             smLogger.debug("Exception in createDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in createDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidNameException ex) {
             smLogger.debug("Exception in createDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in createDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in createDocumentFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes parentFolderPath, filters and recursive to the service's three-argument
     * listDocumentFolders and returns the list unchanged. Here SearchQuerySyntaxException is
     * caught before RBAC denial. The order of those two catches has no effect, since their bodies
     * are the same.
     */
    public DocumentFolderList listDocumentFolders(UserSessionKey sessionKey, FolderPath parentFolderPath, Filter filters, boolean recursive)
        throws SearchQuerySyntaxException,
               RBACPermissionDeniedException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocumentFolders(parentFolderPath, filters, recursive);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that adds excludeFolderPath and calls the service's four-argument
     * listDocumentFolders. It logs with the same message as the overload above, so the log lines
     * do not tell the two calls apart.
     */
    public DocumentFolderList listDocumentFolders(UserSessionKey sessionKey, FolderPath parentFolderPath, Filter filters, boolean recursive, boolean excludeFolderPath)
        throws SearchQuerySyntaxException,
               RBACPermissionDeniedException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // Both overloads open and clear the context the same way. Which one the client
                // called changes only the service overload that runs.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocumentFolders(parentFolderPath, filters, recursive, excludeFolderPath);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocumentFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes a ProjectPath instead of a FolderPath and passes it with filters to the service's
     * listDocumentFoldersBasic. The DocumentFolderList is returned unchanged, and the catch set
     * matches the other folder listings.
     */
    public DocumentFolderList listDocumentFoldersBasic(UserSessionKey sessionKey, ProjectPath parentProjectPath, Filter filters)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocumentFoldersBasic(parentProjectPath, filters);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listDocumentFoldersBasic", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocumentFoldersBasic", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocumentFoldersBasic", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocumentFoldersBasic", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes projectPath and filters to the service's listDocumentFoldersNoRbacCheck. The session
     * key still goes through checkAndSetTransactionContext first, and
     * RBACPermissionDeniedException is still declared and caught like in the other listings.
     */
    public DocumentFolderList listDocumentFoldersNoRbacCheck(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters)
        throws SearchQuerySyntaxException,
               RBACPermissionDeniedException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The context is bound here just as for the other folder listings. The service
                // call that follows runs only after this check returns.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listDocumentFoldersNoRbacCheck(projectPath, filters);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listDocumentFoldersNoRbacCheck", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listDocumentFoldersNoRbacCheck", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listDocumentFoldersNoRbacCheck", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listDocumentFoldersNoRbacCheck", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the DocumentFolderDO that the service's getDocumentFolderData finds for folderPath.
     * With only the path and runtime catches, a failure logs at debug only when it is a path
     * error, and at warn otherwise.
     */
    public DocumentFolderDO getDocumentFolderData(UserSessionKey sessionKey, FolderPath folderPath)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentFolderData(folderPath);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentPath, currentVersion, reviewTitle, reviewDescription, dueDate, both reviewer
     * name arrays and attachDocument, in that order, to the service's createReview and returns the
     * DocumentReviewDO. The arrays are handed over as is, so whether empty arrays, null entries or
     * duplicate names are accepted is decided by the service.
     */
    public DocumentReviewDO createReview(UserSessionKey sessionKey, ItemPath documentPath, int currentVersion, String reviewTitle, String reviewDescription, Date dueDate, String[] requiredReviewers, String[] optionalReviewers, boolean attachDocument)
        throws ReviewerRequiredException,
               InvalidUsernameException,
               ObjectAlreadyExistsException,
               InvalidOptionalReviewerException,
               InvalidDueDateException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // currentVersion and dueDate are not compared with anything here. They reach the
                // service exactly as the client sent them once this check passes.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.createReview(documentPath, currentVersion, reviewTitle, reviewDescription, dueDate, requiredReviewers, optionalReviewers, attachDocument);
                
            }
            finally {
            }
        }
        catch (ReviewerRequiredException ex) {
             // Five review-specific checked exceptions each get an identical branch. A new one
             // added to the service contract needs a throws entry here, and a matching catch to
             // keep the rollback marking and debug log.
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (ObjectAlreadyExistsException ex) {
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidOptionalReviewerException ex) {
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDueDateException ex) {
             // InvalidDueDateException comes from the service alone. This method does no date
             // arithmetic or comparison with the current time.
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in createReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentReviewKey to the service's getDocumentReviewData and returns the
     * DocumentReviewDO. Unlike most methods, InvalidPathException appears in the throws clause,
     * but it is caught, logged and rethrown the same way as everywhere else.
     */
    public DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey)
        throws NoSuchObjectException,
               InvalidPathException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentReviewData(documentReviewKey);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that forwards checkForALM to the service's two-argument getDocumentReviewData. Its
     * catches and logging match the overload above, including the shared log message.
     */
    public DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, boolean checkForALM)
        throws NoSuchObjectException,
               InvalidPathException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getDocumentReviewData(documentReviewKey, checkForALM);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getDocumentReviewData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the UserList from the service's getRequiredReviewers for docReviewKey. This method
     * and the three reviewer lookups after it catch only path errors and runtime failures.
     */
    public UserList getRequiredReviewers(UserSessionKey sessionKey, DocumentReviewKey docReviewKey)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getRequiredReviewers(docReviewKey);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getRequiredReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getRequiredReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same pattern as getRequiredReviewers, calling the service's getOptionalReviewers. The
     * UserList is returned as the service built it.
     */
    public UserList getOptionalReviewers(UserSessionKey sessionKey, DocumentReviewKey docReviewKey)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getOptionalReviewers(docReviewKey);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getOptionalReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getOptionalReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Calls the service's getOutstandingRequiredReviewers with docReviewKey. The list is neither
     * filtered nor merged with the full reviewer list here.
     */
    public UserList getOutstandingRequiredReviewers(UserSessionKey sessionKey, DocumentReviewKey docReviewKey)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getOutstandingRequiredReviewers(docReviewKey);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getOutstandingRequiredReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getOutstandingRequiredReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Calls the service's getOutstandingOptionalReviewers. A failure takes the same two-branch
     * handling as the other reviewer lookups.
     */
    public UserList getOutstandingOptionalReviewers(UserSessionKey sessionKey, DocumentReviewKey docReviewKey)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.getOutstandingOptionalReviewers(docReviewKey);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in getOutstandingOptionalReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in getOutstandingOptionalReviewers", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's boolean for documentPath directly. A failure never yields false: every
     * exception leaves the method instead, and the caught ones are first logged and
     * rollback-marked.
     */
    public boolean hasActiveReviews(UserSessionKey sessionKey, ItemPath documentPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.hasActiveReviews(documentPath);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in hasActiveReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in hasActiveReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in hasActiveReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the DocumentReviewList that the service's listReviews builds for documentPath. An
     * RBAC denial logs at debug, like a path error.
     */
    public DocumentReviewList listReviews(UserSessionKey sessionKey, ItemPath documentPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listReviews(documentPath);
                
            }
            finally {
            }
        }
        catch (RBACPermissionDeniedException ex) {
             smLogger.debug("Exception in listReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes documentPath, documentReviewKey, message and attachDocument to the service's
     * sendReviewReminderEmail and returns nothing. On failure this method does nothing beyond
     * marking the transaction rollback-only to undo side effects the call may already have had.
     */
    public void sendReviewReminderEmail(UserSessionKey sessionKey, ItemPath documentPath, DocumentReviewKey documentReviewKey, String message, boolean attachDocument)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The message text is not checked for null or length before the service receives
                // it after this check.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.sendReviewReminderEmail(documentPath, documentReviewKey, message, attachDocument);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in sendReviewReminderEmail", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in sendReviewReminderEmail", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in sendReviewReminderEmail", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes docReviewKey and the targetStatus string, unchanged, to the service's closeReview.
     * NoSuchObjectException and InvalidDocumentStatusException get debug-level branches like path
     * errors, and anything else unchecked logs at warn.
     */
    public void closeReview(UserSessionKey sessionKey, DocumentReviewKey docReviewKey, String targetStatus)
        throws NoSuchObjectException,
               InvalidDocumentStatusException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // targetStatus is not matched against any set of known values here. An
                // unacceptable value can only be reported by the service.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.closeReview(docReviewKey, targetStatus);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in closeReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDocumentStatusException ex) {
             smLogger.debug("Exception in closeReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in closeReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in closeReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the boolean from the service's three-argument isReviewer for userName on the given
     * review, forwarding checkForALM. userName is not trimmed, case-folded or checked for null
     * here.
     */
    public boolean isReviewer(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String userName, boolean checkForALM)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.isReviewer(documentReviewKey, userName, checkForALM);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that calls the service's two-argument isReviewer. Both overloads log under the same
     * method name, so the logs do not show which one was used.
     */
    public boolean isReviewer(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String userName)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.isReviewer(documentReviewKey, userName);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in isReviewer", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes the response and a single attachedFile to the service's submitReviewResponse. The
     * array overload below shares the name, so Java picks between them by the static type of the
     * last argument, and a bare null there needs a cast to compile.
     */
    public void submitReviewResponse(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String response, StoredFileDO attachedFile)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The attached StoredFileDO is not read here. A null file reaches the service as
                // null once the context is set.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.submitReviewResponse(documentReviewKey, response, attachedFile);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Array overload of submitReviewResponse. The array reference goes to the service without a
     * length or null check, so an empty array is forwarded as is.
     */
    public void submitReviewResponse(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String response, StoredFileDO[] attachedFiles)
        throws NoSuchObjectException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // Same context handling as the single-file overload. The two differ only in the
                // service overload they call.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.submitReviewResponse(documentReviewKey, response, attachedFiles);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in submitReviewResponse", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the ReviewResponseList for docReviewKey as the service's listReviewResponses builds
     * it. Only path and runtime failures have catches.
     */
    public ReviewResponseList listReviewResponses(UserSessionKey sessionKey, DocumentReviewKey docReviewKey)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listReviewResponses(docReviewKey);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listReviewResponses", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listReviewResponses", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes docReviewKey, reviewTitle, both reviewer arrays and dueDate to the service's
     * editReview. dueDate comes last here, while createReview passes it before the reviewer
     * arrays, so the two calls are not interchangeable by position.
     */
    public void editReview(UserSessionKey sessionKey, DocumentReviewKey docReviewKey, String reviewTitle, String[] requiredReviewers, String[] optionalReviewers, Date dueDate)
        throws NoSuchObjectException,
               InvalidOptionalReviewerException,
               InvalidUsernameException,
               InvalidDueDateException,
               VersionMismatchException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.editReview(docReviewKey, reviewTitle, requiredReviewers, optionalReviewers, dueDate);
                
            }
            finally {
            }
        }
        catch (NoSuchObjectException ex) {
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidOptionalReviewerException ex) {
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDueDateException ex) {
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (VersionMismatchException ex) {
             // A VersionMismatchException from the service is handled like the other review
             // failures. The edit is not retried, and the client receives the exception.
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in editReview", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes projectPath, username, filters and maxNumberOfRowsToReturn to the service's
     * listCreatedReviews and returns the CreatedReviewList. The row limit is an int forwarded
     * without bounds checks, so zero or negative values get whatever meaning the service gives
     * them.
     */
    public CreatedReviewList listCreatedReviews(UserSessionKey sessionKey, ProjectPath projectPath, String username, Filter filters, int maxNumberOfRowsToReturn)
        throws SearchQuerySyntaxException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // username is an explicit argument, separate from the session key used only here,
                // so the listing can name any user and not just the caller.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listCreatedReviews(projectPath, username, filters, maxNumberOfRowsToReturn);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listCreatedReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listCreatedReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listCreatedReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes the same arguments as listCreatedReviews but calls the service's
     * listOutstandingReviews. It also declares and catches InvalidUsernameException, which logs at
     * debug before rollback.
     */
    public OutstandingReviewList listOutstandingReviews(UserSessionKey sessionKey, ProjectPath projectPath, String username, Filter filters, int maxNumberOfRowsToReturn)
        throws SearchQuerySyntaxException,
               InvalidUsernameException,
               InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The context is set before the service call even for this listing. A failure to
                // set it leaves transactionOpened false, so the finally block clears nothing.
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                return documentService.listOutstandingReviews(projectPath, username, filters, maxNumberOfRowsToReturn);
                
            }
            finally {
            }
        }
        catch (SearchQuerySyntaxException ex) {
             smLogger.debug("Exception in listOutstandingReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
             smLogger.debug("Exception in listOutstandingReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in listOutstandingReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             smLogger.warn("RuntimeException in listOutstandingReviews", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes parentFolderPath and the DocumentFolderKey array to the service's
     * setDocumentFolderDisplayOrder, keeping the array order exactly. Nothing here checks for
     * duplicate keys, keys from another parent, null entries or an empty array.
     */
    public void setDocumentFolderDisplayOrder(UserSessionKey sessionKey, FolderPath parentFolderPath, DocumentFolderKey[] displayingOrderList)
        throws InvalidSessionKeyException {
        boolean transactionOpened = false;
        CoreService coreService = null;
        try {
            DocumentService documentService = (DocumentService) ServiceManager.getService("DocumentService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionOpened = coreService.checkAndSetTransactionContext(sessionKey);
                
                //====================
                //do work
                //====================
                documentService.setDocumentFolderDisplayOrder(parentFolderPath, displayingOrderList);
                
            }
            finally {
            }
        }
        catch (InvalidPathException ex) {
             smLogger.debug("Exception in setDocumentFolderDisplayOrder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
             // Example: the service throws an IllegalArgumentException for a key it cannot place.
             // It is logged at warn, the transaction is marked rollback-only, and the exception is
             // rethrown.
             smLogger.warn("RuntimeException in setDocumentFolderDisplayOrder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            // Last cleanup in this class. As in every method, the context is cleared only when
            // this call set it.
            if (coreService != null && transactionOpened) {
                coreService.clearTransactionContext();
            }
        }
    }

}
