/*
 * Builds and runs the queries that list saved searches and filters for a folder. getBaseQuery
 * joins folder columns to saved-search columns and restricts rows by project, non-deleted folder,
 * type, creator and folder path. It can add an access-control check for the VIEW operation.
 * getQueryforApptracker builds a second query of the same shape that matches only the application
 * folder's own path; it returns null when it does not apply. getSearchOrFilterQuery puts both
 * queries into one QueryCombiner. execute resolves the folder key to paths the same way
 * ListSearchOrFilterDetailQuery does and copies the combined results into a list.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.search.SearchOrFilterFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;

public class ListSearchOrFilterQuery {

    private static final Logger smLogger = Logger.getLogger(ListSearchOrFilterQuery.class);

    /**
     * Builds the search or filter query with the permission check added.
     *
     * @throws RBACPermissionDeniedException
     */
    public static QueryCombiner getSearchOrFilterQuery(UserKey userId, FolderPath folderPath,
                                                       FolderPath appFolderPath, ProjectPath projectPath, String type, boolean showCurrentLevelOnly)
            throws RBACPermissionDeniedException {
        // The public overload always adds the permission check.
        return getSearchOrFilterQuery(userId, folderPath, appFolderPath, projectPath, type,
                showCurrentLevelOnly, true);
    }

    /**
     * A QueryException is logged and rethrown as an unchecked SfSystemException.
     * RBACPermissionDeniedException passes through to the caller, which in execute turns it into
     * an empty list.
     */
    private static QueryCombiner getSearchOrFilterQuery(UserKey userId, FolderPath folderPath,
                                                        FolderPath appFolderPath, ProjectPath projectPath, String type,
                                                        boolean showCurrentLevelOnly, boolean addPermissionCheck)
            throws RBACPermissionDeniedException {

        try {
            QueryCombiner queryCombiner = new QueryCombiner();
            queryCombiner.addQuery(getBaseQuery(userId, folderPath, appFolderPath, projectPath,
                    type, showCurrentLevelOnly, addPermissionCheck));
            // check for the default behavior of Saved Searches for apptracker
            Query query = getQueryforApptracker(userId, folderPath, appFolderPath, projectPath,
                    type, showCurrentLevelOnly);
            // Null means getQueryforApptracker decided the application folder's own entries are
            // not wanted, so only the base query runs.
            if (query != null) {
                queryCombiner.addQuery(query);
            }
            return queryCombiner;

        } catch (QueryException e) {
            smLogger.fatal("Failed running ListSearchOrFilterQuery", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * @return SearchOrFilterList matching all criteria
     * @throws NoSuchObjectException
     */
    public static SearchOrFilterList execute(UserKey userId, FolderKey folderId, String type,
                                             boolean showCurrentLevelOnly) throws NoSuchObjectException {
        return execute(userId, folderId, type, showCurrentLevelOnly, true);
    }

    /**
     * addPermissionCheck affects only the base query. getQueryforApptracker never adds a
     * permission check, whatever this flag is.
     */
    public static SearchOrFilterList execute(UserKey userId, FolderKey folderId, String type,
                                             boolean showCurrentLevelOnly, boolean addPermissionCheck) throws NoSuchObjectException {
        SearchOrFilterList savedSearchesList = new SearchOrFilterList();

        try {
            CoreService coreService = ServiceUtil.getCoreService();
            FolderPath folderPath = coreService.getFolderPath(folderId);

            // the application folder is the parent folder, unless the folder
            // is the tracker folder itself
            FolderPath appFolderPath = folderPath.getParentFolderPath();
            // A folder whose path string is exactly "tracker" is its own application folder. Every
            // other folder uses its parent.
            if ("tracker".equals(folderPath.getFolderPathString())) {
                appFolderPath = folderPath;
            }

            ProjectPath projectPath = folderPath.getProjectPath();

            // The root folder raises SfSystemException. This is not caught below, unlike a
            // permission denial.
            if (folderPath.isRootFolder()) {
                throw new SfSystemException(
                        "List all searches for project root folder is not supported yet.");
            }

            // Results go through addAll into the list created above, so that list is returned
            // empty when access is denied.
            savedSearchesList.addAll(getSearchOrFilterQuery(userId, folderPath, appFolderPath,
                    projectPath, type, showCurrentLevelOnly, addPermissionCheck).execute(
                    new SearchOrFilterList()));

        } catch (RBACPermissionDeniedException e) {
            // no permission: the list stays empty
        }
        return savedSearchesList;
    }

    /**
     * Builds the base query with the permission check added.
     *
     * @throws RBACPermissionDeniedException
     */
    public static Query getBaseQuery(UserKey userId, FolderPath folderPath,
                                     FolderPath folderAppPath, ProjectPath projectPath, String type, boolean showCurrentLevelOnly)
            throws RBACPermissionDeniedException {
        return getBaseQuery(userId, folderPath, folderAppPath, projectPath, type,
                showCurrentLevelOnly, true);
    }

    private static Query getBaseQuery(UserKey userId, FolderPath folderPath,
                                      FolderPath folderAppPath, ProjectPath projectPath, String type,
                                      boolean showCurrentLevelOnly, boolean addPermissionCheck)
            throws RBACPermissionDeniedException {

        // The VIEW operation supplies both the object fields that the permission check uses and
        // the folder fields joined here. The cast below throws ClassCastException if those fields
        // are not FolderExtensionFields.
        Operation operation = TrackerType.CATEGORY_VIEW.VIEW;
        Query query = new Query();
        SearchOrFilterFields savedSearchDBFields = new SearchOrFilterFields();

        AbstractFields baseFields = operation.getObjectType().getFields();
        FolderFields folderDBFields = ((FolderExtensionFields)baseFields).extensionFolder();

        // Each member gets an alias, and the where, select and order clauses below refer to the
        // returned elements rather than to raw fields.
        FieldElement folderPathElement = query.addMember(folderDBFields.path(), "pathString");
        FieldElement folderIdElement = query.addMember(folderDBFields.id(), "folder_id");
        FieldElement folderTitleElement = query.addMember(folderDBFields.title(), "folderTitle");
        FieldElement projectPathElement = query.addMember(folderDBFields.project().path(),
                "projectPathString");
        FieldElement isFolderDeletedElement = query.addMember(folderDBFields.deleted(), "deleted");
        FieldElement idFieldElement = query.addMember(savedSearchDBFields.id(), "id");
        FieldElement nameFieldElement = query.addMember(savedSearchDBFields.name(), "name");
        FieldElement folderIdFieldElement = query.addMember(savedSearchDBFields.folderId(),
                "folderId");
        FieldElement userIdFieldElement = query.addMember(savedSearchDBFields.userId().id(),
                "createdByUserId");
        FieldElement userNameFieldElement = query.addMember(
                savedSearchDBFields.userId().username(), "createdByUsername");
        FieldElement typeFieldElement = query.addMember(savedSearchDBFields.type(), "type");

        // Joins each saved search to the folder it belongs to. The next two clauses limit rows to
        // this project and to folders not marked deleted.
        query.addWhere(new EqualityClause(folderIdFieldElement, QueryConstants.EQUAL, folderIdElement));
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath
                .getPathString()));
        query.addWhere(new EqualityClause(isFolderDeletedElement, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Type and level pick the path rule. With the current level only, the folder path must
        // equal this folder. Otherwise it must be LIKE the application folder path plus ".%". For
        // an application folder "tracker", that matches paths such as "tracker.bugs" but not
        // "tracker" itself, which getQueryforApptracker covers. Private "search" rows are also
        // limited to the creator's guid.
        if ("public_search".equals(type) && showCurrentLevelOnly) {

            query.addWhere(new AndCombiner(new WhereElement[] {
                    new EqualityClause(typeFieldElement, QueryConstants.EQUAL, "public_search"),
                    new EqualityClause(folderPathElement, QueryConstants.EQUAL, folderPath.getFolderPathString()) }));

        } else if ("public_search".equals(type) && !showCurrentLevelOnly) {

            query.addWhere(new AndCombiner(new WhereElement[] {
                    new EqualityClause(typeFieldElement, QueryConstants.EQUAL, "public_search"),
                    new EqualityClause(folderPathElement, QueryConstants.LIKE, folderAppPath.getFolderPathString()
                            + "." + "%") }));

        } else if ("search".equals(type) && !showCurrentLevelOnly) {

            query.addWhere(new AndCombiner(new WhereElement[] {
                    new EqualityClause(typeFieldElement, QueryConstants.EQUAL, "search"),
                    new EqualityClause(userIdFieldElement, QueryConstants.EQUAL, userId.getGuid()),
                    new EqualityClause(folderPathElement, QueryConstants.LIKE, folderAppPath.getFolderPathString()
                            + "." + "%") }));

        } else if ("search".equals(type) && showCurrentLevelOnly) {

            query.addWhere(new AndCombiner(new WhereElement[] {
                    new EqualityClause(typeFieldElement, QueryConstants.EQUAL, "search"),
                    new EqualityClause(userIdFieldElement, QueryConstants.EQUAL, userId.getGuid()),
                    new EqualityClause(folderPathElement, QueryConstants.EQUAL, folderPath.getFolderPathString()) }));

        } else if ("filter".equals(type)) {

            query.addWhere(new EqualityClause(userIdFieldElement, QueryConstants.EQUAL, userId
                    .getGuid()));
            query.addWhere(new EqualityClause(typeFieldElement, QueryConstants.EQUAL, type));
            query.addWhere(new EqualityClause(folderPathElement, QueryConstants.LIKE, folderAppPath.getFolderPathString()
                    + "." + "%"));

        }

        // These seven columns, in this order, match the select list of getQueryforApptracker,
        // whose rows are read into the same result list.
        query.addSelect(idFieldElement);
        query.addSelect(nameFieldElement);
        query.addSelect(folderIdFieldElement);
        query.addSelect(folderTitleElement);
        query.addSelect(typeFieldElement);
        query.addSelect(userIdFieldElement);
        query.addSelect(userNameFieldElement);

        query.addOrderByColumn(folderIdFieldElement);
        /**
         * Show search before filter in the list
         */
        query.addOrderByColumn(typeFieldElement, 1);

        // Distinct keeps a saved search from appearing more than once if the joins yield its row
        // several times.
        query.setDistinct(true);

        // The check is tied to the project path element and the VIEW operation. getBaseQuery
        // declares RBACPermissionDeniedException for the case where access is denied.
        if (addPermissionCheck) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, baseFields, projectPathElement, projectPath,
                    operation);
        }
        return query;
    }

    /**
     * get the default behaviour of saved searches or filter defined for
     * Apptracker
     */
    public static Query getQueryforApptracker(UserKey userId, FolderPath folderPath,
                                              FolderPath folderAppPath, ProjectPath projectPath, String type,
                                              boolean showCurrentLevelOnly) {

        // condition for apptracker saved searches
        if (showCurrentLevelOnly
                && ("search".equals(type) || "public_search"
                .equals(type)) && !folderAppPath.equals(folderPath)) {
            // Null when only the current level is wanted for a search or public search and the
            // folder is not the application folder. In that case the base query's exact-path
            // clause already selects the rows. For a filter, or without current-level-only, the
            // application folder's own rows are still queried.
            return null;
        }

        Query query = new Query();
        SearchOrFilterFields savedSearchDBFields = new SearchOrFilterFields();
        // Uses plain FolderFields rather than fields from an operation, and adds no permission
        // check.
        FolderFields folderFields = new FolderFields();

        FieldElement folderPathElement = query.addMember(folderFields.path(), "pathString");
        FieldElement folderIdElement = query.addMember(folderFields.id(), "folder_id");
        FieldElement folderTitleElement = query.addMember(folderFields.title(),
                "folderTitle");
        FieldElement projectPathElement = query.addMember(folderFields.project().path(),
                "projectPathString");
        FieldElement isFolderDeletedElement = query.addMember(folderFields.deleted(),
                "deleted");
        FieldElement idFieldElement = query.addMember(savedSearchDBFields.id(), "id");
        FieldElement nameFieldElement = query.addMember(savedSearchDBFields.name(),
                "name");
        FieldElement folderIdFieldElement = query.addMember(savedSearchDBFields.folderId(),
                "folderId");
        FieldElement userIdFieldElement = query.addMember(savedSearchDBFields.userId().id(),
                "createdByUserId");
        FieldElement userNameFieldElement = query.addMember(savedSearchDBFields.userId()
                .username(), "createdByUsername");
        FieldElement typeFieldElement = query.addMember(savedSearchDBFields.type(),
                "type");

        query.addWhere(new EqualityClause(folderIdFieldElement, QueryConstants.EQUAL,
                folderIdElement));
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL,
                projectPath.getPathString()));
        query.addWhere(new EqualityClause(isFolderDeletedElement, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        // Exact match on the application folder path. This complements the base query's LIKE
        // "path.%", which only reaches folders below it.
        query.addWhere(new EqualityClause(folderPathElement, QueryConstants.EQUAL,
                folderAppPath.getFolderPathString()));

        // Public searches are not limited to a user. Searches and filters are limited to this user
        // and the given type. Any other type adds no type clause.
        if ("public_search".equals(type)) {
            query.addWhere(new EqualityClause(typeFieldElement, QueryConstants.EQUAL,
                    "public_search"));

        } else if ("search".equals(type)
                || "filter".equals(type)) {
            query.addWhere(new EqualityClause(userIdFieldElement, QueryConstants.EQUAL,
                    userId.getGuid()));
            query.addWhere(new EqualityClause(typeFieldElement, QueryConstants.EQUAL, type));
        }

        query.addSelect(idFieldElement);
        query.addSelect(nameFieldElement);
        query.addSelect(folderIdFieldElement);
        query.addSelect(folderTitleElement);
        query.addSelect(typeFieldElement);
        query.addSelect(userIdFieldElement);
        query.addSelect(userNameFieldElement);

        query.addOrderByColumn(folderIdFieldElement);
        /**
         * Show search before filter in the list
         */
        query.addOrderByColumn(typeFieldElement, 1);

        query.setDistinct(true);
        return query;
    }
}
