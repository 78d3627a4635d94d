/*
 * Builds and runs artifact list queries scoped to one tracker, a project, one planning folder tree
 * or several planning folder paths, and returns ArtifactDetailList rows with release,
 * planning-folder, tracker and dependency data added. Each entry point starts from getBaseQuery.
 * It fills in the fixed columns, keeps only non-deleted rows, adds release joins and post
 * processors through addExtraJoins, applies the caller's filter and, when required, adds a
 * permission subquery. The entry point then narrows the query to its scope, runs it and registers
 * extra column names on the result. When dependency children are wanted, processDependencies
 * attaches them, with child artifacts in unviewable trackers removed. Column collections passed in
 * are changed in place.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.ArtifactMultiselectFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.relationships.ArtifactReleaseRelationship;
import com.jalvinex.sf.server.relationships.ArtifactResolvedReleaseRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.reporting.ArtifactReportList;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerRow;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless holder of static query builders; the only shared members are the logger and the
 * constant strings below.
 */
public class ArtifactDetailListQuery {
    /**
     * Alias whose presence on a query marks it as a count query; addExtraJoins then skips release
     * selects and post processors, and addReleasesJoin joins on the artifactId element instead of
     * id.
     */
    private static final String ARTIFACT_COUNT_COLUMN = "artifact_count";

    /**
     * Marker strings returned by getReleaseFieldFilterType and compared in addExtraJoins to choose
     * between a SQL join and a post processor for release data.
     */
    private static final String ID_FILTER = "ID";
    private static final String TITLE_FILTER = "TITLE";
    protected static final Logger smLogger = Logger.getLogger(ArtifactDetailListQuery.class);

    /**
     * Delegates with includeReportedInReleases and includeFixedInReleases both false, so release
     * joins depend only on the selected columns.
     */
    public static void addExtraJoins(
            final ProjectKey projectKey,
            final String[] trackerIds,
            final Query query,
            final Collection selectedColumns,
            final Filter filter,
            final boolean addPlanningFolderPostProcessor,
            final boolean pfTitleFullPath,
            final boolean showPackageInReleaseTitle,
            final boolean rbacRequired) {

        addExtraJoins(projectKey, trackerIds, query, selectedColumns, false, false, filter,
                addPlanningFolderPostProcessor, pfTitleFullPath, showPackageInReleaseTitle, rbacRequired);
    }

    /**
     * Shortest form: release inclusion flags false, the planning folder post processor allowed,
     * pfTitleFullPath, showPackageInReleaseTitle and rbacRequired all false.
     */
    public static void addExtraJoins(
            final ProjectKey projectKey,
            final String[] trackerIds,
            final Query query,
            final Collection selectedColumns,
            final Filter filter) {

        addExtraJoins(projectKey, trackerIds, query, selectedColumns, false, false, filter, true, false, false, false);
    }

    /**
     * Adds the release joins and post processors needed for the selected columns and filter.
     */
    public static void addExtraJoins(
            final ProjectKey projectKey,
            final String[] folderIds,
            final Query query,
            final Collection selectedColumns,
            final boolean includeReportedInReleases,
            final boolean includeFixedInReleases,
            final Filter filter,
            final boolean addPlanningFolderPostProcessor,
            final boolean pfTitleFullPath,
            final boolean showPackageInReleaseTitle,
            final boolean rbacRequired) {

        // Each flag becomes true when either of its two release columns is selected or the
        // matching include flag is passed.
        boolean addReportedInRelease = false;
        boolean addFixedInRelease = false;

        // Holds the chain of left joins built by addReleasesJoin; it stays null when no release
        // join is needed, and the final where clause is then skipped.
        LeftJoinClause relationshipLeftJoin = null;

        // A query already carrying the artifact_count alias is treated as a count, so no release
        // columns are selected and no row post processors are attached.
        final boolean countQuery = query.isLongAliasUsed(ARTIFACT_COUNT_COLUMN);

        // includeColumn returns true for a null or "*" collection, so a null column list turns on
        // both reported-in and resolved-in handling; for example {"id","reportedInReleaseId"} sets
        // only addReportedInRelease.
        if (includeColumn(selectedColumns, "reportedInReleaseTitle") ||
                includeColumn(selectedColumns, "reportedInReleaseId") ||
                includeReportedInReleases) {
            addReportedInRelease = true;
        }
        
        if (includeColumn(selectedColumns, "resolvedInReleaseTitle") ||
                includeColumn(selectedColumns, "resolvedInReleaseId") ||
                includeFixedInReleases) {
            addFixedInRelease = true;
        }

        // Equivalent to !countQuery; it controls whether addReleasesJoin adds the release id and
        // title to the select list.
        boolean addReleaseInfo = false;
        if (!countQuery) {
            addReleaseInfo = true;
        }
        
        // Three cases follow. A filter on a release title gets only the SQL join. A filter on a
        // release id gets the join plus a TrackerReleasesPostProcessor. With no release filter,
        // only the post processor supplies release values. Title and id filters depend on the join
        // because it creates the aliased release members before getBaseQuery calls addFilter.
        if (addFixedInRelease || addReportedInRelease) {
            
            /*
             * Check to see if filter refers to a release title or a release id.
             */
            final String releaseFilterType = getReleaseFieldFilterType(filter);
            // The join adds reportedInReleaseTitle/resolvedInReleaseTitle members for the filter
            // to reference; no post processor is attached in this branch.
            if (TITLE_FILTER.equals(releaseFilterType)) {
                /*
                 * reportedInReleaseTitle  used in the filters.
                 */
                relationshipLeftJoin = addReleasesJoin(query, addReportedInRelease, addFixedInRelease, relationshipLeftJoin,
                        addReleaseInfo,countQuery);
            } else if (ID_FILTER.equals(releaseFilterType)) {
                /*
                 * reportedInReleaseId  used in the filters.
                 */
                relationshipLeftJoin = addReleasesJoin(query, addReportedInRelease, addFixedInRelease, relationshipLeftJoin,
                        addReleaseInfo,countQuery);
                
                // Count queries return no rows to post-process, so the release post processor is
                // only attached for row queries.
                if (!countQuery) {
                	query.addOrAppendPostProcessor(
                			new TrackerReleasesPostProcessor(projectKey.getGuid(), addFixedInRelease,
                					addReportedInRelease, showPackageInReleaseTitle));
                }
            } else {
                /*
                 * No filter on resolvedIn/reportedIn release
                 */
            	if (!countQuery) {
            		// Here no join is built at all, so relationshipLeftJoin stays null and release
            		// values come from the post processor alone.
            		query.addOrAppendPostProcessor(
            				new TrackerReleasesPostProcessor(projectKey.getGuid(), addFixedInRelease,
            						addReportedInRelease, showPackageInReleaseTitle));
            	}
            }        
        }

        // Requires both the caller flag and the column; a null column list counts as selecting it.
        if (addPlanningFolderPostProcessor && includeColumn(selectedColumns, "planningFolderTitle")) {
            query.addOrAppendPostProcessor(new PlanningFolderPostProcessor(projectKey, pfTitleFullPath));
        }        
        
        // Unlike the release and monitoring steps, this post processor is attached even for count
        // queries; folderIds is null when getBaseQuery was called without a tracker key.
        if (includeColumn(selectedColumns, "dependencyParent")) {
        	query.addOrAppendPostProcessor(
        			new ParentDependencyPostProcessor(projectKey, folderIds, rbacRequired));
        }
        
        // Adds monitoring data keyed on artifact.id only for row queries.
        if (!countQuery && includeColumn(selectedColumns, "monitoringUserId")) {
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "artifact.id");
        }
        
