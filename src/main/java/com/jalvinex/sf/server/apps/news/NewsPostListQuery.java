/*
 * Builds and runs database queries that list news posts. Each query starts from NewsPostList's
 * base query, is narrowed to the news application folder and to posts not marked deleted, and is
 * sorted on dateLastModified. The two private builders return configured queries; the public
 * methods add filters and call execute with a fresh NewsPostList as the result holder, sometimes
 * bounded to a row range. The project-scoped queries also attach a View permission check through
 * the access control service, while the community query is pinned to one fixed project and has no
 * permission check.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.fields.news.NewsPostFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.NewsApplication;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

public class NewsPostListQuery {

	/**
	 * Get the Query that will return list of news posts.
	 *
	 */
	private static Query getQuery(ProjectPath[] projectPaths, boolean subtree)
			throws RBACPermissionDeniedException {

		NewsPostFields newsPostFields = new NewsPostFields();
		Query query = NewsPostList.getBaseQuery(newsPostFields);

		query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
				QueryConstants.EQUAL, NewsApplication.getApplicationFolderName()));

		query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
				QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		// Unlike the community query and the multi-project executeQuery, this builder also drops
		// posts whose folder is marked deleted.
		query.addWhere(new EqualityClause(query.getFieldElement("folderDeleted"),
				QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		// Order by date last modified
		query.addOrderByColumn(query.getFieldElement("dateLastModified"), 1);

		// The permission check is given the post's folder project, the projectPathString field and
		// the requested paths, so it is added even when no single-project condition follows.
		AccessControlService aca = ServiceUtil.getAccessControlService();

		// Add restrictions so that the projects queried have View permission.
		aca.addPermissionCheckToQuery(query, newsPostFields.extensionItem().folder().project(),
				query.getFieldElement("projectPathString"), projectPaths, ProjectType.CATEGORY_VIEW.VIEW);

		// Add restriction for the specified project if and only if there is only
		// one.
		if (projectPaths != null && projectPaths.length == 1 && projectPaths[0] != null) {
			// With two or more paths, or a null array, only the permission check limits which
			// projects appear; a single non-null path adds a project condition and passes subtree
			// through to it.
			query.addProjectOrSubprojectCondition("projectPathString", projectPaths[0]
					.getProjectPathString(), subtree, true);
		}

		return query;
	}

	/**
	 * Get the Query that will return list of news posts for our community project.
	 *
	 */
	private static Query getCommunityNewsQuery() {

		NewsPostFields newsPostFields = new NewsPostFields();
		Query query = NewsPostList.getBaseQuery(newsPostFields);

		query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
				QueryConstants.EQUAL, NewsApplication.getApplicationFolderName()));

		query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
				QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		// Order by date last modified
		query.addOrderByColumn(query.getFieldElement("dateLastModified"), 1);

		// The project is fixed to ProjectPath.LOOK_PROJECT_PATH with subtree false, and there is
		// neither a permission check nor a folderDeleted clause.
		query.addProjectOrSubprojectCondition("projectPathString",
				ProjectPath.LOOK_PROJECT_PATH.getProjectPathString(), false, false);

		return query;
	}

	/**
	 * Get the Project News for the given project.
	 */
	public static NewsPostList executeQuery(ProjectPath projectPath)
			throws RBACPermissionDeniedException {
		// Wrapping the single path in a one-element array makes getQuery add the per-project
		// condition; a null projectPath leaves the slot null, so that condition is skipped.
		ProjectPath[] projectPaths = new ProjectPath[1];
		projectPaths[0] = projectPath;

		Query query = getQuery(projectPaths, false);

		// Now execute the query.
		NewsPostList posts = (NewsPostList) query.execute(new NewsPostList());
		return posts;
	}

	/**
	 * Get the Project News for the given project.
	 */
	public static NewsPostList executeQuery(ProjectPath projectPath, Filter filter, boolean subtree)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		// The paths come from the filter together with projectPath; when more than one is
		// selected, getQuery adds only the permission check, and the filter is then added to the
		// same query.
		ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);

		Query query = getQuery(projectPaths, subtree);

		// Add the filter to the query.
		query.addFilter(filter);

		// Now execute the query.
		NewsPostList posts = (NewsPostList) query.execute(new NewsPostList());
		return posts;
	}

	public static NewsPostList executeCommunityNewsQuery() {
		Query query = getCommunityNewsQuery();

		// Rows 0 to 9 are requested; under the convention of the count branch below, where count
		// rows map to 0 through count - 1, this yields at most ten posts.
		NewsPostList posts = (NewsPostList) query.execute(new NewsPostList(), 0, 9);
		return posts;
	}

	public static NewsPostList executeQuery(ProjectPath[] projectPaths, Filter filter,
			boolean subtree, int count) throws SearchQuerySyntaxException,
			RBACPermissionDeniedException {

		NewsPostList retval;
		// A null or empty path array returns an empty list without building or running any query.
		if (projectPaths == null || projectPaths.length == 0) {
			retval = new NewsPostList();
			return retval;
		}

		NewsPostFields newsPostFields = new NewsPostFields();
		Query query = NewsPostList.getBaseQuery(newsPostFields);

		query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
				QueryConstants.EQUAL, NewsApplication.getApplicationFolderName()));

		query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
				QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		// Order by date last modified
		query.addOrderByColumn(query.getFieldElement("dateLastModified"), 1);

		// Add the permission check
		AccessControlService aca = ServiceUtil.getAccessControlService();

		aca.addPermissionCheckToQuery(query, newsPostFields.extensionItem().folder().project(),
				query.getFieldElement("projectPathString"), projectPaths, ProjectType.CATEGORY_VIEW.VIEW);

		// Add restrictions for each project
		OrCombiner c = new OrCombiner();
		// Each non-null path contributes one project clause, ORed together so a post matches if it
		// lies in any listed project; null entries are skipped.
		for (ProjectPath projectPath : projectPaths) {
			if (projectPath != null) {
				c.add(query.constructProjectOrSubprojectClause("projectPathString", projectPath
						.getProjectPathString(), subtree));
			}
		}

		query.addWhere(c);
		query.addFilter(filter);
        NewsPostList posts = null;
        // A count of -1 fetches every matching row; otherwise rows 0 through count - 1 are
        // requested, so a count of 5 returns at most the first five posts in dateLastModified
        // order.
        if (count == -1) {
			posts = (NewsPostList) query.execute(new NewsPostList());
		}
		else {
			posts = (NewsPostList) query.execute(new NewsPostList(), 0, count - 1);
        }
		return posts;
	}

}
