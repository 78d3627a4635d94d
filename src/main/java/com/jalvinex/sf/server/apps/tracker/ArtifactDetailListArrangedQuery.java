/*
 * Builds and runs the query that lists one tracker's artifacts as arranged detail rows. execute
 * checks tracker view permission first. getBaseQuery then builds the query with either the default
 * arranged columns or the requested display columns, excludes deleted artifacts and adds the extra
 * joins. execute narrows the query to the tracker's project and folder, applies the limit and
 * attaches ArtifactDetailListArrangedPostProcessor to fill in flex, multiselect and user values.
 * When a multiselect filter appears anywhere in the filter tree, repeated rows for the same
 * artifact id are dropped, keeping the first.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.ArtifactMultiselectFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedRow;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ArtifactDetailListArrangedQuery {
	/**
	 * With checkRbac true, an artifact-level view permission condition is added to the query
	 * itself. execute passes false after doing its own tracker-level check.
	 */
	protected static Query getBaseQuery(boolean checkRbac, TrackerKey trackerKey, ProjectPath projectPath,
		Set displayColumns, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		CoreService coreService = ServiceUtil.getCoreService();
		ProjectKey projectKey = coreService.getProjectKey(projectPath);
		Query query;

		ArtifactFields artifactFields = new ArtifactFields();
		// A null displayColumns selects the default arranged column set. The filter is added only
		// in this branch because the other builder receives it as an argument.
		if (displayColumns == null) {
			query = ArtifactDetailArrangedList.getBaseQuery(artifactFields);

			// Add fields required for filtering
			if (filter != null) {
				query.addFilter(filter);
			}
		} else {
			query = ArtifactDetailListQuery.getBaseQuery(checkRbac, projectPath, displayColumns, filter);
		}

		// Both branches must yield a query exposing a "deleted" field element, or this lookup has
		// nothing to compare.
		query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		String[] folderIds = null;
		// A null trackerKey leaves folderIds null when calling addExtraJoins.
		if (trackerKey != null) {
			folderIds = new String[] { trackerKey.getGuid() };
		}
		ArtifactDetailListQuery.addExtraJoins(projectKey, folderIds, query, displayColumns, filter);

		if (checkRbac) {
			AccessControlService acs = ServiceUtil.getAccessControlService();
			acs.addPermissionCheckToQuery(query, artifactFields, query.getFieldElement("projectPathString"),
				projectPath, ArtifactType.CATEGORY_VIEW.VIEW);
		}

		return query;
	}

	/**
	 * Retrieve the "detail" artifact data of the given tracker, optionally filtered.
	 */
	public static ArtifactDetailArrangedList execute(TrackerKey trackerKey, Filter filter, boolean checkRbac,
		int limit) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
		// Passing null display columns makes getBaseQuery use the default arranged columns.
		return execute(trackerKey, filter, checkRbac, null, limit);
	}

	/**
	 * Retrieve the "detail" artifact data of the given tracker for the selected columns, optionally filtered.
	 */
	public static ArtifactDetailArrangedList execute(TrackerKey trackerKey, Filter filter, boolean checkRbac,
		Set displayColumns, int limit) throws RBACPermissionDeniedException, SearchQuerySyntaxException,
		NoSuchObjectException {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderPath trackerPath = coreService.getFolderPath(trackerKey);
		Query query;

		// The permission check happens before any query is built, so a denied caller triggers no
		// database query.
		if (checkRbac) {
			AccessControlService acs = ServiceUtil.getAccessControlService();
			if (!acs.hasPermission(trackerPath.getProjectPath(), TrackerType.CATEGORY_VIEW.VIEW, trackerPath)) {
				throw new RBACPermissionDeniedException(TrackerType.CATEGORY_VIEW.VIEW);
			}
		}

		query = getBaseQuery(false, trackerKey, trackerPath.getProjectPath(), displayColumns, filter);

		// Pins the results to the tracker's project path, folder id and folder path together.
		query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
			trackerPath.getProjectPathString()));
		query.addWhere(new EqualityClause(query.getFieldElement("folderId"), QueryConstants.EQUAL, trackerKey.getGuid()));
		query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
			trackerPath.getFolderPathString()));
		// The limit applies to the raw query rows before de-duplication, so a multiselect-filtered
		// result can hold fewer than limit rows.
		query.setLimit(limit);

		// Constructing the post processor runs its own field and value queries for this tracker.
		query.addOrAppendPostProcessor(new ArtifactDetailListArrangedPostProcessor(trackerKey));

		ArtifactDetailArrangedList list = (ArtifactDetailArrangedList)query.execute(new ArtifactDetailArrangedList());
		// Makes the flex field ValueMap set by the post processor part of the listed columns.
		list.addColumn("flexFields");

		// Remove duplicate rows from the data set when a multiselect filter is used.
		if (isMultiselectFilter(filter)) {
			// Keeps the first row per id using the id's equals and hashCode, e.g. ids A, A, B
			// become A, B.
			Set ids = new HashSet();
			ArtifactDetailArrangedList newList = new ArtifactDetailArrangedList();
			// Column names, including "flexFields" added above, are copied so the de-duplicated
			// list keeps the same columns.
			newList.setColumnNames(list.getColumnNames());
			for (Iterator it = list.iterator(); it.hasNext();) {
				ArtifactDetailArrangedRow row = (ArtifactDetailArrangedRow)it.next();
				if (!ids.contains(row.getId())) {
					newList.add(row);
					ids.add(row.getId());
				}
			}
			list = newList;
		}

		return list;
	}


	/**
	 * Checks if the given filter is multi-select based.
	 *
	 * @param filter The filter.
	 *
	 * @return <code>true</code> if there is a multi-select filter present
	 *  somewhere in the filter parameter.
	 */
	private static boolean isMultiselectFilter(Filter filter) {
		// A null filter means no filtering, so no de-duplication is needed.
		if (filter == null) {
			return false;
		}
		else if (filter instanceof FilterCombiner) {
			// Check all Filter instances inside the FilterCombiner
			FilterCombiner multiCombiner = (FilterCombiner)filter;
			// Recurses into each member, so multiselect filters nested in inner combiners are
			// found too; returns true on the first match.
			Set filterSet = multiCombiner.getFilterSet();
			for (Iterator iterator = filterSet.iterator(); iterator.hasNext();) {
				Filter currentFilter = (Filter)iterator.next();
				if (isMultiselectFilter(currentFilter)) {
					return true;
				}
			}
			return false;
		}
		else {
			// Leaf case: true only for an ArtifactMultiselectFilter instance.
			return (filter instanceof ArtifactMultiselectFilter);
		}
	}

}
