/*
 * Client-side proxy that forwards each role-based access call to a remote bean found through JNDI.
 * initConnection looks up the home, narrows it and creates the remote object once, storing it in
 * impl, and every API method depends on impl being set. Each API method optionally opens a
 * MethodProfile, calls the remote method with its arguments unchanged, asks the SfMain client stub
 * to clear finished transaction locks for the same session key, and returns the result.
 * RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException. Other declared exceptions pass through, and the profile is ended in
 * a finally block.
 */
package com.jalvinex.sf.server.api.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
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
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Implements Rbac by delegation. No API method adds logic beyond profiling, exception translation
 * and the post-call lock clear, so what each operation does is decided by the remote
 * implementation. InvalidUserSessionException and SfSystemException are thrown from methods whose
 * throws clauses don't list them, so both must be unchecked, and callers of Rbac see them as
 * runtime failures.
 */
public class RbacRmiStub extends ClientSideRmiStub implements Rbac {

    /**
     * Remote business interface obtained in initConnection, and null until then. Every API method
     * dereferences it without a check, so initConnection must have run first or the call ends in a
     * NullPointerException.
     */
    private RbacRemote impl;

    /**
     * Does no setup; the connection is made later by initConnection, which must run before any API
     * method.
     */
    public RbacRmiStub() {
    }

