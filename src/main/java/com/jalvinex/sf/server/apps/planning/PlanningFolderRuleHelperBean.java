/*
 * Enforces the planning folder rules on artifact hierarchies: an artifact's planning folder must
 * be the same as its parent's or lie beneath it, where the parent is in the same project and is
 * itself planned. Four public entry points cover an artifact edit, a cross-project artifact move,
 * a dependency change and a planning folder move. Folder hierarchy is tested by comparing
 * dot-separated path strings. The edit path walks the artifact's descendants, checks edit
 * permission on every one before any change, then reassigns their planning folder through
 * setArtifactPlanningFolderNoPFR. That method records before/after artifact pairs in a
 * caller-supplied list, and the caller later passes the list to raiseArtifactUpdateEvents to send
 * the update notifications.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.tracker.ArtifactDependencyHelperLocal;
import com.jalvinex.sf.server.apps.tracker.ArtifactDependencyHelperUtil;
import com.jalvinex.sf.server.apps.tracker.ArtifactListQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * PlanningFolderRuleHelperBean is a session EJB that enforces the planning folder rules for artifact edits, artifact
 * moves, dependency changes and planning folder moves.
 * 
 */
public abstract class PlanningFolderRuleHelperBean extends SfSessionBean {

    /**
     * Shared static logger; in the code shown it only writes the debug line logged before a
     * parent-folder violation in the edit check.
     */
    public static final Logger smLogger = Logger.getLogger(PlanningFolderRuleHelperBean.class);
    
    /**
     * Nothing is initialised here; every method looks up its services and helpers each time it is
     * called, so instances keep no state between calls.
     */
    public void ejbCreate() throws CreateException {

    }

