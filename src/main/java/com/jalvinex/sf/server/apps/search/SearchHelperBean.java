/*
 * Turns search requests into either per-type service list calls or calls on a remote search query
 * server reached over RMI. A static initializer builds two lookup tables keyed by object type: one
 * names the filterables used for text search and project-path restriction, the other names the id
 * filterable. findSomething runs getFilters to build a filter tree, then getDataList to pick the
 * service that lists matching objects from the projects branch root; permission denials there
 * become empty lists. findByKeys groups keys by type into OR'd id filters and runs the same
 * dispatch. findIds, validateQueryString and isSearchServerReachable look up the query server
 * afresh on each call from the configured host and port, while the index methods only hand reindex
 * or deindex requests to SearchEvent.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.SearchFilter;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.phoenix.search.SearchIndexServer;
import com.jalvinex.sf.phoenix.search.SearchQueryServer;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QuerySearchExecutionException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.fields.sfmain.CommentFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.categorization.CategoryListFilter;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.ProjectListFilter;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumListFilter;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostListFilter;
import com.jalvinex.sf.server.services.discussion.TopicList;
import com.jalvinex.sf.server.services.discussion.TopicListFilter;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentFolderListFilter;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentListFilter;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.FrsFileListFilter;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.PackageListFilter;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.frs.ReleaseListFilter;
import com.jalvinex.sf.server.services.news.NewsPostListFilter;
import com.jalvinex.sf.server.services.news.NewsService;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageListFilter;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CommitListFilter;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.search.SearchEvent;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupListFilter;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.TaskListFilter;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailListFilter;
import com.jalvinex.sf.server.services.tracker.ArtifactListFilter;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerListFilter;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.services.wiki.WikiPageListFilter;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.CommentType;
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.PageType;
import com.jalvinex.sf.server.types.PluggableComponentType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.ReleaseType;
import com.jalvinex.sf.server.types.ScmFileType;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserType;
import com.jalvinex.sf.server.types.WikiPageType;
import com.jalvinex.sf.server.types.WikiPageVersionType;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionBean;

/**
 * <p>Provides various search utility services used by the application, or in related
 * processes invoked by the application.</p>
 */
public abstract class SearchHelperBean implements SessionBean
{
    /**
     * Maps each ObjectType to its own small HashMap whose keys are the *_FILTERABLE strings below
     * and whose values are filterables. It is written only in the static initializer and read by
     * getFilters, which throws SearchException for a type with no entry here.
     */
    private static final Map smFilterablesMap = new HashMap();
    /**
     * Maps each ObjectType to the StringFilterable for its id column, read by getIdFilter for
     * findByKeys. CategoryType has an entry in smFilterablesMap but none here, and ScmFileType and
     * PluggableComponentType appear in neither map.
     */
    private static final Map smIdFilterablesMap = new HashMap();

    /**
     * Keys used inside each nested map. SEARCH_FILTERABLE is put for every registered type and
     * PROJECT_PATH_FILTERABLE for every type except users. COMMENT_FILTERABLE is put only for
     * artifacts and tasks, and ATTACHMENT_FILTERABLE only for artifacts, tasks and wiki pages.
     */
    private static final String SEARCH_FILTERABLE = "searchFilterable";
    private static final String COMMENT_FILTERABLE = "commentFilterable";
    private static final String ATTACHMENT_FILTERABLE = "attachmentFilterable";
    private static final String PROJECT_PATH_FILTERABLE = "projectPathFilterable";
    /**
     * Index server stub stored by isEmptySearchIndex on its first successful lookup and reused by
     * later calls on the same bean instance. getSearchIndexServer itself does not store into it.
     */
    private SearchIndexServer mSearchIndexServerRemote;


