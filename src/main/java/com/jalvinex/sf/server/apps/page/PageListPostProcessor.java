/*
 * Filters page search results so that hidden pages, and every page below a hidden page, are
 * dropped, using per-project sets of hidden page paths kept by the cache service under
 * PageHiddenCache. The constructor first gathers hidden paths already cached for the searched
 * projects into mHiddenPagesCachedSet. It then queries the database only for projects with no
 * cache entry, caching each project's set and merging it into the same field. processRows copies
 * each row whose path is neither in that set nor beneath one of its entries, so the constructor
 * must run first.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.page.PageFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageRow;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PageListPostProcessor {

    /**
     * Union of hidden page path strings for the searched projects; created in getProjectsToQuery
     * and read by the row filters.
     */
    private Set mHiddenPagesCachedSet;

    public PageListPostProcessor(ProjectPath[] projectsSearched) {
        ProjectPath[] projectsToQuery = getProjectsToQuery(projectsSearched);
        // Skips the database entirely when every searched project already has a cache entry.
        if (projectsToQuery != null && projectsToQuery.length > 0) {
            getHiddenPagesNotCached(mHiddenPagesCachedSet, projectsToQuery);
        }
    }

    /**
     * Get all hidden pages path and populate the cache with it.
     */
    public void getHiddenPagesNotCached(Set hiddenPagesCached, ProjectPath[] projectsToQuery) {
        PageFields page = new PageFields();
        Query query = new Query();
        FieldElement projectId = query.addMember(page.extensionFolder().project().path(), "projectPathString");
        FieldElement path = query.addMember(page.extensionFolder().path(), "pathString");
        FieldElement deleted = query.addMember(page.extensionFolder().deleted(), "deleted");
        // Only pages whose extension folder is not deleted and whose visible flag is false are
        // fetched, that is, hidden pages.
        FieldElement visible = query.addMember(page.visible(), "visible");
        // Populate project clause
        if (projectsToQuery != null) {
            // Project clauses are ORed so one query covers all uncached projects; two paths p1 and
            // p2 give projectPathString = p1 OR projectPathString = p2.
            OrCombiner orCombiner = new OrCombiner();
            for (int i = 0; i < projectsToQuery.length; i++) {
                ProjectPath project = projectsToQuery[i];
                orCombiner.add(new EqualityClause(projectId, QueryConstants.EQUAL, project.getProjectPathString()));
            }
            query.addWhere(orCombiner);
        }
        // Populate deleted clause
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Populate visible clause
        query.addWhere(new EqualityClause(visible, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Order by project path
        query.addOrderByColumn(projectId);
        // Populate elements to select
        query.addSelect(projectId);
        query.addSelect(path);
        // Execute Query
        List hiddenPages = query.selectMultiple(null);
        // Merges into the passed set and then adopts it as the instance set, so paths taken from
        // the cache are kept.
        hiddenPagesCached.addAll(populateCache(hiddenPages, projectsToQuery));
        mHiddenPagesCachedSet = hiddenPagesCached;
    }

    /**
     * Walks the rows, each an Object[] holding project path then page path in select order, and
     * groups the page paths per project; it writes each project's set to the cache and returns the
     * union of all of them.
     */
    private Set populateCache(List hiddenPages, ProjectPath[] projectsToQuery) {
        String currentProject = null;
        Set hiddenSet = new HashSet();
        Set perProjectHiddenSet = new HashSet();
        Set projectsWithHiddenPages = new HashSet();

        CacheService cacheService = ServiceUtil.getCacheService();

        // Put hidden pages on cache
        for (Iterator i = hiddenPages.iterator(); i.hasNext();) {
            Object[] object = (Object[]) i.next();
            String projectId = (String) object[0];
            String path = (String) object[1];
            // If a different project follows the previous one
            if (!projectId.equals(currentProject) && currentProject != null) {
                // store in cached set the last project found
                cacheService.putCachedObject("PageHiddenCache", currentProject,
                        perProjectHiddenSet);
                hiddenSet.addAll(perProjectHiddenSet);
                // new project, initialize the previous set
                perProjectHiddenSet = new HashSet();
            }
            // If new project found update current
            if (!projectId.equals(currentProject)) {
                currentProject = projectId;
                projectsWithHiddenPages.add(projectId);
            }
            perProjectHiddenSet.add(path);
        }
        hiddenSet.addAll(perProjectHiddenSet);
        cacheService.putCachedObject("PageHiddenCache", currentProject, perProjectHiddenSet);

        // Cache entry with empty set for projects without hidden pages
        for (int projectIndex = 0; projectIndex < projectsToQuery.length; projectIndex++) {
            ProjectPath project = projectsToQuery[projectIndex];
            if (!projectsWithHiddenPages.contains(project.getProjectPathString())) {
                cacheService.putCachedObject("PageHiddenCache", project.getProjectPathString(),
                        new HashSet());
            }
        }
        return hiddenSet;
    }

    /**
     * Remove all the hidden rows using the cached values regarding hidden pages
     */
    public DataList processRows(DataList dataList) {
        // Builds a new PageList with the same column names instead of removing rows from the input
        // list.
        DataList newDataList = new PageList();
        newDataList.setColumnNames(dataList.getColumnNames());
        for (Iterator itDuplicateDataList = dataList.iterator(); itDuplicateDataList.hasNext();) {
            DataRow row = (DataRow) itDuplicateDataList.next();
            if (protectedProcessRow(row)) {
                newDataList.add(row);
            }
        }
        return newDataList;
    }

    /**
     * Remove pages that are hidden or have any ancestor cached as hidden
     */
    private boolean protectedProcessRow(DataRow row) {
        boolean visible = true;
        String rowPath = ((PageRow) row).getPath().getFolderPathString();

        if (mHiddenPagesCachedSet.contains(rowPath)) {
            return false;
        }
        visible = !hasAncestorsHidden(rowPath);
        return visible;
    }

    /**
     * Check whether any ancestor path of the given dot-separated page path is cached as hidden
     */
    private boolean hasAncestorsHidden(String pagePath) {
        // Tests each proper prefix of the path but not the path itself, which protectedProcessRow
        // already checked; for a.b.c the loop runs twice, testing a and then a.b.
        String[] pathTokens = pagePath.split("\\.");
        String pathToCheck = pathTokens[0];
        for (int i = 0; i < pathTokens.length - 1; i++) {
            if (mHiddenPagesCachedSet.contains(pathToCheck)) {
                return true;
            }
            pathToCheck = pathToCheck + "." + pathTokens[i + 1];
        }
        return false;
    }

    /**
     * Return projects not availables on cache
     */
    private ProjectPath[] getProjectsToQuery(ProjectPath[] projectsSearched) {
        mHiddenPagesCachedSet = new HashSet();
        List projectsToQuery = new ArrayList();
        CacheService cacheService = ServiceUtil.getCacheService();
        for (int i = 0; i < projectsSearched.length; i++) {
            ProjectPath project = projectsSearched[i];
            Set hiddenPageSet = (Set) cacheService.getCachedObject("PageHiddenCache", project
                    .getPathString());
            if (hiddenPageSet != null) {
                // Populate the cached hidden pages
                mHiddenPagesCachedSet.addAll(hiddenPageSet);
            } else {
                // Project without cache entries ready to query
                projectsToQuery.add(project);
            }
        }

        // Returns an empty array, not null, when every project had a cache entry.
        return (ProjectPath[]) projectsToQuery.toArray(new ProjectPath[0]);
    }

}