    /**
     * 
     * @param originalDO
     *            original artifact details before the edit 
     * @param newDO
     *            artifact details after edit
     * @return list of original/updated artifact pairs affected by this change
     * @throws PlanningFolderRuleViolationException
     */ 
    public List<List<ArtifactDO>> enforcePlanningFolderRuleForArtifactEdit(ArtifactDO originalDO, ArtifactDO newDO)
        throws PlanningFolderRuleViolationException {
            
        // Either key may be null, and null means the artifact is not in any planning folder.
        PlanningFolderKey srcPlanningFolderId = originalDO.getPlanningFolderId();
        PlanningFolderKey destPlanningFolderId = newDO.getPlanningFolderId();
        PlanningFolderDO srcPFDO = null;
        PlanningFolderDO destPFDO = null;

        // Each entry is a two-element list holding the artifact before and after its planning
        // folder was reassigned, added by setArtifactPlanningFolderNoPFR; the caller passes this
        // list to raiseArtifactUpdateEvents.
        List <List<ArtifactDO>> eventList = new ArrayList<List<ArtifactDO>>();
        // nop if source and destination planning folder id are the same
        if (isSameFolderKey(srcPlanningFolderId, destPlanningFolderId)) {
            // Both keys null or both equal: nothing is locked or loaded, and the caller gets an
            // empty list.
            return eventList;
        }
        
        // NOTE: planning folder rule methods assume that the artifact has not moved from original folder

        if (!originalDO.getFolderId().equals(newDO.getFolderId()))
        {
            // cannot make the assumption that artifact has not moved!
            // disable this method
            throw new SfSystemException("enforcePlanningFolderRuleForArtifactEdit does not support artifact move");
        }
        
        // Lookup, user and search failures are wrapped as SfSystemException, while a failed item
        // lock becomes a rule violation of kind "type_lack_lock".
        try {

            ServiceUtil.getAccessControlService();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            TrackerService trackerService = ServiceUtil.getTrackerService();
            CoreService coreService = ServiceUtil.getCoreService();
            PlanningFolderHelperLocal planningFolderHelperLocal = getPlanningFolderHelper();

            ItemLockManager itemLockManager = ItemLockManager.getInstance();
            // The edited artifact is locked first, and its parent is locked next, so that neither
            // can change while the rule is checked against the parent's planning folder.
            itemLockManager.createLock(originalDO.key(), "edit_item");

            ArtifactDO parentDO = trackerService.getArtifactParent(originalDO.key());

            if (parentDO != null) {
                itemLockManager.createLock(parentDO.key(), "edit_item");
            }

            // This username is the one checked for edit permission on every descendant that gets
            // reassigned.
            String curUsername = authService.getCreatedByUserData().getUsername();

            ProjectKey currentProjectKey = originalDO.getProjectId();

            // processDecendantList means descendants follow the artifact into the new folder;
            // preserveDecendantHeirarchy adds that descendants already planned in the destination
            // keep their place.
            boolean processDecendantList = false;
            boolean preserveDecendantHeirarchy = false;
            
            // Holds the keys of artifacts already planned in the destination folder, which the
            // descendant walk then leaves untouched.
            Set<ArtifactKey> ignoredArtifactKeySet = new HashSet<ArtifactKey>();
            
            // Artifact moves from unplanned into a folder (dest cannot be null here, since equal
            // keys returned earlier): descendants are pulled in, except those already in the
            // destination.
            if (srcPlanningFolderId == null) {
                preserveDecendantHeirarchy = true;
                processDecendantList = true;
                
                if (destPlanningFolderId != null) {
                    destPFDO = planningFolderHelperLocal.getPlanningFolderData(destPlanningFolderId, false);
                    // A planning folder belonging to another project cannot be assigned.
                    if (!destPFDO.getProjectId().equals(newDO.getProjectId())) {
                        throw new PlanningFolderRuleViolationException("type_invalid_planning_folder");
                    }
                }
            }
            else {
                // Removing the planning folder is refused when the parent is planned in the same
                // project; otherwise descendants keep their folders because no flag is set.
                if (destPlanningFolderId == null) {
                    if (isParentOfInterestForPFR(parentDO, currentProjectKey)){
                        throw new PlanningFolderRuleViolationException("type_edit");
                    }
                }
                else {
                    // Both folders are loaded because the rule compares their dot-separated path
                    // strings.
                    srcPFDO = planningFolderHelperLocal.getPlanningFolderData(srcPlanningFolderId, false);
                    destPFDO = planningFolderHelperLocal.getPlanningFolderData(destPlanningFolderId, false);

                    String srcPFPathString = srcPFDO.getPath().getFolderPathString();
                    String destPFPathString = destPFDO.getPath().getFolderPathString();

                    if (!destPFDO.getProjectId().equals(newDO.getProjectId())) {
                        throw new PlanningFolderRuleViolationException("type_invalid_planning_folder");
                    }
                    
                    // With a planned parent, the destination must equal the parent's folder path
                    // or lie beneath it: for parent path "p.r", the destination "p.r.s1" passes,
                    // but "p.r2" fails, because it does not start with "p.r.".
                    if (isParentOfInterestForPFR(parentDO, currentProjectKey)){
                        PlanningFolderDO parentPFDO = planningFolderHelperLocal.getPlanningFolderData(
                                parentDO.getPlanningFolderId(), false);
                        String parentPFPathString = parentPFDO.getPath().getFolderPathString();

                        if (!parentPFPathString.equals(destPFPathString)
                            && !destPFPathString.startsWith(parentPFPathString + ".")) {
                            if (smLogger.isDebugEnabled()) {
                                smLogger.debug("parentPFPath: [" + parentPFPathString + "] destPFPath: [" + destPFPathString + "]");
                            }                          
                            throw new PlanningFolderRuleViolationException("type_edit");
                        }
                    }
                    
                    // Source "a.b" with destination "a" is a move up to an ancestor, so no flag is
                    // set and descendants stay where they are. Source "a" with destination "a.b"
                    // is a move down, so descendants follow but those already in "a.b" are kept.
                    // Any sibling or unrelated destination, such as "a.b" to "a.c", moves all
                    // descendants.
                    if (!srcPFPathString.startsWith(destPFPathString + ".")) {
                        if (destPFPathString.startsWith(srcPFPathString + ".")) {
                            preserveDecendantHeirarchy = true;
                            processDecendantList = true;
                        } else {
                            processDecendantList = true;
                        }
                    }
                    
                }
            }
            
            // Only the id column is requested, since only the keys are needed for the ignore set.
            if (preserveDecendantHeirarchy){
                Set selectedColumns = new HashSet();
                selectedColumns.add("id");

                ArtifactDetailList plannedArtifactList = trackerService.listArtifactsInPlanningFolder(
                    destPlanningFolderId, selectedColumns, null, false, true, false, false);

                Iterator artifactIterator = plannedArtifactList.iterator();
                while (artifactIterator.hasNext()) {
                    ArtifactDetailRow row = (ArtifactDetailRow)artifactIterator.next();
                    ignoredArtifactKeySet.add(row.getId());
                }
            }

            // The folder locks are shared locks tied to the current transaction key and are taken
            // only when a transaction key exists. A folder object that was not loaded by an
            // earlier branch is loaded here, because its path is needed for the lock.
            if (processDecendantList){
                if (coreService.hasTransactionKey()) {
                    // lock the source and destination planning folders for this transaction
                    FolderLockManager folderLockManager = FolderLockManager.getInstance();
                    
                    if (srcPlanningFolderId != null) {
                        if (srcPFDO == null) {
                            srcPFDO = planningFolderHelperLocal.getPlanningFolderData(srcPlanningFolderId,
                                false);
                        }
                        folderLockManager.createSharedLock(
                            coreService.getTransactionKey(), srcPFDO.getPath());
                    }

                    if (destPlanningFolderId != null) {
                        if (destPFDO == null) {
                            destPFDO = planningFolderHelperLocal.getPlanningFolderData(destPlanningFolderId,
                                false);
                        }
                        folderLockManager.createSharedLock(
                            coreService.getTransactionKey(), destPFDO.getPath());
                    }
                }
                
                // Descendants are reassigned to the destination folder, and one before/after pair
                // is added to eventList for each artifact whose folder actually changed.
                processDescendantsForParentEdit(curUsername, 
                                ignoredArtifactKeySet, 
                                originalDO.key(), 
                                currentProjectKey, 
                                destPlanningFolderId,
                                eventList);
            }
                        
            return eventList;

        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        } catch (ItemLockException e) {
            throw new PlanningFolderRuleViolationException("type_lack_lock", e);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        } 
        
    }

