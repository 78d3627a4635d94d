/*
 * Forwards each DocMan call from the client to a remote object reached over RMI, wrapping every
 * call in optional profiling and exception translation. initConnection looks up a home object
 * through JNDI, creates the remote object once and stores it in impl. Every other method
 * dereferences impl, so initConnection has to run before any of them. Each forwarding method runs
 * the same sequence: start a MethodProfile if profiling is on, call impl, ask the SfMain client
 * stub to clear finished transaction locks for the same session, return the result, and end the
 * profile in a finally block. RemoteException becomes SfSystemException and
 * InvalidSessionKeyException becomes InvalidUserSessionException, while the other declared
 * exceptions pass through unchanged.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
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

import java.util.Date;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 *  RMI API Stub for the Document Management API service.
 */
public class DocManRmiStub extends ClientSideRmiStub implements DocMan {

    /** Implementation of the remote interface. */
    private DocManRemote impl;

    /**
     *  Initialize connection with the server.
     *
     * @exception  Exception           If there is a problem during the initialization.
     */
    @Override
    public void initConnection() throws Exception {
        // The lookup runs only while impl is null, so repeated calls reuse the object created the
        // first time. impl is assigned only after create returns. If the lookup, the narrow or
        // create throws, impl stays null and the next call to initConnection tries the whole
        // sequence again.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // getInitialContext and getRemoteJndiName are inherited from ClientSideRmiStub. The
            // object returned by lookup is a raw remote reference and cannot be used until it has
            // been narrowed.
            Object objRef = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is the standard way to convert an RMI-IIOP reference to
            // a given interface, where a plain cast can fail. A ClassCastException here means the
            // JNDI name is bound to something that is not a DocManRemoteHome.
            DocManRemoteHome home = (DocManRemoteHome) PortableRemoteObject.narrow(objRef, DocManRemoteHome.class);
            // The home only produces the business object. All forwarding below goes through impl
            // and never touches the home again.
            impl = home.create();
        }
    }

    /**
     * Removes the folder at folderPath through the remote object. This body is the template that
     * every method below repeats: optional profile setup, an inner try that calls impl, clears
     * locks and translates two exception types, and an outer finally that ends the profile. The
     * methods share no helper, so a change to the pattern, such as a new exception mapping, has to
     * be copied into each method.
     */
    @Override
    public void deleteDocumentFolder(UserSessionKey sessionKey, FolderPath folderPath)
        throws RBACPermissionDeniedException
    {
        // profile stays null when profiling is off at entry, which is why every later use of it is
        // guarded by a null check.
        ProfileObject profile = null;
        // The flag is read once at entry, and its value there decides whether this call is
        // measured at all.
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The Class array mirrors the method's parameter types, so a profile entry can tell
            // overloads with the same name apart. The last argument is a free-text note attached
            // to the profile.
            profile = new MethodProfile(DocManRmiStub.class, "deleteDocumentFolder",
                    new Class[] {UserSessionKey.class,FolderPath.class}, "Call through RMI API layer.");
        }

        // The outer try exists only for its finally. Because the catches sit in the inner try, the
        // profile is still ended when a catch throws its translated exception.
        try {
            try {
                // Checked exceptions that the remote side declares, such as
                // RBACPermissionDeniedException here, are not caught by the inner block. They
                // reach the caller unchanged and are not recorded through setException.
                impl.deleteDocumentFolder(sessionKey,folderPath);
                
                // The test compares two string literals that differ, so it is true in this method
                // and the lock clearing runs after every successful call. It would be false only
                // in a method whose name literal was clearFinishedTransactionLocks itself.
                if (!"clearFinishedTransactionLocks".equals("deleteDocumentFolder") ) {
                    // The SfMain stub is fetched from the factory on each call rather than kept in
                    // a field. The cast assumes the factory returns an SfMain for the SfMain class
                    // key.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Uses the same session key as the remote call and runs only after that call
                    // has returned normally. If this call throws, the caller gets that exception
                    // even though the remote operation already completed.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                // The guard matters only on this error path: with profiling off at entry, profile
                // is null and calling setException would throw a NullPointerException that hides
                // e.
                if (profile != null)
                {
                    // The original RemoteException is recorded before translation, so the profile
                    // shows the real failure and not the wrapper.
                    profile.setException(e);
                }
                // e is passed to the SfSystemException constructor. The method's throws clause
                // does not list SfSystemException, so the language requires it to be unchecked.
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                // The new exception is built without e, so the detail of the rejected session key
                // is kept only in the profile, and only when profiling is on.
                // InvalidUserSessionException is not declared either, so it is unchecked too.
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            // The flag is checked again at exit. If profiling was switched off while the call was
            // running, end is not called for a profile that was started.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }

    }

    /**
     * Moves the folder at folderPath under destinationFolderPath with a single remote call. The
     * stub does no path checking of its own, so a missing destination, or one equal to the source,
     * is handled entirely by the remote side, and any RBACPermissionDeniedException it raises
     * reaches the caller as is.
     */
    @Override
    public void moveDocumentFolder(UserSessionKey sessionKey, FolderPath folderPath,
        FolderPath destinationFolderPath) throws RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The array lists FolderPath.class twice because the method takes two folder paths,
            // one for the source and one for the destination.
            profile = new MethodProfile(DocManRmiStub.class, "moveDocumentFolder",
                    new Class[] {UserSessionKey.class,FolderPath.class,FolderPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The argument order is source then destination. Both have the type FolderPath, so
                // swapping them would still compile and would move the wrong way.
                impl.moveDocumentFolder(sessionKey,folderPath,destinationFolderPath);
                
                // Lock clearing runs only on the success path. If impl.moveDocumentFolder throws,
                // control jumps to a catch and this block is never reached.
                if (!"clearFinishedTransactionLocks".equals("moveDocumentFolder") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            // The profile ends however the inner block exits: a normal return, a translated
            // exception, or a declared exception passed through without being recorded.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Creates a document in folder from thirteen arguments passed to impl in declaration order.
     * fileKey, fileSize and fileUrl describe content that the stub never reads, and the returned
     * DocumentDO is whatever the remote object produced. Content, association and
     * association-status exceptions come only from the remote side.
     */
    @Override
    public DocumentDO createDocument(UserSessionKey sessionKey, FolderPath folder,
            String title, String description, String versionComment, Locale locale,
            String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl,
            String status, boolean createLocked)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The array has to list all thirteen parameter types in order, including the primitive
            // literals long.class and boolean.class, so the profile matches this exact signature.
            // If a parameter is added to the method, it must be added here as well.
            profile = new MethodProfile(DocManRmiStub.class, "createDocument", new Class[] {UserSessionKey.class, FolderPath.class,
                        String.class, String.class, String.class, Locale.class, String.class, String.class, GuidKey.class, long.class, String.class,
                        String.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // Several neighbouring parameters are Strings (title, description,
                // versionComment), so a reordering among them would compile unnoticed. The order
                // has to match the remote interface exactly.
                DocumentDO result = impl.createDocument(sessionKey,folder,title,description,
                        versionComment,locale,mimeType,fileName,fileKey,fileSize,fileUrl,status,
                        createLocked);
                
                if (!"clearFinishedTransactionLocks".equals("createDocument") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The result is returned only after the lock clearing completes. If
                // clearFinishedTransactionLocks throws, the caller never receives the DocumentDO,
                // even though the create already succeeded remotely.
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Works like createDocument, with associationKey and associationDescription appended as the
     * last two of fifteen parameters. The profile name differs, so profiling counts the two create
     * paths separately.
     */
    @Override
    public DocumentDO createDocumentWithAssociation(UserSessionKey sessionKey, FolderPath folder,
            String title, String description, String versionComment, Locale locale,
            String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl,
            String status, boolean createLocked, ObjectKey associationKey,
            String associationDescription)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "createDocumentWithAssociation", new Class[] {UserSessionKey.class, FolderPath.class,
                        String.class, String.class, String.class, Locale.class, String.class, String.class, GuidKey.class, long.class, String.class,
                        String.class, boolean.class, ObjectKey.class, String.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // This one-line call forwards all fifteen arguments in declaration order. The five
                // String parameters from title to fileName and the two at the end make a silent
                // swap easy, so the order should be checked against the remote interface whenever
                // it changes.
                DocumentDO result = impl.createDocumentWithAssociation(sessionKey, folder, title, description, versionComment, locale, mimeType, fileName, fileKey, fileSize, fileUrl, status, createLocked, associationKey, associationDescription);
                
                if (!"clearFinishedTransactionLocks".equals("createDocumentWithAssociation") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * First of four getDocumentData overloads. All four record under the same profile name and
     * differ only in their Class arrays, so a profile reader tells them apart by parameter types.
     * This form fetches by item path with no version number and declares no checked exception, so
     * only unchecked translations leave it.
     */
    @Override
    public DocumentDO getDocumentData(UserSessionKey sessionKey, ItemPath documentPath)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentData",
                    new Class[] {UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The DocumentDO comes straight from impl. The stub does not check it for null
                // before returning it.
                DocumentDO result = impl.getDocumentData(sessionKey, documentPath);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Version-specific lookup by path. The int version goes to impl unchanged, so zero or negative
     * values are judged remotely, and NoSuchVersionedObjectException from impl passes straight
     * through to the caller.
     */
    @Override
    public DocumentDO getDocumentData(UserSessionKey sessionKey, ItemPath documentPath, int version)
            throws NoSuchVersionedObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // int.class is used rather than Integer.class because the parameter is the primitive
            // int, and the profile signature has to match the declared method.
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentData",
                    new Class[] {UserSessionKey.class, ItemPath.class, int.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentDO result = impl.getDocumentData(sessionKey, documentPath, version);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Looks up by DocumentVersionKey with an extra checkForALM flag that the stub only forwards.
     * NoSuchObjectException raised remotely reaches the caller unchanged, because only
     * RemoteException and InvalidSessionKeyException are caught.
     */
    @Override
    public DocumentDO getDocumentData(UserSessionKey sessionKey, DocumentVersionKey versionKey, boolean checkForALM)
            throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentData",
                    new Class[] {UserSessionKey.class, DocumentVersionKey.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentDO result = impl.getDocumentData(sessionKey, versionKey, checkForALM);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Two-argument form of the version-key lookup. It calls the two-argument impl method rather
     * than this class's three-argument overload, so whatever value stands in for checkForALM is
     * decided on the remote side.
     */
    @Override
    public DocumentDO getDocumentData(UserSessionKey sessionKey, DocumentVersionKey versionKey)
            throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentData",
                    new Class[] {UserSessionKey.class, DocumentVersionKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentDO result = impl.getDocumentData(sessionKey, versionKey);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Writes back a DocumentDO exactly as given. The seven declared checked exceptions, covering
     * version mismatch, missing object, bad username, field length, content, association and
     * association status, all originate in impl and are never caught here.
     */
    @Override
    public void setDocumentData(UserSessionKey sessionKey, DocumentDO documentData)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException,
            InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "setDocumentData",
                    new Class[] {UserSessionKey.class, DocumentDO.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // Nothing is returned, so success shows only as the absence of an exception. After
                // this line, the lock clearing still has to succeed before the method returns
                // normally.
                impl.setDocumentData(sessionKey,documentData);
                
                if (!"clearFinishedTransactionLocks".equals("setDocumentData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Update variant that also carries an association key and a description prefix. It declares
     * the same seven exceptions as setDocumentData and forwards all four arguments in order, with
     * its own profile name.
     */
    @Override
    public void setDocumentDataWithAssociation(UserSessionKey sessionKey,
            DocumentDO documentData, ObjectKey associationKey,
            String associationDescriptionPrefix) throws VersionMismatchException,
            NoSuchObjectException, InvalidUsernameException, FieldValueLengthException,
            InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "setDocumentDataWithAssociation", new Class[] {UserSessionKey.class, DocumentDO.class,
                        ObjectKey.class, String.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // associationKey and associationDescriptionPrefix are forwarded even when null.
                // Any rule on their presence belongs to the remote side.
                impl.setDocumentDataWithAssociation(sessionKey, documentData, associationKey, associationDescriptionPrefix);
                
                if (!"clearFinishedTransactionLocks".equals("setDocumentDataWithAssociation") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Saves folder attributes taken from a DocumentFolderDO. VersionMismatchException and
     * NoSuchObjectException from impl reach the caller, while a dropped connection surfaces as an
     * SfSystemException wrapping the RemoteException.
     */
    @Override
    public void setDocumentFolderData(UserSessionKey sessionKey,
            DocumentFolderDO documentFolderData) throws VersionMismatchException,
            NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "setDocumentFolderData",
                    new Class[] {UserSessionKey.class, DocumentFolderDO.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The folder object is sent as passed. Any version field it carries is compared
                // remotely, which is where a VersionMismatchException would come from.
                impl.setDocumentFolderData(sessionKey,documentFolderData);
                
                if (!"clearFinishedTransactionLocks".equals("setDocumentFolderData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Lists documents in one folder under a Filter. A malformed query inside the filter is
     * reported by the remote side as SearchQuerySyntaxException, and the DocumentList is returned
     * without further processing in this stub.
     */
    @Override
    public DocumentList listDocuments(UserSessionKey sessionKey, FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listDocuments",
                    new Class[] {UserSessionKey.class, FolderPath.class, Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // filter may be whatever the caller built, null included. The stub makes no
                // decision about an empty or missing filter.
                DocumentList result = impl.listDocuments(sessionKey,folderPath, filter);
                
                if (!"clearFinishedTransactionLocks".equals("listDocuments") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }

    }

    /**
     * Lists the versions of the document at itemPath, filtered by filter. Apart from taking an
     * ItemPath instead of a FolderPath, the path through the method is identical to listDocuments.
     */
    @Override
    public DocumentList listDocumentVersions(UserSessionKey sessionKey, ItemPath itemPath,
            Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listDocumentVersions",
                    new Class[] {UserSessionKey.class, ItemPath.class, Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The version list comes back in whatever order impl produced it. The stub neither
                // sorts nor trims it.
                DocumentList result = impl.listDocumentVersions(sessionKey,itemPath,filter);
                
                if (!"clearFinishedTransactionLocks".equals("listDocumentVersions") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }

    }

    /**
     * Searches under folderPath. currentVersionsOnly and filterSet are forwarded untouched, so
     * whether older versions are included is decided remotely from that flag.
     */
    @Override
    public DocumentList searchDocuments(UserSessionKey sessionKey, FolderPath folderPath,
            boolean currentVersionsOnly, Filter filterSet)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "searchDocuments", new Class[] {UserSessionKey.class, FolderPath.class,
                        boolean.class, Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The four arguments keep their declared order. The boolean sits between the path
                // and the filter, matching the remote method's signature.
                DocumentList result =  impl.searchDocuments(sessionKey,folderPath,currentVersionsOnly,filterSet);
                
                if (!"clearFinishedTransactionLocks".equals("searchDocuments") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Deletes the document at documentPath. The method declares no checked exceptions, so a caller
     * sees only the two unchecked translations and whatever unchecked exceptions impl throws.
     */
    @Override
    public void deleteDocument(UserSessionKey sessionKey, ItemPath documentPath)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "deleteDocument",
                    new Class[] {UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // No result is returned, so the lock clearing that follows is the last step before
                // a normal return.
                impl.deleteDocument(sessionKey,documentPath);
                
                if (!"clearFinishedTransactionLocks".equals("deleteDocument") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }

    }

    /**
     * Moves a document into destinationPath. InvalidDocumentStatusException and
     * RBACPermissionDeniedException come from impl. The first parameter is an ItemPath and the
     * second a FolderPath, so unlike moveDocumentFolder the two cannot be swapped by accident.
     */
    @Override
    public void moveDocument(UserSessionKey sessionKey, ItemPath documentPath,
            FolderPath destinationPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "moveDocument",
                    new Class[] {UserSessionKey.class, ItemPath.class, FolderPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                impl.moveDocument(sessionKey,documentPath,destinationPath);
                
                if (!"clearFinishedTransactionLocks".equals("moveDocument") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }

    }

    /**
     * Creates a subfolder under parentFolderPath. The stub validates nothing, so name, title and
     * description reach impl as given, nulls included. ObjectAlreadyExistsException,
     * NoSuchObjectException and InvalidNameException therefore all come from the remote side.
     */
    @Override
    public DocumentFolderDO createDocumentFolder(UserSessionKey sessionKey,
            FolderPath parentFolderPath, String name, String title, String description)
            throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "createDocumentFolder", new Class[] {UserSessionKey.class, FolderPath.class,
                        String.class, String.class, String.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The last three arguments are all Strings in the order name, title, description.
                // Swapping them would compile, so the order must match the remote method.
                DocumentFolderDO result = impl.createDocumentFolder(sessionKey,parentFolderPath,name,title,description);
                
                if (!"clearFinishedTransactionLocks".equals("createDocumentFolder") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The folder object is returned only after the lock clearing has succeeded.
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Four-argument listing of folders under folderPath. recursive is only forwarded, so how deep
     * the listing goes is decided remotely.
     */
    @Override
    public DocumentFolderList listDocumentFolders(UserSessionKey sessionKey, FolderPath folderPath,
            Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listDocumentFolders",
                    new Class[] {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The four-argument impl overload is called directly, so this method does not pass
                // through the five-argument form below.
                DocumentFolderList result = impl.listDocumentFolders(sessionKey, folderPath, filters, recursive);
                
                if (!"clearFinishedTransactionLocks".equals("listDocumentFolders") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Five-argument form that adds excludeFolderPath after recursive. It shares its profile name
     * with the four-argument overload, so only the Class array separates them in profiling output.
     */
    @Override
    public DocumentFolderList listDocumentFolders(UserSessionKey sessionKey, FolderPath folderPath,
            Filter filters, boolean recursive, boolean excludeFolderPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Two boolean.class entries appear in a row, one for recursive and one for
            // excludeFolderPath. Their order must match the parameter list.
            profile = new MethodProfile(DocManRmiStub.class, "listDocumentFolders", new Class[] {UserSessionKey.class, FolderPath.class,
                        Filter.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // Two adjacent booleans can be swapped without a compile error. The order
                // recursive, excludeFolderPath has to match impl's signature.
                DocumentFolderList result = impl.listDocumentFolders(sessionKey, folderPath, filters, recursive, excludeFolderPath);
                
                if (!"clearFinishedTransactionLocks".equals("listDocumentFolders") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Lists folders for a whole project, identified by a ProjectPath instead of a folder path,
     * under the given filters. The result type is the same DocumentFolderList as the other folder
     * listings.
     */
    @Override
    public DocumentFolderList listDocumentFoldersBasic(UserSessionKey sessionKey,
            ProjectPath projectPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listDocumentFoldersBasic",
                    new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The projectPath is forwarded as is. Whether the listing is limited to a
                // project's root or covers all its folders depends on the remote implementation.
                DocumentFolderList result = impl.listDocumentFoldersBasic(sessionKey, projectPath, filters);
                
                if (!"clearFinishedTransactionLocks".equals("listDocumentFoldersBasic") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Takes the same parameters and declares the same exceptions as listDocumentFoldersBasic. It
     * differs only in the remote method called and the profile name, and the stub itself performs
     * no permission check in either method.
     */
    @Override
    public DocumentFolderList listDocumentFoldersNoRbacCheck(UserSessionKey sessionKey,
            ProjectPath projectPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listDocumentFoldersNoRbacCheck",
                    new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The declared RBACPermissionDeniedException can only arise from this remote call,
                // since nothing else in the method throws it.
                DocumentFolderList result = impl.listDocumentFoldersNoRbacCheck(sessionKey, projectPath, filters);
                
                if (!"clearFinishedTransactionLocks".equals("listDocumentFoldersNoRbacCheck") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Fetches a single folder's data by path. No checked exception is declared, so a missing
     * folder is reported, if at all, by an unchecked exception or a null from impl, both passed
     * back as received.
     */
    @Override
    public DocumentFolderDO getDocumentFolderData(UserSessionKey sessionKey,
            FolderPath folderPath)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentFolderData",
                    new Class[] {UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentFolderDO result = impl.getDocumentFolderData(sessionKey, folderPath);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentFolderData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Starts a review of the document at path. currentVersion, title, description, dueDate, both
     * reviewer arrays and attachDocument are forwarded unchanged, and the five declared
     * review-specific exceptions all come from impl.
     */
    @Override
    public DocumentReviewDO createReview(UserSessionKey sessionKey, ItemPath path,
            int currentVersion, String title, String description, Date dueDate,
            String[] requiredReviewers, String[] optionalReviewers, boolean attachDocument)
            throws ReviewerRequiredException, InvalidUsernameException,
            ObjectAlreadyExistsException, InvalidOptionalReviewerException, InvalidDueDateException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // String[].class appears twice, once for required and once for optional reviewers. The
            // profile signature must keep that order.
            profile = new MethodProfile(DocManRmiStub.class, "createReview",
                    new Class[] {UserSessionKey.class, ItemPath.class, int.class, String.class, String.class, Date.class, String[].class, String[].class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The reviewer arrays are passed as references. The stub does not check them for
                // null, empty or duplicate entries, so those cases are up to the remote side.
                DocumentReviewDO result = impl.createReview(sessionKey, path, currentVersion, title, description, dueDate, requiredReviewers, optionalReviewers, attachDocument);
                
                if (!"clearFinishedTransactionLocks".equals("createReview") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The created DocumentReviewDO is returned only after the lock clearing has run
                // for sessionKey.
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Fetches review data by DocumentReviewKey. NoSuchObjectException and InvalidPathException are
     * declared and come only from impl.
     */
    @Override
    public DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey,
            DocumentReviewKey documentReviewKey) throws NoSuchObjectException, InvalidPathException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentReviewData",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // This calls the two-argument impl method and not the three-argument overload in
                // this class, so any default for checkForALM is chosen remotely.
                DocumentReviewDO result = impl.getDocumentReviewData(sessionKey,documentReviewKey);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentReviewData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Three-argument form that adds checkForALM. It records under the same profile name as the
     * two-argument form, so a reader separates the two by the trailing boolean.class in the
     * signature.
     */
    @Override
    public DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey,
            DocumentReviewKey documentReviewKey, boolean checkForALM)
            throws NoSuchObjectException, InvalidPathException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getDocumentReviewData",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentReviewDO result = impl.getDocumentReviewData(sessionKey, documentReviewKey, checkForALM);
                
                if (!"clearFinishedTransactionLocks".equals("getDocumentReviewData") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Returns the required reviewers of review id as a UserList. The same single-call shape is
     * repeated by the next three reviewer getters, which differ only in the remote method they
     * call.
     */
    @Override
    public UserList getRequiredReviewers(UserSessionKey sessionKey, DocumentReviewKey id)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getRequiredReviewers",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The parameter is named id, but it is the same DocumentReviewKey type that the
                // review-data methods call documentReviewKey.
                UserList result = impl.getRequiredReviewers(sessionKey,id);
                
                if (!"clearFinishedTransactionLocks".equals("getRequiredReviewers") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Optional-reviewer counterpart of getRequiredReviewers. It has identical parameters and
     * translation rules and its own profile name.
     */
    @Override
    public UserList getOptionalReviewers(UserSessionKey sessionKey, DocumentReviewKey id)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getOptionalReviewers",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                UserList result = impl.getOptionalReviewers(sessionKey,id);
                
                if (!"clearFinishedTransactionLocks".equals("getOptionalReviewers") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Returns the required reviewers still outstanding for review id, as computed remotely. The
     * stub neither caches nor filters the list.
     */
    @Override
    public UserList getOutstandingRequiredReviewers(UserSessionKey sessionKey,
            DocumentReviewKey id)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getOutstandingRequiredReviewers",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                UserList result = impl.getOutstandingRequiredReviewers(sessionKey,id);
                
                if (!"clearFinishedTransactionLocks".equals("getOutstandingRequiredReviewers") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Outstanding optional reviewers for review id. Each call goes to the server again, so two
     * calls in a row can differ if responses arrive in between.
     */
    @Override
    public UserList getOutstandingOptionalReviewers(UserSessionKey sessionKey,
            DocumentReviewKey id)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "getOutstandingOptionalReviewers",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                UserList result =  impl.getOutstandingOptionalReviewers(sessionKey,id);
                
                if (!"clearFinishedTransactionLocks".equals("getOutstandingOptionalReviewers") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Reports whether the document at path has active reviews. The primitive boolean comes
     * straight from impl, and RBACPermissionDeniedException is passed through.
     */
    @Override
    public boolean hasActiveReviews(UserSessionKey sessionKey, ItemPath path)
            throws RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "hasActiveReviews",
                    new Class[] {UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // A primitive result cannot be null. If impl fails, the method exits through an
                // exception and never returns a value.
                boolean result = impl.hasActiveReviews(sessionKey,path);
                
                if (!"clearFinishedTransactionLocks".equals("hasActiveReviews") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Lists all reviews of the document at path. Permission failures raised remotely arrive as
     * RBACPermissionDeniedException.
     */
    @Override
    public DocumentReviewList listReviews(UserSessionKey sessionKey, ItemPath path)
            throws RBACPermissionDeniedException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listReviews",
                    new Class[] {UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            try {
                DocumentReviewList result = impl.listReviews(sessionKey,path);
                
                if (!"clearFinishedTransactionLocks".equals("listReviews") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Asks the remote side to send a review reminder. body and attachDocument are forwarded as
     * given, and the stub does no mail handling of its own.
     */
    @Override
    public void sendReviewReminderEmail(UserSessionKey sessionKey, ItemPath documentPath,
            DocumentReviewKey key, String body, boolean attachDocument)
            throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "sendReviewReminderEmail",
                    new Class[] {UserSessionKey.class, ItemPath.class, DocumentReviewKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // documentPath and key identify the document and its review separately. The stub
                // does not check that they belong together.
                impl.sendReviewReminderEmail(sessionKey,documentPath,key,body,attachDocument);
                
                if (!"clearFinishedTransactionLocks".equals("sendReviewReminderEmail") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Closes review id with newStatus. The status string is forwarded unchecked, so an unknown
     * value comes back as InvalidDocumentStatusException from impl.
     */
    @Override
    public void closeReview(UserSessionKey sessionKey, DocumentReviewKey id, String newStatus)
            throws NoSuchObjectException, InvalidDocumentStatusException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "closeReview",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class, String.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // After a successful close, the lock clearing follows with the same session key,
                // as in every forwarding method here.
                impl.closeReview(sessionKey,id,newStatus);
                
                if (!"clearFinishedTransactionLocks".equals("closeReview") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Checks whether username reviews the given review, with the extra checkForALM flag. username
     * is passed as given, so null or empty values are left to the remote side.
     */
    @Override
    public boolean isReviewer(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey,
            String username, boolean checkForALM) throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The String.class entry is username and the trailing boolean.class is checkForALM,
            // which separates this overload from the three-argument isReviewer in profiling.
            profile = new MethodProfile(DocManRmiStub.class, "isReviewer", new Class[] {UserSessionKey.class, DocumentReviewKey.class,
                        String.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            try {
                boolean result = impl.isReviewer(sessionKey, documentReviewKey, username, checkForALM);
                
                if (!"clearFinishedTransactionLocks".equals("isReviewer") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Three-argument isReviewer. It calls the matching impl overload directly rather than the
     * four-argument method in this class.
     */
    @Override
    public boolean isReviewer(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey,
            String username) throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "isReviewer", new Class[] {UserSessionKey.class, DocumentReviewKey.class,
                        String.class}, "Call through RMI API layer.");
        }

        try {
            try {
                boolean result = impl.isReviewer(sessionKey,documentReviewKey,username);
                
                if (!"clearFinishedTransactionLocks".equals("isReviewer") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Submits a review response with a comment and one StoredFileDO. The single-file and array
     * forms share one profile name and are told apart only by StoredFileDO.class versus
     * StoredFileDO[].class.
     */
    @Override
    public void submitReviewResponse(UserSessionKey sessionKey,
            DocumentReviewKey documentReviewKey, String comment, StoredFileDO storedFile)
            throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "submitReviewResponse",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class, String.class, StoredFileDO.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // storedFile may be null when a response has no attachment, and the stub forwards
                // it without inspection.
                impl.submitReviewResponse(sessionKey,documentReviewKey,comment,storedFile);
                
                if (!"clearFinishedTransactionLocks".equals("submitReviewResponse") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Array form of submitReviewResponse for several attached files. An empty or null array is
     * forwarded unchanged.
     */
    @Override
    public void submitReviewResponse(UserSessionKey sessionKey,
            DocumentReviewKey documentReviewKey, String comment, StoredFileDO[] storedFiles)
            throws NoSuchObjectException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "submitReviewResponse",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class, String.class, StoredFileDO[].class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The array reference is passed to impl as is. Its length and any null elements
                // are for the remote side to handle.
                impl.submitReviewResponse(sessionKey,documentReviewKey,comment,storedFiles);
                
                if (!"clearFinishedTransactionLocks".equals("submitReviewResponse") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Lists the responses submitted for a review. Only the two unchecked translations can leave
     * this method.
     */
    @Override
    public ReviewResponseList listReviewResponses(UserSessionKey sessionKey,
            DocumentReviewKey documentReviewKey)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listReviewResponses",
                    new Class[] {UserSessionKey.class, DocumentReviewKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The ReviewResponseList is returned without being changed after the lock
                // clearing.
                ReviewResponseList result = impl.listReviewResponses(sessionKey, documentReviewKey);
                
                if (!"clearFinishedTransactionLocks".equals("listReviewResponses") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Changes a review's title, reviewer lists and due date. The parameter order differs from
     * createReview: dueDate comes last here, and there is no description or version.
     */
    @Override
    public void editReview(UserSessionKey sessionKey, DocumentReviewKey reviewKey, String title,
            String[] requiredReviewers, String[] optionalReviewers, Date dueDate)
            throws NoSuchObjectException, InvalidOptionalReviewerException,
            InvalidUsernameException, InvalidDueDateException, VersionMismatchException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The profile signature must follow this method's own order (String, two String
            // arrays, then Date), not createReview's.
            profile = new MethodProfile(DocManRmiStub.class, "editReview", new Class[] {UserSessionKey.class, DocumentReviewKey.class,
                        String.class, String[].class, String[].class, Date.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The arguments go in declared order. Because requiredReviewers and
                // optionalReviewers share the type String[], swapping them would compile.
                impl.editReview(sessionKey, reviewKey, title, requiredReviewers,
                        optionalReviewers, dueDate);
                
                if (!"clearFinishedTransactionLocks".equals("editReview") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Lists reviews created by username in projectPath under filters, capped by numRows. The cap
     * is forwarded unchanged, so how zero or negative values behave is decided remotely.
     */
    @Override
    public CreatedReviewList listCreatedReviews(UserSessionKey sessionKey,
            ProjectPath projectPath, String username, Filter filters, int numRows)
            throws SearchQuerySyntaxException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listCreatedReviews", new Class[] {UserSessionKey.class, ProjectPath.class,
                        String.class, Filter.class, int.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // numRows is the last argument, after filters. The stub does no paging, so the
                // whole list comes back in one remote call.
                CreatedReviewList result = impl.listCreatedReviews(sessionKey, projectPath, username, filters, numRows);
                
                if (!"clearFinishedTransactionLocks".equals("listCreatedReviews") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }



    }

    /**
     * Lists reviews outstanding for username in projectPath. It has the same parameter shape as
     * listCreatedReviews and additionally declares InvalidUsernameException, which impl raises.
     */
    @Override
    public OutstandingReviewList listOutstandingReviews(UserSessionKey sessionKey,
            ProjectPath projectPath, String username, Filter filter, int numRows)
            throws SearchQuerySyntaxException, InvalidUsernameException
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(DocManRmiStub.class, "listOutstandingReviews", new Class[] {UserSessionKey.class, ProjectPath.class,
                        String.class, Filter.class, int.class}, "Call through RMI API layer.");
        }

        try {
            try {
                // The remote call is made once, with the same argument order as
                // listCreatedReviews, so the two can be read side by side.
                OutstandingReviewList result = impl.listOutstandingReviews(sessionKey, projectPath, username, filter, numRows);
                
                if (!"clearFinishedTransactionLocks".equals("listOutstandingReviews") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                profile.end();
            }
        }


    }

    /**
     * Sends a new display order for the subfolders of parentFolderPath as an array of
     * DocumentFolderKey. The array order is the order passed to impl, and the stub checks neither
     * duplicates nor completeness.
     */
    @Override
    public void setDocumentFolderDisplayOrder(UserSessionKey sessionKey,
            FolderPath parentFolderPath, DocumentFolderKey[] documentFolderKeys)
    {

        ProfileObject profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // DocumentFolderKey[].class records the array type, so the signature matches the
            // method that takes a key array.
            profile = new MethodProfile(DocManRmiStub.class, "setDocumentFolderDisplayOrder", new Class[] {UserSessionKey.class, FolderPath.class,
                        DocumentFolderKey[].class}, "Call through RMI API layer.");
        }


        try {
            try {
                // No checked exception is declared, so a rejected ordering can reach the caller
                // only as an unchecked exception from impl or from the translations below.
                impl.setDocumentFolderDisplayOrder(sessionKey, parentFolderPath, documentFolderKeys);
                
                if (!"clearFinishedTransactionLocks".equals("setDocumentFolderDisplayOrder") ) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (java.rmi.RemoteException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new SfSystemException(e);            
            } catch (InvalidSessionKeyException e) {
                if (profile != null)
                {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null))
            {
                // This is the last profile end in the class. The guard matches the one used by
                // every other method.
                profile.end();
            }
        }

    }

}