    /**
     * Connects at most once per stub. When impl is already set the method returns at once and
     * keeps the existing remote object, so repeated calls are cheap. Lookup, narrowing and create
     * failures propagate as the broad Exception declared here. impl is assigned only at the end,
     * so after a failure it stays null and a later call retries from the start.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            // getInitialContext and getRemoteJndiName are inherited from ClientSideRmiStub, and
            // the JNDI name decides which remote home this stub binds to.
            InitialContext jndiContext = getInitialContext();
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is the RMI-IIOP way to cast a remote reference. A plain
            // Java cast can fail on an IIOP stub, and narrow throws ClassCastException if the
            // bound object is not an RbacRemoteHome.
            RbacRemoteHome home = (RbacRemoteHome) PortableRemoteObject.narrow(ref, RbacRemoteHome.class);
            // create returns the remote business object that every API method calls through.
            impl = home.create();
        }
    }

    /**
     * Fetches one role's data object by key, and shows the sequence every method below repeats:
     * start profile, remote call, lock clear, return, exception mapping, end profile.
     * RoleNotFoundException is declared but neither caught nor recorded in the profile, so it
     * reaches the caller exactly as the remote side threw it, while the finally block still ends
     * the profile.
     */
    public RoleDO getRole(UserSessionKey uskey, RoleKey role) throws RoleNotFoundException {

        // Stays null when profiling is off. Every later profile step checks for null, so with
        // profiling off the only cost is the flag check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array repeats this method's parameter types, giving MethodProfile the
            // overload's signature alongside its name. It has to be edited whenever the signature
            // changes. The description text is the same in every method of this stub.
            profile = new MethodProfile(RbacRmiStub.class, "getRole",
                    new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            // Arguments go to the remote object unchanged, with no null or format checks in this
            // layer.
            RoleDO obj = impl.getRole(uskey, role);
            // The condition compares the fixed text clearFinishedTransactionLocks with this
            // method's own name. The two differ, so the lock clear runs after every successful
            // remote call. The same literal test appears in each method of this stub, and in each
            // one it is true.
            if (!"clearFinishedTransactionLocks".equals("getRole")) {
                // The SfMain stub is fetched from ClientSideApiStubFactory on each call rather
                // than being held in a field, so this stub keeps no reference to it.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses the caller's session key and runs only after the remote call has returned.
                // If the remote call throws, control goes to the catch blocks and no lock clear
                // happens. If the clear itself throws, the result already held in obj is never
                // returned.
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
        } catch (RemoteException e) {
            // Only RemoteException and InvalidSessionKeyException are recorded with setException.
            // Any other exception leaves the profile with no exception attached.
            if (profile != null) {
                profile.setException(e);
            }
            // A transport failure is wrapped in SfSystemException with the RemoteException as
            // constructor argument, so callers of Rbac never handle the checked RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session-key failure is replaced by a new InvalidUserSessionException built with
            // no arguments, so callers see only the exception type. The caught exception reaches
            // the profile only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // Re-reads the global flag. If profiling was switched off while the call ran, end is
            // skipped even though a profile was started. The null check covers the case where
            // profiling was off at entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a project path to the remote listRequestableRolesByProject and returns its RoleList
     * as produced. It declares no checked exceptions, so apart from the two translated failures
     * only unchecked exceptions from the remote call can escape.
     */
    public RoleList listRequestableRolesByProject(UserSessionKey uskey, ProjectPath scopeProjectPath) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRequestableRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in obj so the lock clear can run before the value is returned.
            RoleList obj = impl.listRequestableRolesByProject(uskey, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("listRequestableRolesByProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes includeInheritedRoles straight through with the project path. The profile's Class
     * array records boolean.class, the primitive type, to match the declared parameter;
     * Boolean.class would describe a different signature.
     */
    public RoleList listRolesByProject(UserSessionKey uskey, ProjectPath scopeProjectPath, boolean includeInheritedRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByProject(uskey, scopeProjectPath, includeInheritedRoles);
            if (!"clearFinishedTransactionLocks".equals("listRolesByProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the project path to the remote listInheritedRolesByProject. This stub does not
     * relate it to listRolesByProject with includeInheritedRoles set, so any overlap between their
     * results is decided on the server.
     */
    public RoleList listInheritedRolesByProject(UserSessionKey uskey, ProjectPath scopeProjectPath) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listInheritedRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listInheritedRolesByProject(uskey, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("listInheritedRolesByProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Three-argument form taking a raw List of scope projects and a username. The list's element
     * type is not checked here. RMI can only send elements that are serializable; a marshalling
     * failure is a RemoteException and therefore surfaces as SfSystemException.
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey uskey, List scopeProjects, String username) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesInheritedFromProject", new Class[]{UserSessionKey.class, List.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesInheritedFromProject(uskey, scopeProjects, username);
            if (!"clearFinishedTransactionLocks".equals("listRolesInheritedFromProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Filtered overload. The Filter travels to the server with the other arguments, and a
     * SearchQuerySyntaxException from the server is declared and passes through untranslated. Its
     * profile entry has the same name as the unfiltered form and differs only by the four-entry
     * Class array.
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey uskey, List scopeProjects, String username, Filter filter) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesInheritedFromProject", new Class[]{UserSessionKey.class, List.class, String.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Java overload resolution on impl's declared types picks the remote four-argument
            // method, so the remote interface must declare a matching signature.
            RoleList obj = impl.listRolesInheritedFromProject(uskey, scopeProjects, username, filter);
            if (!"clearFinishedTransactionLocks".equals("listRolesInheritedFromProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * First of four listRolesByUser overloads, taking a username and a ProjectPath scope. Each
     * overload calls the remote overload with the same parameter list, so adding a parameter here
     * means adding it on the remote interface as well.
     */
    public RoleList listRolesByUser(UserSessionKey uskey, String username, ProjectPath scopeProject) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByUser(uskey, username, scopeProject);
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds includeGroupRoles to the username and project scope. Compared with the other overloads,
     * this one's profile array has four types ending in boolean.class, the one above has three
     * ending in ProjectPath.class, and the filtered one has five ending in Filter.class.
     */
    public RoleList listRolesByUser(UserSessionKey uskey, String username, ProjectPath scopeProject, boolean includeGroupRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByUser(uskey, username, scopeProject, includeGroupRoles);
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Username-only query forwarded to the remote listSitewideRolesByUser. No project argument is
     * passed, so the scope of the result is whatever the remote method applies.
     */
    public RoleList listSitewideRolesByUser(UserSessionKey uskey, String username) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listSitewideRolesByUser", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listSitewideRolesByUser(uskey, username);
            if (!"clearFinishedTransactionLocks".equals("listSitewideRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sitewide query with a Filter. SearchQuerySyntaxException is declared and not caught, so it
     * skips setException while the finally block still ends the profile.
     */
    public RoleList listSitewideRolesByUser(UserSessionKey uskey, String username, Filter filter) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listSitewideRolesByUser", new Class[]{UserSessionKey.class, String.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listSitewideRolesByUser(uskey, username, filter);
            if (!"clearFinishedTransactionLocks".equals("listSitewideRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Filtered form of listRolesByUser with the arguments in the order username, scope, group
     * flag, Filter. It is the only overload of that name that declares SearchQuerySyntaxException,
     * so callers of the other three need not handle it.
     */
    public RoleList listRolesByUser(UserSessionKey uskey, String username, ProjectPath scopeProject, boolean includeGroupRoles, Filter filter) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, boolean.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByUser(uskey, username, scopeProject, includeGroupRoles, filter);
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Has a boolean in the third position where the first overload has a ProjectPath, and both
     * take three parameters. A call passing null as the third argument resolves to the ProjectPath
     * version, because null can't convert to boolean.
     */
    public RoleList listRolesByUser(UserSessionKey uskey, String username, boolean includeGroupRoles) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByUser", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByUser(uskey, username, includeGroupRoles);
            if (!"clearFinishedTransactionLocks".equals("listRolesByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a username and a raw List named projectPathString. This stub does not check the
     * element type, and the list reaches the server in whatever form the caller built.
     */
    public RoleList getUserRoles(UserSessionKey uskey, String username, List projectPathString) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getUserRoles", new Class[]{UserSessionKey.class, String.class, List.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.getUserRoles(uskey, username, projectPathString);
            if (!"clearFinishedTransactionLocks".equals("getUserRoles")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a primitive boolean straight from the remote call, so there is no null case. This
     * layer reports failures only through exceptions, so a false result is an answer and not an
     * error signal.
     */
    public boolean isUserInRole(UserSessionKey uskey, UserKey userId, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "isUserInRole", new Class[]{UserSessionKey.class, UserKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            // The boolean is kept in a local because the lock clear must run between the remote
            // call and the return.
            boolean obj = impl.isUserInRole(uskey, userId, roleId);
            if (!"clearFinishedTransactionLocks".equals("isUserInRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a GroupKey and project scope and returns the RoleList as received, with no
     * filtering or merging here.
     */
    public RoleList listRolesByGroup(UserSessionKey uskey, GroupKey groupId, ProjectPath scopeProject) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByGroup", new Class[]{UserSessionKey.class, GroupKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByGroup(uskey, groupId, scopeProject);
            if (!"clearFinishedTransactionLocks".equals("listRolesByGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The role type is a plain String and is not validated in this stub; an unknown value is
     * judged by the server.
     */
    public RoleList listRolesByType(UserSessionKey uskey, String roleType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolesByType", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listRolesByType(uskey, roleType);
            if (!"clearFinishedTransactionLocks".equals("listRolesByType")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same shape as listRolesByType but calls the remote listSystemRolesByType. In this stub the
     * two differ only in the remote method they reach and the name recorded in the profile.
     */
    public RoleList listSystemRolesByType(UserSessionKey uskey, String roleType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listSystemRolesByType", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleList obj = impl.listSystemRolesByType(uskey, roleType);
            if (!"clearFinishedTransactionLocks".equals("listSystemRolesByType")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a RoleGroupList rather than a RoleList. obj is declared with that type, so no cast
     * is needed and the remote signature fixes the result type.
     */
    public RoleGroupList listGroupRolesByProject(UserSessionKey uskey, ProjectPath scopeProject) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listGroupRolesByProject", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            RoleGroupList obj = impl.listGroupRolesByProject(uskey, scopeProject);
            if (!"clearFinishedTransactionLocks".equals("listGroupRolesByProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a raw List, and nothing here states or checks its element type. The cluster name and
     * the username are both Strings, so swapping them at a call site still compiles and can only
     * be caught by the server.
     */
    public List listProjectsByCluster(UserSessionKey uskey, String operationClusterName, String username, List projectKeys) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listProjectsByCluster", new Class[]{UserSessionKey.class, String.class, String.class, List.class}, "Call through RMI API layer.");
        }
        try {
            List obj = impl.listProjectsByCluster(uskey, operationClusterName, username, projectKeys);
            if (!"clearFinishedTransactionLocks".equals("listProjectsByCluster")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void mutator, so once the remote save succeeds the lock clear is the last step. Four checked
     * exceptions are declared: version mismatch, missing role, duplicate name, not requestable.
     * None of them is caught here.
     */
    public void saveRole(UserSessionKey uskey, RoleDO roleObject) throws VersionMismatchException, RoleNotFoundException,
            NameAlreadyExistsException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "saveRole", new Class[]{UserSessionKey.class, RoleDO.class}, "Call through RMI API layer.");
        }
        try {
            // With no result to hold, the remote call stands alone and the lock clear follows
            // directly.
            impl.saveRole(uskey, roleObject);
            if (!"clearFinishedTransactionLocks".equals("saveRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Four-argument createRole, while the overload below adds requestable. The returned RoleDO is
     * the object the server sent back. ObjectAlreadyExistsException reaches the caller without
     * translation.
     */
    public RoleDO createRole(UserSessionKey uskey, String roleName, ProjectPath scopeProjectPath, String description) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createRole", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createRole(uskey, roleName, scopeProjectPath, description);
            if (!"clearFinishedTransactionLocks".equals("createRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds requestable as the last argument. If the remote create succeeds but the lock clear then
     * throws, that exception propagates and the created RoleDO is never returned, even though the
     * remote call has already completed.
     */
    public RoleDO createRole(UserSessionKey uskey, String roleName, ProjectPath scopeProjectPath, String description, boolean requestable) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createRole", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createRole(uskey, roleName, scopeProjectPath, description, requestable);
            if (!"clearFinishedTransactionLocks".equals("createRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Creates a role without a project path. The profile array holds two String entries after the
     * session key, matching roleName and description in that order.
     */
    public RoleDO createSiteWideRole(UserSessionKey uskey, String roleName, String description) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createSiteWideRole", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createSiteWideRole(uskey, roleName, description);
            if (!"clearFinishedTransactionLocks".equals("createSiteWideRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Three-argument global role creation. In this stub it differs from createSiteWideRole only in
     * the remote method it calls; the parameter types are identical.
     */
    public RoleDO createGlobalRole(UserSessionKey uskey, String roleName, String description) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createGlobalRole", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createGlobalRole(uskey, roleName, description);
            if (!"clearFinishedTransactionLocks".equals("createGlobalRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Requestable variant of createGlobalRole. The boolean is last both in the parameter list and
     * in the profile array.
     */
    public RoleDO createGlobalRole(UserSessionKey uskey, String roleName, String description, boolean requestable) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createGlobalRole", new Class[]{UserSessionKey.class, String.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createGlobalRole(uskey, roleName, description, requestable);
            if (!"clearFinishedTransactionLocks".equals("createGlobalRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the role id as a String, while most methods here take a RoleKey; the value goes to the
     * server unconverted. Being void, it signals success only by returning without an exception.
     */
    public void setBlockRecurse(UserSessionKey uskey, String roleId, boolean blockRecurse) throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "setBlockRecurse", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            impl.setBlockRecurse(uskey, roleId, blockRecurse);
            if (!"clearFinishedTransactionLocks".equals("setBlockRecurse")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a String role id, a ProjectKey (not a ProjectPath) and the isAutoGranted flag as
     * given. RoleNotFoundException and RoleNotRequestableException both propagate unchanged.
     */
    public void makeRoleAutoGranted(UserSessionKey uskey, String roleId, ProjectKey projectId, boolean isAutoGranted) throws RoleNotFoundException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "makeRoleAutoGranted", new Class[]{UserSessionKey.class, String.class, ProjectKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            impl.makeRoleAutoGranted(uskey, roleId, projectId, isAutoGranted);
            if (!"clearFinishedTransactionLocks".equals("makeRoleAutoGranted")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same String role id and ProjectKey as makeRoleAutoGranted, without the flag, and
     * returns a primitive boolean. Unlike most query methods here it declares
     * RoleNotFoundException.
     */
    public boolean isRoleAutoGranted(UserSessionKey uskey, String roleId, ProjectKey projectId) throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "isRoleAutoGranted", new Class[]{UserSessionKey.class, String.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            boolean obj = impl.isRoleAutoGranted(uskey, roleId, projectId);
            if (!"clearFinishedTransactionLocks".equals("isRoleAutoGranted")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares eight checked exceptions, the most of any method here, and all come unchanged from
     * the remote requestRole. Only RemoteException and InvalidSessionKeyException are intercepted,
     * so any further checked exception the remote method gains must be added to this throws clause
     * too.
     */
    public void requestRole(UserSessionKey uskey, RoleKey roleId, ProjectPath scopeProjectPath) throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException, NoSuchObjectException, RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "requestRole", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.requestRole(uskey, roleId, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("requestRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes both user and project as String ids and returns a raw List. The two String parameters
     * are adjacent, so the order userId then projectId must match the remote method; swapping them
     * still compiles.
     */
    public List listRequestedRolesByUserAndProject(UserSessionKey uskey, String userId, String projectId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRequestedRolesByUserAndProject", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            List obj = impl.listRequestedRolesByUserAndProject(uskey, userId, projectId);
            if (!"clearFinishedTransactionLocks".equals("listRequestedRolesByUserAndProject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Single-user counterpart of addUserRoles, forwarding a username, a RoleKey and a project
     * path. Three checked exceptions pass through: bad username, existing assignment and missing
     * role.
     */
    public void addUser(UserSessionKey uskey, String userName, RoleKey roleId, ProjectPath scopeProjectPath) throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "addUser", new Class[]{UserSessionKey.class, String.class, RoleKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.addUser(uskey, userName, roleId, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("addUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Batch form taking a raw Map whose key and value types are not checked here. Every key and
     * value must be serializable for RMI to marshal the map; otherwise the call fails with a
     * RemoteException, reported as SfSystemException.
     */
    public void addUserRoles(UserSessionKey uskey, Map mapUserGivenRoles, ProjectPath scopeProjectPath) throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "addUserRoles", new Class[]{UserSessionKey.class, Map.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            // One remote call carries the whole map, so one lock clear and one profile cover the
            // batch.
            impl.addUserRoles(uskey, mapUserGivenRoles, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("addUserRoles")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same parameter list as addUser, forwarded to the remote removeUser. It declares
     * RoleNotFoundException and NoSuchObjectException in place of the add-side exceptions.
     */
    public void removeUser(UserSessionKey uskey, String userName, RoleKey roleId, ProjectPath scopeProjectPath) throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "removeUser", new Class[]{UserSessionKey.class, String.class, RoleKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeUser(uskey, userName, roleId, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("removeUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same Map-based shape as addUserRoles, forwarded to removeUserRoles. One profile covers the
     * whole batch, so per-entry timing is not visible at this layer.
     */
    public void removeUserRoles(UserSessionKey uskey, Map mapUserRemovedRoles, ProjectPath scopeProjectPath) throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "removeUserRoles", new Class[]{UserSessionKey.class, Map.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeUserRoles(uskey, mapUserRemovedRoles, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("removeUserRoles")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a GroupKey where addUser takes a username String; otherwise it is the same four-part
     * call with a RoleKey and a project path.
     */
    public void addGroup(UserSessionKey uskey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProjectPath) throws ObjectAlreadyExistsException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "addGroup", new Class[]{UserSessionKey.class, GroupKey.class, RoleKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.addGroup(uskey, groupId, roleId, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("addGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares the same checked exceptions as removeUser and takes a GroupKey in place of the
     * username. Like every void method here it returns nothing the caller can inspect.
     */
    public void removeGroup(UserSessionKey uskey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProjectPath) throws RoleNotFoundException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "removeGroup", new Class[]{UserSessionKey.class, GroupKey.class, RoleKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGroup(uskey, groupId, roleId, scopeProjectPath);
            if (!"clearFinishedTransactionLocks".equals("removeGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a String operation cluster id together with a Resource object. Four checked
     * exceptions pass through, NoSuchOperationClusterException among them, alongside invalid
     * resource, missing role and existing entry.
     */
    public void addCluster(UserSessionKey uskey, RoleKey roleId, String operationClusterId, Resource resource) throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException,
            NoSuchOperationClusterException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "addCluster", new Class[]{UserSessionKey.class, RoleKey.class, String.class, Resource.class}, "Call through RMI API layer.");
        }
        try {
            impl.addCluster(uskey, roleId, operationClusterId, resource);
            if (!"clearFinishedTransactionLocks".equals("addCluster")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same arguments as addCluster. Its throws clause lists the not-found exceptions (role,
     * cluster, object) rather than the add-side ones.
     */
    public void removeCluster(UserSessionKey uskey, RoleKey roleId, String operationClusterId, Resource resource) throws RoleNotFoundException, NoSuchOperationClusterException,
            NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "removeCluster", new Class[]{UserSessionKey.class, RoleKey.class, String.class, Resource.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeCluster(uskey, roleId, operationClusterId, resource);
            if (!"clearFinishedTransactionLocks".equals("removeCluster")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a raw Map. This overload has no checkUserType argument and calls the two-argument
     * remote method, so this stub supplies no default value for the flag.
     */
    public Map listClusters(UserSessionKey uskey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listClusters", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            Map obj = impl.listClusters(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("listClusters")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Three-argument listClusters that passes checkUserType through. The two overloads reach
     * different remote methods, and the stub adds nothing that would make their results differ.
     */
    public Map listClusters(UserSessionKey uskey, RoleKey roleId, boolean checkUserType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listClusters", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            Map obj = impl.listClusters(uskey, roleId, checkUserType);
            if (!"clearFinishedTransactionLocks".equals("listClusters")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same parameters as the three-argument listClusters but calls the remote
     * listInheritedRoleClusters, and the Map comes back untouched.
     */
    public Map listInheritedRoleClusters(UserSessionKey uskey, RoleKey roleId, boolean checkUserType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listInheritedRoleClusters", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            Map obj = impl.listInheritedRoleClusters(uskey, roleId, checkUserType);
            if (!"clearFinishedTransactionLocks".equals("listInheritedRoleClusters")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards includeCluster as given and returns the remote Map. No merging of cluster and
     * operation data happens in this stub.
     */
    public Map listOperations(UserSessionKey uskey, RoleKey roleId, boolean includeCluster) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listOperations", new Class[]{UserSessionKey.class, RoleKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            Map obj = impl.listOperations(uskey, roleId, includeCluster);
            if (!"clearFinishedTransactionLocks".equals("listOperations")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The two adjacent booleans, activeOnly then excludeRootPaths, can be swapped at a call site
     * and still compile, and they are passed on in the order received. NoSuchObjectException is
     * declared and passes through.
     */
    public RolePathList listRolePaths(UserSessionKey uskey, RoleKey roleId, RepositoryKey repositoryId, boolean activeOnly, boolean excludeRootPaths) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRolePaths", new Class[]{UserSessionKey.class, RoleKey.class, RepositoryKey.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            RolePathList obj = impl.listRolePaths(uskey, roleId, repositoryId, activeOnly, excludeRootPaths);
            if (!"clearFinishedTransactionLocks".equals("listRolePaths")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument query that returns a RolePathList for the role. Unlike listRolePaths it takes
     * no repository key and declares no checked exceptions.
     */
    public RolePathList listRootRolePaths(UserSessionKey uskey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRootRolePaths", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            RolePathList obj = impl.listRootRolePaths(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("listRootRolePaths")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void, with no checked exceptions declared, so a caller sees failures only as unchecked
     * exceptions, the two translated ones included. The RolePathList is sent as one argument, and
     * this stub does not compare it with the current paths.
     */
    public void setRolePaths(UserSessionKey uskey, RoleKey roleId, RepositoryKey repositoryKey, RolePathList newRolePaths) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "setRolePaths", new Class[]{UserSessionKey.class, RoleKey.class, RepositoryKey.class, RolePathList.class}, "Call through RMI API layer.");
        }
        try {
            impl.setRolePaths(uskey, roleId, repositoryKey, newRolePaths);
            if (!"clearFinishedTransactionLocks".equals("setRolePaths")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Five-argument getGroups with a Filter and a raw ArrayList of parent projects. The profile
     * array records ArrayList.class, not List.class, to match the declared parameter type.
     * SearchQuerySyntaxException passes through.
     */
    public RoleGroupList getGroups(UserSessionKey uskey, RoleKey roleId, ProjectPath scopeProjectPath, Filter filter, ArrayList parentProjects) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getGroups", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class, ArrayList.class}, "Call through RMI API layer.");
        }
        try {
            // All five arguments go to the remote overload in the same order; the stub does not
            // check whether filter or parentProjects is null.
            RoleGroupList obj = impl.getGroups(uskey, roleId, scopeProjectPath, filter, parentProjects);
            if (!"clearFinishedTransactionLocks".equals("getGroups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument getGroups with only the role key. It calls the matching two-argument remote
     * method rather than passing nulls to the long form.
     */
    public RoleGroupList getGroups(UserSessionKey uskey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getGroups", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            RoleGroupList obj = impl.getGroups(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("getGroups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same parameter types and order as the five-argument getGroups but returns a RoleUserList
     * from the remote getUsers.
     */
    public RoleUserList getUsers(UserSessionKey uskey, RoleKey roleId, ProjectPath scopeProjectPath, Filter filter, ArrayList parentProjects) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getUsers", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class, ArrayList.class}, "Call through RMI API layer.");
        }
        try {
            RoleUserList obj = impl.getUsers(uskey, roleId, scopeProjectPath, filter, parentProjects);
            if (!"clearFinishedTransactionLocks".equals("getUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Short getUsers form. Like the short getGroups, it reaches its own remote overload and
     * declares no checked exceptions.
     */
    public RoleUserList getUsers(UserSessionKey uskey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getUsers", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            RoleUserList obj = impl.getUsers(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("getUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a Filter but no parent-project list, unlike getUsers, and returns a GroupMemberList.
     * SearchQuerySyntaxException passes through.
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey uskey, RoleKey roleId, ProjectPath scopeProjectPath, Filter filter) throws SearchQuerySyntaxException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getRoleGroupUsers", new Class[]{UserSessionKey.class, RoleKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            GroupMemberList obj = impl.getRoleGroupUsers(uskey, roleId, scopeProjectPath, filter);
            if (!"clearFinishedTransactionLocks".equals("getRoleGroupUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Unfiltered two-argument form of getRoleGroupUsers. Its profile array holds two entries,
     * UserSessionKey and RoleKey, against four in the filtered call.
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey uskey, RoleKey roleId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getRoleGroupUsers", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            GroupMemberList obj = impl.getRoleGroupUsers(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("getRoleGroupUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares only RoleNotFoundException. The lock clear still runs afterwards with the same
     * session key; if it throws, the caller gets that exception although the remote delete has
     * already returned.
     */
    public void deleteRole(UserSessionKey uskey, RoleKey roleId) throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "deleteRole", new Class[]{UserSessionKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteRole(uskey, roleId);
            if (!"clearFinishedTransactionLocks".equals("deleteRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The session key parameter is named sukey here and in the user-class methods that follow, and
     * it plays the same part as uskey. userClass is a boxed Integer, recorded as Integer.class in
     * the profile, so null can be passed through.
     */
    public RoleDO getUserClassRole(UserSessionKey sukey, ProjectPath scopeProjectPath, Integer userClass) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getUserClassRole", new Class[]{UserSessionKey.class, ProjectPath.class, Integer.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.getUserClassRole(sukey, scopeProjectPath, userClass);
            if (!"clearFinishedTransactionLocks".equals("getUserClassRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // sukey is the key handed to the lock clear here, the same value that went to the
                // remote call.
                sfMain.clearFinishedTransactionLocks(sukey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the project path and user class to the remote createUserClassRole.
     * ObjectAlreadyExistsException is the only checked exception and passes through.
     */
    public RoleDO createUserClassRole(UserSessionKey sukey, ProjectPath scopeProjectPath, Integer userClass) throws ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "createUserClassRole", new Class[]{UserSessionKey.class, ProjectPath.class, Integer.class}, "Call through RMI API layer.");
        }
        try {
            RoleDO obj = impl.createUserClassRole(sukey, scopeProjectPath, userClass);
            if (!"clearFinishedTransactionLocks".equals("createUserClassRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Scopes by ProjectKey, not ProjectPath, and passes an Operation and a Resource.
     * Operation.class and Resource.class must stay in parameter order in the profile array.
     */
    public void giveOperationToDefaultUserClass(UserSessionKey sukey, ProjectKey scopeProjectKey, Operation op, Resource resourceDO, Integer userClass) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "giveOperationToDefaultUserClass", new Class[]{UserSessionKey.class, ProjectKey.class, Operation.class, Resource.class, Integer.class}, "Call through RMI API layer.");
        }
        try {
            impl.giveOperationToDefaultUserClass(sukey, scopeProjectKey, op, resourceDO, userClass);
            if (!"clearFinishedTransactionLocks".equals("giveOperationToDefaultUserClass")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Uses a String cluster id where giveOperationToDefaultUserClass uses an Operation, and adds
     * NoSuchOperationClusterException to NoSuchObjectException in the throws clause.
     */
    public void giveClusterToDefaultUserClass(UserSessionKey sukey, ProjectKey scopeProjectKey, String operationClusterId, Resource resourceDO, Integer userClass) throws NoSuchObjectException,
            NoSuchOperationClusterException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "giveClusterToDefaultUserClass", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, Resource.class, Integer.class}, "Call through RMI API layer.");
        }
        try {
            impl.giveClusterToDefaultUserClass(sukey, scopeProjectKey, operationClusterId, resourceDO, userClass);
            if (!"clearFinishedTransactionLocks".equals("giveClusterToDefaultUserClass")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * getDefaultAccessLevel overload keyed by an Operation. The Integer result is returned as
     * received without unboxing, so a null from the server reaches the caller as null.
     */
    public Integer getDefaultAccessLevel(UserSessionKey sukey, ProjectKey projectId, Operation operation, Resource resource) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getDefaultAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class, Operation.class, Resource.class}, "Call through RMI API layer.");
        }
        try {
            // The boxed result is held in obj until the lock clear has run.
            Integer obj = impl.getDefaultAccessLevel(sukey, projectId, operation, resource);
            if (!"clearFinishedTransactionLocks".equals("getDefaultAccessLevel")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same name and arity as the Operation overload and distinguished only by the third parameter
     * type. A call with a literal null there is ambiguous to the compiler unless cast, because
     * both Operation and String accept null.
     */
    public Integer getDefaultAccessLevel(UserSessionKey sukey, ProjectKey projectId, String operationClusterId, Resource resource) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getDefaultAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, Resource.class}, "Call through RMI API layer.");
        }
        try {
            Integer obj = impl.getDefaultAccessLevel(sukey, projectId, operationClusterId, resource);
            if (!"clearFinishedTransactionLocks".equals("getDefaultAccessLevel")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The only method here whose sole argument is the session key, matching the one-entry profile
     * array. This code does not state the element type of the raw List it returns.
     */
    public List getAllDefaultUserClasses(UserSessionKey sukey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getAllDefaultUserClasses", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            List obj = impl.getAllDefaultUserClasses(sukey);
            if (!"clearFinishedTransactionLocks".equals("getAllDefaultUserClasses")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sukey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two RoleKey parameters, source then target. Swapping them at a call site compiles, and the
     * stub passes them on in the order received.
     */
    public void copyRoleContents(UserSessionKey uskey, RoleKey sourceRoleId, RoleKey targetRoleId) throws RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "copyRoleContents", new Class[]{UserSessionKey.class, RoleKey.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.copyRoleContents(uskey, sourceRoleId, targetRoleId);
            if (!"clearFinishedTransactionLocks".equals("copyRoleContents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-key-only overload returning a Hashtable. The two-argument form below shares its name
     * but returns RoleRequestList, which Java allows because the parameter lists differ.
     */
    public Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey uskey) throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            Hashtable obj = impl.listRoleRequestsAwaitingApprovalByUser(uskey);
            if (!"clearFinishedTransactionLocks".equals("listRoleRequestsAwaitingApprovalByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a primitive int computed remotely; nothing is counted locally.
     * RBACPermissionDeniedException passes through.
     */
    public int countRoleRequestsAwaitingApprovalByUser(UserSessionKey uskey, String username, ProjectPath projectPath) throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "countRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class, String.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            // If the lock clear below throws, this count is never returned.
            int obj = impl.countRoleRequestsAwaitingApprovalByUser(uskey, username, projectPath);
            if (!"clearFinishedTransactionLocks".equals("countRoleRequestsAwaitingApprovalByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument overload that adds a String project id and returns a typed RoleRequestList. It
     * declares four checked exceptions, where the Hashtable form declares one.
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey uskey, String projectId) throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException,
            RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "listRoleRequestsAwaitingApprovalByUser", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleRequestList obj = impl.listRoleRequestsAwaitingApprovalByUser(uskey, projectId);
            if (!"clearFinishedTransactionLocks".equals("listRoleRequestsAwaitingApprovalByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Count query taking a project id String. Unlike countRoleRequestsAwaitingApprovalByUser it
     * takes no username and declares no checked exceptions.
     */
    public int getPendingRoleRequestCount(UserSessionKey uskey, String projectId) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getPendingRoleRequestCount", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            int obj = impl.getPendingRoleRequestCount(uskey, projectId);
            if (!"clearFinishedTransactionLocks".equals("getPendingRoleRequestCount")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a RequestKey. InvalidRequestStateException, from the requestapproval package, is
     * declared both here and on approveRoleRequest, and it passes through like the other three.
     */
    public void rejectRoleRequest(UserSessionKey uskey, RequestKey requestId) throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "rejectRoleRequest", new Class[]{UserSessionKey.class, RequestKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.rejectRoleRequest(uskey, requestId);
            if (!"clearFinishedTransactionLocks".equals("rejectRoleRequest")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Six checked exceptions pass through, adding ObjectAlreadyExistsException and
     * RoleNotRequestableException to those of rejectRoleRequest.
     */
    public void approveRoleRequest(UserSessionKey uskey, RequestKey requestId) throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException,
            RoleNotFoundException, RoleNotRequestableException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "approveRoleRequest", new Class[]{UserSessionKey.class, RequestKey.class}, "Call through RMI API layer.");
        }
        try {
            // The lock clear after this call uses the approver's session key, the only key this
            // method receives.
            impl.approveRoleRequest(uskey, requestId);
            if (!"clearFinishedTransactionLocks".equals("approveRoleRequest")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the request id as a String, while approve and reject take a RequestKey, and returns
     * the RoleRequestDO as received. Like every other API method here it clears finished
     * transaction locks before returning.
     */
    public RoleRequestDO getRoleRequestData(UserSessionKey uskey, String requestId) throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(RbacRmiStub.class, "getRoleRequestData", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            RoleRequestDO obj = impl.getRoleRequestData(uskey, requestId);
            if (!"clearFinishedTransactionLocks".equals("getRoleRequestData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(uskey);
            }
            return obj;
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
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
