/*
 * Session bean that serves every Statistics call by handing it to the StatisticsService from
 * ServiceManager, wrapped in the same transaction-context bracket. Each method asks CoreService to
 * check the session key and set the transaction context, then calls the service. A finally block
 * clears the context only if this call set it. Path and runtime failures are logged, the container
 * transaction is marked rollback-only, and the exception is rethrown. Read-only queries still run
 * when context set-up fails for any reason other than a bad session key. Methods that change data
 * or check configuration have no such fallback.
 */
package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.StatisticsService;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The bean that provides Statistics interface.
 */
public abstract class StatisticsBean implements SessionBean {

    // ==============================================================================
    // Private data.
    // ==============================================================================

    /** Store the session context. */
    private SessionContext mSessionContext;

    /** logger */
    private static Logger smLogger = Logger.getLogger(StatisticsBean.class);

    // ==============================================================================
    // SessionContext interface methods.
    // ==============================================================================

    /**
     * Set the session context in which the bean is running.
     *
     * @param aSessionContext  session context to use.
     */
    public void setSessionContext(SessionContext aSessionContext) throws EJBException, RemoteException {
        // The container supplies this context. The business methods below use it only to mark the
        // current transaction rollback-only when they fail.
        mSessionContext = aSessionContext;
    }

    // ==============================================================================
    // Statistics interface methods.
    // ==============================================================================

