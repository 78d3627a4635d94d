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
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Set;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless facade over TrackerService. Every method follows the same pattern: bind a transaction
 * context for the session, delegate to the service, and on a listed failure log it, mark the
 * container transaction rollback-only and rethrow. The context is then unbound only if this call
 * bound it.
 */
public abstract class TrackersBean implements SessionBean
{

    /**
     * Used here only to mark the current container transaction rollback-only before an exception
     * is rethrown.
     */
    private SessionContext mSessionContext;

    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * Gets the detailed list of artifacts for the given PlanningFolder in tree view format
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    boolean addRankInfo)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException, InvalidSessionKeyException
    {
        // Declared outside the try so the finally block can see them. With false and null as
        // starting values, the finally block does nothing if setup fails before a context is
        // bound.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            // Looked up outside the inner try, so a runtime failure here reaches the outer
            // RuntimeException handler. coreService is still null then, so nothing is cleared.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            // Binding the context is best effort. Any Throwable other than
            // InvalidSessionKeyException is dropped, including Errors, and the listing still runs.
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // A bad session is the only setup failure that stops the call. It is thrown as is,
                // with no logging and no setRollbackOnly, since no outer handler names this type.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Runs whether or not a context was bound, so the service must cope with either state.
            return service.listArtifactsInPlanningFolderTreeView(planningFolderKey, addRankInfo);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            // Rollback is marked before rethrowing. The container then will not commit work done
            // in this transaction even if the caller handles the exception.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a context this call reported binding. A false return, or a setup
            // failure, leaves any existing context alone, so an outer caller's context is not
            // removed.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Gets the detailed list of artifacts for the given PlanningFolder in tree view format
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    Set selectedColumns, boolean addRankInfo)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException, InvalidSessionKeyException
    {
        // Same wrapper as the overload above. The only difference is that selectedColumns is
        // passed through unchanged.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // selectedColumns is handed on as given. An empty or null set is not checked here.
            return service.listArtifactsInPlanningFolderTreeView(planningFolderKey, selectedColumns, addRankInfo);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Same setup and cleanup pattern as the planning folder listings.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // All filter and column arguments go to the service untouched. This bean does no
            // validation.
            return service.listArtifactsDetailed(
                    trackerKey, filters, selectedColumns, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            // Handler order differs from the planning folder methods, but the behaviour of each
            // handler is identical, so the order does not matter among these unrelated checked
            // types.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Tracker listing that also forwards enableNestLoopFlag. Apart from that extra argument it
     * behaves exactly like the overload above.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns,
                                                    boolean enableNestLoopFlag, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Argument order here is trackerKey, filters, selectedColumns, enableNestLoopFlag,
            // retreiveTrackerSpecificInfo. The two booleans are adjacent and must not be swapped.
            return service.listArtifactsDetailed(trackerKey, filters, selectedColumns, enableNestLoopFlag, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Tracker listing with a row limit. The limit is forwarded without a range check, so zero or
     * negative values reach the service as given.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // The limit is passed before retreiveTrackerSpecificInfo, matching the service
            // overload's order.
            return service.listArtifactsDetailed(trackerKey, filters, selectedColumns, limit, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Arranged variant. It returns ArtifactDetailArrangedList and takes no column selection,
        // but uses the same context and rollback handling.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }

            // Only trackerKey and filters are forwarded. Column choice is left to the service's
            // own overload.
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Arranged variant that also forwards selectedColumns unchanged.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters, selectedColumns);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException {
        // Arranged variant with a row limit. The limit is forwarded without a range check.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // With an int third argument this resolves to the limit overload of the service, not
            // the selectedColumns one.
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters, limit);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Lists all artifacts for a given Project.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException
    {
        // Project-wide listing. The recursive flag is forwarded as given to choose the scope of
        // the search.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Argument order is projectKey, filters, recursive, selectedColumns, which differs
            // from the tracker overloads where selectedColumns follows filters directly.
            return service.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-wide listing that also forwards enableNestLoopFlag as the last argument. Handling is
     * the same as the overload above.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // enableNestLoopFlag comes after selectedColumns here, while in the tracker overload
            // it comes before retreiveTrackerSpecificInfo. Keep each call matched to its own
            // service signature.
            return service.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns, enableNestLoopFlag);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


}
