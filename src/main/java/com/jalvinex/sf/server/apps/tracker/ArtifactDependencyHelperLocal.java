package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local artifact dependency helper interface.
 */
public interface ArtifactDependencyHelperLocal extends EJBLocalObject {

    /**
     * Validates a potential artifact dependency relationship.
     *
     * @param parentArtifactKey Artifact which is dependent upon the child
     * @param childArtifactKey  Artifact the parent is dependent upon
     * @param checkPermissions  Whether to check user access rights on the artifacts
     * @throws NoSuchObjectException             Thrown if either of the artifacts is invalid
     * @throws DependencyViolationException      Thrown if the connection between the artifacts would violate
     *                                           the structure of the dependency chain
     * @throws RBACPermissionDeniedException     Thrown if the current user does not have permission to
     *                                           view either of the artifacts
     * @throws PlanningFolderRuleViolationException Thrown if the parent artifact does not reside within the Planning folder
     */
    void validateCreateOrEditDependency(ArtifactKey parentArtifactKey,
                                               ArtifactKey childArtifactKey,
                                               boolean checkPermissions)
            throws NoSuchObjectException,
            DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException;

    /**
     * Creates or edits an artifact dependency relationship.
     *
     * @param parentArtifactKey Artifact which is dependent upon the child
     * @param childArtifactKey  Artifact the parent is dependent upon
     * @param relationType      Type of relationship between the two artifacts
     * @param description       Relationship description
     * @param summary           Relationship summary
     * @param startDate         Dependency start date
     * @param endDate           Dependency end date
     * @param checkPermissions  Whether to check user access rights on the artifacts
     * @param validateOnly      Validate only, without actually editing the relationship
     * @throws NoSuchObjectException                Thrown if either of the artifacts is invalid
     * @throws DependencyViolationException         Thrown if the connection between the artifacts would violate
     *                                              the structure of the dependency chain
     * @throws RBACPermissionDeniedException        Thrown if the current user does not have permission to
     *                                              view either of the artifacts
     * @throws PlanningFolderRuleViolationException Thrown if the parent artifact does not reside within the Planning folder
     */
    void createOrEditDependency(ArtifactKey parentArtifactKey,
                                               ArtifactKey childArtifactKey,
                                               String relationType,
                                               String description,
                                               String summary,
                                               Date startDate,
                                               Date endDate,
                                               boolean checkPermissions,
                                               boolean validateOnly)
            throws NoSuchObjectException,
            DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException;

    /**
     * Removes a dependency relationship between two artifacts.
     *
     * @param parentArtifactKey Artifact which is dependent upon the child
     * @param childArtifactKey  Artifact the parent is dependent upon
     * @throws NoSuchRelationshipException Thrown if no relationship exists between the two artifacts
     * @throws NoSuchObjectException       Thrown if the artifacts are invalid
     */
    void removeDependency(ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey)
            throws NoSuchRelationshipException,
            NoSuchObjectException;

    /**
     * Gets the keys of all the artifacts which are children of a given artifact.
     *
     * @param parentArtifactKey Artifact which is dependent upon the children
     * @return Array of artifact keys of children
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    ArtifactKey[] getArtifactChildKeys(ArtifactKey parentArtifactKey) throws NoSuchObjectException;

    /**
     * Gets the key of the parent artifact of a given artifact.
     *
     * @param childArtifactKey Child artifact
     * @return Artifact key of the parent
     * @throws NoSuchObjectException Thrown if the child artifact is invalid
     */
    ArtifactKey getArtifactParentKey(ArtifactKey childArtifactKey) throws NoSuchObjectException;

    /**
     * Retrieves the parent artifact for a child artifact.
     *
     * @param childArtifactKey Child artifact
     * @return Artifact DO of the parent
     * @throws NoSuchObjectException Thrown if the child artifact is invalid
     */
    ArtifactDO getArtifactParent(ArtifactKey childArtifactKey) throws NoSuchObjectException;

