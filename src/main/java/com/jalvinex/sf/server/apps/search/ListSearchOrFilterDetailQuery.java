/*
 * Lists a user's saved searches or filters for a folder, with per-row detail added by a
 * post-processor. It looks up the folder's path and picks the application folder: the parent
 * folder, or the folder itself when its path string is exactly "tracker". It rejects the project
 * root folder. It then builds the combined query from ListSearchOrFilterQuery, with the permission
 * check included. Before running the query it attaches a SearchOrFilterDetailListPostProcessor
 * built from the same user, folder, project, type and level flag.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

public class ListSearchOrFilterDetailQuery {

    private static final Logger smLogger = Logger.getLogger(ListSearchOrFilterDetailQuery.class);

    /**
     * @return SearchOrFilterDetailList matching all criteria
     */
    public static SearchOrFilterDetailList execute(UserKey userId, FolderKey folderId,
                                                   String type, boolean showCurrentLevelOnly)
            throws NoSuchObjectException {
        // Created before the try block, so a permission denial returns this empty list instead of
        // null.
        SearchOrFilterDetailList savedSearchesList = new SearchOrFilterDetailList();

        try {
            CoreService coreService = ServiceUtil.getCoreService();
            FolderPath folderPath = coreService.getFolderPath(folderId);

            // the application folder is the parent folder, unless the folder
            // is the tracker folder itself
            FolderPath appFolderPath = folderPath.getParentFolderPath();
            if ("tracker".equals(folderPath.getFolderPathString())) {
                appFolderPath = folderPath;
            }

            // Read before the root-folder check. The root-folder SfSystemException is not an
            // RBACPermissionDeniedException, so it escapes the catch below and reaches the caller.
            ProjectPath projectPath = folderPath.getProjectPath();

            if (folderPath.isRootFolder()) {
                throw new SfSystemException(
                        "List all searches for project root folder is not supported yet.");
            }

            QueryCombiner query = ListSearchOrFilterQuery.getSearchOrFilterQuery(userId, folderPath,
                    appFolderPath, projectPath, type, showCurrentLevelOnly);

            SearchOrFilterDetailListPostProcessor processor = new SearchOrFilterDetailListPostProcessor(
                    userId, folderId, projectPath, type, showCurrentLevelOnly);
            // The processor must be attached before execute so it runs on the rows that execute
            // returns.
            query.addPostProcessor(processor);
            savedSearchesList = (SearchOrFilterDetailList) query
                    .execute(new SearchOrFilterDetailList());
        } catch (RBACPermissionDeniedException e) {
            // no permission: the list stays empty
        }
        return savedSearchesList;
    }
}