    /**
     * Reassigns every descendant of parentKey in the given project, other than those in the ignore
     * set, to destPlanningFolderId. All permission checks run before any lock or write, so a
     * single artifact the user cannot edit makes the whole call fail with "type_lack_perm" without
     * changing anything.
     */
    private void processDescendantsForParentEdit(String curUsername,
                    Set ignoredArtifactKeySet,
                    ArtifactKey parentKey, 
                    ProjectKey currentProjectKey, 
                    PlanningFolderKey destPlanningFolderId,
                    List <List<ArtifactDO>> eventList) throws NoSuchObjectException, 
                                                             InvalidUsernameException, 
                                                             PlanningFolderRuleViolationException {
        
        AccessControlService accessService = ServiceUtil.getAccessControlService();

        // put locks on the descendant items
        ItemLockManager itemLockManager = ItemLockManager.getInstance();

        // get descendants of the parent within the current project
        ArtifactList<ArtifactRow> descendantList = listDescendantArtifactsInProject(parentKey, currentProjectKey);

        // we only process these planned artifacts if user can edit it
        List <ArtifactKey> processedDescendantKeyList = new LinkedList<ArtifactKey>();
        
        // The descendant list is in parent-before-child order, so reassignments later follow the
        // hierarchy from top to bottom.
        Iterator i = descendantList.iterator();
        while (i.hasNext()){
            ArtifactRow descendantRow = (ArtifactRow)i.next();
            ArtifactKey descKey = descendantRow.getId();
            if (!ignoredArtifactKeySet.contains(descKey)) {            
                if (accessService.hasPermission(curUsername, ArtifactType.CATEGORY_EDIT.EDIT, descKey)) {
                    processedDescendantKeyList.add(descKey);
                } else {
                    throw new PlanningFolderRuleViolationException("type_lack_perm");
                }
            }
        }
        // All remaining descendants are locked in one call, after every permission check has
        // passed and before the first write.
        itemLockManager.createLocks(processedDescendantKeyList, "edit_item");

        // assign planning folder id to selected items
        Iterator j = processedDescendantKeyList.iterator();
        // setArtifactPlanningFolderNoPFR skips any artifact whose folder already equals the
        // destination, so the number of pairs added can be smaller than the number of keys.
        while (j.hasNext()){
            ArtifactKey descendantKey = (ArtifactKey)j.next();
            setArtifactPlanningFolderNoPFR(descendantKey, destPlanningFolderId, eventList);
        }
    }
    