    /**
     * Lists the dependencies for a given artifact in the given role.
     *
     * @param artifactKey       Artifact of interest
     * @param parentOfRole      Role of the artifact in the dependencies
     * @param includeClosed     Whether to include closed artifacts
     * @param includeHidden     Whether to include top level hidden artifacts
     * @param excludeUnassigned Whether to exclude unassigned dependencies
     * @return The list containing the dependencies for the given artifact
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    ArtifactDependencyList listDependencies(ArtifactKey artifactKey,
                                                 RelationshipRole parentOfRole,
                                                 boolean includeClosed,
                                                 boolean includeHidden,
                                                 boolean excludeUnassigned)
            throws NoSuchRelationshipException,
            NoSuchObjectException;

    /**
     * Lists the dependencies of the given artifact in the given role for copying. Unlike the
     * listDependencies overloads it takes no include or exclude flags, so the caller cannot choose
     * whether closed, hidden, unassigned or removed artifacts appear.
     */
    ArtifactDependencyList listDependenciesToCopy(ArtifactKey parentArtifactKey,
                                                  RelationshipRole parentOfRole)
        throws NoSuchRelationshipException, NoSuchObjectException;
    /**
     * Lists the dependencies for a given artifact in the given role.
     *
     * @param artifactKey       Artifact of interest
     * @param parentOfRole      Role of the artifact in the dependencies
     * @param includeClosed     Whether to include closed artifacts
     * @param includeHidden     Whether to include top level hidden artifacts
     * @param excludeUnassigned Whether to exclude unassigned dependencies
     * @param includeRemoved    Whether to include removed (externally referenced) artifacts
     * @param includeSummary    Whether to include the summary
     * @param recursive         Whether to list the dependencies recursively
     * @return The list containing the dependencies for the given artifact
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    ArtifactDependencyList listDependencies(ArtifactKey artifactKey,
                                                 RelationshipRole parentOfRole,
                                                 boolean includeClosed,
                                                 boolean includeHidden,
                                                 boolean excludeUnassigned,
                                                 boolean includeRemoved,
                                                 boolean includeSummary,
                                                 boolean recursive)
            throws NoSuchRelationshipException,
            NoSuchObjectException;

    /**
     * Assesses whether it would be legal to set the status of the given artifacts to one of the given
     * target statuses.
     *
     * @param artifactDOs     Artifacts to change status of
     * @param targetStatusIds Target status ids to consider legal choices
     * @return the meta status that the change would be valid for, 0 otherwise
     */
    int validMetaStatusChange(List artifactDOs, List targetStatusIds);

    /**
     * Gets the ids of the affected artifacts which are also among the changing artifacts.
     *
     * @param affectedArtifacts    Affected artifacts
     * @param allChangingArtifacts Artifacts which are changing
     * @return Set Set of Strings, containing artifact ids of the artifacts which are in the intersection of affectedArtifacts
     *         and allChangingArtifacts.
     */
    Set getAffectedArtifactIdList(List affectedArtifacts, List allChangingArtifacts);

    /**
     * Lists the most direct parent dependencies of the given artifacts.
     *
     * @param artifactDOs   List of artifacts for which to list dependencies
     * @return ArtifactDependencyList for the given artifacts
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    ArtifactDependencyList listSimpleParentDependencies(List artifactDOs)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Lists the most direct child dependencies of the given artifacts.
     *
     * @param artifactDOs   List of artifacts for which to list dependencies
     * @param includeClosed Whether to include closed artifacts
     * @param includeHidden Whether to include top level hidden artifacts
     * @return Map of ArtifactDependencyList for each artifact.
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    Map listSimpleChildDependencies(List artifactDOs, boolean includeClosed, boolean includeHidden)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Lists the most direct child dependencies of the artifacts in the given tracker.
     *
     * @param sqlProjectId      The target project id
     * @param trackerFolderPath The tracker folder path
     * @param includeClosed     Whether to include closed artifacts
     * @param includeHidden     Whether to include top level hidden artifacts
     * @return Map of ArtifactDependencyList for each artifact.
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    Map listSimpleChildDependencies(String sqlProjectId, FolderPath trackerFolderPath,
                                        boolean includeClosed, boolean includeHidden)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Determines if a closed parent artifact for a given artifact exists
     *
     * @param artifactKey Artifact for which to find a closed parent
     * @return True if a closed parent exists, false otherwise
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    boolean closedParentArtifactExists(ArtifactKey artifactKey)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Determines if an open child artifact for a given artifact exists
     *
     * @param artifactKey Artifact for which to find an open child
     * @return True if an open child exists, false otherwise
     * @throws NoSuchObjectException Thrown if the artifact is invalid
     */
    boolean openChildArtifactExists(ArtifactKey artifactKey)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Retrieves the count of dependencies for a given artifact in the given role.
     *
     * @param artifactKey  Artifact to look for dependencies of
     * @param parentOfRole Role of the artifact in the dependencies
     * @return The number of dependencies.
     * @throws NoSuchRelationshipException Thrown if the artifact id is invalid
     * @throws NoSuchObjectException       Thrown if the artifact doesn't exist
     */
    int getDependencyCount(ArtifactKey artifactKey, RelationshipRole parentOfRole)
            throws NoSuchRelationshipException,
            NoSuchObjectException;


    /**
     * Locks the artifacts related to <code>artifactKey</code> for changing of status.
     *
     * @param artifactKey Artifact
     * @param statusId                 New artifact status
     * @throws NoSuchObjectException        Thrown if the artifactKey can't be resolved
     * @throws DependencyViolationException Thrown if the dependency chain is violated
     */
    void lockArtifactsForStatusChange(ArtifactKey artifactKey, String statusId)
        throws NoSuchObjectException, DependencyViolationException;
    /**
     * Lists the artifacts in a given folder that have children with autosum active.
     *
     * @param targetFolder   Folder to search
     * @param includeClosed Whether to include closed artifacts
     * @return List of artifacts that have active autosum children.
     */
    List listArtifactsWithChildInTrackerAndAutosummingOn(FolderKey targetFolder,
                                                                  boolean includeClosed);
}
