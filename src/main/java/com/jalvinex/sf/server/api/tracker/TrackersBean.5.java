package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Set;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The implementation of the Trackers session bean.
 */
public abstract class TrackersBean implements SessionBean {

    private SessionContext mSessionContext;

    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

	/**
	 * This method lists all artifacts with the specified fields and rows matching the
	 * specified filters.
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws RBACPermissionDeniedException Exception
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag,
            boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException {

        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns,
                        enableNestLoopFlag, retreiveTrackerSpecificInfo);
            }

            return trackerService.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns,
                    enableNestLoopFlag, retreiveTrackerSpecificInfo);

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
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
    }

	/**
	 * This method lists all artifacts with the specified fields and rows matching the
	 * specified filters.
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws RBACPermissionDeniedException Exception
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
	public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey,
			Filter filters, boolean recursive, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException {

        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.listArtifactsDetailed(projectKey, filters, recursive,
                        selectedColumns, limit, retreiveTrackerSpecificInfo);
            }

            return trackerService.listArtifactsDetailed(projectKey, filters, recursive,
                    selectedColumns, limit, retreiveTrackerSpecificInfo);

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
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * List artifacts assigned to the user that are in the project
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws NoSuchObjectException Exception
	 * @throws RBACPermissionDeniedException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactList listMyAssignedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filter, int numRows, boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException {

        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.listMyAssignedArtifacts(projectKey, filter, numRows,
                        retreiveTrackerSpecificInfo);
            }

            return trackerService.listMyAssignedArtifacts(projectKey, filter, numRows, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * List artifacts submitted by the user that are in the project
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws NoSuchObjectException Exception
	 * @throws RBACPermissionDeniedException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactList listMyCreatedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filters, int numRows, boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.listMyCreatedArtifacts(projectKey, filters, numRows,
                        retreiveTrackerSpecificInfo);
            }

            return trackerService.listMyCreatedArtifacts(projectKey, filters, numRows, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Given a tracker key, this method returns the project members and the
	 * artifact assignees of the tracker.
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey sessionKey,
            TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.getProjectMembersAndArtifactAssignees(trackerKey);
            }

            return trackerService.getProjectMembersAndArtifactAssignees(trackerKey);

        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Creates a folder in the given project area with the set of parameters given.
	 * @return  the value object of the new folder
	 * @exception ObjectAlreadyExistsException 
     *              If a folder in the same project area with same name exists
	 * @exception InvalidNameException
	 *              If the folder name or folder title consists of restricted characters
	 * @exception NoSuchObjectException
	 *              If the project key does not refer to any object in the database
	 */
    public TrackerDO createTrackerFolder(UserSessionKey sessionKey, ProjectKey projectKey,
            String folderName, String folderTitle, String folderDescription, String icon,
            TrackerUnitKey trackerUnitId)
            throws ObjectAlreadyExistsException, InvalidNameException,
            NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.createTrackerFolder(projectKey, folderName, folderTitle,
                        folderDescription, icon, trackerUnitId);
            }

            return trackerService.createTrackerFolder(projectKey, folderName, folderTitle,
                    folderDescription, icon, trackerUnitId);

        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Retrieves the value object of the given key.
	 * @return The value object representing the tracker
	 * @exception NoSuchObjectException
	 *            If the tracker key does not refer to any object in the database
	 */
    public TrackerDO getTrackerData(UserSessionKey sessionKey, TrackerKey trackerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                return trackerService.getTrackerData(trackerId);
            }

            return trackerService.getTrackerData(trackerId);

        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Persists the tracker fields of the given value object.
	 * @param trackerData  Value object containing the tracker fields
	 * @exception VersionMismatchException
	 *            If trackerData refers to an out-of-date object
	 * @exception NoSuchObjectException
	 *            If the tracker key does not refer to any object in the database
	 */
    public void setTrackerData(UserSessionKey sessionKey, TrackerDO trackerData)
            throws VersionMismatchException, NoSuchObjectException,
            InvalidUsernameException, PlanningToolFieldMissingException,
            InvalidSessionKeyException {
        TrackerService trackerService = null;
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } finally {
                trackerService.setTrackerData(trackerData);
            }
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningToolFieldMissingException e) {
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Deletes the given tracker
	 * @param trackerKey  Key of the tracker to be deleted
	 * @exception NoSuchObjectException 
	 *            If the tracker key does not refer to any object in the database
	 */
    public void deleteTracker(UserSessionKey sessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        TrackerService trackerService = null;
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } finally {
                trackerService.deleteTracker(trackerKey);
            }

        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Given an ordered set of tracker keys belonging to a given project, this method will
     * change the display order of the trackers to match the given ordering.
     * @param projectKey         A project key to which the set of trackers belong
	 * @param trackerKeys        The ordered set of tracker keys
     */
    public void setTrackerDisplayOrder(UserSessionKey sessionKey, ProjectKey projectKey,
            TrackerKey[] trackerKeys) throws InvalidSessionKeyException {
        TrackerService trackerService = null;
        CoreService coreService = null;
        boolean transactionContextCleared = false;

        try {
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } finally {
                trackerService.setTrackerDisplayOrder(projectKey, trackerKeys);
            }

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setTrackerDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setTrackerDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
    }

}
