/*
 * Implements the news service by delegating most work to a lazily created news helper local bean,
 * while handling a named cache and item deletion itself. start and stop create and delete the
 * NewsFeed cache, so stop's deletion relies on start having run. The listing methods that catch a
 * permission denial turn it into an empty NewsPostList, so callers cannot tell a denial from
 * having no posts. Deletion goes through the core service rather than the helper, resolving the
 * post path to an item key first.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.news.NewsService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NewsApplication;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.CreateException;

public class NewsServiceImpl
		extends Service
		implements NewsService {

	private NewsHelperLocal mNewsHelper = null;

	/**
	 * Start this service by creating the news feed cache.
	 *
	 */
	public void start(ServiceMetaData serviceInfo) {

		CacheService cacheService = ServiceUtil.getCacheService();
		// The cache name must match the one stop deletes; the second and third arguments are 500
		// and 3,600,000 (60 * 60 * 1000).
		cacheService.createCache("NewsFeed", 500, 60 * 60 * 1000L);
	}

	/**
	 * Stop this service by deleting the news feed cache.
	 *
	 */
	public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
		CacheService cacheService = ServiceUtil.getCacheService();
		cacheService.deleteCache("NewsFeed");
	}

	/**
	 * Create a news post in the folder associated with the given project path. The title and the
	 * contents of the created news post can be edited later.
	 *
	 * @param projectPath - The project path.
	 */
	public NewsPostDO createNewsPost(ProjectPath projectPath, String title, String body) {
		// Project groups are rejected with an unchecked SfSystemException before the helper or the
		// news folder lookup is reached.
		if (projectPath.isProjectGroup()) {
			throw new SfSystemException("News not supported for project Group");
		}
		return getNewsHelper().createNewsPost(NewsApplication.getApplicationFolder(projectPath),
				title, body);
	}

	public void setNewsPost(ItemPath itemPath, String title, String body) {
		getNewsHelper().setNewsPost(itemPath, title, body);
	}

	/**
	 * Get the news post.
	 *
	 * @param newsPostPath - The newsPostPath.
	 */
	public NewsPostDO getNewsPostData(ItemPath newsPostPath) {
		return getNewsHelper().getNewsPostData(newsPostPath);
	}

	public NewsPostList listNewsPosts(ProjectPath projectPath, Filter filter, boolean subtree)
			throws SearchQuerySyntaxException {
		try {
			return getNewsHelper().listNewsPosts(projectPath, filter, subtree);
		}
		catch (RBACPermissionDeniedException ex) {
			// A permission denial yields an empty list rather than an exception.
			return new NewsPostList();
		}
	}

	public NewsPostList listCommunityNews() throws SearchQuerySyntaxException {
		// Unlike the other listing methods, any exception from the helper passes straight through
		// here.
		return getNewsHelper().listCommunityNews();
	}

	public NewsPostList listFeedNewsPosts(ProjectPath[] projectPaths, int numRows)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		try {
			// The RBACPermissionDeniedException declared on this method is caught below, so
			// callers receive an empty list instead.
			return getNewsHelper().listFeedNewsPosts(projectPaths, numRows);
		}
		catch (RBACPermissionDeniedException ex) {
			return new NewsPostList();
		}
	}

	public int getRecentNewsCount(ProjectPath[] projectPaths, int numDays) {
		return getNewsHelper().getRecentNewsCount(projectPaths, numDays);
	}

	public NewsPostList listNewsPosts(ProjectPath[] projectPaths, Filter filter, boolean subtree)
			throws SearchQuerySyntaxException {
		try {
			return getNewsHelper().listNewsPosts(projectPaths, filter, subtree);
		}
		catch (RBACPermissionDeniedException ex) {
			return new NewsPostList();
		}
	}

	/**
	 * Delete the news post.
	 *
	 * @param newsPostPath - The newsPostPath.
	 */
	public void deleteNewsPost(ItemPath newsPostPath) {
		CoreService coreService = ServiceUtil.getCoreService();
		// The path is resolved to an item key before deletion; a NoSuchObjectException from
		// deleteItem is rethrown as an unchecked SfSystemException.
		ItemKey key = coreService.getItemKey(newsPostPath);
		try {
			coreService.deleteItem(key);
		}
		catch (NoSuchObjectException ex) {
			throw new SfSystemException(ex);
		}
	}

	/**
	 * Initialize the projectId with an reserved folder for holding news.
	 */
	public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
		getNewsHelper().initialize(projectId, rootFolderId);
	}

	private NewsHelperLocal getNewsHelper() {
		try {
			// The helper is created once from NewsHelperUtil's local home and kept in mNewsHelper
			// for later calls on this instance; a CreateException becomes an unchecked
			// SfSystemException.
			if (mNewsHelper == null) {
				mNewsHelper = NewsHelperUtil.localHome().create();
			}
			return mNewsHelper;
		}
		catch (CreateException ex) {
			throw new SfSystemException(ex);
		}
	}
}