        // The whole left-join chain is added once, after both release sections have extended it,
        // so the joins reach the query as one clause.
        if (relationshipLeftJoin != null) {
            query.addWhere(relationshipLeftJoin);
        }
    }

    /**
     * @param rbacRequired
     * @param projectPath
     * @param selectedColumns
     * @param filter
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    protected static Query getBaseQuery(
            final boolean rbacRequired,
            final ProjectPath projectPath,
            final Set selectedColumns,
            final Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Resolves the project key from the path and delegates with no tracker key and the
        // planning folder, full-path and package flags all false.
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectKey projectKey = coreService.getProjectKey(projectPath);
        return getBaseQuery(projectKey, rbacRequired, projectPath, selectedColumns, filter, false, false, false);
    }

    /**
     * @param projectKey
     * @param rbacRequired
     * @param projectPath
     * @param selectedColumns
     * @param filters
     * @param addPlanningFolderPostProcessor
     * @param pfTitleFullPath
     * @param showPackageInReleaseTitle
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    protected static Query getBaseQuery(
            final ProjectKey projectKey,
            final boolean rbacRequired,
            final ProjectPath projectPath,
            final Set selectedColumns,
            final Filter filters,
            final boolean addPlanningFolderPostProcessor,
            final boolean pfTitleFullPath,
            final boolean showPackageInReleaseTitle) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Passes a null tracker key, so addExtraJoins later receives null folder ids.
        return getBaseQuery(projectKey, null, rbacRequired, projectPath, selectedColumns, filters,
                addPlanningFolderPostProcessor, pfTitleFullPath, showPackageInReleaseTitle);
    }

    @SuppressWarnings("unchecked")
    protected static Query getBaseQuery(
            final ProjectKey projectKey,
            final TrackerKey trackerKey,
            final boolean rbacRequired,
            final ProjectPath projectPath,
            final Collection selectedColumns,
            final Filter filters,
            final boolean addPlanningFolderPostProcessor,
            final boolean pfTitleFullPath,
            final boolean showPackageInReleaseTitle) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Every path below assigns query before it is used; the null initial value is never read.
        Query query = null;

        ArtifactFields artifact = new ArtifactFields();

        // A null column list selects every artifact field; it also makes includeColumn treat every
        // optional column as requested in addExtraJoins.
        if (selectedColumns == null) {
            /*
             * No list of columns was specified. Just SELECT * artifact.
             */
            query = ArtifactDetailList.getBaseQuery(artifact);
        } else {
            /*
             * Always use the ID, Title, and Version fields.
             */
            selectedColumns.add("id");
            // id, title and version are added unconditionally, changing the caller's collection.
            selectedColumns.add("title");
            selectedColumns.add("version");

            /*
             * Include the username along with the full name.
             */
            if (selectedColumns.contains("assignedToFullname")) {
                // Full-name columns pull in their username counterparts, so rows carry both
                // values.
                selectedColumns.add("assignedToUsername");
            }

            if (selectedColumns.contains("submittedByFullname")) {
                selectedColumns.add("submittedByUsername");
            }

            // The contains check avoids a repeat add when the collection allows duplicates.
            if (!selectedColumns.contains("name")) {
                selectedColumns.add("name");
            }
            if (selectedColumns.contains("planningFolderTitle")) {
                // The planning folder title column brings its id column with it.
                selectedColumns.add("planningFolderId");
            }
            
            // Only whether a filter exists is passed on; the filter itself is applied after the
            // joins below.
            boolean hasFilter = filters != null;
            
            query = ArtifactDetailList.getBaseQuery(artifact, selectedColumns, hasFilter);
        }

        /*
         * Limit to non-deleted stuff in the tables being joined.
         */
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // folderIds stays null without a tracker key; with one it is a single-element array
        // holding the tracker guid, handed to ParentDependencyPostProcessor.
        String folderIds[] = null;
        if (trackerKey != null) {
            folderIds = new String[1];
            folderIds[0] = trackerKey.getGuid();
        }
        
        // Joins are added before addFilter so that release aliases such as reportedInReleaseTitle
        // exist when the filter is attached.
        ArtifactDetailListQuery.addExtraJoins(projectKey, folderIds, query, selectedColumns, false, false, filters,
                addPlanningFolderPostProcessor, pfTitleFullPath, showPackageInReleaseTitle, rbacRequired);
        query.addFilter(filters);

        // The permission subquery is skipped when rbacRequired is false or the query reports that
        // RBAC was handled in search; the tracker-scoped execute passes false here because it
        // checks permission itself.
        if (rbacRequired && (!query.isRbacDoneInSearch())) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            /*
             * Add the permission checking sub-query.
             */
            access.addPermissionCheckToQuery(query, artifact, query.getFieldElement("projectPathString"), projectPath,
                    ArtifactType.CATEGORY_VIEW.VIEW);
        }

        return query;
    }

    /**
     * Variant used for planning folder results: the child map is built for the planning folder
     * tree, not from the row ids. Rows with no map entry keep their dependency children untouched.
     * With RBAC on, trackers listed for the project seed accessibleTrackers, and each unknown
     * child folder costs one hasViewPermission call, cached in accessibleTrackers or
     * inaccessibleTrackers. For example, children in folders F1 (listed), F2 (permitted) and F2
     * cost one check, for F2, and the third child reuses the cache.
     */
    private static void processDependencies(ProjectKey projectKey,
    		FolderPath planningFolderPath,
    		ArtifactDetailList<ArtifactDetailRow> list,
            boolean rbacRequired,
            boolean includeDependenciesFromSubFolders,
            boolean includeClosedArtifacts) throws NoSuchObjectException {
    	
     	TrackerService trackerService = ServiceUtil.getTrackerService();
     	
        Map<ArtifactKey, List> childMap;
		try {
			childMap = trackerService.listSimpleChildDependencyMap(projectKey.getGuid(),
	        		planningFolderPath,
	        		includeDependenciesFromSubFolders,
	        		includeClosedArtifacts);
		} catch (NoSuchRelationshipException e) {
			// The checked relationship exception is rethrown wrapped in the unchecked
			// SfSystemException.
			throw new SfSystemException(e);
		}
        
        String currentUsername = null;
        AccessControlService access = null;

        CoreService core = ServiceUtil.getCoreService();
        // Raw sets holding folder keys; they live for one call only, so permission results are not
        // shared between calls.
        Set accessibleTrackers = new HashSet();
        Set inaccessibleTrackers = new HashSet();

        if (rbacRequired) {

        	try {
				// If listing trackers throws RBACPermissionDeniedException, accessibleTrackers
				// stays empty and every child folder goes through the per-folder permission check
				// below.
				TrackerList trackerList = trackerService.listTrackers(projectKey);
                for (Object aTrackerList : trackerList) {
                    TrackerRow row = (TrackerRow) aTrackerList;
                    accessibleTrackers.add(row.getId());
                }
			} catch (RBACPermissionDeniedException e1) {
				// Safe to ignore
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			}
			
			// access and currentUsername are only assigned when rbacRequired is true, and the loop
			// below only reads them under the same condition.
			access = ServiceUtil.getAccessControlService();

            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO currentUser = authService.getCurrentUserData();
            currentUsername = currentUser.getUsername();
        }


        for (Object aArtifactDetailList : list) {
            ArtifactDetailRow row = (ArtifactDetailRow) aArtifactDetailList;

            // A row with no entry in the map keeps whatever dependency children it already had.
            List childs = childMap.get(row.getId());
            if (childs != null) {

            	if (rbacRequired) {
	                // filter out list for items that the user does not have access to
	                try {
	                	for (Iterator<ArtifactKey> itr = childs.iterator();itr.hasNext();) {
	                		ArtifactKey childKey = itr.next();
	                		// One item lookup per child, even when its folder is already cached,
	                		// because the folder key is only known after the lookup.
	                		FolderKey folderKey = core.getItemData(childKey).getFolderId();
	                		if (!accessibleTrackers.contains(folderKey)) {
	                			if (inaccessibleTrackers.contains(folderKey)) {
	                				// A child in a folder already known to be denied is removed
	                				// from the list in place.
	                				itr.remove();
	                			} else if (access.hasViewPermission(currentUsername, folderKey)) {
	                				accessibleTrackers.add(folderKey);
	                			} else {
	                				inaccessibleTrackers.add(folderKey);
	                				itr.remove();
	                			}
	                		}
	                    }
	                } catch (InvalidUsernameException e) {
	                    throw new SfSystemException(e);
	                }
            	}


                // The list is attached after filtering, so rows hold only children in viewable
                // trackers; the map's own list object is the one changed.
                row.setDependencyChildren(childs);
            }
        }
    }

    /**
     * Same permission filtering as the planning-folder overload, but the child map is requested
     * only for the ids of the rows actually returned, with the caller's sub-folder and
     * closed-artifact flags.
     */
    private static void processDependencies(ArtifactDetailList<ArtifactDetailRow> list,
            boolean rbacRequired,
            ProjectKey projectKey,
            boolean includeDependenciesFromSubPlanningFolders,
            boolean includeClosedDependencies) throws NoSuchObjectException {

        // Row ids are collected first so one service call builds the map for the whole list.
        List<ArtifactKey> artfs = new ArrayList<ArtifactKey>();
        for (Object aArtifactDetailList : list) {
            ArtifactDetailRow row = (ArtifactDetailRow) aArtifactDetailList;
            artfs.add(row.getId());
        }

        TrackerService trackerService = ServiceUtil.getTrackerService();
        Map<ArtifactKey, List> childMap;
		try {
			// Empty result lists still make this call, with an empty id list.
			childMap = trackerService.listSimpleChildDependencyMap(artfs,
					includeDependenciesFromSubPlanningFolders,
					includeClosedDependencies);

		} catch (NoSuchRelationshipException e) {
			throw new SfSystemException(e);
		}

        String currentUsername = null;
        AccessControlService access = null;

        CoreService core = ServiceUtil.getCoreService();
        Set accessibleTrackers = new HashSet();
        Set inaccessibleTrackers = new HashSet();

        if (rbacRequired) {

        	try {
				// A denied tracker listing is swallowed, leaving accessibleTrackers empty so every
				// child folder is checked individually.
				TrackerList trackerList = trackerService.listTrackers(projectKey);
                for (Object aTrackerList : trackerList) {
                    TrackerRow row = (TrackerRow) aTrackerList;
                    accessibleTrackers.add(row.getId());
                }
			} catch (RBACPermissionDeniedException e1) {
				// Safe to ignore
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			}
			
			access = ServiceUtil.getAccessControlService();

            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO currentUser = authService.getCurrentUserData();
            currentUsername = currentUser.getUsername();
        }

        for (Object aArtifactDetailList : list) {
            ArtifactDetailRow row = (ArtifactDetailRow) aArtifactDetailList;

            // Rows missing from the map are left as they are.
            List childs = childMap.get(row.getId());
            if (childs != null) {

            	if (rbacRequired) {
	                // filter out list for items that the user does not have access to
	                try {
	                	for (Iterator<ArtifactKey> itr = childs.iterator();itr.hasNext();) {
	                		ArtifactKey childKey = itr.next();
	                		// Folder of each child, looked up before checking the two cache sets.
	                		FolderKey folderKey = core.getItemData(childKey).getFolderId();
	                		if (!accessibleTrackers.contains(folderKey)) {
	                			if (inaccessibleTrackers.contains(folderKey)) {
	                				itr.remove();
	                			} else if (access.hasViewPermission(currentUsername, folderKey)) {
	                				accessibleTrackers.add(folderKey);
	                			} else {
	                				inaccessibleTrackers.add(folderKey);
	                				itr.remove();
	                			}
	                		}
	                    }
	                } catch (InvalidUsernameException e) {
	                    throw new SfSystemException(e);
	                }
            	}

                // Attaches the filtered list, so hidden children never reach the row.
                row.setDependencyChildren(childs);
            }
        }
    }

    /**
     * Report variant: it attaches children with no permission filtering, using the same single map
     * lookup by row ids as the detail-list overload.
     */
    public static void processDependencies(ArtifactReportList list) throws NoSuchObjectException {

        // Raw list of row ids passed to the tracker service in one call.
        List artfs = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ArtifactReportRow row = (ArtifactReportRow) iterator.next();
            artfs.add(row.getId());
        }

        TrackerService trackerService = ServiceUtil.getTrackerService();

        Map childMap = null;
		try {
			childMap = trackerService.listSimpleChildDependencyMap(artfs, true, true);  // This is for reports; don't exclude dependencies from other planning folders and also don't exclude closed ones
		} catch (NoSuchRelationshipException e) {
			throw new SfSystemException(e);
		}

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {

            ArtifactReportRow row = (ArtifactReportRow) iterator.next();

            // Map values are cast to List; rows absent from the map keep their existing children.
            List childs = (List) childMap.get(row.getId());
            if (childs != null) {
                row.setDependencyChildren(childs);
            }
        }
    }

    /**
     * Delegates with no nested-loop setting (null keeps the query's own), pfTitleFullPath false
     * and showPackageInReleaseTitle false.
     */
    public static ArtifactDetailList execute(
            final TrackerKey trackerKey,
            final Filter filters,
            final boolean rbacRequired,
            final Collection selectedColumns,
            final int limit,
            boolean retreiveTrackerSpecificInfo) throws RBACPermissionDeniedException,
                                                        SearchQuerySyntaxException,
                                                        NoSuchObjectException {

        return execute(trackerKey, filters, rbacRequired, selectedColumns, limit, null, false,
                retreiveTrackerSpecificInfo, false);
    }

    /**
     * Constructs a query for the given TrackerKey. The view permission on the tracker is checked only if
     * rbacRequired is set to true.
     *
     * @param trackerKey
     * @param filters
     * @param rbacRequired
     * @param selectedColumns
     * @param limit
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList execute(
            final TrackerKey trackerKey,
            final Filter filters,
            final boolean rbacRequired,
            final Collection selectedColumns,
            final int limit,
            final Boolean enableNestLoopFlag,
            final boolean pfTitleFullPath,
            boolean retreiveTrackerSpecificInfo,
            boolean showPackageInReleaseTitle) throws RBACPermissionDeniedException,
                                                      SearchQuerySyntaxException,
                                                      NoSuchObjectException {

        // The tracker path supplies the project path, the project key and the folder path
        // conditions below.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath trackerPath = coreService.getFolderPath(trackerKey);

        final ProjectKey projectKey = coreService.getProjectKey(trackerPath.getProjectPath());

        /*
         * RBACPermissionDeniedException is thrown to signal the caller that there is no permission.
         */
        if (rbacRequired) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            // The view permission is checked once on the tracker itself; without it the method
            // throws rather than returning an empty list.
            if (!access.hasPermission(trackerPath.getProjectPath(), TrackerType.CATEGORY_VIEW.VIEW, trackerPath)) {
                throw new RBACPermissionDeniedException(TrackerType.CATEGORY_VIEW.VIEW);
            }
        }

        // rbacRequired is passed as false here, so getBaseQuery adds no per-artifact permission
        // subquery; the tracker-level check above stands in for it.
        Query query = ArtifactDetailListQuery.getBaseQuery(projectKey, trackerKey, false, trackerPath.getProjectPath(),
                selectedColumns, filters, true, pfTitleFullPath, showPackageInReleaseTitle);
        // Records on the query whether permission was already verified before the search.
        query.setRbacAlreadyVerifiedBeforeSearch(rbacRequired);
        
        // Joins tracker settings when asked or when any tracker-setting column is selected.
        ArtifactDetailListQuery.addTrackerExtraInfo(selectedColumns, retreiveTrackerSpecificInfo, query);
        
        // Three conditions together limit rows to this project path, this tracker id and this
        // tracker's folder path.
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, trackerPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderId"), QueryConstants.EQUAL, trackerKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL, trackerPath.getFolderPathString()));
        // Examples: query limit 0 with limit -1 sets -1; query limit 100 with limit -1 keeps 100;
        // limit 50 always sets 50.
        if ((query.getLimit() < 1) || (limit > -1)) {
            // Set the limit when none is set yet or one was given.
            query.setLimit(limit);
        }
        
        // Attached after the release and planning folder post processors added in getBaseQuery.
        query.addOrAppendPostProcessor(new ArtifactDetailListPostProcessor(trackerKey, selectedColumns));
        
        // Null leaves the query's nested-loop setting as it was.
        if (enableNestLoopFlag != null) {
            query.setEnableNestLoopFlag(enableNestLoopFlag);
        }
        
        ArtifactDetailList artifactDetailList = (ArtifactDetailList) query.execute(new ArtifactDetailList());
        
        // multiselect, user and dependencyChildren are added with addColumn; the release,
        // planning-folder and parent columns use addColumnIfNeeded.
        artifactDetailList.addColumn("multiselect");
        artifactDetailList.addColumn("user");
        artifactDetailList.addColumn("dependencyChildren");
        artifactDetailList.addColumnIfNeeded("reportedInReleaseTitle");
        artifactDetailList.addColumnIfNeeded("resolvedInReleaseTitle");
        artifactDetailList.addColumnIfNeeded("reportedInReleaseId");
        artifactDetailList.addColumnIfNeeded("resolvedInReleaseId");
        artifactDetailList.addColumnIfNeeded("planningFolderTitle");
        artifactDetailList.addColumnIfNeeded("dependencyParent");

        // Keeps the first row for each artifact id and preserves order; for example ids a, b, a
        // become a, b. Column names are copied so the new list reports the same columns.
        if (isMultiselectFilter(filters)) {
            /*
             * Remove duplicates.
             */
            Set artifactTracker = new HashSet();
            ArtifactDetailList prunedList = new ArtifactDetailList();
            prunedList.setColumnNames(artifactDetailList.getColumnNames());
            for (Iterator iterator = artifactDetailList.iterator(); iterator.hasNext();) {
                ArtifactDetailRow row = (ArtifactDetailRow) iterator.next();
                if (!artifactTracker.contains(row.getId())) {
                    prunedList.add(row);
                    artifactTracker.add(row.getId());
                }
            }
            artifactDetailList = prunedList;
        }
        // Calculate dependencies only if the column is requested
        if (includeColumn(selectedColumns, "dependencyChildren")) {
            artifactDetailList.setColumnNames(artifactDetailList.getColumnNames());
            
            // rbacRequired is passed here, so children in trackers the user cannot view are
            // removed even though the main query skipped its permission subquery.
            processDependencies(artifactDetailList, rbacRequired, projectKey, true, true);  // Include dependencies from sub planning folders and closed ones
        }
        return artifactDetailList;
    }

    /**
     * Recursive search of the filter tree: true as soon as any leaf is an
     * ArtifactMultiselectFilter; null or an empty combiner gives false.
     */
    private static boolean isMultiselectFilter(Filter filter) {

        if (filter == null) {
            return false;
        }

        if (filter instanceof FilterCombiner) {
            Set filterSet;

            filterSet = ((FilterCombiner) filter).getFilterSet();
            for (Iterator iterator = filterSet.iterator(); iterator.hasNext();) {
                Filter filter1 = (Filter) iterator.next();

                // Nested combiners are searched depth-first, and the loop stops at the first
                // match.
                if (isMultiselectFilter(filter1)) {
                    return true;
                }
            }

            return false;
        } else {
            return filter instanceof ArtifactMultiselectFilter;
        }
    }

    /**
     * Constructs a query for the given projectKey specified. RBAC permissions are checked only if rbac parameter is set to true.
     * Filters and selected Columns are added to the query.
     *
     * @param projectKey
     * @param recursive
     * @param filters
     * @param rbacRequired
     * @param selectedColumns
     * @param limit
     * @return
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList execute(
            final ProjectKey projectKey,
            final Filter filters,
            final boolean recursive,
            final boolean rbacRequired,
            final Set selectedColumns,
            final int limit) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {

        // Defaults: no nested-loop setting, no planning-folder-only scope, no full-path titles,
        // tracker info, package titles or rank info, and dependencies from sub planning folders
        // and closed artifacts included.
        return execute(projectKey, filters, recursive, rbacRequired,
                selectedColumns, limit, null, false, false, false, false, false, null, null, true, true);
    }

    /**
     * Constructs a query for the given projectKey specified. RBAC permissions are checked only if rbac parameter is set to true.
     * Filters and selected Columns are added to the query.
     *
     * @param projectKey
     * @param filters
     * @param rbacRequired
     * @param selectedColumns
     * @param limit
     * @return
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList execute(
            final ProjectKey projectKey,
            final Filter filters,
            final boolean recursive,
            final boolean rbacRequired,
            final Set selectedColumns,
            final int limit,
            final boolean enableNestLoopFlag,
            final boolean useProjectKeyOnlyForPlanningFolder,
            boolean retreiveTrackerSpecificInfo) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {

        // The primitive enableNestLoopFlag is boxed and so is never null; this form always sets
        // the query's nested-loop flag.
        return execute(projectKey, filters, recursive, rbacRequired,
                selectedColumns, limit, enableNestLoopFlag, useProjectKeyOnlyForPlanningFolder, false,
                retreiveTrackerSpecificInfo, false, false, null, null, true, true);
    }
    
    /**
     * Constructs a query for the given projectKey specified. RBAC permissions are checked only if rbac parameter is set to true.
     * Filters and selected Columns are added to the query.
     *
     * @param projectKey
     * @param filters
     * @param rbacRequired
     * @param selectedColumns
     * @param limit
     * @return
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList execute(
            final ProjectKey projectKey,
            final Filter filters,
            final boolean recursive,
            final boolean rbacRequired,
            final Set selectedColumns,
            final int limit,
            final Boolean enableNestLoopFlag,
            final boolean retreiveTrackerSpecificInfo) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {

    	// Same defaults as the shortest project overload, but it takes a nullable nested-loop flag
    	// and the tracker-info switch.
    	return execute(projectKey, filters, recursive, rbacRequired,
                selectedColumns, limit, enableNestLoopFlag, false, false,
                retreiveTrackerSpecificInfo, false, false, null, null, true, true);
    }
    
    @SuppressWarnings("unchecked")
	public static ArtifactDetailList execute(
			final ProjectKey projectKey,
			final Filter filters,
			final boolean recursive,
			final boolean rbacRequired,
			final Set selectedColumns,
			final int limit,
			final Boolean enableNestLoopFlag,
			final boolean useProjectKeyOnlyForPlanningFolder,
			final boolean pfTitleFullPath,
			final boolean retreiveTrackerSpecificInfo,
			final boolean showPackageInReleaseTitle,
			final boolean retreiveRankInfo,
			final String planningFolderId,
			final Filter planningFolderArtifactFilters,
			final boolean includeArtifactsFromSubPlanningFolders,
			final boolean includeClosedArtifacts)
			throws SearchQuerySyntaxException,
			RBACPermissionDeniedException, NoSuchObjectException {
    	// A null project key gives a null project path, and the project scope condition below is
    	// then skipped.
    	CoreService coreService = ServiceUtil.getCoreService();
    	final ProjectPath projectPath = (projectKey == null) ? null : coreService.getProjectPath(projectKey);
        // Unlike the tracker-scoped execute, rbacRequired goes to getBaseQuery, so any permission
        // subquery is added there.
        Query query = ArtifactDetailListQuery.getBaseQuery(projectKey, rbacRequired, projectPath, selectedColumns,
                filters, true, pfTitleFullPath, showPackageInReleaseTitle);
        
        ArtifactDetailListQuery.addTrackerExtraInfo(selectedColumns, retreiveTrackerSpecificInfo, query);
        
        // Rank post processing needs both the flag and a planning folder id;
        // planningFolderArtifactFilters is passed through unchanged.
        if (retreiveRankInfo && (planningFolderId != null)) {
        	query.addOrAppendPostProcessor(
        			new ItemRankPostProcessor(projectKey, planningFolderId, planningFolderArtifactFilters));
        }
        
        // Only if projectPath not null, will we use projectPath for query
        if ((projectPath != null) && (!useProjectKeyOnlyForPlanningFolder)) {
            // recursive decides whether subprojects of the path also match; rbacRequired is handed
            // to the condition builder too.
            query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive, rbacRequired);
        }

        // The limit is set unconditionally here, unlike the tracker variant, which keeps an
        // existing limit when -1 is passed.
        query.setLimit(limit);
        if (enableNestLoopFlag != null) {
            query.setEnableNestLoopFlag(enableNestLoopFlag);
        }

        ArtifactDetailList artifactDetailList = (ArtifactDetailList) query.execute(new ArtifactDetailList());

        // All six columns use addColumn here; only dependencyParent uses addColumnIfNeeded.
        artifactDetailList.addColumn("dependencyChildren");
        artifactDetailList.addColumn("reportedInReleaseId");
        artifactDetailList.addColumn("resolvedInReleaseId");
        artifactDetailList.addColumn("reportedInReleaseTitle");
        artifactDetailList.addColumn("resolvedInReleaseTitle");
        artifactDetailList.addColumn("planningFolderTitle");
        artifactDetailList.addColumnIfNeeded("dependencyParent");

        // Here a null column list counts as requesting dependencies, but "*" does not, because
        // contains is used instead of includeColumn.
        if (selectedColumns == null || selectedColumns.contains("dependencyChildren")) {
        	
            artifactDetailList.setColumnNames(artifactDetailList.getColumnNames());
            
            // The caller's sub-planning-folder and closed-artifact flags decide which dependencies
            // are fetched.
            processDependencies(artifactDetailList, rbacRequired,
            		projectKey,
            		includeArtifactsFromSubPlanningFolders,
            		includeClosedArtifacts);
        }
        return artifactDetailList;
    }

	/**
	 * Joins the tracker row on artifact folderId = tracker id when the flag is set or any of five
	 * tracker-setting columns is selected. trackerId is only used for the join and is not
	 * selected; the icon and the four disabled-effort flags are selected. A null column list alone
	 * does not trigger the join.
	 */
	private static void addTrackerExtraInfo(Collection selectedColumns, boolean retreiveTrackerSpecificInfo, Query query) {
		if (retreiveTrackerSpecificInfo ||
            (selectedColumns !=null && 
             (selectedColumns.contains("trackerIcon")							||
              selectedColumns.contains("estimatedEffortDisabled") 			||
              selectedColumns.contains("actualEffortDisabled")				||
              selectedColumns.contains("remainingEffortDisabled") 			||
              selectedColumns.contains("pointsDisabled")))) {
        TrackerFields folderFields = new TrackerFields(); 
        FieldElement folderIdField = query.addMember(folderFields.id(),"trackerId");
        FieldElement icon = query.addMember(folderFields.icon(),"trackerIcon");
        FieldElement remainingEffortDisabled = query.addMember(folderFields.remainingEffortDisabled(),"remainingEffortDisabled");
        FieldElement actualEffortDisabled = query.addMember(folderFields.actualEffortDisabled(),"actualEffortDisabled");
        FieldElement estimatedEffortDisabled = query.addMember(folderFields.estimatedEffortDisabled(),"estimatedEffortDisabled");
        FieldElement storyPointsDisabled = query.addMember(folderFields.pointsDisabled(),"pointsDisabled");
        
        // with per-tracker icon, we need to join against the tracker folder table
        query.addSelect(icon);
        query.addSelect(remainingEffortDisabled);
        query.addSelect(actualEffortDisabled);
        query.addSelect(estimatedEffortDisabled);
        query.addSelect(storyPointsDisabled);
        
        // This join clause is what ties the tracker members above to each artifact's folder.
        query.addWhere(new JoinClause(query.getFieldElement("folderId"), folderIdField));
    }}

    /**
     * @param columnFilter
     * @param columnName
     * @return
     */
    public static boolean includeColumn(final Collection columnFilter, final String columnName) {
        // A null collection means all columns and "*" works as a wildcard; for example (["id"],
        // "title") is false, while (["*"], "title") and (null, "title") are true.
        return ((columnFilter == null) || columnFilter.contains("*") || columnFilter.contains(columnName));
    }

    /**
     * Returns TITLE_FILTER if filter type is reportedInReleaseTitle or resolvedInReleaseTitle
     * Returns ID_FILTER if filter type is reportedInReleaseId or resolvedInReleaseId
     * @param filter
     * @return
     */
    public static String getReleaseFieldFilterType(Filter filter) {
        // A null filter yields null, so addExtraJoins takes its no-release-filter branch.
        if (filter == null) {
            return null;
        }
        
        if (filter instanceof FilterCombiner) {
            FilterCombiner filterCombiner = (FilterCombiner) filter;
            
            Set filterSet = filterCombiner.getFilterSet();
            
            // Depth-first, the first non-null result wins. If one combiner holds both an id and a
            // title release filter, the answer depends on the set's iteration order.
            for (Iterator iterator = filterSet.iterator(); iterator.hasNext();) {
                Filter pendingFilter = (Filter) iterator.next();
                
                String result = getReleaseFieldFilterType(pendingFilter);
                if (result != null) {
                    return result;
                }
            }
        } else if (filter instanceof StringFilter) {
            StringFilter stringFilter = (StringFilter)filter;
            
            // Only StringFilter leaves are inspected; other leaf types return null.
            String fieldName = stringFilter.getTarget().getFieldName();
            
            if ("reportedInReleaseId".equals(fieldName) ||
                "resolvedInReleaseId".equals(fieldName)) {
                return ArtifactDetailListQuery.ID_FILTER;
            } else if ("reportedInReleaseTitle".equals(fieldName) ||
                       "resolvedInReleaseTitle".equals(fieldName)) {
                return ArtifactDetailListQuery.TITLE_FILTER;
            }
        }
        
        return null;
    }

	/**
	 * Builds the left-join chain from artifact to relationship to release folder, once for
	 * reported-in and once for resolved-in. Each section uses its own table aliases
	 * (relationshipTable1/folderTable1 or relationshipTable2/folderTable2) so both can appear
	 * together. The relationship's target is the artifact and its origin is the release folder.
	 * With both flags false, the incoming join is returned unchanged.
	 */
	public static LeftJoinClause addReleasesJoin(Query query,
			boolean addReportedInReleases,
			boolean addFixedInReleases, LeftJoinClause relationshipLeftJoin, boolean addReleaseInfo,boolean countQuery) {

		/*
		 * We need to join the relationship and folder table twice:
		 *   1--  from relationship to folder (to get reportedInRelease)
		 *   2--  from relationship to folder (to get resolvedInRelease)
		 * Both these steps require creating aliases in the query.
		 */
		FolderFields releaseFields = new FolderFields();
		RelationshipFields relationshipFields = new RelationshipFields();
		// The six members are registered under aliases; the names reportedInReleaseId and
		// reportedInReleaseTitle are what title and id filters refer to.
		if (addReportedInReleases) {
			final String reportedInReleaseRelationshipName = ArtifactReleaseRelationship.getRelationship().getName();

			FieldElement relationshipOriginId1 = query.addMember(relationshipFields.originId(), "relationshipOriginId1", "relationshipTable1");
			FieldElement relationshipTargetId1 = query.addMember(relationshipFields.targetId(), "relationshipTargetId1", "relationshipTable1");
			FieldElement relationshipName1 = query.addMember(relationshipFields.relationshipTypeName(), "relationshipName1", "relationshipTable1");
			FieldElement relationshipDeleted1 = query.addMember(relationshipFields.deleted(), "relationshipDeleted1", "relationshipTable1");
			FieldElement reportedInReleaseId = query.addMember(releaseFields.id(), "reportedInReleaseId", "folderTable1");
			FieldElement reportedInReleaseTitle = query.addMember(releaseFields.title(), "reportedInReleaseTitle", "folderTable1");

			// For row queries the chain starts fresh from the artifact id and the incoming join is
			// not kept; count queries chain onto the incoming join and use the artifactId element.
			if (!countQuery) {
				relationshipLeftJoin = new LeftJoinClause(query.getFieldElement("id"), relationshipTargetId1);
			} else {
			 relationshipLeftJoin = new LeftJoinClause(relationshipLeftJoin, query.getFieldElement("artifactId"),relationshipTargetId1);
			}
			// Both conditions sit on the left join itself, so artifacts without a live reported-in
			// relationship still appear, with null release values.
			relationshipLeftJoin.addWhere(new EqualityClause(relationshipName1, QueryConstants.EQUAL, reportedInReleaseRelationshipName));
			relationshipLeftJoin.addWhere(new EqualityClause(relationshipDeleted1, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

			// Second hop: the relationship origin is joined to the release folder id.
			relationshipLeftJoin = new LeftJoinClause(relationshipLeftJoin, relationshipOriginId1, reportedInReleaseId);

			// Members are always registered for joins and filters, but they are selected only when
			// release info is wanted.
			if (addReleaseInfo) {
				query.addSelect(reportedInReleaseId);
				query.addSelect(reportedInReleaseTitle);
			}

		}

		if (addFixedInReleases) {
			final String resolvedInReleaseRelationshipName = ArtifactResolvedReleaseRelationship.getRelationship().getName();

			FieldElement relationshipOriginId2 = query.addMember(relationshipFields.originId(), "relationshipOriginId2", "relationshipTable2");
			FieldElement relationshipTargetId2 = query.addMember(relationshipFields.targetId(), "relationshipTargetId2", "relationshipTable2");
			FieldElement relationshipName2 = query.addMember(relationshipFields.relationshipTypeName(), "relationshipName2", "relationshipTable2");
			FieldElement relationshipDeleted2 = query.addMember(relationshipFields.deleted(), "relationshipDeleted2", "relationshipTable2");
			FieldElement resolvedInReleaseId = query.addMember(releaseFields.id(), "resolvedInReleaseId", "folderTable2");
			FieldElement resolvedInReleaseTitle = query.addMember(releaseFields.title(), "resolvedInReleaseTitle", "folderTable2");

			// The resolved-in section always extends any existing chain, so when both flags are
			// set, one clause carries both pairs of joins.
			if (!countQuery) {
				relationshipLeftJoin = new LeftJoinClause(relationshipLeftJoin, query.getFieldElement("id"), relationshipTargetId2);
			} else {
				 relationshipLeftJoin = new LeftJoinClause(relationshipLeftJoin, query.getFieldElement("artifactId"), relationshipTargetId2);
			}
			
			// Relationship type and non-deleted conditions go on the join, keeping artifacts with
			// no resolved-in release.
			relationshipLeftJoin.addWhere(new EqualityClause(relationshipName2, QueryConstants.EQUAL, resolvedInReleaseRelationshipName));
			relationshipLeftJoin.addWhere(new EqualityClause(relationshipDeleted2, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

			// Completes the second hop to the resolved-in release folder.
			relationshipLeftJoin = new LeftJoinClause(relationshipLeftJoin, relationshipOriginId2, resolvedInReleaseId);

			if (addReleaseInfo) {
				query.addSelect(resolvedInReleaseId);
				query.addSelect(resolvedInReleaseTitle);
			}
		}
		// The caller adds this returned chain to the query's where clause.
		return relationshipLeftJoin;
	}

    /**
     * Lists artifacts placed in one planning folder, optionally with its sub-folders.
     * selectedColumns must not be null, since contains is called on it directly and the collection
     * is changed in place. showPackageInReleaseTitle is always true here, and getBaseQuery's
     * permission subquery follows rbacRequired.
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList executePlanningQuery(
            final PlanningFolderKey planningFolderKey,
            final Set selectedColumns,
            final Filter filter,
            final boolean removeFromListIfChild,
            final boolean rbacRequired,
            final boolean recursive,
            final boolean pfTitleFullPath,
            final boolean addRankInfo,
            final boolean includeDependenciesFromSubFolders,
            final boolean includeClosedArtifacts,
            final boolean retreiveTrackerSpecificInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException  {

        CoreService coreService = ServiceUtil.getCoreService();

        FolderPath planningFolderPath = coreService.getFolderPath(planningFolderKey);
        ProjectKey projectKey = coreService.getProjectKey(planningFolderPath.getProjectPath());

        // query the relevant fields
        if (!selectedColumns.contains("planningFolderId")) {
            // planningFolderId is needed for the planning folder join below, and folderId for the
            // tracker join and the dependency data.
            selectedColumns.add("planningFolderId");
        }

        if (!selectedColumns.contains("folderId")) {
            selectedColumns.add("folderId");
        }

        // submittedDate is needed as the ordering column when rank info is requested.
        if (addRankInfo) {
        	if (!selectedColumns.contains("submittedDate")) {
        		selectedColumns.add("submittedDate");
        	}
        }
        
        Query query = ArtifactDetailListQuery.getBaseQuery(projectKey, rbacRequired, planningFolderPath.getProjectPath(),
                selectedColumns, filter, true, pfTitleFullPath, true);
        
        ArtifactDetailListQuery.addTrackerExtraInfo(selectedColumns, retreiveTrackerSpecificInfo, query);

        FolderFields planningFolderFields = new FolderFields();
        // The folder table is joined a second time as the planning folder, under distinct aliases
        // so it does not clash with the artifact's own columns.
        FieldElement planningFolderIdElement = query.addMember(planningFolderFields.id(), "id2");
        FieldElement planningFolderTitleElement = query.addMember(planningFolderFields.title(), "planningFolderTitle");
        FieldElement planningFolderPathFieldElement = query.addMember(planningFolderFields.path(), "folderPathString2");
        FieldElement planningFolderProjectPathElement = query.addMember(planningFolderFields.project().path(), "projectPathString2");

        // Ties each artifact to its planning folder and keeps only planning folders in the same
        // project.
        query.addWhere(new EqualityClause(planningFolderIdElement, QueryConstants.EQUAL, query.getFieldElement("planningFolderId")));
        query.addWhere(new EqualityClause(planningFolderProjectPathElement, QueryConstants.EQUAL, planningFolderPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        EqualityClause equalsPlanningFolderPath = new EqualityClause(planningFolderPathFieldElement, QueryConstants.EQUAL,
                planningFolderPath.getFolderPathString());

        // Recursive matching accepts the exact path or any path below it: for "p.a" it matches
        // "p.a" and "p.a.b" but not "p.ab", because the dot comes before the wildcard.
        if (recursive) {
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(equalsPlanningFolderPath);
            orCombiner.add(new EqualityClause(planningFolderPathFieldElement, QueryConstants.LIKE, planningFolderPath
                    .getFolderPathString()
                    + '.'
                    + "%"));
            query.addWhere(orCombiner);
        } else {
            query.addWhere(equalsPlanningFolderPath);
        }

        query.addSelect(planningFolderTitleElement);

        // Exclude the closed items unless they are requested
        if(!includeClosedArtifacts) {
        	// Only rows whose status class equals "Open" remain unless closed artifacts are
        	// requested.
        	query.addWhere(new EqualityClause(query.getFieldElement("statusClass"),
                QueryConstants.EQUAL, "Open"));
        }
        
        if (addRankInfo) {
            // Rows are ordered by submitted date before the rank post processor runs; no filter is
            // passed to that processor.
            FieldElement submittedDateElement = query.getFieldElement("submittedDate");
            query.addOrderByColumn(submittedDateElement, 0);
            
            query.addOrAppendPostProcessor(
            		new ItemRankPostProcessor(projectKey, planningFolderKey.getGuid(), null));
        }
        
        // The subquery selects the target ids of non-deleted dependency relationships whose origin
        // item is non-deleted and sits in a planning folder of this project at or below this path;
        // the artifact id is then matched against it.
        if (removeFromListIfChild) {// subquery on the dependency relationships whose origin lies in this planning folder tree

            Query relationshipQuery = new Query();
            RelationshipFields relnFields = new RelationshipFields();
            ItemFields itemFields = new ItemFields();
            FolderFields folderFields = new FolderFields();

            FieldElement originIdElement = relationshipQuery.addMember(relnFields.originId(), "originId");
            FieldElement targetIdElement = relationshipQuery.addMember(relnFields.targetId(), "targetId");
            FieldElement relationshipTypeElement = relationshipQuery.addMember(relnFields.relationshipTypeName(), "relationshipTypeName");
            FieldElement deletedElement = relationshipQuery.addMember(relnFields.deleted(), "deleted");

            // Only targetId is selected, so the subquery yields one column for the InClause.
            relationshipQuery.addSelect(targetIdElement);

            Relationship type = ArtifactDependencyRelationship.getRelationship();
            relationshipQuery.addWhere(new EqualityClause(relationshipTypeElement, QueryConstants.EQUAL, type.getName()));
            relationshipQuery.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

            FieldElement itemIdElement = relationshipQuery.addMember(itemFields.id(), "itemId2");
            FieldElement planningFolderIdElement2 = relationshipQuery.addMember(itemFields.planningFolder().id(), "pfId2");
            FieldElement folderIdElement = relationshipQuery.addMember(folderFields.id(), "folderId2");
            FieldElement folderPathElement = relationshipQuery.addMember(folderFields.path(), "folderPath2");
            FieldElement projectIdElement = relationshipQuery.addMember(folderFields.project().id(), "projectId");

            FieldElement deletedItemElement = relationshipQuery.addMember(itemFields.deleted(), "deleted2");
            relationshipQuery.addWhere(new EqualityClause(deletedItemElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            
            // Links the origin item's planning folder to the folder row, whose project id and path
            // are then constrained.
            relationshipQuery.addWhere(new EqualityClause(planningFolderIdElement2, QueryConstants.EQUAL, folderIdElement));
            relationshipQuery.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectKey.getGuid()));
            relationshipQuery.addWhere(new EqualityClause(originIdElement, QueryConstants.EQUAL, itemIdElement));

            OrCombiner orCombiner = new OrCombiner();
            // Same exact-or-descendant path match as the main query, applied here to the origin
            // item's planning folder.
            orCombiner.add(new EqualityClause(folderPathElement, QueryConstants.EQUAL, planningFolderPath.getFolderPathString()));

            orCombiner.add(new EqualityClause(folderPathElement, QueryConstants.LIKE, planningFolderPath
                    .getFolderPathString()
                    + '.'
                    + "%"));
            relationshipQuery.addWhere(orCombiner);

            // The third argument true is passed to InClause together with the artifact id element
            // and the subquery.
            query.addWhere(new InClause(query.getFieldElement("id"), relationshipQuery, true));
        }

        ArtifactDetailList artifactDetailList = (ArtifactDetailList) query.execute(new ArtifactDetailList());
        artifactDetailList.addColumnIfNeeded("planningFolderTitle");
        artifactDetailList.addColumnIfNeeded("folderId");
        artifactDetailList.addColumnIfNeeded("dependencyParent");
        artifactDetailList.addColumnIfNeeded("reportedInReleaseTitle");
        artifactDetailList.addColumnIfNeeded("resolvedInReleaseTitle");        
        // With removeFromListIfChild the planning-folder variant fetches children for the whole
        // folder tree; otherwise children are fetched only for the returned row ids.
        if (includeColumn(selectedColumns, "dependencyChildren")) {
        	if (!removeFromListIfChild) {
        		processDependencies(artifactDetailList, rbacRequired,
                        projectKey, includeDependenciesFromSubFolders, includeClosedArtifacts);
        	} else {
        		processDependencies(projectKey,planningFolderPath,artifactDetailList,rbacRequired, includeDependenciesFromSubFolders, includeClosedArtifacts);	
        	}
        		        
        	// The column is registered only when dependencies were processed.
        	artifactDetailList.addColumnIfNeeded("dependencyChildren");
        }
        return artifactDetailList;
    }
    
    
    /**
     * Lists artifacts in any of several planning folder paths and their descendants. The
     * permission subquery is always requested, and titles use full paths with package names.
     * selectedColumns must not be null. No tracker info, rank or dependency data is added, and
     * each list element must be a String path.
     */
    @SuppressWarnings("unchecked")
    public static ArtifactDetailList executePlanningQueryMultiplePlanningFolders(
            final ProjectPath projectPath,
            final List planningFolderPath,
            final Set selectedColumns,
            final Filter filter,
            final int limit
            ) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException  {

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectKey projectKey = coreService.getProjectKey(projectPath);

        // query the relevant fields
        if (!selectedColumns.contains("planningFolderId")) {
            selectedColumns.add("planningFolderId");
        }

        // Tracker title and id columns are always requested for these results.
        selectedColumns.add("folderTitle");
        selectedColumns.add("folderId");

        Query query = ArtifactDetailListQuery.getBaseQuery(projectKey, true, projectPath,
                selectedColumns, filter, true, true, true); // pass true for pfTitleFullPath, true for showPackageInReleaseTitle

        FolderFields planningFolderFields = new FolderFields();
        FieldElement planningFolderIdElement = query.addMember(planningFolderFields.id(), "id2");
        FieldElement planningFolderTitleElement = query.addMember(planningFolderFields.title(), "planningFolderTitle");
        FieldElement planningFolderPathFieldElement = query.addMember(planningFolderFields.path(), "folderPathString2");
        FieldElement planningFolderProjectPathElement = query.addMember(planningFolderFields.project().path(), "projectPathString2");

        query.addWhere(new EqualityClause(planningFolderIdElement, QueryConstants.EQUAL, query.getFieldElement("planningFolderId")));
        // The planning folder must belong to the given project path, compared with getPathString
        // rather than getProjectPathString.
        query.addWhere(new EqualityClause(planningFolderProjectPathElement, QueryConstants.EQUAL, projectPath.getPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        String pfPath = null;
        OrCombiner orCombiner = new OrCombiner();
        // Each path contributes an exact-match clause and a "path.%" clause to the shared
        // OrCombiner.
        for (Iterator iterator = planningFolderPath.iterator(); iterator.hasNext();) {
            pfPath = (String)iterator.next();
            EqualityClause equalsPlanningFolderPath = new EqualityClause(planningFolderPathFieldElement, QueryConstants.EQUAL, pfPath);
            orCombiner.add(equalsPlanningFolderPath);
            orCombiner.add(new EqualityClause(planningFolderPathFieldElement, QueryConstants.LIKE, pfPath + '.'
                        + "%"));

            query.addWhere(orCombiner);
        }
        query.addSelect(planningFolderTitleElement);
        // The limit is applied as given.
        query.setLimit(limit);

        ArtifactDetailList artifactDetailList = (ArtifactDetailList) query.execute(new ArtifactDetailList());
        // Only the planning folder title column is registered on the result.
        artifactDetailList.addColumnIfNeeded("planningFolderTitle");
        return artifactDetailList;
    }
 
}
