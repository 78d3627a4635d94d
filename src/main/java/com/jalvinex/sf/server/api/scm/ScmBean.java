/*
 * Exposes source-control operations as a session bean: each public method takes a session key,
 * asks the core service to check it and set a transaction context, delegates to the ScmService
 * looked up by name, and clears the context afterwards. Two call shapes recur. Value-returning
 * methods still call the service with no context when anything other than
 * InvalidSessionKeyException fails during that setup, while void methods run setup and the service
 * call in sequence, so a setup failure stops them first. Listed checked exceptions,
 * InvalidPathException and any RuntimeException are logged, mark the container transaction
 * rollback-only and are rethrown unchanged. The only instance state is the container-supplied
 * SessionContext, next to a static logger shared by all instances.
 */
package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declared abstract, so only a concrete subclass can be instantiated; the business methods keep
 * everything per call in locals, and the one instance field is the container-supplied context, so
 * no method's result depends on an earlier call.
 */
public abstract class ScmBean implements SessionBean {

    /**
     * Assigned only in setSessionContext and read only to call setRollbackOnly, so every business
     * method relies on the container having called setSessionContext first; if it were still null,
     * each error path would end in a NullPointerException instead of rethrowing the original
     * failure.
     */
    private SessionContext mSessionContext;

    /**
     * Shared static logger for all instances; expected business failures are written at debug and
     * RuntimeExceptions at warn, always with the exception attached so the stack trace is kept.
     */
    private static Logger smLogger = Logger.getLogger(ScmBean.class);

    /**
     * Container lifecycle callback; stores the context as given, with no null check, and this is
     * the only place the field is written.
     */
    public void setSessionContext(SessionContext ctx)
            throws EJBException, RemoteException {
        mSessionContext = ctx;
    }

    /**
     * Creates a repository under the given project from the directory name, title, description and
     * flags, returning the service's RepositoryDO. This ten-argument form forwards nine values to
     * the service; the overload below adds a params array and the one after drops the monitoring
     * and search flags. NoSuchObjectException, CouldNotCreateRepositoryException,
     * InvalidNameException, ScmLimitationException and ObjectAlreadyExistsException are each
     * logged at debug, mark rollback and are rethrown with their own type, so callers can still
     * tell them apart.
     */
    public RepositoryDO createRepository(UserSessionKey sessionId, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment, boolean hideMonitoringDetails, boolean searchEnabled)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        // Holds what checkAndSetTransactionContext returned; it stays false if that call throws or
        // is never reached, which is what lets the finally block skip clearing a context this call
        // did not set.
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        // The outer try covers both the setup and the delegation, so an exception thrown by the
        // fallback service call inside the inner catch block below still reaches the outer catch
        // clauses and the finally block.
        try {
            // Looked up by name on every call instead of being held in a field; if the lookup or
            // the cast throws a RuntimeException, the outer clause logs it at warn and marks
            // rollback before the session key is examined at all.
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            // The inner try only guards setup, so its catch clauses decide between failing the
            // call and falling back; failures of the service call itself are handled outside it.
            try {
                // Assigned before the key check, so if checkAndSetTransactionContext throws,
                // coreService is non-null while transactionContextSet is still false, and the
                // finally block leaves the context alone.
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                // Rethrown unchanged and matched by none of the outer catch clauses, so an invalid
                // key reaches the caller with no log entry and without marking the transaction
                // rollback-only; the finally block runs but clears nothing because the flag is
                // still false.
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback path: any other Throwable from getCoreService or
                // checkAndSetTransactionContext, Errors included, is dropped without being logged
                // and the repository is still created, with no transaction context set by this
                // call. Example: a RuntimeException from checkAndSetTransactionContext leaves
                // transactionContextSet false, this call runs, and the finally block skips
                // clearTransactionContext.
                return service.createRepository(project, repositoryDirectoryName, title, description,
                        requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails, searchEnabled);
            }

            // Normal path, reached only after checkAndSetTransactionContext returned; it passes
            // exactly the same nine arguments as the fallback call, so both paths create the same
            // repository.
            return service.createRepository(project, repositoryDirectoryName, title, description,
                    requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails, searchEnabled);
        } catch (NoSuchObjectException t) {
            // An expected business failure, so it is logged at debug only; the exception variable
            // is named t here but holds only NoSuchObjectException.
            smLogger.debug("Exception in createRepository", t);
            // Marks rollback before rethrowing so the container discards whatever the service
            // wrote in this transaction before failing, even though the caller gets the original
            // exception.
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateRepositoryException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ScmLimitationException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Caught ahead of the RuntimeException clause so a path failure is logged at debug
            // rather than warn; apart from the log level its handling is identical.
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createRepository", e);
            // The rollback mark is what keeps a partly created repository from being committed
            // when the service fails with an unchecked exception; the exception is then rethrown
            // unwrapped.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Both conditions are needed: coreService is null when getCoreService itself failed,
            // and the flag is false on the fallback path or when the key check threw, so only a
            // context this call actually set is cleared.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same flow as the ten-argument form, with a RepositoryParamDO array handed to the service's
     * ten-argument overload on both the fallback and the normal path. This method neither checks
     * nor copies the array, so a null or empty array reaches ScmService exactly as the caller
     * passed it.
     */
    public RepositoryDO createRepository(UserSessionKey sessionId, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment, boolean hideMonitoringDetails, 
                                         boolean searchEnabled,RepositoryParamDO[] params)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        // Reset to false for each call; the flag is a local, so concurrent calls on pooled
        // instances cannot see one another's context state.
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            // The same registry key is used by every method in this class, so all of them delegate
            // to whatever object is registered under that one name.
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // The fallback still forwards params, so the extra repository parameters are
                // applied even when setup failed and no context was set by this call.
                return service.createRepository(project, repositoryDirectoryName, title, description,
                        requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails, searchEnabled, params);
            }

