package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ItemRankDO;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The interface for the TrackerService service.
 */
public interface TrackerService {
    /**
     * The name of this service.
     */
    public static final String SERVICE_NAME = "TrackerService";

    /**
     * This initialize form takes a project and folder and declares no checked exceptions. The
     * ServiceMetaData form below declares SfApplicationException.
     */
    public void initialize(ProjectKey projKey, FolderKey folderKey);

    /**
     * Create an artifact in the specified tracker.
     *
     * @param trackerKey  the tracker that the artifact will be created in
     * @param summary  the summary of the artifact
     * @param description  the description of the artifact
     * @param status  the status of the artifact
     * @param priority  the priority of the artifact
     * @param props  a list of the artifact's properties, which can be used to set any field value on the artifact
     * @param attachments  an array of {@link com.jalvinex.sf.server.services.filestorage.StoredFileDO StoredFileDO} objects to be attached to the new artifact
     * @return an {@link ArtifactDO} instance that represents the new artifact
     * @throws FieldException  if an error occurred while performing action on the artifact
     * @throws InvalidUsernameException  if either the submitter or assignee does not exist 
     * @throws ArtifactFieldRequiredException  if a required field is set to null
     * @throws InvalidFieldValueException  if a field value is invalid one such as the open date > close date 
     * @throws TransitionViolationException  if the new status fields does not make a legal transaction with respect to the old one
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int percentComplete, int remainingEffort, boolean newAttachments,
                                String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

	/**
	 * This is the first createArtifact with estimatedEffort added before percentComplete. It
	 * declares the same checked exceptions.
	 */
	public ArtifactDO createArtifact(TrackerKey trackerKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;


    /**
     * This is the same as the first createArtifact with a PlanningFolderKey inserted second. It
     * has the same arity as the estimatedEffort overload, but the eighth argument (String
     * accessLevel here, int estimatedEffort there) keeps the two apart.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int percentComplete, int remainingEffort, boolean newAttachments,
                                String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * This adds estimatedEffort before the other effort values and points after newAttachments.
     * The ints are positional, so check argument order carefully when switching to this overload
     * from another one.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                int points, String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * There are four int parameters in a row: estimatedEffort, actualEffort, percentComplete and
     * remainingEffort. A transposed call compiles, and any mistake shows up only in the stored
     * values. The checked exceptions are the same as in the other createArtifact forms.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int actualEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                int points, String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * The single releaseKey of the other overloads is split here into reported and resolved
     * release keys. Both have the same type, so passing them in the wrong order still compiles.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int actualEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                int points, String makeConstraint, ReleaseKey reportedReleaseKey, ReleaseKey resolvedReleaseKey,
                                ValueMap props, StoredFileDO[] attachments)
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Gets the data that fully describes an artifact in the system.
     *
     * @param artifactKey  the artifact to fetch
     * @return the {@link ArtifactDO} instance that fully describes an artifact 
     * @throws NoSuchObjectException  if the artifact does not exist 
     */
    public ArtifactDO getArtifactData(ArtifactKey artifactKey, boolean add_data) throws NoSuchObjectException;
    /**
     * This overload leaves out the add_data flag. It declares the same NoSuchObjectException as
     * the two-argument form.
     */
    public ArtifactDO getArtifactData(ArtifactKey artifactKey) throws NoSuchObjectException;

    /**
     * This returns only the description text, not a full ArtifactDO. It declares
     * NoSuchObjectException.
     */
    public String getArtifactDescription(ArtifactKey artifactKey) throws NoSuchObjectException;
    /**
     * Convenience method for getting the name of the currently assigned user for an artifact.
     * @param artifactKey  the artifactKey
     * @throws NoSuchObjectException  if the artifact or user does not exist
     */
    public String getAssignedUser(ArtifactKey artifactKey) throws NoSuchObjectException;

    /**
     * Sets the data that fully describes an artifact in the system.
     *
     * @param artifact  the {@link ArtifactDO} instance that fully describes an artifact 
     * @throws NoSuchObjectException  if the artifact does not exist 
     * @throws ArtifactFieldRequiredException  if the new artifact is missing some requried information
     * @throws InvalidUsernameException  if assignee does not exist  
     * @throws FieldValueLengthException  if a field's value length exceeds the number of characters allowed  
     * @throws InvalidFieldValueException  if a field value is invalid one such as the open date > close date 
     * @throws TransitionViolationException  if the new status does not make a legal transaction with respect to the old one
     */
    public void setArtifactData(ArtifactDO artifact) throws VersionMismatchException, NoSuchObjectException,
		    ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
            InvalidFieldValueException, TransitionViolationException,DependencyViolationException, PlanningFolderRuleViolationException;
    
    /**
     * Does a mass close date update for those artifacts with the specfied status
     *
     * @param fieldValueKey for the field value for which we are changing the close date
     * @param closeDate - to which the artifacts close date is to be changed
     * @throws NoSuchObjectException  if the status does not exist
     * @throws InvalidUsernameException  if assignee does not exist  
     * @throws FieldValueLengthException  if a field's value length exceeds the number of characters allowed  
     */
    public void setCloseDateToArtifactsByStatus(FieldValueKey fieldValueKey, Date closeDate) throws VersionMismatchException, NoSuchObjectException,
		      InvalidUsernameException, FieldValueLengthException;

    /**
     * This is the full-artifact update plus a comment and attachments. Its checked exceptions are
     * the same as the one-argument setArtifactData.
     */
    public void setArtifactData(ArtifactDO artifact, String comment, StoredFileDO[] attachments) throws VersionMismatchException, NoSuchObjectException,
		     ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
             InvalidFieldValueException, TransitionViolationException,DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * The three trailing booleans sit next to each other and have the same type, so a transposed
     * call still compiles. The exception list is unchanged from the shorter forms. Callers must
     * still catch TransitionViolationException and PlanningFolderRuleViolationException even when
     * they pass false for the matching validation flag.
     */
    public void setArtifactData(ArtifactDO artifact, String comment, StoredFileDO[] attachments, 
                                boolean notify, boolean validateTransition, boolean validatePlanningData) 
                                    throws VersionMismatchException, NoSuchObjectException,
		     ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
             InvalidFieldValueException, TransitionViolationException,DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * This takes only an artifact key, not an ArtifactDO. No version travels with the call, so
     * VersionMismatchException is not declared, and there is no way to pass field values through
     * this method.
     */
    public void setArtifactCommentAndAttachments(ArtifactKey artifactKey, String comment, StoredFileDO[] attachments)
            throws NoSuchObjectException;

    /**
     * This has the same parameters and the same checked exceptions as the six-argument
     * setArtifactData. The two differ only by name, so swapping one for the other compiles without
     * complaint. The ALM check named in the method name is the only difference the signature
     * points to.
     */
    public void setArtifactDataNoALMCheck(ArtifactDO artifact, String comment, StoredFileDO[] attachments, 
            boolean notify, boolean validateTransition, boolean validatePlanningData) 
                throws VersionMismatchException, NoSuchObjectException,
             ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
             InvalidFieldValueException, TransitionViolationException,DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * VersionMismatchException is declared even though the caller passes only keys and no version.
     * The artifact's stored version is compared by the implementation, and a conflicting
     * concurrent update can still fail this call.
     */
    public void changePlanningFolder(ArtifactKey artifactKey, PlanningFolderKey destinationPlanningFolderKey) 
        throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException;    

    /**
     * List tracker data, that specified by the criteria in the filters
     *
     * @param projKey   the project where the trackers reside
     * @param filters  the search criteria
     * @param viewableOnly  flag to indicate whether to list only the items viewable by the user 
     * @return a {@link TrackerList} instance that contains partial TrackerDO objects matching the specified criteria
     * @throws SearchQuerySyntaxException  if querying filter has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission on the tracker
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public TrackerList listTrackers(ProjectKey projKey, Filter filters, boolean viewableOnly) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /** List all tracker data for the project
     *
     * @param projKey  the project where the trackers reside
     * @return a {@link TrackerList} instance that contains partial TrackerDO objects  
     * @throws RBACPermissionDeniedException  if current user does not have read permission on the trackers
     * @throws NoSuchObjectException  if the tracker does not exist
     */
    public TrackerList listTrackers(ProjectKey projKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This lists summaries for every tracker in a project. It declares the same exceptions as
     * listTrackers(ProjectKey).
     */
    public TrackerSummaryList listTrackerSummary(ProjectKey projKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This is the single-tracker form of listTrackerSummary. It returns the same list type.
     */
    public TrackerSummaryList listTrackerSummary(TrackerKey trackerKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Lists all artifacts for a tracker that meet the searchQuery.
     *
     * @param trackerKey  the tracker for which the artifacts will be listed 
     * @param filter  the search criteria
     * @return an {@link ArtifactList} of the matching artifacts
     * @throws SearchQuerySyntaxException  if there is a problem with the search query 
     * @throws RBACPermissionDeniedException  if the user does not have the rbac permission to view artifact in this tracker 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactList listArtifacts(TrackerKey trackerKey, Filter filter) 
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException; 
    /**
     * This is the tracker listing capped by maxReturn. It declares the same exceptions as the
     * uncapped two-argument form.
     */
    public ArtifactList listArtifacts(TrackerKey trackerKey, Filter filter, int maxReturn) 
	        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException; 

    /**
     * Validate the text to be generated by a calculated field or macro.
     */
    public boolean isValidText(String userName, String text);

    /**
     * Lists all artifacts for a given project and meet the searchQuery.
     *
     * @param projKey  the project for which the artifacts will be listed 
     * @param filters  the search criteria
     * @param viewableOnly  flag to indicate whether to list only the items viewable by the user 
     * @param accessAllTrackers flag to indicate if nodes that user does not have permission to access are to be return or not
     * @return a list of ArtifactDO for that project that match the criteria
     * @throws SearchQuerySyntaxException  if there is a problem with the search query 
     * @throws RBACPermissionDeniedException  if the user does not have the rbac permission to view artifact in this tracker 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactList listArtifacts(ProjectKey projKey, Filter filters, boolean viewableOnly, boolean accessAllTrackers) 
	        throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;
    
    /**
     * This overload has the same arity as the accessAllTrackers form. The two are told apart only
     * by the last parameter, int here and boolean there, so an int argument always selects this
     * one. It takes no accessAllTrackers flag.
     */
    public ArtifactList listArtifacts(ProjectKey projKey, Filter filters, boolean viewableOnly, int maxReturn) 
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This is the shortest planning folder listing. It takes a Filter and only the expandNode
     * flag.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(PlanningFolderKey planningFolderKey, Set fieldFilters,  
        Filter filter, boolean expandNode) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * There are four booleans in a row: expandNode, viewableOnly, trackerSortbyRank and
     * addDocumentsAndGhosts. Any ordering mistake compiles, so callers should pass them in exactly
     * this sequence.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(PlanningFolderKey planningFolderKey, Set fieldFilters,  
        Filter filter, boolean expandNode, 
        boolean viewableOnly, boolean trackerSortbyRank, boolean addDocumentsAndGhosts) 
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * This form takes no Filter. Its three booleans keep the same relative order as the last three
     * of the seven-argument form.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(PlanningFolderKey planningFolderKey, Set fieldFilters,  
        boolean viewableOnly, boolean trackerSortbyRank, boolean addDocumentsAndGhosts) 
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * The parameter named filter is a raw List, and filters is a Filter. The names differ by one
     * letter, and the List's element type is not checked by the compiler.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderList(ProjectPath projectPath, List filter, Set fieldFilters,  
        Filter filters, int maxReturn) 
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;
            
    /**
     * This tree view form takes only the sort flag and no field or viewability filters.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(PlanningFolderKey planningFolderKey, boolean trackerSortbyRank) 
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * This tree view form takes fieldFilters and viewableOnly. It has no sort flag.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(PlanningFolderKey planningFolderKey, Set fieldFilters,  
        boolean viewableOnly) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List of artifacts within one tracker.
     *
     * @param trackerKey  the tracker for which the artifacts will be listed 
     * @param filter  the search criteria
     * @param fieldFilters  the Set of tracker field internal names to retrieve   
     * @param viewableOnly  flag to indicate whether to list only the items viewable by the user
     * @return an {@link ArtifactDetailList} instance that conts an array of {@link ArtifactDetail} objects that match the query
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailList listArtifactsDetailed(TrackerKey trackerKey, Filter filter, Set fieldFilters, boolean viewableOnly) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;

    /**
     * This has the same arity as the maxnumInQuery overload. The fourth argument decides which is
     * called: a boolean selects this viewableOnly form, and an int selects the capped form.
     */
    public ArtifactDetailList listArtifactsDetailed(TrackerKey trackerKey, Filter filter, Set fieldFilters, 
                                                    boolean viewableOnly, boolean addDocumentsAndGhosts)
	                throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;


    /**
     * List of artifacts filtered to a maximum number.
     *
     * @param trackerKey  the tracker for which the artifacts will be listed 
     * @param filter  the search criteria
     * @param fieldFilters  the Set of tracker field internal names to retrieve   
     * @param maxnumInQuery the maximum number of artifact details to return.
     * @return an {@link ArtifactDetailList} instance that conts an array of {@link ArtifactDetail} objects that match the query
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailList listArtifactsDetailed(TrackerKey trackerKey, Filter filter, Set fieldFilters, 
                                                        int maxnumInQuery, boolean addDocumentsAndGhosts)
                            throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;

    /**
     * List of artifacts within one tracker, arranged in a tree structure.
     *
     * @param trackerKey  the tracker for which the artifacts will be listed 
     * @param filter  the search criteria
     * @return an {@link ArtifactDetailArrangedList} instance that contains an array of all the {@link ArtifactDetail} objects that match the query,
     * arranged in a tree structure.
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(TrackerKey trackerKey, Filter filter) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;


    /**
     * List of artifacts within a given tracker and arranged in a tree structure.
     *
     * @param trackerKey  the tracker for which the artifacts will be listed
     * @param filter  the search criteria
     * @param fieldFilters  the Set of tracker field internal names to retrieve
     * @return an {@link ArtifactDetailArrangedList} instance that contains an array of all the {@link ArtifactDetail} objects that match the query,
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(TrackerKey trackerKey, Filter filter,
            Set fieldFilters)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;

    /**
     * List of artifacts within one tracker, arranged in a tree structure.  
     *
     * @param trackerKey  the tracker for which the artifacts will be listed 
     * @param filter  the search criteria
     * @param maxnumInQuery the maximum number of artifact details to return.
     * @return an {@link ArtifactDetailArrangedList} instance that contains an array of {@link ArtifactDetail} objects that match the query,
     * arranged in a tree structure.
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(TrackerKey trackerKey, Filter filter, int maxnumInQuery)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException , NoSuchObjectException;


    /**
     * List of artifacts that belong to those trackers under an project node
     *
     * @param projKey  the project for which the artifacts will be listed 
     * @param filters  the search criteria
     * @param fieldFilters  the Set of tracker field internal names to retrieve   
     * @return an {@link ArtifactDetailList} instance that conts an array of {@link ArtifactDetail} objects that match the query
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailList listArtifactsDetailed(ProjectKey projKey, Filter filters, boolean emptyFolders, 
                                    Set fieldFilters) 
	throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This is the project-level detailed listing with an explicit viewableOnly. It does not have
     * the addDocumentsAndGhosts flag.
     */
    public ArtifactDetailList listArtifactsDetailed(ProjectKey projKey, Filter filters, boolean emptyFolders, 
                                    Set fieldFilters, boolean viewableOnly)
	throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Note the parameter order. Here viewableOnly comes before addDocumentsAndGhosts, but in the
     * max-count form that also takes six arguments, viewableOnly is last and an int sits in fifth
     * place. A call with (…, true, true) always resolves here, because Java never converts boolean
     * to int.
     */
    public ArtifactDetailList listArtifactsDetailed(ProjectKey projKey, Filter filters, boolean emptyFolders, 
                                    Set fieldFilters, boolean viewableOnly, boolean addDocumentsAndGhosts)
	throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;
  
    /**
     * List of artifacts that belong to those trackers under an project node, limited to a maximum artifact count.
     *
     * @param projKey  the project for which the artifacts will be listed 
     * @param filters  the search criteria
     * @param fieldFilters  the Set of tracker field internal names to retrieve   
     * @param maxnumInQuery the maximum number of artifacts to return.
     * @param viewableOnly  flag to indicate whether to list only the items viewable by the user 
     * @return an {@link ArtifactDetailList} instance that conts an array of {@link ArtifactDetail} objects that match the query
     * @throws SearchQuerySyntaxException  if querying parameters has a syntax error 
     * @throws RBACPermissionDeniedException  if current user does not have read permission to any of the trackers 
     * @throws NoSuchObjectException  if the tracker and or user does not exist
     */
    public ArtifactDetailList listArtifactsDetailed(ProjectKey projKey, Filter filters, boolean emptyFolders, 
                                    Set fieldFilters, int maxnumInQuery, boolean viewableOnly)
	throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * List of artifacts of the project that are assigned to the current user.
     *
     * @param projKey  the project for which the artifacts will be listed 
     * @param filters  the search criteria
     * @return an {@link ArtifactList} of the matching artifacts
     * @throws SearchQuerySyntaxException  if there is a problem with the search query 
     * @throws NoSuchObjectException  if the project does not exist 
     * @throws RBACPermissionDeniedException  if the user does not have read permission to view artifact in this tracker 
     */
    public ArtifactList listMyAssignedArtifacts(ProjectKey projKey, Filter filters, int itemsPerPage, boolean createTempToStore) 
	throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * List of artifacts of the project that were created by the current user.
     *
     * @param projKey  the project for which the artifacts will be listed 
     * @param filters  the search criteria
     * @param itemsPerPage  the maximum number of entries per page for paging 
     * @param createTempToStore flag whether the result data is to be stored temporarily
     * @return an {@link ArtifactList} of the matching artifacts
     * @throws SearchQuerySyntaxException  if there is a problem with the search query 
     * @throws RBACPermissionDeniedException  if the user does not have read permission to view artifact in this tracker 
     * @throws NoSuchObjectException  if the project does not exist 
     */
    public ArtifactList listMyCreatedArtifacts(ProjectKey projKey, Filter filters, int itemsPerPage, boolean createTempToStore) 
	throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Returns the project members and artifact assignees of the tracker.
     *
     * @param trackerKey   the tracker key 
     * @return the project members and the users who were assigned to an artifact in the tracker
     * @throws NoSuchObjectException  if the user or project does not exist
     */
    public ProjectMemberList getProjectMembersAndArtifactAssignees(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Create a new tracker, given that the project is known.
     *
     * @param projKey   the project in which the tracker is created
     * @param name   the name of the tracker to create
     * @param desc   a short description of the tracker
     * @param basegen   the identifier for this tracker type
     * @param engineType   the engine type of the tracker
     * @param baseUnitKey   the base unit of the tracker
     * @return     a {@link TrackerDO} instance that contains the tracker name, description, and engine type
     * @throws ObjectAlreadyExistsException   If a tracker with the given name exists.
     * @throws NoSuchObjectException  if the project does not exist 
     */
    public TrackerDO createTrackerFolder(ProjectKey projKey, String name, String desc, String basegen,
		    				String engineType, TrackerUnitKey baseUnitKey) 
	throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException;

    /**
     * Get the data that fully describes a tracker in the system.
     * 
     * @param trackerKey  the tracker to fetch
     * @return a {@link TrackerDO} instance that fully describes the tracker
     * @throws NoSuchObjectException  if the tracker does not exist
     */
    public TrackerDO getTrackerData(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Set the data that fully describes a tracker in the system.
     * 
     * @param trackerData  a {@link TrackerDO} instance that fully describes the tracker 
     * @throws NoSuchObjectException  if the the tracker to be updated does not exist
     * @throws InvalidUsernameException  if the new tracker's owner is non-existent 
     */
    public void setTrackerData(TrackerDO trackerData) 
	    throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException;

    /**
     * Delete a tracker from the sytem.
     *
     * @param trackerKey  the tracker to delete
     * @throws NoSuchObjectException  if the the tracker to be removed does not exist
     */
    public void deleteTracker(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * The order is given by the position of each key in trackerKeys. No checked exceptions are
     * declared, not even for an unknown key.
     */
    public void setTrackerDisplayOrder(ProjectKey projKey, TrackerKey[] trackerKeys);

    /**
     * Add a new enum field to the tracker in the system.
     * 
     * @param trackerKey  the tracker 
     * @param fieldName   the field name to add
     * @param displayType    the field's display type (e.g select list)
     * @param fieldType   the field type (e.g integer or string)
     * @param sizeOrPrecision    the field's display size or float point precision
     * @param isRequired    the field's required flag
     * @param isSearchable    the field's searchable flag
     * @param updateContextAtts    the field's flag that determines if the field indicates updated attachments
     * @param validValues    valid values for the enum field
     * @param defaultValues    the field's default values
     * @param pattern    the field's pattern
     * @param facetFields    the field's value hierarchy
     * @return a {@link FieldDO} instance that represents the field data of all the fields in the node. interface.
     * @throws NoMoreFlexFieldsAvailableException   if maximum number of field is reached for the field type
     * @throws FieldValueAlreadyExistsException    if field is valid value is a duplicate one
     * @throws FieldValueRequiredException   if valid values or default values are null or values array's length is 0
     * @throws ObjectAlreadyExistsException    if a field with the same name already exist for the tracker
     * @throws InvalidFieldValueException    if built-in field name is used
     * @throws InvalidDefaultFieldValueException if the default field value does not exist in the valid values set
     * @throws DisabledAndRequiredException  if a field is required but not enabled
     * @throws FieldValueLengthException   if field value's length exceeds the allowed length
     * @throws CannotDisableFieldException    if a field cannot be disable
     * @throws NoSuchObjectException    if the project, tracker and/or field does not exist in the system
     * @throws InvalidFieldPatternException    if the pattern is invalid
     */
    public FieldDO addField(TrackerKey trackerKey, String fieldName, FieldDisplayType displayType,
	    			int fieldType, int sizeOrPrecision, boolean isRequired,
                            boolean isSearchable, boolean updateContextAtts, String[] validValues,
                            String[] defaultValues, String pattern, FieldValueHierarchyHelper facetFields, String mapName)
		    throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,InvalidFieldValueException, 
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidFlagFieldHierarchyException;

    /**
     * Add a new date field to the tracker in the system.
     * 
     * @param trackerKey  the tracker 
     * @param fieldName  the field name
     * @param isRequired  the field's required flag
     * @param isSearchable  the field's searchable flag
     * @param updateContextAtts  the field's flag that determines if the field indicates updated attachments
     * @param defaultValues  the field's default values
     * @return a {@link FieldDO} instance that represents the field data of all the fields in the data field's interface.
     * @throws NoMoreFlexFieldsAvailableException  if maximum number of field is reached for the field type
     * @throws FieldValueAlreadyExistsException  if a field valid value is a duplicate one
     * @throws FieldValueRequiredException  if valid values or default values are null or values array's length is 0
     * @throws ObjectAlreadyExistsException  if a field with the same name already exist for the tracker
     * @throws InvalidFieldValueException  if built-in field name is used
     * @throws InvalidDefaultFieldValueException  if the default field value does not exist in the valid values set
     * @throws DisabledAndRequiredException    if a field is required but not enabled
     * @throws FieldValueLengthException   if the field value's length exceeds the allowed length
     * @throws NoSuchObjectException  if the project, tracker and/or field does not exist in the system
     */
    public FieldDO addDateField(TrackerKey trackerKey, String fieldName, boolean isRequired,
				boolean isSearchable, boolean updateContextAtts,
				String defaultValues)
		    throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,InvalidFieldValueException, 
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException;

    /**
     * Add a new user field to the tracker in the system.
     * 
     * @param trackerKey  the tracker 
     * @param fieldName  the field name to add
     * @param valueSpecifier either field or selected option
     * @param isRequired  the field's required flag
     * @param isSearchable  the field's searchable flag
     * @param updateContextAtts   the field's flag that determines if the field indicates updated attachments
     * @param userKeys   the selected users
     * @param usernameFilter   the name filter to the get to valid values
     * @param defaultValues  the  the field's default values
     * @return a {@link FieldDO} instance that represents the field data of all the fields in the data field's interface.
     * @throws NoMoreFlexFieldsAvailableException  if maximum number of field is reached for the field type
     * @throws FieldValueAlreadyExistsException  if field is valid values or default values is a duplicate one
     * @throws FieldValueRequiredException   if valid values or default values are null or values array's length is 0
     * @throws ObjectAlreadyExistsException    if a field with the same name already exist for the tracker
     * @throws InvalidFieldValueException   if built-in field name is used for
     * @throws InvalidDefaultFieldValueException  if the default field value does not exist in the valid values set
     * @throws DisabledAndRequiredException  if a field is required but not enabled
     * @throws FieldValueLengthException  if the field value's length exceeds the allowed length
     * @throws NoSuchObjectException  if the project, tracker and/or field does not exist in the system
     * @throws InvalidFieldUserFilterException    if the name filter is invalid
     */
    public FieldDO addUserField(TrackerKey trackerKey, String fieldName, int valueSpecifier,
			boolean isRequired, boolean isSearchable, boolean updateContextAtts,
			UserKey[] userKeys, String usernameFilter, String defaultValues)
		    throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,InvalidFieldValueException, 
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException,
            InvalidFieldUserFilterException;

    /**
     * Determine if a field value in use.
     * 
     * @param trackerKey  the tracker 
     * @param fieldName   the field name 
     * @param fieldValue  the field value
     * @return a boolean  that indicates if the field value is in use
     * @throws RBACPermissionDeniedException  if current user does not have permission to modify the resource
     * @throws NoSuchObjectException  if the the project, tracker, field or user does not exist in the system
     */
    public boolean isFieldValueInUse(TrackerKey trackerKey, String fieldName, String fieldValue)
		throws RBACPermissionDeniedException, NoSuchObjectException;


    /**
     * Get lock information on the tracker, if it is locked.
     *
     * @param trackerKey  the key of the tracker to fetch
     * @return {@link LockInfo} object with the information about the locking user and time date.  Null is returned if the tracker is not locked.
     * @throws NoSuchObjectException  if the tracker does not exist
     */
    public LockInfo getTrackerLockInfo(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Remove field values associated with the artifcats that have been deleted.
     * 
     * @param trackerKey  the tracker 
     * @param fieldName   the field internal name for which its values are removed
     * @param fieldType   the field type
     * @throws FieldException if system failure occurred during updating the database
     * @throws NoSuchObjectException if the tracker or the provided field does not exist
     */
    public void resetDeletedArtifactsField(TrackerKey trackerKey, String fieldName, String fieldType)
		    throws FieldException, NoSuchObjectException;

    /**
     * Set the data that fully describes a field in the system.
     * 
     * @param fieldData  a {@link FieldDO} instance that fully describes the field
     * @throws InvalidFieldValueException  if built-in field name is used
     * @throws ObjectAlreadyExistsException  if a field with the same name already exist for the tracker
     * @throws CannotDisableFieldException    if a field cannot be disable
     * @throws FieldValueInUseException  if the field value is in used
     * @throws FieldValueRequiredException   if valid values or default values are null or values array's length is 0
     * @throws FieldValueAlreadyExistsException  if a field valid value is a duplicate one
     * @throws FieldValueLengthException  if the field value's length exceeds the allowed length
     * @throws FieldException if other tx exceptions
     * @throws DisabledAndRequiredException    if a field is required but not enabled
     * @throws InvalidDefaultFieldValueException  if the default field value does not exist in the valid values set
     * @throws VersionMismatchException  if the current version of the tracker does not match up with version being updated
     * @throws NoSuchObjectException  if the field to be updated does not exist
     * @throws InvalidFieldUserFilterException    if name filter is invalid
     * @throws DependencyViolationException   if the parent field or exit values are in used
     * @throws InvalidFieldPatternException
     * @throws InvalidParentFieldException
     * @throws InvalidFlagFieldHierarchyException
     */
    public void setFieldData(FieldDO fieldData)
		    throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, 
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, 
            InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    
    /**
     * This overload takes a replacement value hierarchy along with the field data. Its checked
     * exceptions are the same as the one-argument setFieldData.
     */
    public void setFieldData(FieldDO fieldData, FieldValueHierarchyHelper newHierarchy)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, 
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, 
            InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * This returns a raw List and declares no checked exceptions. The element type is set only by
     * the implementation.
     */
    public List getFieldDescendants(FieldDO inputField);
    /**
     * Delete a field from the system.
     * 
     * @param fieldKey  the key of the field to delete
     * @throws CannotDeleteFieldException    if a field cannot be deleted
     * @throws NoSuchObjectException    if the the field to be removed does not exist
     */
    public void deleteField(FieldKey fieldKey) 
                        throws NoSuchObjectException, CannotDeleteFieldException;
    /**
     * Ge a map of all the flex fields for the specified tracker
     *
     * @param trackerKey  the tracker to which the flex fields all belong
     * @return Map of flex field names mapped to a FlexFieldDO object that describes the flex field data
     * @throws NoSuchObjectException  if the tracker does not exist
     */
    public Map getFlexFieldMap(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Get a map of all the custom fields for the specified tracker.
     *
     * @param trackerKey  the tracker to which the custom fields all belong
     * @return Map of custom field names mapped to a FlexFieldDO object that describes the custom field data
     * @throws NoSuchObjectException  if the tracker does not exist
     */
    public Map getCustomFieldMap(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Get the auto-assignments for the specified tracker.
     *
     * @param trackerKey  the tracker to which the auto-assignment applies.
     */
    public AutoAssignDO getAutoAssignments(TrackerKey trackerKey);

    /**
     * Deletes a artifact from the system.
     *
     * @param artKey  the key of the artifact to delete
     * @throws NoSuchObjectException  if the the artifact to be removed does not exist
     */
    public void deleteArtifact(ArtifactKey artKey) throws NoSuchObjectException;


    /**
     * Unassign a user from all the artifact while that user exist in the system.
     *
     * @param username  the name of the user to unassign his artifact
     */
    public void unassignArtifactsFor(String username) throws InvalidUsernameException;

    /**
     * Unassign a user from the artifacts of a specific project while that user exist in the system.
     *
     * @param username  the name of the user to unassign his artifact
     * @param projKey  the project whose artifacts are unassigned
     */
    public void unassignArtifactsFor(String username, ProjectKey projKey)
	    throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Gets a list of aritfact keys of the specified users
     *
     * @return an array of artifact keys or null if no artifact(s) for the specified user
     * @throws InvalidUsernameException if username is invalid
     */
    public ArtifactKey[] getArtifactsFor(String username) throws InvalidUsernameException;

    /**
     * Move an artifact to a tracker
     * 
     * @param source  the unique identifer for the artifact
     * @param target  the key for the target tracker 
     * @return ArtifactDO instance of the new artifact in the target tracker
     * @throws ObjectAlreadyExistsException  if an artifact with the same name already exist 
     * @throws NoSuchObjectException  if the target tracker does not exist
     */
    public ArtifactDO moveArtifact(ArtifactKey source, TrackerKey target, String separator)
		        throws ObjectAlreadyExistsException, InvalidUsernameException,
                NoSuchObjectException, PlanningFolderRuleViolationException;
	
    /**
     * Create a dependency relationship between two artifacts.
     *
     * @param parentArtifactKey  the unique identifer for the parent artifact
     * @param childArtifactKey  the unique identifer for the child artifact
     * @param comment  a Narrative description of the depencency relationship 
     * @throws NoSuchObjectException - if the specified artifact does not exist
     * @throws DependencyViolationException If the artifacts are already related or if the relationship is cyclical. 
     *         This exception's error code identifies which reason triggers the invalid dependency.
     */
    public void createOrEditDependency(ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey, String comment)
              throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, 
                    PlanningFolderRuleViolationException;
    /**
     * This adds the checkRank flag to the three-argument createOrEditDependency. The declared
     * exceptions are the same.
     */
    public void createOrEditDependency(ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey, String comment, boolean checkRank)
                throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, 
                      PlanningFolderRuleViolationException;

    /**
     * This mirrors the exception list of createOrEditDependency, takes no comment and returns
     * nothing. Its only outcome is whether one of the declared exceptions is thrown.
     */
    public void validateCreateOrEditDependency(ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey)
              throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, 
                      PlanningFolderRuleViolationException;
    
    /**
     * There is no modifier here, but interface methods are implicitly public, so despite the
     * Internal suffix any client of this interface can call it. Unlike createOrEditDependency, the
     * caller supplies relationshipType, dependencyType and the start and end dates directly. These
     * are plain Strings and Dates, so the compiler does not check them against any set of allowed
     * values.
     */
    void createOrReplaceDependencyInternal(ArtifactKey parentArtifactKey,
                                           ArtifactKey childArtifactKey,
                                           String comment,
                                           String relationshipType,
                                           String dependencyType,
                                           Date start,
                                           Date end) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, 
                                                            PlanningFolderRuleViolationException;
    /**
     * Removes a dependency relationship between two artifacts.
     *
     * @param parentArtifactKey  the unique identifer for the parent artifact
     * @param childArtifactKey  the unique identifer for the child artifact
     * @throws NoSuchObjectException - if the specified artifact does not exist
     */
    public void removeDependency(ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey)
              throws NoSuchRelationshipException, NoSuchObjectException;    

    
    /**
     * Gets the descendents of an artifact.
     *
     * @param parentArtifactKey  the unique identifer for the parent artifact
     * @return an array of Key objects for the descendents (children) of the specified parent artifact, or null if no dependents
     * @throws NoSuchObjectException - if the specified artifact does not exist
     */
    public ArtifactKey[] getArtifactChildKeys(ArtifactKey parentArtifactKey)
                                                throws NoSuchObjectException;
    /**
     * This returns only the parent's key, without loading its data.
     */
    public ArtifactKey getArtifactParentKey(ArtifactKey childArtifactKey)
    	throws NoSuchObjectException;
    /**
     * This returns the parent's full data rather than its key.
     */
    public ArtifactDO getArtifactParent(ArtifactKey childArtifactKey)
	throws NoSuchObjectException;

    /**
     * Gets a parent dependency list for an artifact.
     *
     * @param artifactKey  the unique identifer for the artifact
     * @param isChild  flag to indicate that the artifact is a descendant
     * @return a list of ArtifactDependencySummary instances that contains information about the parent or dependent artifacts
     * @throws NoSuchObjectException  if the the specified artifact does not exist
     * @throws NoSuchRelationshipException  if the dependency relationship does not exist
     */
    public ArtifactDependencyList getParentDependencyList(ArtifactKey artifactKey, boolean isChild) throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * This adds load_report_data to the child dependency listing. isChild has the same meaning as
     * in getParentDependencyList.
     */
    public ArtifactDependencyList getChildDependencyList(ArtifactKey artifactKey, boolean isChild,
                                boolean load_report_data) throws NoSuchObjectException, NoSuchRelationshipException;
 
    /**
     * artifactKeys is a raw List, so the compiler does not check its element type.
     */
    public ArtifactDependencyList listSimpleParentDependencyList(List artifactKeys) throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * This returns a Map keyed by whatever the implementation chooses. retriveParentList and
     * getAllDeps are adjacent booleans, so their order matters.
     */
    public Map listSimpleChildDependencyMap(List artifactKeys, boolean retriveParentList, boolean getAllDeps)
	                        throws NoSuchObjectException, NoSuchRelationshipException;
    /**
     * This selects artifacts by project name and folder path instead of a key list. It has the
     * same two trailing flags as the List form.
     */
    public Map listSimpleChildDependencyMap(String projName, FolderPath path, boolean retriveParentList, boolean getAllDeps) 
                throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Get a count of the total number of dependency relationships, both parent and child relationships.
     *
     * @param artifactKey  the unique identifer for the artifact
     * @return an int that indicates the number of existing dependency relationships
     * @throws NoSuchObjectException  if the the specified artifact does not exist
     * @throws NoSuchRelationshipException
     */

    public int getDependencyCount(ArtifactKey artifactKey)
	throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Load a userid to fullname map for an artifact.
     *
     * @param artifactKey  the unique identifier for the artifact
     * @return a map from userid to fullname
     */
    public Map getArtifactUserIdToFullnameMap(ArtifactKey artifactKey) throws NoSuchObjectException;

    /**
     * Return a map from userid to fullname.
     *
     * @param valueMap object specifying the artifact to retrieve info for
     */
    public Map getUserIdToFullnameMap(ValueMap valueMap) throws NoSuchObjectException;

    /**
     * Create a new unit in the system.
     * 
     * @param unitName   the name of the unit to create
     * @param baseUnit   he base unit key for the unit
     * @param multiple    the multplier of the base unit
     * @return     a {@link TrackerUnitDO} instance that represents the unit data 
     * @throws UnitMultiplierExceededException   if the multplier of the base unit is too large
     * @throws InvalidUnitNameException   for invalid unit name
     * @throws NoSuchObjectException   if the base unit name does not exist
     */
    public TrackerUnitDO createNewUnit(String unitName, TrackerUnitKey baseUnit, int multiple) 
	    throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException;

    /**
     * Set the data that fully describes a unit in the system.
     * 
     * @param unitData  a {@link TrackerUnitDO} instance that fully describes the unit 
     * @throws InvalidBaseUnitModificationException   if a base unit name or multplier attribute is modified
     * @throws UnitMultiplierExceededException   if the multplier of the base unit is too large
     * @throws VersionMismatchException if the current version of the unit does not match up with version being updated
     * @throws InvalidUnitNameException   for invalid unit name
     * @throws NoSuchObjectException   if the unit does not exist
     */
    public void setUnitData(TrackerUnitDO unitData) 
            throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException;

    /**
     * List all the units of a project.
     *
     * @param projKey
     * @return a list of {@link com.jalvinex.sf.server.services.tracker.TrackerUnitUsageDO TrackerUnitUsageDO} objects that represent the units' usage and names 
     * @throws NoSuchObjectException   if a project does not exist
     */
    public List getUnitSystem(ProjectKey projKey) throws NoSuchObjectException;

    /**
     * Sets the order of the units.
     *
     * @param unitKeyList a list of TrackerUnitKeys that in the order of the set
     * @throws NoSuchObjectException   if a project does not exist
     */
    public void setUnitOrder(List unitKeyList) throws NoSuchObjectException;

    /**
     * Delete a unit from the system.
     * @param unitKey   the unit key to remove
     * @throws CannotDeleteUnitException   if the unit cannot be deleted
     */
    public void deleteUnit(TrackerUnitKey unitKey) throws CannotDeleteUnitException;

    /**
     * Copy base units from one project to another.
     *
     * @param srcProjKey  the source project for which the base units are copied from
     * @param destProjKey  the destination project to which the base units are copied to
     * @throws NoSuchObjectException  If source or target project does not exist.
     * @throws RBACPermissionDeniedException  if current user does not have read permission on the source project
     */
    public void copyUnits(ProjectKey srcProjKey, ProjectKey destProjKey) 
	    throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Create a new tracker column preference.
     *
     * @param username     the user requesting the preference  
     * @param id   the key of the relative folder
     * @param className    the name of the class containing the data
     * @param objectKeys    the key of the object to be retrieved
     * @param customData     the customer data for the context
     * @param excludedData     the excluded data for the context
     * @return  a {@link FolderPreferenceDO} instance that fully describes the new preference 
     * @throws InvalidUsernameException if username is invalid
     * @throws NoSuchObjectException if the folder with the specified key does not exist and NoSuchObjectException if user with the specified login name does not exist.
     * @throws ObjectAlreadyExistsException if the configuration information already exist.
     * @throws CreateException a new object cannot be created
     */

    public FolderPreferenceDO createFolderPreference(String username, FolderKey id, String className,
            List objectKeys, boolean rtnObjData, List customData, List excludedData) 
                throws CreateException, InvalidUsernameException, NoSuchObjectException, 
                ObjectAlreadyExistsException;
            


    /**
     * Get the data that fully describes a tracker preference object in the system.
     * 
     * @param prefKey  the key of the preference to fetch
     * @return a {@link FolderPreferenceDO} instance that fully describes the tracker preference data 
     * @throws NoSuchObjectException  if the object does not exist in the system
     */
    public FolderPreferenceDO getFolderPreferenceData(FolderPreferenceKey prefKey)
            throws NoSuchObjectException;

    /**
     * Set the data that fully describes a tracker preference in the system.
     * 
     * @param prefData  a {@link FolderPreferenceDO} instance that fully describes the tracker 's preference data  
     *          and maybe display or excluded data.  Only the areas(either display or excluded)in which the
     *          user wish to be modified may be set with information. That is if the display is no set
     *          the original display data is kept.
     * @throws InvalidUsernameException if username does not exist in the system
     * @throws NoSuchObjectException  if the object does not exist in the system
     */
    public void setFolderPreferenceData(FolderPreferenceDO prefData, List fieldNames)
            throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Delete a tracker preference from the sytem.
     * 
     * @param prefKey  the tracker preference to delete
     */
    public void deleteFolderPreference(FolderPreferenceKey prefKey);
    /**
     * List a tracker column's preference. If the column is not found, the system default is return
     * if it is exist.
     * 
     * @param folderKey  the key of the folder to which the preference relates to
     * @param className    the name of the class containing the datas
     * @return a {@link FolderPreferenceList} instance that describes the preference data 
     */
    public FolderPreferenceList listColumnPreferences(FolderKey folderKey, String className, boolean isReportFolder);

    /**
     * This has the same parameters and exceptions as cloneTrackerAcrossProject. Only the method
     * name separates the two, so the choice has to be made explicitly at the call site.
     */
    public TrackerDO cloneTracker(ProjectKey tarProjKey, TrackerKey srctracker, 
	String trackerName, String trackerDesc, String mapName) throws ObjectAlreadyExistsException, NoSuchObjectException;
	
    /**
     * This has the same signature as cloneTracker. The target project key comes first in both
     * methods.
     */
    public TrackerDO cloneTrackerAcrossProject(ProjectKey tarProjKey, TrackerKey srctracker, 
	String trackerName, String trackerDesc, String mapName) throws ObjectAlreadyExistsException, NoSuchObjectException;


    /**
     * Compared with createArtifact, this also declares RBACPermissionDeniedException and
     * DependencyViolationException. Callers must handle permission and dependency failures, which
     * plain createArtifact never declares. fromArtifact, linkType and dependencyType describe the
     * link to the new artifact.
     */
    ArtifactDO createNewArtifactWithRelation(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments, 
                                ArtifactKey fromArtifact, String linkType, String dependencyType )
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException,
                RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * This is the same as the previous createNewArtifactWithRelation with points inserted after
     * newAttachments. It has one more int in the positional list.
     */
    ArtifactDO createNewArtifactWithRelation(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String status,
		    					String severity, String priority, String accessLevel,
			    				int estimatedEffort, int percentComplete, int remainingEffort, boolean newAttachments,
                                int points, String makeConstraint, ReleaseKey releaseKey, ValueMap props, StoredFileDO[] attachments, 
                                ArtifactKey fromArtifact, String linkType, String dependencyType )
	    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
        NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException,
                RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException;
    /**
     * This loads the Filter stored under a saved search or filter key. It declares SearchException
     * as well as NoSuchObjectException.
     */
    Filter getArtifactSearchFilters(SearchOrFilterKey searchOrFilterKey) throws NoSuchObjectException,SearchException;

    /**
     * The result is a bare int array. Which slot holds which effort value is fixed by the
     * implementation, and callers index it by position. No checked exceptions are declared.
     */
    int[]  calculateEffortFields(boolean updateCalculated, ProjectKey theProject, ArtifactKey me);
    /**
     * This is the same as the three-argument form without updateCalculated. The argument order is
     * the project first, then the artifact.
     */
    int[]  calculateEffortFields(ProjectKey theProject, ArtifactKey me);


    /**
     * This returns a raw List for the given folder and declares no checked exceptions.
     */
    List listArtifactsWithAutosummingOn(FolderKey folderId);

    /**
     * artifactKey, previousArtifact and parentArtifact all have the same type. Swapping any two of
     * them compiles, and the mistake would only show up as a wrong rank or InvalidRankException.
     */
    void setArtifactRank(ArtifactKey artifactKey, ArtifactKey previousArtifact, ArtifactKey parentArtifact, PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidRankException;

    /**
     * class_name and rel_class_name are both plain Strings next to each other, so swapping them
     * compiles.
     */
    public ItemRankDO getItemRankData(ArtifactKey artifactKey, String class_name, String rel_class_name) throws NoSuchObjectException;

    /**
     * artDO_array and origValues travel together. origValues is keyed by String and holds raw
     * Lists, so the element types are not checked at compile time. No checked exceptions are
     * declared.
     */
    public void triggerMassUpdateArtifactsEvent(TrackerDO trackerData, ArtifactDO[] artDO_array,
            Map<String, List> origValues, String comment);

    /**
     * This is the planning folder form of the mass update event. It takes both the new and the old
     * planning folder data, while the tracker form takes only a TrackerDO.
     */
    public void triggerMassUpdateArtifactsEvent(PlanningFolderDO planningFolderData, PlanningFolderDO oldData, ArtifactDO[] artDO_array,
            Map<String, List> origValues, String comment);

    /**
     * all_filters, isImportable and isExcelExport are separate boolean positions with folderId
     * between them. Check argument order carefully, because a transposed boolean still compiles.
     */
    public ArtifactDetailList listChildrenArtifacts(ProjectKey projKey, ArtifactKey artID, Set fieldNames,
        		  boolean all_filters, FolderKey folderId, boolean isImportable,
		          boolean isExcelExport) 
		          throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * The exception list is the same as setTrackerData's, plus javax.ejb FinderException. The
     * tracker unit is the only input, so any version check has to use data loaded by the
     * implementation, not data from the caller.
     */
    void setTrackerUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException;

    /**
     * The declared exceptions are exactly the union of those of setArtifactRank and
     * changePlanningFolder. A caller must therefore be ready for rank failures, version
     * mismatches, field length failures and planning folder rule failures from one call. The key
     * parameters follow the same order as setArtifactRank.
     */
    void moveAndRankArtifact(ArtifactKey artifact, ArtifactKey previousArtifact, ArtifactKey parent, PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException;


    /**
     * This is the service lifecycle entry point. It overloads the project and folder initialize
     * above and can throw SfApplicationException.
     */
    public void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
    /**
     * This is the counterpart of initialize(ServiceMetaData) and takes the same metadata type.
     */
    public void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;


}
