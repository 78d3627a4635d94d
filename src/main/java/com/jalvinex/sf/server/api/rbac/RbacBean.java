/*
 * Puts the RBAC operations behind an EJB session bean. Every public method follows the same path:
 * look up the RBACService registered under the name "RBACService", bind the caller's session key
 * as the transaction context through CoreService, pass the arguments on unchanged and return the
 * service's result as it is. There are two setup shapes. Methods that return a value tolerate any
 * setup failure other than InvalidSessionKeyException and call the service anyway, while the void
 * methods let setup failures propagate. On failure, each method logs the service's declared
 * checked exceptions, InvalidPathException and RuntimeException, marks the container transaction
 * rollback-only and rethrows the same object. A finally block clears the transaction context only
 * when this call reported having set it.
 */
package com.jalvinex.sf.server.api.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declared abstract and implementing SessionBean. The only fields are the container-supplied
 * context and a static logger, so each call keeps its state (the service, the CoreService and the
 * ownership flag) in local variables and shares nothing with other calls except mSessionContext.
 */
public abstract class RbacBean
    implements SessionBean
{
    /**
     * Set by the container through setSessionContext and read only on failure paths, where
     * setRollbackOnly is called on it. It stays null until that callback runs, so a business call
     * made earlier would hit a NullPointerException as soon as one of its catch clauses fires.
     */
    private SessionContext mSessionContext;
    /**
     * One static logger shared by all instances. Declared checked exceptions and
     * InvalidPathException go to debug and other RuntimeExceptions go to warn, so expected
     * failures show their stack traces only when debug logging is on for this class.
     */
    private static Logger smLogger = Logger.getLogger(RbacBean.class);

    /**
     * Container callback that stores the context reference as given, with no null check. The
     * EJBException and RemoteException clauses come from the SessionBean signature, and this body
     * throws neither.
     */
    public void setSessionContext(SessionContext sessionContext)
        throws EJBException, RemoteException
    {
        mSessionContext = sessionContext;
    }

    /**
     * Returns the RoleDO that RBACService.getRole gives for roleId, unchanged. This is the first
     * instance of the tolerant read shape that every value-returning method here repeats. Setup
     * runs in an inner try, a bad session key is rethrown, any other setup failure is ignored and
     * the read still runs, and only failures of the read itself reach the outer catches, which
     * log, mark rollback and rethrow.
     */
    public RoleDO getRole(UserSessionKey sessionKey, RoleKey roleId)
        throws RoleNotFoundException, InvalidSessionKeyException
    {
        // Starts false so that the finally block clears nothing unless
        // checkAndSetTransactionContext below reports that it set a context. A throw before or
        // inside that call leaves it false.
        boolean transactionContextSet = false;
        // Kept null until ServiceUtil returns. The finally block tests it, so a failure inside
        // getCoreService never leads to clearTransactionContext being called on null.
        CoreService coreService = null;
        try {
            // Looked up by the fixed name and cast before the session key is checked. A failed
            // cast raises ClassCastException, which lands in the RuntimeException clause below: it
            // is logged at warn, marks rollback and is rethrown, and the session is never
            // examined.
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The returned boolean is the only record of whether this call owns the context.
                // If it is true, clearTransactionContext runs in finally even when getRole then
                // throws RoleNotFoundException. If it is false, a context this call did not set is
                // left in place.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                // A bad session key is rethrown as it is, before any service call, and
                // transactionContextSet is still false, so finally clears nothing.
                throw e;
            }
            catch (Throwable th) {
                // Any other Throwable from getCoreService or checkAndSetTransactionContext is
                // dropped without logging, and the role is read with no context set by this call.
                // Example: getCoreService throws, coreService stays null, getRole runs, and
                // finally skips the clear. An exception thrown by this call is still handled by
                // the outer catch clauses, because this handler sits inside the outer try.
                return service.getRole(roleId);
            }
            // Normal path, reached only when setup finished. The result goes back to the caller
            // without being copied or checked.
            return service.getRole(roleId);
        }
        catch (RoleNotFoundException e) {
            // RoleNotFoundException from the service is logged at debug, the container transaction
            // is marked rollback-only, and the same object is rethrown, so callers see the
            // declared type with its original stack.
            smLogger.debug("Exception in getRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // InvalidPathException is caught although no throws clause names it, so it is
            // unchecked. Because this clause comes before the RuntimeException clause, it gets
            // debug logging rather than warn, with the same rollback and rethrow.
            smLogger.debug("Exception in getRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Any other unchecked failure from the lookup, the cast or getRole is logged at warn,
            // marks rollback and is rethrown. Setup failures never get here, because the Throwable
            // handler above absorbed them.
            smLogger.warn("RuntimeException in getRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Both conditions are needed. coreService can be non-null while transactionContextSet
            // is false, for example when checkAndSetTransactionContext threw after getCoreService
            // succeeded, and the clear must then be skipped.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns RBACService.listRequestableRolesByProject(project) as it is. The only checked
     * exception declared is InvalidSessionKeyException, so a failure inside the service reaches
     * the caller as an unchecked exception, after debug or warn logging and rollback marking.
     */
    public RoleList listRequestableRolesByProject(UserSessionKey sessionKey, ProjectPath project)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                // A RuntimeException thrown here goes to the Throwable handler below, not to the
                // warn clause, so in this method setup failures leave no log entry and do not mark
                // rollback.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback path: the same listing runs without a context from this call and
                // returns the same way as the normal path on the next return.
                return service.listRequestableRolesByProject(project);
            }
            return service.listRequestableRolesByProject(project);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRequestableRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Reached only from the lookup, the cast or the listing itself, and always ends with
            // the same exception rethrown after rollback is marked.
            smLogger.warn("RuntimeException in listRequestableRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Runs after either return and after any rethrow. It clears only when the ownership
            // flag is true, so the fallback path never clears.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes project and includeInheritedRoles to RBACService.listRolesByProject and returns its
     * RoleList unchanged. The flag is forwarded as given, and this bean does no filtering or
     * merging of its own.
     */
    public RoleList listRolesByProject(UserSessionKey sessionKey, ProjectPath project, boolean includeInheritedRoles)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                // If this throws something other than InvalidSessionKeyException, the listing
                // below still runs with the same arguments and nothing is logged.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Uses the same two arguments as the normal path, so callers get the same kind of
                // result whether or not the context was set.
                return service.listRolesByProject(project, includeInheritedRoles);
            }
            return service.listRolesByProject(project, includeInheritedRoles);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Warn-level logging and rollback marking happen before the rethrow, so even a
            // read-only listing that fails leaves the surrounding container transaction marked
            // rollback-only.
            smLogger.warn("RuntimeException in listRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns RBACService.listInheritedRolesByProject(project) unchanged. It shares the tolerant
     * setup shape, so an invalid session key is the only setup failure that stops the listing.
     */
    public RoleList listInheritedRolesByProject(UserSessionKey sessionKey, ProjectPath project)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Reached when getting CoreService or setting the context fails for any reason
                // other than the session key; the listing then runs unguarded and its result is
                // returned directly.
                return service.listInheritedRolesByProject(project);
            }
            return service.listInheritedRolesByProject(project);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listInheritedRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listInheritedRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // When the fallback was taken, the flag is false and nothing is cleared here.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards the raw projectPaths list and userGuid to
     * RBACService.listRolesInheritedFromProject. The list's element type is not checked here, and
     * an empty or null list reaches the service as it is.
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectPaths, String userGuid)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback after a swallowed setup failure. projectPaths and userGuid are passed
                // exactly as on the normal path.
                return service.listRolesInheritedFromProject(projectPaths, userGuid);
            }
            return service.listRolesInheritedFromProject(projectPaths, userGuid);
        }
        catch (InvalidPathException e) {
            // InvalidPathException can come from any of the paths in projectPaths. It is logged at
            // debug, marks rollback and is rethrown as it is.
            smLogger.debug("Exception in listRolesInheritedFromProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesInheritedFromProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that adds a Filter and therefore can also throw SearchQuerySyntaxException. Java
     * picks this overload whenever a fourth argument is supplied, and the filter is handed to the
     * service without being parsed or validated here.
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectPaths, String userGuid, Filter filter)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback path that still applies the filter, so a malformed filter raises
                // SearchQuerySyntaxException even when setup failed.
                return service.listRolesInheritedFromProject(projectPaths, userGuid, filter);
            }
            return service.listRolesInheritedFromProject(projectPaths, userGuid, filter);
        }
        catch (SearchQuerySyntaxException e) {
            // The filter's syntax error is logged at debug, marks rollback and is rethrown. This
            // clause comes before InvalidPathException and RuntimeException and has the same
            // effect, so their order only affects which log message appears.
            smLogger.debug("Exception in listRolesInheritedFromProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesInheritedFromProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesInheritedFromProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Cleanup is the same for the filtered and unfiltered overloads: only a context this
            // call set is cleared.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Two-argument form of listRolesByUser, scoped to one project. It forwards userName and
     * project to the matching RBACService overload. The bean adds no defaults of its own; which
     * overload runs depends only on the argument list the caller uses.
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The session key passed here is separate from userName: the key chooses the
                // transaction context, and userName chooses whose roles are listed.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Lists the user's roles even when no context was set, with only a bad session key
                // able to stop it.
                return service.listRolesByUser(userName, project);
            }
            return service.listRolesByUser(userName, project);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // A failing listing marks rollback before rethrowing, so the caller's container
            // transaction cannot commit afterwards.
            smLogger.warn("RuntimeException in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds includeGroupRoles and forwards it unchanged to the three-argument service overload.
     * Whether group-derived roles are merged in is decided by the service, not by this bean.
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project, boolean includeGroupRoles)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Same call as the normal path, including the flag, so a setup failure does not
                // change which roles are returned.
                return service.listRolesByUser(userName, project, includeGroupRoles);
            }
            return service.listRolesByUser(userName, project, includeGroupRoles);
        }
        catch (InvalidPathException e) {
            // The log message names listRolesByUser for every overload, so the stack trace is the
            // only way to tell which overload failed.
            smLogger.debug("Exception in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns RBACService.listSitewideRolesByUser(userName) unchanged. No project is passed, so
     * InvalidPathException can come only from inside the service.
     */
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String userName)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback without a context; the site-wide listing is otherwise identical.
                return service.listSitewideRolesByUser(userName);
            }
            return service.listSitewideRolesByUser(userName);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSitewideRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // A RuntimeException such as a failed cast of the looked-up service is logged at warn
            // and rethrown after rollback is marked.
            smLogger.warn("RuntimeException in listSitewideRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Filtered site-wide listing. It adds SearchQuerySyntaxException to the contract and passes
     * filter through unchanged.
     */
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String userName, Filter filter)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Still applies the filter on the fallback path, so syntax errors surface the same
                // way whether or not setup worked.
                return service.listSitewideRolesByUser(userName, filter);
            }
            return service.listSitewideRolesByUser(userName, filter);
        }
        catch (SearchQuerySyntaxException e) {
            // The syntax error is logged at debug and rethrown as it is after rollback is marked,
            // so the caller can report the faulty filter.
            smLogger.debug("Exception in listSitewideRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSitewideRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listSitewideRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Widest listRolesByUser overload: user, project, group flag and filter are all passed to the
     * service in this order. Its catch chain is the three-argument one plus a
     * SearchQuerySyntaxException clause.
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, ProjectPath project, boolean includeGroupRoles, Filter filter)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // The fallback keeps all four arguments, so the caller gets the same filtered
                // listing whether or not the context was set.
                return service.listRolesByUser(userName, project, includeGroupRoles, filter);
            }
            return service.listRolesByUser(userName, project, includeGroupRoles, filter);
        }
        catch (SearchQuerySyntaxException e) {
            // A filter syntax error is logged at debug under the shared listRolesByUser message.
            smLogger.debug("Exception in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * listRolesByUser overload without a project, taking only userName and includeGroupRoles. Its
     * signature (String, boolean) differs from every other overload, so calls resolve to it
     * without casts.
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String userName, boolean includeGroupRoles)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with both arguments unchanged.
                return service.listRolesByUser(userName, includeGroupRoles);
            }
            return service.listRolesByUser(userName, includeGroupRoles);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards userName and the raw projectPathString list to RBACService.getUserRoles. The list
     * is passed as given, with no conversion or copy here, so its element contents are interpreted
     * only by the service.
     */
    public RoleList getUserRoles(UserSessionKey sessionKey, String userName, List projectPathString)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // If setup fails for a reason other than the session key, the roles are still
                // gathered without a context from this call.
                return service.getUserRoles(userName, projectPathString);
            }
            return service.getUserRoles(userName, projectPathString);
        }
        catch (InvalidPathException e) {
            // A bad entry in projectPathString that the service rejects as InvalidPathException is
            // logged at debug and rethrown after rollback is marked.
            smLogger.debug("Exception in getUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the primitive boolean from RBACService.isUserInRole for userKey and roleKey. A
     * failure inside the service never shows up as a false result: it is rethrown, so false comes
     * only from the service itself.
     */
    public boolean isUserInRole(UserSessionKey sessionKey, UserKey userKey, RoleKey roleKey)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // The membership check still runs when context setup failed, and its answer is
                // returned just as on the normal path.
                return service.isUserInRole(userKey, roleKey);
            }
            return service.isUserInRole(userKey, roleKey);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in isUserInRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // A RuntimeException from the check is logged at warn, marks rollback and is rethrown,
            // so the caller gets no boolean at all.
            smLogger.warn("RuntimeException in isUserInRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards groupId and project to RBACService.listRolesByGroup and returns its RoleList
     * unchanged. Both keys are passed without null checks.
     */
    public RoleList listRolesByGroup(UserSessionKey sessionKey, GroupKey groupId, ProjectPath project)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with the same group and project.
                return service.listRolesByGroup(groupId, project);
            }
            return service.listRolesByGroup(groupId, project);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesByGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns RBACService.listRolesByType(roleType). The type string is passed through without
     * validation, so an unknown value is handled entirely by the service.
     */
    public RoleList listRolesByType(UserSessionKey sessionKey, String roleType)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Runs the type listing without a context if setup failed for any reason other
                // than the session key.
                return service.listRolesByType(roleType);
            }
            return service.listRolesByType(roleType);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolesByType", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolesByType", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same shape as listRolesByType but calls the service's listSystemRolesByType. The two differ
     * only in which service method they reach.
     */
    public RoleList listSystemRolesByType(UserSessionKey sessionKey, String roleType)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with the same roleType.
                return service.listSystemRolesByType(roleType);
            }
            return service.listSystemRolesByType(roleType);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSystemRolesByType", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listSystemRolesByType", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleGroupList from RBACService.listGroupRolesByProject(project) unchanged, so
     * the result type differs from the other project listings, which return RoleList.
     */
    public RoleGroupList listGroupRolesByProject(UserSessionKey sessionKey, ProjectPath project)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback path; the group-role listing runs without a context from this call.
                return service.listGroupRolesByProject(project);
            }
            return service.listGroupRolesByProject(project);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listGroupRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listGroupRolesByProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw List from RBACService.listProjectsByCluster for the cluster name, username
     * and raw projectKeys list. None of the three is checked here, and the returned list is not
     * copied.
     */
    public List listProjectsByCluster(UserSessionKey sessionKey, String operationClusterName, String username, List projectKeys)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // If setup fails, the projects are still filtered with the same cluster name,
                // username and keys.
                return service.listProjectsByCluster(operationClusterName, username, projectKeys);
            }
            return service.listProjectsByCluster(operationClusterName, username, projectKeys);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listProjectsByCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // A RuntimeException from the service, such as a class cast on projectKeys elements,
            // is logged at warn and rethrown after rollback is marked.
            smLogger.warn("RuntimeException in listProjectsByCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * First of the strict void methods, which have no inner setup try. A failure in getCoreService
     * or checkAndSetTransactionContext stops the call before saveRole runs. The four declared
     * service exceptions plus InvalidPathException are each logged at debug, mark rollback and are
     * rethrown, so a failed save never commits.
     */
    public void saveRole(UserSessionKey sessionKey, RoleDO role)
        throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException, RoleNotRequestableException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // The lookup comes first, so a failed cast stops the save before the session is
            // examined and goes to the warn branch.
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            // A RuntimeException here goes to the warn branch below and marks rollback. This is
            // the main difference from the read methods, where the same failure is ignored.
            coreService = ServiceUtil.getCoreService();
            // If this throws InvalidSessionKeyException, the exception propagates as it is, with
            // the flag still false, and saveRole is never called.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after the context is in place. From here, a VersionMismatchException,
            // RoleNotFoundException, NameAlreadyExistsException or RoleNotRequestableException
            // each goes to its own clause below.
            service.saveRole(role);
        }
        catch (VersionMismatchException e) {
            // A version conflict from the service is logged at debug, marks rollback and is
            // rethrown with its type intact so callers can tell it apart from the other failures.
            smLogger.debug("Exception in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NameAlreadyExistsException e) {
            // A name clash is handled like the other declared failures: debug log, rollback mark
            // and rethrow of the same object.
            smLogger.debug("Exception in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotRequestableException e) {
            smLogger.debug("Exception in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unchecked failures in the lookup, setup or save itself all land here and are logged
            // at warn, unlike the debug level used above.
            smLogger.warn("RuntimeException in saveRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // After a successful save this clears the context that checkAndSetTransactionContext
            // set, and it also runs when a catch clause rethrows.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleDO created by RBACService.createRole(title, projectPath, description).
     * Because it returns a value, it uses the tolerant setup: if setup fails for a reason other
     * than the session key, the role is still created, without a context set by this call.
     */
    public RoleDO createRole(UserSessionKey sessionKey, String title, ProjectPath projectPath, String description)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Creation on the fallback path. An ObjectAlreadyExistsException from here still
                // reaches the outer clause and marks rollback.
                return service.createRole(title, projectPath, description);
            }
            return service.createRole(title, projectPath, description);
        }
        catch (ObjectAlreadyExistsException e) {
            // A duplicate role is logged at debug, marks rollback and is rethrown, so the caller
            // gets no RoleDO.
            smLogger.debug("Exception in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Five-argument createRole that also forwards the requestable flag. Apart from that argument,
     * it behaves exactly like the four-argument overload, including the tolerant setup.
     */
    public RoleDO createRole(UserSessionKey sessionKey, String title, ProjectPath projectPath, String description, boolean requestable)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback creation that keeps the requestable flag.
                return service.createRole(title, projectPath, description, requestable);
            }
            return service.createRole(title, projectPath, description, requestable);
        }
        catch (ObjectAlreadyExistsException e) {
            // The duplicate-role handling matches the four-argument overload.
            smLogger.debug("Exception in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the role from RBACService.createSiteWideRole(title, description). No project is
     * passed, so any InvalidPathException comes from inside the service.
     */
    public RoleDO createSiteWideRole(UserSessionKey sessionKey, String title, String description)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Creates the site-wide role even when setup failed for any reason other than the
                // session key.
                return service.createSiteWideRole(title, description);
            }
            return service.createSiteWideRole(title, description);
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createSiteWideRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createSiteWideRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createSiteWideRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the role from RBACService.createGlobalRole(title, description), using the tolerant
     * setup. This overload has no requestable argument and passes none.
     */
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String title, String description)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback creation with the same title and description.
                return service.createGlobalRole(title, description);
            }
            return service.createGlobalRole(title, description);
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * createGlobalRole overload that adds requestable and forwards it as the third argument.
     */
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String title, String description, boolean requestable)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback creation that passes requestable unchanged.
                return service.createGlobalRole(title, description, requestable);
            }
            return service.createGlobalRole(title, description, requestable);
        }
        catch (ObjectAlreadyExistsException e) {
            // Duplicate handling is the same as in the other create methods: debug log, rollback
            // mark and rethrow.
            smLogger.debug("Exception in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createGlobalRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that forwards roleId, a plain String rather than a RoleKey, and
     * blockRecurse to RBACService.setBlockRecurse. Setup failures stop the call before any change
     * is made.
     */
    public void setBlockRecurse(UserSessionKey sessionKey, String roleId, boolean blockRecurse)
        throws RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            // With no inner try, a session or setup failure means setBlockRecurse is never
            // reached.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setBlockRecurse(roleId, blockRecurse);
        }
        catch (RoleNotFoundException e) {
            // A missing role is logged at debug, marks rollback and is rethrown; no partial change
            // can commit.
            smLogger.debug("Exception in setBlockRecurse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setBlockRecurse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setBlockRecurse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that forwards the String roleId, projectKey and autoGrant to
     * RBACService.makeRoleAutoGranted. RoleNotFoundException and RoleNotRequestableException each
     * have their own clause; both are logged at debug and rethrown after rollback is marked.
     */
    public void makeRoleAutoGranted(UserSessionKey sessionKey, String roleId, ProjectKey projectKey, boolean autoGrant)
        throws RoleNotFoundException, RoleNotRequestableException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only once the context is set. Passing autoGrant false goes through the same
            // path as true.
            service.makeRoleAutoGranted(roleId, projectKey, autoGrant);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in makeRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotRequestableException e) {
            // A RoleNotRequestableException from the service marks rollback like any other
            // declared failure.
            smLogger.debug("Exception in makeRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in makeRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in makeRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's boolean for the String roleId and projectKey. Unlike
     * makeRoleAutoGranted, it uses the tolerant setup because it returns a value.
     */
    public boolean isRoleAutoGranted(UserSessionKey sessionKey, String roleId, ProjectKey projectKey)
        throws RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // The check still answers when setup failed for a reason other than the session
                // key.
                return service.isRoleAutoGranted(roleId, projectKey);
            }
            return service.isRoleAutoGranted(roleId, projectKey);
        }
        catch (RoleNotFoundException e) {
            // A missing role is rethrown rather than reported as false, so false always comes from
            // the service itself.
            smLogger.debug("Exception in isRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in isRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in isRoleAutoGranted", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that forwards roleId and scopeProject to RBACService.requestRole. It has
     * the longest catch chain in the class: eight declared checked exceptions, then
     * InvalidPathException and then RuntimeException. Each clause logs, marks rollback and
     * rethrows the same object, so the caller can still tell a duplicate request from a permission
     * denial.
     */
    public void requestRole(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopeProject)
        throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            // Must succeed before requestRole runs. The session key is the only input identifying
            // the caller, because no username parameter is passed to the service.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.requestRole(roleId, scopeProject);
        }
        catch (InvalidUsernameException e) {
            // An InvalidUsernameException can arise even though no username is passed in; it is
            // logged at debug and rethrown after rollback is marked.
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotRequestableException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (CannotRequestRoleException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DuplicateRoleRequestException e) {
            // A DuplicateRoleRequestException is rethrown with its own type, so callers can treat
            // a repeated request differently from a refusal.
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            // A permission denial from the service is handled like the other declared failures:
            // debug log, rollback mark and rethrow.
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in requestRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw List from RBACService.listRequestedRolesByUserAndProject for the two String
     * ids. Neither id is validated here.
     */
    public List listRequestedRolesByUserAndProject(UserSessionKey sessionKey, String userId, String projectId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing with the same ids when setup failed.
                return service.listRequestedRolesByUserAndProject(userId, projectId);
            }
            return service.listRequestedRolesByUserAndProject(userId, projectId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRequestedRolesByUserAndProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRequestedRolesByUserAndProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that grants the role roleId to userName within scopeProject through
     * RBACService.addUser. A duplicate grant, an unknown user or an unknown role is logged at
     * debug, marks rollback and is rethrown.
     */
    public void addUser(UserSessionKey sessionKey, String userName, RoleKey roleId, ProjectPath scopeProject)
        throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Called only after the session context is set, so the grant is made under the
            // caller's context.
            service.addUser(userName, roleId, scopeProject);
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in addUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            // A grant that already exists is logged at debug, marks rollback and is rethrown
            // rather than being treated as success.
            smLogger.debug("Exception in addUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in addUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in addUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Bulk form of addUser. It forwards the raw userRoles map and one scopeProject for all
     * entries. Any exception from the service marks the whole transaction rollback-only, so under
     * container transaction management none of the entries commit.
     */
    public void addUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath scopeProject)
        throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The map is passed as it is, and how its keys and values are read is left to
            // RBACService.addUserRoles.
            service.addUserRoles(userRoles, scopeProject);
        }
        catch (RoleNotFoundException e) {
            // This clause comes first because the throws clause lists RoleNotFoundException first,
            // and every branch has the same effect, so the order only changes which clause
            // catches.
            smLogger.debug("Exception in addUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in addUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in addUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that removes userName from roleId within scopeProject through
     * RBACService.removeUser. A NoSuchObjectException from the service is rethrown, not ignored,
     * so callers must handle a missing assignment themselves.
     */
    public void removeUser(UserSessionKey sessionKey, String userName, RoleKey roleId, ProjectPath scopeProject)
        throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context is set, and any failure marks rollback.
            service.removeUser(userName, roleId, scopeProject);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in removeUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            // A missing assignment is logged at debug and rethrown after rollback is marked.
            smLogger.debug("Exception in removeUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Bulk form of removeUser that forwards the raw userRoles map and one scopeProject. A failure
     * on any entry marks the whole transaction rollback-only.
     */
    public void removeUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath scopeProject)
        throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The map is handed over unchanged; this bean does not iterate over it.
            service.removeUserRoles(userRoles, scopeProject);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in removeUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeUserRoles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that grants roleId to groupId within scopeProject through
     * RBACService.addGroup. An existing grant or a missing role is logged at debug, marks rollback
     * and is rethrown.
     */
    public void addGroup(UserSessionKey sessionKey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
        throws ObjectAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after a successful session check.
            service.addGroup(groupId, roleId, scopeProject);
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in addGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in addGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that removes the group's role within scopeProject through
     * RBACService.removeGroup. A missing assignment raises NoSuchObjectException, which is
     * rethrown after rollback is marked.
     */
    public void removeGroup(UserSessionKey sessionKey, GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
        throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs under the context set just above.
            service.removeGroup(groupId, roleId, scopeProject);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in removeGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeGroup", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that attaches the operation cluster named operationCluster, together with
     * resource, to roleId through RBACService.addCluster. Four declared exceptions plus
     * InvalidPathException each have a debug clause; all of them mark rollback and rethrow.
     */
    public void addCluster(UserSessionKey sessionKey, RoleKey roleId, String operationCluster, Resource resource)
        throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException, NoSuchOperationClusterException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The cluster name and resource are passed without validation; the service decides
            // whether either is invalid.
            service.addCluster(roleId, operationCluster, resource);
        }
        catch (InvalidResourceException e) {
            // An InvalidResourceException is logged at debug, marks rollback and is rethrown as it
            // is.
            smLogger.debug("Exception in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchOperationClusterException e) {
            // An unknown cluster name from the service is rethrown as
            // NoSuchOperationClusterException after rollback is marked.
            smLogger.debug("Exception in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void counterpart of addCluster that calls RBACService.removeCluster with the same
     * three values. An unknown cluster name and a missing pairing go to separate clauses, so
     * callers can tell them apart.
     */
    public void removeCluster(UserSessionKey sessionKey, RoleKey roleId, String operationCluster, Resource resource)
        throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only once the context is set.
            service.removeCluster(roleId, operationCluster, resource);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in removeCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchOperationClusterException e) {
            smLogger.debug("Exception in removeCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeCluster", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw Map from RBACService.listClusters(roleId), not copied. It is the
     * one-argument overload; the other overload adds checkUserType.
     */
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing for the same role when setup failed.
                return service.listClusters(roleId);
            }
            return service.listClusters(roleId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards checkUserType to the two-argument service overload and returns its Map unchanged.
     * Apart from the flag, it behaves like the one-argument form.
     */
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleId, boolean checkUserType)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call that keeps checkUserType.
                return service.listClusters(roleId, checkUserType);
            }
            return service.listClusters(roleId, checkUserType);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw Map from RBACService.listInheritedRoleClusters(roleId, checkUserType)
     * unchanged, using the tolerant setup.
     */
    public Map listInheritedRoleClusters(UserSessionKey sessionKey, RoleKey roleId, boolean checkUserType)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing with the same role and flag.
                return service.listInheritedRoleClusters(roleId, checkUserType);
            }
            return service.listInheritedRoleClusters(roleId, checkUserType);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listInheritedRoleClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listInheritedRoleClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw Map from RBACService.listOperations(roleId, includeCluster). The flag is
     * only forwarded and has no effect in this bean.
     */
    public Map listOperations(UserSessionKey sessionKey, RoleKey roleId, boolean includeCluster)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with both arguments.
                return service.listOperations(roleId, includeCluster);
            }
            return service.listOperations(roleId, includeCluster);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listOperations", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listOperations", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RolePathList from RBACService.listRolePaths with all four filters passed in
     * order: roleKey, repositoryKey, activeOnly, excludeRootPaths. A NoSuchObjectException from
     * the service is logged at debug, marks rollback and is rethrown.
     */
    public RolePathList listRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey, boolean activeOnly, boolean excludeRootPaths)
        throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing with the same four arguments when setup failed.
                return service.listRolePaths(roleKey, repositoryKey, activeOnly, excludeRootPaths);
            }
            return service.listRolePaths(roleKey, repositoryKey, activeOnly, excludeRootPaths);
        }
        catch (NoSuchObjectException e) {
            // A missing role or repository is logged at debug and rethrown after rollback is
            // marked.
            smLogger.debug("Exception in listRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns RBACService.listRootRolePaths(roleKey) unchanged. It needs no repository key, unlike
     * listRolePaths.
     */
    public RolePathList listRootRolePaths(UserSessionKey sessionKey, RoleKey roleKey)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing of the root paths.
                return service.listRootRolePaths(roleKey);
            }
            return service.listRootRolePaths(roleKey);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRootRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRootRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that hands roleKey, repositoryKey and newRolePaths to
     * RBACService.setRolePaths. Only InvalidSessionKeyException is declared, so any service
     * failure reaches the caller as an unchecked exception after rollback is marked.
     */
    public void setRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey, RolePathList newRolePaths)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after the context is set. The new path list is passed by reference,
            // without a copy.
            service.setRolePaths(roleKey, repositoryKey, newRolePaths);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setRolePaths", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Filtered getGroups: forwards roleId, scopePath, filter and the raw parentProjects ArrayList
     * to the four-argument service overload and returns its RoleGroupList. A bad filter is
     * rethrown as SearchQuerySyntaxException.
     */
    public RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call that keeps the filter and parentProjects.
                return service.getGroups(roleId, scopePath, filter, parentProjects);
            }
            return service.getGroups(roleId, scopePath, filter, parentProjects);
        }
        catch (SearchQuerySyntaxException e) {
            // A filter syntax error is logged at debug and rethrown after rollback is marked.
            smLogger.debug("Exception in getGroups", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getGroups", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getGroups", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Unfiltered getGroups that passes only roleId. With two arguments it does not overlap the
     * five-argument overload, so overload resolution is never in doubt.
     */
    public RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call for the same role.
                return service.getGroups(roleId);
            }
            return service.getGroups(roleId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getGroups", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getGroups", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Filtered getUsers: same argument order as the filtered getGroups, but it returns a
     * RoleUserList from the service's getUsers.
     */
    public RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with all four service arguments.
                return service.getUsers(roleId, scopePath, filter, parentProjects);
            }
            return service.getUsers(roleId, scopePath, filter, parentProjects);
        }
        catch (SearchQuerySyntaxException e) {
            // A syntax error in the filter is logged at debug, marks rollback and is rethrown as
            // it is.
            smLogger.debug("Exception in getUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Unfiltered getUsers for roleId only, returning the service's RoleUserList unchanged.
     */
    public RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call for the same role.
                return service.getUsers(roleId);
            }
            return service.getUsers(roleId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the GroupMemberList from RBACService.getRoleGroupUsers for roleId, scopePath and
     * filter. It declares SearchQuerySyntaxException because of the filter.
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleId, ProjectPath scopePath, Filter filter)
        throws SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback that still applies the filter.
                return service.getRoleGroupUsers(roleId, scopePath, filter);
            }
            return service.getRoleGroupUsers(roleId, scopePath, filter);
        }
        catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in getRoleGroupUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getRoleGroupUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getRoleGroupUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Unfiltered getRoleGroupUsers for roleId only, returning the service's GroupMemberList.
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call for the same role.
                return service.getRoleGroupUsers(roleId);
            }
            return service.getRoleGroupUsers(roleId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getRoleGroupUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getRoleGroupUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that calls RBACService.deleteRole(roleId) only after the session context
     * is set. A missing role is logged at debug, marks rollback and is rethrown, so nothing from a
     * failed delete can commit.
     */
    public void deleteRole(UserSessionKey sessionKey, RoleKey roleId)
        throws RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Any RuntimeException from the delete goes to the warn branch below and marks
            // rollback.
            service.deleteRole(roleId);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in deleteRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleDO from RBACService.getUserClassRole(projectPath, defaultUserClass). The
     * Integer is forwarded without unboxing, so a null reaches the service as null.
     */
    public RoleDO getUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer defaultUserClass)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback lookup with the same project and Integer.
                return service.getUserClassRole(projectPath, defaultUserClass);
            }
            return service.getUserClassRole(projectPath, defaultUserClass);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUserClassRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getUserClassRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleDO created by RBACService.createUserClassRole. As a value-returning method
     * it uses the tolerant setup, so creation still runs if setup failed for a reason other than
     * the session key.
     */
    public RoleDO createUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer defaultUserClassId)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback creation; an ObjectAlreadyExistsException from here still reaches the
                // outer clause.
                return service.createUserClassRole(projectPath, defaultUserClassId);
            }
            return service.createUserClassRole(projectPath, defaultUserClassId);
        }
        catch (ObjectAlreadyExistsException e) {
            // An existing user-class role is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in createUserClassRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createUserClassRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createUserClassRole", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that forwards projectKey, operation, resource and defaultUserClassId to
     * the service method of the same name. A NoSuchObjectException is logged at debug, marks
     * rollback and is rethrown.
     */
    public void giveOperationToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, Operation operation, Resource resource, Integer defaultUserClassId)
        throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context is set; the Integer id is passed without unboxing.
            service.giveOperationToDefaultUserClass(projectKey, operation, resource, defaultUserClassId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in giveOperationToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in giveOperationToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in giveOperationToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Cluster counterpart of giveOperationToDefaultUserClass: it takes a cluster name String in
     * place of an Operation and adds NoSuchOperationClusterException to the catch chain.
     */
    public void giveClusterToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, String cluster, Resource resource, Integer defaultUserClassId)
        throws NoSuchObjectException, NoSuchOperationClusterException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after a successful session check. An unknown cluster name goes to its
            // own clause below.
            service.giveClusterToDefaultUserClass(projectKey, cluster, resource, defaultUserClassId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in giveClusterToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchOperationClusterException e) {
            smLogger.debug("Exception in giveClusterToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in giveClusterToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in giveClusterToDefaultUserClass", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the Integer from the service's getDefaultAccessLevel for an Operation. The result is
     * not unboxed here, so a null from the service reaches the caller as null. A call passing a
     * bare null literal as the third argument does not compile, because this overload and the
     * String overload both accept it; callers must cast it.
     */
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectId, Operation operation, Resource resource)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call with the same project, operation and resource.
                return service.getDefaultAccessLevel(projectId, operation, resource);
            }
            return service.getDefaultAccessLevel(projectId, operation, resource);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getDefaultAccessLevel", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getDefaultAccessLevel", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * String-cluster overload of getDefaultAccessLevel. It forwards the cluster name to the
     * matching service overload and returns the Integer unchanged.
     */
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectId, String cluster, Resource resource)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback call that keeps the cluster name.
                return service.getDefaultAccessLevel(projectId, cluster, resource);
            }
            return service.getDefaultAccessLevel(projectId, cluster, resource);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getDefaultAccessLevel", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getDefaultAccessLevel", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw List from RBACService.getAllDefaultUserClasses(). Apart from the session
     * key, it takes no input.
     */
    public List getAllDefaultUserClasses(UserSessionKey sessionKey)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing when setup failed for a reason other than the session key.
                return service.getAllDefaultUserClasses();
            }
            return service.getAllDefaultUserClasses();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getAllDefaultUserClasses", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getAllDefaultUserClasses", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that forwards sourceRoleId and targetRoleId, in that order, to
     * RBACService.copyRoleContents. Swapping them would copy in the opposite direction.
     */
    public void copyRoleContents(UserSessionKey sessionKey, RoleKey sourceRoleId, RoleKey targetRoleId)
        throws RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only once the context is set; a missing source or target role goes to the
            // RoleNotFoundException clause.
            service.copyRoleContents(sourceRoleId, targetRoleId);
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in copyRoleContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in copyRoleContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in copyRoleContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the Hashtable from the no-argument
     * RBACService.listRoleRequestsAwaitingApprovalByUser. The caller is identified only through
     * the session context. An RBACPermissionDeniedException is logged at debug, marks rollback and
     * is rethrown.
     */
    public Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // If setup failed, the listing runs without a context set by this call, so
                // whatever the service uses to identify the caller is not set here.
                return service.listRoleRequestsAwaitingApprovalByUser();
            }
            return service.listRoleRequestsAwaitingApprovalByUser();
        }
        catch (RBACPermissionDeniedException e) {
            // A permission denial is logged at debug and rethrown, and the container transaction
            // is marked rollback-only even though the call only reads.
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's int count for username and projectPath. A failure is always rethrown,
     * never reported as zero, so a zero comes only from the service.
     */
    public int countRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback count with the same arguments.
                return service.countRoleRequestsAwaitingApprovalByUser(username, projectPath);
            }
            return service.countRoleRequestsAwaitingApprovalByUser(username, projectPath);
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in countRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in countRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in countRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-scoped overload that returns a RoleRequestList instead of a Hashtable. It declares
     * four checked exceptions from the service, each given its own debug clause.
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String projectId)
        throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback listing for the same projectId.
                return service.listRoleRequestsAwaitingApprovalByUser(projectId);
            }
            return service.listRoleRequestsAwaitingApprovalByUser(projectId);
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            // An InvalidUsernameException is logged at debug, marks rollback and is rethrown as it
            // is.
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listRoleRequestsAwaitingApprovalByUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's int from getPendingRoleRequestCount(projectId). Only
     * InvalidSessionKeyException is declared, so service failures arrive as unchecked exceptions.
     */
    public int getPendingRoleRequestCount(UserSessionKey sessionKey, String projectId)
        throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback count when setup failed for a reason other than the session key.
                return service.getPendingRoleRequestCount(projectId);
            }
            return service.getPendingRoleRequestCount(projectId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getPendingRoleRequestCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPendingRoleRequestCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void method that passes roleRequestKey to RBACService.rejectRoleRequest after the
     * context is set. A missing request, a request in the wrong state, an unknown user or an
     * unknown role is logged at debug, marks rollback and is rethrown.
     */
    public void rejectRoleRequest(UserSessionKey sessionKey, RequestKey roleRequestKey)
        throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A RuntimeException from the rejection goes to the warn branch and marks rollback.
            service.rejectRoleRequest(roleRequestKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidRequestStateException e) {
            // An InvalidRequestStateException is rethrown with its own type, so callers can tell
            // an already-handled request from a missing one.
            smLogger.debug("Exception in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in rejectRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Strict void counterpart of rejectRoleRequest that calls approveRoleRequest. It also catches
     * ObjectAlreadyExistsException and RoleNotRequestableException, which the reject path does not
     * declare. Every failure marks rollback, so a failed approval cannot commit.
     */
    public void approveRoleRequest(UserSessionKey sessionKey, RequestKey roleRequestKey)
        throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after the context is set.
            service.approveRoleRequest(roleRequestKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidRequestStateException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            // An ObjectAlreadyExistsException during approval is logged at debug, marks rollback
            // and is rethrown.
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotRequestableException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in approveRoleRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleRequestDO from RBACService.getRoleRequestData(requestId), which is a String
     * rather than a RequestKey. Three declared service exceptions each have a debug clause; all of
     * them mark rollback and rethrow.
     */
    public RoleRequestDO getRoleRequestData(UserSessionKey sessionKey, String requestId)
        throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            RBACService service = (RBACService)ServiceManager.getService("RBACService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Fallback lookup with the same requestId when setup failed.
                return service.getRoleRequestData(requestId);
            }
            return service.getRoleRequestData(requestId);
        }
        catch (NoSuchObjectException e) {
            // A missing request is logged at debug and rethrown after rollback is marked.
            smLogger.debug("Exception in getRoleRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in getRoleRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RoleNotFoundException e) {
            smLogger.debug("Exception in getRoleRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getRoleRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getRoleRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears only a context this call set, so a context this call did not set is left in
            // place.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
