/*
 * Session-bean front end for news posts: each public method binds the caller's session key to the
 * transaction context through CoreService, forwards its arguments to the NewsService looked up by
 * name from ServiceManager, and returns that service's result unchanged. Every method follows the
 * same try/catch/finally shape, so methods differ only in the service call and in which checked
 * exceptions get their own debug-level clause. Every caught exception marks the container
 * transaction rollback-only through the stored SessionContext and is then rethrown. The finally
 * block undoes the context binding only when that same call created it.
 */
package com.jalvinex.sf.server.api.news;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.news.NewsService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class NewsBean implements SessionBean {

    /**
     * Container-supplied context, used only for setRollbackOnly in the catch clauses; it must be
     * set before any business method fails, since those clauses dereference it without a null
     * check.
     */
    private SessionContext mSessionContext;

    /**
     * Static, so all bean instances share one logger; expected failures go to debug, other runtime
     * failures to warn.
     */
    private static Logger smLogger = Logger.getLogger(NewsBean.class);

    /**
     * Called by the EJB container during the session-bean lifecycle; it only stores the context
     * for later rollback marking.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * Creates a post under the given project and returns the service's data object for it. Every
     * method below repeats this flow: look up services, bind the session key, delegate, and on
     * failure mark rollback-only and rethrow, so the caller still sees the original exception.
     */
    public NewsPostDO createNewsPost(UserSessionKey sessionKey, ProjectPath projectPath, String subject, String body) throws InvalidSessionKeyException {
        // Starts false so the finally block does nothing if a lookup throws first; for example, if
        // getCoreService fails, coreService is still null and the flag false, so no clear is
        // attempted.
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            // Looked up by string name on every call. A service of another type fails this cast
            // with ClassCastException, and a null result fails at the delegate call with
            // NullPointerException; both land in the RuntimeException clause.
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // The finally block runs after this return expression is evaluated, so the context is
            // cleared only once the post has been created.
            return newsService.createNewsPost(projectPath, subject, body);
        } catch (InvalidPathException e) {
            // Path errors get a debug-level log, quieter than the warn used for other runtime
            // failures, but still mark the transaction rollback-only before being rethrown.
            smLogger.debug("Exception in createNewsPost", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createNewsPost", e);
            // setRollbackOnly marks the current container transaction so that it is rolled back
            // instead of committed; the exception itself still propagates unchanged.
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only what this call set up: when checkAndSetTransactionContext returned
            // false, the context that existed before the call is left untouched.
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Replaces the subject and body of the post at newsPostPath; nothing is returned, so the only
     * success signal is the absence of an exception.
     */
    public void setNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath, String subject, String body) throws InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            newsService.setNewsPost(newsPostPath, subject, body);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setNewsPost", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setNewsPost", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    public NewsPostDO getNewsPostData(UserSessionKey sessionKey, ItemPath newsPostPath) throws InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.getNewsPostData(newsPostPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getNewsPostData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getNewsPostData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the posts of one project matching filterSpec; showItemsFromSubFolders, which the
     * interfaces call recursive, is passed through as-is.
     */
    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filterSpec, boolean showItemsFromSubFolders) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.listNewsPosts(projectPath, filterSpec, showItemsFromSubFolders);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes no project argument; the service alone decides which posts make up the community list.
     */
    public NewsPostList listCommunityNews(UserSessionKey sessionKey) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.listCommunityNews();
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listCommunityNews", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listCommunityNews", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listCommunityNews", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * No range check happens here: numEntriesToShow, including zero or negative values, reaches
     * the service as given. Search, permission and path errors each get their own debug-level
     * clause.
     */
    public NewsPostList listFeedNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths, int numEntriesToShow) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.listFeedNewsPosts(projectPaths, numEntriesToShow);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listFeedNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listFeedNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listFeedNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listFeedNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * projectPaths and days are passed through unchanged, and the service's int is returned with
     * no adjustment.
     */
    public int getRecentNewsCount(UserSessionKey sessionKey, ProjectPath[] projectPaths, int days) throws InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.getRecentNewsCount(projectPaths, days);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getRecentNewsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getRecentNewsCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Multi-project overload; Java selects it over the single-project form by the static type of
     * the second argument, so a ProjectPath[] always lands here.
     */
    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath[] projects, Filter filterSpec, boolean showItemsFromSubFolders) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            return newsService.listNewsPosts(projects, filterSpec, showItemsFromSubFolders);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listNewsPosts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes the post at newsPostPath; as with setNewsPost, finishing without an exception is the
     * only success signal.
     */
    public void deleteNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath) throws InvalidSessionKeyException {
        boolean isStartedNewTransaction = false;
        CoreService coreService = null;
        try {
            NewsService newsService = (NewsService) ServiceManager.getService("NewsService");
            coreService = ServiceUtil.getCoreService();
            // update the transaction context (we might have started a new transaction)
            isStartedNewTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            newsService.deleteNewsPost(newsPostPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteNewsPost", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteNewsPost", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // This conditional cleanup runs both on normal return and after a rethrow.
            if (coreService != null  && isStartedNewTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

}
