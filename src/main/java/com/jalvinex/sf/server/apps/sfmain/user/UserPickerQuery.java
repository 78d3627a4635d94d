/*
 * Builds the sorted list of users a user picker offers, choosing the source by the type of the
 * picker's scope path. With no scope it lists active users. A project scope either lists users
 * directly or runs a project search, and folder or item scopes with an operation go to the access
 * control service. A project search merges several generated queries (explicit project members,
 * group members, item creators and editors) through a QueryCombiner. Each path fetches rows 0 to
 * 200, and the entry method rejects anything longer than 200 before sorting by full name.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.search.OverlyVagueSearchQueryException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Executes a user picker search.
 */
public class UserPickerQuery {

    /**
     * Entry point: dispatches on the scope path (null, ProjectPath, FolderPath, otherwise item),
     * runs the chosen search over the fixed range 0 to 200, enforces the 200-user limit and sorts
     * the result. The filter may be null, meaning no search string was typed.
     */
    public static UserList executeUserPickerSearch(UserPickerFilter userPickerFilter, Filter filter)
        throws SearchQuerySyntaxException {
        UserList resultUserList;
        // A null scope means there is no project to resolve roles or membership against, so only
        // the global active-user list can be used.
        final Path scopePath = userPickerFilter.getPathScope();
        if (scopePath == null) {
            // Don't have the context - doesn't make sense to search on roles
            UserService userService = ServiceUtil.getUserService();
            // Returns the first page of active users; the scope members setting and the operation
            // scope are ignored on this path.
            resultUserList = userService.listActiveUsers(filter, 0, 200);
        } else if (scopePath instanceof ProjectPath) {
            String scopeProjectMembers = userPickerFilter.getScopeProjectMembers();
            // "all_users" always lists every user, but "project_search_all_users" does so only
            // when a filter is present. Without a search string it narrows to a project search, so
            // an empty query does not list the whole site.
            if ("all_users".equals(scopeProjectMembers) ||
                 ("project_search_all_users".equals(scopeProjectMembers) && filter != null) ) {
                //Scope is a project and All users.
                ConfigurationService configService = ServiceUtil.getConfigurationService();
                // In hosted mode a site-wide listing is not used; the search is limited to
                // projects the current user belongs to.
                boolean isHostedMode = configService.getConfiguration().getIsHostedMode();
                if(isHostedMode) {
                    // The scope setting is changed on a new UserPickerFilter built from the
                    // caller's, not on the caller's own object.
                    UserPickerFilter hostedUserPickerFilter = new UserPickerFilter(userPickerFilter);
                    // In hosted mode, search the members of the user's projects instead.
                    hostedUserPickerFilter.setScopeProjectMembers("members_project");
                    // With "members_project", executeProjectSearch collects the path of every
                    // project of the current user instead of the single scope project.
                    resultUserList = executeProjectSearch(filter, hostedUserPickerFilter,
                                                          0, 200);
                }
                else {
                    UserService userService = ServiceUtil.getUserService();
                    // Outside hosted mode every user whose status is not removed is eligible,
                    // regardless of project membership.
                    resultUserList = userService.listNonRemovedUsers(filter, 0,
                                                                     200);
                }
            }
            else if("project_search_all_users".equals(scopeProjectMembers) && filter == null) {
                // For an empty search string, a project search is done instead.
                resultUserList = executeProjectSearch(filter, userPickerFilter, 0, 200);
            }
            else {
                // Covers any other setting, such as "members_project" or "no_project", which
                // executeProjectSearch interprets.
                resultUserList = executeProjectSearch(filter, userPickerFilter, 0, 200);
            }
        } else if (scopePath instanceof FolderPath) {
            // A folder search needs an operation to check access against; without one, membership
            // and item-based results are the only meaningful answer.
            if (userPickerFilter.getOperationScope() == null) {
                // No operation scope - fall back to a project search
                resultUserList =
                    executeProjectSearch(filter, userPickerFilter, 0,
                                         200);
            } else {
                resultUserList =
                    executeFolderSearch(filter, userPickerFilter, 0,
                                        200);
            }
        } else {
            // Any scope that is not a project or folder path is treated as an item path;
            // executeItemSearch and executeProjectSearch both cast it to ItemPath.
            if (userPickerFilter.getOperationScope() == null) {
                // No operation scope - fall back to a project search
                resultUserList =
                        executeProjectSearch(filter, userPickerFilter, 0,
                                             200);
            } else {
                resultUserList =
                        executeItemSearch(filter, userPickerFilter, 0,
                                          200);
            }
        }

        // The private searches document endAt as inclusive, so the range 0 to 200 can yield 201
        // rows. Getting a 201st row is how an over-broad search is detected and reported instead
        // of being silently cut off.
        if (resultUserList.size() > 200) {
            throw new OverlyVagueSearchQueryException("userPicker too many users in the list");
        }

        // Results from the combined or service queries are re-sorted so the picker always shows
        // them by full name.
        Collections.sort(resultUserList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String fullname1 = ((UserRow) o1).getFullName();
                String fullname2 = ((UserRow) o2).getFullName();
                // Case is ignored, so "alice" sorts next to "Alice". Collections.sort is stable,
                // so users with equal names keep the order the query returned.
                return fullname1.compareToIgnoreCase(fullname2);
            }
        });
        return resultUserList;
    }

    /**
     * Executes a project search.
     *
     * @param filter         The filter to apply. It may be a <code>null</code> value.
     * @param userPickerFilter userPickerFilter
     * @param startWith      The start of the search range. It cannot be a negative value.
     * @param endAt          The end of the search range. It is inclusive.
     * @return The list of users retrieved - <code>UserRow</code> object.
     * @throws SearchQuerySyntaxException Thrown if the caused by the filter being invalid.
     */
    private static UserList executeProjectSearch(Filter filter, UserPickerFilter userPickerFilter,
                                                 int startWith, int endAt) throws SearchQuerySyntaxException {
        // Passed to the member query so the project table columns come from the same field set.
        ProjectFields projectFields = new ProjectFields();
        // Collects every sub-query built below; they run together in one execute call with a
        // single start and end range.
        QueryCombiner queryCombiner = new QueryCombiner();

        ProjectPath projectPath;
        Path scopePath = userPickerFilter.getPathScope();
        FolderPath contextPath = null;
        // Works out the project to search. contextPath is set only for a folder scope, so creator
        // and editor queries are limited to a folder subtree only in that case.
        if (scopePath instanceof ProjectPath) {
            projectPath = (ProjectPath) scopePath;
        } else if (scopePath instanceof FolderPath) {
            contextPath = (FolderPath) scopePath;
            projectPath = contextPath.getProjectPath();
        } else {
            // Item scopes contribute only their project; the item's folder is not used to narrow
            // the item queries.
            projectPath = ((ItemPath)scopePath).getProjectPath();
        }

        // May be null. When set, the member and group queries add role and operation conditions
        // and drop removed users.
        Operation operation = userPickerFilter.getOperationScope();

        String scopeProjectMembers = userPickerFilter.getScopeProjectMembers();
        String[] projectPathStrings = null;
        // "members_project" widens the search from the scope project to every project the
        // logged-in user belongs to.
        if (scopeProjectMembers.equals("members_project")) {
            CoreService coreService = ServiceUtil.getCoreService();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            ProjectList projectList;
            try {
                // The current user's own name is looked up here, so this path depends on an
                // authenticated request.
                projectList = coreService.getProjectsForUser(authService.getCurrentUserData().getUsername());
            } catch (InvalidUsernameException e) {
                // The checked exception is wrapped in the unchecked system exception, since the
                // current user's name is expected to be valid.
                throw new SfSystemException(e);
            }
            // The array is sized from the list and filled in iteration order; for example, three
            // projects give three path strings at indexes 0 to 2.
            projectPathStrings = new String[projectList.size()];
            int i = 0;
            for (Iterator iterator =  projectList.iterator(); iterator.hasNext();) {
                ProjectRow projectRow = (ProjectRow) iterator.next();
                projectPathStrings[i++] = projectRow.getProjectPathString();
            }
        }
        else if(projectPath != null) {
            // Otherwise only the scope project's path is searched.
            projectPathStrings = new String[]{projectPath.getPathString()};
        }

        // With no project paths, for example a hosted user who belongs to no project, no query
        // runs and an empty list is returned.
        if (projectPathStrings != null && projectPathStrings.length > 0) {
            // Fetch all the users which have been added explictly as project members
            if(!scopeProjectMembers.equals("no_project")) {
                Query projectMembersQuery = getUsersQueryForMembers(projectFields, operation,
                    projectPathStrings, filter);
                queryCombiner.addQuery(projectMembersQuery);
            }

            // Users who reach a project only through a group are added only for these two scope
            // settings.
            if (scopeProjectMembers.equals("project_search_all_users") ||
                scopeProjectMembers.equals("members_project")) {
                    Query query = getGroupMemberQuery(operation, projectPathStrings);
                    // The group query does not apply the filter itself, so it is attached here;
                    // the member query applies it internally.
                    query.addFilter(filter);
                    queryCombiner.addQuery(query);
            }

            // Item-derived users are checked for removed status under the same condition the
            // member and group queries use: an operation scope is present.
            boolean excludeRemovedUser = userPickerFilter.getOperationScope() != null;
            if (userPickerFilter.isItemCreators()) {
                // Fetch the users who created items under the context path
                Query query = generateItemUsersQuery(false, projectPathStrings,
                                                     contextPath, excludeRemovedUser);
                query.addFilter(filter);
                queryCombiner.addQuery(query);
            }

            if (userPickerFilter.isItemEditors()) {
                // Fetch the users who have modified items under the context path
                Query query = generateItemUsersQuery(true, projectPathStrings,
                                                     contextPath, excludeRemovedUser);
                query.addFilter(filter);
                queryCombiner.addQuery(query);
            }

            // Runs all collected queries against the requested range and fills a new UserList.
            return (UserList) queryCombiner.execute(new UserList(), startWith, endAt);
        } else {
            return new UserList();
        }
    }

    /**
     * Generate a query for the project members
     * @param projectFields projectFields
     * @param operation operation
     * @param projectPathStrings paths to which it needs to search
     * @return Query for finding project members
     */
    private static Query getUsersQueryForMembers(ProjectFields projectFields,
        Operation operation, String[] projectPathStrings, Filter filter) throws SearchQuerySyntaxException {
        // Starts from the user columns of the project membership's member and joins the project
        // table on project id, so each row pairs a member with a project path.
        ProjectMembershipFields pmFields = new ProjectMembershipFields();
        Query query = UserList.getBaseQuery(pmFields.member());
        // Distinct is needed because one user can match several rows, for example membership in
        // two listed projects or several matching role operations.
        query.setDistinct(true);
        FieldElement projectId = query.addMember(projectFields.id(), "project_id");
        FieldElement pmProjectId = query.addMember(pmFields.project().id(), "pm_project_id");
        query.addWhere(new JoinClause(projectId, pmProjectId));

        // The membership member's deleted flag is tested below, so deleted memberships never
        // produce a user.
        FieldElement userDeletedEl = query.addMember(pmFields.member().deleted(), "user_deleted");
        FieldElement userProjectPathEl = query.addMember(projectFields.path(), "user_project_path");
        FieldElement usernameEl = query.getFieldElement("username");
        // With an operation, a row qualifies only if a role in the same project grants an
        // operation with the same category, name and object type. In addition, either the role's
        // user id equals the member's id or the member is a superuser.
        if (operation != null) {
            RoleUserFields roleUserFields = new RoleUserFields();
            FieldElement roleProjectPathEl = query.addMember(roleUserFields.project().path(), "role_project_path");
            FieldElement superUserEl = query.getFieldElement("isSuperUser");
            FieldElement operationCatEl = query.addMember(
                roleUserFields.role().roleOperations().operationCategory(), "operation_category");
            FieldElement operationNameEl = query.addMember(
                roleUserFields.role().roleOperations().operationName(), "operation_name");
            FieldElement objectTypeEl = query.addMember(
                roleUserFields.role().roleOperations().objectTypeId(), "object_type_id");
            // Resource name and value are selected as columns only; no condition is placed on
            // them.
            query.addMember(
                roleUserFields.role().roleOperations().resourceName(), "resource_name");
            query.addMember(
                roleUserFields.role().roleOperations().resourceValue(), "resource_value");
            FieldElement userIdEl = query.getFieldElement("id");
            FieldElement roleUserIdEl = query.addMember(roleUserFields.user().id(), "roleUser");
            FieldElement userStatusEl = query.getFieldElement("status");
            // Removed users are excluded only on this operation path; without an operation the
            // status is not checked here.
            query.addWhere(new EqualityClause(userStatusEl, QueryConstants.NOT_EQUAL, UserStatus.REMOVED.toString()));
            query.addWhere(new EqualityClause(userProjectPathEl, QueryConstants.EQUAL,  roleProjectPathEl));
            query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL , operation.getCategoryName()));
            query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL , operation.getName()));
            query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL,
                                              operation.getObjectType().getTypeString()));
            WhereElement roleUserClause = new EqualityClause(roleUserIdEl, QueryConstants.EQUAL,  userIdEl);
            WhereElement superClause = new EqualityClause(superUserEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE);
            query.addWhere(new OrCombiner(new WhereElement[]{roleUserClause, superClause}));
        }
        // The IN list is the caller's array, which executeProjectSearch only passes when it has at
        // least one element.
        query.addWhere(new InClause(userProjectPathEl, projectPathStrings));
        query.addWhere(new EqualityClause(userDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Built-in accounts are never offered in the picker.
        query.addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL, "nobody"));
        query.addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL, "guest"));
        query.addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL, "system"));
        query.addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL, "scmviewer"));
        query.addFilter(filter);
        // Ordered by full name, then username, so users with the same full name come out in a
        // fixed order.
        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(usernameEl);
        return query;
    }

    /**
     * Execute a folder search
     *
     * @param filter         The filter to apply. It may be a <code>null</code> value.
     * @param userPickerFilter userPickerSearchValues
     * @param startWith      The start of the search range. It cannot be a negative value.
     * @param endAt          The end of the search range. It is inclusive.
     * @return The list of users retrieved - <code>UserRow</code> object.
     * @throws SearchQuerySyntaxException Thrown if the filter is invalid.
     */
    private static UserList executeFolderSearch(Filter filter, UserPickerFilter userPickerFilter,
                                                int startWith, int endAt)
        throws SearchQuerySyntaxException {
        // Handles folder scopes that have an operation: lists users holding that operation on the
        // folder, with the method depending on the scope members setting.
        UserList returnUserList;
        // Repeats the caller's check so this method can be called on its own without an operation.
        if (userPickerFilter.getOperationScope() == null) {
            returnUserList = executeProjectSearch(filter, userPickerFilter, startWith, endAt);
            return returnUserList;
        }

        // Creator and editor lookups are not combined with an operation-based folder search;
        // asking for them fails.
        if (userPickerFilter.isItemEditors() || userPickerFilter.isItemCreators()) {
            throw new SfSystemException("operation not supported");
        }

        // From here on the filter always carries a username-not-equal condition for "scmviewer",
        // even if the caller passed null.
        filter = excludeScmuser(filter);
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        CoreService coreService = ServiceUtil.getCoreService();
        Path scopePath = userPickerFilter.getPathScope();
        FolderPath contextPath = (FolderPath) scopePath;
        FolderKey folderId = coreService.getFolderKey(contextPath);
        ProjectKey projectId = coreService.getProjectKey(contextPath.getProjectPath());
        Operation operation = userPickerFilter.getOperationScope();

        // Both settings use listUsersWithAccess. "all_project_users" passes flag 1 and requests
        // fresh access data, while "all_users" takes its flag from getAllUserAccess and accepts
        // existing data.
        if ("all_project_users".equals(userPickerFilter.getScopeProjectMembers()) ||
            "all_users".equals(userPickerFilter.getScopeProjectMembers())) {
            try {
                boolean freshAccessData = false;
                int superUserFlag;
                if ("all_project_users".equals(userPickerFilter.getScopeProjectMembers())) {
                    superUserFlag = 1;
                    freshAccessData = true;
                } else {
                    superUserFlag = getAllUserAccess();
                }
                returnUserList =
                    accessService.listUsersWithAccess(projectId, folderId, contextPath,
                                                      operation, superUserFlag,
                                                      filter, freshAccessData, startWith, endAt);
            } catch (NoSuchObjectException e) {
                // A missing project, folder or operation target is treated as a system failure,
                // not an empty result.
                throw new SfSystemException(e);
            }
        } else if ("permission_from_role_project".equals(userPickerFilter.getScopeProjectMembers())) {
            try {
                returnUserList =
                    accessService.listUsersWithGeneralPermissionNoDefaultAccess(operation,
                                                                                contextPath,
                                                                                filter, false,
                                                                                true, startWith, endAt);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        } else {
            // Any other setting falls through to a membership-based project search, but only under
            // the restrictions checked below.
            FolderDO folderData;
            try {
                folderData = coreService.getFolderData(coreService.getFolderKey(contextPath));
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            // Operations on the folder's own or contained type, and wildcard searches, are not supported here
            if ((folderData.getContainedType().equals(operation.getObjectType()) ||
                 folderData.getType().equals(operation.getObjectType())) ||
                userPickerFilter.getWildCard() != null) {
                throw new SfSystemException("not supported");
            }

            // The project search receives the filter that already excludes "scmviewer".
            returnUserList = executeProjectSearch(filter, userPickerFilter, startWith, endAt);
            return returnUserList;
        }
        return returnUserList;
    }

    /**
     * Execute a search on the item
     *
     * @param filter         The filter to apply. It may be a <code>null</code> value.
     * @param userPickerFilter userPickerSearchValues
     * @param startWith      The start of the search range. It cannot be a negative value.
     * @param endAt          The end of the search range. It is inclusive.
     * @return The list of users retrieved - <code>UserRow</code> object.
     * @throws SearchQuerySyntaxException Thrown if the caused by the filter being invalid.
     */
    private static UserList executeItemSearch(Filter filter, UserPickerFilter userPickerFilter,
                                              int startWith, int endAt)
        throws SearchQuerySyntaxException {
        // Same fallback as the folder search: without an operation only membership and item-based
        // users can be listed.
        if (userPickerFilter.getOperationScope() == null) {
            return executeProjectSearch(filter, userPickerFilter, startWith, endAt);
        }

        // As in the folder search, the filter gains the "scmviewer" exclusion before any service
        // call.
        filter = excludeScmuser(filter);
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        CoreService coreService = ServiceUtil.getCoreService();
        Path scopePath = userPickerFilter.getPathScope();
        ItemPath itemPath = (ItemPath) scopePath;
        ItemKey itemId = coreService.getItemKey(itemPath);
        Operation operation = userPickerFilter.getOperationScope();
        // The item and its project must both resolve; the access service is given the item's
        // folder path as the context.
        ProjectKey projectId = coreService.getProjectKey(itemPath.getProjectPath());

        // "all_users" is the only supported setting for item scopes; every other value fails with
        // a system exception.
        if ("all_users".equals(userPickerFilter.getScopeProjectMembers())) {
            try {
                // Same flag as the folder search's "all_users" case: 2 in hosted mode, 1
                // otherwise. Existing access data is accepted (false).
                int superUserFlag = getAllUserAccess();
                UserList returnUserList =
                    accessService.listUsersWithAccess(projectId, itemId, itemPath.getFolderPath(),
                                                      operation, superUserFlag,
                                                      filter, false, startWith, endAt);
                // The list is sorted by full name, ignoring case; executeUserPickerSearch sorts it
                // again after checking the size.
                Collections.sort(returnUserList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        String fullname1 = ((UserRow) o1).getFullName();
                        String fullname2 = ((UserRow) o2).getFullName();
                        return fullname1.compareToIgnoreCase(fullname2);
                    }
                });
                return returnUserList;
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        } else {
            throw new SfSystemException("User picker type not supported");
        }
    }


    /**
     * Supplies the superUserFlag passed to listUsersWithAccess for "all_users" searches: 2 when
     * the configuration reports hosted mode, 1 otherwise.
     */
    private static int getAllUserAccess() {
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        int access;
        if(configService.getConfiguration().getIsHostedMode()) {
            access = 2;
        }
        else {
            access = 1;
        }
        return access;
    }

    /**
     * Generate the query for getting the list of users who have created or last modified the items
     * under the supplied list of projectpathstrings. Could optionally receive a folder path.
     * @return Query for finding item creators or editors
     */
    private static Query generateItemUsersQuery(boolean isLastModifiedBy, String[] projectPathStrings,
                                                FolderPath contextPath, boolean excludeRemovedUser) {
        // Builds the base user columns either from the item's last-modified-by user or from its
        // creator, so one method serves both the editor and the creator searches.
        ItemFields itemFields = new ItemFields();
        UserFields baseFields;
        if (isLastModifiedBy) {
            baseFields = itemFields.lastModifiedBy();
        } else {
            baseFields = itemFields.createdBy();
        }
        Query query = UserList.getBaseQuery(baseFields);
        // Distinct collapses a user who created or edited many items into one row.
        query.setDistinct(true);
        FieldElement projectPathField = query.addMember(itemFields.folder().project().path(), "projectPath");
        FieldElement folderPathField = query.addMember(itemFields.folder().path(), "folderPath");
        FieldElement isDeletedField = query.addMember(itemFields.deleted(), "itemDeleted");

        // With a null or empty path array no project condition is added, which would match items
        // in any project; executeProjectSearch never passes an empty array.
        if (projectPathStrings != null && projectPathStrings.length > 0) {
            query.addWhere(new InClause(projectPathField, projectPathStrings));
        }

        // Narrows to the folder and everything below it. For folder path "a.b", it matches "a.b"
        // exactly and "a.b.c" through the "a.b." prefix, but not "a.bc", because the dot is part
        // of the pattern.
        if(contextPath != null) {
            // Also filter by path
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.LIKE,
                contextPath.getFolderPathString() + "." + "%"));
            // Item included in current folder
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.EQUAL,
                contextPath.getFolderPathString()));
            query.addWhere(orCombiner);
        }

        //Check on the item deleted or not
        query.addWhere(new EqualityClause(isDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // This "deleted" field is the user's own flag from the base query, separate from the
        // item's flag above.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
            QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        FieldElement usernameField = query.getFieldElement("username");
        query.addWhere(new EqualityClause(usernameField,
            QueryConstants.NOT_EQUAL, "system"));
        query.addWhere(new EqualityClause(usernameField,
            QueryConstants.NOT_EQUAL, "scmviewer"));
        query.addWhere(new EqualityClause(usernameField,
            QueryConstants.NOT_EQUAL, "nobody"));
        query.addWhere(new EqualityClause(usernameField,
            QueryConstants.NOT_EQUAL, "guest"));
        // Removed users are filtered here only when the caller asked, mirroring the
        // operation-scope rule of the member and group queries.
        if(excludeRemovedUser) {
            query.addWhere(new EqualityClause(query.getFieldElement("status"),
                                          QueryConstants.NOT_EQUAL, UserStatus.REMOVED.toString()));


        }
        return query;
    }

    /**
     * Get the list of users who are group members in the supplied projects.
     * @param operation Operation trying to check against users. If set, removed users are excluded.
     * @param projectPathStrings Paths to which it needs to search
     * @return Query for finding group members
     */
    private static Query getGroupMemberQuery(Operation operation, String[] projectPathStrings) {
        // Starts from the user table and joins project, role_group and group membership so each
        // row links a user, through a group with a role in a project, to that project's path.
        Query query = UserList.getBaseQuery(new UserFields());
        // Distinct is needed because a user can be in several groups or projects that each match.
        query.setDistinct(true);
        ProjectFields projectFields = new ProjectFields();
        FieldElement username = query.getFieldElement("username");
        FieldElement projectId = query.addMember(projectFields.id(), "project_id");
        FieldElement groupProjectPath = query.addMember(projectFields.path(), "project_path");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgProjectId = query.addMember(roleGroup.project().id(), "role_group.project_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        GroupMembershipFields groupMember = new GroupMembershipFields();
        FieldElement gmMemberDeleted = query.addMember(groupMember.member().deleted(), "groupmembership.member_deleted");
        FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");

        query.addWhere(new JoinClause(projectId, rgProjectId));
        query.addWhere(new JoinClause(rgGroupId, gmGroupId));
        query.addWhere(new JoinClause(gmMemberId, query.getFieldElement("id")));
        // With an operation, the group's role must grant an operation with the same category, name
        // and object type in the same project, and removed users are dropped.
        if (operation != null) {
            FieldElement roleProjectPathEl = query.addMember(roleGroup.project().path(), "role_project_path");
            FieldElement superUserEl = query.getFieldElement("isSuperUser");
            FieldElement operationCatEl = query.addMember(
                roleGroup.role().roleOperations().operationCategory(), "operation_category");
            FieldElement operationNameEl = query.addMember(
                roleGroup.role().roleOperations().operationName(), "operation_name");
            FieldElement objectTypeEl = query.addMember(
                roleGroup.role().roleOperations().objectTypeId(), "object_type_id");
            FieldElement userIdEl = query.getFieldElement("id");
            FieldElement userStatusEl = query.getFieldElement("status");
            query.addWhere(new EqualityClause(userStatusEl, QueryConstants.NOT_EQUAL, UserStatus.REMOVED.toString()));
            query.addWhere(new EqualityClause(groupProjectPath, QueryConstants.EQUAL ,  roleProjectPathEl));
            query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
            query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
            query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL,
                                              operation.getObjectType().getTypeString()));
            WhereElement roleUserClause = new EqualityClause(gmMemberId, QueryConstants.EQUAL,  userIdEl);
            WhereElement superClause = new EqualityClause(superUserEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE);
            query.addWhere(new OrCombiner(new WhereElement[]{roleUserClause, superClause}));
        }

        // Deleted group memberships never qualify, with or without an operation.
        query.addWhere(new EqualityClause(gmMemberDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(username, QueryConstants.NOT_EQUAL, "nobody"));
        query.addWhere(new EqualityClause(username, QueryConstants.NOT_EQUAL, "guest"));
        query.addWhere(new EqualityClause(username, QueryConstants.NOT_EQUAL, "system"));
        query.addWhere(new EqualityClause(username, QueryConstants.NOT_EQUAL, "scmviewer"));
        // Limits results to the requested projects; the filter is not applied here, so callers
        // must add it.
        query.addWhere(new InClause(groupProjectPath, projectPathStrings));
        // Ordered by full name, then username, as in the member query.
        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(username);
        return query;
    }

    /**
     * Exclude SCM user from search
     *
     * @param filter available filters
     * @return implementation of <code>Filter</code> interface
     */
    private static Filter excludeScmuser(Filter filter) {
        // With no filter, the "scmviewer" exclusion becomes the whole filter.
        if (filter == null) {
            return StringFilter.newNotEqualsFilter(UserListFilter.USERNAME, "scmviewer");
        }

        // Otherwise the caller's filter and the exclusion are joined with AND, so both must hold
        // and the caller's filter is not changed.
        FilterAndCombiner filterCombiner = new FilterAndCombiner();
        filterCombiner.add(filter);
        filterCombiner.add(StringFilter.newNotEqualsFilter(UserListFilter.USERNAME, "scmviewer"));
        return filterCombiner;
    }
}
