package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * RMI client-side wrappers that forward permission checks to the remote implementation,
 * profile each call when API profiling is on, and map session and remote errors to exceptions.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Remote target that every wrapper forwards to. It must be non-null before any call, because a
     * NullPointerException from here is not one of the mapped exceptions and reaches the caller as
     * is.
     */
    private com.jalvinex.sf.server.api.sfmain.SfMainRemote impl;

    /**
     * Returns normally when the check passes. A denial comes back as RBACPermissionDeniedException
     * and passes through unchanged. It is not recorded on the profile, though the profile is still
     * ended in the finally block.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, ObjectKey objectKey)
        throws RBACPermissionDeniedException {
        // Stays null while profiling is off, so every later use of the profile is guarded by a
        // null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Several overloads share this method name, so only the parameter-type array tells
            // them apart in profile output.
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // Locks are cleared only after the remote call returns normally; any exception from it
            // skips the clearing below.
            impl.checkPermission(sessionKey, project, operation, objectKey);
            // Both operands are string literals, so this test is always true here. It is false
            // only in a wrapper for clearFinishedTransactionLocks itself, where calling that
            // method again would recurse.
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                // The stub is fetched from the factory on every call rather than kept in a field.
                // This second call sits inside the same try, so its RemoteException or
                // InvalidSessionKeyException is mapped exactly like one from the main call.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            // Transport failures are rethrown as SfSystemException with the RemoteException kept
            // as the cause.
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            // The new exception is built with no cause. The original InvalidSessionKeyException
            // survives only on the profile, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        }
        finally {
            // Profiling is read again here. A profile started before profiling was switched off
            // mid-call is therefore never ended, and a call that began with profiling off has a
            // null profile and is skipped.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same flow as the ObjectKey overload, with the target given as a Path. Path.class in the
     * profile key keeps the two apart.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath)
        throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkPermission(sessionKey, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Variant that also sends a user name. An InvalidUsernameException from the remote side
     * propagates unchanged and is not recorded on the profile.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation, ObjectKey objectKey)
        throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkPermission(sessionKey, userName, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Project-level check with no target object. The error mapping, lock clearing and profiling
     * match the checkPermission wrappers.
     */
    @Override
    public void checkGeneralPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation)
        throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkGeneralPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkGeneralPermission(sessionKey, project, operation);
            if (!"clearFinishedTransactionLocks".equals("checkGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the remote answer rather than throwing on denial. The InvalidUsernameException named
     * in the signature passes through unmapped.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, Operation operation, ObjectKey objectKey)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // The answer is held while locks are cleared. If that second call fails, the answer is
            // discarded and the caller sees the exception instead.
            boolean result = impl.hasPermission(sessionKey, userName, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a ProjectPath to the user-name form. The five-entry parameter-type array separates it
     * from the four-argument overload in profile output.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation,
                                 ObjectKey objectKey) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // As in the other boolean wrappers, the result is returned only after lock clearing
            // succeeds.
            boolean result = impl.hasPermission(sessionKey, userName, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the ObjectKey form above, with the target given by Path.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation, Path objectPath)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, userName, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-only form with no user name. Its signature declares no checked exceptions, so only
     * the mapped SfSystemException, the mapped InvalidUserSessionException and unchecked
     * exceptions can leave it.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Path counterpart of the session-only ObjectKey form, with the same exception behaviour.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * checkLicenseType is forwarded untouched. boolean.class in the profile key separates this
     * from the four-argument Path overload.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath,
                                 boolean checkLicenseType) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class, boolean.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectPath, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * NoSuchObjectException and InvalidUsernameException from the remote side pass straight
     * through and are not set on the profile.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey, boolean checkLicenseType)
        throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasViewPermission",
                new Class[]{UserSessionKey.class, String.class, ObjectKey.class, boolean.class},
                "Call through RMI API layer.");
        }
        try {
            // A false result and a missing object are distinct outcomes. The first is returned,
            // the second is thrown.
            boolean result = impl.hasViewPermission(sessionKey, username, objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the form above but sends no license flag; the remote overload is chosen by argument
     * count.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey)
        throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasViewPermission",
                new Class[]{UserSessionKey.class, String.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasViewPermission(sessionKey, username, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * General (object-less) permission for a named user. It declares InvalidUsernameException,
     * which passes through unmapped.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath project, Operation operation)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermission(sessionKey, username, project, operation);
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-only general check. Only the two mapped exceptions and unchecked ones can escape.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermission(sessionKey, project, operation);
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards to the remote method of the same name with unchanged arguments. The profile is
     * keyed by this distinct method name, so it never merges with hasGeneralPermission entries.
     */
    @Override
    public boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermissionIgnoringLicense",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermissionIgnoringLicense(sessionKey, project, operation);
            // Always true for the same reason as in every other wrapper: the compared names
            // differ.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermissionIgnoringLicense")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            // Mapped exactly as in the other wrappers. Callers see SfSystemException, never a
            // checked RemoteException.
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            // The session failure is reported without the original key exception, so callers
            // cannot tell from this which remote call rejected the key, the main one or the lock
            // clearing.
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // Ending the profile in finally means it is closed on success, on a mapped
                // exception and on an unmapped one alike, provided profiling is still on.
                profile.end();
            }
        }
    }

}