    /**
     * Static initializers run in textual order, so this block runs before smLogger, declared
     * further down, is assigned; logging from inside this block would see a null logger.
     */
    static
    {
        // Reused for every type, which is why each block below starts with new HashMap(). The
        // previous instance is already stored in smFilterablesMap, so putting into it again would
        // merge two types' filterables under both keys.
        Map map = null;

        // one nested map per object type, holding the filterables that can be searched through
        ProjectType projectType = (ProjectType) ProjectType.getType();
        UserType userType = (UserType) UserType.getType();
        TrackerType trackerType = (TrackerType) TrackerType.getType();
        ArtifactType artifactType = (ArtifactType) ArtifactType.getType();
        TaskGroupType taskGroupType = (TaskGroupType) TaskGroupType.getType();
        TaskType taskType = (TaskType) TaskType.getType();
        PackageType packageType = (PackageType) PackageType.getType();
        ReleaseType releaseType = (ReleaseType) ReleaseType.getType();
        FrsFileType frsFileType = (FrsFileType) FrsFileType.getType();
        CommitType commitType = (CommitType) CommitType.getType();
        NewsPostType newsPostType = (NewsPostType) NewsPostType.getType();
        DocumentFolderType documentFolderType = (DocumentFolderType) DocumentFolderType.getType();
        DocumentType documentType = (DocumentType) DocumentType.getType();
        WikiPageType wikiPageType = (WikiPageType) WikiPageType.getType();
        ForumType forumType = (ForumType) ForumType.getType();
        TopicType topicType = (TopicType) TopicType.getType();
        PostType postType = (PostType) PostType.getType();
        CategoryType categoryType = (CategoryType) CategoryType.getType();
        PageType pageType = (PageType) PageType.getType();

        // Projects get a search filterable and a project-path filterable. ProjectType is in
        // neither RBAC type set, so getFilters restricts project searches with the AND-of-paths
        // branch, which reads this PROJECT_PATH_FILTERABLE entry.
        map = new HashMap();
        map.put(SEARCH_FILTERABLE, ProjectListFilter.PROJECT);
        map.put(PROJECT_PATH_FILTERABLE, ProjectListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(projectType, map);

        // Users have no project-path entry, so getFilters returns the bare search filter for them
        // whatever projectPaths holds.
        map = new HashMap();
        map.put(SEARCH_FILTERABLE, UserListFilter.USER);
        smFilterablesMap.put(userType, map);

        map = new HashMap();
        // Trackers, like every type in isProjectPathInIndex, are restricted through
        // setRBACParametersInFilter, so getFilters does not read this PROJECT_PATH_FILTERABLE
        // entry for them.
        map.put(SEARCH_FILTERABLE, TrackerListFilter.TRACKER);
        map.put(PROJECT_PATH_FILTERABLE, TrackerListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(trackerType, map);


        // Artifacts register ArtifactDetailListFilter fields here, while setRBACParametersInFilter
        // uses ArtifactListFilter for their folder and project path fields.
        map = new HashMap();
        map.put(SEARCH_FILTERABLE, ArtifactDetailListFilter.ARTIFACT);
        map.put(COMMENT_FILTERABLE, ArtifactDetailListFilter.COMMENT);
        map.put(ATTACHMENT_FILTERABLE, ArtifactDetailListFilter.ATTACHMENT);
        map.put(PROJECT_PATH_FILTERABLE, ArtifactDetailListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(artifactType, map);

        map = new HashMap();
        // Task groups, together with tasks and commits, fall under the project-paths-only branch
        // of getFilters, so their PROJECT_PATH_FILTERABLE entries are not read there.
        map.put(SEARCH_FILTERABLE, TaskGroupListFilter.TASK_GROUP);
        map.put(PROJECT_PATH_FILTERABLE, TaskGroupListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(taskGroupType, map);

        // Tasks register TaskListFilter.PROJECT_PATH as their project-path filterable. Because
        // TaskType is in isProjectPathSpecifiedForIdQuery, getFilters never reaches the branch
        // that would read it.
        map = new HashMap();
        map.put(SEARCH_FILTERABLE, TaskListFilter.TASK);
        map.put(COMMENT_FILTERABLE, TaskListFilter.COMMENT);
        map.put(ATTACHMENT_FILTERABLE, TaskListFilter.ATTACHMENT);
        map.put(PROJECT_PATH_FILTERABLE, TaskListFilter.PROJECT_PATH);
        smFilterablesMap.put(taskType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, PackageListFilter.PACKAGE);
        map.put(PROJECT_PATH_FILTERABLE, PackageListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(packageType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, ReleaseListFilter.RELEASE);
        map.put(PROJECT_PATH_FILTERABLE, ReleaseListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(releaseType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, FrsFileListFilter.FRS_FILE);
        map.put(PROJECT_PATH_FILTERABLE, FrsFileListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(frsFileType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, CommitListFilter.COMMIT);
        map.put(PROJECT_PATH_FILTERABLE, CommitListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(commitType, map);
        // No filtering support for ScmFile type

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, NewsPostListFilter.NEWS_POST);
        map.put(PROJECT_PATH_FILTERABLE, NewsPostListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(newsPostType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, DocumentFolderListFilter.DOCUMENT_FOLDER);
        map.put(PROJECT_PATH_FILTERABLE, DocumentFolderListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(documentFolderType, map);

        // Documents are searched through the DOCUMENT_VERSION filterable. getDataList passes
        // currentVersionsOnly to the document listing, which decides whether only current versions
        // are returned.
        map = new HashMap();
        map.put(SEARCH_FILTERABLE, DocumentListFilter.DOCUMENT_VERSION);
        map.put(PROJECT_PATH_FILTERABLE, DocumentListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(documentType, map);

        map = new HashMap();
        // Wiki pages likewise search through a version filterable, WIKI_PAGE_VERSION. They have an
        // attachment filterable but no comment filterable.
        map.put(SEARCH_FILTERABLE, WikiPageListFilter.WIKI_PAGE_VERSION);
        map.put(PROJECT_PATH_FILTERABLE, WikiPageListFilter.PROJECT_PATH_STRING);
        map.put(ATTACHMENT_FILTERABLE, WikiPageListFilter.ATTACHMENT);
        smFilterablesMap.put(wikiPageType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, ForumListFilter.FORUM);
        map.put(PROJECT_PATH_FILTERABLE, ForumListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(forumType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, TopicListFilter.TOPIC);
        map.put(PROJECT_PATH_FILTERABLE, TopicListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(topicType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, PostListFilter.POST);
        map.put(PROJECT_PATH_FILTERABLE, PostListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(postType, map);

        map = new HashMap();
        // Categories have filterables, but getDataList has no branch for CategoryType. As a
        // result, findSomething on categories builds the filter and then ends with
        // UnsearchableObjectTypeException.
        map.put(SEARCH_FILTERABLE, CategoryListFilter.CATEGORY);
        map.put(PROJECT_PATH_FILTERABLE, CategoryListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(categoryType, map);

        map = new HashMap();
        map.put(SEARCH_FILTERABLE, PageListFilter.PAGE);
        map.put(PROJECT_PATH_FILTERABLE, PageListFilter.PROJECT_PATH_STRING);
        smFilterablesMap.put(pageType, map);

        // The id filters
        smIdFilterablesMap.put(projectType, ProjectListFilter.ID);
        // One id filterable per type for findByKeys. A key whose type has no entry here gives
        // getIdFilter a null filterable, which it passes on to StringFilter.newEqualsFilter.
        smIdFilterablesMap.put(userType, UserListFilter.ID);
        smIdFilterablesMap.put(trackerType, TrackerListFilter.ID);
        smIdFilterablesMap.put(artifactType, ArtifactDetailListFilter.ID);
        smIdFilterablesMap.put(taskGroupType, TaskGroupListFilter.ID);
        smIdFilterablesMap.put(taskType, TaskListFilter.ID);
        smIdFilterablesMap.put(packageType, PackageListFilter.ID);
        smIdFilterablesMap.put(releaseType, ReleaseListFilter.ID);
        smIdFilterablesMap.put(frsFileType, FrsFileListFilter.ID);
        smIdFilterablesMap.put(commitType, CommitListFilter.ID);
        smIdFilterablesMap.put(newsPostType, NewsPostListFilter.ID);
        smIdFilterablesMap.put(documentFolderType, DocumentFolderListFilter.ID);
        smIdFilterablesMap.put(documentType, DocumentListFilter.ID);
        smIdFilterablesMap.put(wikiPageType, WikiPageListFilter.ID);
        smIdFilterablesMap.put(forumType, ForumListFilter.ID);
        smIdFilterablesMap.put(topicType, TopicListFilter.ID);
        smIdFilterablesMap.put(postType, PostListFilter.ID);
        smIdFilterablesMap.put(pageType, PageListFilter.ID);
    }

    /**
     * Shared by all bean instances. Only findIds uses it, to trace the query string and type at
     * debug level.
     */
    private static final Logger smLogger = Logger.getLogger(SearchHelperBean.class);

    public SearchHelperBean()
    {
        super();
    }


    /**
     * Gives the index field name that holds an object's id; findIds passes it for both field-name
     * arguments. Comments and attachments take their objectId field path with every '.' replaced
     * by '_', so a path "a.b" becomes "a_b". Any other type is built from the application name,
     * '_', the type name and '_id', so application "x" and type "y" give "x_y_id". A null
     * objectType fails on the first equals call.
     */
    public String getKeyFieldNameFromObjectType(ObjectType objectType)
    {
        if ( objectType.equals(CommentType.getType()) )
        {
            return new CommentFields().objectId().replace('.', '_');
        }
        else if ( objectType.equals(AttachmentType.getType()) )
        {
            return new AttachmentFields().objectId().replace('.', '_');
        }
        else
        {
            return objectType.getApplicationName() + "_" + objectType.getObjectTypeName() + "_id";
        }
    }

    /**
     * Finds all the objects of the specified types that match the query string, by doing
     * an actual query search on the objects.
     *
     * @param unescapedQueryString the query string to search
     * @param searchObjDescr       descriptor of the objects to search on
     * @param projectPaths         the valid paths to relevant projects
     * @param searchObject         <code>true</code> to search actual objects for match, <code>false</code>
     *                             otherwise
     * @param searchAttachments    <code>true</code> to search attachments for match, <code>false</code>
     *                             otherwise
     * @param searchComments       <code>true</code> to search comments for match, <code>false</code> otherwise
     * @param currentVersionsOnly  <code>true</code> to search current object versions only, <code>false</code>
     *                             otherwise
     * @return map of object type, to respective list of matching objects
     * @throws SearchException                  if error searching
     * @throws SearchQuerySyntaxException       if any of the query strings is invalid
     * @throws UnsearchableObjectTypeException  if an object type of the specified descriptor is unsearchable
     */
    public Map findSomething(String unescapedQueryString,
                             ObjectType[] searchObjDescr, ProjectPath[] projectPaths,
                             boolean searchObject, boolean searchAttachments, boolean searchComments,
                             boolean currentVersionsOnly)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException
    {
        // LinkedHashMap keeps the result entries in the order of searchObjDescr. A type listed
        // twice is searched twice, and the second list replaces the first while keeping the first
        // position. An exception from any type aborts the loop, so no partial map is returned, and
        // an empty array gives an empty map.
        Map hits = new LinkedHashMap();
        DataList li;
        for (int i = 0; i < searchObjDescr.length; i++)
        {
            ObjectType specDescr = searchObjDescr[i];
            li = findSomething(unescapedQueryString, specDescr,
                    projectPaths, searchObject, searchAttachments, searchComments, currentVersionsOnly);
            hits.put(specDescr, li);
        }
        return hits;
    }

    /**
     * Same as the eight-argument form with fetchHierarchyPath false; getDataList consults that
     * flag only for project searches.
     */
    public DataList findSomething(String unescapedQueryString,
                                  ObjectType searchObjDescr, ProjectPath[] projectPaths,
                                  boolean searchObject, boolean searchAttachments, boolean searchComments,
                                  boolean currentVersionsOnly)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException
    {
        return findSomething(unescapedQueryString,
            searchObjDescr, projectPaths, searchObject, searchAttachments, searchComments, currentVersionsOnly, false);
    }

    /**
     * Finds all the objects of a specified type that match the query string, by doing
     * an actual query search on the objects.
     *
     * @param unescapedQueryString the query string to search
     * @param searchObjDescr       descriptor of the objects to search on
     * @param projectPaths         the valid paths to relevant projects
     * @param searchObject         <code>true</code> to search actual objects for match, <code>false</code>
     *                             otherwise
     * @param searchAttachments    <code>true</code> to search attachments for match, <code>false</code>
     *                             otherwise
     * @param searchComments       <code>true</code> to search comments for match, <code>false</code> otherwise
     * @param currentVersionsOnly  <code>true</code> to search current object versions only, <code>false</code>
     *                             otherwise
     * @param fetchHierarchyPath   <code>true</code> to populate the hierarchical path
     * @return list of matching objects
     * @throws SearchException                  if error searching
     * @throws SearchQuerySyntaxException       if any of the query strings is invalid
     * @throws UnsearchableObjectTypeException  if an object type of the specified descriptor is unsearchable
     */
    public DataList findSomething(String unescapedQueryString,
                                  ObjectType searchObjDescr, ProjectPath[] projectPaths,
                                  boolean searchObject, boolean searchAttachments, boolean searchComments,
                                  boolean currentVersionsOnly, boolean fetchHierarchyPath)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException {
        // Only QuerySearchExecutionException is translated here, into SearchQuerySyntaxException
        // carrying the raw query string and type. SearchException from getFilters and
        // UnsearchableObjectTypeException from getDataList propagate unchanged.
        try {
            // Scm file and pluggable component search does not use filters in this method
            if(searchObjDescr.equals(PluggableComponentType.getType()) || searchObjDescr.equals(ScmFileType.getType())) {
                // Pluggable components and SCM files skip getFilters, so the query string, project
                // paths and search flags are all ignored, and getDataList returns a newly
                // constructed CodeSearchDataList or PluggableComponentList. Skipping getFilters
                // also keeps ScmFileType, which has no smFilterablesMap entry, from failing there.
                return getDataList(searchObjDescr, null, currentVersionsOnly, fetchHierarchyPath);
            }
            // Filters are built before listing. A type with no smFilterablesMap entry therefore
            // fails with SearchException from getFilters before getDataList can report it as
            // unsearchable.
            return getDataList(searchObjDescr,
                getFilters(searchObjDescr, unescapedQueryString, searchObject, searchAttachments, searchComments, projectPaths),
                currentVersionsOnly, fetchHierarchyPath);
        } catch (QuerySearchExecutionException e) {
            throw new SearchQuerySyntaxException(unescapedQueryString, searchObjDescr);
        }
    }

    /**
     * Finds objects by key, using an id filter query.
     *
     * @param objectKeys the keys of the objects to find
     * @return a map containing the results. The keys of the Map are the object types. The values are datalists.
     * @throws SearchException If any search error is encountered.
     */
    public Map findByKeys(ObjectKey[] objectKeys) throws SearchException {
        // Set up the filters #####################
        ObjectKey objectKey;
        // Holds one FilterOrCombiner per object type while filters are built; afterwards each
        // value is overwritten with that type's DataList, so the same map becomes the result. For
        // keys [artifact A1, task T1, artifact A2] it first holds {artifact: OR(id=A1, id=A2),
        // task: OR(id=T1)}, which means two queries run in first-seen type order.
        Map keyFilters = new LinkedHashMap();
        Filter filter;
        FilterCombiner keyFilter;
        for (int i = 0; i < objectKeys.length; i++) {
            objectKey = objectKeys[i];
            filter = getIdFilter(objectKey);
            // The first key of a type creates its OR combiner, and later keys of that type add
            // further id-equality filters to it. A duplicate key therefore just adds a duplicate
            // equality filter.
            keyFilter = (FilterCombiner) keyFilters.get(objectKey.getObjectType());
            if (keyFilter == null) {
                keyFilter = new FilterOrCombiner();
                keyFilters.put(objectKey.getObjectType(), keyFilter);
            }
            keyFilter.add(filter);
        }

        // Run the queries #######################
        ObjectType objectType;
        DataList dataList;
        Filter currentFilters;
        Set keys = keyFilters.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            objectType = (ObjectType) iter.next();
            currentFilters = (Filter) keyFilters.get(objectType);
            try {
                // Id lookups always ask for current versions only and never fetch hierarchy paths.
                // These filters hold only id equalities, with no search filter, project paths or
                // RBAC parameters, because they do not pass through getFilters.
                dataList = getDataList(objectType, currentFilters, true, false);
                // Replacing the value of an existing key is not a structural change, so this put
                // does not disturb the keySet iterator.
                keyFilters.put(objectType, dataList);
            } catch (SearchQuerySyntaxException e) {
                // A syntax failure from an id filter is rethrown as the unchecked
                // SfSystemException, since this method declares only SearchException.
                throw new SfSystemException(e);
            } catch (UnsearchableObjectTypeException e) {
                // Types that getDataList cannot list are dropped from the result through the
                // iterator, which is the removal that keeps the iteration valid. An input holding
                // only such keys yields an empty map, as does an empty array.
                iter.remove();
            }
        }
        return keyFilters;
    }



    /**
     * Finds the ids of all object of the given type matching the specified query string.
     *
     * @param unescapedQueryString the query string
     * @param objectType           the object type to find keys for
     * @return the search results
     * @throws SearchException            if error searching
     * @throws SearchQuerySyntaxException if query string is invalid
     */
    public SearchResults findIds(String unescapedQueryString,
                                 String unescapedQueryStringAttach,
                                 String unescapedQueryStringRBAC,
                                 ObjectType objectType)
            throws SearchException, SearchQuerySyntaxException {
        // Defaults: object panels are searched, comment and attachment panels are not, and the hit
        // count is not raised.
        return findIds(unescapedQueryString,
            unescapedQueryStringAttach,
            unescapedQueryStringRBAC,
            objectType,
            true,
            false,
            false,
            false);
    }

    public SearchResults findIds(String unescapedQueryString,
                                 String unescapedQueryStringAttach,
                                 String unescapedQueryStringRBAC,
                                 ObjectType objectType,
                                 boolean objectSearchPanels,
                                 boolean commentPanel,
                                 boolean attachmentPanel,
                                 boolean increaseNumHits)
            throws SearchException, SearchQuerySyntaxException {
        // An empty query string returns an empty result with count 0 before any RMI lookup is
        // made.
        if (StringUtil.isEmpty(unescapedQueryString)) {
            return new SearchResults(new HashMap(),0);
        }

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("findIds called with string: " + unescapedQueryString + " on objectType: " + objectType);
        }

        // A fresh RMI lookup is made on every call. Lookup failures arrive as the unchecked
        // SfSystemException, while only a RemoteException from findFieldValues itself becomes
        // SearchException below.
        SearchQueryServer queryServer = getQueryServer();

        String key = getKeyFieldNameFromObjectType(objectType);
        try {
            return queryServer.findFieldValues(
                unescapedQueryString,
                unescapedQueryStringAttach,
                unescapedQueryStringRBAC,
                objectType,
                key,
                key,
                objectSearchPanels,
                commentPanel,
                attachmentPanel,
                increaseNumHits);
        } catch (RemoteException e) {
            throw new SearchException(e);
        }
    }

    /**
     * Asks the remote query server to check the syntax. Unlike findIds, a RemoteException here is
     * rethrown as SfSystemException rather than SearchException, and other exceptions from the
     * server call pass through as declared.
     */
    public void validateQueryString(String unescapedQueryString)
            throws SearchException, SearchQuerySyntaxException {
        SearchQueryServer queryServer;
        try {
            queryServer = getQueryServer();
            queryServer.validateQueryString(unescapedQueryString);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Confirms whether or not the search server is reachable.
     *
     * @return <code>true</code> if search server is reachable, <code>false</code> otherwise.
     */
    public boolean isSearchServerReachable() {
        // A failed ping (RemoteException) and a failed lookup both yield false; getQueryServer
        // wraps not-bound, malformed URL, remote and class-cast errors in SfSystemException. Other
        // runtime exceptions still propagate to the caller.
        try {
            getQueryServer().ping();
            return true;
        } catch (RemoteException e) {
            return false;
        } catch (SfSystemException e) {
            return false;
        }
    }

    /**
     * Requests a recursive reindex of the project and its contents.
     *
     * @param projectKey the project whose descendant objects should be reindexed, recursively
     */
    public void indexProjectContents(ProjectKey projectKey) {
        // A deep request, so the project's descendant objects are included.
        indexObject(projectKey, true);
    }

    /**
     * Indexes the contents of a folder.
     *
     * @param folderKey the folder whose objects should be reindexed
     */
    public void indexFolderContents(FolderKey folderKey) {
        // First requests a shallow reindex of the folder itself. It then walks every item whose
        // folder id equals the folder's GUID, deleted ones included, deindexing deleted items and
        // reindexing the rest one by one. Items of nested folders carry a different folder id, so
        // this query does not reach them.
        indexObject(folderKey, false);
        // deindex deleted items, reindex the others
        Query itemQuery = new Query();
        ItemFields item = new ItemFields();
        // The aliases "id" and "isDeleted" given here are the names read back from the iterator
        // below, so renaming one must be mirrored there. folderIdField is used only in the where
        // clause and is not selected.
        FieldElement itemIdField = itemQuery.addMember(item.id(), "id");
        FieldElement isDeleted = itemQuery.addMember(item.deleted(), "isDeleted");
        FieldElement folderIdField = itemQuery.addMember(item.folder().id(), "folderId");
        itemQuery.addWhere(new EqualityClause(folderIdField, QueryConstants.EQUAL, folderKey.getGuid()));
        itemQuery.addSelect(itemIdField);
        itemQuery.addSelect(isDeleted);
        DataList itemList = itemQuery.execute();

        DataListIterator iterator = itemList.getListIterator();
        // next() advances and returns false once the rows run out. With no items in the folder the
        // loop body never runs, and only the folder request is made.
        while (iterator.next())
        {
            ItemKey itemKey = (ItemKey)iterator.getKey("id");
            if ( iterator.getBoolean("isDeleted") )
            {
                deindexObject(itemKey);
            }
            else
            {
                indexObject(itemKey, false);
            }
        }
    }

    /**
     * Indexes all the users in the database.
     */
    public void indexAllUsers() {
        // Selects only user ids, and selectSingle returns that one column as a list, so each
        // element is cast straight to UserKey. All ids are held in memory at once, and one shallow
        // reindex request is made per user.
        Query query = new Query();
        UserFields user = new UserFields();
        FieldElement userIdField = query.addMember(user.id(), "id");
        query.addSelect(userIdField);
        List userIds = query.selectSingle(null);
        Iterator i = userIds.iterator();
        while (i.hasNext ()) {
            UserKey userId = (UserKey) i.next();
            indexObject (userId, false);
        }
    }

    /**
     * Requests that an object be reindexed.
     *
     * @param objectKey object key
     * @param deep      true to also index the object's descendant objects
     */
    public void indexObject(ObjectKey objectKey, boolean deep) {
        // Delegates to SearchEvent with the key and the deep flag. Neither the search index server
        // lookup nor mSearchIndexServerRemote is used here.
        SearchEvent.requestObjectReindex(objectKey, deep);
    }

    /**
     * Requests that an object be removed from the index.
     *
     * @param objectKey object key
     */
    public void deindexObject(ObjectKey objectKey) {
        SearchEvent.requestObjectDeindex(objectKey);
    }

    /**
     * Get the id filter for the object key.
     *
     * @param objectKey The object key.
     * @return The corresponding id filter.
     */
    private Filter getIdFilter(ObjectKey objectKey) {
        // Builds an equality filter on the type's id filterable against the key's GUID. For a type
        // with no smIdFilterablesMap entry, such as CategoryType, the filterable passed is null.
        return StringFilter.newEqualsFilter(
            (StringFilterable) smIdFilterablesMap.get(objectKey.getObjectType()),
            objectKey.getGuid());
    }

    /**
     * Returns a DataList containing the objects found when searching
     * using a query to retrieve the objects.
     *
     * @param objectType          the type of object to return
     * @param filters             the filters for what objects to return
     * @param currentVersionsOnly <code>true</code> to return only current versions only
     * @param fetchHierarchyPath  <code>true</code> to populate the hierarchical path
     * @return list of matching objects
     * @throws SearchQuerySyntaxException      if given query string is invalid
     * @throws UnsearchableObjectTypeException if an unsearchable object type is given
     */
    private DataList getDataList(ObjectType objectType, Filter filters,
                                 boolean currentVersionsOnly, boolean fetchHierarchyPath)
            throws SearchQuerySyntaxException, UnsearchableObjectTypeException
    {
        // Picks the listing service by comparing objectType with each type's singleton, and the
        // first match wins. A null type gives an empty GenericDataList rather than an exception.
        DataList dataList = null;

        if (objectType == null)
        {
            dataList = new GenericDataList();
        }
        else
        {
            CoreService coreService = ServiceUtil.getCoreService();
            // Most services list from the projects branch root, so the search spans every project
            // and any narrowing comes from the filters. Tracker and artifact listings need a
            // ProjectKey instead, which is resolved in their branches.
            ProjectPath projectBranchRoot = ProjectPath.PROJECTS_BRANCH;

            if (objectType.equals(ProjectType.getType()))
            {
                // fetchHierarchyPath is used only in this project branch; every other type ignores
                // it.
                dataList = coreService.getProjectList(filters, fetchHierarchyPath);
            }
            else if (objectType.equals(UserType.getType()))
            {
                // Users are listed with the filters alone, without a root path.
                UserService userService = ServiceUtil.getUserService();
                dataList = userService.listViewableUsers(filters);

            }
            else if (objectType.equals(TrackerType.getType()))
            {
                TrackerService trackerService = ServiceUtil.getTrackerService();
                try
                {
                    // The projects branch key is resolved on each call. If that lookup finds no
                    // object, the result is a system failure rather than an empty result, while a
                    // permission denial yields an empty TrackerList.
                    ProjectKey projectBranchKey = coreService.getProjectKey(ProjectPath.PROJECTS_BRANCH);
                    dataList = trackerService.listTrackers(projectBranchKey, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    // A denial becomes an empty list of the branch's own list class, so callers
                    // cannot tell a denial from no matches. The same pattern repeats in most
                    // branches below.
                    dataList = new TrackerList();
                }
                catch (NoSuchObjectException e)
                {
                    throw new SfSystemException(e);
                }
            }
            else if (objectType.equals(ArtifactType.getType()))
            {
                TrackerService trackerService = ServiceUtil.getTrackerService();
                try
                {
                    ProjectKey projectBranchKey = coreService.getProjectKey(ProjectPath.PROJECTS_BRANCH);
                    // Same key lookup as for trackers: a denial gives an empty ArtifactDetailList,
                    // and a missing branch gives SfSystemException.
                    dataList = trackerService.listArtifacts(projectBranchKey, filters, true, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new ArtifactDetailList();
                }
                catch (NoSuchObjectException e)
                {
                    throw new SfSystemException(e);
                }
            }
            else if (objectType.equals(TaskGroupType.getType()))
            {
                TaskService taskService = ServiceUtil.getTaskService();
                try
                {
                    // Task groups and tasks take the projects branch path directly rather than a
                    // resolved key.
                    dataList = taskService.listAllTaskGroups(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new TaskGroupList();
                }
            }
            else if (objectType.equals(TaskType.getType()))
            {
                TaskService taskService = ServiceUtil.getTaskService();
                try
                {
                    dataList = taskService.listTasks(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new TaskList();
                }
            }
            else if (objectType.equals(PackageType.getType()))
            {
                FrsService frsService = ServiceUtil.getFrsService();
                try
                {
                    dataList = frsService.listPackages(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new PackageList();
                }
            }
            else if (objectType.equals(ReleaseType.getType()))
            {
                FrsService frsService = ServiceUtil.getFrsService();
                try
                {
                    dataList = frsService.listProjectReleases(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new ReleaseList();
                }
            }
            else if (objectType.equals(FrsFileType.getType()))
            {
                FrsService frsService = ServiceUtil.getFrsService();
                try
                {
                    dataList = frsService.listProjectFrsFiles(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new FrsFileList();
                }
            }
            else if (objectType.equals(CommitType.getType()))
            {
                ScmService scmService = ServiceUtil.getScmService();
                try
                {
                    dataList = scmService.listCommits(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new CommitList();
                }
            }
            else if (objectType.equals(ScmFileType.getType()))
            {
                // SCM files are not listed through a service: a newly constructed
                // CodeSearchDataList is returned and the filters are not used.
                dataList = new CodeSearchDataList();
            }
            else if (objectType.equals(NewsPostType.getType()))
            {
                NewsService newsService = ServiceUtil.getNewsService();
                dataList = newsService.listNewsPosts(projectBranchRoot, filters, true);
            }
            else if (objectType.equals(DocumentFolderType.getType()))
            {
                DocumentService documentService = ServiceUtil.getDocumentService();
                try
                {
                    dataList = documentService.listDocumentFoldersBasic(projectBranchRoot, filters);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new DocumentFolderList();
                }
            }
            else if (objectType.equals(DocumentType.getType()))
            {
                DocumentService documentService = ServiceUtil.getDocumentService();
                try
                {
                    // currentVersionsOnly reaches only this document branch and the wiki page
                    // branch; for every other type it has no effect.
                    dataList = documentService.listDocuments(projectBranchRoot, filters, true, currentVersionsOnly);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new DocumentList();
                }
            }
            else if (objectType.equals(WikiPageType.getType()))
            {
                WikiService wikiService = ServiceUtil.getWikiService();
                try
                {
                    // Wiki search asks for the fixed column set from getWikiSearchColumns together
                    // with the filters.
                    Set<String> selectedColumns = getWikiSearchColumns();
                    dataList = wikiService.listWikiPages(projectBranchRoot, selectedColumns, filters, true,
                             currentVersionsOnly, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new WikiPageList();
                }
            }
            else if (objectType.equals(ForumType.getType()))
            {
                DiscussionService discussionService = ServiceUtil.getDiscussionService();
                try
                {
                    dataList = discussionService.listForums(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new ForumList();
                }
            }
            else if (objectType.equals(TopicType.getType()))
            {
                DiscussionService discussionService = ServiceUtil.getDiscussionService();
                try
                {
                    dataList = discussionService.listTopics(projectBranchRoot, filters, true);
                }
                catch(RBACPermissionDeniedException e)
                {
                    dataList = new TopicList();
                }
            }
            else if (objectType.equals(PostType.getType()))
            {
                DiscussionService discussionService = ServiceUtil.getDiscussionService();
                PostList postList = null;
                try
                {
                    // Posts go through listSearchPosts. postList is assigned in either the try or
                    // the catch before it is copied into dataList.
                    postList = discussionService.listSearchPosts(projectBranchRoot, filters, true, false);
                }
                catch(RBACPermissionDeniedException rbe)
                {
                    postList = new PostList();
                }
                dataList = postList;
            }
            else if (objectType.equals(PageType.getType()))
            {
                PageService pageService = ServiceUtil.getPageService();
                try
                {
                    // Pages, like users, are listed from the filters alone without a root path.
                    dataList = pageService.listPages(filters);
                }
                catch (RBACPermissionDeniedException e)
                {
                    dataList = new PageList();
                }
            }
            else if (objectType.equals(PluggableComponentType.getType()))
            {
                // Pluggable components also get a newly constructed list without consulting the
                // filters.
                dataList = new PluggableComponentList();
            }
            else
            {
                // Any other type, including CategoryType, CommentType, AttachmentType and
                // WikiPageVersionType, is reported as unsearchable. findByKeys drops such types,
                // while findSomething propagates the exception.
                throw new UnsearchableObjectTypeException(objectType);
            }
        }
        return dataList;
    }

    /**
     * Returns the filter for the given object type.
     *
     * @param objectType  The object type.
     * @param queryString Query string.
     * @return The corresponding filter.
     */
    private Filter getFilters(ObjectType objectType,
                              String queryString,
                              boolean searchObject, boolean searchAttachments, boolean searchComments,
                              ProjectPath[] projectPaths) throws SearchException {
        // Looks up the type's nested filterable map; a type with no entry ends with
        // SearchException naming its type string.
        Map filters = (Map) smFilterablesMap.get(objectType);
        if (filters == null) {
            throw new SearchException("unrecognized object type: " + objectType.getTypeString());
        }

        // The combiner takes the query string and flags in the order searchObject, searchComments,
        // searchAttachments, which differs from this method's parameter order. Swapping them here
        // would exchange the comment and attachment choices.
        FilterOrCombiner filter = new FilterOrCombiner(queryString, searchObject, searchComments, searchAttachments);
        // The single child is a search filter on the type's SEARCH_FILTERABLE with the query
        // string. The OR combiner itself is what receives the RBAC or project-path settings below.
        filter.add(SearchFilter.newSearchFilter(
                (SearchFilterable) filters.get(SEARCH_FILTERABLE),
                queryString, true));

        // Exactly one of three restrictions applies, tested in this order. Types whose project
        // path is in the index get full RBAC parameters on the OR combiner; tasks, task groups and
        // commits get only the project paths. Any remaining type gets an AND with explicit path
        // filters when paths were given and it has a path filterable.
        if (isProjectPathInIndex(objectType))
        {
            setRBACParametersInFilter(filter, projectPaths, objectType);
        }
        else if (isProjectPathSpecifiedForIdQuery(objectType))
        {
            setRBACParametersInFilterNoRbacInSearch(filter, projectPaths, objectType);
        }
        // if projectPaths were specified and the object is filterable by project...
        else if (projectPaths != null && filters.get(PROJECT_PATH_FILTERABLE) != null) {
            // Only projects and categories reach this branch, since users have no path filterable
            // and all other registered types matched an earlier test. For paths [p1, p2] the
            // result is AND(OR(search), OR(path=p1, path=p2)).
            FilterAndCombiner filterAndProjectPath = new FilterAndCombiner(queryString, searchObject, searchComments, searchAttachments);
            filterAndProjectPath.add(filter);

            FilterOrCombiner projectPathFilter = new FilterOrCombiner();
            for (int i = 0; i < projectPaths.length; i++) {
                final ProjectPath project = projectPaths[i];

                projectPathFilter.add(StringFilter.newEqualsFilter(
                        (StringFilterable) filters.get(PROJECT_PATH_FILTERABLE),
                        project.getProjectPathString()));
            }

            // An empty paths array leaves projectPathFilter empty, so it is not added and the AND
            // holds just the search filter. The empty array is still recorded as the selected
            // paths.
            if (projectPathFilter.size() > 0) {
                filterAndProjectPath.add(projectPathFilter);
            }
            filterAndProjectPath.setProjectPathsSelected(projectPaths);
            return filterAndProjectPath;
        }
        // Reached when one of the first two branches applied, when projectPaths is null, or when
        // the type has no path filterable. A null projectPaths is handed as is to the RBAC setters
        // in the first two cases.
        return filter;
    }

    /**
     * Returns the SearchQueryServer instance to use when querying.
     *
     * @return the query server to use
     */
    private SearchQueryServer getQueryServer() {
        // Reads the configuration on every call and builds a URL of the form
        // //host:port/SearchQueryServer, so host "h" and port 1099 give
        // //h:1099/SearchQueryServer. Nothing is cached, so configuration changes apply at the
        // next call. Each failure, including a binding of the wrong type, becomes the unchecked
        // SfSystemException.
        try {
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO configData = configService.getConfiguration();
            final String rmiUrl = "//" + configData.getSearchRmiHost() + ":" + configData.getSearchRmiPort()
                    + "/" + "SearchQueryServer";
            Remote lookupResult = Naming.lookup(rmiUrl);
            SearchQueryServer result = (SearchQueryServer) lookupResult;

            return result;
        } catch (NotBoundException e) {
            throw new SfSystemException(e);
        } catch (MalformedURLException e) {
            throw new SfSystemException(e);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        } catch (ClassCastException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the search indexing server to use when updating the search index.
     *
     * @return search indexing server
     */
    public SearchIndexServer getSearchIndexServer() {
        // Same lookup under the name SearchIndexServer. This method has no ClassCastException
        // catch, so a wrongly typed binding surfaces as a ClassCastException rather than
        // SfSystemException.
        try {
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO configData = configService.getConfiguration();
            final String rmiUrl = "//" + configData.getSearchRmiHost() + ":" + configData.getSearchRmiPort()
                    + "/" + "SearchIndexServer";
            Remote lookupResult = Naming.lookup(rmiUrl);
            SearchIndexServer result = (SearchIndexServer) lookupResult;
            return result;
        } catch (NotBoundException e) {
            throw new SfSystemException(e);
        } catch (MalformedURLException e) {
            throw new SfSystemException(e);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Confirms whether the search index queue is empty, or not.
     *
     * @return <code>true</code> if the search index queue is empty, <code>false</code> otherwise
     */
    public boolean isEmptySearchIndex() {
        try
        {
            if (mSearchIndexServerRemote == null) {
                mSearchIndexServerRemote = getSearchIndexServer();
            }
            // A RemoteException from the queue check becomes SfSystemException. If
            // getSearchIndexServer throws instead, the assignment above never happens, so the
            // field stays null and the next call tries the lookup again.
            return mSearchIndexServerRemote.isEmptySearchIndexQueue();
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns a fresh HashSet on each call, so a caller may modify it without affecting others.
     * Its iteration order is unspecified, unlike the ordered set from getWikiSearchColumns.
     */
    public Set getDefaultColumnsSet() {
        Set columns = new HashSet();
        columns.add("priority");
        columns.add("id");
        columns.add("assignedToFullname");
        columns.add("submittedByFullname");
        columns.add("status");
        columns.add("category");
        columns.add("monitoringUserId");
        columns.add("projectTitle");
        columns.add("projectId");
        columns.add("projectPathString");
        columns.add("folderId");
        columns.add("folderTitle");

        return columns;
    }

    /**
     * Types whose project and folder paths can be filtered in the index, which therefore get full
     * RBAC parameters in getFilters. The set is rebuilt on every call, and membership relies on
     * ObjectType's hashCode and equals.
     */
    private boolean isProjectPathInIndex(ObjectType objectType)
    {
        Set supportedObjectTypes = new HashSet();
        supportedObjectTypes.add(TrackerType.getType());
        supportedObjectTypes.add(ArtifactType.getType());
        supportedObjectTypes.add(DocumentType.getType());
        supportedObjectTypes.add(DocumentFolderType.getType());
        supportedObjectTypes.add(WikiPageVersionType.getType());
        supportedObjectTypes.add(WikiPageType.getType());
        supportedObjectTypes.add(PackageType.getType());
        supportedObjectTypes.add(ReleaseType.getType());
        supportedObjectTypes.add(FrsFileType.getType());
        supportedObjectTypes.add(NewsPostType.getType());
        supportedObjectTypes.add(ForumType.getType());
        supportedObjectTypes.add(PostType.getType());
        supportedObjectTypes.add(TopicType.getType());
        supportedObjectTypes.add(PageType.getType());

        return (supportedObjectTypes.contains(objectType));
    }

    /**
     * Types restricted by project paths alone; no operation or folder field is passed to the
     * filter for them.
     */
    private boolean isProjectPathSpecifiedForIdQuery(ObjectType objectType)
    {
        Set supportedObjectTypes = new HashSet();
        supportedObjectTypes.add(TaskType.getType());
        supportedObjectTypes.add(TaskGroupType.getType());
        supportedObjectTypes.add(CommitType.getType());

        return (supportedObjectTypes.contains(objectType));
    }

    /**
     * Chooses, per type, the view operation and the folder and project path filterables for the
     * combiner. For DocumentType the call becomes setRBACParameters(projectPaths, DocumentType
     * view, DocumentListFilter.FOLDER_PATH_STRING, DocumentListFilter.PROJECT_PATH_STRING, true).
     * A type that matches no branch passes a null operation, null fields and false.
     */
    private void setRBACParametersInFilter(FilterCombiner filter, ProjectPath[] projectPaths, ObjectType objectType)
    {
        SearchFilterable folderField = null;
        SearchFilterable projectField = null;
        Operation operation = null;
        boolean isHierarchyTypeFolder = false;

        if (TrackerType.getType().equals(objectType))
        {
            operation = TrackerType.CATEGORY_VIEW.VIEW;
            folderField = TrackerListFilter.PATH_STRING;
            projectField = TrackerListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (ArtifactType.getType().equals(objectType))
        {
            operation = ArtifactType.CATEGORY_VIEW.VIEW;
            folderField = ArtifactListFilter.FOLDER_PATH_STRING;
            projectField = ArtifactListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (DocumentType.getType().equals(objectType))
        {
            operation = DocumentType.CATEGORY_VIEW.VIEW;
            folderField = DocumentListFilter.FOLDER_PATH_STRING;
            projectField = DocumentListFilter.PROJECT_PATH_STRING;
            // The hierarchy flag is true only for documents, document folders and pages.
            isHierarchyTypeFolder = true;
        }

        else if (DocumentFolderType.getType().equals(objectType))
        {
            operation = DocumentFolderType.CATEGORY_VIEW.VIEW;
            folderField = DocumentFolderListFilter.PATH_STRING;
            projectField = DocumentFolderListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = true;
        }
        else if (WikiPageType.getType().equals(objectType))
        {
            operation = WikiPageType.CATEGORY_VIEW.VIEW;
            folderField = WikiPageListFilter.FOLDER_PATH_STRING;
            projectField = WikiPageListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (PackageType.getType().equals(objectType))
        {
            operation = PackageType.CATEGORY_VIEW.VIEW;
            folderField = PackageListFilter.PATH_STRING;
            projectField = PackageListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (ReleaseType.getType().equals(objectType))
        {
            operation = ReleaseType.CATEGORY_VIEW.VIEW;
            folderField = ReleaseListFilter.PARENT_FOLDER_PATH_STRING;
            projectField = ReleaseListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (FrsFileType.getType().equals(objectType))
        {
            operation = FrsFileType.CATEGORY_VIEW.VIEW;
            folderField = FrsFileListFilter.PACKAGE_PATH_STRING;
            projectField = FrsFileListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (NewsPostType.getType().equals(objectType))
        {
            // News has no folder path
            operation = ProjectType.CATEGORY_VIEW.VIEW;
            // folderField stays null here, and the operation is the project's view operation
            // rather than one belonging to NewsPostType.
            projectField = NewsPostListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (ForumType.getType().equals(objectType))
        {
            operation = ForumType.CATEGORY_VIEW.VIEW;
            folderField = ForumListFilter.PATH_STRING;
            projectField = ForumListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;
        }
        else if (TopicType.getType().equals(objectType))
        {
            operation = TopicType.CATEGORY_VIEW.VIEW;
            folderField =  TopicListFilter.PARENT_FOLDER_PATH_STRING;
            projectField = TopicListFilter.PROJECT_PATH_STRING;
            isHierarchyTypeFolder = false;

        }
        else if (PostType.getType().equals(objectType))
        {
          operation = PostType.CATEGORY_VIEW.VIEW;
          folderField = PostListFilter.FORUM_PATH_STRING;
          projectField = PostListFilter.PROJECT_PATH_STRING;
          isHierarchyTypeFolder = false;
        }
        else if (PageType.getType().equals(objectType))
        {
          operation = PageType.CATEGORY_VIEW.VIEW;
          folderField = PageListFilter.PATH_STRING;
          projectField = PageListFilter.PROJECT_PATH_STRING;
          isHierarchyTypeFolder = true;
        }
        filter.setRBACParameters(projectPaths, operation, folderField, projectField, isHierarchyTypeFolder);
    }

    private void setRBACParametersInFilterNoRbacInSearch(FilterCombiner filter, ProjectPath[] projectPaths, ObjectType objectType)
    {
        // Passes only the paths, so no operation or path fields are set on the filter.
        filter.setRBACParameters(projectPaths);
    }

    /**
     * Get columns needed for Wiki search.
     *
     * @return the set of columns
     */
    private static Set<String> getWikiSearchColumns() {
        // LinkedHashSet keeps these columns in insertion order, and a new set is built on each
        // call.
        Set<String> selectedColumns = new LinkedHashSet<String>();
        selectedColumns.add("lastModifiedBy");
        selectedColumns.add("lastModifiedByFullName");
        selectedColumns.add("dateLastModified");
        selectedColumns.add("monitoringUserId");
        selectedColumns.add("projectTitle");
        selectedColumns.add("projectId");

        return selectedColumns;
    }
}
