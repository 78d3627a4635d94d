package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.operator.CountAggregation;
import com.jalvinex.sf.server.fields.scm.CommitFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.List;

/**
 * Responsible for generating commit count queries from the many Search API helper objects
 */
public class CommitCountQuery {
    /**
     * The local logger instance. Use this object to log messages.
     */
    private static final Logger smLogger = Logger.getLogger(CommitCountQuery.class);


    /**
     * Returns Query
     *
     * @param projectPath project path for executing query
     * @return Query to execute
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    private static Query getQuery(ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Builds a count of commits whose extension item is not deleted, limited by the permission
        // check for projectPath. Callers add the project or folder conditions. A QueryException
        // while building is logged and rethrown unchecked.
        try {

            CommitFields commitFields = new CommitFields();
            Query query = new Query();

            // Augment the query with the member and operator fields that need computation.
            FieldElement idField = query.addMember(commitFields.id(), "id");
            FieldElement deletedField = query.addMember(commitFields.extensionItem().deleted(), "deleted");
            FieldElement projectPathField =
                    query.addMember(commitFields.extensionItem().folder().project().path(), "projectPathString");
            // The folder path and creation date are added as members but never selected, so later
            // conditions can refer to them by name.
            query.addMember(commitFields.extensionItem().folder().path(), "folderPathString");
            query.addMember(commitFields.extensionItem().dateCreated(), "dateCreated");

            // Counting id values gives the number of matching commits. This aggregate is the only
            // selected column, so the result row holds a single Integer.
            FieldElement countField = query.addOperator(new CountAggregation(), idField, "commitCount");

            query.addSelect(countField);

            query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

            AccessControlService access = ServiceUtil.getAccessControlService();
            // Restricts the count to commits the caller may view in projectPath.
            access.addPermissionCheckToQuery(query, commitFields, projectPathField, projectPath, CommitType.CATEGORY_VIEW.VIEW);

            return query;
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing CommitList", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes query and returns the number of commits
     *
     * @param folderPath folder path to use for executing query
     * @return number of commits matching the query
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *          Failure to return required data
     */
    public static int executeQuery(FolderPath folderPath) throws RBACPermissionDeniedException {
        try {
            // With no filter there is no search text to parse, so a syntax exception here is
            // wrapped as unchecked.
            return executeQuery(folderPath, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes query and returns the number of commits
     *
     * @param folderPath project path for executing query
     * @param filterSet  FilterSet (which represents an advanced search)
     * @return number of commits matching the query
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *                               Raised when the query string can't be parsed
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    public static int executeQuery(FolderPath folderPath, Filter filterSet) throws SearchQuerySyntaxException,
            RBACPermissionDeniedException {

        // The permission check is scoped to the folder's project.
        Query query = getQuery(folderPath.getProjectPath());

        // Constraint the list by the given folder
        query.addWhere(new EqualityClause(
                query.getFieldElement("projectPathString"), QueryConstants.EQUAL, folderPath.getProjectPathString()));
        // Equality on the folder path counts only commits directly in this folder, not those in
        // subfolders.
        query.addWhere(new EqualityClause(
                query.getFieldElement("folderPathString"), QueryConstants.EQUAL, folderPath.getFolderPathString()));

        if (filterSet != null) {
            query.addFilter(filterSet);
        }

        // selectSingle returns one row, and its first value is the count.
        List resultList = query.selectSingle(null);
        
        Integer result = (Integer) resultList.get(0);
        // A null count is reported as 0.
        return (result == null) ? 0 : result;
    }

    /**
     * Executes query and returns the number of commits
     *
     * @param projectPath project path for executing query
     * @param filterSet   filter set for executing query
     * @return number of commits matching the query
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *                               Syntax error with search query
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                               Failure to return required data
     */
    public static int executeQuery(ProjectPath projectPath, Filter filterSet,
                                   boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        Query query = getQuery(projectPath);

        // Limits the count to projectPath, or to projectPath and its subprojects when recursive is
        // true.
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive, true);

        if (filterSet != null) {
            query.addFilter(filterSet);
        }

        List resultList = query.selectSingle(null);
        Integer result = (Integer) resultList.get(0);
        return (result == null) ? 0 : result;
    }
}
