/*
 * Implements the code-search session bean by delegating each call to the CodeSearchService that
 * ServiceManager returns by name. Every method follows the same sequence: fetch the service, try
 * to bind the caller's session transaction to the thread through CoreService, call the service,
 * then unbind in a finally block only when the bind call returned true. Remote, path and runtime
 * failures are logged and mark the container transaction for rollback through the stored
 * SessionContext. They are then rethrown unchanged, so callers still see the original exception.
 */
package com.jalvinex.sf.server.api.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.integration.codesearch.CodeSearchService;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Keeps no per-call state in fields and works only with locals, so the SessionContext and the
 * static logger are the only state that outlives a call.
 */
public abstract class CodeSearchBean implements SessionBean {
    /**
     * The container supplies this before business methods run. Every failure handler calls
     * setRollbackOnly on it, so it must be set by the time any method fails.
     */
    private SessionContext mSessionContext;

    /**
     * Expected remote and path failures go to debug, and unexpected RuntimeExceptions go to warn.
     */
    private static Logger smLogger = Logger.getLogger(CodeSearchBean.class);

    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }


    /**
     * adds a new project code search register
     * @param sessionKey
     * @param repository
     * @return
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */

    public Long createProject(UserSessionKey sessionKey, RepositoryDO repository)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {
        // Assigned only if the lookup succeeds. If getService or the cast throws a
        // RuntimeException, the outer handler logs it and rolls back before any context is bound.
        CodeSearchService service;
        // Stays null when getCoreService fails, and the finally block checks for that before
        // clearing anything.
        CoreService coreService = null;
        // Gates the clear in finally. It is set only from the result of
        // checkAndSetTransactionContext, so a false result, or a failure before that call returns,
        // leaves the thread context as it was.
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            try {
                //attach transaction to Ejb thread local context
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // A rejected session key is the one binding failure that aborts the call, and it
                // is rethrown without ever invoking the service.
                throw e;
            } catch (Throwable e) {
                // Any other failure while getting CoreService or binding the context is swallowed,
                // and the project is still created without the session's transaction attached. For
                // example, if checkAndSetTransactionContext throws, needToClearContext stays false
                // and finally clears nothing.
                return service.createProject(repository);
            }

            return service.createProject(repository);

        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in createProject", e);
            // Marks the container transaction so it is rolled back rather than committed; the
            // caught exception then propagates as is.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected runtime failures, including a ClassCastException when the named service
            // is not a CodeSearchService, are logged at warn rather than debug.
            smLogger.warn("RuntimeException in createProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Both checks are needed: coreService is null if getCoreService failed, and
            // needToClearContext is false if binding threw or returned false.
            if (coreService != null && needToClearContext) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * search the codesight system for the text string
     * @param sessionKey
     * @param searchStr text to search for
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     */

    public CodeSearchDataList search(UserSessionKey sessionKey, String searchStr)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {

        // Uses the same bind, delegate, rollback and unbind sequence as createProject, with only
        // the delegated call differing, so any change to the error handling should be made in
        // every method alike.
        CodeSearchService service;
        CoreService coreService = null;
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            //attach transaction to Ejb thread local context
            try {
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable e) {
                // The search still runs when the transaction context cannot be bound, as long as
                // the session key itself was accepted.
                return service.search(searchStr);
            }

            return service.search(searchStr);
        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && needToClearContext) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * search the codesearch system for the text string
     * @param sessionKey
     * @param projectIds project names to search in
     * @param searchStr text to search for
     * @param contextType codesearch search type codes
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     */

    public CodeSearchDataList search(UserSessionKey sessionKey, List projectIds, String searchStr,
                              String contextType)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {

        // The project list and type string are not checked here, so null or empty values reach
        // CodeSearchService.search exactly as given.
        CodeSearchService service;
        CoreService coreService = null;
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            //attach transaction to Ejb thread local context
            try {
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable e) {
                return service.search(projectIds, searchStr, contextType);
            }

            return service.search(projectIds, searchStr, contextType);
        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in search", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && needToClearContext) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * updates all project with the user credentials
     * @param sessionKey
     * @param userName repository user name
     * @param password password
     * @throws CodeSightServerRemoteException
     */

    public void updateAllProjectsWithUserCredentials(UserSessionKey sessionKey, String userName, String password)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {

        CodeSearchService service;
        CoreService coreService = null;
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            //attach transaction to Ejb thread local context
            boolean invalidSession = false;
            // Unlike the other methods, the update runs in a finally block rather than in a
            // Throwable catch. Binding failures other than a bad session key are therefore not
            // swallowed: the update still runs, and then the original failure keeps propagating.
            try {
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // Set before rethrowing so that the finally block below skips the update for a
                // rejected session.
                invalidSession = true;
                throw e;
            } finally {
                if (!invalidSession) {
                    // If this call throws while an earlier binding failure is pending, Java
                    // discards the earlier exception and this one propagates instead.
                    service.updateAllProjectsWithUserCredentials(userName, password);
                }
            }

        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in updateAllProjectsWithUserCredentials", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in updateAllProjectsWithUserCredentials", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // For example, if getCoreService throws an IllegalStateException, the credentials are
            // still updated, and then that exception lands here, is logged at warn and marks the
            // transaction for rollback.
            smLogger.warn("RuntimeException in updateAllProjectsWithUserCredentials", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && needToClearContext) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @param sessionKey
     * @param repositoryId
     * @param jobId
     * @return Project status
     * @throws CodeSightServerRemoteException
     */

    public ProjectStatus getProjectStatus(UserSessionKey sessionKey, String repositoryId, String jobId)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {

        CodeSearchService service;
        CoreService coreService = null;
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            //attach transaction to Ejb thread local context
            try {
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable e) {
                // The status is fetched with the same two identifiers whether or not the session's
                // transaction could be bound.
                return service.getProjectStatus(repositoryId, jobId);
            }

            return service.getProjectStatus(repositoryId, jobId);
        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in getProjectStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && needToClearContext) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Check whether the project exists or not
     * @param sessionKey
     * @param repositoryId
     * @param jobId
     * @return true if the project exist in codesight false if not
     * @throws CodeSightServerRemoteException
     */

    public boolean checkProjectExists(UserSessionKey sessionKey, String repositoryId, String jobId)
            throws CodeSightServerRemoteException, InvalidSessionKeyException {

        CodeSearchService service;
        CoreService coreService = null;
        boolean needToClearContext = false;
        try {
            service = (CodeSearchService) ServiceManager.getService("CodeSearchService");

            //attach transaction to Ejb thread local context
            try {
                coreService = ServiceUtil.getCoreService();
                needToClearContext = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable e) {
                // The boolean comes straight from CodeSearchService. This method never turns a
                // failure into false; failures leave through the handlers below as exceptions.
                return service.checkProjectExists(repositoryId, jobId);
            }

            return service.checkProjectExists(repositoryId, jobId);

        } catch (CodeSightServerRemoteException e) {
            smLogger.debug("Exception in checkProjectExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in checkProjectExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in checkProjectExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && needToClearContext) {
                // Runs on every exit, including the early return from the Throwable catch, so a
                // context bound by this call is cleared before the call returns or throws.
                coreService.clearTransactionContext();
            }
        }
    }
}
