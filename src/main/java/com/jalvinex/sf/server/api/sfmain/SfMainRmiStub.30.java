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
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * RMI stub for the session-based API to {@link SfMain}.<br>
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /**
     * Every method below follows one sequence: an optional profile, the remote call through impl,
     * a clear of finished transaction locks for the same session key, then mapping of remote and
     * session failures to local exceptions. A change to that sequence belongs in every method, or
     * the methods stop behaving alike.
     */
    private SfMainRemote impl;

    /**
     * usernames and getRemovedUsers are passed to the remote side unchanged; a null or empty array
     * is not checked here.
     */
    @Override
    public UserList listUsersByUsernames(UserSessionKey sessionKey, String[] usernames, boolean getRemovedUsers) {
        MethodProfile profile = null;

        // The profiling flag is read once here and again in the finally block. If profiling is
        // switched on during the call, profile is still null there, which is why the finally block
        // tests for null as well as the flag.
        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listUsersByUsernames",
            new Class[]{UserSessionKey.class, String[].class, boolean.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listUsersByUsernames(sessionKey, usernames, getRemovedUsers);
            
            // This compares two string literals, so it is true in every method shown here and the
            // lock clear always runs after a successful call. It could only be false in a method
            // named clearFinishedTransactionLocks, where running the block would call that same
            // method again from inside itself.
            if (!"clearFinishedTransactionLocks".equals("listUsersByUsernames")) {
              // The clear goes through the stub the factory returns for SfMain rather than through
              // impl. It is therefore a separate API call made after the first one finished, not
              // part of it.
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              // This runs only when the remote call above returned normally; a thrown exception
              // skips it. If this call throws, the result already fetched is dropped and the
              // caller gets that exception instead.
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the lock clear has completed.
            return transactedResults;
        }
        catch (RemoteException re) {
            // profile is null whenever profiling was off at entry, so every use of it is guarded.
            if (profile != null) {
                profile.setException(re);
            }
            // The caught RemoteException is passed into SfSystemException, so callers of SfMain
            // never see the checked remote exception but can still reach it as the cause.
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            // The new exception is built without the caught one, so the message and stack of the
            // session-key failure are not passed on to the caller.
            throw new InvalidUserSessionException();
        }
        finally {
            // A profile is ended only if profiling is still enabled at exit. If profiling was
            // switched off during the call, the profile that was started is never ended.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getAlmUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getAlmUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getAlmUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getAlmUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getScmUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getScmUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getScmUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getScmUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * SearchQuerySyntaxException is not caught here. It reaches the caller unchanged and is not
     * recorded on the profile, though the finally block still ends the profile.
     */
    @Override
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listNonRemovedUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listNonRemovedUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * startWith and endAt are passed on without any range check. The profile lists both int
     * parameters, so this overload is kept apart from the two-argument one with the same name.
     */
    @Override
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter, int startWith, int endAt) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        // The name matches the other overload; only the class array tells the two apart in
        // profiling data.
        profile = new MethodProfile(SfMainRmiStub.class, "listNonRemovedUsers",
            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listNonRemovedUsers(sessionKey, filter, startWith, endAt);
            
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The increment and the lock clear are two separate calls. If the clear fails after the remote
     * increment returned, the caller gets an exception and never sees the new count, even though
     * the remote call completed.
     */
    @Override
    public int incrementLoginCounter(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "incrementLoginCounter",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.incrementLoginCounter(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("incrementLoginCounter")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * No result to return. Success means that both the remote reset and the lock clear completed
     * without throwing.
     */
    @Override
    public void resetLoginCounter(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "resetLoginCounter",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            impl.resetLoginCounter(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("resetLoginCounter")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The boolean from the remote side is returned as it is, after the lock clear.
     */
    @Override
    public boolean isUserLocked(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "isUserLocked",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            boolean transactedResults = impl.isUserLocked(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("isUserLocked")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The boolean from the remote side is returned as it is, after the lock clear.
     */
    @Override
    public boolean isUserInternal(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "isUserInternal",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            boolean transactedResults = impl.isUserInternal(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("isUserInternal")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * SearchQuerySyntaxException passes through unchanged, as in listNonRemovedUsers.
     */
    @Override
    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listActiveUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listActiveUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listActiveUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * startWith and endAt go to the remote side unchanged. The four-entry class array keeps this
     * overload apart in profiles.
     */
    @Override
    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter, int startWith, int endAt) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listActiveUsers",
            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listActiveUsers(sessionKey, filter, startWith, endAt);
            
            if (!"clearFinishedTransactionLocks".equals("listActiveUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The count is a long here, unlike the int counts above. It is returned exactly as the remote
     * side gave it.
     */
    @Override
    public long countUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "countUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            long transactedResults = impl.countUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("countUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * projectKey and filter are both passed unchanged, and a null in either is not checked here.
     * SearchQuerySyntaxException propagates uncaught.
     */
    @Override
    public long countNonProjectMembers(UserSessionKey sessionKey, Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "countNonProjectMembers",
            new Class[]{UserSessionKey.class, Filter.class, ProjectKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            long transactedResults = impl.countNonProjectMembers(sessionKey, filter, projectKey);
            
            if (!"clearFinishedTransactionLocks".equals("countNonProjectMembers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * This returns a DetailedUserList rather than a UserList. The profiling and exception handling
     * are the same as in the other list methods.
     */
    @Override
    public DetailedUserList listViewableUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listViewableUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            DetailedUserList transactedResults = impl.listViewableUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listViewableUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * InvalidUsernameException is not caught. It reaches the caller unchanged, and no lock clear
     * runs in that case.
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        // The profile name is shared with the UserKey overload; the class array is what
        // distinguishes them.
        profile = new MethodProfile(SfMainRmiStub.class, "getViewableUserData",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserDO transactedResults = impl.getViewableUserData(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("getViewableUserData")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * NoSuchObjectException is not caught, so no lock clear runs when it is thrown. The UserKey
     * entry in the class array separates this overload from the username one in profiles.
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getViewableUserData",
            new Class[]{UserSessionKey.class, UserKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserDO transactedResults = impl.getViewableUserData(sessionKey, userKey);
            
            if (!"clearFinishedTransactionLocks".equals("getViewableUserData")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

}
