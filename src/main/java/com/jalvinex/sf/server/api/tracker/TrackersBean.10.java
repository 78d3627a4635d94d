package com.jalvinex.sf.server.api.tracker;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session-bean facade over TrackerService. Each method binds the caller's session to the
 * transaction context and forwards the call without the session key. On any caught failure it
 * marks the container transaction rollback-only and rethrows the same exception object, so callers
 * see the service's own exception types.
 */
public abstract class TrackersBean implements SessionBean {

    /**
     * Every catch clause calls setRollbackOnly on this context, so it must be set before any
     * business method runs. If it is null, each failure becomes a NullPointerException thrown from
     * inside the catch, replacing the original exception.
     */
    private SessionContext mSessionContext;

    /**
     * Shared by all instances. Expected service exceptions are logged at debug and
     * RuntimeExceptions at warn, so only unexpected failures appear at the higher level.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);


    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#createNewArtifactWithRelation */
    public com.jalvinex.sf.server.services.tracker.ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.TrackerKey trackerKey, com.jalvinex.sf.server.types.PlanningFolderKey planningFolderKey,
                                                                                              java.lang.String title, java.lang.String description, java.lang.String group, java.lang.String category, java.lang.String status, java.lang.String customer, int priority,
                                                                                              int estimatedHours, int remainingHours, boolean isAutosumming, int numPoints, java.lang.String assignedToUsername, com.jalvinex.sf.server.types.ReleaseKey releaseKey, com.jalvinex.sf.server.types.ValueMap variableLengthFields,
                                                                                              com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachFileDOs, com.jalvinex.sf.server.types.ArtifactKey relatedArtifactKey, java.lang.String relationshipType, java.lang.String comment)
            throws com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.server.services.field.TransitionViolationException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.tracker.DependencyViolationException, com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException, com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException {

        // Starts false so that if getCoreService or checkAndSetTransactionContext throws, the
        // finally block does not clear a context this call never set.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Looked up by name on every call. If the service registered under this name is not a
            // TrackerService, the cast throws ClassCastException, which the RuntimeException
            // clause below logs and rolls back.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // A false result means this call must not clear the context. The finally block then
            // leaves whatever context is bound untouched.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // The return value is computed before the finally block runs, so the context stays
            // bound for the whole service call and is cleared only afterwards.
            return trackerService.createNewArtifactWithRelation(trackerKey, planningFolderKey, title, description, group, category, status, customer, priority, estimatedHours, remainingHours, isAutosumming, numPoints, assignedToUsername, releaseKey, variableLengthFields, attachFileDOs, relatedArtifactKey, relationshipType, comment);

        } catch (com.jalvinex.sf.server.services.field.FieldException fe) {
            smLogger.debug("Exception in createNewArtifactWithRelation", fe);
            // Under EJB rules, application exceptions like this one do not roll back the container
            // transaction by themselves. Rollback is therefore marked explicitly before
            // rethrowing, so nothing the service wrote in this transaction commits.
            mSessionContext.setRollbackOnly();
            throw fe;
        } catch (com.jalvinex.sf.server.services.user.InvalidUsernameException ine) {
            smLogger.debug("Exception in createNewArtifactWithRelation", ine);
            mSessionContext.setRollbackOnly();
            throw ine;
        } catch (com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException afre) {
            smLogger.debug("Exception in createNewArtifactWithRelation", afre);
            mSessionContext.setRollbackOnly();
            throw afre;
        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createNewArtifactWithRelation", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.field.FieldValueLengthException fvle) {
            smLogger.debug("Exception in createNewArtifactWithRelation", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        } catch (com.jalvinex.sf.server.services.field.InvalidFieldValueException ifve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", ifve);
            mSessionContext.setRollbackOnly();
            throw ifve;
        } catch (com.jalvinex.sf.server.services.field.TransitionViolationException tve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", tve);
            mSessionContext.setRollbackOnly();
            throw tve;
        } catch (com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in createNewArtifactWithRelation", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (com.jalvinex.sf.server.services.tracker.DependencyViolationException dve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", dve);
            mSessionContext.setRollbackOnly();
            throw dve;
        } catch (com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException pfrve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", pfrve);
            mSessionContext.setRollbackOnly();
            throw pfrve;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // InvalidPathException is rethrown without being declared in the throws clause, so it
            // is unchecked. It sits ahead of the RuntimeException clause so that it is logged at
            // debug rather than warn.
            smLogger.debug("Exception in createNewArtifactWithRelation", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Any other unchecked failure is logged at warn, marked rollback-only and rethrown
            // unchanged.
            smLogger.warn("RuntimeException in createNewArtifactWithRelation", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            // Clears only a context this call bound. The coreService check also covers a failure
            // in getCoreService, where contextSet is still false.
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#getArtifactSearchFilters */
    public com.jalvinex.sf.common.filter.Filter getArtifactSearchFilters(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.SearchOrFilterKey searchIdOnly)
            throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.search.SearchException, InvalidSessionKeyException {

        // This is a read-only lookup, but a NoSuchObjectException or SearchException still marks
        // the whole transaction rollback-only. If the transaction is shared with the caller, the
        // caller can no longer commit it after catching the exception.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            return trackerService.getArtifactSearchFilters(searchIdOnly);

        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getArtifactSearchFilters", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.search.SearchException se) {
            smLogger.debug("Exception in getArtifactSearchFilters", se);
            mSessionContext.setRollbackOnly();
            throw se;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in getArtifactSearchFilters", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getArtifactSearchFilters", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#calculateEffortFields */
    public int[] calculateEffortFields(UserSessionKey userSessionKey, boolean isParallelTasks, com.jalvinex.sf.server.types.ProjectKey projectKey, com.jalvinex.sf.server.types.ArtifactKey artifactKey) throws InvalidSessionKeyException {

        // Declares only InvalidSessionKeyException, so anything else the service throws here must
        // be unchecked and lands in the two clauses below. The int array comes back from the
        // service unchanged; its length and element order are whatever the service returns.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            return trackerService.calculateEffortFields(isParallelTasks, projectKey, artifactKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in calculateEffortFields", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in calculateEffortFields", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#calculateEffortFields */
    public int[] calculateEffortFields(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ProjectKey releaseKey, com.jalvinex.sf.server.types.ArtifactKey changeSpaceKey) throws InvalidSessionKeyException {

        // Parameter types, not names, select the service overload. Here releaseKey is typed
        // ProjectKey and changeSpaceKey is typed ArtifactKey, and both are passed in that order to
        // the two-argument service method.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            return trackerService.calculateEffortFields(releaseKey, changeSpaceKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in calculateEffortFields", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in calculateEffortFields", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#listArtifactsWithAutosummingOn */
    public java.util.List listArtifactsWithAutosummingOn(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.FolderKey folderKey) throws InvalidSessionKeyException {

        // The raw List is returned straight from the service, with no copying or filtering in this
        // layer.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            return trackerService.listArtifactsWithAutosummingOn(folderKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in listArtifactsWithAutosummingOn", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listArtifactsWithAutosummingOn", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#setArtifactRank */
    public void setArtifactRank(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ArtifactKey artifactKeyToRank, com.jalvinex.sf.server.types.ArtifactKey artifactKeyBefore, com.jalvinex.sf.server.types.ArtifactKey artifactKeyAfter, com.jalvinex.sf.server.types.PlanningFolderKey planningFolderKey)
            throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.tracker.InvalidRankException, InvalidSessionKeyException {

        // Returns nothing, so success is signalled only by the absence of an exception. An
        // InvalidRankException or NoSuchObjectException marks the transaction rollback-only, so no
        // partial reordering from this call commits.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The before and after keys are forwarded in the same positions. Swapping them
            // compiles, because both are ArtifactKey, but it asks the service for the opposite
            // placement.
            trackerService.setArtifactRank(artifactKeyToRank, artifactKeyBefore, artifactKeyAfter, planningFolderKey);

        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setArtifactRank", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.tracker.InvalidRankException ire) {
            smLogger.debug("Exception in setArtifactRank", ire);
            mSessionContext.setRollbackOnly();
            throw ire;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in setArtifactRank", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setArtifactRank", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#triggerMassUpdateArtifactsEvent(com.jalvinex.sf.server.services.tracker.TrackerDO, com.jalvinex.sf.server.services.tracker.ArtifactDO[], java.util.Map, java.lang.String)
    */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, TrackerDO sourceTracker, ArtifactDO[] updateArtifacts, Map fieldMap, String eventType) throws InvalidSessionKeyException {
        // Only InvalidPathException and RuntimeExceptions are caught, so this event trigger has no
        // checked service failures to pass on.
        boolean contextSet = false;
        CoreService coreService = null;
        try {
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.triggerMassUpdateArtifactsEvent(sourceTracker, updateArtifacts, fieldMap, eventType);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in triggerMassUpdateArtifactsEvent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in triggerMassUpdateArtifactsEvent", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#triggerMassUpdateArtifactsEvent(com.jalvinex.sf.server.services.planning.PlanningFolderDO, com.jalvinex.sf.server.services.planning.PlanningFolderDO, com.jalvinex.sf.server.services.tracker.ArtifactDO[], java.util.Map, java.lang.String)
    */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, PlanningFolderDO sourcePlanningFolder, PlanningFolderDO destPlanningFolder, ArtifactDO[] updateArtifacts, Map fieldMap, String eventType) throws InvalidSessionKeyException {
        // Overload taking source and destination planning folders instead of a tracker. The
        // PlanningFolderDO parameter types pick the matching service overload.
        boolean contextSet = false;
        CoreService coreService = null;
        try {
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.triggerMassUpdateArtifactsEvent(sourcePlanningFolder, destPlanningFolder, updateArtifacts, fieldMap, eventType);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in triggerMassUpdateArtifactsEvent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in triggerMassUpdateArtifactsEvent", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#listChildrenArtifacts */
    public com.jalvinex.sf.server.services.tracker.ArtifactDetailList listChildrenArtifacts(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ProjectKey currentProjectKey, com.jalvinex.sf.server.types.ArtifactKey parentArtifactKey, Set selectedColumns, boolean sortByRank, com.jalvinex.sf.server.types.FolderKey orderByFolderKey, boolean planningFolderPlanning, boolean includeClosedAndVerifiedChildren)
            throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException {

        // The column set and all flags are forwarded unchanged. Sorting, ordering by folder and
        // whether closed or verified children are included are all decided by the service.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            return trackerService.listChildrenArtifacts(currentProjectKey, parentArtifactKey, selectedColumns, sortByRank, orderByFolderKey, planningFolderPlanning, includeClosedAndVerifiedChildren);

        } catch (com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException rpde) {
            // A permission failure on a listing call still marks the transaction rollback-only,
            // the same as a failed write.
            smLogger.debug("Exception in listChildrenArtifacts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (com.jalvinex.sf.server.services.search.SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listChildrenArtifacts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            smLogger.debug("Exception in listChildrenArtifacts", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            smLogger.debug("Exception in listChildrenArtifacts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listChildrenArtifacts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#setTrackerUnitToBaseUnitBasedOnCurrentUnit(com.jalvinex.sf.server.types.TrackerUnitKey)
    */
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey currentTrackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException, InvalidSessionKeyException {
        // FinderException is the standard checked EJB finder failure. Like the service's own
        // exceptions, it is marked rollback-only and rethrown unchanged.
        boolean contextSet = false;
        CoreService coreService = null;
        try {
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.setTrackerUnitToBaseUnitBasedOnCurrentUnit(currentTrackerUnitKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningToolFieldMissingException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FinderException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setTrackerUnitToBaseUnitBasedOnCurrentUnit", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#moveAndRankArtifact(com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.PlanningFolderKey)
    */
    public void moveAndRankArtifact(UserSessionKey userSessionKey, ArtifactKey artfKeyToRank, ArtifactKey artfKeyBefore, ArtifactKey artfKeyAfter, PlanningFolderKey planningFolderTo) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // The move and the rank are a single service call inside one transaction. Any of the
        // listed checked failures marks that transaction rollback-only, so nothing this call wrote
        // commits.
        boolean contextSet = false;
        CoreService coreService = null;
        try {
            // Uses the imported ServiceManager, while the other methods use the fully qualified
            // name. Both refer to the same class, so the lookup is identical.
            TrackerService trackerService = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The target folder is passed last, after the two neighbour keys, matching the order
            // in the service signature.
            trackerService.moveAndRankArtifact(artfKeyToRank, artfKeyBefore, artfKeyAfter, planningFolderTo);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidRankException e) {
            // A rank that cannot be placed between the given neighbours rolls back the move as
            // well, because both happen in the same transaction.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in moveAndRankArtifact", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in moveAndRankArtifact", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            // Reached on success and on every rethrow, so the context binding never outlives the
            // call that set it.
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
