package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

/**
 * RMI client-side stub for the SfMain API. Each method profiles the call, forwards it to the
 * remote implementation, clears finished transaction locks, and maps failures to system or
 * session exceptions.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Every SfMain call in this stub is forwarded to this remote reference. This class declares no
     * other state.
     */
    private SfMainRemote impl;

    /**
     * Returns statistics of the user resource cache.
     *
     * @param sessionKey Session key for the session.
     * @return Cache statistics map.
     */
    @Override
    public Map getUserResourceCacheStatistics(UserSessionKey sessionKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order so the profile names
            // the exact method signature. It is built only when profiling is on, so disabled
            // profiling costs one flag check per call.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserResourceCacheStatistics",
                    new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }

        // Only RemoteException and InvalidSessionKeyException are translated. Anything else thrown
        // by impl propagates as is and is not recorded in the profile.
        try {
            // The result is held in a local so lock clearing can run before it is returned.
            // Clearing is skipped whenever this call throws.
            Map map = impl.getUserResourceCacheStatistics(sessionKey);
            // Both operands are string constants, so the condition is always true here and locks
            // are cleared after every successful call. It would be false only for the
            // clearFinishedTransactionLocks call itself, where clearing again would call back into
            // the same method.
            if (!("getUserResourceCacheStatistics".equals("clearFinishedTransactionLocks"))) {
                // Clearing goes through the factory's SfMain stub rather than impl directly, so it
                // is made as a separate SfMain call. If it fails, the remote call above has
                // already taken effect but its result is never returned.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return map;
        } catch (RemoteException e) {
            // The profile is null when profiling was off at entry, hence the check before
            // recording.
            if (profile != null) {
                profile.setException(e);
            }
            // The RMI failure becomes the cause of SfSystemException, so callers see a system
            // error instead of a RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The new InvalidUserSessionException carries no cause or message. The original
            // exception is kept only in the profile, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again at exit. A profile started while profiling was on is
            // ended only if profiling is still on, and no profile exists if profiling was switched
            // on during the call.
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Sends expiration notification email for a user with the specified user session key.
     *
     * @param sessionKey          Session key for the session.
     * @param daysTillExpiration  The number of days till expiration.
     */
    @Override
    public void sendExpirationNotificationEmail(UserSessionKey sessionKey, int daysTillExpiration) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class identifies the primitive parameter; Integer.class would describe a
            // different signature.
            profile = new MethodProfile(SfMainRmiStub.class, "sendExpirationNotificationEmail",
                    new Class[]{UserSessionKey.class, int.class}, "Call through RMI API layer.");
        }

        try {
            // daysTillExpiration is passed through unchanged. No range check is done here, so zero
            // or negative values reach the remote side as given.
            impl.sendExpirationNotificationEmail(sessionKey, daysTillExpiration);
            if (!("sendExpirationNotificationEmail".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the set of project buttons visible to a user.
     *
     * @param sessionKey  Session key for the session.
     * @param projectKey  Project key for the given project.
     * @param toolPref    Toolbar preference for the user.
     * @throws NoSuchObjectException The requested object does not exist.
     * @return set of visible project buttons.
     */
    @Override
    public Set getVisibleProjectButtonSet(UserSessionKey sessionKey, ProjectKey projectKey,
                                          ProjectToolbarPreference toolPref)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVisibleProjectButtonSet",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ProjectToolbarPreference.class},
                    "Call through RMI API layer.");
        }

        // NoSuchObjectException from impl is not caught, so it reaches the caller unchanged and
        // lock clearing is skipped for that call.
        try {
            Set set = impl.getVisibleProjectButtonSet(sessionKey, projectKey, toolPref);
            if (!("getVisibleProjectButtonSet".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return set;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the set produced remotely for userKey. NoSuchObjectException propagates unchanged,
     * while RMI and session-key failures are mapped as in the other methods.
     */
    @Override
    public Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey, UserKey userKey)
            throws NoSuchObjectException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getViewPermForAllSiteAdministrationTools",
                    new Class[]{UserSessionKey.class, UserKey.class},
                    "Call through RMI API layer.");
        }

        try {
            Set set = impl.getViewPermForAllSiteAdministrationTools(sessionKey, userKey);
            if (!("getViewPermForAllSiteAdministrationTools".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return set;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Forces a flush of the visible project buttons cache for this user and project so that
     * subsequent calls to getVisibleProjectButtonSet() return a freshly generated set of
     * project buttons.
     *
     * @param sessionKey Session key for the session.
     * @param projectKey Project key for the given project.
     */
    @Override
    public void flushVisibleProjectButtonsCache(UserSessionKey sessionKey, ProjectKey projectKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "flushVisibleProjectButtonsCache",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            // Locks are cleared only after the flush returns, so a failed flush skips clearing for
            // this call.
            impl.flushVisibleProjectButtonsCache(sessionKey, projectKey);
            if (!("flushVisibleProjectButtonsCache".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Adds a custom event handler to the system.
     *
     * @param sessionKey Session key for the session.
     * @param jarName    Name of event handler Jar file.
     * @param in         Event handler Jar to install.
     * @throws com.jalvinex.sf.common.InvalidNameException
     *                                          The name is invalid.
     * @throws InvalidEventJarException         The jar parameter is invalid.
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                                          User does not have the required permission.
     */
    @Override
    public void addCustomEventHandler(UserSessionKey sessionKey, String jarName, InputStream in)
            throws InvalidNameException, InvalidEventJarException,
            RBACPermissionDeniedException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "addCustomEventHandler",
                    new Class[]{UserSessionKey.class, String.class, InputStream.class},
                    "Call through RMI API layer.");
        }

        // InvalidNameException, InvalidEventJarException and RBACPermissionDeniedException from
        // impl pass through unchanged. This stub does not close the stream, so the caller keeps
        // ownership of in and must close it.
        try {
            impl.addCustomEventHandler(sessionKey, jarName, in);
            if (!("addCustomEventHandler".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns an instance of the CustomEventHandlerList interface.
     *
     * @param sessionKey Session key for the session.
     * @return an instance of the CustomEventHandlerList interface.
     */
    @Override
    public CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listEventHandlers",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            CustomEventHandlerList result = impl.listEventHandlers(sessionKey);
            if (!("listEventHandlers".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Deletes a custom event handler.
     *
     * @param sessionKey      Session key for the session.
     * @param eventHandlerKey Key of the event handler.
     * @throws NoSuchObjectException No event handler matches the specified key.
     */
    @Override
    public void deleteCustomEventHandler(UserSessionKey sessionKey, String eventHandlerKey)
            throws NoSuchObjectException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "deleteCustomEventHandler",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.deleteCustomEventHandler(sessionKey, eventHandlerKey);
            if (!("deleteCustomEventHandler".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the user key for the given username.
     *
     * @param sessionKey System unique user session key.
     * @param username   Username.
     * @return User key associated with the specified username.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserKey getUserKey(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserKey",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // InvalidUsernameException is not translated here; it reaches the caller as thrown by
        // impl, with lock clearing skipped.
        try {
            UserKey userKey = impl.getUserKey(sessionKey, username);
            if (!("getUserKey".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userKey;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given username.
     *
     * @param sessionKey System unique user session key.
     * @param username   Username.
     * @return User data for the specified username.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserDO getUserData(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserData",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO userDO = impl.getUserData(sessionKey, username);
            if (!("getUserData".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's email.
     *
     * @param sessionKey System unique user session key.
     * @param email      User email.
     * @return User data for the specified user email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // InvalidUserEmailException passes through unchanged. A failed lookup therefore never
        // triggers lock clearing.
        try {
            UserDO userDO = impl.getUserDataForEmail(sessionKey, email);
            if (!("getUserDataForEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's email where the user account is active.
     *
     * @param sessionKey System unique user session key.
     * @param email      User email.
     * @return User data for the specified user email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getActiveUserDataForEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO userDO = impl.getActiveUserDataForEmail(sessionKey, email);
            if (!("getActiveUserDataForEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's full name and email.
     *
     * @param sessionKey System unique user session key.
     * @param fullname   User's fullname.
     * @param email      User email.
     * @return User data for the specified user's full name and email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey, String fullname,
                                                 String email)
            throws InvalidUserEmailException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForFullnameAndEmail",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through RMI API layer.");
        }

        // Both fullname and email go to the remote side together. Only InvalidUserEmailException
        // is declared, so any failed match reaches the caller in that form or as a runtime
        // exception.
        try {
            UserDO userDO = impl.getUserDataForFullnameAndEmail(sessionKey, fullname, email);
            if (!("getUserDataForFullnameAndEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's full name.
     *
     * @param sessionKey System unique user session key.
     * @param fullname   User's fullname.
     * @return User data for the specified user's full name.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserDO getUserDataForFullname(UserSessionKey sessionKey, String fullname)
            throws InvalidUsernameException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForFullname",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        // This lookup declares InvalidUsernameException even though it is keyed by full name. That
        // exception passes through unchanged.
        try {
            UserDO userDO = impl.getUserDataForFullname(sessionKey, fullname);
            if (!("getUserDataForFullname".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the username associated with the given userid.
     *
     * @param sessionKey System unique user session key.
     * @param userid     User ID.
     * @return Username associated with the specified userid.
     */
    @Override
    public String getUsername(UserSessionKey sessionKey, String userid)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUsername",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // getUsername declares NoSuchObjectException, which is not caught here and reaches the
        // caller unchanged.
        try {
            String username = impl.getUsername(sessionKey, userid);
            if (!("getUsername".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return username;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the usernames associated with the given userids.
     *
     * @param sessionKey System unique user session key.
     * @param userids    User IDs.
     * @return Usernames associated with the specified userids.
     */
    @Override
    public String[] getUsernames(UserSessionKey sessionKey, String[] userids) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUsernames",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }
        try {
            // userids go to impl as one array, so the whole batch costs one remote call rather
            // than one per id. Null or empty arrays are not checked here and reach the remote side
            // as given.
            String[] usernames = impl.getUsernames(sessionKey, userids);
            if (!("getUsernames".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return usernames;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

}
