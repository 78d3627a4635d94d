package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.scm.CommitFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Responsible for generating commit list queries from the many Search API helper objects
 */
public class CommitListQuery {
    /**
     * The local logger instance. Use this object to log messages.
     */
    private static final Logger smLogger = Logger.getLogger(CommitListQuery.class);

    /**
     * The constant defining the maximum number of rows that can be queried.
     */
    private static final int MAX_RESULT_COUNT = 5000;

    /**
     * Returns Query
     *
     * @param projectPaths project path for executing query
     * @return Query to execute
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    private static Query getQuery(ProjectPath[] projectPaths, int datecreatedSortingOrder) throws RBACPermissionDeniedException {
        // Builds the commit list with two kinds of rows removed: deleted commits and commits in
        // deleted folders. Rows are ordered by creation date using datecreatedSortingOrder and
        // limited by the permission check to projectPaths. A QueryException is logged and rethrown
        // unchecked.
        try {

            CommitFields commitFields = new CommitFields();

            Query query = CommitList.getBaseQuery(commitFields);

            // Remove any deleted items
            query.addWhere(new EqualityClause(
                    query.getFieldElement("deleted"),
                    QueryConstants.EQUAL,
                    QueryConstants.BOOLEAN_FALSE));
            // A commit whose folder is deleted is hidden even when the commit itself is not
            // deleted.
            query.addWhere(new EqualityClause(
                    query.getFieldElement("folderDeleted"),
                    QueryConstants.EQUAL,
                    QueryConstants.BOOLEAN_FALSE));
            query.addOrderByColumn(
                    query.getFieldElement("dateCreated"),
                    datecreatedSortingOrder);
			// The permission check covers every entry in projectPaths, which may hold several
			// projects.
			AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, commitFields,
                                       query.getFieldElement("projectPathString"), projectPaths, CommitType.CATEGORY_VIEW.VIEW); 

            return query;
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing CommitList", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes query and returns results in CommitList object
     *
     * @param folderPath folder path to use for executing query
     * @return CommitList containing the result of the query
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *          Failure to return required data
     */
    public static CommitList executeQuery(FolderPath folderPath) throws RBACPermissionDeniedException {
        try {
            // Defaults are: no filter, beginIndex -1, endIndex MAX_RESULT_COUNT and sort order 1.
            // With no filter, a syntax exception cannot come from search text, so it is wrapped as
            // unchecked.
            return executeQuery(folderPath, null, -1, MAX_RESULT_COUNT, 1);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes query and returns results in CommitList object
     *
     * @param folderPath project path for executing query
     * @param filterSet  FilterSet (which represents an advanced search)
     * @param beginIndex index of the first result to return
     * @param endIndex   Index of the last result to return.
     * @return CommitList containing the result of the query
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *                               Raised when the query string can't be parsed
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    public static CommitList executeQuery(FolderPath folderPath, Filter filterSet, int beginIndex,
                                          int endIndex, int datecreatedSortingOrder)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // The permission check gets a one-element array holding the folder's project.
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = folderPath.getProjectPath();
        Query query = getQuery(projectPaths, datecreatedSortingOrder);

        // Constraint the list by the given folder
        query.addWhere(new EqualityClause(
                query.getFieldElement("projectPathString"), QueryConstants.EQUAL, folderPath.getProjectPathString()));
        // Equality on the folder path keeps only commits directly in this folder, not those in
        // subfolders.
        query.addWhere(new EqualityClause(
                query.getFieldElement("folderPathString"), QueryConstants.EQUAL, folderPath.getFolderPathString()));

        if (filterSet != null) {
            query.addFilter(filterSet);
        }

        // Only -1 is replaced, for example -1 becomes 5000. Any other endIndex, even one above
        // MAX_RESULT_COUNT, is passed through unchanged.
        if (endIndex == -1) {
            endIndex = MAX_RESULT_COUNT;
        }
        // beginIndex is passed unchanged, and the overloads in this class pass -1.
        CommitList result = (CommitList) query.execute(new CommitList(), beginIndex, endIndex);
        // Column names are attached after execution in this fixed order. The project overload
        // below sets the same list, so the two must change together.
        result.setColumnNames(
                new String[]{
                        "id",
                        "projectPathString",
                        "projectTitle",
                        "projectId",
                        "folderPathString",
                        "name",
                        "title",
                        "createdBy",
                        "createdByFullname",
                        "dateCreated",
                        "lastModifiedBy",
                        "dateLastModified",
                        "commitMessage"
                });
        return result;
    }

    /**
     * Executes query and returns results in CommitList object
     *
     * @param projectPath project path for executing query
     * @param filterSet   filter set for executing query
     * @return CommitList containing the result of the query
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *                               Syntax error with search query
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    public static CommitList executeQuery(ProjectPath projectPath, Filter filterSet,
                                          boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // The permission check uses the paths QueryUtils derives from the filter and projectPath.
        // The path condition below still uses projectPath alone.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filterSet, projectPath);

        // The sort order is fixed at 1 for project listings.
        Query query = getQuery(projectPaths, 1);
        // Limits rows to projectPath, or to projectPath and its subprojects when recursive is
        // true.
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive, true);

        if (filterSet != null) {
            query.addFilter(filterSet);
        }

        // There is no paging here. Rows always run from -1 up to MAX_RESULT_COUNT, which is 5000.
        CommitList result = (CommitList) query.execute(new CommitList(), -1, MAX_RESULT_COUNT);
        result.setColumnNames(
                new String[]{
                        "id",
                        "projectPathString",
                        "projectTitle",
                        "projectId",
                        "folderPathString",
                        "name",
                        "title",
                        "createdBy",
                        "createdByFullname",
                        "dateCreated",
                        "lastModifiedBy",
                        "dateLastModified",
                        "commitMessage"
                });
        return result;
    }

}
