package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyRow;
import com.jalvinex.sf.server.services.tracker.DependencyMetastatusErrorViolationException;
import com.jalvinex.sf.server.services.tracker.DependencyParentAlreadyExistViolationException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Origin of a dependency is the parent and target is the child; ORIGIN role lookups therefore
 * return children and TARGET role lookups return parents.
 */
public abstract class ArtifactDependencyHelperBean implements SessionBean
{

  /**
   * Validates that a dependency between the parent and the child can be created or edited.
   */
  public void validateCreateOrEditDependency(ArtifactKey parentId, ArtifactKey childId, boolean checkPermission) throws 
  NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException
  {
    if (checkPermission) {
      validateCreateOrEditDependencyPermission(parentId, childId);
    }

    // There should only be one parent
    ArtifactKey existedParentId = getArtifactParentKey(childId);
    // Re-linking the child to the parent it already has passes, so an edit of an existing
    // dependency is not rejected here.
    if (existedParentId != null && !existedParentId.equals(parentId)) {
      throw new DependencyParentAlreadyExistViolationException(parentId, childId);
    }

    // check for cycle
    ArtifactKey artifactId = parentId;
    ArtifactKey artifactParentId = parentId;
    while (artifactParentId != null) {
      artifactId = artifactParentId;
      // getArtifactParentKey returns null for zero or for several parents, so the walk also stops
      // at an artifact with more than one parent.
      artifactParentId = getArtifactParentKey(artifactId);
    }
    if (artifactId != null && artifactId.equals(childId)) {
      throw new DependencyViolationException(parentId, childId, "This creates a cycle", "type_cycle");
    }

    ArtifactDO parentDO = getArtifactHelper().getArtifactData(parentId);
    ArtifactDO childDO = getArtifactHelper().getArtifactData(childId);
    // A closed parent may not take an open child; the reverse pairing and any other status classes
    // pass this check.
    if ("Close".equals(parentDO.getStatusClass()) && "Open".equals(childDO.getStatusClass())) {
      throw new DependencyMetastatusErrorViolationException(parentId, childId);
    }    

    // check that planning folder constraint is not violated
    PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
    planningService.assertPlanningFolderRuleForModifyDependency(parentDO, childDO);
  }
  
  /**
   * Creates or edits the dependency between the parent and the child after locking both and validating it.
   */
  public void createOrEditDependency(ArtifactKey parentId, ArtifactKey childId, String description, String createdByUsername,
      String lastModifiedByUsername, Date dateCreated, Date dateLastModified,
      boolean replace, boolean checkPermission) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException,
      PlanningFolderRuleViolationException {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    // A set, so a dependency from an artifact to itself asks for a single lock.
    Collection toBeLockedIds = new HashSet();
    toBeLockedIds.add(parentId);
    toBeLockedIds.add(childId);
    try {
      // Both artifacts are locked before validation, so the checks below run with both ends held.
      // A lock already held elsewhere turns into a DependencyViolationException carrying that
      // lock's info.
      ItemLockManager.getInstance().createLocks(toBeLockedIds, "add_dependency");
    } catch (ItemLockException e) {
      throw new DependencyViolationException(e.getLockInfo());
    }
    // Validation failures propagate as checked exceptions to the caller; the relationship is only
    // written if every check passes.
    validateCreateOrEditDependency(parentId, childId, checkPermission);

    // and finally, we add the dependency
    try {
      relationshipService.createOrUpdateRelationship(parentId, childId, type, description, "", createdByUsername,
          lastModifiedByUsername, dateCreated, dateLastModified, replace);
    } catch (InvalidRelationshipException e) {
      // An invalid relationship at this point is treated as a system error, not as a dependency
      // rule violation.
      throw new SfSystemException(e);
    }
  }

  /**
   * Outcomes: no edit permission on either artifact is always denied; permission on both always
   * passes; permission on exactly one passes only when the configuration enables dependencies with
   * one edit permission. The message is picked to match the configured rule.
   */
  private void validateCreateOrEditDependencyPermission(ArtifactKey parentId, ArtifactKey childId) throws NoSuchObjectException, RBACPermissionDeniedException
  {
    CoreService coreService = ServiceUtil.getCoreService();
    AccessControlService accessService = ServiceUtil.getAccessControlService();
    ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();

    ProjectPath parentProjectPath = coreService.getItemPath(parentId).getProjectPath();
    ProjectPath childProjectPath = coreService.getItemPath(childId).getProjectPath();

    boolean parentDoesNotHavePermission = !accessService.hasPermission(parentProjectPath,
            ArtifactType.CATEGORY_EDIT.EDIT, parentId);
    boolean childDoesNotHavePermission = !accessService.hasPermission(childProjectPath,
            ArtifactType.CATEGORY_EDIT.EDIT, childId);

    String errorMessage = "User must have edit permission on both artifacts, parent and child";
    if (config.getIsEnableDependencyWithOneEditPermission()) {
      errorMessage = "User must have edit permission on either parent or child artifact";
    }

    if (parentDoesNotHavePermission && childDoesNotHavePermission) {
      throw new RBACPermissionDeniedException(errorMessage);
    } else if (!parentDoesNotHavePermission && !childDoesNotHavePermission) {
      // has edit permission on both
      // do nothing
    } else {
      // has edit permission on either one of the artifact
      if (config.getIsEnableDependencyWithOneEditPermission()) {
        // do nothing
      } else {
        throw new RBACPermissionDeniedException(errorMessage);
      }
    }
  }

  /**
   * Removes the dependency between the parent and the child.
   *
   * @throws NoSuchObjectException If the parent or child does not exist
   * @throws NoSuchRelationshipException If the dependency does not exist
   */
  public void removeDependency(ArtifactKey parentId, ArtifactKey childId) throws NoSuchRelationshipException,
      NoSuchObjectException {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    relationshipService.deleteRelationship(parentId, childId, type);
  }

  /**
   * Returns all artifacts upstream or downstream of the specified artifact, depending on the role of the given
   * artifact. A dependent artifact is on the other side of the dependency relationship. For example, if you ask for
   * artifacts dependent on artifact "A", and RelationshipRole.ORIGIN was used, then you'd get back all the tasks that
   * A depended on. If RelationshipRole.TARGET was used, you'd get back all the tasks that had a dependency on A.
   *
   * @param artifactId The artifact to base the search on
   * @param dependencyRole Whether to treat the dependency as upstream or downstream
   * @return The artifact keys of the related artifacts (children if ORIGIN, parents if TARGET)
   * @exception NoSuchObjectException If the artifact does not exist
   */
  public ArtifactKey[] getDependentArtifactKeys(ArtifactKey artifactId, RelationshipRole dependencyRole) throws
      NoSuchObjectException {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    // The empty array gives the element type for the result, which the cast to ArtifactKey[]
    // relies on.
    return (ArtifactKey[]) relationshipService.getRelatedObjects(artifactId, dependencyRole, type, new ArtifactKey[0]);
  }

  /**
   * Returns the direct children of the specified artifact.
   *
   * @param artifactId The artifact to base the search on
   * @return The artifact keys of all direct children
   * @exception NoSuchObjectException If the artifact does not exist
   */
  public ArtifactKey[] getArtifactChildKeys(ArtifactKey artifactId) throws NoSuchObjectException {
    // ORIGIN role means the artifact is the parent, so the other ends are its direct children
    // only.
    return getDependentArtifactKeys(artifactId, RelationshipRole.ORIGIN);
  }

  /**
   * Returns the parent of the specified artifact.
   *
   * @param artifactId The artifact to base the search on
   * @return The artifact key for the parent, or null if there is not exactly one parent
   * @exception NoSuchObjectException If the artifact does not exist
   */
  public ArtifactKey getArtifactParentKey(ArtifactKey artifactId) throws NoSuchObjectException {
    ArtifactKey parentKey = null;
    ArtifactKey[] keys = getDependentArtifactKeys(artifactId, RelationshipRole.TARGET);
    if (keys != null && keys.length == 1) {
      parentKey = keys[0];
    }
    return parentKey;
  }

