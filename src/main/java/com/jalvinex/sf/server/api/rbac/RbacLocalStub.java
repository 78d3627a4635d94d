/*
 * Forwards every Rbac call to a local EJB reference that initConnection obtains through JNDI, so
 * initConnection must run before any other method. Each delegating method may start a
 * MethodProfile, then calls the bean's method of the same name with its arguments unchanged. It
 * translates container failures: an InvalidPathException or AbortEventException found under nested
 * EJBExceptions is rethrown, any other EJBException is wrapped in SfSystemException, and
 * InvalidSessionKeyException becomes InvalidUserSessionException. Every call, successful or not,
 * then asks the SfMain stub to clear finished transaction locks for the session and ends the
 * profile.
 */
package com.jalvinex.sf.server.api.rbac;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.RoleRequestDO;
import com.jalvinex.sf.server.services.core.RoleRequestList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Its only instance state is the bean reference, so one instance serves any number of calls once
 * connected. getInitialContext and getLocalJndiName are called unqualified and are not defined
 * here, so they come from ClientSideLocalStub; the method set comes from the Rbac interface.
 */
public class RbacLocalStub extends ClientSideLocalStub implements Rbac {

    /**
     * Bean reference used by every delegating method. It stays null until initConnection succeeds,
     * and no method checks it, so calling one first throws a NullPointerException. Neither catch
     * block handles that exception, but the finally block still runs.
     */
    private RbacLocal impl;
    /**
     * Caps how far the unwrapping loops follow nested EJBExceptions. count is pre-incremented
     * inside the loop test, so at most 9 levels are unwrapped: on the tenth test count becomes 10
     * and the loop stops even if the next cause is yet another EJBException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Looks up the local home under the inherited JNDI name and creates the bean reference. The
     * null check makes repeated calls do nothing once impl is set, so lookup and create happen
     * once per instance. A failure in either step propagates as the declared Exception and leaves
     * impl null, so the next call tries again.
     */
    @Override
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The cast requires the object bound under that name to be an RbacLocalHome; any other
            // binding raises ClassCastException here, before impl is touched.
            RbacLocalHome home = (RbacLocalHome) jndiContext.lookup(getLocalJndiName());
            // impl is assigned only after create returns, so a failed create leaves it null and
            // the whole lookup is repeated on the next initConnection.
            impl = home.create();
        }
    }

    /**
     * Returns whatever the bean's getRole yields for the session and role key.
     * RoleNotFoundException is the only checked exception declared, and no catch block here
     * handles it. It reaches the caller unchanged, and the profile then ends with no exception
     * recorded, because setException runs only in the two catch blocks.
     */
    @Override
    public RoleDO getRole(UserSessionKey sessionKey, RoleKey roleId)
            throws RoleNotFoundException {

        // profile stays null while API profiling is off. Every later use is guarded by a null
        // check, so with profiling off the only cost is the flag test and the guarded checks
        // below.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            // The Class array lists parameter types in declaration order. Overloads that share a
            // method name get separate profile records only through this array. The description
            // string is the same in every method of this class.
            profile = new MethodProfile(callingClass, "getRole", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        // The try covers only the bean call, so the finally below runs on success, after each
        // translated failure, and for any exception that passes through untranslated.
        try {
            // Arguments reach the bean unchanged. The returned RoleDO is held until the finally
            // block has cleared locks and ended the profile, and is returned after that.
            return impl.getRole(sessionKey, roleId);

        } catch (EJBException e) {
            // The outermost exception is kept apart from the moving cause variable. If no known
            // cause is found, both the profile and the SfSystemException then carry the top of the
            // chain rather than some inner link.
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // Worked trace: e wraps EJBException A, which wraps InvalidPathException P. First
            // test: causedBy is A, count becomes 1, A is an EJBException, so cause becomes A and
            // causedBy becomes P. Second test: count becomes 2 but P is not an EJBException, so
            // the loop ends with cause = A. A's caused-by exception is P, and the first branch
            // below rethrows P.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            // The test looks at the cause of the innermost EJBException reached, not at e. When
            // the loop never advances, because e has no cause or its cause is not an EJBException,
            // cause is still e and its direct cause is what is tested.
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // P is rethrown as the same object, not wrapped, so the caller sees the bean's own
                // message and stack. Neither this type nor AbortEventException is in the throws
                // clause, which Java only permits for unchecked exceptions.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // An AbortEventException is handled the same way: the unwrapped instance itself is
                // recorded in the profile and thrown to the caller.
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    // Here the profile records the outer EJBException, while the caller receives a
                    // new SfSystemException around it, so the recorded and thrown types differ in
                    // this branch.
                    profile.setException(originalException);
                }
                // Reached for any other cause, for an EJBException with no cause, and for chains
                // nested past the loop limit. Example: e over ten further EJBExceptions over an
                // InvalidPathException. After nine unwraps the loop stops, the next cause is the
                // tenth EJBException, both instanceof tests fail, and the InvalidPathException
                // stays buried inside the wrapped chain.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            // The bean's InvalidSessionKeyException is replaced by a new
            // InvalidUserSessionException built with no arguments, so neither its message nor its
            // stack goes to the caller. Only the profile, when active, keeps the exception the
            // bean threw.
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The test compares two string literals, the lock-clearing method's name and this
            // method's own name. They differ, so the test is always true and locks are cleared
            // after every getRole call, whether it returned or threw. It would be false only in a
            // method named clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("getRole")) {
                // The SfMain stub is fetched from the factory on each call rather than kept in a
                // field. The session key given to the bean is reused to clear that session's
                // finished locks.
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Because this runs inside finally, an exception thrown here replaces whatever the
                // try or a catch block was throwing, and the profile.end call below is then
                // skipped.
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // Locks are cleared before end is called, so the profiled span includes the lock
            // clearing. The flag is read again here: if profiling is switched off while the call
            // runs, a profile already started is never ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the session and project path and returns the bean's RoleList. No checked exceptions
     * are declared, so every failure reaching the caller is unchecked: a rethrown
     * InvalidPathException or AbortEventException, an SfSystemException, an
     * InvalidUserSessionException, or any other runtime exception from the bean, left as thrown.
     */
    @Override
    public RoleList listRequestableRolesByProject(UserSessionKey sessionKey, ProjectPath project) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRequestableRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.listRequestableRolesByProject(sessionKey, project);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // Trace with no nesting: the container throws an EJBException whose caused-by
            // exception is an AbortEventException. The first test raises count to 1, finds that
            // cause is not an EJBException and exits. cause is still e, so the second branch below
            // rethrows that AbortEventException.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always true for this method name, so the SfMain lock clearing runs whether the
            // project lookup succeeded or failed.
            if (!"clearFinishedTransactionLocks".equals("listRequestableRolesByProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes includeInheritedRoles through as a primitive. The profile's Class array lists
     * boolean.class for it, which separates this record from other methods that take a session and
     * a project path.
     */
    @Override
    public RoleList listRolesByProject(UserSessionKey sessionKey, ProjectPath project, boolean includeInheritedRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByProject(sessionKey, project, includeInheritedRoles);

        } catch (EJBException e) {
            // originalException and cause start as the same object. Only cause moves down the
            // chain, so originalException always names what the container actually threw.
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The caller's session key is used here even when the bean has just rejected it and
            // the catch above has turned that into InvalidUserSessionException; the lock clearing
            // is attempted either way.
            if (!"clearFinishedTransactionLocks".equals("listRolesByProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's RoleList for the session and project. Apart from the bean method it calls
     * and its profile name, it follows the same sequence as getRole: start the profile, call the
     * bean, translate failures, clear locks, end the profile.
     */
    @Override
    public RoleList listInheritedRolesByProject(UserSessionKey sessionKey, ProjectPath project) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listInheritedRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.listInheritedRolesByProject(sessionKey, project);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // Edge of the depth limit: if e wraps nine further EJBExceptions before
            // InvalidPathException P, the ninth test leaves cause at the ninth and causedBy at P.
            // The tenth test fails on count, since 10 is not below 10, yet cause's caused-by
            // exception is P, so P is still found. One more nested EJBException and P is out of
            // reach.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The short name InvalidPathException refers to the imported core type, the same
                // class tested above with its full name, so this cast cannot fail.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listInheritedRolesByProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * projectPaths is a raw List and userGuid a plain String. Both go to the bean untouched, so
     * any rule on element types or format is enforced there, if anywhere. List.class and
     * String.class in the profile record separate this overload from the one taking a Filter.
     */
    @Override
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectPaths, String userGuid) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesInheritedFromProject", new Class[]{UserSessionKey.class, List.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesInheritedFromProject(sessionKey, projectPaths, userGuid);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The unwrapped InvalidPathException is rethrown rather than SfSystemException, so
                // a caller of this overload can catch a path problem by its own type.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after the bean returns or throws. On success the RoleList waits until this
            // block finishes and is returned afterwards.
            if (!"clearFinishedTransactionLocks".equals("listRolesInheritedFromProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a Filter and declares SearchQuerySyntaxException. That checked exception is not caught,
     * so one thrown directly by the bean reaches the caller as is. If the container delivered it
     * inside an EJBException instead, it would fall to the else branch and arrive wrapped in
     * SfSystemException.
     */
    @Override
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectPaths, String userGuid, Filter filter)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            // Four entries ending with Filter.class record this overload separately from the
            // three-argument one, although both use the same profile name.
            profile = new MethodProfile(callingClass, "listRolesInheritedFromProject", new Class[]{UserSessionKey.class, List.class, String.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesInheritedFromProject(sessionKey, projectPaths, userGuid, filter);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            // setException runs before the replacement is thrown. With profiling on, the record
            // therefore holds the bean's InvalidSessionKeyException, not the
            // InvalidUserSessionException the caller receives.
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listRolesInheritedFromProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * One of four listRolesByUser overloads in this class, three of which take a ProjectPath. This
     * one forwards only userName and project and returns the bean's RoleList. The overloads differ
     * only in the arguments they forward and the Class array they record.
     */
    @Override
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByUser(sessionKey, userName, project);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // Example with a cause of another type: the container throws an EJBException wrapping
            // an IllegalStateException. The test raises count to 1, sees a cause that is not an
            // EJBException and stops. Neither instanceof test matches, so the caller gets
            // SfSystemException around the container's EJBException, which still holds the
            // IllegalStateException.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The literal test passes for this method name, so clearing runs after each of these
            // lookups.
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds includeGroupRoles and passes it on unchanged. Its Class array ends with boolean.class,
     * which keeps its profile record apart from the three-argument version of the same name.
     */
    @Override
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project, boolean includeGroupRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByUser(sessionKey, userName, project, includeGroupRoles);

        } catch (EJBException e) {
            // Declared outside the loop so that the else branch below can still report the top of
            // the chain after cause has moved down it.
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Lock clearing is keyed only by the session. It depends neither on userName or
            // project nor on whether the lookup found anything.
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only the session and a user name, with no project path, and returns the bean's
     * RoleList. The InvalidPathException branch below is still present, because the translation
     * block is identical in every method, whatever arguments it takes.
     */
    @Override
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String userName) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listSitewideRolesByUser", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.listSitewideRolesByUser(sessionKey, userName);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            // count is local to this catch block, so each failed call starts its depth count at
            // zero.
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listSitewideRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // With profiling off at both points, profile is null, so end is skipped.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Filtered variant of the user-name lookup. SearchQuerySyntaxException is declared and passes
     * through uncaught when the bean throws it directly. In that case no catch block runs,
     * setException is never called, and the profile ends with no exception recorded.
     */
    @Override
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String userName, Filter filter)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listSitewideRolesByUser", new Class[]{UserSessionKey.class, String.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.listSitewideRolesByUser(sessionKey, userName, filter);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // Trace with an empty chain: an EJBException built without a cause makes causedBy
            // null, so the first test fails before count is incremented. cause is e and its
            // caused-by exception is null. instanceof is false for null, so both branch tests fail
            // and SfSystemException wraps e.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clearing is attempted here even when the bean rejected the filter, since a
            // SearchQuerySyntaxException still passes through this finally block on its way out.
            if (!"clearFinishedTransactionLocks".equals("listSitewideRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The overload with the most arguments: project, includeGroupRoles and a Filter all go to the
     * bean as given, and SearchQuerySyntaxException is declared and left uncaught. Its five-entry
     * Class array is what identifies it among the four profile records named listRolesByUser.
     */
    @Override
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project, boolean includeGroupRoles, Filter filter)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, boolean.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByUser(sessionKey, userName, project, includeGroupRoles, filter);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            // InvalidPathException is tested first. The AbortEventException test is made only when
            // the cause is not an InvalidPathException, so for an object that matched both types
            // the first branch would win.
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The same session-keyed clearing runs after every listRolesByUser overload, whichever
            // arguments were used.
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The only listRolesByUser overload without a project path: the session, user name and
     * includeGroupRoles are forwarded. Its Class array has three entries like the first overload,
     * with boolean.class where that one has ProjectPath.class.
     */
    @Override
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, boolean includeGroupRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByUser(sessionKey, userName, includeGroupRoles);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            // Reached only when the bean call itself throws InvalidSessionKeyException. One
            // arriving inside an EJBException is not matched by the loop's two target types and
            // ends up wrapped in SfSystemException instead.
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a user name and a raw List named projectPathString to the bean and returns its
     * RoleList. This class neither reads nor checks the list; the bean alone decides what its
     * elements may be.
     */
    @Override
    public RoleList getUserRoles(UserSessionKey sessionKey, String userName, List projectPathString) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getUserRoles", new Class[]{UserSessionKey.class, String.class, List.class}, "Call through local API layer.");
        }

        try {
            return impl.getUserRoles(sessionKey, userName, projectPathString);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            // If the bean rejects one of the listed paths and the container delivers the
            // InvalidPathException under one or more EJBExceptions, this branch surfaces it
            // directly instead of as SfSystemException, within the nine-level limit.
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always true for getUserRoles, so its session's finished locks are cleared after the
            // call.
            if (!"clearFinishedTransactionLocks".equals("getUserRoles")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's boolean for the user key and role key. No error path here returns false:
     * every failure below throws, so a false result only ever comes from the bean.
     */
    @Override
    public boolean isUserInRole(UserSessionKey sessionKey, UserKey userKey, RoleKey roleKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "isUserInRole", new Class[]{UserSessionKey.class, UserKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            // The boolean is held while the finally block runs. Lock clearing and profile end both
            // finish before the caller sees the answer.
            return impl.isUserInRole(sessionKey, userKey, roleKey);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // This block runs after each membership check, so isUserInRole also clears the
            // session's finished transaction locks.
            if (!"clearFinishedTransactionLocks".equals("isUserInRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a GroupKey and a ProjectPath and returns the bean's RoleList. No checked exceptions
     * are declared, so callers can only rely on the unchecked translations below.
     */
    @Override
    public RoleList listRolesByGroup(UserSessionKey sessionKey, GroupKey groupId, ProjectPath project) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByGroup", new Class[]{UserSessionKey.class, GroupKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByGroup(sessionKey, groupId, project);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            // The loop only ever moves inward. Once cause stops at a link whose caused-by
            // exception is not an EJBException, that one exception decides the branch, and
            // anything nested deeper inside it is not examined.
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs for group lookups exactly as for user lookups; the group key plays no part in
            // which locks are cleared.
            if (!"clearFinishedTransactionLocks".equals("listRolesByGroup")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * roleType is a free-form String passed on untouched. Any validation belongs to the bean, and
     * a rejection from it reaches the caller through the same translation as any other failure.
     */
    @Override
    public RoleList listRolesByType(UserSessionKey sessionKey, String roleType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolesByType", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolesByType(sessionKey, roleType);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            // The unwrapping loop does not consider a role-type argument; this test sees only the
            // exception type found at the bottom of the EJBException chain.
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The literal test is true for listRolesByType, so its session's locks are cleared
            // after the call.
            if (!"clearFinishedTransactionLocks".equals("listRolesByType")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same arguments as listRolesByType, a session plus a role-type String, but calls
     * the bean's listSystemRolesByType. The two profile records share an identical Class array and
     * differ only by name.
     */
    @Override
    public RoleList listSystemRolesByType(UserSessionKey sessionKey, String roleType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listSystemRolesByType", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.listSystemRolesByType(sessionKey, roleType);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            // With profiling off, the loop and branch tests here run the same way, and the only
            // difference is that every setException call is skipped.
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The guard passes for listSystemRolesByType as well.
            if (!"clearFinishedTransactionLocks".equals("listSystemRolesByType")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a RoleGroupList rather than a RoleList from the bean's method of the same name, for
     * a session and a project path.
     */
    @Override
    public RoleGroupList listGroupRolesByProject(UserSessionKey sessionKey, ProjectPath project) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listGroupRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.listGroupRolesByProject(sessionKey, project);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Rethrows the unwrapped path exception, so a caller of this group-role listing
                // never sees the EJBException layers above it.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the group-role listing, whether it produced a RoleGroupList or
            // threw.
            if (!"clearFinishedTransactionLocks".equals("listGroupRolesByProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes an operation cluster name, a user name and a raw List of project keys to the bean and
     * returns its raw List unchanged. Both String arguments appear as String.class in the Class
     * array, in the order the signature declares them.
     */
    @Override
    public List listProjectsByCluster(UserSessionKey sessionKey, String operationClusterName, String username, List projectKeys) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listProjectsByCluster", new Class[]{UserSessionKey.class, String.class, String.class, List.class}, "Call through local API layer.");
        }

        try {
            return impl.listProjectsByCluster(sessionKey, operationClusterName, username, projectKeys);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // As elsewhere, the cast is safe because the instanceof test just above checked
                // the same object.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each cluster-based project listing.
            if (!"clearFinishedTransactionLocks".equals("listProjectsByCluster")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate that hands the RoleDO to the bean. Four checked exceptions are declared:
     * version mismatch, role not found, name already exists and role not requestable. None is
     * caught, so each reaches the caller as the bean threw it and leaves no exception in the
     * profile.
     */
    @Override
    public void saveRole(UserSessionKey sessionKey, RoleDO role)
            throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "saveRole", new Class[]{UserSessionKey.class, RoleDO.class}, "Call through local API layer.");
        }

        try {
            // There is no result to return, so on success control falls straight through to the
            // finally block.
            impl.saveRole(sessionKey, role);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // A save that fails inside the container for any reason other than the two
                // unwrapped types reaches the caller only as SfSystemException, with the
                // EJBException chain as its cause.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Locks are cleared after a save whether or not it succeeded, which includes the case
            // where a checked exception such as VersionMismatchException is on its way out.
            if (!"clearFinishedTransactionLocks".equals("saveRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards title, project path and description and returns the RoleDO the bean creates.
     * ObjectAlreadyExistsException is declared and passes through. In the profile record the two
     * String arguments sit on either side of ProjectPath.class.
     */
    @Override
    public RoleDO createRole(UserSessionKey sessionKey, String title, ProjectPath projectPath, String description)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createRole", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.createRole(sessionKey, title, projectPath, description);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // If the bean rejects projectPath and the container wraps that rejection, it is
                // surfaced here as the InvalidPathException itself.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each createRole attempt, including one that ends in
            // ObjectAlreadyExistsException.
            if (!"clearFinishedTransactionLocks".equals("createRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload adding requestable, which goes through as given. Its five-entry Class array
     * separates it in the profile from the four-argument createRole.
     */
    @Override
    public RoleDO createRole(UserSessionKey sessionKey, String title, ProjectPath projectPath, String description, boolean requestable)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createRole", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.createRole(sessionKey, title, projectPath, description, requestable);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same unwrapped rethrow as in the four-argument createRole; the requestable flag
                // has no effect on how errors are translated.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clearing happens after this createRole overload too; the guard compares the same two
            // literals as in the other overload.
            if (!"clearFinishedTransactionLocks".equals("createRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only title and description, with no project path, and returns the bean's RoleDO.
     * ObjectAlreadyExistsException passes through.
     */
    @Override
    public RoleDO createSiteWideRole(UserSessionKey sessionKey, String title, String description)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createSiteWideRole", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.createSiteWideRole(sessionKey, title, description);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // This branch is still present although no path argument is taken; a wrapped
                // InvalidPathException raised anywhere inside the bean call would surface here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears the session's locks after the create attempt.
            if (!"clearFinishedTransactionLocks".equals("createSiteWideRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same arguments as createSiteWideRole, a session plus title and description, but
     * calls the bean's createGlobalRole. The two profile records differ only by name.
     */
    @Override
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String title, String description)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createGlobalRole", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.createGlobalRole(sessionKey, title, description);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The exception recorded in the profile and the one thrown are the same object in
                // this branch, unlike the else branch.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The guard passes for createGlobalRole, so clearing always follows.
            if (!"clearFinishedTransactionLocks".equals("createGlobalRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * createGlobalRole with a requestable flag, passed through unchanged. The trailing
     * boolean.class in its Class array distinguishes it from the three-argument form.
     */
    @Override
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String title, String description, boolean requestable)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createGlobalRole", new Class[]{UserSessionKey.class, String.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.createGlobalRole(sessionKey, title, description, requestable);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Rethrown as is; any message and stack frames set by the bean survive.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always runs for this overload as well.
            if (!"clearFinishedTransactionLocks".equals("createGlobalRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the role id as a String, where most role methods here take a RoleKey, and forwards it
     * with blockRecurse. It returns nothing, and RoleNotFoundException passes through untouched.
     */
    @Override
    public void setBlockRecurse(UserSessionKey sessionKey, String roleId, boolean blockRecurse)
            throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "setBlockRecurse", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            // A normal return from this void call means the bean raised nothing; there is no
            // status value to inspect.
            impl.setBlockRecurse(sessionKey, roleId, blockRecurse);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // For a void method this is the only failure signal besides the unwrapped and
                // pass-through exceptions; callers should treat SfSystemException as the call not
                // having completed normally.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Locks are cleared after the flag update, successful or not.
            if (!"clearFinishedTransactionLocks".equals("setBlockRecurse")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a String role id, a ProjectKey and the autoGrant flag. RoleNotFoundException and
     * RoleNotRequestableException are declared and pass through. It returns nothing, so a normal
     * return means the bean call completed.
     */
    @Override
    public void makeRoleAutoGranted(UserSessionKey sessionKey, String roleId, ProjectKey projectKey, boolean autoGrant)
            throws RoleNotFoundException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "makeRoleAutoGranted", new Class[]{UserSessionKey.class, String.class, ProjectKey.class, boolean.class}, "Call through local API layer.");
        }

        try {
            impl.makeRoleAutoGranted(sessionKey, roleId, projectKey, autoGrant);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // Any container failure other than the two unwrapped types ends here, with the
                // whole chain kept as the cause of the SfSystemException.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the auto-grant update.
            if (!"clearFinishedTransactionLocks".equals("makeRoleAutoGranted")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's boolean for a String role id and a ProjectKey. As with isUserInRole, an
     * error never becomes false; it is always thrown.
     */
    @Override
    public boolean isRoleAutoGranted(UserSessionKey sessionKey, String roleId, ProjectKey projectKey)
            throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "isRoleAutoGranted", new Class[]{UserSessionKey.class, String.class, ProjectKey.class}, "Call through local API layer.");
        }

        try {
            return impl.isRoleAutoGranted(sessionKey, roleId, projectKey);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A path failure from the bean surfaces as InvalidPathException rather than as a
                // boolean result.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The boolean is returned only after this block and the profile end have run.
            if (!"clearFinishedTransactionLocks".equals("isRoleAutoGranted")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares eight checked exceptions, more than any other method here. All pass through
     * unchanged, because only EJBException and InvalidSessionKeyException are caught. The role is
     * given as a RoleKey and the scope as a ProjectPath.
     */
    @Override
    public void requestRole(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopeProject)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException,
            CannotRequestRoleException, DuplicateRoleRequestException, NoSuchObjectException, RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "requestRole", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            // Void call. Checked exceptions such as DuplicateRoleRequestException or
            // RBACPermissionDeniedException leave here directly, skipping both catch blocks, so
            // the profile does not record them.
            impl.requestRole(sessionKey, roleId, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Locks are cleared after every request attempt, including the checked-exception
            // exits.
            if (!"clearFinishedTransactionLocks".equals("requestRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the user and project as plain Strings rather than keys or paths, and returns the
     * bean's raw List without inspecting it.
     */
    @Override
    public List listRequestedRolesByUserAndProject(UserSessionKey sessionKey, String userId, String projectId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRequestedRolesByUserAndProject", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {

            // The try block opens with a blank line, but this call is still its only statement, so
            // the catch blocks cover exactly the bean call.
            return impl.listRequestedRolesByUserAndProject(sessionKey, userId, projectId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The guard passes for this name, so clearing follows every call.
            if (!"clearFinishedTransactionLocks".equals("listRequestedRolesByUserAndProject")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a user name, a RoleKey and a scope ProjectPath. InvalidUsernameException,
     * ObjectAlreadyExistsException and RoleNotFoundException are declared and pass through.
     */
    @Override
    public void addUser(UserSessionKey sessionKey, String userName, RoleKey roleId, ProjectPath scopeProject)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "addUser", new Class[]{UserSessionKey.class, String.class, RoleKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.addUser(sessionKey, userName, roleId, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A path problem with scopeProject, if the container wraps it, surfaces here
                // unwrapped.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the assignment attempt.
            if (!"clearFinishedTransactionLocks".equals("addUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Batch form taking a raw Map. This class never looks inside the map, so whatever keys and
     * values the bean expects must already be in place. It declares the same three exceptions as
     * addUser, in a different order.
     */
    @Override
    public void addUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath scopeProject)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "addUserRoles", new Class[]{UserSessionKey.class, Map.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.addUserRoles(sessionKey, userRoles, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // If any entry of the batch leads the bean to an invalid path, the caller gets
                // that single InvalidPathException; nothing here reports which entry caused it.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs once per batch, not once per map entry.
            if (!"clearFinishedTransactionLocks".equals("addUserRoles")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a user name, a RoleKey and a scope ProjectPath. RoleNotFoundException and
     * NoSuchObjectException are declared and pass through uncaught.
     */
    @Override
    public void removeUser(UserSessionKey sessionKey, String userName, RoleKey roleId, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "removeUser", new Class[]{UserSessionKey.class, String.class, RoleKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.removeUser(sessionKey, userName, roleId, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure surfaces here as InvalidPathException, distinct from the
                // pass-through NoSuchObjectException.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears the session's locks after the removal attempt.
            if (!"clearFinishedTransactionLocks".equals("removeUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Batch counterpart of removeUser: a raw Map goes to the bean unread, and
     * RoleNotFoundException and NoSuchObjectException pass through.
     */
    @Override
    public void removeUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "removeUserRoles", new Class[]{UserSessionKey.class, Map.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.removeUserRoles(sessionKey, userRoles, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // As in removeUser, only the first unwrapped exception reaches the caller; no
                // per-entry detail is added here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // One clearing call covers the whole batch.
            if (!"clearFinishedTransactionLocks".equals("removeUserRoles")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a GroupKey, a RoleKey and a scope ProjectPath. ObjectAlreadyExistsException and
     * RoleNotFoundException pass through.
     */
    @Override
    public void addGroup(UserSessionKey sessionKey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
            throws ObjectAlreadyExistsException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "addGroup", new Class[]{UserSessionKey.class, GroupKey.class, RoleKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.addGroup(sessionKey, groupId, roleId, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The group and role keys play no part in this test; only the exception type at
                // the bottom of the EJBException chain decides it.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each group assignment attempt.
            if (!"clearFinishedTransactionLocks".equals("addGroup")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Mirror of addGroup's arguments, calling the bean's removeGroup. RoleNotFoundException and
     * NoSuchObjectException pass through.
     */
    @Override
    public void removeGroup(UserSessionKey sessionKey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "removeGroup", new Class[]{UserSessionKey.class, GroupKey.class, RoleKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            impl.removeGroup(sessionKey, groupId, roleId, scopeProject);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The path exception is rethrown as is, with the bean's message intact.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after each group removal attempt.
            if (!"clearFinishedTransactionLocks".equals("removeGroup")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a RoleKey, an operation cluster name and a Resource. Four checked exceptions are
     * declared, including NoSuchOperationClusterException, which comes from the common access
     * package rather than the rbac service package, and all pass through.
     */
    @Override
    public void addCluster(UserSessionKey sessionKey, RoleKey roleId, String operationCluster, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException, NoSuchOperationClusterException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "addCluster", new Class[]{UserSessionKey.class, RoleKey.class, String.class, Resource.class}, "Call through local API layer.");
        }

        try {
            impl.addCluster(sessionKey, roleId, operationCluster, resource);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Unwrapped only when the caused-by exception is an InvalidPathException; an
                // InvalidResourceException arriving inside an EJBException goes to the else
                // branch.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the attempt to add the cluster.
            if (!"clearFinishedTransactionLocks".equals("addCluster")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same argument list as addCluster, calling the bean's removeCluster. RoleNotFoundException,
     * NoSuchOperationClusterException and NoSuchObjectException pass through.
     */
    @Override
    public void removeCluster(UserSessionKey sessionKey, RoleKey roleId, String operationCluster, Resource resource)
            throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "removeCluster", new Class[]{UserSessionKey.class, RoleKey.class, String.class, Resource.class}, "Call through local API layer.");
        }

        try {
            impl.removeCluster(sessionKey, roleId, operationCluster, resource);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same path unwrapping as every other method; the cluster name plays no part in
                // it.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each cluster removal attempt.
            if (!"clearFinishedTransactionLocks".equals("removeCluster")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's raw Map for a role key without inspecting its contents.
     */
    @Override
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listClusters", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            return impl.listClusters(sessionKey, roleId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure is surfaced rather than wrapped again.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The two listClusters overloads share this profile name; their Class arrays, of two
            // and three entries, keep them apart.
            if (!"clearFinishedTransactionLocks".equals("listClusters")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds checkUserType and passes it through as a primitive; otherwise it behaves like the
     * two-argument listClusters.
     */
    @Override
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleId, boolean checkUserType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listClusters", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listClusters(sessionKey, roleId, checkUserType);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The flag makes no difference to error translation.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always runs for this overload.
            if (!"clearFinishedTransactionLocks".equals("listClusters")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same argument list as the three-argument listClusters, with the boolean named
     * checkUserType, but calls the bean's listInheritedRoleClusters and returns its raw Map.
     */
    @Override
    public Map listInheritedRoleClusters(UserSessionKey sessionKey, RoleKey roleId, boolean checkUserType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listInheritedRoleClusters", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listInheritedRoleClusters(sessionKey, roleId, checkUserType);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Rethrows the unwrapped exception, so the caller never handles EJBException from
                // this call.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the inherited-cluster lookup.
            if (!"clearFinishedTransactionLocks".equals("listInheritedRoleClusters")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a RoleKey and includeCluster and returns the bean's raw Map unchanged.
     */
    @Override
    public Map listOperations(UserSessionKey sessionKey, RoleKey roleId, boolean includeCluster) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listOperations", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listOperations(sessionKey, roleId, includeCluster);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The same unwrapped rethrow applies to the operation listing.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each operations lookup.
            if (!"clearFinishedTransactionLocks".equals("listOperations")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a RoleKey, a RepositoryKey and two flags, activeOnly then excludeRootPaths. Both
     * flags appear as boolean.class, so their order in the Class array follows the signature.
     * NoSuchObjectException passes through.
     */
    @Override
    public RolePathList listRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey, boolean activeOnly, boolean excludeRootPaths)
            throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRolePaths", new Class[]{UserSessionKey.class, RoleKey.class, RepositoryKey.class, boolean.class, boolean.class}, "Call through local API layer.");
        }

        try {
            return impl.listRolePaths(sessionKey, roleKey, repositoryKey, activeOnly, excludeRootPaths);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Passing the two flags in the wrong order would not show up here; this test sees
                // only the exception type.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the role-path lookup.
            if (!"clearFinishedTransactionLocks".equals("listRolePaths")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only a RoleKey besides the session and returns the bean's RolePathList.
     */
    @Override
    public RolePathList listRootRolePaths(UserSessionKey sessionKey, RoleKey roleKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRootRolePaths", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            return impl.listRootRolePaths(sessionKey, roleKey);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure is surfaced directly.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always runs for listRootRolePaths.
            if (!"clearFinishedTransactionLocks".equals("listRootRolePaths")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate handing a role key, a repository key and a RolePathList to the bean. No
     * checked exceptions are declared, so any failure reaches the caller as an unchecked
     * exception.
     */
    @Override
    public void setRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey, RolePathList newRolePaths) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "setRolePaths", new Class[]{UserSessionKey.class, RoleKey.class, RepositoryKey.class, RolePathList.class}, "Call through local API layer.");
        }

        try {
            impl.setRolePaths(sessionKey, roleKey, repositoryKey, newRolePaths);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Path problems raised while the bean applies the new list come back unwrapped
                // through this branch when it receives them inside an EJBException.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the update, whether it completed or threw.
            if (!"clearFinishedTransactionLocks".equals("setRolePaths")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Five-argument form: role key, scope path, Filter and an ArrayList of parent projects. The
     * ArrayList.class entry mirrors the declared concrete type. SearchQuerySyntaxException passes
     * through.
     */
    @Override
    public RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getGroups", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class, ArrayList.class}, "Call through local API layer.");
        }

        try {
            return impl.getGroups(sessionKey, roleId, scopePath, filter, parentProjects);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure for scopePath or any parent project reaches the caller as
                // the InvalidPathException itself.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The two getGroups overloads share this profile name; their Class arrays, of five and
            // two entries, separate them.
            if (!"clearFinishedTransactionLocks".equals("getGroups")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Short getGroups form taking only the role key and returning the bean's RoleGroupList. It
     * declares no checked exceptions.
     */
    @Override
    public RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getGroups", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getGroups(sessionKey, roleId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same unwrapped rethrow as the five-argument overload.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after this overload too.
            if (!"clearFinishedTransactionLocks".equals("getGroups")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same arguments as the five-argument getGroups, but calls the bean's getUsers and returns a
     * RoleUserList. SearchQuerySyntaxException passes through uncaught.
     */
    @Override
    public RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getUsers", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class, ArrayList.class}, "Call through local API layer.");
        }

        try {
            return impl.getUsers(sessionKey, roleId, scopePath, filter, parentProjects);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Path failures tied to scopePath or parentProjects that arrive inside an
                // EJBException surface here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each user listing.
            if (!"clearFinishedTransactionLocks".equals("getUsers")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Short getUsers form: the role key only, returning the bean's RoleUserList with no checked
     * exceptions declared.
     */
    @Override
    public RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getUsers", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getUsers(sessionKey, roleId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Rethrown as is for this overload too.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always runs for getUsers.
            if (!"clearFinishedTransactionLocks".equals("getUsers")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a role key, a scope path and a Filter and returns the bean's GroupMemberList.
     * SearchQuerySyntaxException passes through. Unlike getGroups and getUsers it takes no
     * parent-project list.
     */
    @Override
    public GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter)
            throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getRoleGroupUsers", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.getRoleGroupUsers(sessionKey, roleId, scopePath, filter);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure is surfaced unchanged.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the group-member lookup.
            if (!"clearFinishedTransactionLocks".equals("getRoleGroupUsers")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument getRoleGroupUsers, returning the bean's GroupMemberList for the role key alone.
     */
    @Override
    public GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getRoleGroupUsers", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getRoleGroupUsers(sessionKey, roleId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same path unwrapping as the four-argument overload.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after this overload as well.
            if (!"clearFinishedTransactionLocks".equals("getRoleGroupUsers")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate removing the role the key names. RoleNotFoundException passes through; any
     * container failure reaches the caller as one of the unchecked translations.
     */
    @Override
    public void deleteRole(UserSessionKey sessionKey, RoleKey roleId)
            throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "deleteRole", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            impl.deleteRole(sessionKey, roleId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // If the bean raised a path error during deletion inside an EJBException, it comes
                // back unwrapped here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Locks are cleared after the deletion attempt, successful or not.
            if (!"clearFinishedTransactionLocks".equals("deleteRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a ProjectPath and a boxed Integer, recorded as Integer.class rather than int.class,
     * and returns the bean's RoleDO. The Integer goes through as given, null included, since no
     * unboxing happens here.
     */
    @Override
    public RoleDO getUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer defaultUserClass) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getUserClassRole", new Class[]{UserSessionKey.class, ProjectPath.class, Integer.class}, "Call through local API layer.");
        }

        try {
            return impl.getUserClassRole(sessionKey, projectPath, defaultUserClass);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure for projectPath surfaces directly.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after the user-class role lookup.
            if (!"clearFinishedTransactionLocks".equals("getUserClassRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same arguments as getUserClassRole, calling the bean's createUserClassRole.
     * ObjectAlreadyExistsException passes through uncaught.
     */
    @Override
    public RoleDO createUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer defaultUserClassId)
            throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "createUserClassRole", new Class[]{UserSessionKey.class, ProjectPath.class, Integer.class}, "Call through local API layer.");
        }

        try {
            return impl.createUserClassRole(sessionKey, projectPath, defaultUserClassId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Rethrown unwrapped, just as in the lookup form.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the create attempt.
            if (!"clearFinishedTransactionLocks".equals("createUserClassRole")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate passing a ProjectKey, an Operation, a Resource and an Integer user-class id.
     * NoSuchObjectException passes through.
     */
    @Override
    public void giveOperationToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, Operation operation, Resource resource, Integer defaultUserClassId)
            throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "giveOperationToDefaultUserClass", new Class[]{UserSessionKey.class, ProjectKey.class, Operation.class, Resource.class, Integer.class}, "Call through local API layer.");
        }

        try {
            impl.giveOperationToDefaultUserClass(sessionKey, projectKey, operation, resource, defaultUserClassId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Only the bottom of the EJBException chain is inspected; the Operation and
                // Resource arguments play no part in this test.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each grant attempt.
            if (!"clearFinishedTransactionLocks".equals("giveOperationToDefaultUserClass")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Like giveOperationToDefaultUserClass, but names a cluster by String instead of an Operation.
     * It also declares NoSuchOperationClusterException, which passes through with
     * NoSuchObjectException.
     */
    @Override
    public void giveClusterToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, String cluster, Resource resource, Integer defaultUserClassId)
            throws NoSuchObjectException, NoSuchOperationClusterException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "giveClusterToDefaultUserClass", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, Resource.class, Integer.class}, "Call through local API layer.");
        }

        try {
            impl.giveClusterToDefaultUserClass(sessionKey, projectKey, cluster, resource, defaultUserClassId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure surfaces here unchanged.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the cluster grant attempt.
            if (!"clearFinishedTransactionLocks".equals("giveClusterToDefaultUserClass")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's boxed Integer for a project key, an Operation and a Resource. Since the
     * result stays boxed, any null the bean returns reaches the caller as null.
     */
    @Override
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectId, Operation operation, Resource resource) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getDefaultAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class, Operation.class, Resource.class}, "Call through local API layer.");
        }

        try {
            return impl.getDefaultAccessLevel(sessionKey, projectId, operation, resource);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Path failures are rethrown rather than turned into an access-level value.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Two overloads share this profile name; the third Class entry, Operation.class or
            // String.class, tells them apart.
            if (!"clearFinishedTransactionLocks".equals("getDefaultAccessLevel")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload taking a cluster name String in place of the Operation, otherwise the same as the
     * one above, and returning the bean's Integer unchanged.
     */
    @Override
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectId, String cluster, Resource resource) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getDefaultAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, Resource.class}, "Call through local API layer.");
        }

        try {
            return impl.getDefaultAccessLevel(sessionKey, projectId, cluster, resource);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same translation as the Operation overload.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Always runs for this overload.
            if (!"clearFinishedTransactionLocks".equals("getDefaultAccessLevel")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only the session; its Class array has a single entry. Returns the bean's raw List.
     */
    @Override
    public List getAllDefaultUserClasses(UserSessionKey sessionKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getAllDefaultUserClasses", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getAllDefaultUserClasses(sessionKey);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Even with no path argument, a wrapped InvalidPathException from inside the bean
                // call surfaces here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the listing.
            if (!"clearFinishedTransactionLocks".equals("getAllDefaultUserClasses")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate forwarding source and target RoleKeys in that order; swapping them would
     * reverse what the bean copies. RoleNotFoundException passes through.
     */
    @Override
    public void copyRoleContents(UserSessionKey sessionKey, RoleKey sourceRoleId, RoleKey targetRoleId)
            throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "copyRoleContents", new Class[]{UserSessionKey.class, RoleKey.class, RoleKey.class}, "Call through local API layer.");
        }

        try {
            impl.copyRoleContents(sessionKey, sourceRoleId, targetRoleId);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure during the copy is surfaced directly.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the copy attempt, which matters most here, since the bean may
            // have changed state before failing.
            if (!"clearFinishedTransactionLocks".equals("copyRoleContents")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-only overload returning the bean's raw Hashtable. RBACPermissionDeniedException
     * passes through uncaught, so a denial reaches the caller as is, with no exception recorded in
     * the profile.
     */
    @Override
    public Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            return impl.listRoleRequestsAwaitingApprovalByUser(sessionKey);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same unwrapped rethrow for this overload.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The two overloads of this name share the profile name; their Class arrays, of one
            // and two entries, keep them apart.
            if (!"clearFinishedTransactionLocks".equals("listRoleRequestsAwaitingApprovalByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a username String and a ProjectPath and returns the bean's int count. No error
     * becomes a count of zero: every failure below throws. RBACPermissionDeniedException passes
     * through.
     */
    @Override
    public int countRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath)
            throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "countRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            return impl.countRoleRequestsAwaitingApprovalByUser(sessionKey, username, projectPath);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure for projectPath surfaces as the exception itself rather
                // than as a count.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The int is returned only after this block has run.
            if (!"clearFinishedTransactionLocks".equals("countRoleRequestsAwaitingApprovalByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload taking a project id String and returning a RoleRequestList instead of a Hashtable.
     * It declares four checked exceptions, all passed through uncaught.
     */
    @Override
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String projectId)
            throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "listRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.listRoleRequestsAwaitingApprovalByUser(sessionKey, projectId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Same unwrapping as the session-only overload.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after this overload too.
            if (!"clearFinishedTransactionLocks".equals("listRoleRequestsAwaitingApprovalByUser")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's int count for a project id String. No checked exceptions are declared,
     * and no failure is turned into zero.
     */
    @Override
    public int getPendingRoleRequestCount(UserSessionKey sessionKey, String projectId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getPendingRoleRequestCount", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.getPendingRoleRequestCount(sessionKey, projectId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // Surfaced unwrapped, like every other path failure here.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the count, which is returned afterwards.
            if (!"clearFinishedTransactionLocks".equals("getPendingRoleRequestCount")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void delegate passing a RequestKey. NoSuchObjectException, InvalidRequestStateException,
     * InvalidUsernameException and RoleNotFoundException pass through untouched.
     */
    @Override
    public void rejectRoleRequest(UserSessionKey sessionKey, RequestKey roleRequestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "rejectRoleRequest", new Class[]{UserSessionKey.class, RequestKey.class}, "Call through local API layer.");
        }

        try {
            impl.rejectRoleRequest(sessionKey, roleRequestKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure during the rejection is surfaced directly.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Clears locks after the rejection attempt.
            if (!"clearFinishedTransactionLocks".equals("rejectRoleRequest")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same argument as rejectRoleRequest, calling the bean's approveRoleRequest. It declares six
     * checked exceptions, adding ObjectAlreadyExistsException and RoleNotRequestableException; all
     * pass through.
     */
    @Override
    public void approveRoleRequest(UserSessionKey sessionKey, RequestKey roleRequestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "approveRoleRequest", new Class[]{UserSessionKey.class, RequestKey.class}, "Call through local API layer.");
        }

        try {
            impl.approveRoleRequest(sessionKey, roleRequestKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // A wrapped path failure during approval comes back here unwrapped.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Runs after each approval attempt.
            if (!"clearFinishedTransactionLocks".equals("approveRoleRequest")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the request id as a String, not a RequestKey, and returns the bean's RoleRequestDO.
     * NoSuchObjectException, InvalidUsernameException and RoleNotFoundException pass through.
     */
    @Override
    public RoleRequestDO getRoleRequestData(UserSessionKey sessionKey, String requestId)
            throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class callingClass = RbacLocalStub.class;
            profile = new MethodProfile(callingClass, "getRoleRequestData", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.getRoleRequestData(sessionKey, requestId);

        } catch (EJBException e) {
            EJBException originalException = e;
            EJBException cause = e;
            int count = 0;
            Exception causedBy = cause.getCausedByException();
            while ((causedBy != null) &&
                    (++count < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                cause = (EJBException) cause.getCausedByException();
                causedBy = cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The last method follows the same translation: the unwrapped InvalidPathException
                // is rethrown as is.
                throw (InvalidPathException) cause.getCausedByException();
            }
            else if (cause.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) cause.getCausedByException();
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
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Locks are cleared after the lookup, before the RoleRequestDO is returned.
            if (!"clearFinishedTransactionLocks".equals("getRoleRequestData")) {
                SfMain localSfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                localSfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
