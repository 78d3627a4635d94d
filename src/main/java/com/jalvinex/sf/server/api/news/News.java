/*
 * Declares the news operations that NewsBean also implements: creating, updating, reading and
 * deleting single posts by path, listing posts for one project, for a set of projects, for the
 * community and for a feed capped by a row count, and counting recent posts. Each operation takes
 * the caller's session key as its first argument.
 */
package com.jalvinex.sf.server.api.news;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

public interface News {

    /**
     * Unlike NewsLocal and NewsBean, no method here declares InvalidSessionKeyException.
     */
    public NewsPostDO createNewsPost(UserSessionKey sessionKey, ProjectPath projectPath, String subject, String body);

    public void setNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath, String subject, String body) ;

    public NewsPostDO getNewsPostData(UserSessionKey sessionKey, ItemPath newsPostPath);

    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath projectPath,
            Filter filterSpec, boolean recursive) throws SearchQuerySyntaxException;

    public NewsPostList listCommunityNews(UserSessionKey sessionKey) throws SearchQuerySyntaxException;

    public NewsPostList listFeedNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths, int numRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    public int getRecentNewsCount(UserSessionKey sessionKey, ProjectPath[] projectPaths, int days);

    /**
     * Overload of the single-project listNewsPosts taking an array; a bare null literal as the
     * second argument matches both and is ambiguous.
     */
    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths,
            Filter filterSpec, boolean recursive) throws SearchQuerySyntaxException;

    public void deleteNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath) ;
}
