package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * <p>
 * Local stub for the
 * {@link com.jalvinex.sf.server.api.sfmain.SfMain
 * SfMain} API. This
 * <code>SfMainLocalStub</code> class behaves just like the underlying
 * {@link com.jalvinex.sf.server.api.sfmain.SfMainLocal
 * SfMainLocal} EJB implementation, with two key differences. First,
 * <code>SfMainLocalStub</code> unwraps the Java exceptions wrapped in
 * {@link javax.ejb.EJBException EJBException}s by the EJB container, and
 * instead throws the original exceptions. Secondly,
 * <code>SfMainLocalStub</code> keeps track of profiling information for the
 * <code>SfMain</code> API.
 * </p>
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Target of every delegated call. Each method here passes its arguments through unchanged and
     * only changes how failures and profiling are handled.
     */
    private SfMainLocal impl;

    /**
     * Forwards to impl. Only InvalidPathException and AbortEventException escape unwrapped. Any
     * other container failure becomes SfSystemException, and an invalid session key becomes
     * InvalidUserSessionException. Finished transaction locks are cleared after every call,
     * whether it returns or throws.
     */
    @Override
    public boolean isUserProjectGroupAdmin(UserSessionKey sessionKey,
                                                  String username,
                                                  ProjectKey projectGroupId) {

        // Stays null while profiling is off. Every later use checks for null, so no profiling work
        // is done in that case.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must match this method's parameter list, because the method name
            // alone does not tell the overloads apart.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "isUserProjectGroupAdmin",
                    new Class[] {UserSessionKey.class, String.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            // On success the finally block still runs before the value reaches the caller.
            return impl.isUserProjectGroupAdmin(sessionKey, username, projectGroupId);
        } catch (javax.ejb.EJBException originalException) {
            // ejbException is moved inward through nested EJBExceptions. originalException stays
            // the outermost one, so the fallback below keeps the whole chain.
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // The pre-increment caps the walk at nine unwrappings: causeDepth runs 1 to 9 and the
            // test fails at 10. This stops a cyclic or very deep cause chain from looping forever.
            // If the cap is hit, the cause left over may still be an EJBException, and it falls
            // through to SfSystemException.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            // Tested on the innermost EJBException reached, so the exception is found however many
            // container layers wrapped it, within the cap.
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                // This throw compiles without a throws clause, so InvalidPathException must be
                // unchecked. The same holds for AbortEventException below.
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            // Any other cause, including null, is reported as the outermost exception rather than
            // the unwrapped cause.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The test is false only in a method named clearFinishedTransactionLocks, where this
            // call would recurse into itself. Here the names differ, so the locks are always
            // cleared.
            String listName = "clearFinishedTransactionLocks";
            if (! "isUserProjectGroupAdmin".equals(listName)) {
                // Cleared through the factory's SfMain stub, not through impl. If this call
                // throws, its exception replaces whatever was in flight, and profile.end() below
                // is skipped.
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            // profile is null when profiling was off at the start. Profiling is checked again
            // here, so if it is turned off during the call, the profile is never ended.
            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same handling as isUserProjectGroupAdmin: forwards to impl, rethrows InvalidPathException
     * and AbortEventException unwrapped, turns other container failures into SfSystemException and
     * an invalid session key into InvalidUserSessionException, then clears finished transaction
     * locks.
     */
    @Override
    public UserList listUsersWithPermissionInSiteWideRole(UserSessionKey sessionKey,
                                                           Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listUsersWithPermissionInSiteWideRole",
                    new Class[] {UserSessionKey.class, Operation.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listUsersWithPermissionInSiteWideRole(sessionKey, operation);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same capped walk: at most nine nested EJBExceptions are unwrapped.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Never matches this method's name, so lock clearing always runs.
            if (! "listUsersWithPermissionInSiteWideRole".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload without a filter, with the same handling as above. The six flags go to impl in
     * declaration order, so reordering parameters here silently changes their meaning.
     * NoSuchObjectException is not among the unwrapped causes. It reaches the caller as itself
     * only when impl throws it directly; wrapped in an EJBException it surfaces as
     * SfSystemException.
     */
    @Override
    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                                    ObjectKey key,
                                                    Operation operation,
                                                    boolean includeMemberSuperusers,
                                                    boolean includeAllSuperusers,
                                                    boolean includeInheritedUsers,
                                                    boolean includeAssignedGroupmembers,
                                                    boolean includeAllGroupmembers,
                                                    boolean includeDefaultUserClassMember)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE is the primitive boolean class, matching the boolean parameters.
            // Boolean.class would describe a different signature.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listUsersWithPermissionOnObject",
                    new Class[] {UserSessionKey.class, ObjectKey.class, Operation.class,
                                 Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                                 Boolean.TYPE, Boolean.TYPE},
                    "Call through local API layer.");
        }
        try {
            return impl.listUsersWithPermissionOnObject(sessionKey, key, operation,
                                                        includeMemberSuperusers,
                                                        includeAllSuperusers,
                                                        includeInheritedUsers,
                                                        includeAssignedGroupmembers,
                                                        includeAllGroupmembers,
                                                        includeDefaultUserClassMember);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap as in isUserProjectGroupAdmin.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here, so the locks are cleared after this call as well.
            if (! "listUsersWithPermissionOnObject".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload that adds a Filter. SearchQuerySyntaxException, like NoSuchObjectException, reaches
     * the caller as itself only when impl throws it directly. Any EJBException wrapping of either
     * ends as SfSystemException.
     */
    @Override
    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                                    ObjectKey key,
                                                    Operation operation,
                                                    Filter filter,
                                                    boolean includeMemberSuperusers,
                                                    boolean includeAllSuperusers,
                                                    boolean includeInheritedUsers,
                                                    boolean includeAssignedGroupmembers,
                                                    boolean includeAllGroupmembers,
                                                    boolean includeDefaultUserClassMember)
        throws NoSuchObjectException, SearchQuerySyntaxException {
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Ten entries with Filter fourth. This tells the profile for this overload apart from
            // the nine-parameter one under the same name.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listUsersWithPermissionOnObject",
                    new Class[] {UserSessionKey.class, ObjectKey.class, Operation.class,
                                 Filter.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                                 Boolean.TYPE, Boolean.TYPE, Boolean.TYPE},
                    "Call through local API layer.");
        }
        try {
            return impl.listUsersWithPermissionOnObject(sessionKey, key, operation,
                                                        filter, includeMemberSuperusers,
                                                        includeAllSuperusers, includeInheritedUsers,
                                                        includeAssignedGroupmembers,
                                                        includeAllGroupmembers,
                                                        includeDefaultUserClassMember);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs.
            if (! "listUsersWithPermissionOnObject".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }
    
    /**
     * Paged form of the filtered overload. startWith and endAt are passed to impl without any
     * check, so their range rules are those of impl.
     */
    @Override
    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                                    ObjectKey key,
                                                    Operation operation,
                                                    Filter filter,
                                                    boolean includeMemberSuperusers,
                                                    boolean includeAllSuperusers,
                                                    boolean includeInheritedUsers,
                                                    boolean includeAssignedGroupmembers,
                                                    boolean includeAllGroupmembers,
                                                    boolean includeDefaultUserClassMember,
                                                    int startWith,
                                                    int endAt)
        throws NoSuchObjectException, SearchQuerySyntaxException {
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Twelve entries in parameter order, the last two Integer.TYPE for the int bounds.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listUsersWithPermissionOnObject",
                    new Class[] {UserSessionKey.class, ObjectKey.class, Operation.class,
                                 Filter.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                                 Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE,
                                 Integer.TYPE},
                    "Call through local API layer.");
        }
        try {
            return impl.listUsersWithPermissionOnObject(sessionKey, key, operation,
                                                        filter, includeMemberSuperusers,
                                                        includeAllSuperusers, includeInheritedUsers,
                                                        includeAssignedGroupmembers,
                                                        includeAllGroupmembers,
                                                        includeDefaultUserClassMember,
                                                        startWith, endAt);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs.
            if (! "listUsersWithPermissionOnObject".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same handling as isUserProjectGroupAdmin. The project path and inherit flag go straight to
     * impl. An InvalidPathException wrapped by the container reaches the caller unwrapped.
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey,
                                                      Operation operation,
                                                      ProjectPath projectPath,
                                                      boolean includeInherited) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, the flag as Boolean.TYPE, which keeps this profile separate from the
            // two-argument overload below.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listGroupsWithGeneralPermission",
                    new Class[] {UserSessionKey.class, Operation.class, ProjectPath.class,
                                 Boolean.TYPE},
                    "Call through local API layer.");
        }
        try {
            return impl.listGroupsWithGeneralPermission(sessionKey, operation, projectPath, includeInherited);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs.
            if (! "listGroupsWithGeneralPermission".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument overload with no project path, with the same wrapping, lock clearing and
     * profiling as above.
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey,
                                                      Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries only; this is what separates it from the four-parameter overload in the
            // profile.
            profile = new MethodProfile(
                    SfMainLocalStub.class, "listGroupsWithGeneralPermission",
                    new Class[] {UserSessionKey.class, Operation.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listGroupsWithGeneralPermission(sessionKey, operation);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs.
            if (! "listGroupsWithGeneralPermission".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same handling as the methods above. SearchQuerySyntaxException and NoSuchObjectException
     * keep their own type only when impl throws them directly; otherwise they end as
     * SfSystemException.
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
            Operation operation,
            FolderPath folderPath,
            Filter filter,
            boolean includeAssignedGroupUsersOnly,
            boolean activeUsersOnly) throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries; the two flags are primitive booleans and must stay Boolean.TYPE.
            profile = new MethodProfile(
                SfMainLocalStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                new Class[] {UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                             Boolean.TYPE, Boolean.TYPE},
                "Call through local API layer.");
        }
        try {
            return impl.listUsersWithGeneralPermissionNoDefaultAccess(
                sessionKey, operation, folderPath, filter, includeAssignedGroupUsersOnly, activeUsersOnly);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs.
            if (!"listUsersWithGeneralPermissionNoDefaultAccess".equals(listName)) {
                SfMain local = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Paged form of the method above. startWith and endAt pass through unchecked, and the checked
     * exceptions follow the same rule: their own type only when impl throws them directly.
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                                  Operation operation,
                                                                  FolderPath folderPath,
                                                                  Filter filter,
                                                                  boolean includeAssignedGroupUsersOnly,
                                                                  boolean activeUsersOnly,
                                                                  int startWith,
                                                                  int endAt)
                                                                  throws SearchQuerySyntaxException,
                                                                  NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries, the bounds as Integer.TYPE, which keeps this profile separate from
            // the unpaged overload.
            profile = new MethodProfile(
                SfMainLocalStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                new Class[] {UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                             Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE},
                "Call through local API layer.");
            
        }
        try {
            return impl.listUsersWithGeneralPermissionNoDefaultAccess(
                    sessionKey, operation, folderPath, filter,
                    includeAssignedGroupUsersOnly, activeUsersOnly, startWith, endAt);
        } catch (javax.ejb.EJBException originalException) {
            javax.ejb.EJBException ejbException = originalException;
            int causeDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Same nine-step cap on nested EJBExceptions.
            while (cause != null && ++causeDepth < 10 && cause instanceof javax.ejb.EJBException) {
                ejbException = (javax.ejb.EJBException) cause;
                cause = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String listName = "clearFinishedTransactionLocks";
            // Always true here; lock clearing always runs, and if it throws, profile.end() below
            // is skipped.
            if (! "listUsersWithGeneralPermissionNoDefaultAccess".equals(listName)) {
                SfMain local =
                (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                local.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() &&
                profile != null) {
                profile.end();
            }
        }

    }
}
