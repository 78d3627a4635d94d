package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the news helper session bean, obtained through NewsHelperLocalHome.create().
 */
public interface NewsHelperLocal extends EJBLocalObject {
    //~ Methods _______________________________________________________________________________________________________

    public void initialize(ProjectKey projectId, FolderKey rootFolderId);

    /**
     * Returns null when the folder path or the project cannot be resolved.
     */
    public NewsPostDO createNewsPost(FolderPath folderPath, String title, String body);

    public void setNewsPost(ItemPath itemPath, String title, String body);

    public NewsPostDO getNewsPostData(ItemPath newsPostPath);

    /**
     * Lists posts in a single project. recursive is passed through to the query.
     */
    public NewsPostList listNewsPosts(ProjectPath projectPath, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * List news posts for all of SF. used on community page.
     *
     * @return
     * @throws SearchQuerySyntaxException
     */
    public NewsPostList listCommunityNews() throws SearchQuerySyntaxException;

    /**
     * List news posts for a set of projects. Used on news feeds page
     *
     * @param projectPaths
     * @param numRows
     * @return
     * @throws SearchQuerySyntaxException
     */
    public NewsPostList listFeedNewsPosts(ProjectPath[] projectPaths, int numRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Multi-project listing with no row limit. The feed variant takes a row limit instead.
     */
    public NewsPostList listNewsPosts(ProjectPath[] projectPaths, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Get the count of news items for multiple projects. For use on portlets.
     *
     * @param projectPaths
     * @param numDays
     * @return
     */
    public int getRecentNewsCount(ProjectPath[] projectPaths, int numDays);

    /**
     * Sends the delete event and clears project members' news feed caches. It does not itself
     * remove the post.
     */
    public void prepareForDeleteNewsPost(Item newsPost, boolean projectDeleteContext);

    /**
     * Sends only the folder delete event.
     */
    public void prepareForDeleteNewsApp(FolderKey newsAppFolderKey, boolean projectDeleteContext);

} //@h2xml code=none
