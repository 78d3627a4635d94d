package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

/**
 * RMI client stub for SfMain. Each call is profiled when API profiling is
 * enabled and forwarded to the remote implementation; finished transaction
 * locks are cleared after a successful call.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    //**********************************************************************
    // Ivars
    //**********************************************************************

    private SfMainRemote impl;

    //**********************************************************************
    // Public Methods
    //**********************************************************************

    public int getLicenseDaysRemaining(UserSessionKey sessionKey,
            boolean recalculate) {
        final String methodName = "getLicenseDaysRemaining";
        // The Class[] array must list this method's parameter types in order. The method name
        // alone does not tell overloads apart in profile output. The profile is null whenever API
        // profiling is off at entry.
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            int result;
            // The result is stored before locks are cleared, so the lock-clearing call cannot
            // change what is returned. impl must be non-null before any method of this stub runs.
            result = impl.getLicenseDaysRemaining(sessionKey, recalculate);
            // The guard only skips the follow-up call when the method itself is
            // clearFinishedTransactionLocks, where clearing through the stub would call the same
            // method again without end. Here methodName is fixed to a different string, so the
            // guard always passes. Locks are cleared only after the remote call returns normally,
            // so a failed call leaves them in place.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Clearing goes through the factory's client-side SfMain stub with the same
                // session key, as a separate call after the main one. If that call throws, the
                // result already fetched from impl is never returned, even though the remote work
                // succeeded.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            // Only RemoteException and InvalidSessionKeyException are recorded on the profile. Any
            // other exception leaves the try without setException, but the finally block still
            // ends the profile.
            if (null != profile) {
                profile.setException(ex);
            }
            // This method declares no checked exceptions, so SfSystemException must be unchecked.
            // Transport failures reach the caller in that form, with the RemoteException kept as
            // the cause.
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            // The InvalidSessionKeyException is recorded on the profile but not passed to the new
            // exception. Callers see an InvalidUserSessionException with no cause.
            throw new InvalidUserSessionException();
        }
        finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling is switched off before the call finishes. When profiling was off
            // at entry, profile is null and nothing is recorded.
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Same forwarding pattern as above, but with no result. Locks are cleared only if
     * markLicenseExpired returns without throwing.
     */
    public void markLicenseExpired(UserSessionKey sessionKey, boolean isEnterpriseLicense) {
        final String methodName = "markLicenseExpired";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.markLicenseExpired(sessionKey, isEnterpriseLicense);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Triggers the expiration calculation remotely. Lock clearing and exception mapping are the
     * same as in the other methods.
     */
    public void forceCalculateExpiration(UserSessionKey sessionKey) {
        final String methodName = "forceCalculateExpiration";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.forceCalculateExpiration(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Returns whatever impl returns, including null. The stub does not inspect the Date.
     */
    public Date getExpirationDate(UserSessionKey sessionKey) {
        final String methodName = "getExpirationDate";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            Date result;
            result = impl.getExpirationDate(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * This overload and the one below share the profile name "getUserLimit". Only their Class[]
     * arrays keep the two apart in profile output.
     */
    public Map getUserLimit(UserSessionKey sessionKey) {
        final String methodName = "getUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            Map result;
            result = impl.getUserLimit(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * licenseType is forwarded as given. Any handling of an unknown or null type happens on the
     * remote side, not in this stub.
     */
    public int getUserLimit(UserSessionKey sessionKey, String licenseType) {
        final String methodName = "getUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class }, "Call through RMI API layer.")
                : null;
        try {
            int result;
            result = impl.getUserLimit(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Only marks the limit for recalculation. No value comes back to confirm it.
     */
    public void markNeedToCalculateUserLimit(UserSessionKey sessionKey) {
        final String methodName = "markNeedToCalculateUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.markNeedToCalculateUserLimit(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * The flag is forwarded unchanged. Locks are cleared only after the remote side accepts it.
     */
    public void setReachedUserLimitDebugMode(UserSessionKey sessionKey,
            boolean isReachedUserLimitDebugMode) {
        final String methodName = "setReachedUserLimitDebugMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.setReachedUserLimitDebugMode(sessionKey, isReachedUserLimitDebugMode);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    public boolean hasEnteredLicenseMode(UserSessionKey sessionKey) {
        final String methodName = "hasEnteredLicenseMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.hasEnteredLicenseMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    public boolean isUserInScmMode(UserSessionKey sessionKey) {
        final String methodName = "isUserInScmMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.isUserInScmMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * SiteModeUnsetException is declared and not caught here. It reaches the caller as thrown, is
     * not recorded on the profile, and leaves locks uncleared.
     */
    public String getSiteMode(UserSessionKey sessionKey)
            throws SiteModeUnsetException {
        final String methodName = "getSiteMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            String result;
            result = impl.getSiteMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * InvalidSiteModeException and RBACPermissionDeniedException pass through unwrapped and
     * unrecorded. A rejected mode therefore skips lock clearing.
     */
    public void setSiteMode(UserSessionKey sessionKey, String siteMode)
            throws InvalidSiteModeException, RBACPermissionDeniedException {
        final String methodName = "setSiteMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.setSiteMode(sessionKey, siteMode);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * A denial arrives as RBACPermissionDeniedException, and an unknown user as
     * InvalidUsernameException. Both skip lock clearing and are not recorded on the profile.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation, Path objectPath)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, Path.class },
                "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectPath);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Same as the overload above, plus checkLicenseType. boolean.class must stay last in the
     * Class[] array to match the parameter order.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation, Path objectPath,
            boolean checkLicenseType) throws RBACPermissionDeniedException,
            InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, Path.class,
                        boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectPath, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * This overload takes an ObjectKey where the others take a Path. The Class[] array lists
     * ObjectKey.class so profiles can tell it apart.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation,
            ObjectKey objectKey, boolean checkLicenseType)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, ObjectKey.class,
                        boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Unlike checkPermission, this method declares no checked exceptions. A denial shows only as a
     * false result, and locks are still cleared after it.
     */
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project,
            Operation operation, ObjectKey objectKey, boolean checkLicenseType) {
        final String methodName = "hasPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, ProjectPath.class,
                        Operation.class, ObjectKey.class, boolean.class },
                "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.hasPermission(sessionKey, project, operation,
                    objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }


}
