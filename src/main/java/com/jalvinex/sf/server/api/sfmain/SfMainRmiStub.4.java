package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Client-side RMI stub for SfMain. Each method wraps the remote call with
 * profiling, error translation and a follow-up clearing of finished
 * transaction locks.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    // Remote reference to the object that actually does the work
    private SfMainRemote impl;

    /**
     * Pass through to SfMainRemote.updateIntAppObjectRecentAccess()
     */
    public void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey userKey,
                                               ObjectKey objectKey, String title) {
        MethodProfile profile = null;
        // Profiling state is read once here. A profile exists only if profiling was on when the
        // call started.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter type array must match this method's signature. It is what separates
            // the profiles of overloads that share a name.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "updateIntAppObjectRecentAccess",
                            new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class, String.class},
                            "Call through RMI API layer.");
        }
        // Any other exception, including runtime ones, leaves unchanged and is not recorded with
        // setException. The profile is still ended in the finally block.
        try {
                // This remote call returns nothing, so the lock clearing below is the only work
                // left after it.
                impl.updateIntAppObjectRecentAccess(sessionKey, userKey, objectKey,
                        title);
            // Both sides of this test are string literals, so it is always true in this method and
            // the clear call always follows a successful remote call. In a method named
            // clearFinishedTransactionLocks the same test would be false, which keeps that method
            // from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("updateIntAppObjectRecentAccess")) {
                // The clear call goes through the SfMain stub the factory hands out, not through
                // impl. It therefore makes its own remote round trip with its own profiling and
                // error translation.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs only when the remote call returned normally. If impl throws, the catch
                // blocks run instead and no locks are cleared here. If this call throws, that
                // exception leaves the method as is and the caller gets no result.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            // The original exception is recorded on the profile before it is replaced, because the
            // caller only ever sees the translated one.
            if (profile != null) {
                profile.setException(e);
            }
            // Callers of SfMain never see the checked RemoteException. It surfaces as
            // SfSystemException with the RemoteException kept as its cause.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The InvalidSessionKeyException is not attached to the new exception. Its message and
            // stack trace survive only on the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again at the end. A profile started while profiling was on is not
            // ended if profiling was switched off mid-call, and the null profile of a call that
            // started with profiling off is skipped. This block runs on the normal path and after
            // either rethrow.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.pruneRecentAccessByMaxEntries()
     */
    public void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "pruneRecentAccessByMaxEntries",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
                // Only the session key is sent. Whatever entry limit the pruning uses is not
                // passed from this side.
                impl.pruneRecentAccessByMaxEntries(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxEntries")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.pruneRecentAccessByMaxAgeAndMaxEntries()
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date pruneAllEntriesOlderThan) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "pruneRecentAccessByMaxAgeAndMaxEntries",
                            new Class[]{UserSessionKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
                // pruneAllEntriesOlderThan is forwarded as given and is not checked for null here.
                impl.pruneRecentAccessByMaxAgeAndMaxEntries(sessionKey, pruneAllEntriesOlderThan);
            if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxAgeAndMaxEntries")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in a local so it can be returned after the lock clearing.
            // Returning it straight from the remote call would skip the clear.
            AuditList result = impl.listAuditTrail(sessionKey, objectId);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectId, boolean includeDerivedChanges) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload has the same profile name as the two-argument listAuditTrail. Only the
            // boolean in the type array tells their profiles apart.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, ObjectKey.class, boolean.class},
                            "Call through RMI API layer.");
        }
        try {
            // includeDerivedChanges is forwarded unchanged.
            AuditList result = impl.listAuditTrail(sessionKey, objectId, includeDerivedChanges);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryForAdminAndFrameworkEvents()
     */
    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter,
                                                                      int pageSize, int pageNumber) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // filter, pageSize and pageNumber are not checked on this side. A negative or zero
            // page value reaches the remote call as is.
            profile = new MethodProfile(SfMainRmiStub.class, "getAuditHistoryForAdminAndFrameworkEvents",
                            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
                            "Call through RMI API layer.");
        }
        try {
            // SearchQuerySyntaxException from the remote call passes straight through to the
            // caller, untranslated and not recorded on the profile.
            AuditHistoryList result = impl.getAuditHistoryForAdminAndFrameworkEvents(sessionKey, filter, pageSize,
                    pageNumber);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryEntriesCountForAdminAndFrameworkEvents()
     */
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryEntriesCountForAdminAndFrameworkEvents",
                            new Class[]{UserSessionKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // The count comes back as a primitive int, so there is no null result to handle. It is
            // held until the lock clearing has run.
            int result = impl.getAuditHistoryEntriesCountForAdminAndFrameworkEvents(sessionKey, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryEntriesCountForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectId, Filter filter) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three getAuditHistory overloads share this profile name. Only their parameter
            // type arrays keep their profiles apart.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectId, Filter filter,
                                            boolean transformPfIdToPfPath) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class, boolean.class},
                            "Call through RMI API layer.");
        }
        try {
            // transformPfIdToPfPath is forwarded unchanged. All other handling matches the
            // three-argument overload.
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectId, filter, transformPfIdToPfPath);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryIncludeAssociationAndAttachment()
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
                                                                           ObjectKey objectId, Filter filter) throws
            SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException and SearchQuerySyntaxException from the remote call reach the
            // caller untranslated and are not recorded on the profile.
            AuditHistoryList result = impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, Path objectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload shares its profile name with the ObjectKey overloads. The Path entry
            // in the type array separates them.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, Path.class}, "Call through RMI API layer.");
        }
        try {
            AuditList result = impl.listAuditTrail(sessionKey, objectPath);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, Path objectPath, Filter filter) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, Path.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // This is the Path-addressed form of the ObjectKey overload, with the same exception
            // and lock-clearing behaviour.
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectPath, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryIncludeAssociationAndAttachment()
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey, Path objectPath,
                                                                           Filter filter) throws
            SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                            new Class[]{UserSessionKey.class, Path.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            // The Path form throws the same checked exceptions as the ObjectKey form, and they
            // pass through in the same way.
            AuditHistoryList result = impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectPath, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listRecentObjects()
     */
    public RecentObjectList listRecentObjects(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listRecentObjects",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // Only the session key is sent, so the remote side decides which user's recent objects
            // are listed.
            RecentObjectList result = impl.listRecentObjects(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listRecentObjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listRecentProjects()
     */
    public RecentProjectList listRecentProjects(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listRecentProjects",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is captured before the clear call and returned afterwards, in the same
            // order as the other methods.
            RecentProjectList result = impl.listRecentProjects(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listRecentProjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

}
