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
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Local API stub for SfMain. Each method forwards the call to the local implementation,
 * translates its exceptions and records the call when API profiling is enabled.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    public void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectId, java.lang.String username) throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors the method signature so overloads show up as separate
            // profiles. The profile stays null while profiling is off, and every later use checks
            // for that.
            profile = new MethodProfile(SfMainLocalStub.class, "removeProjectMember", new Class[]{UserSessionKey.class, ProjectKey.class, String.class}, "Call through local API layer.");
        }
        // Exceptions from impl other than EJBException and InvalidSessionKeyException, including
        // the declared checked ones, pass through unchanged, and the finally block still clears
        // the locks.
        try {

            // invoke local interface implementation directly
            impl.removeProjectMember(sessionKey, projectId, username);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            // The loop body always runs at least once, because ejbe is a non-null EJBException, so
            // this starting value is always replaced.
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            // Walks down at most 10 EJBException levels. For example, EJBException A caused by
            // EJBException B caused by InvalidPathException stops after two steps with
            // previousException = B and exception = the InvalidPathException.
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                // After 10 steps the walk stops even if the cause is still an EJBException. That
                // cause then matches neither known type and falls into the wrapping branch.
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                // Taken when the first non-EJB cause is an InvalidPathException. It is rethrown as
                // is, so callers see it without the EJB wrapper. It is not in the throws clause,
                // so the type must be unchecked.
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                // Same unwrapping for AbortEventException, which is also rethrown without being
                // declared.
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                // Reached when the cause is null, of any other type, or still an EJBException
                // after 10 levels. The outermost ejbe is wrapped rather than the cause, so the
                // whole chain is kept inside the SfSystemException.
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            // The caller gets a new InvalidUserSessionException with no cause attached, so only
            // the profile keeps the original exception.
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("removeProjectMember")) {
                // The two string literals always differ, so this branch always runs. Every call,
                // whether it returns or throws, ends by clearing finished-transaction locks for
                // the same session key through the SfMain client-side stub.
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            // end() runs after lock clearing, so the recorded time includes it, and it is not
            // reached if clearing throws. The flag is read again here, so a profile started while
            // profiling was on is not ended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Same forwarding, exception mapping and lock clearing as removeProjectMember. The list from
     * impl is returned as is.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Only the two key types are listed, which keeps this profile apart from the filtered
            // overloads of the same name.
            profile = new MethodProfile(SfMainLocalStub.class, "getActiveProjectMembers", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getActiveProjectMembers(sessionKey, projectId);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            // Same bounded unwrapping as in removeProjectMember.
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getActiveProjectMembers")) {
                // Always runs, as in removeProjectMember.
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * The filter is passed through unchanged. A SearchQuerySyntaxException from impl is not caught
     * here and reaches the caller directly.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class in the signature keeps this profile apart from the other
            // getActiveProjectMembers overloads.
            profile = new MethodProfile(SfMainLocalStub.class, "getActiveProjectMembers", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getActiveProjectMembers(sessionKey, projectId, filter);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getActiveProjectMembers")) {
                // Always runs, so locks are cleared even when the filter query fails.
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * startWith and endAt go to impl exactly as given, with no range or ordering check in this
     * method.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, int startWith, int endAt) throws SearchQuerySyntaxException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Integer.TYPE stands for each primitive int parameter, so this entry differs from the
            // three-argument overload only by the two trailing ints.
            profile = new MethodProfile(SfMainLocalStub.class, "getActiveProjectMembers", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, Integer.TYPE, Integer.TYPE}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getActiveProjectMembers(sessionKey, projectId, filter, startWith, endAt);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getActiveProjectMembers")) {
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * The boolean choosing inherited-role members is passed through unchanged.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, boolean includeUsersHavingInheritedRolePermissions) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE matches the primitive boolean parameter, not java.lang.Boolean.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembers", new Class[]{UserSessionKey.class, ProjectKey.class, Boolean.TYPE}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectMembers(sessionKey, projectId, includeUsersHavingInheritedRolePermissions);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectMembers")) {
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Combines the filter with the inherited-role flag. Argument order matches the impl call
     * exactly.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, boolean includeUsersHavingInheritedRolePermissions) throws SearchQuerySyntaxException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries here, against three for the other getProjectMembers overload, so the
            // profiles stay distinct.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembers", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, Boolean.TYPE}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectMembers(sessionKey, projectId, filter, includeUsersHavingInheritedRolePermissions);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectMembers")) {
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * The forums array reference is handed to impl as is. Null or empty arrays are not checked in
     * this method.
     */
    public UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey projectId, String[] forums) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class records the array parameter type in the profile.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectPosters", new Class[]{UserSessionKey.class, ProjectKey.class, String[].class}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectPosters(sessionKey, projectId, forums);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectPosters")) {
                // Always runs, as in removeProjectMember.
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Two-argument form; the flag and filter variants below follow the same pattern.
     */
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectGroups", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectGroups(sessionKey, projectId);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups")) {
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * The inherited-groups flag is passed through unchanged.
     */
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, boolean includeInheritedGroups) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE separates this profile from the Filter overload, which also takes three
            // arguments.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectGroups", new Class[]{UserSessionKey.class, ProjectKey.class, Boolean.TYPE}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectGroups(sessionKey, projectId, includeInheritedGroups);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups")) {
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * The throws clause lists NoSuchObjectException before SearchQuerySyntaxException. The order
     * has no effect, since neither is caught here.
     */
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, Filter filter) throws NoSuchObjectException, SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class separates this profile from the boolean overload with the same argument
            // count.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectGroups", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through local API layer.");
        }
        try {

            // invoke local interface implementation directly
            return impl.getProjectGroups(sessionKey, projectId, filter);


        } catch (javax.ejb.EJBException ejbe) {

            // unwrap nested EJBExceptions to reach the exception that caused them
            Exception exception = ejbe;
            javax.ejb.EJBException previousException = ejbe;
            int ii=0;
            while (exception != null
                    && ii < 10
                    && exception instanceof javax.ejb.EJBException) {

                previousException = (javax.ejb.EJBException)exception;
                // get the next chained exception
                exception = previousException.getCausedByException();
                ii++;

            }

            // rethrow the underlying exception if it is of a known type, else wrap the original exception
            if (previousException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (InvalidPathException)previousException.getCausedByException();
            } else if (previousException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(previousException.getCausedByException());
                throw (AbortEventException)previousException.getCausedByException();
            } else {
                if (profile != null) profile.setException(ejbe);
                throw new SfSystemException(ejbe);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // release the locks of finished transactions
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups")) {
                // Always runs, so locks are cleared even when the filter query fails.
                SfMain delegateThis = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                delegateThis.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

}
