/*
 * Wraps every Blackduck operation around BlackduckService in the same transactional envelope. Each
 * call looks the service up by name, fetches the CoreService, binds the caller's session with
 * checkAndSetTransactionContext, then delegates with the session key dropped from the arguments.
 * Any exception the delegate raises is logged, the container transaction is marked rollback-only,
 * and the same exception is rethrown unchanged, so callers see the service's own exception types.
 * A finally block clears the transaction context only when this call's own check reported true.
 * The methods share no state besides the session context and the logger.
 */
package com.jalvinex.sf.server.api.blackduck;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Being abstract, this bean is only instantiated through a concrete subclass. Its business methods
 * match the Blackduck interface by name and parameters, and each adds InvalidSessionKeyException
 * to its throws clause.
 */
public abstract class BlackduckBean implements SessionBean {
    /**
     * Supplied by the container through setSessionContext. The catch blocks use it only to call
     * setRollbackOnly.
     */
    private SessionContext mSessionContext;
    /**
     * One static logger for all instances. Listed checked failures are logged at debug, and
     * RuntimeExceptions at warn, with the method name in the message.
     */
    private static Logger smLogger = Logger.getLogger(BlackduckBean.class);

    /**
     * Stores the context for the catch blocks. If a business method failed before this had run,
     * those blocks would throw NullPointerException instead of rethrowing.
     */
    public void setSessionContext(SessionContext sessionContext)
       throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * Enables the integration for projectId and returns the service's BlackduckProjectDO as is.
     * Each declared checked exception has its own clause with identical handling. A new checked
     * exception added to the service call needs another such clause, otherwise it would propagate
     * without the rollback mark.
     */
    public BlackduckProjectDO enableBlackduckForProject(UserSessionKey sessionKey, ProjectKey projectId)
       throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException, InvalidSessionKeyException {

        // Starts false, so the finally block does nothing when anything fails before
        // checkAndSetTransactionContext returns.
        boolean transactionContextSet = false;
        // Stays null if either lookup throws, which the finally block checks before clearing.
        CoreService coreService = null;

        try {
            // The service is looked up by string name and cast on every call, before the
            // transaction context is touched. A failed lookup or cast therefore reaches the
            // RuntimeException clause with coreService still null.
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            // The boolean result decides whether the finally block clears the context: true clears
            // it on the way out, false leaves it untouched. If this call throws, the flag stays
            // false and nothing is cleared.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The return value is computed before the finally block runs, so the context is
            // cleared only after the service call has finished.
            return service.enableBlackduckForProject(projectId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in enableBlackduckForProject", e);
            // Checked application exceptions do not make an EJB container roll back by themselves,
            // so the transaction is marked rollback-only explicitly before rethrowing.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in enableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (CouldNotCreateBlackduckProjectException e) {
            smLogger.debug("Exception in enableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in enableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in enableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Both checks are needed: coreService is null when a lookup failed, and the flag is
            // false when checkAndSetTransactionContext did not return true.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's boolean unchanged. With no checked exception of its own besides
     * InvalidSessionKeyException, only InvalidPathException and RuntimeException are caught.
     */
    public boolean isProjectUsingBlackduck(UserSessionKey sessionKey, ProjectKey projectId)
            throws InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            // Worked case: if this returns false and the query then throws a RuntimeException, the
            // exception is logged at warn and rollback is marked. The finally block skips the
            // clear because the flag is false.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.isProjectUsingBlackduck(projectId);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in isProjectUsingBlackduck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in isProjectUsingBlackduck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns nothing, so success shows only as the absence of an exception.
     * ExternalSystemInvalidException is rethrown after marking rollback, like the other checked
     * failures.
     */
    public void disableBlackduckForProject(UserSessionKey sessionKey, ProjectKey projectId)
            throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.disableBlackduckForProject(projectId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in disableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in disableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in disableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in disableBlackduckForProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
    
    /**
     * Fetches project data by BlackduckProjectKey. The overload below does the same by ProjectKey,
     * and both handle NoSuchObjectException identically.
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectKey id)
        throws NoSuchObjectException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getBlackduckProjectData(id);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same envelope as the BlackduckProjectKey overload. Java picks between the two from the
     * static type of the second argument.
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, ProjectKey projectId)
        throws NoSuchObjectException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getBlackduckProjectData(projectId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Hands the data object to the service as given. A NoSuchObjectException from the service
     * marks rollback before it is rethrown.
     */
    public void setBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectDO blackduckProjectDO)
        throws NoSuchObjectException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setBlackduckProjectData(blackduckProjectDO);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setBlackduckProjectData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the BlackduckRepositoryKey the service produces. This method has the most catch
     * clauses, one per declared checked exception, each doing the same debug log, rollback mark
     * and rethrow.
     */
    public BlackduckRepositoryKey createBlackduckRepository(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectId, RepositoryKey repositoryId, String repositoryPath)
        throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException, InvalidRepositoryPathException, ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.createBlackduckRepository(blackduckProjectId, repositoryId, repositoryPath);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (CouldNotCreateBlackduckProjectException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidRepositoryPathException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes by BlackduckRepositoryKey, whereas the next method deletes by the SCM RepositoryKey.
     */
    public void deleteBlackduckRepository(UserSessionKey sessionKey, BlackduckRepositoryKey repositoryKey)
            throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.deleteBlackduckRepository(repositoryKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in deleteBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteBlackduckRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes the SCM-side RepositoryKey instead of a BlackduckRepositoryKey and passes it to the
     * service unchanged.
     */
    public void deleteBlackduckRepositoriesByScmRepository(UserSessionKey sessionKey, RepositoryKey scmRepositoryKey)
            throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.deleteBlackduckRepositoriesByScmRepository(scmRepositoryKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteBlackduckRepositoriesByScmRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in deleteBlackduckRepositoriesByScmRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteBlackduckRepositoriesByScmRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteBlackduckRepositoriesByScmRepository", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * BlackduckAnalysisException is declared only here. Like the other checked failures, it is
     * logged at debug and marks rollback before being rethrown.
     */
    public void beginAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
            throws ExternalSystemInvalidException, BlackduckAnalysisException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.beginAnalysis(blackduckProjectKey);
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in beginAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (BlackduckAnalysisException e) {
            smLogger.debug("Exception in beginAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in beginAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in beginAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * ExternalSystemInvalidException is the only checked failure of its own here, so this method
     * has one clause fewer than beginAnalysis.
     */
    public void cancelAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
            throws ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.cancelAnalysis(blackduckProjectKey);
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in cancelAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in cancelAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in cancelAnalysis", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes the service's raw Map straight back to the caller, without reading any of its
     * entries.
     */
    public Map getAnalysisStatus(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
            throws ExternalSystemInvalidException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getAnalysisStatus(blackduckProjectKey);
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in getAnalysisStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getAnalysisStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getAnalysisStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
    
    /**
     * Catches ExternalSystemInvalidException before NoSuchObjectException. The order of these two
     * clauses does not change behaviour, because both bodies are the same.
     */
    public BlackduckReport getReportSummary(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException, NoSuchObjectException, InvalidSessionKeyException {

        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            BlackduckService service = (BlackduckService) ServiceManager.getService("BlackduckService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The report is returned before the finally block runs, so clearing the context cannot
            // affect the value the caller receives.
            return service.getReportSummary(blackduckProjectKey);
        }
        catch (ExternalSystemInvalidException e) {
            smLogger.debug("Exception in getReportSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getReportSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getReportSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Same warn path as every other method: log, mark rollback-only and rethrow. The
            // finally block still clears the context only when this call's flag is true.
            smLogger.warn("RuntimeException in getReportSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
