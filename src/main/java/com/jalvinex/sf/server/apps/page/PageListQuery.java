package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.page.PageFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.PageType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Page list queries. All of them exclude deleted pages through getQuery() or their own clause.
 */
public class PageListQuery {
    public static PageList executeQueryOrderByDisplayPosition(ProjectKey projectKey) {
        Query query = getQuery();
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL,
                projectKey.getGuid()));
        // Orders the project's pages by displayPosition.
        query.addOrderByColumn(query.getFieldElement("displayPosition"));
        return (PageList) query.execute(new PageList());
    }

    private static Query getQuery() {
        PageFields page = new PageFields();
        // Create a base query with all the select fields and joins added in by
        // default
        Query query = PageList.getBaseQuery(page);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        return query;
    }

    public static PageList executeQueryOrderbyCreateDateAndId(ProjectKey projectKey) {
        Query query = getQuery();
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL,
                projectKey.getGuid()));
        query.addOrderByColumn(query.getFieldElement("dateCreated"));
        // The id tiebreak keeps the order stable for pages created at the same date.
        query.addOrderByColumn(query.getFieldElement("id"));
        return (PageList) query.execute(new PageList());
    }

    public static PageList getChildPages(FolderKey parentKey) {
        Query query = getQuery();
        query.addWhere(new EqualityClause(query.getFieldElement("parentFolderId"),
                QueryConstants.EQUAL, parentKey.getGuid()));
        // Children of one parent folder, in display order.
        query.addOrderByColumn(query.getFieldElement("displayPosition"));
        return (PageList) query.execute(new PageList());
    }

    /**
     * Query to list all the pages. This action required to check pages access for each
     * project that pages belongs to.
     * 
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     */
    public static PageList executeQuery(Filter searchFilter) throws SearchQuerySyntaxException,
            RBACPermissionDeniedException {

        ProjectPath projectPathSelected = ProjectPath.PROJECTS_BRANCH;
        // Calculate the project paths that user selected to search (multi-select)
        ProjectPath[] projectPathsSearched = QueryUtils.getProjectPathsSelected(searchFilter, projectPathSelected);
        // Execute query
        Query q = getSearchQuery(projectPathsSearched, searchFilter);

        // Page visibility is only partly handled in SQL. The visible=true clause drops hidden
        // pages themselves, but not pages below a hidden ancestor, which are removed afterwards.
        PageList queryResult = (PageList) q.execute(new PageList());

        // A null or empty result is returned unchanged, so the post-processor and its cache
        // lookups are skipped.
        if (queryResult == null || queryResult.size() <= 0) {
            return queryResult;
        }
        // Narrows the projects to those actually present in the result, so cache lookups and the
        // hidden-page query cover only them.
        projectPathsSearched = getProjectPathsFromResult(queryResult);
        // Remove hidden pages and pages below hidden pages
        PageListPostProcessor pageListPostProcessor = new PageListPostProcessor(projectPathsSearched);
        queryResult = (PageList) pageListPostProcessor.processRows(queryResult);

        return queryResult;

    }

    /**
     * Create the search query for visible, non-deleted pages
     * 
     * @param projectPathsSearched
     * @param searchFilter
     * @return Query
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    private static Query getSearchQuery(ProjectPath[] projectPathsSearched, Filter searchFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        PageFields page = new PageFields();
        // Create a base query with all the select fields and joins added in by
        // default
        Query query = PageList.getBaseQuery(page);
        // A null filter is allowed and adds no filter criteria.
        if (searchFilter != null) {
            query.addFilter(searchFilter);
        }

        // *** Construct leaf element ***//
        FieldElement projectPathStringElement = query.getFieldElement("projectPathString");

        // *** Construct where clause ***//
        // Set criterion deleted = 'false'
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Set criterion visible = 'true'
        query.addWhere(new EqualityClause(query.getFieldElement("visible"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_TRUE));

        query.addWhere(new EqualityClause(projectPathStringElement, QueryConstants.LIKE,ProjectPath.PROJECTS_BRANCH + "." + "%"));
        
        // Order by
        query.addOrderByColumn(query.getFieldElement("title"));

        // The RBAC permission check is appended only when the search has not already applied RBAC,
        // so it is not added twice.
        if (!query.isRbacDoneInSearch()) {
            // Additional access check (RBAC)
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            accessControlService.addPermissionCheckToQuery(query, page, query.getFieldElement(
                    "projectPathString"), projectPathsSearched,
                    PageType.CATEGORY_VIEW.VIEW);
        }

        return query;
    }

    /**
     * Return projects path from result
     * @param queryResult
     * @return
     */
    private static ProjectPath[] getProjectPathsFromResult(DataList queryResult) {
        Set projectPathInResult = new HashSet();
        for (Iterator itResult = queryResult.iterator(); itResult.hasNext();) {
            PageRow row = (PageRow) itResult.next();
            projectPathInResult.add(row.getProjectPath());
        }
        // HashSet removes duplicate projects but gives the array no defined order. The
        // post-processor does not depend on order.
        return (ProjectPath[]) projectPathInResult.toArray(new ProjectPath[0]);
    }
}
