package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;
import java.util.List;
import java.util.Map;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean for tracker operations. The tracker query and unit methods
 * obtain the tracker service, set the transaction context for the caller's
 * session, delegate the call, and roll back on failure.
 */
public abstract class TrackersBean implements SessionBean {
    /**
     * The container's context for this bean. Every catch block calls setRollbackOnly on it, so it
     * must be set before any business method runs.
     */
    private javax.ejb.SessionContext mSessionContext;

    /**
     * One logger shared by all instances. Expected service failures are logged at debug and
     * unexpected runtime failures at warn, so only the latter show up at normal log levels.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * Retrieves the keys of the child artifacts of the artifact given by param.
     *
     * @param key   The artifact's unique key
     * @return Child artifact keys
     * @exception NoSuchObjectException The parent artifact was not found
     */
    public ArtifactKey[] getArtifactChildKeys(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        // Records whether this call installed the transaction context. It starts false so that, if
        // anything throws before checkAndSetTransactionContext returns, the finally block leaves
        // the context alone.
        boolean transactionContextSet = false;
        // Declared outside the try so the finally block can reach it. It stays null if either
        // service lookup throws, and the null check in the finally block then skips clearing.
        CoreService coreService = null;        
        try {
            // The tracker service is looked up before the session is checked. A failed lookup or
            // cast (a ClassCastException is a RuntimeException) is logged, rolled back and
            // rethrown, with no context to clear.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // InvalidSessionKeyException from this step is not caught below. It leaves the method
            // with no log entry and no setRollbackOnly. Because the assignment never completes,
            // the flag stays false and nothing is cleared.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The service call finishes before the finally block runs. The context is therefore
            // cleared after the result is in hand but before it reaches the caller.
            return
                trackerService.getArtifactChildKeys(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactChildKeys", e);
            // Under EJB rules a checked exception does not roll back the container transaction by
            // itself. The transaction is marked rollback-only here, and the original exception is
            // rethrown unchanged so callers still see its type.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactChildKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getArtifactChildKeys", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            // Only a context this call reported setting is cleared, so a context it did not set is
            // left in place. Both checks are needed: coreService is null when a lookup fails, and
            // the flag is false when the session check throws or returns false.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the key of the parent artifact of the artifact given by param. Some artifacts do
     * not have parents, so the key may be null
     *
     * @param key   The artifact's unique key
     * @return The artifact's parent key
     * @exception NoSuchObjectException The artifact was not found
     */
    public ArtifactKey getArtifactParentKey(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        // Same pattern as getArtifactChildKeys. The flag ensures the finally block clears only a
        // context set by this call.
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null key means the artifact has no parent. It is returned as is and causes no
            // rollback.
            return
                trackerService.getArtifactParentKey(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactParentKey", e);
            // This is a lookup, but a failure still marks the current transaction rollback-only.
            // Any other work already done in the same transaction is discarded along with it.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactParentKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getArtifactParentKey", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the parent artifact of the artifact given by param. Some artifacts do
     * not have parents, so the parent may be null
     *
     * @param key   The artifact's unique key
     * @return The artifact's parent
     * @exception NoSuchObjectException The artifact was not found
     */
    public ArtifactDO getArtifactParent(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null result means there is no parent and is passed straight back. Only thrown
            // exceptions mark the transaction for rollback.
            return
                trackerService.getArtifactParent(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactParent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactParent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getArtifactParent", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the dependency list for the artifact's parents.
     *
     * @param key                       The child artifact's unique key
     * @param populateTrackerIconData   indicates whether to populate the tracker icon data column
     * @return ArtifactDependencyList   object contain the dependency list
     * @exception NoSuchObjectException             The child artifact was not found
     * @exception NoSuchRelationshipException       There is no parent relationship
     */
    public ArtifactDependencyList getParentDependencyList(
            UserSessionKey sessionKey,
            ArtifactKey key,
            boolean populateTrackerIconData)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // Same set-and-clear pattern. This method adds a catch for NoSuchRelationshipException.
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return
                trackerService.getParentDependencyList(key, populateTrackerIconData);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // NoSuchRelationshipException is handled exactly like NoSuchObjectException: debug
            // log, rollback, rethrow unchanged.
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getParentDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the dependency list for the artifact's children.
     *
     * @param key the parent artifact's unique key
     * @return ArtifactDependencyList   object contain the dependency list
     * @param populateTrackerIconData   indicates whether to populate the tracker icon data column
     * @param populateEffortData        indicates whether to populate effort information
     * @exception NoSuchObjectException             The parent artifact was not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public ArtifactDependencyList getChildDependencyList(
            UserSessionKey sessionKey,
            ArtifactKey key,
            boolean populateTrackerIconData,
            boolean populateEffortData)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Both flags are passed through unchanged. They only select which extra data the
            // service fills in, and the transaction handling is the same either way.
            return
                trackerService.getChildDependencyList(key, populateTrackerIconData, populateEffortData);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getChildDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts' parents.
     *
     * @param artifactKeys  list of artifact keys
     * @return ArtifactDependencyList   object contain the simple dependency list
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no parent relationship
     */
    public ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey sessionKey, List artifactKeys)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // The raw artifactKeys list is handed over without a null, empty or element-type
            // check. The service alone decides how such input behaves.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return
                trackerService.listSimpleParentDependencyList(artifactKeys);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in listSimpleParentDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts' children.
     *
     * @param artifactKeys  list of artifact keys
     * @return Map containing the simple dependencies
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public Map listSimpleChildDependencyMap(UserSessionKey sessionKey, List artifactKeys, boolean traverseSubProjects, boolean traverseClosedArtifacts)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // This overload takes artifact keys. The overload below takes a project id and
            // planning folder instead. Both log under the same name, so log entries do not show
            // which overload failed.
            return
                trackerService.listSimpleChildDependencyMap(artifactKeys, traverseSubProjects, traverseClosedArtifacts);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in listSimpleChildDependencyMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts in a plan beneath a given planning folder.
     *
     * @param projectId                      Project unique identifier
     * @param planningFolderPath             Planning folder path
     * @param traverseSubFolders             Should sub-planning folders be traversed
     * @param traverseClosedArtifacts        Should dependencies between closed planned artifacts be traversed
     * @return Map containing the simple dependencies
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public Map listSimpleChildDependencyMap(
            UserSessionKey sessionKey,
            String projectId,
            FolderPath planningFolderPath,
            boolean traverseSubFolders,
            boolean traverseClosedArtifacts)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The project id is a plain String passed through unparsed. A bad id or folder
            // surfaces only as one of the exceptions caught below.
            return
                trackerService.listSimpleChildDependencyMap(projectId, planningFolderPath, traverseSubFolders, traverseClosedArtifacts);
        }
        catch (NoSuchObjectException e) {
            // Same log text as the list-based overload, so the stack trace is the only way to tell
            // the two apart.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in listSimpleChildDependencyMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Calculate the number of dependency relationships
     *
     * @param key   The artifact's unique key
     * @return The dependency count
     */
    public int getDependencyCount(UserSessionKey sessionKey, ArtifactKey key)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The count is returned directly. Failures arrive as exceptions, never as a special
            // count value.
            return
                trackerService.getDependencyCount(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getDependencyCount", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Return a Map of the artifact's userIds mapped to their full names.
     *
     * @param artifactKey   The artifact's unique key
     * @return A Map containing the mappings
     */
    public Map getArtifactUserIdToFullnameMap(UserSessionKey sessionKey, ArtifactKey artifactKey)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The map comes straight from the service. This method neither copies nor filters it.
            return
                trackerService.getArtifactUserIdToFullnameMap(artifactKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getArtifactUserIdToFullnameMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Return a Map of the userIds in the given values mapped to their full names.
     *
     * @param props   Field values holding the userIds
     * @return A Map containing the mappings
     */
    public Map getUserIdToFullnameMap(UserSessionKey sessionKey, ValueMap props)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // props is passed through unchanged. Whether entries without a user id are skipped is
            // decided by the service.
            return
                trackerService.getUserIdToFullnameMap(props);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getUserIdToFullnameMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Adds an additional unit to a given unit-system
     *
     * @param name Unit name
     * @param trackerId Tracker unit key
     * @param multiplier Multiplier
     * @return Newly created unit
     * @exception NoSuchObjectException            The tracker or one of the distance units
     *                                            was not found
     * @exception UnitMultiplierExceededException  Unreachable multiplier was specified
     * @exception InvalidUnitNameException         Invalid unit name was specified
     */
    public TrackerUnitDO createNewUnit(UserSessionKey sessionKey, String name, TrackerUnitKey trackerId, int multiplier)
            throws
                    NoSuchObjectException,
                    UnitMultiplierExceededException,
                    InvalidUnitNameException, InvalidSessionKeyException {
        // Unlike the queries above, this method writes data. setRollbackOnly in the catch blocks
        // below is what keeps a failed create from being committed.
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // multiplier is passed through without a range check here. A value the service rejects
            // comes back as UnitMultiplierExceededException, which rolls the transaction back.
            return
                trackerService.createNewUnit(name, trackerId, multiplier);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createNewUnit", e);
            // Each checked failure of the create is rolled back the same way, so no half-created
            // unit remains in this transaction.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnitMultiplierExceededException e) {
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUnitNameException e) {
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in createNewUnit", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Updates a TrackerUnit's data.
     *
     * @param trackerUnitData Tracker unit to update
     * @exception NoSuchObjectException               The tracker or one of the distance units
     *                                               was not found
     * @exception InvalidBaseUnitModificationException Attempt to modify the base unit was given
     * @exception UnitMultiplierExceededException     Unreachable multiplier was specified
     * @exception InvalidUnitNameException            Invalid unit name was specified
     * @exception VersionMismatchException      Attempt to update an out of date unit
     */
    public void setUnitData(UserSessionKey sessionKey, TrackerUnitDO trackerUnitData)
            throws
                    NoSuchObjectException,
                    InvalidBaseUnitModificationException,
                    UnitMultiplierExceededException,
                    VersionMismatchException,
                    InvalidUnitNameException, InvalidSessionKeyException {
        // There is no return value, so success is signalled only by the absence of an exception.
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Any failure from the update, including VersionMismatchException for an out of date
            // unit, marks the transaction rollback-only. No partial change from this call is
            // committed.
            trackerService.setUnitData(trackerUnitData);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidBaseUnitModificationException e) {
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnitMultiplierExceededException e) {
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            // VersionMismatchException comes from the core services package but is handled the
            // same as the tracker exceptions: debug log, rollback, rethrow.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUnitNameException e) {
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in setUnitData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Returns the list of TrackerUnitData units.
     *
     * @param trackerId Project key
     * @return List of the units
     * @exception NoSuchObjectException The project was not found
     */
    public java.util.List getUnitSystem(UserSessionKey sessionKey, ProjectKey trackerId)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        // Same set-and-clear pattern for a read of the unit list.
        boolean transactionContextSet = false;
        CoreService coreService = null;        
        try {
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The key is passed through as given. A project that does not exist raises
            // NoSuchObjectException, and the transaction is marked rollback-only.
            return
                trackerService.getUnitSystem(trackerId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getUnitSystem", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUnitSystem", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            smLogger.warn("RuntimeException in getUnitSystem", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

}