  /**
   * Returns the parent artifact of the specified artifact.
   *
   * @param artifactKey The artifact to base the search on
   * @return The parent artifact data, or null if there is no parent
   * @exception NoSuchObjectException If the artifact does not exist
   */
  public ArtifactDO getArtifactParent(ArtifactKey artifactKey) throws NoSuchObjectException {
    ArtifactDO parentDO = null;
    ArtifactKey parentKey = getArtifactParentKey(artifactKey);
    if (parentKey != null) {
      parentDO = getArtifactHelper().getArtifactData(parentKey);
    }
    return parentDO;
  }

  /**
   * Returns all dependencies of the specified artifact, depending on the role of the given artifact. A dependent
   * artifact is on the other side of the dependency relationship. For example, if you ask for dependencies dependent on
   * artifact "A", and RelationshipRole.ORIGIN was used, then you'd get back all the tasks that A depended on. If
   * RelationshipRole.TARGET was used, you'd get back all the tasks that had a dependency on A.
   *
   * @param artifactId The artifact to base the search on
   * @param dependencyRole Whether to treat the dependency as upstream or downstream
   * @param addHasChildren True if target children information is needed.
   * @return The dependency list
   * @exception NoSuchObjectException If the artifact does not exist
   * @exception NoSuchRelationshipException On undetermined error
   */
  public ArtifactDependencyList listDependencies(ArtifactKey artifactId, RelationshipRole dependencyRole,
      boolean addHasChildren, boolean addTrackerIcon, boolean withTargetDetail) throws NoSuchRelationshipException,
      NoSuchObjectException {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    Query relationshipQuery = relationshipService.getRelationshipListQuery(artifactId, dependencyRole, type);

    FieldElement targetField = relationshipQuery.getFieldElement("targetId"); //$NON-NLS-1$
    FieldElement originField = relationshipQuery.getFieldElement("originId"); //$NON-NLS-1$

    // Separate field objects per end, each tied to its own table alias, so target and origin
    // titles and ids come from different item rows.
    ItemFields item1 = new ItemFields();
    ItemFields item2 = new ItemFields();

    String targetItemTableAlias = "targetItem";
    String originItemTableAlias = "originItem";
    FieldElement targetTitleField = relationshipQuery.addMember(item1.title(), "targetTitle", targetItemTableAlias);
    FieldElement originTitleField = relationshipQuery.addMember(item2.title(), "originTitle", originItemTableAlias);
    FieldElement targetIdField = relationshipQuery.addMember(item1.id(), "targetItemId", targetItemTableAlias);
    FieldElement originIdField = relationshipQuery.addMember(item2.id(), "originItemId", originItemTableAlias);

    // Add artifact for status
    ArtifactFields targetArtifactFields = new ArtifactFields();
    ArtifactFields originArtifactFields = new ArtifactFields();
    String targetArtifactTableAlias = "targetArtifact";
    String originArtifactTableAlias = "originArtifact";

    relationshipQuery.addSelect(targetTitleField);
    relationshipQuery.addSelect(originTitleField);

    relationshipQuery.addWhere(new JoinClause(targetField, targetIdField));
    relationshipQuery.addWhere(new JoinClause(originField, originIdField));

    if (addTrackerIcon && !withTargetDetail) {
      TrackerFields trackerFields = new TrackerFields();

      // target artifact tracker
      FieldElement trackerIconFieldElement = relationshipQuery.addMember(trackerFields.icon(), "trackerIcon");
      FieldElement trackerIdFieldElement = relationshipQuery.addMember(trackerFields.id(), "trackerId");
      FieldElement trackerTitleFieldElement = relationshipQuery.addMember(trackerFields.extensionFolder().title(), "trackerTitle");

      relationshipQuery.addSelect(trackerIconFieldElement);
      relationshipQuery.addSelect(trackerTitleFieldElement);

      // Tracker icon and title are joined to the folder of the artifact on the other end: the
      // origin when listing by target, the target when listing by origin.
      if (RelationshipRole.TARGET.equals(dependencyRole)) {
        FieldElement originFolderIdField = relationshipQuery.addMember(item2.folder().id(), "originItemFolderId", originItemTableAlias);
        relationshipQuery.addWhere(new JoinClause(trackerIdFieldElement, originFolderIdField));
      } else {
        FieldElement targetFolderIdField = relationshipQuery.addMember(item1.folder().id(), "targetItemFolderId", targetItemTableAlias);
        relationshipQuery.addWhere(new JoinClause(trackerIdFieldElement, targetFolderIdField));
      }
    } else {
      // Target detail is only added when listing by origin and the plain tracker icon was not
      // asked for; it adds its own tracker join.
      if (withTargetDetail && RelationshipRole.ORIGIN.equals(dependencyRole)) {
        populateTargetDetail(relationshipQuery, item1, targetItemTableAlias, item2, originItemTableAlias,
                targetArtifactFields, targetArtifactTableAlias);
      }
    }

    FieldElement targetArtifactIdField = relationshipQuery.addMember(targetArtifactFields.id(), "targetArtifactId", targetArtifactTableAlias);
    FieldElement originArtifactIdField = relationshipQuery.addMember(originArtifactFields.id(), "originArtifactId", originArtifactTableAlias);
    relationshipQuery.addWhere(new JoinClause(targetField, targetArtifactIdField));
    relationshipQuery.addWhere(new JoinClause(originField, originArtifactIdField));

    FieldValueFields targetFieldValueFields = new FieldValueFields();
    FieldValueFields originFieldValueFields = new FieldValueFields();
    String targetFieldValueTableAlias = "targetFieldValue";
    String originFieldValueTableAlias = "originFieldValue";
    FieldElement targetArtifactStatusIdField = relationshipQuery.addMember(targetArtifactFields.status().id(), "targetArtifactStatusId", targetArtifactTableAlias);
    FieldElement originArtifactStatusIdField = relationshipQuery.addMember(originArtifactFields.status().id(), "originArtifactStatusId", originArtifactTableAlias);
    FieldElement targetFieldValueIdEl = relationshipQuery.addMember(targetFieldValueFields.id(), "targetFieldValueId", targetFieldValueTableAlias);
    FieldElement originFieldValueIdEl = relationshipQuery.addMember(originFieldValueFields.id(), "originFieldValueId", originFieldValueTableAlias);

    // Joins each artifact's status id to a field value row so the status name and status class can
    // be selected.
    relationshipQuery.addWhere(new EqualityClause(targetArtifactStatusIdField, QueryConstants.EQUAL, targetFieldValueIdEl));
    relationshipQuery.addWhere(new EqualityClause(originArtifactStatusIdField, QueryConstants.EQUAL, originFieldValueIdEl));

    FieldElement targetFieldValueValueEl = relationshipQuery.addMember(targetFieldValueFields.value(), "targetStatus", targetFieldValueTableAlias);
    FieldElement originFieldValueValueEl = relationshipQuery.addMember(originFieldValueFields.value(), "originStatus", originFieldValueTableAlias);
    FieldElement targetFieldValueValueClassEl = relationshipQuery.addMember(targetFieldValueFields.valueClass(), "targetStatusClass", targetFieldValueTableAlias);
    FieldElement originFieldValueValueClassEl = relationshipQuery.addMember(originFieldValueFields.valueClass(), "originStatusClass", originFieldValueTableAlias);

    relationshipQuery.addSelect(originFieldValueValueEl);
    relationshipQuery.addSelect(targetFieldValueValueEl);
    relationshipQuery.addSelect(originFieldValueValueClassEl);
    relationshipQuery.addSelect(targetFieldValueValueClassEl);

    // execute query
    ArtifactDependencyList list = (ArtifactDependencyList) relationshipQuery.execute(new ArtifactDependencyList());

    // postprocessing
    AccessControlService accessService = ServiceUtil.getAccessControlService();
    AuthenticationService authService = ServiceUtil.getAuthenticationService();
    UserDO currentUser = authService.getCurrentUser();
    String currentUsername = currentUser.getUsername();
    // The view check is made on the artifact at the other end of the dependency: the target when
    // listing by origin, the origin when listing by target.
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      ArtifactDependencyRow artifactDependencyRow = (ArtifactDependencyRow) iter.next();
      ArtifactKey interestedKey;
      if (RelationshipRole.ORIGIN.equals(dependencyRole)) {
        interestedKey = (ArtifactKey) artifactDependencyRow.getTargetId();
      } else {
        interestedKey = (ArtifactKey) artifactDependencyRow.getOriginId();
      }
      boolean visible = false;
      try {
        visible = accessService.hasPermission(currentUsername, ArtifactType.CATEGORY_VIEW.VIEW, interestedKey);
      } catch (InvalidUsernameException e) {
        //ignore
      }
      artifactDependencyRow.setHasViewPermission(visible);
      // Hidden rows stay in the list so counts still include them, but every identifying and
      // status field is cleared.
      if (!visible) {
        //This is not to be confused with hidden dependencies in viewing permission to a project level.
        //The term permission is always referred to artifact level security permission
        artifactDependencyRow.setOriginId(null);
        artifactDependencyRow.setTargetId(null);
        artifactDependencyRow.setOriginTitle(null);
        artifactDependencyRow.setTargetTitle(null);
        artifactDependencyRow.setForwardDescription(null);
        artifactDependencyRow.setBackDescription(null);

        artifactDependencyRow.setOriginStatus(null);
        artifactDependencyRow.setTargetStatus(null);
      }
    }

