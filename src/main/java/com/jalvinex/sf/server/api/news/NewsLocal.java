/*
 * Local EJB interface through which callers in the same JVM reach the news operations. Each method
 * matches a NewsBean method by name, parameters and declared exceptions, and the container routes
 * each call to a bean instance. Every method takes the session key first and may throw
 * InvalidSessionKeyException.
 */
package com.jalvinex.sf.server.api.news;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;

public interface NewsLocal extends EJBLocalObject {

    NewsPostDO createNewsPost(UserSessionKey sessionKey, ProjectPath projectPath, String subject, String body)
            throws InvalidSessionKeyException;

    void setNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath, String subject, String body)
            throws InvalidSessionKeyException;

    NewsPostDO getNewsPostData(UserSessionKey sessionKey, ItemPath newsPostPath) throws InvalidSessionKeyException;

    /**
     * recursive corresponds to NewsBean's showItemsFromSubFolders and is passed through unchanged.
     */
    NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filterSpec, boolean recursive)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    NewsPostList listCommunityNews(UserSessionKey sessionKey)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * numRows corresponds to NewsBean's numEntriesToShow; the bean applies no range check before
     * the service sees it.
     */
    NewsPostList listFeedNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths, int numRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    int getRecentNewsCount(UserSessionKey sessionKey, ProjectPath[] projectPaths, int days)
            throws InvalidSessionKeyException;

    /**
     * Array form of the project listing; a null literal as the second argument would be ambiguous
     * between the two overloads.
     */
    NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths, Filter filterSpec, boolean recursive)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    void deleteNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath)
            throws InvalidSessionKeyException;
}
