/*
 * Builds the planning folder summary tree one level at a time. getChildNodes lists the folders
 * whose parent path equals the given path, then getNode turns each one into a node. For each
 * folder it runs a summary query, plus a child-folder query that sets the parent flag. Callers
 * expand deeper levels by calling again with a child's path, so each call costs two queries per
 * child on top of the listing query.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.apps.sfmain.core.ChildFolderListQuery;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderListFilter;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to get ONLY the next level of nodes
 * for the PlanningFolder hierarchy
 *
 */
public class PlanningFolderSummaryTreeQuery {

	private PlanningFolderSummaryTreeQuery() { }
	
	public static List<PlanningFolderSummaryTreeNode> getChildNodes(ProjectKey projectKey, ProjectPath projectPath, String parentFolderPath) throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
		
		// An exact string match on the parent path, so only direct children come back, not deeper
		// descendants.
		Filter subfoldersFilter = StringFilter.newEqualsFilter(PlanningFolderListFilter.PARENT_FOLDER_PATH_STRING, parentFolderPath);
        FolderList<FolderRow> subfoldersList = PlanningFolderListQuery.executeBasicQueryFolderLevel(projectPath, subfoldersFilter);
        List<PlanningFolderSummaryTreeNode> childNodesList = new ArrayList<PlanningFolderSummaryTreeNode>();

        for (FolderRow row : subfoldersList) {
            // The cast assumes each listed row's id is a PlanningFolderKey; any other key type
            // throws ClassCastException here.
            PlanningFolderSummaryTreeNode node = getNode((PlanningFolderKey)row.getId());
            childNodesList.add(node);
        }
        return childNodesList;
	}

	private static PlanningFolderSummaryTreeNode getNode(PlanningFolderKey planningFolderKey) throws RBACPermissionDeniedException, NoSuchObjectException {
		PlanningFolderSummaryList<PlanningFolderSummaryRow> list = PlanningFolderSummaryListQuery.execute(planningFolderKey);
		// Only the first row of the summary result is used to build the node.
		PlanningFolderSummaryRow row = list.get(0);
		PlanningFolderSummaryTreeNode node = new PlanningFolderSummaryTreeNode(row);
		boolean isParent = isParentOfChildren(row.getPath());
		node.setParentOfChildren(isParent);
		return node;
	}
	
	private static boolean isParentOfChildren(FolderPath folderPath) {
        FolderList children = ChildFolderListQuery.executeQuery(folderPath);
        return !children.isEmpty();
    }
}
