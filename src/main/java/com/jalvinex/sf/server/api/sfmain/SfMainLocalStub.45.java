package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Local-call stub for SfMain. Every method follows the same sequence: optionally start a profile,
 * delegate to impl, translate exceptions, clear finished transaction locks, then end the profile.
 * Keep that order when adding methods, because the lock clearing and profile ending in finally run
 * on every exit path.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Must be non-null before any method is called. A null impl throws NullPointerException, which
     * no catch block handles, so it propagates unchanged while the finally block still clears
     * locks.
     */
    private SfMainLocal impl;

    /**
     * Send activation code email
     *
     * @param okSessionKey
     * @param username
     */
    @Override
    public void sendActivationCodeEmail(UserSessionKey okSessionKey, String username) throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;

        // The profile exists only if profiling was enabled when the call started. It stays null
        // otherwise, so every later use is guarded.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class[] must match the parameter types exactly, because the name alone does not
            // tell overloads apart.
            profile = new MethodProfile(SfMainLocalStub.class, "sendActivationCodeEmail", new Class[]
                { UserSessionKey.class, String.class },
            "Call through local API layer.");

        }
        try {
            // Declared checked exceptions (InvalidUsernameException, MessagingException) are not
            // caught here. They reach the caller unchanged after finally runs.
            impl.sendActivationCodeEmail(okSessionKey, username);
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            // parentException walks down the chain of EJBException causes. originalException keeps
            // the outermost one so the fallback wrap below preserves the full chain.
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            // The pre-increment lets the check pass only for nestLevels 1 through 9, so
            // parentException moves down at most nine wrappers. For e -> EJB1 -> EJB2 ->
            // InvalidPathException, it steps to EJB1, then EJB2, then stops because the cause is
            // not an EJBException. If the cap is hit, the cause may still be an EJBException and
            // falls through to the SfSystemException below.
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            // Only the innermost cause is tested, so an InvalidPathException sitting higher in the
            // chain is not found. The cast and throw compile without a throws clause, so this type
            // is unchecked.
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                // This rethrows the unwrapped cause itself, not the EJBException around it, so
                // callers can catch the service exception directly.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            // AbortEventException is also rethrown unwrapped and unchecked. The two tests are
            // exclusive, so their order does not matter.
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            // For every other cause, the profile records the outermost exception, not the
            // innermost.
            if (profile != null) {
                profile.setException(originalException);
            }
            // Any cause not matched above, including null, is reported as SfSystemException around
            // the outermost EJBException.
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // The profile is the only place that keeps the original InvalidSessionKeyException.
            if (profile != null) {
                profile.setException(e);
            }
            // The replacement carries no cause and no message from the original. It is thrown
            // without a throws clause, so it is unchecked.
            throw new InvalidUserSessionException();
        }
        finally {
            // Both strings are constants, so the test is false only in the method that is itself
            // clearFinishedTransactionLocks, which stops it from calling itself. Here it is always
            // true, so locks are cleared after every return and every throw.
            if (!"clearFinishedTransactionLocks".equals("sendActivationCodeEmail")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The call goes through the client-side SfMain stub from the factory, not through
                // impl. It therefore gets its own stub handling, which is not this class's
                // exception translation. Because it runs in finally, an exception thrown here
                // replaces whatever the delegated call returned or threw.
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            // Profiling is checked again at the end. If it was switched off during the call, a
            // started profile is never ended. If it was switched on, profile is still null and
            // nothing is recorded.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Flag a user account as having/not having accepted the EULA
     *
     * @param okSessionKey
     * @param username
     * @param isEulaAccepted
     */
    @Override
    public void setIsEulaAccepted(UserSessionKey okSessionKey, String username, boolean isEulaAccepted)
                           throws InvalidUsernameException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "setIsEulaAccepted", new Class[]
                { UserSessionKey.class, String.class, boolean.class },
            "Call through local API layer.");

        }
        try {
            // Same sequence and exception translation as sendActivationCodeEmail. Only
            // InvalidUsernameException passes through as a declared checked exception.
            impl.setIsEulaAccepted(okSessionKey, username, isEulaAccepted);
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // The constant comparison is always true here, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("setIsEulaAccepted")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Returns a list of users that match the string passed in.
     *
     * @param okSessionKey the session key for this session
     * @param fuzzyString the string to match against users
     * @return List of users found
     */
    @Override
    public UserList findUsers(UserSessionKey okSessionKey, String fuzzyString,
                              String userInfo, ProjectPath projectPath) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "findUsers", new Class[]
                { UserSessionKey.class, String.class, String.class, ProjectPath.class },
            "Call through local API layer.");

        }
        try {
            // The result is returned as is. Finally still clears locks before the caller receives
            // it, and an exception from that clearing discards the result.
            UserList results = impl.findUsers(okSessionKey, fuzzyString, userInfo, projectPath);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true for this method, so locks are cleared even after a successful search.
            if (!"clearFinishedTransactionLocks".equals("findUsers")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This method takes a Filter and returns a UserList object
     * containing all objects that match the filter.
     *
     * @param okSessionKey the session key for the session that's executing this method
     * @param expression Filter
     * @return UserList list
     */
    @Override
    public UserList listUsers(UserSessionKey okSessionKey, Filter expression)  throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listUsers", new Class[]
                { UserSessionKey.class, Filter.class },
            "Call through local API layer.");

        }
        try {
            // SearchQuerySyntaxException from a bad filter is not caught. It reaches the caller
            // unchanged after locks are cleared.
            UserList results = impl.listUsers(okSessionKey, expression);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here. Both listUsers overloads clear locks the same way.
            if (!"clearFinishedTransactionLocks".equals("listUsers")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This method will list all NON super users.
     *
     * @see <code>listUsers(UserSessionKey okSessionKey, Filter expression)</code>
     */
    @Override
    public UserList listNonSuperUsers(UserSessionKey okSessionKey, Filter expression) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Same translation rules as listUsers. SearchQuerySyntaxException passes through
            // unchanged.
            profile = new MethodProfile(SfMainLocalStub.class, "listNonSuperUsers", new Class[]
                { UserSessionKey.class, Filter.class },
            "Call through local API layer.");

        }
        try {
            UserList results = impl.listNonSuperUsers(okSessionKey, expression);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("listNonSuperUsers")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }

    }

    /**
     * @see <code>listUsers(UserSessionKey, Filter)</code>
     *
     * This method also takes a count parameter that is passed through.
     *
     * @param okSessionKey the session key for this session
     * @param expression Filter
     * @param limit the count passed to the implementation
     * @return UserList list
     */
    @Override
    public UserList listUsers(UserSessionKey okSessionKey, Filter expression, int limit) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the name "listUsers" with the two-argument overload. The int.class entry is
            // what separates the two in profiling output.
            profile = new MethodProfile(SfMainLocalStub.class, "listUsers", new Class[]
                { UserSessionKey.class, Filter.class, int.class },
            "Call through local API layer.");

        }
        try {
            // limit is passed to impl without any range check here, so zero or negative values get
            // whatever behaviour impl gives them.
            UserList results = impl.listUsers(okSessionKey, expression, limit);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here. The same clearing runs as in the two-argument overload.
            if (!"clearFinishedTransactionLocks".equals("listUsers")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns users that are not members of the given project and match the filter.
     */
    @Override
    public UserList listNonProjectMembers(
        UserSessionKey okSessionKey, Filter expression, int limit, ProjectKey projectId) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listNonProjectMembers", new Class[]
                { UserSessionKey.class, Filter.class, int.class, ProjectKey.class },
            "Call through local API layer.");

        }
        try {
            // Both limit and projectId are passed through unchecked. A null projectId reaches impl
            // as null.
            UserList results = impl.listNonProjectMembers(okSessionKey, expression, limit, projectId);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("listNonProjectMembers")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a list of users for the list of ids passed in.
     *
     * @param okSessionKey the session key for this session
     * @param userIds Array of user IDs
     * @return UserList set of users
     */
    @Override
    public UserList listUsersByIds(UserSessionKey okSessionKey, String[] userIds) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listUsersByIds", new Class[]
                { UserSessionKey.class, String[].class },
            "Call through local API layer.");

        }
        try {
            // userIds is passed straight through. This stub does not handle null, empty or
            // duplicate ids; that is left to impl.
            UserList results = impl.listUsersByIds(okSessionKey, userIds);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("listUsersByIds")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Gets the full name to id mapping for a list of users ids
     * @param okSessionKey UserSessionKey of the user
     * @param userIds Array of user IDs
     * @return Map containing the mapping of user ids and full names
     */
    @Override
    public Map getUserIdToFullnameMap(UserSessionKey okSessionKey, String[] userIds) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserIdToFullnameMap", new Class[]
                { UserSessionKey.class, String[].class },
            "Call through local API layer.");

        }
        try {
            // The raw Map from impl is returned as is. Its keys are the user ids, and no copy or
            // type check happens here.
            Map results = impl.getUserIdToFullnameMap(okSessionKey, userIds);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("getUserIdToFullnameMap")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Gets the user id to username mapping for a list of user ids
     */
    @Override
    public Map getUserIdToUsernameMap(UserSessionKey okSessionKey, String[] userIds) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserIdToUsernameMap", new Class[]
                { UserSessionKey.class, String[].class },
            "Call through local API layer.");

        }
        try {
            // Same as getUserIdToFullnameMap except that the values are usernames. The raw Map is
            // returned unchanged.
            Map results = impl.getUserIdToUsernameMap(okSessionKey, userIds);
            return results;
        }
        catch (EJBException e) {
            //Unwrap nested EJBExceptions, up to 10 levels.
            Exception ex = null;
            EJBException parentException = e;
            EJBException originalException = parentException;
            int nestLevels = 0;
            ex = parentException.getCausedByException();
            while (ex != null && (++nestLevels < 10) && (ex instanceof EJBException)) {
                parentException = (EJBException) ex;
                ex = parentException.getCausedByException();
            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) parentException.getCausedByException();

            }
            if (parentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(parentException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) parentException.getCausedByException();

            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("getUserIdToUsernameMap")) {
                SfMain stub =
                    (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(okSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
