package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub that forwards SfMain calls to the local implementation, with profiling
 * and exception unwrapping.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method forwards to this. If it is null, each call fails with a NullPointerException
     * that no catch here handles, though the finally block still runs and clears locks.
     */
    private SfMainLocal impl;

    /** List users having a general user-type permission, with no default access.
     *
     * @param sessionKey user's session key.
     * @param operation  general permission type.
     * @return UserList list of users having the specified permission.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation)
            throws SearchQuerySyntaxException {
        // Stays null when profiling is off at entry; every later use checks for null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists this overload's parameter types. It tells this entry apart
            // from the other overloads sharing the name, so it must follow the signature if that
            // changes.
            profile = new MethodProfile(SfMainLocalStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                    new Class[]{UserSessionKey.class, Operation.class}, "Call through local API layer.");
        }
        try {
            // The result reaches the caller only after the finally block has cleared locks and
            // ended the profile.
            return impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey, operation);

        } catch (javax.ejb.EJBException e) {
            // e is reassigned while unwrapping, so the outer exception is kept here for the
            // generic branch and its profile entry.
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            // Because depth is incremented before the comparison, the body runs at most nine
            // times, so e ends as at most the tenth EJBException in the chain, counting the outer
            // one. A null cause or a non-EJB cause ends the walk early. A deeper chain leaves e
            // with another EJBException as its cause, and that falls through to the generic branch
            // below.
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Only the cause of the innermost EJBException reached is tested. These two types are
            // rethrown unwrapped. None of these methods declares them, so they must be unchecked
            // exceptions for this cast-and-throw to compile.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    // The profile records the unwrapped cause, the same object that is thrown
                    // next.
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // Any other cause, including a null one, is wrapped from originalException rather
                // than the unwrapped e. This keeps the whole nested chain attached to the
                // SfSystemException.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session failure is rethrown as a new exception without the original as its
            // cause. The original is kept only in the profile, and only when profiling is on.
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals(
                    "listUsersWithGeneralPermissionNoDefaultAccess")) {
                // The guard compares two literals and is always true in this method. Locks are
                // therefore cleared after every call: on success, on every exception path, and
                // even after an invalid session key. Only in a method named
                // clearFinishedTransactionLocks would it skip the call, which there would call the
                // method again.
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs before profile.end(). If it throws, its exception replaces the return
                // value or exception of the try block, and the profile is not ended.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling state is read again here, so if it was switched off during the call the
            // profile is left unended. profile is null whenever profiling was off at entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /** List users having a specific general user-type permission for a folder.
     *
     * @param sessionKey user's session key.
     * @param operation  general permission type.
     * @param folderPath full path to folder to list users for.
     * @return UserList list of users having the specified permission for the specified folder.
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(
            UserSessionKey sessionKey, Operation operation, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Adds FolderPath.class, separating this profile entry from the two-argument overload
            // of the same name.
            profile = new MethodProfile(SfMainLocalStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                    new Class[]{UserSessionKey.class, Operation.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            return impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey, operation, folderPath);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            // Same bounded walk as in the first method: at most nine unwraps, and the generic
            // branch handles anything deeper.
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // As above, the outermost exception is wrapped so the full chain is preserved.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals(
                    "listUsersWithGeneralPermissionNoDefaultAccess")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleared on every exit path, including the invalid-session one, using the same
                // sessionKey the caller passed in.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Gets list of groups having a specific permission for the specified folder.
     *
     * @param filter a filter to apply to the direct permission user list.
     *
     * @param folderPath       full path to the folder or SFProject to check permission for.
     * @param operation        type of permission to test for.
     * @param sessionKey       user's session key.
     * @param includeInherited false means only direct role assignments are included.
     * @return list of groups having the specified permission for the specified folder.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey,
                                                     Operation operation,
                                                     FolderPath folderPath,
                                                     Filter filter,
                                                     boolean includeInherited)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class, not Boolean.class, because includeInherited is a primitive. The array
            // has five entries, Filter included, to match this overload.
            profile = new MethodProfile(SfMainLocalStub.class, "listGroupsWithGeneralPermission",
                    new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // filter and includeInherited pass through unchanged; this layer neither applies nor
            // checks them.
            return impl.listGroupsWithGeneralPermission(sessionKey, operation, folderPath, filter, includeInherited);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // A SearchQuerySyntaxException carried inside an EJBException is not unwrapped
                // here, so the caller sees it inside an SfSystemException rather than as the
                // declared exception.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Gets list of groups having a specific permission for the specified folder.
     *
     * @param folderPath       full path to the folder or SFProject to check permission for.
     * @param operation        type of permission to test for.
     * @param sessionKey       user's session key.
     * @param includeInherited false means only direct role assignments are included.
     * @return list of groups having the specified permission for the specified folder.
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey,
                                                     Operation operation,
                                                     FolderPath folderPath,
                                                     boolean includeInherited) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries without Filter.class, separating this entry from the five-argument
            // overload above.
            profile = new MethodProfile(SfMainLocalStub.class, "listGroupsWithGeneralPermission",
                    new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // Unlike the overload above, this one declares no checked exception, so every failure
            // reaches the caller unchecked.
            return impl.listGroupsWithGeneralPermission(sessionKey, operation, folderPath, includeInherited);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * List users who have a particular permission with respect to a particular resource for a
     * given folder (SFProject or Folder).
     *
     * @return UserList list of users having the specified permission for the specified folder.
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                                  Operation operation,
                                                                  FolderPath folderPath,
                                                                  String resourceName,
                                                                  String resourceValue) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries ending in two String.class, one for resourceName and one for
            // resourceValue. This separates this entry from the two- and three-argument overloads
            // of the same name.
            profile =
                    new MethodProfile(SfMainLocalStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                            new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, String.class, String.class},
                            "Call through local API layer.");
        }
        try {
            // resourceName and resourceValue are forwarded as given; no null or empty check
            // happens at this layer.
            return impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey, operation,
                    folderPath, resourceName, resourceValue);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals(
                    "listUsersWithGeneralPermissionNoDefaultAccess")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Gets the list of pluggable permissions for a given project node.
     *
     * @param sessionKey the user's session key.
     * @param folderPath the full path of the project for which the request is being made.
     * @return list of pluggable permissions for the specified project.
     */
    @Override
    public String[] getPluggablePermissionsForProject(UserSessionKey sessionKey,
                                                      FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name string must equal the method name; it labels the profile and is not checked
            // against the method itself.
            profile = new MethodProfile(SfMainLocalStub.class, "getPluggablePermissionsForProject",
                    new Class[]{UserSessionKey.class, FolderPath.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggablePermissionsForProject(sessionKey, folderPath);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("getPluggablePermissionsForProject")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Makes a project private.
     *
     * @param sessionKey session information for the user trying to execute the transaction.
     * @param projectKey key of project to make private.
     * @throws NoSuchObjectException          if the specified project does not exist.
     * @throws CannotEditProjectAccessException
     *          if the project access cannot be changed.
     */
    @Override
    public void makeProjectPrivate(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "makeProjectPrivate",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            // There is no result. On success only the finally block runs after this, and every
            // catch branch ends in a throw, so no failure is swallowed.
            impl.makeProjectPrivate(sessionKey, projectKey);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // NoSuchObjectException and CannotEditProjectAccessException are not caught
                // directly, so they reach the caller unchanged. If wrapped in an EJBException,
                // they end up inside an SfSystemException instead, since only the two types above
                // are unwrapped.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("makeProjectPrivate")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs even when making the project private failed, so locks from a partly
                // finished transaction are also cleared.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Makes a project public.
     *
     * @param sessionKey session information for the user trying to execute the transaction.
     * @param projectKey key of project to make public.
     * @throws NoSuchObjectException          if the specified project does not exist.
     * @throws CannotEditProjectAccessException
     *          if the project access cannot be changed.
     */
    @Override
    public void makeProjectPublic(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "makeProjectPublic",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            // Same forwarding as makeProjectPrivate; the declared exceptions get the same
            // treatment.
            impl.makeProjectPublic(sessionKey, projectKey);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // A declared exception inside an EJBException surfaces here as SfSystemException,
                // not as itself.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("makeProjectPublic")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Makes a project a gated community project.
     *
     * @param sessionKey session information for the user trying to execute the transaction.
     * @param projectKey key of project to change.
     * @throws NoSuchObjectException          if the specified project does not exist.
     * @throws CannotEditProjectAccessException
     *          if the project access cannot be changed.
     */
    @Override
    public void makeProjectGatedCommunity(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "makeProjectGatedCommunity",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            // Same forwarding and exception mapping as makeProjectPrivate and makeProjectPublic.
            impl.makeProjectGatedCommunity(sessionKey, projectKey);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // Wrapped declared exceptions end up here as well.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("makeProjectGatedCommunity")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Initializes the project access level.
     *
     * @param sessionKey session information for the user trying to execute the transaction.
     * @param projectKey key of project to initialize.
     * @throws NoSuchObjectException if the specified project does not exist.
     */
    @Override
    public void initializeProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "initializeProjectAccessLevel",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException passes through only when thrown directly. Wrapped in an
            // EJBException, it becomes an SfSystemException below.
            impl.initializeProjectAccessLevel(sessionKey, projectKey);

        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions, at most ten levels deep
            int depth = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++depth < 10 && cause instanceof EJBException) {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((InvalidPathException) e.getCausedByException());
            }
            else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw ((AbortEventException) e.getCausedByException());
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // The outer exception is wrapped so callers can still walk the full cause chain.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();

        } finally {
            // make sure all transaction locks are cleared
            if (!"clearFinishedTransactionLocks".equals("initializeProjectAccessLevel")) {
                SfMain sfMain =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleared for this call too, whatever the outcome of initializing the access
                // level.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
