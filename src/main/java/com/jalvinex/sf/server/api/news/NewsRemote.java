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

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB view of the News API. Every method declares RemoteException, as an EJBObject
 * interface requires. Invalid sessions are reported as the checked InvalidSessionKeyException.
 */
public interface NewsRemote extends EJBObject {

    public NewsPostDO createNewsPost(UserSessionKey usk, ProjectPath projectPath, String title, String body)
            throws InvalidSessionKeyException, RemoteException;

    public void setNewsPost(UserSessionKey usk, ItemPath newsPostPath, String title, String body)
            throws InvalidSessionKeyException, RemoteException;

    public NewsPostDO getNewsPostData(UserSessionKey usk, ItemPath newsPostPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Single-project listing. The overload further down takes an array of project paths with the
     * same filter and child flag.
     */
    public NewsPostList listNewsPosts(UserSessionKey usk, ProjectPath projectPath, Filter filters,
            boolean allChildren) throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    public NewsPostList listCommunityNews(UserSessionKey usk)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the news for the given set of projects, limited to "maxRows".
     *
     * @param usk The User Session Key
     * @param projectPaths Project paths
     * @param maxRows Maximum rows to be returned
     * @return List of News Posts
     * @throws SearchQuerySyntaxException thrown if the query is invalid.
     * @throws RBACPermissionDeniedException thrown if the user does not have permission
     * @throws InvalidSessionKeyException thrown if the usk is invalid.
     * @throws RemoteException For EJB
     */
    public NewsPostList listFeedNewsPosts(UserSessionKey usk, ProjectPath[] projectPaths, int maxRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * The count is limited by numDays. It declares no search or permission exceptions, unlike the
     * list methods.
     */
    public int getRecentNewsCount(UserSessionKey usk, ProjectPath[] projectPaths, int numDays)
            throws InvalidSessionKeyException, RemoteException;

    public NewsPostList listNewsPosts(UserSessionKey usk, ProjectPath[] projectPaths, Filter filters,
            boolean allChildren) throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    public void deleteNewsPost(UserSessionKey usk, ItemPath newsPostPath) throws InvalidSessionKeyException, RemoteException;

}