    /**
     * @see Statistics#listTaskStatistics(UserSessionKey, ProjectKey, Filter)
     * @ejb.interface-method description="Returns individual TaskStatistic objects
     * in the specified project."
     */
    public TaskStatisticList listTaskStatistics(UserSessionKey aSessionKey,
                                                ProjectKey aFolderPath, Filter aFilter) throws InvalidSessionKeyException {
        // Stays null until the core service is fetched. The finally block tests it, so a failure
        // before then clears nothing.
        CoreService coreService = null;
        // Becomes true only when checkAndSetTransactionContext returns true. For example, true
        // means the context is cleared in finally, false leaves it as found, and an exception
        // during set-up leaves it false, so nothing is cleared.
        boolean doClear = false;
        try {
            // The service is fetched outside the inner try, so a failure here skips the fallback
            // and reaches the outer handlers instead.
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // Any Throwable from fetching CoreService or setting the context, other than a bad
                // session key, sends control to the fallback query. That query runs with doClear
                // still false.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                // Rethrown first so the Throwable fallback below can never run a query for a
                // rejected session key.
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.listTaskStatistics(aFolderPath, aFilter);
            }
            // Normal path: the context was set, and the finally block will clear it if doClear is
            // true. Failures from either this query or the fallback still reach the outer catch
            // blocks.
            return service.listTaskStatistics(aFolderPath, aFilter);
        }
        catch (InvalidPathException e) {
            // InvalidPathException is unchecked, since it is rethrown without being declared. It
            // gets its own handler so path errors are logged at debug level.
            smLogger.debug("Exception in listTaskStatistics", e);
            // Marking rollback-only before rethrowing ensures nothing written in this container
            // transaction is committed.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Any other runtime failure is logged as a warning, and the transaction is doomed the
            // same way.
            smLogger.warn("RuntimeException in listTaskStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Both checks are needed: coreService is null if ServiceManager failed, and doClear is
            // false if set-up failed or did not take ownership of the context.
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#listArtifactStatistics(UserSessionKey, ProjectKey, Filter)
     * @ejb.interface-method description="Returns individual ArtifactStatistic objects in the specified project."
     */
    public ArtifactStatisticList listArtifactStatistics(UserSessionKey aSessionKey,
                                                        ProjectKey aFolderPath, Filter aFilter) throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            // Same bracket as listTaskStatistics: this lookup failing goes straight to the outer
            // handlers.
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // A set-up failure other than a bad session key falls back to an unbracketed
                // query, and the finally block then skips clearing.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.listArtifactStatistics(aFolderPath, aFilter);
            }
            // Filter and project key are passed through unchanged; the bean adds no checks of its
            // own.
            return service.listArtifactStatistics(aFolderPath, aFilter);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#listDocumentStatistics(UserSessionKey, ProjectKey, Filter)
     * @ejb.interface-method description="Returns individual DocumentStatistic objects
     * in the specified project."
     */
    public DocumentStatisticList listDocumentStatistics(UserSessionKey aSessionKey,
                                                        ProjectKey aFolderPath, Filter aFilter) throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // As in the other list methods, only a bad session key stops the query here. Every
                // other set-up failure triggers the fallback.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.listDocumentStatistics(aFolderPath, aFilter);
            }
            // Result comes straight from the service, so its contents and laziness are set there.
            return service.listDocumentStatistics(aFolderPath, aFilter);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listDocumentStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // A failure in either the normal or the fallback query lands here and marks the
            // transaction rollback-only.
            smLogger.warn("RuntimeException in listDocumentStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#countDocumentDownload(UserSessionKey, ProjectPath)
     * @ejb.interface-method description="Increments the day download count for the specified project and document."
     */
    public void countDocumentDownload(UserSessionKey aSessionKey, ProjectPath aObjectPath)
        throws InvalidSessionKeyException {

        // Write path: unlike the list methods, it has no inner try, so any context set-up failure
        // aborts the call before the count is touched.
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            // Set the transaction context.
            coreService = ServiceUtil.getCoreService();
            // Runs before the increment so the count is always written under this session's
            // transaction context.
            doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            // Only the object path is passed on. The session key is used solely to set the context
            // above.
            service.countDocumentDownload(aObjectPath);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in countDocumentDownload", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Runtime failures, including those from context set-up, end with rollback-only, so a
            // half-done increment is not committed.
            smLogger.warn("RuntimeException in countDocumentDownload", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#listFrsStatistics(UserSessionKey, ProjectKey, Filter)
     * @ejb.interface-method description="Returns individual FrsStatistic objects
     * in the specified project."
     */
    public FrsStatisticList listFrsStatistics(UserSessionKey aSessionKey,
                                              ProjectKey aFolderPath, Filter aFilter)
        throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // Same fallback rule: a failure here, other than a bad session key, still lets the
                // FRS statistics be listed.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.listFrsStatistics(aFolderPath, aFilter);
            }
            // The folder key and filter pass through to the service untouched.
            return service.listFrsStatistics(aFolderPath, aFilter);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listFrsStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listFrsStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#countFrsDownload(UserSessionKey, ProjectPath)
     * @ejb.interface-method description="Increments the day download count for the specified project and file release object."
     */
    public void countFrsDownload(UserSessionKey aSessionKey, ProjectPath aObjectPath)
        throws InvalidSessionKeyException {

        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            // Set the transaction context.
            coreService = ServiceUtil.getCoreService();
            // No fallback here: a set-up failure propagates, so a download is never counted
            // without a context.
            doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            // Counting happens inside the bracket, and the finally block clears the context only
            // if this call set it.
            service.countFrsDownload(aObjectPath);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in countFrsDownload", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in countFrsDownload", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Reached on success and failure alike, so a context this call set never outlives it.
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#verifySfDotNetIntegration(UserSessionKey)
     * @ejb.interface-method description="Verifies that SF is
     * properly integrated with the source code repository."
     */
    public void verifySfDotNetIntegration(UserSessionKey aSessionKey)
        throws SfDotNetConfigurationException, InvalidSessionKeyException {

        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            // Set the transaction context.
            coreService = ServiceUtil.getCoreService();
            // Set-up failures propagate, because this method has no query fallback.
            doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            service.verifySfDotNetIntegration();
        }
        catch (SfDotNetConfigurationException e) {
            // The configuration exception is the checked failure this method declares. It is
            // logged at debug level and still dooms the transaction before it reaches the caller.
            smLogger.debug("Exception in verifySfDotNetIntegration", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path errors are handled as in the other methods, kept apart from the configuration
            // error above.
            smLogger.debug("Exception in verifySfDotNetIntegration", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Other runtime errors get a warning, rollback-only and a rethrow.
            smLogger.warn("RuntimeException in verifySfDotNetIntegration", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#listSiteStatistics(UserSessionKey)
     * @ejb.interface-method description="Returns individual SiteStatistic objects."
     */
    public SiteStatisticList listSiteStatistics(UserSessionKey aSessionKey) throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // Site statistics take no project key. The session key is used only to set the
                // context.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.listSiteStatistics();
            }
            // Reached when set-up succeeded. A fallback call with no context is made from the
            // catch above.
            return service.listSiteStatistics();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSiteStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listSiteStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#updateAllProjectStatistics(UserSessionKey, Map)
     * @ejb.interface-method description="Scans all Projects and updates the corresponding
     * ProjectStatistic objects with current project attributes."
     */
    public void updateAllProjectStatistics(UserSessionKey aSessionKey, Map aProjectPathsAndNames)
        throws InvalidSessionKeyException {

        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            // Set the transaction context.
            coreService = ServiceUtil.getCoreService();
            // Set-up must succeed before the bulk update runs, or the update is skipped.
            doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            // The map is handed on as received. Its keys and values are interpreted only by the
            // service.
            service.updateAllProjectStatistics(aProjectPathsAndNames);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in updateAllProjectStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in updateAllProjectStatistics", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#getProjectHits(UserSessionKey, ProjectKey, Date)
     * @ejb.interface-method description="Get the total number of hits for the given project on the specified date."
     */
    public long getProjectHits(UserSessionKey aSessionKey,
                               ProjectKey aProjectKey, Date aDate)
        throws InvalidSessionKeyException {

        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // A set-up failure other than a bad session key still returns a hit count, from a
                // query run without context.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.getProjectHits(aProjectKey, aDate);
            }
            // Returns the service's count for that project and date unchanged.
            return service.getProjectHits(aProjectKey, aDate);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectHits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectHits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#getProjectAdminHits(UserSessionKey, ProjectKey, Date)
     * @ejb.interface-method description="Get the total number of admin hits for the given project on the specified date."
     */
    public long getProjectAdminHits(UserSessionKey aSessionKey,
                                    ProjectKey aProjectKey, Date aDate)
        throws InvalidSessionKeyException {

        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // Same fallback as getProjectHits, so admin hits can still be read if setting the
                // context fails.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.getProjectAdminHits(aProjectKey, aDate);
            }
            // The date is passed as given; how it is reduced to a day is left to the service.
            return service.getProjectAdminHits(aProjectKey, aDate);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectAdminHits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectAdminHits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#getCachedProjectActivityMap(UserSessionKey)
     * @ejb.interface-method description="Get the cached project activity map."
     */
    public Map getCachedProjectActivityMap(UserSessionKey aSessionKey) throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            try {
                // Set the transaction context.
                coreService = ServiceUtil.getCoreService();
                // The cached map can still be read when context set-up fails, because of the
                // fallback.
                doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable th) {
                // Suppress exception and run the query anyway.
                return service.getCachedProjectActivityMap();
            }
            // The map instance comes from the service as is; this bean neither copies nor wraps
            // it.
            return service.getCachedProjectActivityMap();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getCachedProjectActivityMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getCachedProjectActivityMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @see Statistics#invalidateCachedProjectActivityMap(UserSessionKey)
     * @ejb.interface-method description="Invalidates
     * the project activity cache."
     */
    public void invalidateCachedProjectActivityMap(UserSessionKey aSessionKey) throws InvalidSessionKeyException {
        CoreService coreService = null;
        boolean doClear = false;
        try {
            StatisticsService service = (StatisticsService)
                ServiceManager.getService("StatisticsService");
            // Set the transaction context.
            coreService = ServiceUtil.getCoreService();
            // Invalidation needs a successful context set-up. Unlike the cached read above, there
            // is no fallback.
            doClear = coreService.checkAndSetTransactionContext(aSessionKey);
            // Discarding the cache here means the next getCachedProjectActivityMap call gets
            // whatever the service supplies after invalidation.
            service.invalidateCachedProjectActivityMap();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in invalidateCachedProjectActivityMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in invalidateCachedProjectActivityMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clearing in finally keeps the context from leaking to later work on this thread when
            // invalidation throws.
            if (coreService != null && doClear) {
                // Set back the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }
}
