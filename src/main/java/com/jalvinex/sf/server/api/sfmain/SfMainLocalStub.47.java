package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Client-side stub for SfMain that forwards each call to the local
 * implementation, unwraps EJB exceptions, records profiling data and clears
 * finished transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method forwards to this field without a null check. A null here throws
     * NullPointerException, which no catch block handles, though the finally block still clears
     * locks.
     */
    private SfMainLocal impl;

    /**
     * @see SfMain#listActiveUsers(UserSessionKey, Filter)
     */
    @Override
    public UserList listActiveUsers(UserSessionKey userSessionKey, Filter filter)
        throws SearchQuerySyntaxException {

        // Forwards to impl. An EJBException becomes InvalidPathException or AbortEventException
        // when that is the cause found after unwrapping; any other EJBException becomes
        // SfSystemException. InvalidSessionKeyException becomes InvalidUserSessionException. The
        // declared SearchQuerySyntaxException is not caught and passes through unchanged.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array tells overloads apart in the profile, since several methods
            // share one name.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listActiveUsers", new Class[]{UserSessionKey.class, Filter.class}, "Call through local API layer.");
        }

        try {
            // Only exceptions handled by the catch blocks below are recorded in the profile.
            // SearchQuerySyntaxException and runtime exceptions other than EJBException leave
            // unrecorded.
            return impl.listActiveUsers(userSessionKey, filter);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            // The cap also ends the loop on a cause chain of EJBExceptions that refers back to
            // itself, which would otherwise never finish.
            final int maxDepth = 10;
            // Follows getCausedByException through nested EJBExceptions. depth is raised before
            // the instanceof test, so at most 9 levels are unwrapped. With 12 nested EJBExceptions
            // the loop stops at the ninth, whose cause is still an EJBException, and the call ends
            // as SfSystemException.
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                // Only the cause of the last EJBException reached by the loop is tested. This
                // rethrow needs no throws clause, and listUserRequests declares none, so
                // InvalidPathException is unchecked. Callers get it directly rather than wrapped.
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                // AbortEventException is likewise unchecked and handed to the caller unwrapped,
                // with the unwrapped cause recorded in the profile.
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            // Wraps the outermost ejbEx rather than currentEx, so the whole cause chain stays
            // attached. The profile records the same outer exception.
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // The InvalidSessionKeyException is not chained as a cause. Only the profile keeps it.
            throw new InvalidUserSessionException();
        }
        finally {
            // The two names are equal only when the method being forwarded is
            // clearFinishedTransactionLocks itself, which keeps that call from recursing. Here
            // they differ, so finished transaction locks are cleared after every call, whether it
            // returned or threw.
            if (!("clearFinishedTransactionLocks".equals("listActiveUsers"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // If this throws, its exception replaces the forwarded call's result or exception,
                // and end() below is not reached.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            // Profiling is tested again, so end() runs only if profiling was on both when the call
            // began and when it finished. If profiling is switched on mid-call, methodProfile is
            // still null. If it is switched off mid-call, the started profile is never ended.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#listActiveUsers(UserSessionKey, Filter, int, int)
     */
    @Override
    public UserList listActiveUsers(UserSessionKey userSessionKey, Filter filter, int startWith, int endAt)
        throws SearchQuerySyntaxException {

        // Same wrapping as the two-argument form. startWith and endAt are passed on as given, with
        // no range check here.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Differs from the two-argument overload's profile only by the two trailing int.class
            // entries.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listActiveUsers", new Class[]{UserSessionKey.class, Filter.class, int.class, int.class}, "Call through local API layer.");
        }

        try {
            return impl.listActiveUsers(userSessionKey, filter, startWith, endAt);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("listActiveUsers"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#countUsers(UserSessionKey, Filter)
     */
    @Override
    public long countUsers(UserSessionKey userSessionKey, Filter filter)
        throws SearchQuerySyntaxException {

        // Same wrapping as listActiveUsers. The long count is returned as impl produced it.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "countUsers", new Class[]{UserSessionKey.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.countUsers(userSessionKey, filter);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("countUsers"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#countNonProjectMembers(UserSessionKey, Filter, ProjectKey)
     */
    @Override
    public long countNonProjectMembers(UserSessionKey userSessionKey, Filter filter, ProjectKey projectId)
        throws SearchQuerySyntaxException {

        // Same wrapping as listActiveUsers. projectId is passed on as given, with no check here.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "countNonProjectMembers", new Class[]{UserSessionKey.class, Filter.class, ProjectKey.class}, "Call through local API layer.");
        }

        try {
            return impl.countNonProjectMembers(userSessionKey, filter, projectId);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("countNonProjectMembers"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#listViewableUsers(UserSessionKey, Filter)
     */
    @Override
    public DetailedUserList listViewableUsers(UserSessionKey userSessionKey, Filter filter)
        throws SearchQuerySyntaxException {

        // Same wrapping as listActiveUsers. The DetailedUserList from impl is returned as is.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listViewableUsers", new Class[]{UserSessionKey.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.listViewableUsers(userSessionKey, filter);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("listViewableUsers"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getViewableUserData(UserSessionKey, String)
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey userSessionKey, String username)
        throws InvalidUsernameException {

        // Same wrapping as listActiveUsers. The declared InvalidUsernameException is not caught,
        // so it reaches the caller unwrapped and is not recorded in the profile.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getViewableUserData", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.getViewableUserData(userSessionKey, username);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("getViewableUserData"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getViewableUserData(UserSessionKey, UserKey)
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey userSessionKey, UserKey userId)
        throws NoSuchObjectException {

        // Same wrapping as listActiveUsers. The declared NoSuchObjectException is not caught, so
        // it reaches the caller unwrapped and unrecorded.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Only UserKey.class separates this profile from the username overload's.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getViewableUserData", new Class[]{UserSessionKey.class, UserKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getViewableUserData(userSessionKey, userId);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("getViewableUserData"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getUserPickerList(UserSessionKey, UserPickerFilter, Filter)
     */
    @Override
    public UserList getUserPickerList(UserSessionKey userSessionKey, UserPickerFilter userPickerFilter, Filter filter)
        throws SearchQuerySyntaxException {

        // Same wrapping as listActiveUsers. Both filters are passed on as given.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getUserPickerList", new Class[]{UserSessionKey.class, UserPickerFilter.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.getUserPickerList(userSessionKey, userPickerFilter, filter);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("getUserPickerList"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#listUserRequests(UserSessionKey)
     */
    @Override
    public UserRequestList listUserRequests(UserSessionKey userSessionKey) {

        // Declares no checked exception, so apart from the translated cases only runtime
        // exceptions can leave this method.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listUserRequests", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            return impl.listUserRequests(userSessionKey);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("listUserRequests"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getPendingUserRequestsCount(UserSessionKey)
     */
    @Override
    public int getPendingUserRequestsCount(UserSessionKey userSessionKey) {

        // Declares no checked exception. The int count is returned as impl produced it, and locks
        // are still cleared afterwards.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getPendingUserRequestsCount", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getPendingUserRequestsCount(userSessionKey);
        }
        catch (EJBException ejbEx) {
            EJBException currentEx = ejbEx;
            final int maxDepth = 10;
            for (int depth = 0; (currentEx.getCausedByException() != null) && (++depth < maxDepth) && (currentEx.getCausedByException() instanceof EJBException); ) {
                currentEx = (EJBException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (InvalidPathException) currentEx.getCausedByException();
            }
            if (currentEx.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEx.getCausedByException());
                }
                throw (AbortEventException) currentEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(ejbEx);
            }
            throw new SfSystemException(ejbEx);
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!("clearFinishedTransactionLocks".equals("getPendingUserRequestsCount"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
