/*
 * Implements the news application's server operations as a session bean: creating the news folder
 * under a project root, creating, updating and reading posts, listing and counting posts, and
 * preparing posts and the news folder for deletion. Each post is a NewsPost entity, found through
 * NewsPostUtil, paired with a core item record that shares its guid, and getNewsPostData merges
 * the two into one NewsPostDO. Creating, updating and deleting a post each fire an ItemEvent and
 * then remove every project member's "NewsFeed" cache entry so feeds are rebuilt from the
 * database. Most checked exceptions are rethrown wrapped in SfSystemException, with the exceptions
 * noted at each method.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.ItemUtil;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.BetweenClause;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.fields.news.NewsPostFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectMemberRow;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NewsAppFolderKey;
import com.jalvinex.sf.server.types.NewsAppFolderType;
import com.jalvinex.sf.server.types.NewsApplication;
import com.jalvinex.sf.server.types.NewsPostKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Left abstract, so the SessionBean callbacks that this class does not define must come from a
 * concrete subclass.
 */
public abstract class NewsHelperBean implements SessionBean {
    //~ Methods _______________________________________________________________________________________________________
    
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Creates the news folder under rootFolderId only when no folder of that name exists
        // there, so enabling the application twice still leaves one folder; projectId is not used.
        // The three checked exceptions from the folder calls all become SfSystemException.
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            String folderName = NewsApplication.getApplicationFolderName();
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                // The folder gets a new NewsAppFolderKey, the news folder type and a fixed title
                // and description.
                coreService.createFolderExtension(new NewsAppFolderKey(), rootFolderId, folderName,
                        "News Postings", "News Postings associated with this project",
                        (FolderType)NewsAppFolderType.getType());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns null when a NoSuchObjectException reaches the catch, from either the folder path or
     * the project lookup; because the project lookup comes after the entity is created, null can
     * be returned for a post that already exists and whose create event has already fired. A
     * failed entity create becomes SfSystemException.
     */
    public NewsPostDO createNewsPost(FolderPath folderPath, String title, String body) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            Folder folder = coreService.getFolderHandle(folderPath);
            // Get cache service, so we can bust cache for news feeds
            CacheService cacheService = ServiceUtil.getCacheService();
            // The key's guid becomes the entity id in NewsPostBean.ejbCreate.
            NewsPostKey newsPostKey = new NewsPostKey();
            NewsPostLocalHome newsPostHome = NewsPostUtil.localHome();
            // The container runs ejbCreate and then ejbPostCreate, and the latter creates the core
            // item record in this folder with the title.
            NewsPostLocal newsPost = newsPostHome.create(newsPostKey, folder, title, body);
            // Snapshot of the created post for the event
            NewsPostDO newsPostData = this.getNewsPostData(newsPost);
            // Notify the event system
            ItemEvent.notifyCreate(newsPostData);
            // Bust cache.
            ProjectMemberList projectMemberList =
                    coreService.getProjectMembers(coreService.getProjectKey(folderPath.getProjectPath()), false);
            // Each member's "NewsFeed" entry, keyed by username, is removed only when present;
            // members without a cached feed are skipped.
            Iterator iterator = projectMemberList.iterator();
            while (iterator.hasNext()) {
                ProjectMemberRow projectMemberRow = (ProjectMemberRow)iterator.next();
                String memberName = projectMemberRow.getUsername();
                if (cacheService.getCachedObject("NewsFeed", memberName) != null) {
                    cacheService.removeCachedObject("NewsFeed", memberName);
                }
            }
            // Return what we created
            return getNewsPostData(newsPost);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            return null;
        }
    }

    /**
     * Reads the post once before and once after the change so the update event carries both
     * states. The title goes on the core item record and the body on the news entity; both are
     * found by the same guid because a post and its item share one. If NoSuchObjectException is
     * raised inside the try, the rest of the try is skipped without an error and the update event
     * still fires.
     */
    public void setNewsPost(ItemPath itemPath, String title, String body) {
        // Create a DO with the current data
        NewsPostDO originalDO = getNewsPostData(itemPath);
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            CacheService cacheService = ServiceUtil.getCacheService();
            ItemKey item = coreService.getItemKey(itemPath);
            ItemLocalHome itemLocalHome = ItemUtil.localHome();
            ItemLocal itemLocal = itemLocalHome.findByPrimaryKey(item.getGuid());
            NewsPostLocalHome newsPostHome = NewsPostUtil.localHome();
            // Same guid as the item above, since post and item share their identity.
            NewsPostLocal newsPost = newsPostHome.findByPrimaryKey(item.getGuid());
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            itemLocal.setTitle(title);
            itemLocal.rename(itemLocal.getName(), auth.getCurrentUser());
            newsPost.setBody(body);
            // Bust cache, so that the DB changes aren't wiped out by
            // pre-existing cache
            ProjectMemberList projectMemberList =
                    coreService.getProjectMembers(coreService.getProjectKey(itemPath.getProjectPath()), false);
            // Removes each member's cached news feed so the edited title and body are read from
            // the database next time.
            Iterator iterator = projectMemberList.iterator();
            while (iterator.hasNext()) {
                ProjectMemberRow projectMemberRow = (ProjectMemberRow)iterator.next();
                String memberName = projectMemberRow.getUsername();
                if (cacheService.getCachedObject("NewsFeed", memberName) != null) {
                    cacheService.removeCachedObject("NewsFeed", memberName);
                }
            }
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {}
        // Create another DO with the new data, then send out a
        // notification that the news post has changed
        NewsPostDO updateDO = getNewsPostData(itemPath);
        // Runs after the try, so the update event is sent even when the cache loop was cut short
        // by NoSuchObjectException.
        ItemEvent.notifyUpdate(originalDO, updateDO);
    }

    /**
     * Builds a DO from an entity already in hand: the item handle is found from the entity's key,
     * the core item fields are copied first and the body last. Used by createNewsPost; a missing
     * item becomes SfSystemException.
     */
    private NewsPostDO getNewsPostData(NewsPostLocal newsPost) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            NewsPostDO newsPostData = new NewsPostDO();
            Item item = coreService.getItemHandle(newsPost.key());
            coreService.copyItemData(newsPostData, item);
            this.copyNewsPostData(newsPostData, newsPost);
            return newsPostData;
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Builds a DO from a path. The item data must be copied first, because the DO's id filled in
     * by copyItemData supplies the guid used to find the news entity; a missing entity becomes
     * SfSystemException.
     */
    public NewsPostDO getNewsPostData(ItemPath newsPostPath) {
        try {
            NewsPostDO newsPostData = new NewsPostDO();
            CoreService coreService = ServiceUtil.getCoreService();
            Item item = coreService.getItemHandle(newsPostPath);
            coreService.copyItemData(newsPostData, item);
            NewsPostLocalHome newsPostHome = NewsPostUtil.localHome();
            NewsPostLocal newsPost = newsPostHome.findByPrimaryKey(newsPostData.getId().getGuid());
            this.copyNewsPostData(newsPostData, newsPost);
            return newsPostData;
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The body is the only field stored on the news entity itself; everything else comes from the
     * core item.
     */
    private void copyNewsPostData(NewsPostDO newsPostData, NewsPostLocal newsPost) {
        newsPostData.setBody(newsPost.getBody());
    }

    public NewsPostList listNewsPosts(ProjectPath projectPath, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Wraps the single project path in the one-project form of NewsPostListQuery.executeQuery.
        return NewsPostListQuery.executeQuery(projectPath, filters, recursive);
    }

    public NewsPostList listCommunityNews() throws SearchQuerySyntaxException {
        return NewsPostListQuery.executeCommunityNewsQuery();
    }

    /**
     * Feed lists take no filter, always search recursively and pass the caller's row count on to
     * the query.
     */
    public NewsPostList listFeedNewsPosts(ProjectPath[] projectPaths, int numRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return NewsPostListQuery.executeQuery(projectPaths, null, true, numRows);
    }

    public NewsPostList listNewsPosts(ProjectPath[] projectPaths, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Passes -1 where listFeedNewsPosts passes the caller's row count.
        return NewsPostListQuery.executeQuery(projectPaths, filters, recursive, -1);
    }

    /**
     * Get the count of news items for multiple projects For use on portlets.
     *
     * @param projectPaths
     * @param numDays
     * @return
     */
    public int getRecentNewsCount(ProjectPath[] projectPaths, int numDays) {
        // An empty project array yields 0 without building a query; a null array throws
        // NullPointerException on the length check.
        if (projectPaths.length == 0) {
            return 0;
        }
        NewsPostFields newsPostFields = new NewsPostFields();
        Query query = NewsPostList.getBaseQuery(newsPostFields);
        // Restrict by project
        OrCombiner projectOrCombiner = new OrCombiner();
        // One equality clause per project path, joined with OR, so a post from any of the listed
        // projects matches.
        for (int i = 0; i < projectPaths.length; i++) {
            ProjectPath projectPath = projectPaths[i];
            projectOrCombiner.add(new EqualityClause(query.getFieldElement("projectPathString"),
                    QueryConstants.EQUAL, projectPath.getProjectPathString()));
        }
        query.addWhere(projectOrCombiner);
        // Restrict by date.
        // Create a calendar object from the current date
        GregorianCalendar oldDateCalendar = new GregorianCalendar();
        // Decrease by the given number of days
        oldDateCalendar.set(Calendar.DAY_OF_MONTH, oldDateCalendar.get(Calendar.DAY_OF_MONTH) - numDays);
        // GregorianCalendar is lenient by default, so a day below 1 rolls back into earlier months
        // when getTime recomputes it. For example, on 3 March with numDays 7 the day becomes -4,
        // which resolves to 24 February in a non-leap year, exactly seven days earlier, with the
        // time of day kept.
        Date lowerDateBound = oldDateCalendar.getTime();
        // And the upper bound is always now
        Date upperDateBound = new Date();
        // constrain by the created date range
        BindVariable lowerVar = query.addUniqueBindVariable("filterLowerBound");
        BindVariable upperVar = query.addUniqueBindVariable("filterUpperBound");
        WhereElement dateRangeElement =
                new BetweenClause(query.getFieldElement("dateCreated"), lowerVar, upperVar);
        // Filter for the date
        query.setBindVariableValue(lowerVar.getName(), lowerDateBound);
        query.setBindVariableValue(upperVar.getName(), upperDateBound);
        query.addWhere(dateRangeElement);
        // Restrict by project items that have not been deleted
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Counts only posts that are not deleted and whose project is not deleted.
        query.addWhere(new EqualityClause(query.getFieldElement("projectDeleted"),
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        DataList resultList = query.execute();
        // The count is the number of rows the executed query returns.
        return resultList.getRowCount();
    }

    /**
     * Called before the post is removed: its data is read while it still exists so the delete
     * event has a full snapshot, and the event fires before the feed caches are cleared. A
     * NoSuchObjectException from the project lookup is ignored, so the event has already gone out
     * and only cache clearing is skipped.
     */
    public void prepareForDeleteNewsPost(Item newsPost, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        // Get cache service, so we can bust cache for news feeds
        CacheService cacheService = ServiceUtil.getCacheService();
        ItemPath newsPostPath = coreService.getItemPath(newsPost);
        NewsPostDO newsPostDO = this.getNewsPostData(newsPostPath);
        ItemEvent.notifyDelete(newsPostDO, projectDeleteContext);
        try {
            // Bust cache.
            ProjectMemberList projectMemberList =
                    coreService.getProjectMembers(coreService.getProjectKey(newsPostPath.getProjectPath()), false);
            Iterator iterator = projectMemberList.iterator();
            while (iterator.hasNext()) {
                ProjectMemberRow projectMemberRow = (ProjectMemberRow)iterator.next();
                String memberName = projectMemberRow.getUsername();
                if (cacheService.getCachedObject("NewsFeed", memberName) != null) {
                    cacheService.removeCachedObject("NewsFeed", memberName);
                }
            }
        }
        catch (NoSuchObjectException e)
        {}
    }

    /**
     * Fires a folder delete event with the news folder's data; a folder that cannot be found
     * becomes SfSystemException.
     */
    public void prepareForDeleteNewsApp(FolderKey newsAppFolderKey, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            FolderDO newsAppFolderDO = coreService.getFolderData(newsAppFolderKey);
            FolderEvent.notifyDelete(newsAppFolderDO, projectDeleteContext);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

} //@h2xml code=none
