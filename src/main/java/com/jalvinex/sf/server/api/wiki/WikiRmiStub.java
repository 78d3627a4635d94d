/*
 * Forwards each wiki call made on the client to a remote EJB, wrapping every forwarded call in the
 * same steps. initConnection must run first: it looks up the home object through JNDI and creates
 * the remote instance stored in impl, which each wiki method then uses directly. Each wiki method
 * optionally opens a MethodProfile, calls the matching remote method, and after a successful call
 * asks the SfMain client stub to clear finished transaction locks for the same session.
 * RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException. An opened profile is ended in a finally block.
 */
package com.jalvinex.sf.server.api.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client side (local) stub implementation of the API layer of Wiki.
 * <p>
 * Create one of these guys and invoke their initConnection method.
 * <p>
 * Note that this is not guaranteed to be thread safe; multi-threaded clients
 * must provide thread safe access.
 */

public class WikiRmiStub extends ClientSideRmiStub implements Wiki {
    /**
     * Reference to the EJB implementation of WikiRemote interface.
     */
    private WikiRemote impl;

    /**
     * Creates the remote wiki instance once per stub. Every wiki method below dereferences impl
     * without a check, so calling any of them before this method fails with a
     * NullPointerException. Lookup, narrowing or creation failures propagate as the declared
     * Exception.
     */
    public void initConnection()
            throws Exception {
        // Once a remote instance exists, later calls do nothing. If an earlier attempt threw
        // before the assignment, impl is still null and the next call repeats the whole lookup.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The initial context and the JNDI name both come from the ClientSideRmiStub
            // superclass, so this class only decides what to do with the object bound under that
            // name.
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // A plain cast of a remote reference is not portable over RMI-IIOP, so
            // PortableRemoteObject.narrow converts the looked-up object to the home interface. It
            // throws ClassCastException if the object cannot be narrowed to WikiRemoteHome.
            WikiRemoteHome home = (WikiRemoteHome) PortableRemoteObject.narrow(ref, WikiRemoteHome.class);
            // impl is assigned only after create returns, so a failed create leaves the stub
            // uninitialised rather than half set.
            impl = home.create();
        }
    }

    /**
     * @see Wiki#createWikiPage(com.jalvinex.sf.server.types.UserSessionKey,com.jalvinex.sf.server.types.ProjectKey,String,String,String,com.jalvinex.sf.server.types.GuidKey,long,com.jalvinex.sf.server.services.filestorage.StoredFileDO[])
     */
    public WikiPageDO createWikiPage(UserSessionKey sessionKey,
            ProjectKey projectId, String wikiPageName, String title,
            String propertyValues, GuidKey wikiContent, long contentEncoding,
            StoredFileDO[] attachments) throws NoSuchObjectException,
            ObjectAlreadyExistsException {
        // mp stays null when API profiling is off. Every later use of mp is guarded by a null
        // check, so the forwarding path behaves the same with or without profiling.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array mirrors this overload's signature, using long.class for the
            // primitive and StoredFileDO[].class for the array. That lets the profile tell this
            // method apart from the createWikiPage overload below, which takes StoredFileKey[] and
            // a boolean.
            mp = new MethodProfile(WikiRmiStub.class,
                    "createWikiPage",
                    new Class[] { UserSessionKey.class, ProjectKey.class,
                            String.class, String.class, String.class,
                            GuidKey.class, long.class, StoredFileDO[].class },
                    "Call through RMI API layer.");
        }
        try {
            // All arguments are forwarded unchanged. Checked exceptions other than the two caught
            // below, such as NoSuchObjectException or ObjectAlreadyExistsException, pass straight
            // to the caller. In that case lock clearing is skipped and nothing is recorded on the
            // profile.
            WikiPageDO wrt = impl.createWikiPage(sessionKey, projectId,
                    wikiPageName, title, propertyValues, wikiContent, contentEncoding,
                    attachments);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("createWikiPage")) {
                // The guard compares the literal "clearFinishedTransactionLocks" with this
                // method's own name. The two literals differ, so the test is always true and lock
                // clearing always follows a successful remote call. The SfMain stub is fetched
                // from ClientSideApiStubFactory on every call rather than kept in a field.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                // Runs only after the remote call has returned, so a call that threw never clears
                // locks. It receives the caller's session key, so locks are cleared for the
                // session that just made the call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The new page is returned only after lock clearing finishes. If that second call
            // throws, the caller gets the exception instead of the page, even though the remote
            // creation has already completed.
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            // Hands the RemoteException to SfSystemException, so callers see a system error from
            // this layer rather than an RMI type.
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            // The server's session exception is replaced by a new InvalidUserSessionException
            // built with no arguments. The original exception is kept only on the profile, when
            // one was opened.
            throw new InvalidUserSessionException();
        } finally {
            // Both checks matter. mp is null when profiling was off at entry. If profiling is
            // switched off while the call runs, an opened profile is left without end being
            // called.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#createWikiPage(com.jalvinex.sf.server.types.UserSessionKey,com.jalvinex.sf.server.types.ProjectKey,String,String,String,com.jalvinex.sf.server.types.GuidKey,long,StoredFileKey[],boolean)
     */
    public WikiPageDO createWikiPage(UserSessionKey sessionKey,
            ProjectKey projectId, String wikiPageName, String title,
            String propertyValues, GuidKey wikiContent, long contentEncoding,
            StoredFileKey[] attachments, boolean processReferences)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        // Same wrapping as the overload above. This one takes attachment keys instead of
        // attachment data objects, and its extra flag is forwarded as processReferences.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // StoredFileKey[].class and the trailing boolean.class keep this overload's profile
            // entry distinct from the one above, even though both pass the same method-name
            // string.
            mp = new MethodProfile(WikiRmiStub.class,
                    "createWikiPage",
                    new Class[] { UserSessionKey.class, ProjectKey.class,
                            String.class, String.class, String.class,
                            GuidKey.class, long.class, StoredFileKey[].class,
                            boolean.class }, "Call through RMI API layer.");
        }
        try {
            // Failure handling matches the other overload. NoSuchObjectException and
            // ObjectAlreadyExistsException from the server propagate with their own types, and the
            // lock clearing below does not run for them.
            WikiPageDO wrt = impl.createWikiPage(sessionKey, projectId,
                    wikiPageName, title, propertyValues, wikiContent, contentEncoding,
                    attachments, processReferences);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("createWikiPage")) {
                // The same literal comparison is always true here, so every successful creation
                // through this overload also clears the session's finished transaction locks.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            // Only the type changes on this path. The caller cannot tell from the thrown exception
            // which server-side session check failed.
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#getWikiPageData(com.jalvinex.sf.server.types.UserSessionKey,
     *      com.jalvinex.sf.server.types.WikiPageKey)
     */
    public WikiPageDO getWikiPageData(UserSessionKey sessionKey,
            WikiPageKey wikiPageId) throws NoSuchObjectException {
        // This getWikiPageData overload passes no version number. Which version of the page comes
        // back is decided entirely by the remote implementation.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // A type array holding just the session and page key distinguishes this profile from
            // the versioned overload below, which adds int.class.
            mp = new MethodProfile(WikiRmiStub.class,
                    "getWikiPageData",
                    new Class[] { UserSessionKey.class, WikiPageKey.class },
                    "Call through RMI API layer.");
        }
        try {
            // An unknown page key surfaces as NoSuchObjectException from the server. That
            // exception is not caught, so it propagates unchanged and skips lock clearing.
            WikiPageDO wrt = impl.getWikiPageData(sessionKey, wikiPageId);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getWikiPageData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                // Lock clearing runs after lookups as well as updates, so every successful call
                // through this stub makes one extra call through the SfMain stub.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#getWikiPageData(com.jalvinex.sf.server.types.UserSessionKey,
     *      com.jalvinex.sf.server.types.WikiPageKey, int)
     */
    public WikiPageDO getWikiPageData(UserSessionKey sessionKey,
            WikiPageKey wikiPageId, int versionNumber)
            throws NoSuchObjectException {
        // versionNumber is forwarded as is. This stub does no range check, so any int, including
        // zero or a negative value, reaches the server.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class marks this as the versioned overload in profiling output.
            mp = new MethodProfile(WikiRmiStub.class,
                    "getWikiPageData",
                    new Class[] { UserSessionKey.class, WikiPageKey.class, int.class },
                    "Call through RMI API layer.");
        }
        try {
            WikiPageDO wrt = impl.getWikiPageData(sessionKey, wikiPageId,
                    versionNumber);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getWikiPageData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The page data is returned exactly as the remote call produced it. Nothing is
            // filtered or copied here.
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#addAttachment(com.jalvinex.sf.server.types.UserSessionKey,
     *      com.jalvinex.sf.server.types.WikiPageKey,
     *      com.jalvinex.sf.server.services.filestorage.StoredFileDO)
     */
    public void addAttachment(UserSessionKey sessionKey,
            WikiPageKey wikiPageId, StoredFileDO attachement)
            throws NoSuchObjectException {
        // Single-file overload. Because the method is void, success shows only as the absence of
        // an exception, and the lock clearing still runs afterwards.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // StoredFileDO.class here versus StoredFileDO[].class in the next overload keeps the
            // two addAttachment profiles apart.
            mp = new MethodProfile(WikiRmiStub.class,
                    "addAttachment", new Class[] { UserSessionKey.class,
                            WikiPageKey.class, StoredFileDO.class },
                    "Call through RMI API layer.");
        }
        try {
            // The parameter name is kept as spelled in the signature. The file object goes to the
            // server without any check in this stub.
            impl.addAttachment(sessionKey, wikiPageId, attachement);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("addAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#addAttachment(com.jalvinex.sf.server.types.UserSessionKey,
     *      com.jalvinex.sf.server.types.WikiPageKey,
     *      com.jalvinex.sf.server.services.filestorage.StoredFileDO[])
     */
    public void addAttachment(UserSessionKey sessionKey,
            WikiPageKey wikiPageId, StoredFileDO[] attachements)
            throws NoSuchObjectException {
        // Array overload of addAttachment. The array is forwarded as given; this stub does not
        // check whether it is null or empty and leaves that to the remote implementation.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class,
                    "addAttachment", new Class[] { UserSessionKey.class,
                            WikiPageKey.class, StoredFileDO[].class },
                    "Call through RMI API layer.");
        }
        try {
            // All files travel in one remote call, so the stub clears locks once for the whole
            // batch rather than once per file.
            impl.addAttachment(sessionKey, wikiPageId, attachements);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("addAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                // Lock clearing happens once, after the whole batch call has returned.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#setWikiPageData(UserSessionKey, WikiPageDO, com.jalvinex.sf.server.services.filestorage.StoredFileDO[])
     */
    public void setWikiPageData(UserSessionKey sessionKey,
            WikiPageDO wikiPageData, StoredFileDO[] attachments)
            throws VersionMismatchException, NoSuchObjectException,
            InvalidUsernameException, FieldValueLengthException {
        // The declared checked exceptions VersionMismatchException, NoSuchObjectException,
        // InvalidUsernameException and FieldValueLengthException are not caught here. They reach
        // the caller with their original types, and the profile records no exception for them.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The type array lists the session key, the page data object and the attachment array,
            // matching this method's signature.
            mp = new MethodProfile(WikiRmiStub.class,
                    "setWikiPageData", 
                    new Class[] {UserSessionKey.class, WikiPageDO.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }
        try {
            // The whole page data object and the attachment array travel in one remote call, so
            // there is no partial update from this side.
            impl.setWikiPageData(sessionKey, wikiPageData,
                        attachments);
            // As in every method here, comparing two different literals is always true. Locks are
            // therefore cleared after each successful update.
            if (!"clearFinishedTransactionLocks".equals("setWikiPageData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            // Version conflicts and the other declared failures are not remapped; only the session
            // exception is translated.
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#listWikiPages(UserSessionKey, ProjectPath, java.util.Collection,
     *      com.jalvinex.sf.common.filter.Filter, boolean, boolean, boolean)
     */
    public WikiPageList listWikiPages(UserSessionKey sessionKey,
            ProjectPath projectId, Collection fieldsToRetrieve,
            Filter extraFilter, boolean includeSubprojects,
            boolean retrieveCurrentOnly, boolean includeEmptyPages)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Seven parameter types are recorded so that this profile entry matches the full
        // listWikiPages signature, including the three boolean switches.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "listWikiPages",
                    new Class[] { UserSessionKey.class, ProjectPath.class,
                            Collection.class, Filter.class, boolean.class,
                            boolean.class, boolean.class },
                    "Call through RMI API layer.");
        }
        try {
            // The field collection, the extra filter and the three booleans are forwarded
            // untouched; this stub does no filtering of its own. RBACPermissionDeniedException and
            // SearchQuerySyntaxException propagate unchanged.
            WikiPageList wrt = impl.listWikiPages(sessionKey, projectId,
                    fieldsToRetrieve, extraFilter, includeSubprojects,
                    retrieveCurrentOnly, includeEmptyPages);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("listWikiPages")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                // Runs only when the listing succeeded, so a permission or query-syntax failure
                // leaves locks for the session as they were.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#listOrphanedWikiPages(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    public WikiPageList listOrphanedWikiPages(UserSessionKey sessionKey, ProjectPath projectPath) {
        // No checked exceptions are declared. Failures therefore reach callers as
        // SfSystemException, InvalidUserSessionException or an unchecked exception from the remote
        // call or the lock clearing.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class,
                    "listOrphanedWikiPages",
                    new Class[] { UserSessionKey.class, ProjectPath.class },
                    "Call through RMI API layer.");
        }
        try {
            // The project path is passed through unchanged, and the resulting list is returned
            // without any post-processing.
            WikiPageList wpl = impl.listOrphanedWikiPages(sessionKey, projectPath);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("listOrphanedWikiPages")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wpl;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * @see Wiki#getWikiPageNames(UserSessionKey, com.jalvinex.sf.server.types.ProjectKey)
     */
    public Set getWikiPageNames(UserSessionKey sessionKey, ProjectKey projectId) {
        // The set is raw, so this code does not fix its element type. It is returned exactly as
        // the remote call produced it.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "getWikiPageNames",
                    new Class[] { UserSessionKey.class, ProjectKey.class },
                    "Call through RMI API layer.");
        }
        try {
            // The project key is forwarded as given; the stub does not check it before the remote
            // call.
            Set wrt = impl.getWikiPageNames(sessionKey, projectId);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getWikiPageNames")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wrt;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param id         WikiPage to delete.
     */
    public void deleteWikiPage(UserSessionKey sessionKey, WikiPageKey id) {
        // Deletion is void, so callers learn of success only from the absence of an exception. The
        // lock clearing below runs only once the remote delete has returned.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "deleteWikiPage",
                    new Class[]{UserSessionKey.class, WikiPageKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The page key is forwarded as given. Any error for an unknown page comes from the
            // remote side as an unchecked exception, since none is declared here.
            impl.deleteWikiPage(sessionKey, id);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("deleteWikiPage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param wikiPageKey Wiki page
     * @return page names
     */
    public Collection getReferencedExistingPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey) {
        // Delegates to the remote method of the same name. The raw collection it returns is handed
        // back unchanged after lock clearing.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "getReferencedExistingPageNames",
                    new Class[]{UserSessionKey.class, WikiPageKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The collection's contents and ordering are whatever the remote call produced; this
            // stub neither copies nor sorts it.
            Collection wkf = impl.getReferencedExistingPageNames(sessionKey, wikiPageKey);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getReferencedExistingPageNames")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkf;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param wikiPageKey Wiki page
     * @return page names
     */
    public Collection getReferencedPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey) {
        // Same pattern as the method above, but it calls the remote getReferencedPageNames, which
        // has a different name from the one above.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "getReferencedPageNames",
                    new Class[]{UserSessionKey.class, WikiPageKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The result is held only long enough to run lock clearing, then returned unchanged.
            Collection wkf = impl.getReferencedPageNames(sessionKey, wikiPageKey);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getReferencedPageNames")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkf;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param wikiPageKey Wiki page
     * @return referenced attachments
     */
    public Collection getReferencedPageAttachments(UserSessionKey sessionKey, WikiPageKey wikiPageKey) {
        // Forwards to the remote attachment-reference lookup. As in the other collection getters,
        // the raw collection is returned as received.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "getReferencedPageAttachments",
                    new Class[]{UserSessionKey.class, WikiPageKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // An exception from this call skips lock clearing and, for the two caught types, is
            // translated below.
            Collection wkf = impl.getReferencedPageAttachments(sessionKey, wikiPageKey);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getReferencedPageAttachments")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkf;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param projectKey Project
     * @param page Page
     * @return attachments
     */
    public Collection getAllPageAttachments(UserSessionKey sessionKey, ProjectKey projectKey,
            String page) {
        // The page is identified here by a name string plus a project key rather than by a
        // WikiPageKey. Both are forwarded as given.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String.class in the type array records the name-based lookup that sets this method
            // apart from the key-based attachment getter above.
            mp = new MethodProfile(WikiRmiStub.class, "getAllPageAttachments",
                    new Class[]{UserSessionKey.class, ProjectKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            Collection wkf = impl.getAllPageAttachments(sessionKey, projectKey, page);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getAllPageAttachments")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkf;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param wikiPageKey Wiki page
     * @return pages linking back to the page
     */
    public WikiPageList getPageBackLinks(UserSessionKey sessionKey, WikiPageKey wikiPageKey) {
        // Returns the remote back-link list for the given page key. Only the two caught exception
        // types are translated.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "getPageBackLinks",
                    new Class[]{UserSessionKey.class, WikiPageKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The list comes back as a WikiPageList, the same type returned by the listing
            // methods, and is passed to the caller unchanged.
            WikiPageList wkl = impl.getPageBackLinks(sessionKey, wikiPageKey);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("getPageBackLinks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkl;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param wikiPageData WikiPage whose references are processed
     */
    public void processWikiPageReferences(UserSessionKey sessionKey, WikiPageDO wikiPageData)
            throws WikiException {
        // WikiException is declared and not caught, so it reaches the caller with its own type. In
        // that case the profile records no exception and lock clearing does not run.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "processWikiPageReferences",
                    new Class[]{UserSessionKey.class, WikiPageDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // The whole page data object is forwarded. This stub does not read or change it.
            impl.processWikiPageReferences(sessionKey, wikiPageData);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("processWikiPageReferences")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }


    /**
     * Invokes the corresponding methods in the <code>Wiki</code>
     * implementation
     *
     * @param sessionKey Session to perform this call on.
     * @param projectKey Project
     */
    public boolean hasWikiHomePage(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        // The primitive result is held in a local variable so that lock clearing can run before it
        // is returned. NoSuchObjectException from the server propagates unchanged.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(WikiRmiStub.class, "hasWikiHomePage",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // A false result is an ordinary return and still triggers lock clearing; only
            // exceptions skip it.
            boolean wkf = impl.hasWikiHomePage(sessionKey, projectKey);
            // fingers crossed - stop some more recursion
            if (!"clearFinishedTransactionLocks".equals("hasWikiHomePage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return wkf;
        } catch (RemoteException re) {
            if (mp != null) {
                mp.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (mp != null) {
                mp.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                // As in every wrapper here, ending the profile is the last step on both the
                // success and the failure paths.
                mp.end();
            }
        }
    }
}