    if (addHasChildren) {
      // Child info includes children from sub planning folders and closed children.
      addChildrenInfo(list, currentUsername, true, true);
    }

    return list;

  }


  /**
   * For copying: no child info, no tracker icon or target detail, every row visible without a view
   * check, and dependencies from sub planning folders and closed targets included.
   */
  public ArtifactDependencyList listDependenciesToCopy(ArtifactKey artifactId, RelationshipRole dependencyRole)
          throws NoSuchRelationshipException, NoSuchObjectException
  {
    return listDependencies(artifactId, dependencyRole, false, false, false, false, true, true);
  }

  /**
   * Returns all dependencies of the specified artifact, depending on the role of the given artifact. A dependent
   * artifact is on the other side of the dependency relationship. For example, if you ask for dependencies dependent on
   * artifact "A", and RelationshipRole.ORIGIN was used, then you'd get back all the tasks that A depended on. If
   * RelationshipRole.TARGET was used, you'd get back all the tasks that had a dependency on A.
   *
   * @param artifactId The artifact to base the search on
   * @param dependencyRole Whether to treat the dependency as upstream or downstream
   * @param addHasChildren True if target children information is needed.
   * @param addPermissionCheck Add permission check to the result set.
   * @param includeArtifactsFromSubPlanningFolders Include dependencies from sub planning folders.
   * @return The dependency list
   * @exception NoSuchObjectException If the artifact does not exist
   * @exception NoSuchRelationshipException On undetermined error
   */
  public ArtifactDependencyList listDependencies(ArtifactKey artifactId, RelationshipRole dependencyRole,
          boolean addHasChildren, boolean addTrackerIcon, boolean withTargetDetail, boolean addPermissionCheck,
          boolean includeArtifactsFromSubPlanningFolders, boolean includeClosedDependencies)
          throws NoSuchRelationshipException, NoSuchObjectException
  {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    Query relationshipQuery = relationshipService.getRelationshipListQuery(artifactId, dependencyRole, type);

    FieldElement targetField = relationshipQuery.getFieldElement("targetId"); //$NON-NLS-1$
    FieldElement originField = relationshipQuery.getFieldElement("originId"); //$NON-NLS-1$

    ItemFields itemFields = new ItemFields();

    String targetItemTableAlias = "targetItem";
    String originItemTableAlias = "originItem";
    FieldElement targetTitleField = relationshipQuery.addMember(itemFields.title(), "targetTitle", targetItemTableAlias);
    FieldElement originTitleField = relationshipQuery.addMember(itemFields.title(), "originTitle", originItemTableAlias);
    FieldElement targetIdField = relationshipQuery.addMember(itemFields.id(), "targetItemId", targetItemTableAlias);
    FieldElement originIdField = relationshipQuery.addMember(itemFields.id(), "originItemId", originItemTableAlias);

    // Keeps only dependencies whose two ends share the same planning folder id.
    if (!includeArtifactsFromSubPlanningFolders) {
      // Filter out dependencies from sub planning folders
      FieldElement targetPlanningFolderIdField = relationshipQuery.addMember(itemFields.planningFolder().id(), "targetPlanningFolderId", targetItemTableAlias);
      FieldElement originPlanningFolderIdField = relationshipQuery.addMember(itemFields.planningFolder().id(), "originPlanningFolderId", originItemTableAlias);
      relationshipQuery.addWhere(new EqualityClause(targetPlanningFolderIdField, QueryConstants.EQUAL, originPlanningFolderIdField));
    }

    // Add artifact for status
    ArtifactFields targetArtifactFields = new ArtifactFields();
    ArtifactFields originArtifactFields = new ArtifactFields();
    String targetArtifactTableAlias = "targetArtifact";
    String originArtifactTableAlias = "originArtifact";

    relationshipQuery.addSelect(targetTitleField);
    relationshipQuery.addSelect(originTitleField);

    relationshipQuery.addWhere(new JoinClause(targetField, targetIdField));
    relationshipQuery.addWhere(new JoinClause(originField, originIdField));

    // Tracker icon and title are joined to the folder of the artifact on the other end: the origin
    // when listing by target, the target when listing by origin.
    if (addTrackerIcon && !withTargetDetail) {
      TrackerFields trackerFields = new TrackerFields();

      // target artifact tracker
      FieldElement trackerIconFieldElement = relationshipQuery.addMember(trackerFields.icon(), "trackerIcon");
      FieldElement trackerIdFieldElement = relationshipQuery.addMember(trackerFields.id(), "trackerId");
      FieldElement trackerTitleFieldElement = relationshipQuery.addMember(trackerFields.extensionFolder().title(), "trackerTitle");

      relationshipQuery.addSelect(trackerIconFieldElement);
      relationshipQuery.addSelect(trackerTitleFieldElement);

      if (RelationshipRole.TARGET.equals(dependencyRole)) {
        FieldElement originFolderIdField = relationshipQuery.addMember(itemFields.folder().id(), "originItemFolderId", originItemTableAlias);
        relationshipQuery.addWhere(new JoinClause(trackerIdFieldElement, originFolderIdField));
      } else {
        FieldElement targetFolderIdField = relationshipQuery.addMember(itemFields.folder().id(), "targetItemFolderId", targetItemTableAlias);
        relationshipQuery.addWhere(new JoinClause(trackerIdFieldElement, targetFolderIdField));
      }
    } else {
      // Target detail is only added when listing by origin and the plain tracker icon was not
      // asked for; it adds its own tracker join.
      if (withTargetDetail && RelationshipRole.ORIGIN.equals(dependencyRole)) {
        populateTargetDetail(relationshipQuery, itemFields, targetItemTableAlias, itemFields, originItemTableAlias, 
                targetArtifactFields, targetArtifactTableAlias);
      }
    }

    FieldElement targetArtifactIdField = relationshipQuery.addMember(targetArtifactFields.id(), "targetArtifactId", targetArtifactTableAlias);
    FieldElement originArtifactIdField = relationshipQuery.addMember(originArtifactFields.id(), "originArtifactId", originArtifactTableAlias);
    relationshipQuery.addWhere(new JoinClause(targetField, targetArtifactIdField));
    relationshipQuery.addWhere(new JoinClause(originField, originArtifactIdField));

    FieldValueFields targetFieldValueFields = new FieldValueFields();
    FieldValueFields originFieldValueFields = new FieldValueFields();
    String targetFieldValueTableAlias = "targetFieldValue";
    String originFieldValueTableAlias = "originFieldValue";
    FieldElement targetArtifactStatusIdField = relationshipQuery.addMember(targetArtifactFields.status().id(), "targetArtifactStatusId", targetArtifactTableAlias);
    FieldElement originArtifactStatusIdField = relationshipQuery.addMember(originArtifactFields.status().id(), "originArtifactStatusId", originArtifactTableAlias);
    FieldElement targetFieldValueIdEl = relationshipQuery.addMember(targetFieldValueFields.id(), "targetFieldValueId", targetFieldValueTableAlias);
    FieldElement originFieldValueIdEl = relationshipQuery.addMember(originFieldValueFields.id(), "originFieldValueId", originFieldValueTableAlias);

    relationshipQuery.addWhere(new EqualityClause(targetArtifactStatusIdField, QueryConstants.EQUAL, targetFieldValueIdEl));
    relationshipQuery.addWhere(new EqualityClause(originArtifactStatusIdField, QueryConstants.EQUAL, originFieldValueIdEl));

    FieldElement targetFieldValueValueEl = relationshipQuery.addMember(targetFieldValueFields.value(), "targetStatus", targetFieldValueTableAlias);
    FieldElement originFieldValueValueEl = relationshipQuery.addMember(originFieldValueFields.value(), "originStatus", originFieldValueTableAlias);
    FieldElement targetFieldValueValueClassEl = relationshipQuery.addMember(targetFieldValueFields.valueClass(), "targetStatusClass", targetFieldValueTableAlias);

    // Filter out dependencies where target artifact is closed.
    if (!includeClosedDependencies)
      relationshipQuery.addWhere(new EqualityClause(targetFieldValueValueClassEl, QueryConstants.EQUAL, "Open"));

    FieldElement originFieldValueValueClassEl = relationshipQuery.addMember(originFieldValueFields.valueClass(), "originStatusClass", originFieldValueTableAlias);

    relationshipQuery.addSelect(originFieldValueValueEl);
    relationshipQuery.addSelect(targetFieldValueValueEl);
    relationshipQuery.addSelect(originFieldValueValueClassEl);
    relationshipQuery.addSelect(targetFieldValueValueClassEl);

    // execute query
    ArtifactDependencyList list = (ArtifactDependencyList) relationshipQuery.execute(new ArtifactDependencyList());

    // postprocessing
    AccessControlService accessService = ServiceUtil.getAccessControlService();
    AuthenticationService authService = ServiceUtil.getAuthenticationService();
    UserDO currentUser = authService.getCurrentUser();
    String currentUsername = currentUser.getUsername();
    // Same permission pass as in the shorter listDependencies, with the option to skip hiding.
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      ArtifactDependencyRow artifactDependencyRow = (ArtifactDependencyRow) iter.next();
      ArtifactKey interestedKey;
      if (RelationshipRole.ORIGIN.equals(dependencyRole))
      {
        interestedKey = (ArtifactKey) artifactDependencyRow.getTargetId();
      }
      else
      {
        interestedKey = (ArtifactKey) artifactDependencyRow.getOriginId();
      }
      boolean visible = false;
      try
      {
        visible = accessService.hasPermission(currentUsername, ArtifactType.CATEGORY_VIEW.VIEW, interestedKey);
      } catch (InvalidUsernameException e)
      {
        //ignore
      }
      // The permission call still runs, but without addPermissionCheck every row is treated as
      // visible and keeps its data.
      if (!addPermissionCheck)
        visible = true;

      artifactDependencyRow.setHasViewPermission(visible);
      if (!visible)
      {
        //This is not to be confused with hidden dependencies in viewing permission to a project level.
        //The term permission is always referred to artifact level security permission
        artifactDependencyRow.setOriginId(null);
        artifactDependencyRow.setTargetId(null);
        artifactDependencyRow.setOriginTitle(null);
        artifactDependencyRow.setTargetTitle(null);
        artifactDependencyRow.setForwardDescription(null);
        artifactDependencyRow.setBackDescription(null);

        artifactDependencyRow.setOriginStatus(null);
        artifactDependencyRow.setTargetStatus(null);
      }
    }

    if (addHasChildren)
    {
      // Children are filtered by the same sub planning folder and closed rules as the listed
      // dependencies.
      addChildrenInfo(list, currentUsername, includeArtifactsFromSubPlanningFolders, includeClosedDependencies);
    }

    return list;

  }

  /**
   * Marks each row with whether its target has at least one child the current user may view.
   * Children of all rows are fetched in one call instead of one query per row.
   */
  private void addChildrenInfo(ArtifactDependencyList list, String currentUsername, 
          boolean includeChildrenFromSubPlanningFolders, boolean includeClosedChildren) 
          throws NoSuchObjectException
  {
    AccessControlService accessService = ServiceUtil.getAccessControlService();

    // get children optimally
    List<ObjectKey> artfs = new ArrayList<ObjectKey>();
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      ArtifactDependencyRow row = (ArtifactDependencyRow) iter.next();
      //if permission model is satisfied, then only process
      if (row.getTargetId() != null)
      {
        artfs.add(row.getTargetId());
      }
    }
    TrackerService trackerService = ServiceUtil.getTrackerService();
    Map childMap;
    try
    {
      childMap = trackerService.listSimpleChildDependencyMap(artfs, includeChildrenFromSubPlanningFolders,
              includeClosedChildren);
    } catch (NoSuchRelationshipException e)
    {
      throw new SfSystemException(e);
    }

    //scan through each dependency, verify if it has children.
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      ArtifactDependencyRow row = (ArtifactDependencyRow) iter.next();
      // Reset first, so a row only reports children when a viewable child is found below.
      row.setTargetHasChildren(false);
      List childs = (List) childMap.get(row.getTargetId());
      if (childs != null)
      {
        //scan each children, if one child is visible to the user
        for (Iterator iterator = childs.iterator(); iterator.hasNext();)
        {
          ObjectKey childKey = (ObjectKey) iterator.next();
          boolean visible = false;
          try
          {
            // An unknown username leaves the child counted as not viewable.
            visible = accessService.hasPermission(currentUsername, ArtifactType.CATEGORY_VIEW.VIEW, childKey);
          } catch (InvalidUsernameException e)
          { //ignore
          }
          if (visible)
          { //a visible child was found
            row.setTargetHasChildren(true);
            break;
          }
        }
      }
    }
  }

  /**
   * Returns how many dependencies the planned status changes would leave with a closed parent over
   * an open child; 0 means the change keeps the rule. Both lists must be non-null; two empty lists
   * return 0 without a query.
   */
  public int validMetaStatusChange(List openToCloseIds, List closeToOpenIds)
  {
    if (openToCloseIds.size() == 0 && closeToOpenIds.size() == 0)
      return 0;
    List list = findArtifactDependency(openToCloseIds, closeToOpenIds, false);
    return list.size();
  }

  /**
   * Collects the parent and child of every dependency touching the given status ids; an artifact
   * in several dependencies appears once because of the set.
   */
  public Set getAffectedArtifactIdList(List openToCloseIds, List closeToOpenIds)
  {
    Set affectedArtifacts = new HashSet();
    List list = findArtifactDependency(openToCloseIds, closeToOpenIds, true);
    Object[] objectsRow;
    for (int i = 0; i < list.size(); i++)
    {
      objectsRow = (Object[]) list.get(i);
      // Index 0 is the parent id and index 1 the child id, following the select order in
      // findArtifactDependency.
      affectedArtifacts.add(objectsRow[0]);
      affectedArtifacts.add(objectsRow[1]); 
    }
    return affectedArtifacts;
  }

  /**
   * @return list with parent Id, child Id.
   */
  private List findArtifactDependency(List openToCloseIds, List closeToOpenIds, boolean isFindRelatedIdMode)
  {

    Query query = new Query();
    RelationshipFields relnFields = new RelationshipFields();
    FieldElement relationshipTypeElement = query.addMember(relnFields.relationshipTypeName(), "relationshipTypeName"); //$NON-NLS-1$;
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    query.addWhere(new EqualityClause(relationshipTypeElement, QueryConstants.EQUAL, type.getName()));
    FieldElement deletedElement = query.addMember(relnFields.deleted(), "deleted"); //$NON-NLS-1$
    query.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // get the id of parent and id of child
    ArtifactFields artifactParentFields = new ArtifactFields();
    ArtifactFields artifactChildFields = new ArtifactFields();
    String parentArtifactTableAlias = "parentArtifact";
    String childArtifactTableAlias = "childArtifact";

    FieldElement originIdElement = query.addMember(relnFields.originId(), "originId"); //$NON-NLS-1$;
    FieldElement targetIdElement = query.addMember(relnFields.targetId(), "targetId"); //$NON-NLS-1$;

    FieldElement parentIdElement = query.addMember(artifactParentFields.id(), "parentId", parentArtifactTableAlias); //$NON-NLS-1$;
    FieldElement childIdElement = query.addMember(artifactChildFields.id(), "childId", childArtifactTableAlias); //$NON-NLS-1$;

    query.addWhere(new EqualityClause(originIdElement, QueryConstants.EQUAL, parentIdElement));
    query.addWhere(new EqualityClause(targetIdElement, QueryConstants.EQUAL, childIdElement));

    // join the parent and child items to leave out deleted ones
    ItemFields itemParentFields = new ItemFields();
    ItemFields itemChildFields = new ItemFields();
    String parentItemTableAlias = "parentItem";
    String childItemTableAlias = "childItem";

    FieldElement parentItemIdEl = query.addMember(itemParentFields.id(), "parentItemId", parentItemTableAlias);
    FieldElement childItemIdEl = query.addMember(itemChildFields.id(), "childItemId", childItemTableAlias);
    query.addWhere(new EqualityClause(parentItemIdEl, QueryConstants.EQUAL, parentIdElement));
    query.addWhere(new EqualityClause(childItemIdEl, QueryConstants.EQUAL, childIdElement));

    FieldElement childDeletedEl = query.addMember(itemChildFields.deleted(), "childDeleted", childItemTableAlias);
    FieldElement parentDeletedEl = query.addMember(itemParentFields.deleted(), "parentDeleted", parentItemTableAlias);
    query.addWhere(new EqualityClause(parentDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(childDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // join on parent artifact as to get status id and child artifact as to get status id
    String parentFieldValueTableAlias = "parentFieldValue";
    String childFieldValueTableAlias = "childFieldValue";
    FieldValueFields fieldValueParentFields = new FieldValueFields();
    FieldValueFields fieldValueChildFields = new FieldValueFields();

    FieldElement parentArtifactStatusEl = query.addMember(artifactParentFields.status().id(), "parentStatusValueId", parentArtifactTableAlias);
    FieldElement childArtifactStatusEl = query.addMember(artifactChildFields.status().id(), "childStatusValueId", childArtifactTableAlias);
    FieldElement parentFieldValueIdEl = query.addMember(fieldValueParentFields.id(), "parentFieldValueId", parentFieldValueTableAlias);
    FieldElement childFieldValueIdEl = query.addMember(fieldValueChildFields.id(), "childFieldValueId", childFieldValueTableAlias);
    FieldElement parentFieldValueClassEl = query.addMember(fieldValueParentFields.valueClass(), "parentFieldValueClass", parentFieldValueTableAlias);
    FieldElement childFieldValueClassEl = query.addMember(fieldValueChildFields.valueClass(), "childFieldValueClass", childFieldValueTableAlias);

    query.addWhere(new EqualityClause(parentArtifactStatusEl, QueryConstants.EQUAL, parentFieldValueIdEl));
    query.addWhere(new EqualityClause(childArtifactStatusEl, QueryConstants.EQUAL, childFieldValueIdEl));
    query.addWhere(new EqualityClause(parentFieldValueIdEl, QueryConstants.NOT_EQUAL, childFieldValueIdEl));

    //### add the exclusion where clauses

    boolean openToCloseExists = (openToCloseIds != null && openToCloseIds.size() > 0);
    boolean closeToOpenExists = (closeToOpenIds != null && closeToOpenIds.size() > 0);

    // Related-id mode matches any dependency where either side's status is in either list, without
    // regard to status class; both lists must be non-null here because they are copied directly.
    if (isFindRelatedIdMode)
    {
      List allIds = new ArrayList();
      allIds.addAll(openToCloseIds);
      allIds.addAll(closeToOpenIds);

      OrCombiner orCombiner = new OrCombiner();

      orCombiner.add(new InClause(parentFieldValueIdEl, allIds));
      orCombiner.add(new InClause(childFieldValueIdEl, allIds));
      query.addWhere(orCombiner);

    }
    else if (openToCloseExists && closeToOpenExists)
    {
      addOpeningAndClosingToValidMetaStatusChange(query, openToCloseIds, closeToOpenIds, parentFieldValueIdEl,
              parentFieldValueClassEl, childFieldValueIdEl, childFieldValueClassEl);
    }
    else if (openToCloseExists)
    {
      addOnlyClosingClausesToValidMetaStatusChange(query, openToCloseIds, parentFieldValueIdEl, childFieldValueIdEl,
              childFieldValueClassEl);
    }
    else
    { // close to open exists
      addOnlyOpeningClausesToValidMetaStatusChange(query, closeToOpenIds, parentFieldValueIdEl, parentFieldValueClassEl,
              childFieldValueIdEl);
    }

    query.addSelect(parentIdElement);
    query.addSelect(childIdElement);

    return query.selectMultiple(null);

  }

  /**
   * Adds one OR of two violation cases; the ids here are status value ids, not artifact ids. Case
   * A keeps a closed parent on a status that is not changing while the child's status moves to
   * open. Case B moves the parent's status to closed while the child either stays open on an
   * unchanged status or also moves to open. Example: parent on status S1 in openToCloseIds and
   * child on unchanged open status S2 matches case B.
   */
  private void addOpeningAndClosingToValidMetaStatusChange(Query query,
          List openToCloseIds, List closeToOpenIds,
          FieldElement parentFieldValueIdEl, FieldElement parentFieldValueClassEl,
          FieldElement childFieldValueIdEl, FieldElement childFieldValueClassEl)
  {

    List allStatusChangeIds = new ArrayList();
    allStatusChangeIds.addAll(openToCloseIds);
    allStatusChangeIds.addAll(closeToOpenIds);
    OrCombiner orCombiner = new OrCombiner();
    query.addWhere(orCombiner);

    // parent's status id should not be in any of the status change list,
    // parent's status class must be close and child's status id must be in the closeOpen list
    AndCombiner andCombinerA = new AndCombiner();
    orCombiner.add(andCombinerA);
    InClause inclauseA1 = new InClause(parentFieldValueIdEl, allStatusChangeIds);
    inclauseA1.setNot(true);
    andCombinerA.add(inclauseA1);
    andCombinerA.add(new EqualityClause(parentFieldValueClassEl, QueryConstants.EQUAL, "Close"));
    andCombinerA.add(new InClause(childFieldValueIdEl, closeToOpenIds));

    //parent's status id must be in the openToClose list and the child's status id must fulfill either one of the following conditions:
    //Condition 1. the child status id must not be in any of the status change list and the child must be an open status
    //Condition 2. must be in the closeToOpen list
    AndCombiner andCombinerB = new AndCombiner();
    orCombiner.add(andCombinerB);
    andCombinerB.add(new InClause(parentFieldValueIdEl, openToCloseIds));
    OrCombiner orCombinerB1 = new OrCombiner();
    andCombinerB.add(orCombinerB1);
    //for condition 1
    AndCombiner andCombinerB1A = new AndCombiner();
    orCombinerB1.add(andCombinerB1A);
    andCombinerB1A.add(new EqualityClause(childFieldValueClassEl, QueryConstants.EQUAL, "Open"));
    InClause inclauseB1A1 = new InClause(childFieldValueIdEl, allStatusChangeIds);
    inclauseB1A1.setNot(true);
    andCombinerB1A.add(inclauseB1A1);
    //for condition 2
    orCombinerB1.add(new InClause(childFieldValueIdEl, closeToOpenIds));
  }

  /**
   * Closing only: the parent's status is closing, the child is currently open, and the child's
   * status is not closing too, since a child closing alongside its parent leaves no open child
   * behind.
   */
  private void addOnlyClosingClausesToValidMetaStatusChange(Query query,
          List openToCloseIds, FieldElement parentFieldValueIdEl,
          FieldElement childFieldValueIdEl, FieldElement childFieldValueClassEl)
  {

    //parent status id must be in one of the closing and child status class must be an open one
    //child status id cannot be in any one of the closing to avoid status change loop

    AndCombiner andCombinerOnlyClosing = new AndCombiner();
    InClause parentInClosingIds = new InClause(parentFieldValueIdEl, openToCloseIds);
    andCombinerOnlyClosing.add(parentInClosingIds);
    andCombinerOnlyClosing.add(new EqualityClause(childFieldValueClassEl, QueryConstants.EQUAL, "Open"));
    InClause childNotInClosingIds = new InClause(childFieldValueIdEl, openToCloseIds);
    childNotInClosingIds.setNot(true);
    andCombinerOnlyClosing.add(childNotInClosingIds);
    query.addWhere(andCombinerOnlyClosing);
  }

  /**
   * Opening only: the child's status is opening, the parent is currently closed, and the parent's
   * status is not opening too. The local variable names follow the closing method, but the first
   * clause tests the child and the second excludes the parent.
   */
  private void addOnlyOpeningClausesToValidMetaStatusChange(Query query,
          List closeToOpenIds, FieldElement parentFieldValueIdEl,
          FieldElement parentFieldValueClassEl,
          FieldElement childFieldValueIdEl)
  {

	  //parent status id mustn't be in the opening and child status id must be.
	  //parent status class must be a closed one.

    AndCombiner andCombinerOnlyClosing = new AndCombiner();
    InClause parentInClosingIds = new InClause(childFieldValueIdEl, closeToOpenIds);
    andCombinerOnlyClosing.add(parentInClosingIds);
    andCombinerOnlyClosing.add(new EqualityClause(parentFieldValueClassEl, QueryConstants.EQUAL, "Close"));
    InClause childNotInClosingIds = new InClause(parentFieldValueIdEl, closeToOpenIds);
    childNotInClosingIds.setNot(true);
    andCombinerOnlyClosing.add(childNotInClosingIds);
    query.addWhere(andCombinerOnlyClosing);
  }

  private ArtifactDependencyList listDependenciesByEndpoint(List artifactIds, boolean needChildren, 
          boolean includeDependenciesFromSubPlanningFolders, boolean includeClosedDependencies)
  {
    Query relationshipQuery = new Query();
    RelationshipFields relnFields = new RelationshipFields();
    FieldElement originIdElement = relationshipQuery.addMember(relnFields.originId(), "originId"); //$NON-NLS-1$
    FieldElement targetIdElement = relationshipQuery.addMember(relnFields.targetId(), "targetId"); //$NON-NLS-1$
    FieldElement relationshipTypeElement = relationshipQuery.addMember(relnFields.relationshipTypeName(),
            "relationshipTypeName"); //$NON-NLS-1$
    FieldElement deletedElement = relationshipQuery.addMember(relnFields.deleted(), "deleted"); //$NON-NLS-1$

    relationshipQuery.addSelect(targetIdElement);
    relationshipQuery.addSelect(originIdElement);

    // Add relationship type
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    relationshipQuery.addWhere(new EqualityClause(relationshipTypeElement, QueryConstants.EQUAL, type.getName()));
    relationshipQuery.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // Break the ids into chunks of at most 1000 elements for the "in" clauses
    List inClauses = new ArrayList();
    int artfLen = artifactIds.size();
    if (artfLen > 1000)
    {
      int startIndex = 0;
      int endIndex = 1000;
      do
      {
        endIndex = startIndex + 1000;
        if (endIndex > artfLen)
        {
          endIndex = artfLen;
        }
        // subList gives views on artifactIds, so the list must not change until the query has run.
        inClauses.add(artifactIds.subList(startIndex, endIndex));
        startIndex = endIndex;
      } while (endIndex < artfLen);
    }
    else
    {
      inClauses.add(artifactIds);
    }

    //get all the children which has the target as its parent, OR,
    //get the parent if the target is the parent.

    FieldElement selectorElement;
    // With needChildren the given ids are matched as origins, so the rows are their children;
    // otherwise they are matched as targets and the rows give their parents.
    if (needChildren)
    {
      selectorElement = originIdElement;
    }
    else
    {
      selectorElement = targetIdElement;
    }

    if (inClauses.size() == 1)
    {
      List partialList = (List) inClauses.get(0);
      relationshipQuery.addWhere(new InClause(selectorElement, partialList, false, true));
    }
    else
    {
      OrCombiner orCombiner = new OrCombiner();
      for (int i = 0; i < inClauses.size(); i++)
      {
        List partialList = (List) inClauses.get(i);
        orCombiner.add(new InClause(selectorElement, partialList, false, true));
      }
      relationshipQuery.addWhere(orCombiner);
    }

    // Filter out dependencies where target artifact is closed.
    if (!includeClosedDependencies) {
      ArtifactFields artifactFields = new ArtifactFields();
      FieldElement targetStatusValueClass = relationshipQuery.addMember(artifactFields.status().valueClass(), "targetStatusValueClass");
      FieldElement artifactIdEl = relationshipQuery.addMember(artifactFields.id(), "artifactId");
      relationshipQuery.addWhere(new EqualityClause(targetIdElement, QueryConstants.EQUAL, artifactIdEl));
      relationshipQuery.addWhere(new EqualityClause(targetStatusValueClass, QueryConstants.EQUAL, "Open"));
    }

    // Keeps only dependencies whose two ends share the same planning folder id.
    if (!includeDependenciesFromSubPlanningFolders)
    {
      // Filter out dependencies from sub planning folders
      ItemFields itemFields = new ItemFields();

      // Target and Origin Planning Folder Ids have to be the same
      FieldElement targetField = relationshipQuery.getFieldElement("targetId"); //$NON-NLS-1$
      FieldElement originField = relationshipQuery.getFieldElement("originId"); //$NON-NLS-1$
      FieldElement targetIdField = relationshipQuery.addMember(itemFields.id(), "targetItemId", "targetItem");
      FieldElement originIdField = relationshipQuery.addMember(itemFields.id(), "originItemId", "originItem");
      relationshipQuery.addWhere(new JoinClause(targetField, targetIdField));
      relationshipQuery.addWhere(new JoinClause(originField, originIdField));

      FieldElement targetPlanningFolderIdField = relationshipQuery.addMember(itemFields.planningFolder().id(), "targetPlanningFolderId", "targetItem");
      FieldElement originPlanningFolderIdField = relationshipQuery.addMember(itemFields.planningFolder().id(), "originPlanningFolderId", "originItem");
      relationshipQuery.addWhere(new EqualityClause(targetPlanningFolderIdField, QueryConstants.EQUAL, originPlanningFolderIdField));
    }

    relationshipQuery.execute();
    // execute query
    return (ArtifactDependencyList) relationshipQuery.execute(new ArtifactDependencyList());

  }
  
  /**
   * Origins are the non-deleted items of the project whose planning folder is the given path or
   * one below it. Without sub folders, the target's planning folder path must equal the given path
   * exactly.
   */
  private ArtifactDependencyList listDependenciesByEndpoint(String projectId, FolderPath planningFolderPath,
          boolean includeDependenciesFromSubFolders, boolean includeClosedDependencies)
  {
    // build here query to return all relationships where the origin artifact is within the given planning folder path
    Query relationshipQuery = new Query();
    RelationshipFields relnFields = new RelationshipFields();
    ItemFields itemFields1 = new ItemFields();
        
    FieldElement originIdElement = relationshipQuery.addMember(relnFields.originId(), "originId"); //$NON-NLS-1$
    FieldElement targetIdElement = relationshipQuery.addMember(relnFields.targetId(), "targetId"); //$NON-NLS-1$
    FieldElement relationshipTypeElement = relationshipQuery.addMember(relnFields.relationshipTypeName(),
            "relationshipTypeName"); //$NON-NLS-1$
    FieldElement deletedElement = relationshipQuery.addMember(relnFields.deleted(), "deleted"); //$NON-NLS-1$

    relationshipQuery.addSelect(targetIdElement);
    relationshipQuery.addSelect(originIdElement);

    // Add relationship type
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    relationshipQuery.addWhere(new EqualityClause(relationshipTypeElement, QueryConstants.EQUAL, type.getName()));
    relationshipQuery.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    FieldElement itemId = relationshipQuery.addMember(itemFields1.id(), "id");
    relationshipQuery.addWhere(new EqualityClause(targetIdElement, QueryConstants.EQUAL, itemId));
    if (!includeDependenciesFromSubFolders) {
      // filter the targets by planning folder
      FieldElement targetItemPlanningFolderPath = relationshipQuery.addMember(itemFields1.planningFolder().path(), "targetItemPfPath");
      relationshipQuery.addWhere(new EqualityClause(targetItemPlanningFolderPath, QueryConstants.EQUAL, planningFolderPath.getFolderPathString()));
    }

    // Filter out dependencies where target artifact is closed.
    if (!includeClosedDependencies) {
      ArtifactFields artifactFields = new ArtifactFields();
      FieldElement targetStatusValueClass = relationshipQuery.addMember(artifactFields.status().valueClass(), "targetStatusValueClass");
      FieldElement artifactIdEl = relationshipQuery.addMember(artifactFields.id(), "artifactId");
      relationshipQuery.addWhere(new EqualityClause(itemId, QueryConstants.EQUAL, artifactIdEl));
      relationshipQuery.addWhere(new EqualityClause(targetStatusValueClass, QueryConstants.EQUAL, "Open"));
    }
    
    // search all items of the project within the planning folder path or its sub folders
    Query subQuery = new Query();
    ItemFields itemFields = new ItemFields();
    FolderFields folderFields = new FolderFields();
    FieldElement itemIdElement = subQuery.addMember(itemFields.id(), "id");
    FieldElement deletedItemElement = subQuery.addMember(itemFields.deleted(), "deleted2");
    FieldElement planningFolderIdElement = subQuery.addMember(itemFields.planningFolder().id(), "pfId");

    FieldElement folderIdElement = subQuery.addMember(folderFields.id(), "folderId2");
    FieldElement folderPathElement = subQuery.addMember(folderFields.path(), "pathString");
    FieldElement projectIdElement = subQuery.addMember(folderFields.project().id(), "projectId");
    
    // search for items everywhere within this projectId and its subfolder
    subQuery.addWhere(new EqualityClause(deletedItemElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    subQuery.addWhere(new EqualityClause(planningFolderIdElement, QueryConstants.EQUAL, folderIdElement));
    subQuery.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectId));
    
    OrCombiner orCombiner = new OrCombiner();
    // The first comparison matches the folder itself; the second uses the path followed by "." and
    // "%" to take in its sub folders.
    orCombiner.add(new EqualityClause(folderPathElement, QueryConstants.EQUAL, planningFolderPath.getFolderPathString()));
    orCombiner.add(new EqualityClause(folderPathElement, QueryConstants.LIKE, planningFolderPath.getFolderPathString() + "." + "%"));
    subQuery.addWhere(orCombiner);    
    subQuery.addSelect(itemIdElement);
    
    // select any origin id which lies within the allowed planning folder path
    relationshipQuery.addWhere(new InClause(originIdElement, subQuery));
    return (ArtifactDependencyList) relationshipQuery.execute(new ArtifactDependencyList());
  }
  
  /**
   * Matches the given ids as targets across all planning folders and including closed artifacts,
   * so each row links an artifact to its parent.
   */
  public ArtifactDependencyList listSimpleParentDependencies(List artifactIds) throws NoSuchRelationshipException,
          NoSuchObjectException
  {
    return listDependenciesByEndpoint(artifactIds, false, true, true);
  }

  //get all artifacts which has the given artifact as its parent
  public Map listSimpleChildDependencies(List artifactIds, boolean includeDependenciesFromSubPlanningFolders, boolean includeClosedDependencies)
          throws NoSuchRelationshipException, NoSuchObjectException
  {
    ArtifactDependencyList<ArtifactDependencyRow> list = listDependenciesByEndpoint(artifactIds, true, includeDependenciesFromSubPlanningFolders, includeClosedDependencies);
    return listSimpleChildDependencies(list);
  }

    public Map listSimpleChildDependencies(String projectId, FolderPath planningFolderPath, 
            boolean includeDependenciesFromSubFolders, boolean includeClosedArtifacts) 
            throws NoSuchRelationshipException, NoSuchObjectException
  {
    ArtifactDependencyList<ArtifactDependencyRow> list = listDependenciesByEndpoint(projectId, planningFolderPath, includeDependenciesFromSubFolders, includeClosedArtifacts);
    return listSimpleChildDependencies(list);
  }
    
  /**
   * Groups target ids under their origin id, keeping row order. An origin with no rows has no key,
   * so callers get null for it rather than an empty list.
   */
  private Map listSimpleChildDependencies(ArtifactDependencyList<ArtifactDependencyRow> list) 
          throws NoSuchRelationshipException, NoSuchObjectException
  {
    Map<ObjectKey, List> result = new HashMap<ObjectKey, List>();
    for (int i = 0; i < list.size(); i++)
    {
      ArtifactDependencyRow row = list.get(i);
      ObjectKey origin = row.getOriginId();
      List children = result.get(origin);
      if (children == null)
      {
        children = new ArrayList();
      }
      children.add(row.getTargetId());
      result.put(origin, children);
    }
    return result;

  }

  /**
   * Returns whether the specified artifact has a closed parent.
   *
   * @exception NoSuchObjectException If the artifact does not exist
   * @exception NoSuchRelationshipException On undetermined error
   */
  public boolean closedParentArtifactExists(ArtifactKey artifactId) throws NoSuchRelationshipException,
          NoSuchObjectException
  {

    try
    {
      // True when the finder returns at least one artifact; finder failures become system errors.
      Collection artifacts = ArtifactUtil.localHome().findClosedParentArtifact(artifactId.getGuid(), ArtifactDependencyRelationship.getRelationship().getName(), "Close");
      return artifacts.size() > 0;
    } catch (FinderException e)
    {
      throw new SfSystemException(e);
    }
  }

  public boolean openChildArtifactExists(ArtifactKey artifactId) throws NoSuchRelationshipException,
          NoSuchObjectException
  {
    try
    {
      // True when the finder returns at least one artifact; finder failures become system errors.
      Collection artifacts = ArtifactUtil.localHome().findOpenChildArtifact(artifactId.getGuid(), ArtifactDependencyRelationship.getRelationship().getName(), "Open");
      return artifacts.size() > 0;
    } catch (FinderException e)
    {
      throw new SfSystemException(e);
    }
  }

  
  /**
   * This method is just getting the number of dependencies.  It's quicker than retrieving
   * the all of the dependency data.
   *
   * @param artifactId
   * @param dependencyRole
   * @return count of dependencies
   * @throws NoSuchRelationshipException
   * @throws NoSuchObjectException
   */
  public int getDependencyCount(ArtifactKey artifactId, RelationshipRole dependencyRole)
      throws NoSuchRelationshipException, NoSuchObjectException
  {
    RelationshipService relationshipService = ServiceUtil.getRelationshipService();
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    RelationshipList dependencyList = relationshipService.getRelationshipList(artifactId, dependencyRole, type);
    return dependencyList.getRowCount();
  }



  /**
   * Closing locks the artifact and all its direct children; any other class, including null, locks
   * the artifact and its single parent. These are the artifacts whose open and closed pairing the
   * status change can affect.
   */
  public void lockArtifactsForStatusChange(ArtifactKey artifactId, String newStatusClass)throws NoSuchObjectException, DependencyViolationException
  {
    Set toBeLocked = new HashSet();
    toBeLocked.add(artifactId);

    if ("Close".equals(newStatusClass))
    { //lock all children
      ArtifactKey[] childIds = getArtifactChildKeys(artifactId);
      if (childIds != null)
      {
        for (int i = 0; i < childIds.length; i++)
        {
          ArtifactKey childId = childIds[i];
          toBeLocked.add(childId);
        }
      }
    } else
    { //lock the parent
      // No parent is locked when the artifact has none or more than one, since
      // getArtifactParentKey returns null for both.
      ArtifactKey parentId = getArtifactParentKey(artifactId);
      if (parentId != null)
      {
        toBeLocked.add(parentId);
      }
    }

    try
    {
      // A lock held elsewhere turns into a DependencyViolationException carrying that lock's info.
      ItemLockManager.getInstance().createLocks(toBeLocked, "edit_item");
    } catch (ItemLockException e)
    {
      throw new DependencyViolationException(e.getLockInfo());
    }
  }

  /**
   * Returns a list of rows for the parents, with autosumming on, of the artifacts in the given tracker.
   *
   * @param trackerKey
   * @return
   */
  public List listArtifactsWithChildInTrackerAndAutosummingOn(FolderKey trackerKey, boolean excludeArtifactsInTracker)
  {
    // formulate a query that fetch parent artifacts, optionally only those not in the same folder
    //select parentArtfId from artifact_relationship_view where parentArtfId!=trackerId where childArtfId in (select id from artifact where folderId=trackerKey) and autosummingFlag=Y and projectId=xxx
    Query relationshipQuery = new Query();
    RelationshipFields relnFields = new RelationshipFields();
    ArtifactFields parentArtfFields = new ArtifactFields();
    ItemFields childItemFields = new ItemFields();
    FieldElement originIdElement = relationshipQuery.addMember(relnFields.originId(), "originId"); //$NON-NLS-1$
    FieldElement targetIdElement = relationshipQuery.addMember(relnFields.targetId(), "targetId"); //$NON-NLS-1$
    FieldElement relationshipTypeElement = relationshipQuery.addMember(relnFields.relationshipTypeName(),
            "relationshipTypeName"); //$NON-NLS-1$
    FieldElement deletedElement = relationshipQuery.addMember(relnFields.deleted(), "deleted"); //$NON-NLS-1$


    relationshipQuery.addSelect(originIdElement);
    relationshipQuery.setDistinct(true);

    // Add relationship type
    Relationship type = ArtifactDependencyRelationship.getRelationship();
    relationshipQuery.addWhere(new EqualityClause(relationshipTypeElement, QueryConstants.EQUAL, type.getName()));
    relationshipQuery.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    FieldElement childArtfId = relationshipQuery.addMember(childItemFields.id(), "childArtfId");
    FieldElement childFolderId = relationshipQuery.addMember(childItemFields.folder().id(), "childFolderId");
    FieldElement projectIdElement = relationshipQuery.addMember(childItemFields.folder().project().id(), "projectId");
    FieldElement childDeleted = relationshipQuery.addMember(childItemFields.deleted(), "childDeleted");
    relationshipQuery.addWhere(new JoinClause(childArtfId, targetIdElement));
    relationshipQuery.addWhere(new EqualityClause(childDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    relationshipQuery.addWhere(new EqualityClause(childFolderId, QueryConstants.EQUAL, trackerKey.getGuid()));

    FieldElement parentArtfId = relationshipQuery.addMember(parentArtfFields.id(), "parentArtfId");
    FieldElement parentFolderId = relationshipQuery.addMember(parentArtfFields.extensionItem().folder().id(), "parentFolderId");
    FieldElement autosummingField = relationshipQuery.addMember(parentArtfFields.autosumming(), "parentAutosumming");
    FieldElement parentProjId = relationshipQuery.addMember(parentArtfFields.extensionItem().folder().project().id(), "parentProjectId");
    relationshipQuery.addSelect(parentProjId);
    relationshipQuery.addSelect(parentFolderId);

    relationshipQuery.addWhere(new JoinClause(parentArtfId, originIdElement));
    if (excludeArtifactsInTracker)
      relationshipQuery.addWhere(new EqualityClause(parentFolderId, QueryConstants.NOT_EQUAL, trackerKey.getGuid()));
    relationshipQuery.addWhere(new EqualityClause(autosummingField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
    relationshipQuery.addWhere(new JoinClause(projectIdElement, parentProjId));
    return relationshipQuery.selectMultiple(null);
  }

  /**
   * Used only when listing by origin. The tracker joins to the target item's folder and a folder
   * row to the origin item's folder, giving both project ids. Effort fields and the disabled flags
   * come from the target's tracker and artifact. item1 and item2 may be the same object; the
   * aliases keep the two item rows apart.
   */
  private void populateTargetDetail(Query relationshipQuery, ItemFields item1,
          String targetItemTableAlias, ItemFields item2, String originItemTableAlias, 
          ArtifactFields targetArtifactFields, String targetArtifactTableAlias)
  {

    TrackerFields trackerFields = new TrackerFields();

    // target artifact tracker
    FieldElement trackerIdFieldElement = relationshipQuery.addMember(trackerFields.id(), "trackerId");
    FieldElement targetFolderIdField = relationshipQuery.addMember(item1.folder().id(), "targetItemFolderId", targetItemTableAlias);
    relationshipQuery.addWhere(new JoinClause(trackerIdFieldElement, targetFolderIdField));

    FieldElement trackerIconFieldElement = relationshipQuery.addMember(trackerFields.icon(), "trackerIcon");
    FieldElement trackerTitleFieldElement = relationshipQuery.addMember(trackerFields.extensionFolder().title(), "trackerTitle");
    relationshipQuery.addSelect(trackerIconFieldElement);
    relationshipQuery.addSelect(trackerTitleFieldElement);

    // project
    FieldElement targetProjectIdFl = relationshipQuery.addMember(trackerFields.extensionFolder().project().id(), "targetProjectId");
    relationshipQuery.addSelect(targetProjectIdFl);

    // origin artifact tracker
    FolderFields folderFields = new FolderFields();
    FieldElement folderIdFieldElement = relationshipQuery.addMember(folderFields.id(), "originFolderId");
    FieldElement originFolderIdField = relationshipQuery.addMember(item2.folder().id(), "originItemFolderId", originItemTableAlias);
    relationshipQuery.addWhere(new JoinClause(folderIdFieldElement, originFolderIdField));

    // origin project
    FieldElement originProjectIdFl = relationshipQuery.addMember(folderFields.project().id(), "originProjectId");
    relationshipQuery.addSelect(originProjectIdFl);

    // effort info
    FieldElement actEffortDisabledEl = relationshipQuery.addMember(trackerFields.actualEffortDisabled(), "actualEffortDisabled");
    FieldElement estEffortDisabledEl = relationshipQuery.addMember(trackerFields.estimatedEffortDisabled(), "estimatedEffortDisabled");
    FieldElement remEffortDisabledEl = relationshipQuery.addMember(trackerFields.remainingEffortDisabled(), "remainingEffortDisabled");
    relationshipQuery.addSelect(actEffortDisabledEl);
    relationshipQuery.addSelect(estEffortDisabledEl);
    relationshipQuery.addSelect(remEffortDisabledEl);

    FieldElement targetActualEffortField = relationshipQuery.addMember(targetArtifactFields.actualEffort(), "targetActualEffort", targetArtifactTableAlias);
    FieldElement targetEstimatedEffortField = relationshipQuery.addMember(targetArtifactFields.estimatedEffort(), "targetEstimatedEffort", targetArtifactTableAlias);
    FieldElement targetRemainingEffortField = relationshipQuery.addMember(targetArtifactFields.remainingEffort(), "targetRemainingEffort", targetArtifactTableAlias);
    FieldElement targetAutosumming = relationshipQuery.addMember(targetArtifactFields.autosumming(), "autosumming", targetArtifactTableAlias);

    relationshipQuery.addSelect(targetActualEffortField);
    relationshipQuery.addSelect(targetEstimatedEffortField);
    relationshipQuery.addSelect(targetRemainingEffortField);
    relationshipQuery.addSelect(targetAutosumming);
  }

  /**
   * Makes a new local helper on each call; a CreateException becomes a system error.
   */
  private ArtifactHelperLocal getArtifactHelper()
  {
    try
    {
      return ArtifactHelperUtil.localHome().create();
    } catch (CreateException e)
    {
      throw new SfSystemException(e);
    }
  }

}
