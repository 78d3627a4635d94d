/*
 * Builds and runs the tracker report queries: a row list per tracker or for all trackers together,
 * an artifact count per folder, and grouped counts for graphs. executeTrackerReport decides
 * whether rows are capped per tracker. It builds each query through getArtifactDetailsQuery, runs
 * it into an ArtifactReportList and finishes it with processArtifactList. Every query here drops
 * deleted artifacts and can keep only new or only edited artifacts by comparing the last-modified
 * date with the creation date. The row and count queries add the "common" entry of the filter map
 * where one is present; the graph query adds the single filter it is given. The row and graph
 * queries also get a view permission check on the project path.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.tracker.ArtifactDetailListQuery;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ArtifactReportList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerReportQuery {		
	/**
	 * Returns one finished list per folder id when rows are capped, otherwise a single list under
	 * the key "all".
	 */
	public static Map<String, ArtifactReportList> executeTrackerReport(ProjectKey projectKey, String[] folderIds,  
			Map filterMap, boolean includeReportedInReleases, boolean includeFixedInReleases, 
			boolean newArtifacts, boolean editedArtifacts,  String[] sortColumns, 
			Collection selectedColumns,  boolean allTrackerRows) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		Map<String, ArtifactReportList>  artifactReportMap = new HashMap<String, ArtifactReportList>();
		
		// -1 means no cap; the value stays -1 when allTrackerRows is set or there are no folders.
		int maxEachTrackerDisplayRows = -1;
		if(!allTrackerRows && folderIds.length > 0) {
			// calculate max rows per each tracker
			ConfigurationService configurationService = ServiceUtil.getConfigurationService();
		 	// get all configuration info 
			ConfigurationDO configDO = configurationService.getConfiguration();
			int maxDisplayRows = configDO.getMaxReportRows();
			// Integer division splits the configured total evenly and drops the remainder: 500 max
			// rows over 3 folders gives 166 per folder. With fewer max rows than folders, say 2
			// over 3, the result is 0; that fails the test below and falls back to one uncapped
			// query over all folders.
			maxEachTrackerDisplayRows = maxDisplayRows/folderIds.length;
		}
		// An empty folderIds array also takes the else branch, so the result then holds only
		// "all".
		if (folderIds.length > 0 && maxEachTrackerDisplayRows > 0) {
			for (int i=0; i<folderIds.length; i++) {
                // Each per tracker return row limited to  maxEachTrackerDisplayRows 
				Query singleTrackerQuery = getArtifactDetailsQuery(projectKey, new String[] {folderIds[i]}, filterMap, 
	                    includeReportedInReleases, includeFixedInReleases, 
	                    newArtifacts, editedArtifacts,
	                    sortColumns, selectedColumns, maxEachTrackerDisplayRows); 
				// Each folder runs its own query, so the cap applies per folder, and a folder with
				// few matches does not hand its unused rows to others.
				ArtifactReportList singleTrackerList = (ArtifactReportList) singleTrackerQuery.execute(new ArtifactReportList());
				artifactReportMap.put(folderIds[i], processArtifactList(singleTrackerList, selectedColumns));
		    }
		} else {
			// common filter results of all trackers
			Query allTrackerQry = getArtifactDetailsQuery(projectKey, folderIds, filterMap, 
					includeReportedInReleases, includeFixedInReleases, 
                    newArtifacts, editedArtifacts, 
					sortColumns, selectedColumns, maxEachTrackerDisplayRows);
			// The cap passed here is -1 or 0, never positive, so getArtifactDetailsQuery adds no
			// limit or folder restriction and accepts any number of folders.
			ArtifactReportList allArtifactDetails = (ArtifactReportList) allTrackerQry.execute(new ArtifactReportList());
			artifactReportMap.put("all", processArtifactList(allArtifactDetails, selectedColumns));
		}
		return artifactReportMap;
	}
	
	/**
	 * Builds the row query without running it; the caller picks the list type passed to execute.
	 */
	public static Query getArtifactDetailsQuery(final ProjectKey projectKey, final String[] folderIds,
			Map filterMap, boolean includeReportedInReleases, boolean includeFixedInReleases,
            boolean newArtifacts, boolean editedArtifacts,
			String[] sortColumns, final Collection selectedColumns, 
			int maxEachTrackerDisplayRows) throws SearchQuerySyntaxException, RBACPermissionDeniedException {			

		if (folderIds != null && folderIds.length > 1 && maxEachTrackerDisplayRows > 0 ) {
			// if limit the number of rows for each tracker less than the total number of rows then only one tracker allowed for this function call 
			throw new SfSystemException("Not supported");
		}			
		
		// if multiple trackers- apply "common" filter else if single tracker apply passed in filter (which could be tracker specific or custom)
		ArtifactFields artifactFields = new ArtifactFields();
		Query query;
		// When specific columns are chosen, the base query is built for those columns and told
		// whether a filter map was given. A null collection or one containing "*" takes the full
		// base query.
		if (selectedColumns != null && !selectedColumns.contains("*")) {
			boolean hasFilter = (filterMap != null);
			if (selectedColumns.contains("planningFolderTitle")) {
				// Adds to the caller's collection, so that collection must be modifiable;
				// planningFolderId is added whenever the title is chosen.
				selectedColumns.add("planningFolderId");
			}
			query = ArtifactReportList.getBaseQuery(artifactFields, selectedColumns, hasFilter);
		} else {
			query = ArtifactReportList.getBaseQuery(artifactFields);
		}
		// Flex value column names come from a fresh ArtifactReportList, the same list type
		// executeTrackerReport runs this query into.
		query.setFlexValueColumns(new ArtifactReportList().getFlexValueColumnNames());
        // The post-processor sets each row's multiselect and user values, which
        // processArtifactList then declares as columns.
        query.addPostProcessor(new TrackerReportListPostProcessor(folderIds));
        
        FieldElement artifactDeleted = query.addMember(artifactFields.extensionItem().deleted(), "artifactIsDeleted");
        query.addWhere(new EqualityClause(artifactDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));        
        
        // get tracker specific filter when rows are limited, otherwise the common filter (null if none)
        Filter trackerFilter = null;
        // The filter given to addExtraJoins must be one applied later, so that its joins are
        // present. When rows are limited it is the tracker's own filter, or the "common" entry
        // (applied as well) where the tracker's own filter needs no release join; otherwise it is
        // the "common" entry.
        if (maxEachTrackerDisplayRows > 0) {
        	trackerFilter =(Filter)filterMap.get(folderIds[0]);
        }
        if (ArtifactDetailListQuery.getReleaseFieldFilterType(trackerFilter) == null) {
        	trackerFilter =(Filter)filterMap.get("common");
        }
        // add table joins, needs to include the filter specific joins 		
 		ArtifactDetailListQuery.addExtraJoins(projectKey, folderIds,
                query, selectedColumns, includeReportedInReleases, includeFixedInReleases, trackerFilter, true, true, true, true);
 		
        // Both dates are looked up by member name among those added by the base query and the
        // joins above.
        FieldElement modifiedDate = query.getFieldElement("lastModifiedDate");
        FieldElement submittedDate = query.getFieldElement("submittedDate");
        // Edited-only keeps artifacts whose last change differs from their creation date, and
        // new-only keeps those where the two match. With both flags or neither, no date condition
        // is added.
        if (editedArtifacts && !newArtifacts) {
            query.addWhere(new EqualityClause(modifiedDate, QueryConstants.NOT_EQUAL, submittedDate));
        } else if (newArtifacts && !editedArtifacts) {
            query.addWhere(new EqualityClause(modifiedDate, QueryConstants.EQUAL, submittedDate));
        }

        Filter perTrackerFilter = null;
        Filter commonTrackerFilter = null;
        // Read unconditionally, so filterMap must not be null when this method runs.
        commonTrackerFilter =(Filter)filterMap.get("common");
        // With a cap, the tracker's own filter and the common filter are both added, so rows must
        // pass both; without a cap only the common filter applies.
        if (maxEachTrackerDisplayRows > 0) {
        	perTrackerFilter = (Filter)filterMap.get(folderIds[0]);
	        if (perTrackerFilter != null) {
	        	query.addFilter(perTrackerFilter);
	        }
        }
        if (commonTrackerFilter != null) {
        	// applied to each tracker everytime
        	query.addFilter(commonTrackerFilter);
        }
        
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, artifactFields, query.getFieldElement("projectPathString"), ArtifactType.CATEGORY_VIEW.VIEW);

	    // A positive cap arrives with a single folder id, so the equality clause keeps rows to
	    // that folder and the limit counts only its rows.
	    if(maxEachTrackerDisplayRows > 0) {
			FieldElement folderIdField = query.getFieldElement("folderId");
			// add tracker select
			query.addWhere(new EqualityClause(folderIdField, QueryConstants.EQUAL, folderIds[0]));
			query.setLimit(maxEachTrackerDisplayRows);		
		}
        
        // Sort columns are resolved by member name and added in array order, so the first entry is
        // the primary sort key.
        if (sortColumns != null) {
            for (int i = 0; i < sortColumns.length; i++) {
            	FieldElement sortField = query.getFieldElement(sortColumns[i]);
            	query.addOrderByColumn(sortField);
            }
        }
        return query;
	}
	
	/**
	 * Returns one row per folder id holding the count of non-deleted artifacts that pass the
	 * common filter and the date condition. The list comes straight from selectMultiple.
	 */
	public static List getTrackerArtifactsCountList(final ProjectKey projectKey, final String[] folderIds,
			Map filterMap, boolean includeReportedInReleases, boolean includeFixedInReleases,
            boolean newArtifacts, boolean editedArtifacts, final Collection selectedColumns) throws SearchQuerySyntaxException, RBACPermissionDeniedException {		
		Query query = new Query();
		// create fields for each artifact attribute 
        ArtifactFields artifactFields = new ArtifactFields();
        FieldElement folderIdField = query.addMember(artifactFields.extensionItem().folder().id(), "folderId");
        FieldElement artifacIdField = query.addMember(artifactFields.id(), "artifactId");
        // COUNT over artifact ids, which the group-by on folder id below turns into one count per
        // folder.
        FieldElement artifactCount = query.addOperator(Aggregators.COUNT, artifacIdField, "artifact_count");        
        
        query.addSelect(folderIdField);
        query.addSelect(artifactCount);
		 
        FieldElement artifactDeleted = query.addMember(artifactFields.extensionItem().deleted(), "artifactIsDeleted");
        query.addWhere(new EqualityClause(artifactDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));        
        
        // add table joins, included joins from common filter
 		ArtifactDetailListQuery.addExtraJoins(projectKey, folderIds,
                query, selectedColumns, includeReportedInReleases, includeFixedInReleases, (Filter)filterMap.get("common"), false, false, false, true);
 		
 		// date comparison of artifact create and last modified date
 		if (editedArtifacts || newArtifacts) {
	 		// The date members are added only when a date condition may be needed; with both flags
	 		// set they are added, but no condition follows.
	 		FieldElement modifiedDate = query.addMember(artifactFields.extensionItem().dateLastModified(), "lastModifiedDate");
	        FieldElement submittedDate = query.addMember(artifactFields.extensionItem().dateCreated(), "submittedDate");
	        if (editedArtifacts && !newArtifacts) {
	            query.addWhere(new EqualityClause(modifiedDate, QueryConstants.NOT_EQUAL, submittedDate));
	        } else if (newArtifacts && !editedArtifacts) {
	            query.addWhere(new EqualityClause(modifiedDate, QueryConstants.EQUAL, submittedDate));
	        }
 		}
 		
 		// These members are neither selected nor grouped, so they don't appear in the result rows
 		// or split the per-folder counts.
 		query.addMember(artifactFields.status().value(), "status");
 		query.addMember(artifactFields.status().valueClass(), "statusClass");
 		query.addMember(artifactFields.category().value(), "category");
 		query.addMember(artifactFields.priority(), "priority");
 		query.addMember(artifactFields.extensionItem().planningFolder().id(), "planningFolderId");
 		query.addMember(artifactFields.closeDate(), "closeDate");
 		query.addMember(artifactFields.extensionItem().createdBy().username(), "submittedByUsername");
 		query.addMember(artifactFields.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
 					        
        Filter commonTrackerFilter = null;
        commonTrackerFilter =(Filter)filterMap.get("common");      
        if (commonTrackerFilter != null) {	       
        	query.addFilter(commonTrackerFilter);
        }
        
        query.addGroupByColumn(folderIdField);
        List results = query.selectMultiple(null);
        return results;
	    }	
		
	/**
	 * Returns grouped counts for graphs: one row per distinct combination of assignee username and
	 * full name, priority and status class, each with the number of its artifacts.
	 */
	public static ArtifactGraphReportList executeTrackerGraphReport(ProjectKey projectKey, String[] folderIds,
			Filter filter, boolean includeReportedInReleases,
			boolean includeFixedInReleases, boolean newArtifacts, boolean editedArtifacts) 
			throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Query query = new Query();
        ArtifactFields artifactFields = new ArtifactFields();
        FieldElement artifactId = query.addMember(artifactFields.id(), "id");
        FieldElement folderId = query.addMember(artifactFields.extensionItem().folder().id(), "folderId");
        FieldElement assignedToName = query.addMember(artifactFields.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
        FieldElement assignedToFullName = query.addMember(artifactFields.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
		query.addMember(artifactFields.extensionItem().createdBy().username(), "submittedByUsername");

        query.addMember(artifactFields.category().value(), "category");
        FieldElement submittedDate = query.addMember(artifactFields.extensionItem().dateCreated(), "submittedDate");
        FieldElement lastModifiedDate = query.addMember(artifactFields.extensionItem().dateLastModified(), "lastModifiedDate");
        query.addMember(artifactFields.closeDate(), "closeDate");
        query.addMember(artifactFields.extensionItem().planningFolder().id(), "planningFolderId");
        FieldElement priority = query.addMember(artifactFields.priority(), "priority");
        
        query.addMember(artifactFields.status().id(), "status");
        FieldElement statusClass = query.addMember(artifactFields.status().valueClass(), "statusClass");
		query.addMember(artifactFields.extensionItem().folder().project().path(), "projectPathString");
        
        // count of artifacts for group-by attribute
        FieldElement artifactCount = query.addOperator(Aggregators.COUNT, artifactId, "count");
        FieldElement artifactDeleted = query.addMember(artifactFields.extensionItem().deleted(), "artifactIsDeleted");
        // Unlike the row query, folder ids are restricted here directly with an IN clause, so any
        // number of folders share one query.
        query.addWhere(new InClause(folderId, folderIds));
        query.addWhere(new EqualityClause(artifactDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        
        LeftJoinClause relationshipLeftJoin = null;
        if(includeReportedInReleases || includeFixedInReleases) {			
        	// The join starts null and addReleasesJoin is given that null; the join it returns is
        	// added as a where clause only if it is not null.
        	relationshipLeftJoin = ArtifactDetailListQuery.addReleasesJoin(query, includeReportedInReleases, includeFixedInReleases, relationshipLeftJoin, false, false);
        }
        
        if(relationshipLeftJoin != null) {
        	query.addWhere(relationshipLeftJoin);	
        }
        if (editedArtifacts && !newArtifacts) {
            query.addWhere(new EqualityClause(lastModifiedDate, QueryConstants.NOT_EQUAL, submittedDate));
        } else if (newArtifacts && !editedArtifacts) {
            query.addWhere(new EqualityClause(lastModifiedDate, QueryConstants.EQUAL, submittedDate));
        }
        // This method takes a single filter rather than a filter map, and adds it as given.
        query.addFilter(filter);
        
        AccessControlService access = ServiceUtil.getAccessControlService();
        ProjectPath projPath = null;
        try {
            // The project path feeds the permission check; an unknown project key is rethrown as
            // an unchecked SfSystemException.
            projPath = ServiceUtil.getCoreService().getProjectPath(projectKey);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        access.addPermissionCheckToQuery(query, artifactFields, query.getFieldElement("projectPathString"), projPath, ArtifactType.CATEGORY_VIEW.VIEW);
        
        query.addSelect(artifactCount);
        query.addSelect(assignedToName);
        query.addSelect(assignedToFullName);
        query.addSelect(priority);
        query.addSelect(statusClass);
        // For example, two assignees, three priorities and two status classes give at most twelve
        // rows, each with its own count; combinations with no artifacts produce no row.
        query.addGroupByColumn(assignedToName);
        query.addGroupByColumn(assignedToFullName);
        query.addGroupByColumn(priority);
        query.addGroupByColumn(statusClass);

        // Execute query and process the result
        ArtifactGraphReportList artifactGraphReportList = (ArtifactGraphReportList) query.execute(new ArtifactGraphReportList());
		return artifactGraphReportList;	
	}
	
	/**
	 * Declares extra columns on the finished list and fills in dependency data when asked, then
	 * returns the same list it was given.
	 */
	private static ArtifactReportList processArtifactList(ArtifactReportList artifactReportList, Collection selectedColumns) {
		// add additional stuff to bean... 
		artifactReportList.addColumn("multiselect");
		artifactReportList.addColumn("user");
        artifactReportList.addColumn("dependencyChildren");
        artifactReportList.addColumnIfNeeded("reportedInReleaseTitle");
        artifactReportList.addColumnIfNeeded("resolvedInReleaseTitle");
        artifactReportList.addColumnIfNeeded("planningFolderTitle");
        artifactReportList.addColumnIfNeeded("dependencyParent");
		// process dependencies
        if(ArtifactDetailListQuery.includeColumn(selectedColumns, "dependencyChildren")) {
        	try {
				// Dependencies are processed only when dependencyChildren is among the selected
				// columns; a missing object is rethrown as an unchecked SfSystemException.
				ArtifactDetailListQuery.processDependencies(artifactReportList);
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			}
        }
        return artifactReportList;
	}
}