            // Reached only when setup returned; its result is returned directly, and the finally
            // block then clears the context before the caller receives the repository.
            return service.createRepository(project, repositoryDirectoryName, title, description,
                    requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails, searchEnabled, params);
        } catch (NoSuchObjectException t) {
            // Same handling as the other overloads: debug log, rollback mark, rethrow; only the
            // checked types in the throws clause plus InvalidPathException and RuntimeException
            // get this treatment.
            smLogger.debug("Exception in createRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateRepositoryException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ScmLimitationException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures roll back here too, so a bad project path undoes any partial work the
            // service did before detecting it.
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createRepository", e);
            // Logged at warn rather than debug because it is not one of the declared business
            // failures; the unchecked exception is still rethrown unwrapped.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Runs on every exit, including the two return statements, so the context set by the
            // key check never outlives this call.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Shortest overload: forwards only project, directory name, title, description, the
     * artifact-id flag, system key and comment to the service's seven-argument form, so the
     * monitoring and search settings are whatever that form uses. Error handling matches the
     * longer overloads clause for clause.
     */
    public RepositoryDO createRepository(UserSessionKey sessionId, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            // Obtained before the inner try, so a lookup failure is not covered by the fallback
            // catch and goes straight to the outer clauses.
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback delegation with the same seven arguments as the normal path; the setup
                // failure that led here is discarded without a log entry.
                return service.createRepository(project, repositoryDirectoryName, title, description,
                        requireArtifactIdOnCommit, systemId, comment);
            }

            // The only difference from the fallback call is that a context was set first, which
            // the finally block clears once this returns or throws.
            return service.createRepository(project, repositoryDirectoryName, title, description,
                    requireArtifactIdOnCommit, systemId, comment);
        } catch (NoSuchObjectException t) {
            // A missing project or system surfaces here; rollback is marked even though the
            // repository may not have been created at all, which keeps the transaction outcome
            // uniform.
            smLogger.debug("Exception in createRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateRepositoryException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ScmLimitationException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Debug-level like the declared failures, because this clause precedes the
            // RuntimeException clause.
            smLogger.debug("Exception in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clearing happens after the return value is computed but before it reaches the
            // caller, whichever path produced it.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Approves the repository request identified by requestKey, passing the comment through, and
     * returns the RepositoryDO the service produces. NoSuchObjectException,
     * CouldNotCreateRepositoryException and ScmLimitationException each mark rollback, so a failed
     * approval leaves no partial state committed in this transaction.
     */
    public RepositoryDO approveRepositoryRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Even with setup failed, the approval is still attempted; an exception it throws
                // propagates out of this catch block to the outer clauses.
                return service.approveRepositoryRequest(requestKey, comment);
            }

            // Normal path after a successful key check; the request key and comment are passed
            // unchanged.
            return service.approveRepositoryRequest(requestKey, comment);
        } catch (NoSuchObjectException t) {
            // A request key that does not resolve ends here; it is logged at debug and rolled back
            // like the creation failures below it.
            smLogger.debug("Exception in approveRepositoryRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateRepositoryException e) {
            smLogger.debug("Exception in approveRepositoryRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ScmLimitationException e) {
            // Raised by the service when an SCM limit blocks the approval; rolling back keeps the
            // request from being marked approved without its repository.
            smLogger.debug("Exception in approveRepositoryRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in approveRepositoryRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in approveRepositoryRequest", e);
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
     * Rejects the repository request identified by requestKey with the given comment. This is the
     * void shape: setup and the service call run in sequence in one block with no fallback, so a
     * RuntimeException during setup is logged at warn, rolls back, and the rejection never
     * happens, while an InvalidSessionKeyException escapes unlogged and without rollback.
     */
    public void rejectRepositoryRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Stays false if checkAndSetTransactionContext throws, which is the only way this method
        // exits before the rejection with coreService already set.
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                // Obtained inside the same block as the service call, so unlike the
                // value-returning methods a failure here aborts the whole operation instead of
                // falling back.
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after checkAndSetTransactionContext returned normally, so there is no
                // path on which the rejection is recorded without the key having been checked.
                service.rejectRepositoryRequest(requestKey, comment);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            // A request key that does not resolve is logged at debug and marks rollback; the
            // caller receives the original exception.
            smLogger.debug("Exception in rejectRepositoryRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in rejectRepositoryRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in rejectRepositoryRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context on every exit, including after a failed rejection, as long as the
            // key check succeeded.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RoleList the service builds for the named user and the exsyId string, which this
     * wrapper passes through uninterpreted. Only InvalidSessionKeyException is declared, so every
     * other failure here is unchecked and is logged and rolled back by the clauses below.
     */
    public RoleList getUserIndirectRoleList(UserSessionKey sessionId, String username, String exsyId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read with no context set by this call; the role list it returns is
                // handed to the caller the same as on the normal path.
                return service.getUserIndirectRoleList(username, exsyId);
            }

            return service.getUserIndirectRoleList(username, exsyId);
        } catch (InvalidPathException e) {
            // Path failures are logged at debug, a level lower than other unchecked failures,
            // because this clause comes first.
            smLogger.debug("Exception in getUserIndirectRoleList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getUserIndirectRoleList", e);
            // Although this is a read, an unchecked failure still marks rollback, which dooms the
            // whole container transaction the call runs in, not just this lookup.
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
     * Returns the RoleList the service gives for all roles of the named user under exsyId; same
     * read-only wrapper shape as the indirect and direct role queries, differing only in the
     * service method called.
     */
    public RoleList getUserAllRoleList(UserSessionKey sessionId, String username, String exsyId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Called with the same two arguments as the normal path; which roles count as
                // "all" is decided entirely by the service.
                return service.getUserAllRoleList(username, exsyId);
            }

            return service.getUserAllRoleList(username, exsyId);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getUserAllRoleList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getUserAllRoleList", e);
            // Warn-level log plus rollback mark; the exception is rethrown as is, so callers see
            // the service's own unchecked type.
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
     * Returns the RoleList the service gives from getUserRoleList for the user and exsyId;
     * together with the two methods above it forms a trio that differ only in which service query
     * runs.
     */
    public RoleList getUserRoleList(UserSessionKey sessionId, String username, String exsyId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Setup failure is not reported to the caller; the role list is still read without
                // a context from this call.
                return service.getUserRoleList(username, exsyId);
            }

            return service.getUserRoleList(username, exsyId);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getUserRoleList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getUserRoleList", e);
            // Any unchecked failure from the role query marks rollback before it propagates.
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
     * Fetches a repository's data by its key; NoSuchObjectException from the service is logged at
     * debug, marks rollback and is rethrown, so an unknown key fails the call rather than yielding
     * null from this wrapper.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionId, RepositoryKey repositoryId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback lookup by key; a NoSuchObjectException thrown here is still caught by
                // the outer clause below, because it leaves this catch block inside the outer try.
                return service.getRepositoryData(repositoryId);
            }

            return service.getRepositoryData(repositoryId);
        } catch (NoSuchObjectException t) {
            // Rolling back on a missing repository affects the whole container transaction,
            // including work done earlier in it by the caller.
            smLogger.debug("Exception in getRepositoryData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryData", e);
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
     * Fetches a repository's data by folder path. No not-found exception is declared here, so this
     * wrapper has no special clause for a missing repository; whatever the service does in that
     * case passes through unchanged unless it is unchecked.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionId, FolderPath repositoryPath)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Same lookup as the normal path, without a context set by this call.
                return service.getRepositoryData(repositoryPath);
            }

            return service.getRepositoryData(repositoryPath);
        } catch (InvalidPathException e) {
            // A malformed or unknown path that raises InvalidPathException is logged at debug here
            // rather than at warn.
            smLogger.debug("Exception in getRepositoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryData", e);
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
     * Fetches a repository by external system key and repository path string;
     * NoSuchRepositoryException is the declared not-found failure and is logged, rolled back and
     * rethrown with its own type.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionId, ExternalSystemKey systemId, String repositoryPath)
            throws NoSuchRepositoryException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call with the same system key and path; both are passed on unvalidated.
                return service.getRepositoryData(systemId, repositoryPath);
            }

            return service.getRepositoryData(systemId, repositoryPath);
        } catch (NoSuchRepositoryException t) {
            // Caught by its own type rather than through a broader supertype, so the caller sees
            // NoSuchRepositoryException itself.
            smLogger.debug("Exception in getRepositoryData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryData", e);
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
     * Fetches a commit's data by CommitKey; NoSuchObjectException marks rollback before it is
     * rethrown.
     */
    public CommitDO getCommitData(UserSessionKey sessionId, CommitKey itemId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read of the commit; its result is returned just as on the normal path.
                return service.getCommitData(itemId);
            }

            return service.getCommitData(itemId);
        } catch (NoSuchObjectException t) {
            // An unknown commit key ends here; note the rollback mark applies even though nothing
            // was written.
            smLogger.debug("Exception in getCommitData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommitData", e);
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
     * Fetches commit data by ItemPath; no not-found exception is declared, so only
     * InvalidPathException and unchecked failures get logging and rollback here.
     */
    public CommitDO getCommitData(UserSessionKey sessionId, ItemPath itemPath)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback lookup by path with no context set by this call.
                return service.getCommitData(itemPath);
            }

            return service.getCommitData(itemPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommitData", e);
            // Any unexpected unchecked failure in the path lookup is logged at warn and rolls back
            // before it propagates.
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
     * Returns the String the service produces when checking commitMessage against the repository
     * at repositoryPath; this wrapper does not interpret the result and declares no failure beyond
     * the session key.
     */
    public String isValidCommitMessage(UserSessionKey sessionId, FolderPath repositoryPath, String commitMessage)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // The check still runs on the fallback path, so a caller gets an answer even when
                // setup failed.
                return service.isValidCommitMessage(repositoryPath, commitMessage);
            }

            return service.isValidCommitMessage(repositoryPath, commitMessage);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in isValidCommitMessage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in isValidCommitMessage", e);
            // Unchecked failures from the message check roll back the transaction like any write
            // would.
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
     * Returns the common path the service derives from the files in scmFileList; the list is
     * passed through unchanged, so an empty or null list is the service's case to handle.
     */
    public String calculateCommitCommonPath(UserSessionKey sessionId, ScmFileList scmFileList)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback computation with the same list; the result does not depend on whether a
                // context was set here, as far as this wrapper goes.
                return service.calculateCommitCommonPath(scmFileList);
            }

            return service.calculateCommitCommonPath(scmFileList);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in calculateCommitCommonPath", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in calculateCommitCommonPath", e);
            // Warn-level log and rollback for unexpected failures while deriving the path.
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
     * Records a commit against the repository at repositoryPath with title, message, file rows and
     * a unified diff, returning the new CommitDO. InvalidCommitMessageException is the one
     * declared business failure and marks rollback, so a rejected message leaves nothing of the
     * commit committed.
     */
    public CommitDO createCommit(UserSessionKey sessionId, FolderPath repositoryPath, String title, String commitMessage, ScmFileRow[] files, String unifiedDiff)
            throws InvalidCommitMessageException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // On the fallback path the commit is still written, with no transaction context
                // set by this call.
                return service.createCommit(repositoryPath, title, commitMessage, files, unifiedDiff);
            }

            return service.createCommit(repositoryPath, title, commitMessage, files, unifiedDiff);
        } catch (InvalidCommitMessageException e) {
            // Debug-level because a rejected message is an expected outcome; rollback discards any
            // rows the service created before rejecting it.
            smLogger.debug("Exception in createCommit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createCommit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createCommit", e);
            // An unexpected failure during commit creation rolls back everything the service
            // wrote, including file rows.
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
     * Lists commits in the repository at repositoryPath matching the filter;
     * RBACPermissionDeniedException and SearchQuerySyntaxException are each logged, rolled back
     * and rethrown, so a denied or malformed query also dooms the transaction.
     */
    public CommitList listCommits(UserSessionKey sessionId, FolderPath repositoryPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing; a permission or syntax failure here still reaches the outer
                // clauses because it is thrown out of this catch block.
                return service.listCommits(repositoryPath, filters);
            }

            return service.listCommits(repositoryPath, filters);
        } catch (RBACPermissionDeniedException t) {
            // Permission denial is treated as an expected failure and logged at debug, not warn.
            smLogger.debug("Exception in listCommits", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (SearchQuerySyntaxException t) {
            // A malformed filter query is reported with its own type; both this and the denial
            // clause share variable name t but hold different exception types.
            smLogger.debug("Exception in listCommits", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listCommits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listCommits", e);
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
     * Lists commits under a project path, recursing into sub-projects as the service interprets
     * the recursive flag; handling mirrors the repository-path overload.
     */
    public CommitList listCommits(UserSessionKey sessionId, ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Forwards the recursive flag unchanged on the fallback path as well.
                return service.listCommits(projectPath, filters, recursive);
            }

            return service.listCommits(projectPath, filters, recursive);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listCommits", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (SearchQuerySyntaxException t) {
            // A syntax error in the filter marks rollback here just as in the other listCommits
            // overload.
            smLogger.debug("Exception in listCommits", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listCommits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listCommits", e);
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
     * Lists repositories in a project; RBACPermissionDeniedException is logged at debug, marks
     * rollback and is rethrown.
     */
    public RepositoryList listRepositories(UserSessionKey sessionId, ProjectPath project)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing; with no context set, the service still receives the same
                // project path.
                return service.listRepositories(project);
            }

            return service.listRepositories(project);
        } catch (RBACPermissionDeniedException t) {
            // Denied access is rethrown with its own type so callers can separate it from other
            // failures.
            smLogger.debug("Exception in listRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositories", e);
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
     * Lists a project's repositories together with an Operation value that the service uses as an
     * extra criterion; this wrapper passes it through without reading it.
     */
    public RepositoryList listRepositories(UserSessionKey sessionId, ProjectPath project, Operation operation)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // The Operation argument reaches the service on both paths.
                return service.listRepositories(project, operation);
            }

            return service.listRepositories(project, operation);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositories", e);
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
     * Lists repositories attached to one external system; same permission handling as the other
     * listRepositories overloads.
     */
    public RepositoryList listRepositories(UserSessionKey sessionId, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing by system key alone.
                return service.listRepositories(systemId);
            }

            return service.listRepositories(systemId);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositories", e);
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
     * Lists repositories restricted to both a project and an external system; the two keys are
     * forwarded together in the same order on both paths.
     */
    public RepositoryList listRepositories(UserSessionKey sessionId, ProjectPath project, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call with the same project and system arguments.
                return service.listRepositories(project, systemId);
            }

            return service.listRepositories(project, systemId);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositories", e);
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
     * Returns a more detailed repository list for a project; apart from the service method called,
     * it behaves exactly like listRepositories for a project.
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionId, ProjectPath project)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call to the detailed listing, same argument.
                return service.listRepositoriesDetailed(project);
            }

            return service.listRepositoriesDetailed(project);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listRepositoriesDetailed", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositoriesDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositoriesDetailed", e);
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
     * Returns the list of SCM external systems known to the service; takes no argument besides the
     * session key and declares no business failure.
     */
    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing without a context from this call.
                return service.getScmExternalSystemsList();
            }

            return service.getScmExternalSystemsList();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getScmExternalSystemsList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getScmExternalSystemsList", e);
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
     * Returns only the SCM external systems the service reports as replicable; same no-argument
     * wrapper shape as getScmExternalSystemsList.
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of replicable systems.
                return service.getReplicableScmExternalSystemsList();
            }

            return service.getReplicableScmExternalSystemsList();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReplicableScmExternalSystemsList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getReplicableScmExternalSystemsList", e);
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
     * Sets a user's password in the SCM service from both a password and a crypted form, which are
     * forwarded together. Void shape: a setup failure stops the update before the service is
     * called. Neither password string is written to the log here; only the caught exception
     * objects are.
     */
    public void setPassword(UserSessionKey sessionId, String username, String password, String cryptedPassword)
            throws InvalidUsernameException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the session key check returned; both password forms are passed
                // in the given order.
                service.setPassword(username, password, cryptedPassword);
            }
            finally {
            }
        } catch (InvalidUsernameException t) {
            // An unknown username is logged at debug and rolled back, so no partial credential
            // change is committed.
            smLogger.debug("Exception in setPassword", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setPassword", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in setPassword", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context even when the password update failed, provided the check had set
            // one.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the pending repository requests; no filter arguments are taken here.
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing with no context set by this call.
                return service.listRepositoryRequests();
            }

            return service.listRepositoryRequests();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositoryRequests", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositoryRequests", e);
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
     * Returns the repository request count as a primitive int straight from the service, with no
     * adjustment by this wrapper.
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // The count is still read on the fallback path, so callers cannot tell from the
                // result whether setup failed.
                return service.getRepositoryRequestsCount();
            }

            return service.getRepositoryRequestsCount();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryRequestsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryRequestsCount", e);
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
     * Approves a system request by key with a comment. Void shape, so the approval runs only after
     * the key check succeeded; NoSuchObjectException rolls back and is rethrown.
     */
    public void approveSystemRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only on successful setup; any exception it throws is handled by the
                // outer clauses.
                service.approveSystemRequest(requestKey, comment);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            // An unknown request key is logged at debug and marks rollback.
            smLogger.debug("Exception in approveSystemRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in approveSystemRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in approveSystemRequest", e);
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
     * Returns the pending system requests from the service.
     */
    public SystemRequestList listSystemRequests(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing.
                return service.listSystemRequests();
            }

            return service.listSystemRequests();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listSystemRequests", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listSystemRequests", e);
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
     * Returns the pending repository access requests from the service.
     */
    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of access requests.
                return service.listRepositoryAccessRequests();
            }

            return service.listRepositoryAccessRequests();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositoryAccessRequests", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositoryAccessRequests", e);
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
     * Returns the system request count as an int, unchanged.
     */
    public int getSystemRequestsCount(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback count.
                return service.getSystemRequestsCount();
            }

            return service.getSystemRequestsCount();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getSystemRequestsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getSystemRequestsCount", e);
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
     * Returns the repository access request count as an int, unchanged.
     */
    public int getRepositoryAccessRequestsCount(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback count of access requests.
                return service.getRepositoryAccessRequestsCount();
            }

            return service.getRepositoryAccessRequestsCount();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryAccessRequestsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryAccessRequestsCount", e);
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
     * Files a repository access request for the repository key, the listed usernames and a
     * comment. Void shape; the users array is handed over as is, so duplicates, nulls or an empty
     * array are not filtered here.
     */
    public void createRepositoryAccessRequest(UserSessionKey sessionId, RepositoryKey repositoryId, String[] users,
                                              String comment)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Reached only after a successful key check; a NoSuchObjectException here rolls
                // back the whole request.
                service.createRepositoryAccessRequest(repositoryId, users, comment);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            // An unknown repository key is logged at debug and marks rollback.
            smLogger.debug("Exception in createRepositoryAccessRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createRepositoryAccessRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createRepositoryAccessRequest", e);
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
     * Approves a repository access request by key with a comment; void shape, so a setup failure
     * prevents the approval.
     */
    public void approveRepositoryAccessRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the key check returned normally.
                service.approveRepositoryAccessRequest(requestKey, comment);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in approveRepositoryAccessRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in approveRepositoryAccessRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in approveRepositoryAccessRequest", e);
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
     * Fetches one repository request by key; NoSuchObjectException is logged, rolled back and
     * rethrown.
     */
    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey sessionId, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read of the request.
                return service.getRepositoryRequestData(requestKey);
            }

            return service.getRepositoryRequestData(requestKey);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getRepositoryRequestData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryRequestData", e);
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
     * Lists replicas of one external system, limited to approved ones when approvedOnly is true;
     * returns a raw Collection, so the element type is not declared in this signature.
     */
    public Collection listReplicas(UserSessionKey sessionId, ExternalSystemKey systemId, boolean approvedOnly)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing forwards the same flag.
                return service.listReplicas(systemId, approvedOnly);
            }

            return service.listReplicas(systemId, approvedOnly);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listReplicas", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listReplicas", e);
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
     * Lists replicas across all systems, with the same approvedOnly filtering as the
     * system-specific overload.
     */
    public Collection listReplicas(UserSessionKey sessionId, boolean approvedOnly)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing across all systems.
                return service.listReplicas(approvedOnly);
            }

            return service.listReplicas(approvedOnly);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listReplicas", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listReplicas", e);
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
     * Registers a replica server from its name, description, host, console port, port number, SSL
     * flag, viewer context path, system key and comment, returning the String the service yields.
     * The two port numbers and the flag are forwarded without range checks here, so values such as
     * 0 or 65536 reach the service unchanged.
     */
    public String registerReplica(UserSessionKey sessionId, String name, String description, String hostname, int consolePort,
                                  int portNumber, boolean useSsl, String viewerContextPath, ExternalSystemKey systemId,
                                  String comment)
            throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, ObjectAlreadyExistsException,
            InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // On the fallback path the replica is still registered, with no context set by
                // this call.
                return service.registerReplica(name, description, hostname, consolePort, portNumber, useSsl,
                        viewerContextPath, systemId, comment);
            }

            return service.registerReplica(name, description, hostname, consolePort, portNumber, useSsl,
                    viewerContextPath, systemId, comment);
        } catch (CouldNotCreateReplicaException e) {
            // Failure to create the replica is logged at debug and rolled back so no
            // half-registered replica remains.
            smLogger.debug("Exception in registerReplica", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (CouldNotCreateReplicaCommandException e) {
            // A failure to create the accompanying replica command also rolls back the
            // registration itself.
            smLogger.debug("Exception in registerReplica", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            // A duplicate registration is reported with its own type after rollback.
            smLogger.debug("Exception in registerReplica", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in registerReplica", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in registerReplica", e);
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
     * Returns the pending replica requests.
     */
    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of replica requests.
                return service.listReplicaRequests();
            }

            return service.listReplicaRequests();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listReplicaRequests", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listReplicaRequests", e);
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
     * Returns the replica request count as an int, unchanged.
     */
    public int getReplicaRequestsCount(UserSessionKey sessionId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback count.
                return service.getReplicaRequestsCount();
            }

            return service.getReplicaRequestsCount();
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReplicaRequestsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getReplicaRequestsCount", e);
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
     * Fetches one replica request by key; NoSuchObjectException marks rollback.
     */
    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionId, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read of the request.
                return service.getReplicaRequestData(requestKey);
            }

            return service.getReplicaRequestData(requestKey);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getReplicaRequestData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReplicaRequestData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getReplicaRequestData", e);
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
     * Approves a replica request and returns a ReplicaServer domain object from the replication
     * package rather than a ReplicaServerDO. Four checked failures each roll back, so a refused
     * approval cannot leave a replica server or its command committed.
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ScmLimitationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Approval still proceeds on the fallback path; its failures reach the outer
                // clauses.
                return service.approveReplicaRequest(requestKey, comment);
            }

            return service.approveReplicaRequest(requestKey, comment);
        } catch (NoSuchObjectException t) {
            // An unknown request key is logged and rolled back.
            smLogger.debug("Exception in approveReplicaRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaException e) {
            smLogger.debug("Exception in approveReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (CouldNotCreateReplicaCommandException e) {
            smLogger.debug("Exception in approveReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ScmLimitationException e) {
            // An SCM limit reached during approval rolls back like the creation failures.
            smLogger.debug("Exception in approveReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in approveReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in approveReplicaRequest", e);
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
     * Rejects a replica request with a comment; void shape, so it runs only after a successful key
     * check, and a failed replica command creation rolls the rejection back.
     */
    public void rejectReplicaRequest(UserSessionKey sessionId, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after setup; any of its declared failures is handled below.
                service.rejectReplicaRequest(requestKey, comment);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in rejectReplicaRequest", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            // Rolling back here undoes the rejection as well as the failed command, since both are
            // in the same transaction.
            smLogger.debug("Exception in rejectReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in rejectReplicaRequest", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in rejectReplicaRequest", e);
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
     * Fetches a replica server's data by key; NoSuchObjectException marks rollback.
     */
    public ReplicaServerDO getReplicaServer(UserSessionKey sessionId, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read of the replica server.
                return service.getReplicaServer(replicaServerId);
            }

            return service.getReplicaServer(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getReplicaServer", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReplicaServer", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getReplicaServer", e);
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
     * Saves changed replica server data; void shape. The DO is passed as is, and a failed replica
     * command creation rolls back the whole update.
     */
    public void setReplicaServerData(UserSessionKey sessionId, ReplicaServerDO replicaServerDO)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the key check; its result is not returned because the method is
                // void.
                service.setReplicaServerData(replicaServerDO);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in setReplicaServerData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            // A command-creation failure undoes the data update made in the same transaction.
            smLogger.debug("Exception in setReplicaServerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setReplicaServerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in setReplicaServerData", e);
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
     * Associates a user with a replica server through the service; void shape with
     * NoSuchObjectException as its business failure.
     */
    public void updateReplicaUser(UserSessionKey sessionId, ReplicaServerKey replicaKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after setup; both keys are forwarded unchanged.
                service.updateReplicaUser(replicaKey, userKey);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in updateReplicaUser", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in updateReplicaUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in updateReplicaUser", e);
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
     * Deletes the replica server with the given key; void shape, so the deletion never runs when
     * the key check fails.
     */
    public void deleteReplica(UserSessionKey sessionId, ReplicaServerKey key)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after a successful key check.
                service.deleteReplica(key);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            // An unknown replica key is logged at debug and rolled back.
            smLogger.debug("Exception in deleteReplica", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteReplica", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in deleteReplica", e);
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
     * Queues a replica command identified by commandCode for the given replica server and returns
     * its execution record; the code string is passed uninterpreted.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionId, String commandCode, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // The command is still created on the fallback path.
                return service.createReplicaCommand(commandCode, replicaServerId);
            }

            return service.createReplicaCommand(commandCode, replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in createReplicaCommand", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            // A failed command creation is logged at debug and rolled back.
            smLogger.debug("Exception in createReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionId, String commandCode, ReplicaServerKey replicaServerId, RepositoryKey repositoryId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback creation with the repository key included.
                return service.createReplicaCommand(commandCode, replicaServerId, repositoryId);
            }

            return service.createReplicaCommand(commandCode, replicaServerId, repositoryId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in createReplicaCommand", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            smLogger.debug("Exception in createReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createReplicaCommand", e);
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
     * Fetches one replica command execution by key; NoSuchObjectException marks rollback.
     */
    public ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey sessionId, ReplicaCommandExecutionKey cmdKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read of the command.
                return service.getReplicaCommand(cmdKey);
            }

            return service.getReplicaCommand(cmdKey);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getReplicaCommand", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReplicaCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getReplicaCommand", e);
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
     * Returns commands still queued for a replica server.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of queued commands.
                return service.getQueuedReplicaCommands(replicaServerId);
            }

            return service.getQueuedReplicaCommands(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getQueuedReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getQueuedReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getQueuedReplicaCommands", e);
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
     * Returns queued commands for a replica server restricted to the given command keys; the key
     * array is forwarded unchanged, with no check for null or duplicates here.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId
            , ReplicaCommandExecutionKey[] commandKeys)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call with the same key array.
                return service.getQueuedReplicaCommands(replicaServerId, commandKeys);
            }

            return service.getQueuedReplicaCommands(replicaServerId, commandKeys);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getQueuedReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getQueuedReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getQueuedReplicaCommands", e);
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
     * Returns one page of a replica server's commands; startIndex and numberOfRows are forwarded
     * unchecked, so for example 20 and 10 reach the service exactly as given, and negative values
     * are not rejected here.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId, int startIndex,
                                                   int numberOfRows)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback page read with the same paging values.
                return service.getCommands(replicaServerId, startIndex, numberOfRows);
            }

            return service.getCommands(replicaServerId, startIndex, numberOfRows);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommands", e);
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
     * Returns a page of commands filtered by replica, repository, status string, type string and a
     * date range; every filter is passed through as given, including nulls.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId
            , RepositoryKey repositoryId, String commandStatus, String commandType, Date dateRangeStart,
                                                   Date dateRangeEnd, int startIndex, int numberOfRows)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call with all eight filter and paging arguments in the same order.
                return service.getCommands(replicaServerId, repositoryId, commandStatus, commandType
                        , dateRangeStart, dateRangeEnd, startIndex, numberOfRows);
            }

            return service.getCommands(replicaServerId, repositoryId, commandStatus, commandType
                    , dateRangeStart, dateRangeEnd, startIndex, numberOfRows);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommands", e);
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
     * Returns the number of commands matching the same filters as the paged getCommands, as a
     * long, so callers can size pages; no paging arguments are taken.
     */
    public long getCommandsCount(UserSessionKey sessionId, ReplicaServerKey replicaServerId
            , RepositoryKey repositoryId, String commandStatus, String commandType, Date dateRangeStart
            , Date dateRangeEnd)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback count with the same six filter arguments.
                return service.getCommandsCount(replicaServerId, repositoryId, commandStatus, commandType
                        , dateRangeStart, dateRangeEnd);
            }

            return service.getCommandsCount(replicaServerId, repositoryId, commandStatus, commandType
                    , dateRangeStart, dateRangeEnd);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getCommandsCount", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommandsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommandsCount", e);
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
     * Returns a page of commands for one repository on one replica server, with paging values
     * forwarded unchecked.
     */
    public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey sessionId, ReplicaServerKey replicaServerId, RepositoryKey repositoryId, int startIndex, int numberOfRows)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback page read.
                return service.getCommandsForReplicatedRepository(replicaServerId, repositoryId, startIndex, numberOfRows);
            }

            return service.getCommandsForReplicatedRepository(replicaServerId, repositoryId, startIndex, numberOfRows);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getCommandsForReplicatedRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommandsForReplicatedRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommandsForReplicatedRepository", e);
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
     * Returns commands the service reports as transmitted to the replica server.
     */
    public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of transmitted commands.
                return service.getTransmittedReplicaCommands(replicaServerId);
            }

            return service.getTransmittedReplicaCommands(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getTransmittedReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getTransmittedReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getTransmittedReplicaCommands", e);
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
     * Returns commands the service reports as acknowledged by the replica server; the method name
     * is spelled as the service method it calls.
     */
    public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of acknowledged commands.
                return service.getAckowledgedReplicaCommands(replicaServerId);
            }

            return service.getAckowledgedReplicaCommands(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getAckowledgedReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getAckowledgedReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getAckowledgedReplicaCommands", e);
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
     * Returns the replica server's succeeded commands.
     */
    public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey sessionId,
                                                                   ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of succeeded commands.
                return service.getSucceededReplicaCommands(replicaServerId);
            }

            return service.getSucceededReplicaCommands(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getSucceededReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getSucceededReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getSucceededReplicaCommands", e);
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
     * Returns the replica server's failed commands.
     */
    public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey sessionId, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing of failed commands.
                return service.getFailedReplicaCommands(replicaServerId);
            }

            return service.getFailedReplicaCommands(replicaServerId);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getFailedReplicaCommands", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getFailedReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getFailedReplicaCommands", e);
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
     * Records a replica's acknowledgement of one command, with succeeded telling the service the
     * outcome; void shape, and IllegalCommandExecutionChangeException rolls the acknowledgement
     * back.
     */
    public void acknowledgeCommand(UserSessionKey sessionId, ReplicaServerKey replicaServerKey,
                                   ReplicaCommandExecutionKey commandKey, boolean succeeded)
            throws NoSuchObjectException, IllegalCommandExecutionChangeException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the key check; the replica key, command key and outcome flag are
                // forwarded unchanged.
                service.acknowledgeCommand(replicaServerKey, commandKey, succeeded);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in acknowledgeCommand", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (IllegalCommandExecutionChangeException e) {
            // A state change the service refuses is logged at debug and rolled back.
            smLogger.debug("Exception in acknowledgeCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in acknowledgeCommand", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in acknowledgeCommand", e);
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
     * Purges replica commands the service considers stale against staleThreshold; the int is
     * forwarded unchecked, so zero or a negative value reaches the service as given. Only
     * unchecked failures are rolled back here.
     */
    public void purgeStaleReplicaCommands(UserSessionKey sessionId, int staleThreshold)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after a successful key check.
                service.purgeStaleReplicaCommands(staleThreshold);
            }
            finally {
            }
        } catch (InvalidPathException e) {
            // Path failures during the purge are logged at debug and roll back whatever was
            // already purged in this transaction.
            smLogger.debug("Exception in purgeStaleReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in purgeStaleReplicaCommands", e);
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
     * Deletes the replica commands with the given keys; void shape, array forwarded as is.
     */
    public void deleteReplicaCommands(UserSessionKey sessionId, ReplicaCommandExecutionKey[] commandKeys)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the key check; no checked business failure is declared for it.
                service.deleteReplicaCommands(commandKeys);
            }
            finally {
            }
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteReplicaCommands", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in deleteReplicaCommands", e);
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
     * Builds the repository-to-replica mapping for the given raw Collection of repositories and
     * returns it as a RepositoryWithReplicasDO.
     */
    public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey sessionId, Collection repositories)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback call with the same collection.
                return service.getRepositoryReplicaMap(repositories);
            }

            return service.getRepositoryReplicaMap(repositories);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRepositoryReplicaMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getRepositoryReplicaMap", e);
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
     * Lists the replica servers that hold the given repository.
     */
    public RepositoryReplicaServerList listRepositoryReplicas(UserSessionKey sessionId, RepositoryKey repositoryKey)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing.
                return service.listRepositoryReplicas(repositoryKey);
            }

            return service.listRepositoryReplicas(repositoryKey);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listRepositoryReplicas", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listRepositoryReplicas", e);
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
     * Adds the repository to each replica in replicaKeys; void shape, and a failed replica command
     * creation rolls back all additions made in this transaction.
     */
    public void replicateRepository(UserSessionKey sessionId, RepositoryKey repositoryKey, Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after a successful key check; the raw collection is passed as is.
                service.replicateRepository(repositoryKey, replicaKeys);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in replicateRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            // One failed command creation undoes the whole replication request.
            smLogger.debug("Exception in replicateRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in replicateRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in replicateRepository", e);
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
     * Removes the repository from each replica in replicaKeys; handling mirrors
     * replicateRepository.
     */
    public void removeRepositoryFromReplicas(UserSessionKey sessionId, RepositoryKey repositoryKey, Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after setup; the collection is forwarded unchanged.
                service.removeRepositoryFromReplicas(repositoryKey, replicaKeys);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in removeRepositoryFromReplicas", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (CouldNotCreateReplicaCommandException e) {
            smLogger.debug("Exception in removeRepositoryFromReplicas", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in removeRepositoryFromReplicas", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in removeRepositoryFromReplicas", e);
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
     * Stores the authorized keys text for the named user through the service; void shape, with an
     * unknown username rolled back and rethrown.
     */
    public void createAuthorizedKeysFile(UserSessionKey sessionId, String username, String authorizedKeys)
            throws InvalidUsernameException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after the key check; the keys text is not logged by this wrapper.
                service.createAuthorizedKeysFile(username, authorizedKeys);
            }
            finally {
            }
        } catch (InvalidUsernameException t) {
            smLogger.debug("Exception in createAuthorizedKeysFile", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createAuthorizedKeysFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in createAuthorizedKeysFile", e);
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
     * Returns the authorized keys text stored for the named user.
     */
    public String getAuthorizedKeys(UserSessionKey sessionId, String username)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read without a context from this call.
                return service.getAuthorizedKeys(username);
            }

            return service.getAuthorizedKeys(username);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getAuthorizedKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getAuthorizedKeys", e);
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
     * Returns the viewer URL the service builds for a file and revision in the repository, with
     * showDiff forwarded as given.
     */
    public String getScmViewerUrl(UserSessionKey sessionId, FolderPath repository, String file, String revision, boolean showDiff)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback URL build with the same four arguments.
                return service.getScmViewerUrl(repository, file, revision, showDiff);
            }

            return service.getScmViewerUrl(repository, file, revision, showDiff);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getScmViewerUrl", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getScmViewerUrl", e);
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
     * Returns the viewer URL for a file and revision as served by the given replica server.
     */
    public String getScmReplicaViewerUrl(UserSessionKey sessionId, FolderPath repository, String file, String revision,
                                         ReplicaServerKey replicaId)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback URL build including the replica key.
                return service.getScmReplicaViewerUrl(repository, file, revision, replicaId);
            }

            return service.getScmReplicaViewerUrl(repository, file, revision, replicaId);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getScmReplicaViewerUrl", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getScmReplicaViewerUrl", e);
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
     * Returns the service's Boolean telling whether the repository's viewer opens in a new window;
     * the boxed value is returned without unboxing, so a null from the service reaches the caller
     * as null.
     */
    public java.lang.Boolean scmViewerInNewWindow(UserSessionKey sessionId, FolderPath repository)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback query.
                return service.scmViewerInNewWindow(repository);
            }

            return service.scmViewerInNewWindow(repository);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in scmViewerInNewWindow", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in scmViewerInNewWindow", e);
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
     * Returns the service's Boolean for whether the repository is managed; returned boxed, so null
     * passes through unchanged.
     */
    public Boolean isManagedScmRepository(UserSessionKey sessionId, FolderPath repository)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback query.
                return service.isManagedScmRepository(repository);
            }

            return service.isManagedScmRepository(repository);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in isManagedScmRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in isManagedScmRepository", e);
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
     * Synchronizes one external system through the service; void shape, with NoSuchObjectException
     * rolled back.
     */
    public void synchronizeExternalSystem(UserSessionKey sessionId, ExternalSystemKey systemKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after a successful key check.
                service.synchronizeExternalSystem(systemKey);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in synchronizeExternalSystem", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in synchronizeExternalSystem", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in synchronizeExternalSystem", e);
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
     * Synchronizes one repository of an external system; void shape, and an SCM limit hit during
     * synchronization rolls back the work done so far.
     */
    public void synchronizeRepository(UserSessionKey sessionId, ExternalSystemKey systemId, RepositoryKey repositoryId)
            throws NoSuchObjectException, ScmLimitationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after setup; both keys are forwarded unchanged.
                service.synchronizeRepository(systemId, repositoryId);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in synchronizeRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (ScmLimitationException e) {
            // A limitation failure is logged at debug and rolled back.
            smLogger.debug("Exception in synchronizeRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in synchronizeRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in synchronizeRepository", e);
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
     * Saves changed repository data; void shape. VersionMismatchException, a not-found key or an
     * SCM limit each roll back the update and are rethrown with their own types.
     */
    public void setRepositoryData(UserSessionKey sessionId, RepositoryDO repositoryData)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after a successful key check; the DO is forwarded as is.
                service.setRepositoryData(repositoryData);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in setRepositoryData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (VersionMismatchException t) {
            // A version conflict is treated as an expected failure and logged at debug.
            smLogger.debug("Exception in setRepositoryData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (ScmLimitationException e) {
            smLogger.debug("Exception in setRepositoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setRepositoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in setRepositoryData", e);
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
     * Deletes a repository by key; void shape, with not-found and SCM-limit failures rolled back.
     */
    public void deleteRepository(UserSessionKey sessionId, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Executed only after the key check.
                service.deleteRepository(repositoryKey);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in deleteRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (ScmLimitationException e) {
            smLogger.debug("Exception in deleteRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in deleteRepository", e);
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
     * Moves a repository into another project; void shape. A name clash, a refused move or an
     * unknown key each roll back and are rethrown.
     */
    public void moveRepository(UserSessionKey sessionId, RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after a successful key check.
                service.moveRepository(repositoryKey, projectKey);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in moveRepository", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in moveRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IllegalRepositoryMoveException e) {
            // A move the service refuses is logged at debug and rolled back.
            smLogger.debug("Exception in moveRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in moveRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in moveRepository", e);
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
     * Returns the commit id string the service resolves from a version id, external system id and
     * repository path; permission denial and not-found each roll back.
     */
    public String getCommitID(UserSessionKey sessionId, String versionId, String externalSystemId, String repopath)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback resolution with the same three strings.
                return service.getCommitID(versionId, externalSystemId, repopath);
            }

            return service.getCommitID(versionId, externalSystemId, repopath);
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getCommitID", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (RBACPermissionDeniedException e) {
            // Denied access is logged at debug and rethrown with its own type.
            smLogger.debug("Exception in getCommitID", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCommitID", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getCommitID", e);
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
     * Returns the integration SCM administrators as a UserDO array; NoSuchObjectException marks
     * rollback.
     */
    public UserDO[] getIntegrationScmAdmins(UserSessionKey sessionId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback read.
                return service.getIntegrationScmAdmins();
            }

            return service.getIntegrationScmAdmins();
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in getIntegrationScmAdmins", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getIntegrationScmAdmins", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in getIntegrationScmAdmins", e);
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
     * Lists searchable repositories across the given project paths; the array is forwarded as is,
     * and denial or query-syntax failures roll back.
     */
    public RepositoryList listSearchableRepositories(UserSessionKey sessionId, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Do nothing if this fails.
            catch (Throwable t) {
                // Fallback listing with the same array.
                return service.listSearchableRepositories(projectPaths);
            }

            return service.listSearchableRepositories(projectPaths);
        } catch (RBACPermissionDeniedException t) {
            smLogger.debug("Exception in listSearchableRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (SearchQuerySyntaxException t) {
            smLogger.debug("Exception in listSearchableRepositories", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listSearchableRepositories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in listSearchableRepositories", e);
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
     * Saves changed commit data; void shape. Not-found, an invalid message or a version mismatch
     * each roll back the update and are rethrown with their own types.
     */
    public void updateCommit(UserSessionKey sessionId, CommitDO commitData)
            throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException, InvalidSessionKeyException {
        boolean transactionContextSet = false;

        // Get the core service
        CoreService coreService = null;

        try {
            ScmService service = (ScmService) ServiceManager.getService("ScmService");

            try {
                coreService = ServiceUtil.getCoreService();

                // Authenticate the session key
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionId);
                // Runs only after a successful key check.
                service.updateCommit(commitData);
            }
            finally {
            }
        } catch (NoSuchObjectException t) {
            smLogger.debug("Exception in updateCommit", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidCommitMessageException t) {
            // A rejected commit message is logged at debug and undoes the update.
            smLogger.debug("Exception in updateCommit", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (VersionMismatchException t) {
            // A version conflict rolls back so the stale commit data is not stored.
            smLogger.debug("Exception in updateCommit", t);
            mSessionContext.setRollbackOnly();
            throw t;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in updateCommit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // This is an unexpected exception, could roll back the transaction
            smLogger.warn("RuntimeException in updateCommit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
