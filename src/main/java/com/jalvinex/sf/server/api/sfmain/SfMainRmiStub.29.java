package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Map;

// Client-side RMI stub for SfMain. Each method forwards to the remote implementation and then
// clears the finished transaction locks for the session.
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /**
     * Remote reference that every method calls first. It is used without a null check, so it must
     * be set before any method here is called. Each RemoteException it raises is rewrapped in the
     * catch blocks below.
     */
    private SfMainRemote impl;

    /**
     * Get the activationCode of the desired User
     *
     * @param sessionKey A sessionKey for the current user
     * @param username   The username of the user being looked up
     * @return The activation code as a String
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public String getActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        // Stays null when API profiling is off, which is why every later use of the profile is
        // guarded.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter types identify this call in the profile. They must match the
            // method signature, since overloads such as listUsers share one name.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getActivationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // The remote call runs before the lock cleanup, so cleanup happens only after a normal
            // return. If this call throws, the session's finished transaction locks are left for a
            // later call to clear.
            String result = impl.getActivationCode(sessionKey, username);

            // Both sides are fixed strings, so here the test always passes and the locks are
            // always cleared. It would skip the cleanup only in a method named
            // clearFinishedTransactionLocks, where clearing through the stub would call that same
            // method again.
            if (!("clearFinishedTransactionLocks".equals("getActivationCode"))) {
                // The cleanup goes through the stub the factory returns rather than through this
                // instance. It is therefore a separate call with its own profiling.
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                // Any exception from this call becomes the failure of getActivationCode even
                // though the code has already been fetched. An InvalidSessionKeyException raised
                // here is mapped the same way as one from the main call.
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the cleanup has finished.
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                // Records the failure on the profile before the exception is replaced, so the
                // original RemoteException stays visible when profiling is on.
                methodProfile.setException(e);
            }

            // Callers see SfSystemException with the RemoteException as its cause, never the
            // RemoteException itself.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            // The new exception carries no cause. The InvalidSessionKeyException is kept only on
            // the profile, and only when profiling is enabled.
            throw new InvalidUserSessionException();
        } finally {
            // Re-reads the profiling flag, so a profile started at entry is ended only if
            // profiling is still enabled at exit. Declared exceptions such as
            // InvalidUsernameException pass through untouched; the profile still ends here, but
            // with no exception recorded.
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method clears the activation code of a user
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     */
    public void clearActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "clearActivationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // This call changes server state. If the lock cleanup after it fails, the caller gets
            // an exception although the code is already cleared.
            impl.clearActivationCode(sessionKey, username);

            // Always true here, as the two names differ.
            if (!("clearFinishedTransactionLocks".equals("clearActivationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Get the e-mail verification code of the desired User
     *
     * @param sessionKey A sessionKey for the current user
     * @param username   The username of the user being looked up
     * @return The e-mail verification code as a String
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public String getEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // Same order as getActivationCode: fetch first, then clear locks, then return.
            String result = impl.getEmailVerificationCode(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("getEmailVerificationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method clears the e-mail verification code of a user.
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     */
    public void clearEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "clearEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // As with clearActivationCode, the code is already cleared on the server by the time
            // the lock cleanup runs, so a cleanup failure does not undo it.
            impl.clearEmailVerificationCode(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("clearEmailVerificationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sets the pending e-mail of the user.
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public void setPendingEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, NoPendingChangesException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setPendingEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // NoPendingChangesException is declared by this method and passes through without
            // being recorded on the profile. No locks are cleared in that case.
            impl.setPendingEmail(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("setPendingEmail"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends an e-mail notification to the specified user showing the activation code for this user.
     *
     * @param sessionKey User performing the action.
     * @param username   Username of the user to update.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     * @throws com.jalvinex.sf.server.services.messaging.MessagingException
     *          If sending e-mail failed
     */
    public void sendActivationCodeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "sendActivationCodeEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // A MessagingException from a failed send passes through unwrapped, and locks are
            // cleared only when this call returns normally. A lock cleanup failure can therefore
            // be reported after the mail has already gone out.
            impl.sendActivationCodeEmail(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("sendActivationCodeEmail"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sets the isEulaAccepted flag for the user under consideration.
     *
     * @param sessionKey     Sessionkey for user performing the action.
     * @param username       Username of the user to update.
     * @param isEulaAccepted Whether Eula has been accepted or not.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public void setIsEulaAccepted(UserSessionKey sessionKey, String username, boolean isEulaAccepted)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class is the primitive type, matching the boolean parameter; Boolean.class
            // would describe a different signature.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setIsEulaAccepted",
                    new Class[]{UserSessionKey.class, String.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.setIsEulaAccepted(sessionKey, username, isEulaAccepted);

            if (!("clearFinishedTransactionLocks".equals("setIsEulaAccepted"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Find users which match the specified criteria.
     *
     * @param sessionKey  User requesting the list.
     * @param matchString String to match users against.
     * @param status      Status criteria for the search.
     * @param projectPath Project the search relates to.
     * @return List containing user info.
     */
    public UserList findUsers(UserSessionKey sessionKey, String matchString, String status, ProjectPath projectPath) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The four parameter types are listed in declaration order, so any change to the
            // signature needs the same change here.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "findUsers",
                    new Class[]{UserSessionKey.class, String.class, String.class, ProjectPath.class},
                    "Call through RMI API layer.");
        }

        try {
            // matchString, status and projectPath are forwarded as given; this stub does not check
            // them for null or empty values.
            UserList result = impl.findUsers(sessionKey, matchString, status, projectPath);

            if (!("clearFinishedTransactionLocks".equals("findUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List the users which match the specified filter.
     *
     * @param sessionKey Session key of user making the request.
     * @param filter     Only users who match this criteria will be returned.
     * @return A list of the matching users.
     */
    public UserList listUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsers",
                    new Class[]{UserSessionKey.class, Filter.class},
                    "Call through RMI API layer.");
        }

        try {
            // A SearchQuerySyntaxException from a filter that does not parse passes straight
            // through. It is neither recorded on the profile nor followed by the lock cleanup.
            UserList result = impl.listUsers(sessionKey, filter);

            if (!("clearFinishedTransactionLocks".equals("listUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists the users matching the filter through listNonSuperUsers on the remote reference, with
     * the same profiling, exception mapping and lock cleanup as listUsers.
     */
    public UserList listNonSuperUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listNonSuperUsers",
                    new Class[]{UserSessionKey.class, Filter.class},
                    "Call through RMI API layer.");
        }

        try {
            UserList result = impl.listNonSuperUsers(sessionKey, filter);

            if (!("clearFinishedTransactionLocks".equals("listNonSuperUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List users which match the filter, limited in number.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param filter     If specified only return items that match filtering criteria.
     * @param count      The maximum number of users to return.
     * @return Some userapi.UserData summary objects.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          If the filter did not parse.
     */
    public UserList listUsers(UserSessionKey sessionKey, Filter filter, int count) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Same profile name as the two-argument listUsers; only the Class array with int.class
            // tells the two overloads apart.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsers",
                    new Class[]{UserSessionKey.class, Filter.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            // count is forwarded as given, and this stub puts no bound on it, so zero or negative
            // values reach the remote call unchanged.
            UserList result = impl.listUsers(sessionKey, filter, count);

            if (!("clearFinishedTransactionLocks".equals("listUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List users which do not have membership in the specified project.
     *
     * @param sessionKey A sessionKey for the current user
     * @param filter     If specified only return items that match filtering criteria.
     * @param count      The maximum number of users to return.
     * @param projectId  The project for which to return non-members.
     * @return Some userapi.UserData summary objects.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          If the filter did not parse.
     */
    public UserList listNonProjectMembers(UserSessionKey sessionKey, Filter filter, int count, ProjectKey projectId)
            throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listNonProjectMembers",
                    new Class[]{UserSessionKey.class, Filter.class, int.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // projectId is passed last, after count, matching the order of the remote parameters.
            UserList result = impl.listNonProjectMembers(sessionKey, filter, count, projectId);

            if (!("clearFinishedTransactionLocks".equals("listNonProjectMembers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Retrieves user records by Id.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Some userapi.UserData detail objects.
     */
    public UserList listUsersByIds(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsersByIds",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // The userIds array travels over RMI, so the remote side works on a serialized copy
            // and the caller's array is never changed by it.
            UserList result = impl.listUsersByIds(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("listUsersByIds"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Maps user ids to full names.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Map of userId --> fullName
     */
    public Map getUserIdToFullnameMap(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getUserIdToFullnameMap",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // A raw Map, returned exactly as the remote call gives it; this stub does not check
            // its key or value types.
            Map result = impl.getUserIdToFullnameMap(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("getUserIdToFullnameMap"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Maps user ids to usernames.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Map of userId --> username
     */
    public Map getUserIdToUsernameMap(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getUserIdToUsernameMap",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // Same pattern as getUserIdToFullnameMap, with the same raw Map result.
            Map result = impl.getUserIdToUsernameMap(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("getUserIdToUsernameMap"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Converts the String ids to UserKeys
     *
     * @param sessionKey    One of the user's key for retrieving the user records.
     * @param userIdStrings Set of String ids of user records that need to be converted.
     * @return The matching user keys.
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *          If an id does not name an existing user.
     */
    public UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] userIdStrings)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "assertAndConvertToUserKey",
                    new Class[]{UserSessionKey.class, String[].class}, "Call through RMI API layer.");
        }

        try {
            // A NoSuchObjectException for an id that names no user passes through unwrapped.
            // Because the cleanup comes after this call, no locks are cleared in that case.
            UserKey[] result = impl.assertAndConvertToUserKey(sessionKey, userIdStrings);

            if (!("clearFinishedTransactionLocks".equals("assertAndConvertToUserKey"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

}
