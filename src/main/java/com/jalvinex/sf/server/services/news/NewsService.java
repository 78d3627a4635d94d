package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Public Service API for the NewsService component.
 *
 */
public interface NewsService
{
    //=================================================================================================================
    //  Constants
    //=================================================================================================================

    /**
    ** Service name.
    */
    public static final String SERVICE_NAME = "NewsService";



    //=================================================================================================================
    //  Public Methods
    //=================================================================================================================

    /**
     * Create a news post.
     *
     * @param projectPath Target project.
     * @param title Title
     * @param body Body
     * @return The news post entity data object.
     */
    public NewsPostDO createNewsPost(ProjectPath projectPath, String title, String body);

    /**
     * Set a news post.
     *
     * @param newsPostPath Target news post.
     * @param title Title
     * @param body Body
     */
    public void setNewsPost(ItemPath newsPostPath, String title, String body);

    /**
     * Get the data for a news post.
     *
     * @param itemPath Target news post.
     * @return Data object for the news post.
     */
    public NewsPostDO getNewsPostData(ItemPath itemPath);

    /**
    ** List news posts for a project.
    **
    ** @param projectPath Path to the project to list news posts for.
    ** @param filter Filter object for list results or null.
    ** @param objectPermissionsRequired Should obj. perms be consulted?
    ** @return List of news posts in the project.
    ** @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException The search query syntax was incorrect.
    */
    public NewsPostList listNewsPosts(ProjectPath projectPath, Filter filter, boolean objectPermissionsRequired) throws SearchQuerySyntaxException;

    /**
     * List community news posts
     *
     * @return List of community news items
     * @throws SearchQuerySyntaxException
     */
    public NewsPostList listCommunityNews() throws SearchQuerySyntaxException;

    /**
    ** List news posts for a feed.
    **
    ** @param projectPaths Paths of all projects to include in the search.
    ** @param maxValue Maximum number of articles to look.
    ** @return List of news posts.
    ** @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException The search query syntax was incorrect.
    ** @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException User does not have permissions to view
    ** the news in projects which have been requested.
    */
    public NewsPostList listFeedNewsPosts(ProjectPath[] projectPaths, int maxValue) throws SearchQuerySyntaxException,
            RBACPermissionDeniedException;

    /**
     * Get the number of news posts created or updated in the past number of days
     *
     * @param projectPaths Paths of all projects to include in the search.
     * @param days number of days to look back
     * @return Number of recent news posts.
     */
    public int getRecentNewsCount(ProjectPath[] projectPaths, int days);

    /**
    ** List news posts for a project list.
    **
    ** @param projectPaths an array of paths for the projects.
    ** @param filter Filter object for list results or null.
    ** @param objectPermissionsRequired Should object permissions be consulted?
    ** @return News post list containing all news posts for all given projects.
    ** @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException The search query syntax was incorrect.
    */
    public NewsPostList listNewsPosts(ProjectPath[] projectPaths, Filter filter, boolean objectPermissionsRequired) throws SearchQuerySyntaxException;

    /**
     * Deletes a news post
     *
     * @param newsPostId id of news post to delete
     */
    public void deleteNewsPost(ItemPath newsPostId);

    /**
    ** Initialize a project.
    **
    ** @param projectKey Primary key for the project being initialized.
    ** @param applicationFolderKey Key for the application folder being initialized.
    */
    public void initialize(ProjectKey projectKey, FolderKey applicationFolderKey);

    /**
    ** Initialize the service.
    */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
    ** Deinitialize the service.
    */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;

}
