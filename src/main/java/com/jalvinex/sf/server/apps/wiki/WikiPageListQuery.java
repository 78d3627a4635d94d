package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.element.QueryField;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageReferenceFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.services.wiki.WikiPageRow;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.WikiAppFolderKey;
import com.jalvinex.sf.server.types.WikiPageType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Produces a WikiPageList by searching for WikiPages.
 */
public class WikiPageListQuery {

    /**
     * Overload without a filter. It delegates with a null filter, so no filter clause is added.
     */
    private static Query getQuery(ProjectPath[] projectPaths, Collection selectedColumns,
            boolean currentVersionsOnly, boolean monitoring, boolean addPermissionCheck, boolean includeEmptyPages)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getQuery(projectPaths, selectedColumns, null, currentVersionsOnly,
                monitoring, true, includeEmptyPages);
    }


    /**
     * Builds the shared version query: rows only for non-deleted pages in non-deleted folders,
     * ordered by name. Optional parts are current versions only, a monitoring join, a filter and a
     * view permission check. A null selectedColumns uses the base query's default columns.
     */
    private static Query getQuery(ProjectPath[] projectPaths, Collection selectedColumns, Filter filters,
            boolean currentVersionsOnly, boolean monitoring, boolean addPermissionCheck, boolean includeEmptyPages)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        WikiPageVersionFields wikiPageVersion = new WikiPageVersionFields();
        // set up the query
        Query query = null;
        if (selectedColumns == null) {
            query = WikiPageList.getBaseQuery(wikiPageVersion);
        }
        else {
            // need ID to be returned
            selectedColumns.add("id");
            selectedColumns.add("title");
            selectedColumns.add("name");
            selectedColumns.add("versionId");
            selectedColumns.add("latestVersionId");
            selectedColumns.add("versionNumber");
            selectedColumns.add("projectPathString");
            selectedColumns.add("folderPathString");
            selectedColumns.add("wikiPageContent");
            selectedColumns.add("deleted");
            selectedColumns.add("folder_deleted");
            selectedColumns.add("storedFileId");
            // Make sure outer join is not added
            // because showing page version details relies on these columns
            query = WikiPageList.getBaseQuery(wikiPageVersion, selectedColumns,false);
        }
        
        // Add fileSize column; only needed if we're excluding empty wiki pages
        if (!includeEmptyPages) {
            // Empty pages excluded: fileSize comes from a direct join on the version's stored file
            // instead of a sub-query.
            StoredFileFields storedFileFields = wikiPageVersion.storedFileId();
            FieldElement eleFileSize = query.addMember(storedFileFields.fileSize(), "fileSize");
            query.addSelect(eleFileSize);
        }
        else if (includeEmptyPages && selectedColumns != null && selectedColumns.contains("fileSize")) {
            // query String column 'fileSize' with a sub-query
            // essentially running a sub-query like this for all non-deleted WikiPageVersions
            //   select size from stored_file where id=wiki_page_version.stored_file_id;
            Query subQuery = new Query();
            // Runs only when empty pages are kept and the caller asked for fileSize. It is a
            // correlated sub-query on wiki_page_version.stored_file_id returning one size per row,
            // typed Long, under the alias fileSize.
            StoredFileFields storedFileFields = new StoredFileFields();
            FieldElement eleSize = subQuery.addMember(storedFileFields.fileSize(), "stored_file_size");
            FieldElement eleStoredFileId = subQuery.addMember(storedFileFields.id(), "stored_file_id");
            subQuery.addSelect(eleSize);
            subQuery.addWhere(new EqualityClause(eleStoredFileId, QueryConstants.EQUAL, new QueryField("wiki_page_version.stored_file_id")));
            query.addSelectQuery("fileSize", subQuery, "Long");
        }
        
        // The monitoring join exposes the monitoringUserId alias, keyed on wiki_page.id.
        if (monitoring) {
            // add monitoring join
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "wiki_page.id");
        }                
                        
        // Not Deleted
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // A page in a deleted folder is hidden even when the page itself is not marked deleted.
        query.addWhere(new EqualityClause(query.getFieldElement("folder_deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        
        // default sorting order
        query.addOrderByColumn(query.getFieldElement("name"));

        // Without this join every version row of each page is returned. With it, only the row
        // whose version is the page's latest version is returned.
        if (currentVersionsOnly) {
            // join with the latest version only
            query.addWhere(new JoinClause(query.getFieldElement("latestVersionId"), query.getFieldElement("versionId")));
            
        }
        //  AND OTHER FILTER
        if (filters != null) {
            query.addFilter(filters);
        }
        
        // The check is added only when requested and the search has not already applied RBAC, so
        // it is not added a second time.
        if (addPermissionCheck) {
            if (!query.isRbacDoneInSearch()) {
                // PERMISSION CHECK
                //  don't use WikiPageVersionFields
                //  since StoredFile join needs to query for size
                //  WikiPageFields has all the required columns for permission checking
                AccessControlService access = ServiceUtil.getAccessControlService();
                // View permission is checked on the page side of the version join, matched on
                // projectPathString against the selected project paths.
                access.addPermissionCheckToQuery(query,
                        wikiPageVersion.wikiPage(),
                        query.getFieldElement("projectPathString"),
                        projectPaths, WikiPageType.CATEGORY_VIEW.VIEW);
            }
        }

        return query;
    }


    /**
     * Executes the query to get a WikiPageList.
     *
     * @param currentVersionsOnly boolean value to determine whether all wiki page versions or current
     *        versions only should be returned
     * @param projectPath the projectPath clause to be applied to a search (may be null)
     * @param recursive whether or not to search subprojects (applicable only if projectpath is specified)
     * @return the resultant WikiPageList
     * @throws SearchQuerySyntaxException if there is any problem with the Query
     * @throws RBACPermissionDeniedException
     */
    public static WikiPageList executeQueryToCopy(ProjectPath projectPath,
            boolean recursive,
            boolean currentVersionsOnly,
            Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Copy variant: no extra columns and no permission check. includeEmptyPages is false, so
        // the stored-file fileSize join is used.
        return executeQuery(projectPath, null, recursive, currentVersionsOnly, filter, false, false);
    }    


    /**
     * Executes the query to get a WikiPageList.
     *
     * @param selectedColumns only where needed at this level
     * @param currentVersionsOnly boolean value to determine whether all wiki page versions or current
     *        versions only should be returned
     * @param projectPath the projectPath clause to be applied to a search (may be null)
     * @param recursive whether or not to search subprojects (applicable only if projectpath is specified)
     * @return the resultant WikiPageList
     * @throws SearchQuerySyntaxException if there is any problem with the Query
     * @throws RBACPermissionDeniedException
     */
    public static WikiPageList executeQuery(ProjectPath projectPath,
            Collection selectedColumns,
            boolean recursive,
            boolean currentVersionsOnly,
            Filter filter, boolean addPermissionCheck, boolean includeEmptyPages) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // determine the projectPath to use in the query related to the ProjectPath parameter
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);
        // Monitoring is always off here. projectPaths comes from both the filter and the
        // projectPath argument.
        Query query = getQuery(projectPaths, selectedColumns, filter, currentVersionsOnly, false, addPermissionCheck, includeEmptyPages);
        // add the projectPath clause, 
        if (projectPath != null) {
            // A null projectPath adds no project restriction here; recursive only has an effect in
            // this call.
            query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive, addPermissionCheck);
        }
        // default sort by version
        query.addOrderByColumn(query.getFieldElement("versionNumber"),1);

        // Rows come back sorted by name and then by versionNumber, because the name order was
        // added first in getQuery. Versions of one page therefore sit together.
        WikiPageList wikiPageList = (WikiPageList) query.execute(new WikiPageList());
        return wikiPageList;
    }    
    


    /**
     * Execute a query to determine list of all wiki pages which are not referenced
     * from other pages within the wiki application.
     * @param wikiAppFolderId the wiki application folder to search
     * @return the unreferenced wiki pages
     */
    public static WikiPageList listOrphanedPages(WikiAppFolderKey wikiAppFolderId) {
        // ---------------
        // execute query to get all pages
        // ---------------
        Query allPagesQuery = new Query("listOrphanedPages::allPages");
        // First query: every non-deleted page whose folder is the given wiki application folder,
        // ordered by dateLastModified.
        WikiPageFields wikiPage = new WikiPageFields();
        FieldElement eleId = allPagesQuery.addMember(wikiPage.extensionItem().id(), "id");
        FieldElement eleName = allPagesQuery.addMember(wikiPage.extensionItem().name(), "name");
        FieldElement eleTitle = allPagesQuery.addMember(wikiPage.extensionItem().name(), "title");

        // the following is just to make sure that this query works with the wiki page list object
        FieldElement eleLastModifiedBy = allPagesQuery.addMember(wikiPage.extensionItem().lastModifiedBy().username(), "lastModifiedBy");
        FieldElement eleLastModifiedByFullName = allPagesQuery.addMember(wikiPage.extensionItem().lastModifiedBy().fullName(), "lastModifiedByFullName");
        FieldElement eleDateModified = allPagesQuery.addMember(wikiPage.extensionItem().dateLastModified(), "dateLastModified");

        // deleted and folderId are only filtered on, never selected.
        FieldElement eleDeleted = allPagesQuery.addMember(wikiPage.extensionItem().deleted(), "deleted");
        FieldElement eleFolderId = allPagesQuery.addMember(wikiPage.extensionItem().folder().id(), "folderId");

        allPagesQuery.addWhere(new EqualityClause(eleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        allPagesQuery.addWhere(new EqualityClause(eleFolderId, QueryConstants.EQUAL, wikiAppFolderId.getGuid()));
        allPagesQuery.addOrderByColumn(eleDateModified, 1);

        allPagesQuery.addSelect(eleId);
        allPagesQuery.addSelect(eleName);
        allPagesQuery.addSelect(eleTitle);
        allPagesQuery.addSelect(eleLastModifiedBy);
        allPagesQuery.addSelect(eleLastModifiedByFullName);
        allPagesQuery.addSelect(eleDateModified);

        // include wiki page ids
        Set<String> allWikiPageIdSet = new HashSet<String>();

        // include wiki pages themselves, organized by wiki name
        LinkedHashMap<String, WikiPageRow> allWikiPageMap = new LinkedHashMap<String, WikiPageRow>();

        // execute all wiki page query
        WikiPageList allWikiList =
            (WikiPageList) allPagesQuery.execute(new WikiPageList());
        // This loop empties allWikiList while indexing it: ids feed the reference query, and rows
        // keyed by name support removal. If two rows share a name, the later row is kept at the
        // earlier key's position.
        Iterator<WikiPageRow> iterator = allWikiList.iterator();
        while(iterator.hasNext()) {
            WikiPageRow row = iterator.next();
            allWikiPageIdSet.add(row.getId().getGuid());
            allWikiPageMap.put(row.getName(), row);
            // remove this wiki from the result list;
            // only unreferenced pages are added back later
            iterator.remove();
        }

        // ---------------
        // execute query to get all wiki page references
        // ---------------
        Query query = new Query("listOrphanedPages::allReferences");
        WikiPageReferenceFields ref = new WikiPageReferenceFields();
        ItemFields item = new ItemFields();

        FieldElement eleItemId = query.addMember(item.id(), "itemId");
        FieldElement eleItemName = query.addMember(item.name(), "itemName");
        FieldElement eleWikiPageId = query.addMember(ref.wikiPageId(), "wikiPageId");
        FieldElement eleTargetPageName = query.addMember(ref.targetPageName(), "targetPageName");
        
        // Only references made from the pages found above count. The reference row is joined to
        // its item on the referring page id.
        query.addWhere(new InClause(eleWikiPageId,allWikiPageIdSet.toArray()));
        query.addWhere(new EqualityClause(eleWikiPageId, QueryConstants.EQUAL, eleItemId));
        // ignore references of a page to itself
        query.addWhere(new EqualityClause(eleTargetPageName, QueryConstants.NOT_EQUAL, eleItemName));
        query.addSelect(eleTargetPageName);
        
        // Each target name appears once, however many pages reference it.
        Set<String> referencedNameSet = (Set<String>) query.selectSingle(new HashSet<String>(), null);

        // remove all referenced wiki page names
        for (String referencedWikiName : referencedNameSet) {
            // A referenced name with no page in the map is ignored.
            allWikiPageMap.remove(referencedWikiName);
        }

        // remove the home page (can't be removed)
        allWikiPageMap.remove("HomePage");
        // These two names are never reported as orphaned, even when nothing references them.
        allWikiPageMap.remove("$ProjectHome");

        // Survivors are re-added to the now-empty list in first-seen dateLastModified order.
        allWikiList.addAll(allWikiPageMap.values());
        return allWikiList;
    }


    /**
     * Return minimum set of columns for the search portal.
     * @return the column names
     */
    public static Set<String> getWikiSearchColumns() {
        // the minimum set of columns for a single search result
        Set<String> selectedColumns = new LinkedHashSet<String>();
        // Returns a new insertion-ordered set that callers may modify; getQuery adds its own
        // required column names into it.
        selectedColumns.add("lastModifiedBy");
        selectedColumns.add("lastModifiedByFullName");
        selectedColumns.add("dateLastModified");
        selectedColumns.add("monitoringUserId");        
        return selectedColumns;
    }
}