    /**
     * A parent only constrains its child when it exists, belongs to the child's current project
     * and is itself in a planning folder.
     */
    private boolean isParentOfInterestForPFR(ArtifactDO parentArtifactDO, 
                                        ProjectKey currentProjectKey) {

        return parentArtifactDO != null &&
               currentProjectKey.equals(parentArtifactDO.getProjectId()) &&
               parentArtifactDO.getPlanningFolderId() != null;
    }

    /**
     * Returns the PlanningFolderKey for planning folder to assign to artifact on move, or null if the artifact has no
     * parent
     * 
     * 
     * @param originalDO
     * @param destTrackerKey
     * @return
     */
    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(ArtifactDO originalDO,
        TrackerKey destTrackerKey) throws PlanningFolderRuleViolationException {

        // NOTE: planning folder rule methods assume that the artifact has not moved from original folder

        TrackerService trackerService = ServiceUtil.getTrackerService();

        try {
            // The destination tracker decides the project that the artifact is moving into.
            TrackerDO destTrackerDO = trackerService.getTrackerData(destTrackerKey);

            // In a move within the same project, the artifact keeps its current planning folder
            // and no checks are made.
            if (originalDO.getProjectId().equals(destTrackerDO.getProjectId())) {
                return originalDO.getPlanningFolderId();
            }

            ArtifactDO parentArtifactDO = trackerService.getArtifactParent(originalDO.key());

            // don't need to fail if it is a root artifact
            if (parentArtifactDO == null) {
                // A root artifact has no parent to conform to, so the moved artifact ends up
                // unplanned.
                return null;
            }

            // Caches planning folder data by key so that children sharing a folder cause a single
            // lookup.
            Map<PlanningFolderKey, PlanningFolderDO> planningFolderIdToDOMap = new HashMap<PlanningFolderKey, PlanningFolderDO>();

            PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();

            // The moved artifact takes its parent's planning folder; if the parent is unplanned
            // this is null and the per-child check below accepts every child.
            PlanningFolderKey destPlanningFolderKey = parentArtifactDO.getPlanningFolderId();
            PlanningFolderDO destPlanningFolderDO = null;

            if (destPlanningFolderKey != null) {
                destPlanningFolderDO = planningFolderService.getPlanningFolderData(destPlanningFolderKey);
                planningFolderIdToDOMap.put(destPlanningFolderDO.key(), destPlanningFolderDO);
            }

            // Only direct children are checked, and the query is limited to the destination
            // tracker's project. Each child's folder must equal the parent's folder or lie beneath
            // it, and an unplanned child fails whenever the parent is planned. If every child
            // passes, the parent's folder key is returned.
            ArtifactKey[] childrenKeys = trackerService.getArtifactChildKeys(originalDO.key());
            ArtifactList<ArtifactRow> descendantList = ArtifactListQuery.execute(Arrays.asList(childrenKeys),
                destTrackerDO.getProjectId());

            Iterator i = descendantList.iterator();
            while (i.hasNext()) {
                ArtifactRow childRow = (ArtifactRow)i.next();
                PlanningFolderDO childPlanningDO = null;
                PlanningFolderKey childPlanningKey = childRow.getPlanningFolderId();

                if (childPlanningKey != null) {
                    if (!planningFolderIdToDOMap.containsKey(childPlanningKey)) {
                        childPlanningDO = planningFolderService.getPlanningFolderData(childPlanningKey);
                        planningFolderIdToDOMap.put(childPlanningDO.key(), childPlanningDO);
                    }
                    else { 
                        childPlanningDO = planningFolderIdToDOMap.get(childPlanningKey);
                    }
                }

                // check that child planning folder is below parent folder
                assertPlanningFolderInHierarchy(destPlanningFolderDO, childPlanningDO);
            }

            // all children meet criteria for move
            return destPlanningFolderKey;

        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Checks that a parent-child dependency satisfies the folder rule. Both items are locked, and
     * the folders of both are shared-locked when a transaction key exists. This locking happens
     * before the project comparison, so it also applies to dependencies between projects, which
     * are then allowed without further checks.
     */
    public void assertPlanningFolderRuleForModifyDependency(ArtifactDO parentDO, ArtifactDO childDO)
        throws PlanningFolderRuleViolationException {

        PlanningFolderKey parentPfKey = parentDO.getPlanningFolderId();
        PlanningFolderKey childPfKey = childDO.getPlanningFolderId();

        PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        ItemLockManager itemLockManager = ItemLockManager.getInstance();

        try {

            // A failed lock on either item is reported as "type_lack_lock".
            itemLockManager.createLock(parentDO.key(), "add_dependency");
            itemLockManager.createLock(childDO.key(), "add_dependency");

            PlanningFolderDO parentPFDO = null;
            if (parentPfKey != null) {
                parentPFDO = planningFolderService.getPlanningFolderData(parentPfKey);
                if (coreService.hasTransactionKey()) {
                    folderLockManager.createSharedLock(
                        coreService.getTransactionKey(), parentPFDO.getPath());
                }
            }

            PlanningFolderDO childPFDO = null;
            if (childPfKey != null) {
                childPFDO = planningFolderService.getPlanningFolderData(childPfKey);
                if (coreService.hasTransactionKey()) {
                    folderLockManager.createSharedLock(
                        coreService.getTransactionKey(), childPFDO.getPath());
                }
            }

            // does not apply if relationship is between two other projects
            if (!childDO.getProjectId().equals(parentDO.getProjectId())) {
                return;
            }

            // An unplanned parent places no constraint on the child; a planned parent needs a
            // planned child in the same folder or beneath it.
            if (parentPfKey != null) {
                if (childPfKey == null)
                    throw new PlanningFolderRuleViolationException("type_dependency");

                // check that child planning folder is below parent folder
                assertPlanningFolderInHierarchy(parentPFDO, childPFDO);
            }

        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ItemLockException e) {
            throw new PlanningFolderRuleViolationException("type_lack_lock", e);
        }
    }

    /**
     * Passes when there is no parent folder. Otherwise the child folder must exist and its path
     * must equal the parent's path or begin with the parent's path plus ".". For parent "1.2", the
     * child "1.2.5" passes, while "1.20" fails, because "1.20" does not start with "1.2.".
     */
    private void assertPlanningFolderInHierarchy(PlanningFolderDO parentPFDO, PlanningFolderDO childPFDO) throws
        PlanningFolderRuleViolationException {
        if (parentPFDO != null) {
            if (childPFDO == null)
                throw new PlanningFolderRuleViolationException("type_dependency");

            // check that child planning folder is below parent folder

            String parentPFPathString = parentPFDO.getPath().getFolderPathString();
            String childPFPathString = childPFDO.getPath().getFolderPathString();

            if (!childPFPathString.equals(parentPFPathString)
                && !childPFPathString.startsWith(parentPFPathString + ".")) {
                throw new PlanningFolderRuleViolationException("type_dependency");
            }
        }
    }

    /**
     * Assert that the move of the planning folder should be allowed
     *
     * @param planningFolderPath old path for planning folder
     * @param parentPath new parent path for planning folder
     */
    public void assertPlanningFolderRuleForPlanningFolderMove(FolderPath planningFolderPath, FolderPath parentPath)
        throws PlanningFolderRuleViolationException {

        // planningFolderPath is the folder being moved and parentPath is the folder it will be
        // placed under.
        ArtifactDetailList artifactList;

        PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
        PlanningFolderDO planningFolderDO = planningFolderService.getPlanningFolderData(planningFolderPath);

        TrackerService trackerService = ServiceUtil.getTrackerService();

        try {
            artifactList = trackerService.listArtifactsInPlanningFolder(
                planningFolderDO.key(), null, null, false, false, false, false);
        } catch (NoSuchObjectException e) {
            // If the folder holds no artifacts that can be listed, it is treated as empty and the
            // move is allowed.
            artifactList = new ArtifactDetailList();
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        if (artifactList.size() > 0) {
            // The list supplies the IN clause of the query, and the set gives constant-time
            // membership tests when rows are filtered.
            Set<String> artifactIdSet = new HashSet<String>();
            List<String> artifactIdList = new LinkedList<String>();
            
            Iterator artifactIterator = artifactList.iterator();
            while (artifactIterator.hasNext()) {
                ArtifactDetailRow row = (ArtifactDetailRow)artifactIterator.next();
                String rowId = row.getId().getGuid();
                artifactIdList.add(rowId);
                artifactIdSet.add(rowId);
            }

            // Finds every live dependency whose target is one of the artifacts in the folder and
            // whose origin is an undeleted parent in the folder's project, selecting the parent's
            // id and the path of its planning folder.
            Query query = new Query();
            RelationshipFields relFields = new RelationshipFields();
            FieldElement relationshipNameEl = query.addMember(relFields.relationshipTypeName(), "relName");
            FieldElement relationshipTargetIdEl = query.addMember(relFields.targetId(), "relTargetId");
            FieldElement relationshipOriginIdEl = query.addMember(relFields.originId(), "relOriginId");
            FieldElement relationshipDeletedEl = query.addMember(relFields.deleted(), "relDeleted");
            
            ArtifactFields artifactField = new ArtifactFields();
            FieldElement parentArtifactIdEl = query.addMember(artifactField.extensionItem().id(), "parentArtifactId");
            FieldElement parentArtifactDeletedEl = query.addMember(artifactField.extensionItem().deleted(), "parentArtifactDeleted");
            FieldElement parentArtifactProjectIdEl = query.addMember(artifactField.extensionItem().folder().project().id(), "parentArtifactProjectId");
            FieldElement planningFolderPathEl = query.addMember(artifactField.extensionItem().planningFolder().path(), "planningFolderPath");


            String dependencyRelationshipName = ArtifactDependencyRelationship.getRelationship().
                getName();
            query.addWhere(new EqualityClause(relationshipNameEl, QueryConstants.EQUAL, dependencyRelationshipName));
            // Comparing the origin id with the extension item id joins each relationship row to
            // its parent artifact.
            query.addWhere(new EqualityClause(relationshipOriginIdEl, QueryConstants.EQUAL, parentArtifactIdEl));
            query.addWhere(new EqualityClause(parentArtifactProjectIdEl, QueryConstants.EQUAL, planningFolderDO.getProjectId().getGuid()));
            query.addWhere(new EqualityClause(parentArtifactDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            query.addWhere(new EqualityClause(relationshipDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            query.addWhere(new InClause(relationshipTargetIdEl, artifactIdList));
            
            query.addSelect(parentArtifactIdEl);
            query.addSelect(planningFolderPathEl);

            String destPFPathString = parentPath.getFolderPathString();

            // Each row is an Object array holding the parent artifact key at index 0 and that
            // parent's planning folder path string at index 1.
            List notInHierarchyParentInfoList = query.selectMultiple(null);

            Iterator i = notInHierarchyParentInfoList.iterator();
            
            while (i.hasNext()) {
                Object[] data = (Object[])i.next();
                ArtifactKey parentArtifactId = (ArtifactKey)data[0];
                // The parent's folder path must equal the new parent path or be a prefix of it
                // followed by ".": a parent in "p.a" allows the new parent path "p.a.x" but
                // rejects "p.b".
                String parentArtifactPFPath = (String)data[1];
                
                // A parent inside the moved folder travels along with its children, so it cannot
                // break the rule.
                if (artifactIdSet.contains(parentArtifactId.getGuid())) {
                    // the parent is part of the planning folder being moved
                    continue;
                }
                
                // The new parent path must equal the parent's folder path or lie beneath it.
                if (!parentArtifactPFPath.equals(destPFPathString)
                    && !destPFPathString.startsWith(parentArtifactPFPath + ".")) {
                    // parent is not in destination planning folder path, so the move is not allowed
                    throw new PlanningFolderRuleViolationException("type_pf_move");
                }
            }
        }
    }

    /**
     * Returns the descendants of artifactKey in preorder, each parent before its children,
     * dropping any branch at the point where it leaves the project. A null filterProjectKey
     * accepts any project for the direct children.
     */
    private ArtifactList<ArtifactRow> listDescendantArtifactsInProject(ArtifactKey artifactKey,
        ProjectKey filterProjectKey) throws NoSuchObjectException {

        Map<ArtifactKey, ArtifactKey[]> parentToChildrenMap = new HashMap<ArtifactKey, ArtifactKey[]>();

        List<String> descendantIdList = new LinkedList<String>();
        // Collects the guids of all descendants depth-first and records the child keys of every
        // visited artifact, leaves included, so later lookups in the map find an entry for each of
        // them.
        populateArtifactIdListForHierarchy(artifactKey, descendantIdList, parentToChildrenMap);

        // An artifact without children skips the query.
        if (descendantIdList.size() == 0) {
            return new ArtifactList<ArtifactRow>();
        }

        // Rows come back in query order, so they are indexed by key and reordered by the tree walk
        // below.
        ArtifactList<ArtifactRow> descendantList = ArtifactListQuery.execute(descendantIdList, filterProjectKey);
        Map<ArtifactKey, ArtifactRow> idToRowMap = new HashMap<ArtifactKey, ArtifactRow>();

        Iterator i = descendantList.iterator();
        while (i.hasNext()) {
            ArtifactRow row = (ArtifactRow)i.next();
            idToRowMap.put(row.getId(), row);
        }

        ArtifactList<ArtifactRow> orderedDescendantList = new ArtifactList<ArtifactRow>();

        ArtifactKey[] childrenKeys = parentToChildrenMap.get(artifactKey);

        for (ArtifactKey childKey : childrenKeys) {
            ArtifactRow childRow = idToRowMap.get(childKey);

            // A child with no row from the query is skipped together with its whole subtree.
            if (childRow != null && (filterProjectKey == null || childRow.getProjectId().equals(filterProjectKey))) {
                populateDescendantListForPFR(orderedDescendantList, childKey, parentToChildrenMap, idToRowMap);
            }
        }

        return orderedDescendantList;
    }

    /**
     * Adds the current row and then recurses into each child that has a row and shares the current
     * row's project, which yields parent-before-child order.
     */
    private void populateDescendantListForPFR(ArtifactList<ArtifactRow> descendantList, ArtifactKey artifactKey,
        Map<ArtifactKey, ArtifactKey[]> parentToChildMap, Map<ArtifactKey, ArtifactRow> idToRowMap) {

        ArtifactRow currentRow = idToRowMap.get(artifactKey);
        ArtifactKey[] childrenKeys = parentToChildMap.get(artifactKey);

        descendantList.add(currentRow);

        for (ArtifactKey childKey : childrenKeys) {
            ArtifactRow childRow = idToRowMap.get(childKey);

            if (childRow != null && childRow.getProjectId().equals(currentRow.getProjectId())) {
                populateDescendantListForPFR(descendantList, childKey, parentToChildMap, idToRowMap);
            }
        }
    }

    /**
     * Obtains a fresh dependency helper at each level of the recursion; a CreateException from it
     * is wrapped as SfSystemException.
     */
    private void populateArtifactIdListForHierarchy(ArtifactKey artifactKey,
        List<String> artifactIdList, Map<ArtifactKey, ArtifactKey[]> parentToChildrenMap)
        throws NoSuchObjectException {

        try {
            ArtifactDependencyHelperLocal artifactDependencyHelper = ArtifactDependencyHelperUtil.
                localHome().create();

            ArtifactKey[] childrenKeys = artifactDependencyHelper.getArtifactChildKeys(artifactKey);

            parentToChildrenMap.put(artifactKey, childrenKeys);

            for (ArtifactKey childKey : childrenKeys) {
                artifactIdList.add(childKey.getGuid());
                populateArtifactIdListForHierarchy(childKey, artifactIdList, parentToChildrenMap);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the artifact's planning folder with no rule checks and adds an [original, updated] pair
     * to updateEventList; nothing is added when the folder is unchanged.
     */
    public void setArtifactPlanningFolderNoPFR(ArtifactKey artifactKey,
        PlanningFolderKey planningFolderId, List <List<ArtifactDO>> updateEventList) throws NoSuchObjectException {

        CoreService coreService = ServiceUtil.getCoreService();
        TrackerService trackerService = ServiceUtil.getTrackerService();

        ArtifactDO origArtifactDO = trackerService.getArtifactData(artifactKey);
        
        // Null-safe comparison: an artifact that is already unplanned, when null is requested, is
        // left unchanged.
        if (isSameFolderKey(origArtifactDO.getPlanningFolderId(), planningFolderId)) {
            return;
        }

        PlanningFolderKey origPlanningFolderKey = origArtifactDO.getPlanningFolderId();
        // The original key is kept in a local variable because the same object is changed for the
        // save and then restored for the event.
        origArtifactDO.setPlanningFolderId(planningFolderId);

        try {
            // The artifact is read again after saving so the updated half of the pair reflects
            // what was stored.
            coreService.setItemData(origArtifactDO);
            ArtifactDO newArtifactDO = trackerService.getArtifactData(artifactKey);
            
            // restore the original planning folder id so the event can compare old and new data
            origArtifactDO.setPlanningFolderId(origPlanningFolderKey);
            
            // The order matters: raiseArtifactUpdateEvents reads index 0 as the old data and index
            // 1 as the new data.
            List <ArtifactDO> eventDOs = new ArrayList<ArtifactDO>();
            eventDOs.add(origArtifactDO);
            eventDOs.add(newArtifactDO);
            updateEventList.add(eventDOs);
            
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Sends one update notification for each recorded pair; a null list sends nothing.
     */
    public void raiseArtifactUpdateEvents (List <List<ArtifactDO>> planningFolderEventDOsList) {
        if (planningFolderEventDOsList != null) {
            Iterator i = planningFolderEventDOsList.iterator();
            while (i.hasNext()) {
                List <ArtifactDO> updateEventRow = (List <ArtifactDO>)i.next();
                ItemEvent.notifyUpdate(updateEventRow.get(0), updateEventRow.get(1));
            }
        }
    }
    
    /**
     * Two null keys count as equal; a null key and a non-null key never do.
     */
    private boolean isSameFolderKey(FolderKey f1, FolderKey f2) {
        
        if (f1 == null) {
            return f2 == null;
        }
        return f1.equals(f2);
    }

    /**
     * Creates a local planning folder helper; a CreateException becomes SfSystemException.
     */
    private PlanningFolderHelperLocal getPlanningFolderHelper(){
        try {
            return PlanningFolderHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    

}
