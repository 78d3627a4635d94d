/*
 * Attaches to each artifact row the artifact it depends on, taken from non-deleted dependency
 * relationships whose target is that row's artifact. The constructor runs a single query over the
 * project, or over the given folders, and fills a child-to-parent map before any row is processed;
 * protectedProcessRow only reads that map afterwards. When rbacRequired is set, any pair whose
 * parent sits in a folder the current user cannot view is dropped, so that child gets no
 * dependency parent.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerRow;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParentDependencyPostProcessor extends AbstractPostProcessor {

  /**
   * Keys are child artifact guids and values are parent guids; a child with several parents keeps
   * whichever pair the query returns last.
   */
  private Map<String, String> mChildToParentMap = new HashMap<>();

  private ProjectKey mProjectKey;

  private String[] mFolderIds;

  /**
   * A null folderIds means the whole project is searched. The map is complete once the constructor
   * returns.
   */
  public ParentDependencyPostProcessor(ProjectKey projectKey, String[] folderIds, boolean rbacRequired) {
    super();
    mProjectKey = projectKey;
    mFolderIds = folderIds;
    getParentDependencies(rbacRequired);
  }

  /**
   * Process a row.
   *
   * @param dataRow Row object.
   */
  @Override
  public boolean protectedProcessRow(DataRow dataRow) {
    // Both row types are handled alike; any other row type, or an artifact with no recorded
    // parent, passes through unchanged, and true is returned in every case.
    if (dataRow instanceof ArtifactDetailRow) {
      ArtifactDetailRow row = (ArtifactDetailRow) dataRow;
      if (mChildToParentMap.containsKey(row.getId().getGuid())) {
        row.setDependencyParent(new ArtifactKey(mChildToParentMap.get(row.getId().getGuid())));
      }
    } else if (dataRow instanceof ArtifactReportRow) {
      ArtifactReportRow row = (ArtifactReportRow) dataRow;
      if (mChildToParentMap.containsKey(row.getId().getGuid())) {
        row.setDependencyParent(new ArtifactKey(mChildToParentMap.get(row.getId().getGuid())));
      }
    }
    return true;
  }

  private void getParentDependencies(boolean rbacRequired) {
    Query query = new Query();
    RelationshipFields relationshipFields = new RelationshipFields();
    ArtifactFields artifactFields = new ArtifactFields();

    // Only relationships carrying this dependency relationship name are read from the
    // relationships table.
    final String dependencyRelationshipName = (ArtifactDependencyRelationship.getRelationship()).getName();

    //select parent and child artifact ids from relationships table
    FieldElement relationshipOriginIdField = query.addMember(relationshipFields.originId(), "relationshipOriginId3", "relationshipTable3");
    FieldElement relationshipTargetIdField = query.addMember(relationshipFields.targetId(), "relationshipTargetId3", "relationshipTable3");
    FieldElement relationshipNameField = query.addMember(relationshipFields.relationshipTypeName(), "relationshipName3", "relationshipTable3");
    FieldElement relationshipDeletedField = query.addMember(relationshipFields.deleted(), "relationshipDeleted3", "relationshipTable3");

    //add where clause to from project if no folders were given, or folderId in given list.
    FieldElement artfIdField;
    // The scope is chosen in three ways: null folderIds filters on the project, a single folder
    // uses an equality clause, and two or more folders use an IN clause.
    if (mFolderIds == null) {
      FieldElement projectIdField = query.addMember(artifactFields.extensionItem().folder().project().id(),
              "projectId");
      artfIdField = query.addMember(artifactFields.id(),
              "artfId");
      query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, mProjectKey.getGuid()));
      query.addWhere(new EqualityClause(relationshipTargetIdField, QueryConstants.EQUAL, artfIdField));
    } else if (mFolderIds.length == 1) {
      FieldElement folderIdField = query.addMember(artifactFields.extensionItem().folder().id(), "folderId");
      artfIdField = query.addMember(artifactFields.id(), "artfId");
      query.addWhere(new EqualityClause(folderIdField, QueryConstants.EQUAL, mFolderIds[0]));
      query.addWhere(new EqualityClause(relationshipTargetIdField, QueryConstants.EQUAL, artfIdField));
    } else {
      FieldElement folderIdField = query.addMember(artifactFields.extensionItem().folder().id(), "folderId");
      artfIdField = query.addMember(artifactFields.id(), "artfId");
      query.addWhere(new InClause(folderIdField, mFolderIds));
    }

    // This join ties each relationship's target to an artifact inside the chosen scope, so only
    // children in the project or folders come back.
    query.addWhere(new EqualityClause(relationshipTargetIdField, QueryConstants.EQUAL, artfIdField));
    query.addWhere(new EqualityClause(relationshipNameField, QueryConstants.EQUAL, dependencyRelationshipName));
    query.addWhere(new EqualityClause(relationshipDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    //select parent and child ids
    query.addSelect(relationshipOriginIdField);
    // The select order fixes the row layout read below: index 0 is the parent id and index 1 the
    // child id, with the parent's folder id at index 2 when rbacRequired is set.
    query.addSelect(relationshipTargetIdField);

    //select parent folder id if rbac required
    if (rbacRequired) {
      ItemFields parentArtfFields = new ItemFields();
      // The parent artifact is joined through the relationship origin id so that its folder can be
      // selected for the permission check.
      FieldElement parentFolderIdField = query.addMember(parentArtfFields.folder().id(), "parentFolderId");
      FieldElement parentArtfIdField = query.addMember(parentArtfFields.id(), "parentArtfId");

      //Join on parent id
      query.addWhere(new EqualityClause(relationshipOriginIdField, QueryConstants.EQUAL, parentArtfIdField));
      query.addSelect(parentFolderIdField);
    }

    List result = query.selectMultiple(null);
    String currentUsername = null;
    AccessControlService access = null;

    // Per-folder caches of permission results, so that each folder costs at most one
    // hasViewPermission call.
    Set<FolderKey> accessibleTrackers = new HashSet<FolderKey>();
    Set<FolderKey> inaccessibleTrackers = new HashSet<FolderKey>();

    if (rbacRequired) {
      TrackerService tracker = ServiceUtil.getTrackerService();
      // Trackers the user can list seed the accessible set; if listing is denied, the set stays
      // empty and every folder goes through the individual check instead.
      try {
        TrackerList trackerList = tracker.listTrackers(mProjectKey);
        for (Object aTrackerList : trackerList) {
          TrackerRow trackerRow = (TrackerRow) aTrackerList;
          accessibleTrackers.add(trackerRow.getId());

        }
      } catch (RBACPermissionDeniedException e) {
      } catch (NoSuchObjectException e) {
        throw new SfSystemException(e);
      }

      // The access service and username are looked up once, before the loop, rather than once per
      // row.
      access = ServiceUtil.getAccessControlService();
      AuthenticationService authService = ServiceUtil.getAuthenticationService();
      UserDO currentUser = authService.getCurrentUserData();
      currentUsername = currentUser.getUsername();

    }

    for (Object aResult : result) {
      Object[] dependencies = (Object[]) aResult;
      //if rbac required, check view permission on the parent's tracker

      String parentArtifactId = ((ArtifactKey) dependencies[0]).getGuid();
      String childArtifactId = ((ArtifactKey) dependencies[1]).getGuid();

      if (rbacRequired) {
        FolderKey folderKey = (FolderKey) dependencies[2];

        try {
          //check the rbac permissions
          if (!accessibleTrackers.contains(folderKey)) {
            if (inaccessibleTrackers.contains(folderKey)) {
              continue;
            } else {
              if (!access.hasViewPermission(currentUsername, folderKey)) {
                inaccessibleTrackers.add(folderKey);
                continue;
              } else {
                accessibleTrackers.add(folderKey);
              }

            }
          }
        } catch (InvalidUsernameException e) {
          throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
          throw new SfSystemException(e);
        }
      }

      // This is reached only when no permission check was needed or the parent's folder proved
      // viewable.
      mChildToParentMap.put(childArtifactId, parentArtifactId);
    }
  }
}
