package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.VersionedObject;
import java.rmi.RemoteException;

/**
 * RMI client stub for the SfMain API. Each method wraps a call to the remote
 * implementation with profiling and error translation.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    /**
     * Remote implementation that every method here delegates to. Every call on it can fail with
     * RemoteException, which the methods rethrow as SfSystemException.
     */
    private SfMainRemote impl;


    /**
     * Forwards to the remote implementation and, once that call returns normally, clears finished
     * transaction locks for the same session before handing back the result. Checked exceptions
     * such as NoSuchObjectException pass through uncaught, and in that case no lock clearing
     * happens.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(final UserSessionKey sessionKey,
        final ProjectKey projectId, final Filter filters, final int numRows) throws RBACPermissionDeniedException,
        SearchQuerySyntaxException, NoSuchObjectException {
        final MethodProfile profile;

        // Profiling is decided once, at entry. While it is off, profile stays null for the whole
        // call, so every later use of it is guarded.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in declaration order. It is the only
            // thing that tells the three getObjectKey overloads apart in the profile, since they
            // share one method name.
            profile = new MethodProfile(SfMainRmiStub.class, "listPendingProjectMembershipAddRequests", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, int.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ProjectMembershipRequestList result = impl
                .listPendingProjectMembershipAddRequests(sessionKey, projectId, filters, numRows);
            // Both operands are string literals, so this test has a fixed outcome. It is true in
            // every method except clearFinishedTransactionLocks, where it is false so that the
            // lock-clearing call cannot trigger itself again.
            if (!"clearFinishedTransactionLocks".equals("listPendingProjectMembershipAddRequests")) {
                // This runs only after the remote call succeeded. If the clear throws, the result
                // already fetched is discarded, and the clear's exception reaches the caller
                // instead.
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped even though a profile was started. If it was switched on mid-call, profile
            // is null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(final UserSessionKey sessionKey,
        final ProjectKey projectId, final Filter filters, final int numRows) throws RBACPermissionDeniedException,
        SearchQuerySyntaxException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listPendingProjectMembershipRemoveRequests",
                new Class[] {
                    UserSessionKey.class, ProjectKey.class, Filter.class, int.class
                }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ProjectMembershipRequestList result = impl
                .listPendingProjectMembershipRemoveRequests(sessionKey, projectId, filters, numRows);
            if (!"clearFinishedTransactionLocks".equals("listPendingProjectMembershipRemoveRequests")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * returnZeroIfNoPermissions is passed through unchanged. The stub adds no permission handling
     * of its own, so whether the caller gets zero or RBACPermissionDeniedException is decided by
     * the remote side.
     */
    public int getProjectMembershipAddRequestsCount(final UserSessionKey sessionKey, final ProjectKey projectId,
        final Filter filters, final boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException,
        RBACPermissionDeniedException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectMembershipAddRequestsCount", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The primitive int comes back by value. The stub has no sentinel for failure:
            // failures arrive only as exceptions.
            final int result = impl
                .getProjectMembershipAddRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipAddRequestsCount")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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


    public int getProjectMembershipRemoveRequestsCount(final UserSessionKey sessionKey, final ProjectKey projectId,
        final Filter filters, final boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException,
        RBACPermissionDeniedException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectMembershipRemoveRequestsCount", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final int result = impl
                .getProjectMembershipRemoveRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipRemoveRequestsCount")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * A void call, so success is only signalled by returning normally. Locks are cleared only when
     * the approval did not throw.
     */
    public void approveProjectMembershipRequest(final UserSessionKey sessionKey, final ProjectKey projectId,
        final String username, final String comment) throws InvalidUsernameException,
        NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "approveProjectMembershipRequest", new Class[] {
                UserSessionKey.class, ProjectKey.class, String.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // If this throws InvalidUsernameException or NoSuchObjectException, it leaves the
            // method directly. The profile then has no exception recorded but is still ended in
            // finally.
            impl.approveProjectMembershipRequest(sessionKey, projectId, username, comment);
            if (!"clearFinishedTransactionLocks".equals("approveProjectMembershipRequest")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * Same flow as approveProjectMembershipRequest: the rejection goes first, and the lock clear
     * runs only after it succeeds.
     */
    public void rejectProjectMembershipRequest(final UserSessionKey sessionKey, final ProjectKey projectId,
        final String username, final String comment) throws InvalidUsernameException,
        NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "rejectProjectMembershipRequest", new Class[] {
                UserSessionKey.class, ProjectKey.class, String.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            impl.rejectProjectMembershipRequest(sessionKey, projectId, username, comment);
            if (!"clearFinishedTransactionLocks".equals("rejectProjectMembershipRequest")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * The one method whose follow-up lock clear never runs. It must keep that property, or each
     * clear would start another clear.
     */
    public void clearFinishedTransactionLocks(final UserSessionKey sessionKey) {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "clearFinishedTransactionLocks", new Class[] {
                UserSessionKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            impl.clearFinishedTransactionLocks(sessionKey);
            // Always false here. Changing the literal on either side would make this method call
            // clearFinishedTransactionLocks again on every call.
            if (!"clearFinishedTransactionLocks".equals("clearFinishedTransactionLocks")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * Overload taking a Path. It declares no checked exceptions, so any failure the remote side
     * reports must surface as one of the two translated exceptions or as an unchecked one.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final Path path) {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, Path.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, path);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * The inverse lookup of getObjectKey(Path). It declares NoSuchObjectException, which passes
     * through uncaught and skips the lock clear.
     */
    public Path getObjectPath(final UserSessionKey sessionKey, final ObjectKey objectKey) throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectPath", new Class[] {
                UserSessionKey.class, ObjectKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final Path result = impl.getObjectPath(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getObjectPath")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * Overload taking an object id string. It is profiled under the same name as the other
     * getObjectKey overloads, and only the Class array below distinguishes them.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final String objid) throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, objid);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * The three-argument overload. The validate flag is forwarded as is, and the stub itself
     * performs no validation of objid.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final String objid, final boolean validate)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, String.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, objid, validate);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * Resolves a key for the given versioned object on the remote side. The argument must cross
     * RMI, so it has to be marshallable. A marshalling failure arrives as RemoteException and
     * leaves as SfSystemException.
     */
    public ObjectKey getVersionedObjectKey(final UserSessionKey sessionKey, final VersionedObject versionedObject)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionedObjectKey", new Class[] {
                UserSessionKey.class, VersionedObject.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getVersionedObjectKey(sessionKey, versionedObject);
            if (!"clearFinishedTransactionLocks".equals("getVersionedObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * Counterpart of getVersionedObjectKey: returns the object for a key, or passes
     * NoSuchObjectException through without clearing locks.
     */
    public VersionedObject getVersionedObject(final UserSessionKey sessionKey, final ObjectKey objectKey)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionedObject", new Class[] {
                UserSessionKey.class, ObjectKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final VersionedObject result = impl.getVersionedObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getVersionedObject")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * preferenceValue is declared as Object but still travels over RMI. A value that cannot be
     * serialized fails during marshalling, which Java RMI reports as a RemoteException subclass,
     * and the caller then gets SfSystemException.
     */
    public void setPreference(final UserSessionKey sessionKey, final ObjectType objectType, final String username,
        final FolderKey folderId, final String preferenceName, final Object preferenceValue)
        throws InvalidUsernameException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries matching the six parameters. The Object.class entry records the declared
            // type, not the runtime type of preferenceValue.
            profile = new MethodProfile(SfMainRmiStub.class, "setPreference", new Class[] {
                UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class, Object.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The session key is reused for the lock clear below, so a session that becomes
            // invalid between the two calls makes the clear fail after the preference was already
            // stored.
            impl.setPreference(sessionKey, objectType, username, folderId, preferenceName, preferenceValue);
            if (!"clearFinishedTransactionLocks".equals("setPreference")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
     * The returned Object is whatever the remote side sent back, including null. The stub does no
     * casting or null handling, so callers must check the type themselves.
     */
    public Object getPreferenceValue(final UserSessionKey sessionKey, final ObjectType objectType,
        final String username, final FolderKey folderId, final String preferenceName)
        throws InvalidUsernameException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPreferenceValue", new Class[] {
                UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The value is only returned after the lock clear below completes, so a failing clear
            // hides a successfully read preference.
            final Object result =
                impl.getPreferenceValue(sessionKey, objectType, username, folderId, preferenceName);
            if (!"clearFinishedTransactionLocks".equals("getPreferenceValue")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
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
