package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;
import java.util.Set;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

// Session bean for tracker and artifact listing. Each method sets a transaction context
// through the core service, delegates the call to the tracker service, and marks the
// session for rollback on failure.
public abstract class TrackersBean implements SessionBean
{
    /**
     * Container session context. Every failure path calls setRollbackOnly on it, so it must be set
     * before any business method runs.
     */
    private SessionContext mSessionContext;

    /**
     * A single logger is shared by all instances. Expected checked failures are logged at debug
     * level and runtime failures at warn level.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * Lists the trackers of a project. All methods in this bean follow the same sequence: look up
     * the service, bind the session's transaction context, delegate, then clear the context in the
     * finally block.
     */
    public TrackerList listTrackers(UserSessionKey sessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Starts as false so the finally block clears nothing when the session step fails or is
        // skipped.
        boolean transactionContextSet = false;
        // Stays null when the core service lookup throws. The finally block relies on this to skip
        // clearing.
        CoreService coreService = null;

        try
        {
            // The lookup runs before the session check. If it fails with a RuntimeException or a
            // ClassCastException from the cast, the transaction is marked for rollback, and
            // nothing is cleared because coreService is still null.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                // Only a true result obliges this call to clear the context afterwards. A false
                // result leaves the context as it was.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only an invalid session key stops the call here. Any other failure while binding
                // the context is swallowed, and the delegate call still runs without a bound
                // context.
                if (t instanceof InvalidSessionKeyException)
                {
                    // This exception is rethrown unchanged. None of the outer catch clauses names
                    // this type.
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // This runs even when no transaction context was set, because the block above ignores
            // binding failures.
            return service.listTrackers(projectKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            // This is logged at debug level because it is an expected outcome. The rollback is
            // marked explicitly because the container does not roll back on its own for a checked
            // application exception.
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // InvalidPathException is not in the throws clause, yet it is rethrown, so it must be
            // unchecked. Its clause has to stay ahead of the RuntimeException clause, or it would
            // be unreachable and would not compile. In this position it is logged at debug level
            // rather than warn.
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Any other unchecked failure is logged at warn level and rethrown after marking
            // rollback.
            smLogger.warn("RuntimeException in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Both checks are needed. coreService is null when the lookup failed, and the flag is
            // false when this call did not bind the context.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a list of trackers along with summary metrics for each tracker.
     *
     * @param sessionKey User Session key
     * @param projectKey The key of the project containing the trackers
     * @return The set of tracker summaries with the associated metrics
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey,
                                                 ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Same sequence as listTrackers, for the summaries of every tracker in a project.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The project key is passed through unchanged. An unknown project surfaces as
            // NoSuchObjectException and is rolled back below.
            return service.listTrackerSummary(projectKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the tracker summary with the associated metrics for the given tracker.
     *
     * @param sessionKey The user session key
     * @param trackerKey The key of the tracker
     * @return The tracker summaries with the associated metrics
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey,
                                                 TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Same sequence as listTrackers, but scoped to a single tracker. The result is still a
        // list type.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The tracker key is passed through unchanged. A missing tracker surfaces as
            // NoSuchObjectException.
            return service.listTrackerSummary(trackerKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the artifacts of one tracker. The filter is applied by the service, which is why
     * SearchQuerySyntaxException is caught in addition to the usual types.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters are passed through as given. This bean does not inspect or check them
            // for null.
            return service.listArtifacts(trackerKey, filters);
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A bad filter query is an expected failure, so it is logged at debug level and rolled
            // back like the other checked failures.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same as the previous overload, plus a result cap. maxResults is forwarded without any range
     * check, so the meaning of zero or negative values is left to the service.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, int maxResults)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters and the cap are both passed through unchanged.
            return service.listArtifacts(trackerKey, filters, maxResults);
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Utility method that determines if a particular string of text matches a given validation expression.
     *
     * @param sessionKey        SourceForge session key
     * @param validationPattern The pattern text to use for validation (e.g., '[A-Za-z0-9\\-_]*')
     * @param textToCheck       The text to check for validity using the above validation pattern
     * @return True if the text matches the validation pattern; otherwise false.
     */
    public boolean isValidText(UserSessionKey sessionKey,
                               String validationPattern,
                               String textToCheck)
            throws InvalidSessionKeyException
    {
        // Checks text against a validation pattern. Only the session exception is declared, so
        // only the unchecked clauses are needed below. The transaction context is still bound,
        // even though the call reads no tracker data shown here.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // Both strings go straight to the service. This method adds no null or empty handling
            // of its own.
            return service.isValidText(validationPattern, textToCheck);
        }
        catch (InvalidPathException e)
        {
            // Kept ahead of the RuntimeException clause for the same reason as in listTrackers.
            smLogger.debug("Exception in " + "isValidText", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // An invalid pattern that fails as an unchecked exception ends up here. It is logged
            // at warn level, and the transaction is marked for rollback.
            smLogger.warn("RuntimeException in " + "isValidText", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the artifacts of a whole project. recursive and addPlanningFolderTitle are forwarded
     * unchanged. This bean does not interpret them.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, ProjectKey key, Filter filters, boolean recursive, boolean addPlanningFolderTitle)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters may be rejected by the service, which surfaces as
            // SearchQuerySyntaxException.
            return service.listArtifacts(key, filters, recursive, addPlanningFolderTitle);
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-scoped listing with a result cap. maxResults is forwarded without a range check.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey key,
                                      Filter filters,
                                      boolean recursive,
                                      int maxResults)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // This overload takes no planning folder title flag. Any such choice is made by the
            // service.
            return service.listArtifacts(key, filters, recursive, maxResults);
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifact details for one planning folder. Only the columns in selectedColumns are
     * requested. The set is raw and is passed through without checking its element types.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            Filter filter,
                                                            boolean pfTitleFullPath)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // pfTitleFullPath is forwarded unchanged. This bean does not interpret it.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, filter, pfTitleFullPath);
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @param sessionKey        User Session Key
     * @param planningFolderKey The key of the planning folder from which to return artifact information
     * @param filter            The filter to use to refine the results
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            Filter filter,
                                                            boolean rbacRequired,
                                                            boolean recursive,
                                                            boolean pfTitleFullPath,
                                                            boolean addRankInfo)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Planning folder listing with extra switches. rbacRequired is only forwarded: this bean
        // performs no permission check itself, and RBACPermissionDeniedException can only come
        // from the service or the session step.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // All four flags are passed in the order the service expects. Swapping same-typed
            // boolean arguments would still compile, so keep the order aligned with the service
            // signature.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, filter, rbacRequired, recursive, pfTitleFullPath, addRankInfo);
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            boolean addRankInfo,
                                                            boolean includeDependenciesFromSubFolders,
                                                            boolean includeClosedArtifacts)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Planning folder listing without a filter. SearchQuerySyntaxException is still declared
        // and caught, so the failure handling matches the other overloads.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The three boolean flags share a type, so only their position tells them apart. The
            // order must match the service parameters.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, addRankInfo, includeDependenciesFromSubFolders, includeClosedArtifacts);
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifact details across several planning folders, addressed by path under projectPath.
     * The path list and the column set are raw collections, forwarded without checks for null or
     * empty input.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey sessionKey,
                                                                ProjectPath projectPath,
                                                                List planningFolderPathList,
                                                                Set selectedColumns,
                                                                Filter filter,
                                                                int maxResults)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // A malformed or unknown path can surface as InvalidPathException or
            // NoSuchObjectException. Both are logged at debug level and rolled back below.
            return service.listArtifactsInPlanningFolderList(projectPath, planningFolderPathList, selectedColumns, filter, maxResults);
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Same cleanup rule as in every method here. A context that this call did not set is
            // never cleared.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

}
