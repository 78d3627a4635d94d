package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipRequestFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestDO;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectMembershipRequestKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean behind ProjectMembershipRequestHelperLocal. Each request is stored as a
 * ProjectMembershipRequest entity. Its type is "add" or "remove". Its status starts as "pending"
 * and is later set to "approved" or "denied". Every lookup here matches only pending requests, so
 * once a request is decided, none of these methods find it again.
 */
public abstract class ProjectMembershipRequestHelperBean implements SessionBean {

    /**
     * These three names are bind-variable keys. getPendingProjectMembershipRequestsQuery declares
     * them and listPendingProjectMembershipRequests fills a map under the same keys, so renaming
     * only one side leaves a variable unbound. PROJECT_PATH is also the member alias of the
     * project path column, and the count query passes it to addProjectOrSubprojectCondition.
     */
    private static final String PROJECT_PATH = "projectPath";
    private static final String PROJECT_PATH_WILDCARD_PATTERN = "pathPattern";
    private static final String REQUEST_TYPE = "requestType";
    
    /** SourceForge Main logger */
    private static final Logger smLogger = Logger.getLogger(ProjectMembershipRequestHelperBean.class);

    public ProjectMembershipRequestHelperBean() {
    }

    /**
     * Places a new request for a user to be added to a project.
     *
     * @param projectId id of the project a user is being requested to be added to.
     * @param username username of the user being requested to be added.
     * @param comment a message that the requester may pass along to the admins that will process the request.
     */
    public void requestProjectMembershipAdd(ProjectKey projectId, String username, String comment) throws InvalidUsernameException {
        // Stores a pending "add" request, then mails the project admins. If the project has no
        // admins, the site-wide admins are mailed instead.
        CoreService coreService = ServiceUtil.getCoreService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        
        // Get user data
        UserDO user = userService.getUserData(username);
        
        List adminList;
        try {
            // The request is stored before any admin lookup or mail, so it stays pending even when
            // no mail goes out. The project handle must be a ProjectLocal for the cast. Checked
            // failures are wrapped in SfSystemException because the method declares only
            // InvalidUsernameException.
            ProjectMembershipRequestLocal request = 
                ProjectMembershipRequestUtil.localHome().create(
                        (ProjectLocal)coreService.getProjectHandle(projectId),
                        user,
                        comment,
                        null,
                        "add", "pending"
                );
            
            // Get the list of project admins
            adminList = 
                accessControlService.listUsersWithPermissionOnObject(
                        projectId,
                        ProjectType.CATEGORY_ADMIN.ADMIN, 
                        true, false, false,
                        false, true, false
                );            
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        

        Map context = new HashMap();
        
        // If this project has no admins, then get the site administrator
        if ((adminList == null) || adminList.isEmpty()) {
            adminList = accessControlService.listUsersWithPermissionInSiteWideRole(
                    ProjectType.CATEGORY_ADMIN.ADMIN
            );
            context.put("noOneHasResponsibilityForProject", Boolean.TRUE);
        }
        
        // Each admin row is turned back into full user data by username, one lookup per admin.
        UserDO[] adminData = new UserDO[adminList.size()];
        int i = 0;
        for (Iterator iterator = adminList.iterator(); iterator.hasNext();) {
            String adminUsername = ((UserRow)iterator.next()).getUsername();
            adminData[i++] = userService.getUserData(adminUsername);
        }
        
        ProjectDO projectDO = null;
        try {
            projectDO = coreService.getProjectData(projectId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        
        context.put("project", projectDO);
        context.put("user", user);
        // The path string is passed alongside the whole project object so the template can use it
        // directly.
        context.put("projectPath", projectDO.getPath().getPathString());
        context.put("requestComment", comment);
        
        // A disabled template silently skips the mail, and the request still stands as pending.
        try {
            messagingService.sendTemplatedSystemEmail(
                adminData, "project_member_add_request", context
            );
        } catch (TemplateDisabledException e) {
            // Template is disabled, so no mail is sent
        }        
    }

    /**
     * Places a new request for a user to be removed from a project.
     *
     * @param projectId id of the project a user is being requested to be removed from.
     * @param username username of the user being requested to be removed.
     * @param comment a message that the requester may pass along to the admins that will process the request.
     */
    public void requestProjectMembershipRemove(ProjectKey projectId, String username, String comment) throws InvalidUsernameException {
        // Same steps as requestProjectMembershipAdd, but the stored type is "remove" and the mail
        // uses the remove template.
        CoreService coreService = ServiceUtil.getCoreService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        
        // Get user data
        UserDO user = userService.getUserData(username);
        
        List adminList;
        try {
            ProjectMembershipRequestLocal request = 
                ProjectMembershipRequestUtil.localHome().create(
                        (ProjectLocal)coreService.getProjectHandle(projectId),
                        user,
                        comment,
                        null,
                        "remove", "pending"
                );
            
            // Get the list of project admins
            adminList = 
                accessControlService.listUsersWithPermissionOnObject(
                        projectId,
                        ProjectType.CATEGORY_ADMIN.ADMIN, 
                        true, false, false,
                        false, true, false
                );            
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        

        Map context = new HashMap();
        
        // If this project has no admins, then get the site administrator
        if ((adminList == null) || adminList.isEmpty()) {
            adminList = accessControlService.listUsersWithPermissionInSiteWideRole(
                    ProjectType.CATEGORY_ADMIN.ADMIN
            );
            context.put("noOneHasResponsibilityForProject", Boolean.TRUE);
        }
        
        UserDO[] adminData = new UserDO[adminList.size()];
        int i = 0;
        for (Iterator iterator = adminList.iterator(); iterator.hasNext();) {
            String adminUsername = ((UserRow)iterator.next()).getUsername();
            adminData[i++] = userService.getUserData(adminUsername);
        }
        
        ProjectDO projectDO = null;
        try {
            projectDO = coreService.getProjectData(projectId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        
        context.put("project", projectDO);
        context.put("user", user);
        context.put("projectPath", projectDO.getPath().getPathString());
        context.put("requestComment", comment);
        
        try {
            messagingService.sendTemplatedSystemEmail(
                adminData, "project_member_remove_request", context
            );
        } catch (TemplateDisabledException e) {
            // Template is disabled, so no mail is sent
        }       
    }

    /**
     * Builds a query to get the pending project membership requests
     *
     * @param filters the filters
     * @param projectPath project path of the project for retrieving pending project membership requests
     *
     * @return a <code>Query</code> value
     *
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception RBACPermissionDeniedException if the current user does not have the required permission.
     */
    private Query getPendingProjectMembershipRequestsQuery(Filter filters, ProjectPath projectPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Builds the select used by listPendingProjectMembershipRequests. Three bind variables are
        // left open (PROJECT_PATH, PROJECT_PATH_WILDCARD_PATTERN, REQUEST_TYPE), so the query must
        // be run with a map that holds all three.
        Query query = new Query();
        ProjectMembershipRequestFields fields = new ProjectMembershipRequestFields();

        // What fields do we want to get?
        FieldElement id = query.addMember(fields.id(), "id");
        FieldElement createdBy = query.addMember(fields.createdBy().username(), "createdBy");
        FieldElement createdByFullName = query.addMember(fields.createdBy().fullName(), "createdByFullName");
        FieldElement dateCreated = query.addMember(fields.dateCreated(), "dateCreated");        
        FieldElement lastModifiedBy = query.addMember(fields.lastModifiedBy().username(), "lastModifiedBy");
        FieldElement lastModifiedByFullName = query.addMember(fields.lastModifiedBy().fullName(), "lastModifiedByFullName");
        FieldElement dateLastModified = query.addMember(fields.dateLastModified(), "dateLastModified");        
        FieldElement projectPathField = query.addMember(fields.project().path(), PROJECT_PATH);
        FieldElement projectTitleField = query.addMember(fields.project().title(), "projectTitle");
        FieldElement typeField = query.addMember(fields.type(), "type");
        FieldElement statusField = query.addMember(fields.status(), "status");
        FieldElement requestCommentField = query.addMember(fields.requestComment(), "requestComment");
        FieldElement responseCommentField = query.addMember(fields.responseComment(), "responseComment");
        query.addSelect(id);
        query.addSelect(projectPathField);
        query.addSelect(projectTitleField);
        query.addSelect(createdBy);
        query.addSelect(createdByFullName);
        query.addSelect(dateCreated);
        query.addSelect(lastModifiedBy);
        query.addSelect(lastModifiedByFullName);
        query.addSelect(dateLastModified);
        query.addSelect(typeField);
        query.addSelect(statusField);
        query.addSelect(requestCommentField);
        query.addSelect(responseCommentField);
        
        // Match the project itself or any of its subprojects
        OrCombiner orCombiner = new OrCombiner();
        orCombiner.add(new EqualityClause(projectPathField, QueryConstants.EQUAL, new BindVariable(PROJECT_PATH)));
        // The pattern comes from the caller. For a path "a.b" it is "a.b.%", while the equality
        // clause above covers "a.b" itself.
        orCombiner.add(new EqualityClause(projectPathField, QueryConstants.LIKE, new BindVariable(PROJECT_PATH_WILDCARD_PATTERN)));
        query.addWhere(orCombiner);

        // The status is a fixed literal, while the type is bound so one query serves both add and
        // remove.
        query.addWhere(new EqualityClause(statusField, QueryConstants.EQUAL, "pending"));
        query.addWhere(new EqualityClause(typeField, QueryConstants.EQUAL, new BindVariable(REQUEST_TYPE)));
        query.addFilter(filters);
        AccessControlService access = ServiceUtil.getAccessControlService();
        
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCurrentUserData();
        
        boolean hasSiteWideDeletePerm = false; 
        
        try {
            
            // Paths under the project-groups branch are judged by the project-group delete
            // permission and all other paths by the project delete permission. Both are checked at
            // the root path, which makes them site wide.
            if(projectPath.getPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getPathString())) {
                
                hasSiteWideDeletePerm = access.hasGeneralPermission(
                        user.getUsername(),
                        ProjectPath.ROOT_PROJECT_PATH,
                        ProjectGroupType.CATEGORY_DELETE.DELETE
                );
            }
            else{
                
                hasSiteWideDeletePerm = access.hasGeneralPermission(
                        user.getUsername(), 
                        ProjectPath.ROOT_PROJECT_PATH, 
                        ProjectType.CATEGORY_DELETE.DELETE_PROJECT
                );
            }

        } catch (InvalidUsernameException e) {
            // An unknown current user is only logged. The flag stays false, so the per-project
            // admin check below applies.
            smLogger.error(e.getMessage(), e);
        }
        
        // Holders of the site-wide delete permission see every matching request, because no
        // permission clause is added. Everyone else sees only rows for projects where they hold
        // admin.
        if(hasSiteWideDeletePerm) {
            
            final boolean tableLock = query.getTableLock();
            query.setTableLock(true);
            query.setTableLock(tableLock);
        }
        else{
            
            access.addPermissionCheckToQuery(
                    query, 
                    ProjectType.getType().getFields(), 
                    projectPathField, 
                    projectPath,
                    ProjectType.CATEGORY_ADMIN.ADMIN
            );
        }

        return query;
    }

    /**
     * get the count of pending project membership <code>add</code> requests that is visible to the current user
     *
     * @param projectId id of the project
     * @param filters filters to filter project membership requests
     * @param returnZeroIfNoPermissions boolean, <code>true</code> if the method should return
     * zero instead of throwing an <code>RBACPermissionDeniedException</code> exception when
     * the user does not have the necessary permissions.
     *
     * @return number of total visible pending project membership <code>add</code> requests
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public int getProjectMembershipAddRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        return getPendingProjectMembershipRequestsCount(projectId, "add", filters, returnZeroIfNoPermissions);
    }

    /**
     * get the count of pending project membership <code>remove</code> requests that is visible to the current user
     *
     * @param projectId id of the project
     * @param filters filters to filter project membership requests
     * @param returnZeroIfNoPermissions boolean, <code>true</code> if the method should return
     * zero instead of throwing an <code>RBACPermissionDeniedException</code> exception when
     * the user does not have the necessary permissions.
     *
     * @return number of total visible pending project membership <code>remove</code> requests
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public int getProjectMembershipRemoveRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        return getPendingProjectMembershipRequestsCount(projectId, "remove", filters, returnZeroIfNoPermissions);
    }

    /**
     * get the count of pending project membership requests that is visible to the current user
     *
     * @param projectId id of the project
     * @param requestType <code>add</code> or <code>remove</code> type requests
     * @param filters filters to filter project membership requests
     * @param returnZeroIfNoPermissions boolean, <code>true</code> if the method should return
     * zero instead of throwing an <code>RBACPermissionDeniedException</code> exception when
     * the user does not have the necessary permissions.
     *
     * @return number of total visible pending project membership <code>requestType</code> requests
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    private int getPendingProjectMembershipRequestsCount(ProjectKey projectId, String requestType, Filter filters, boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        // Get the project path of the specified project
        CoreService coreService = ServiceUtil.getCoreService();
        // This lookup is outside the try below, so a missing project raises NoSuchObjectException
        // even when returnZeroIfNoPermissions is true.
        ProjectPath projectPath = coreService.getProjectPath(projectId);

        Query query = new Query();
        ProjectMembershipRequestFields fields = new ProjectMembershipRequestFields();

        // What fields do we want to get?
        FieldElement id = query.addMember(fields.id(), "id");
        FieldElement projectPathField = query.addMember(fields.project().path(), PROJECT_PATH);
        FieldElement typeField = query.addMember(fields.type(), "type");
        FieldElement statusField = query.addMember(fields.status(), "status");
        // COUNT over the request id; this is the only selected column.
        FieldElement requestCount = query.addOperator(Aggregators.COUNT, id, "requestCount");

        // The subtree condition is added with the literal path, so the query has no bind variables
        // and selectSingle is given null.
        query.addProjectOrSubprojectCondition(PROJECT_PATH, projectPath.getProjectPathString(), true, true);

        query.addWhere(new EqualityClause(statusField, QueryConstants.EQUAL, "pending"));
        query.addWhere(new EqualityClause(typeField, QueryConstants.EQUAL, requestType));

        query.addFilter(filters);

        try {
            AccessControlService access = ServiceUtil.getAccessControlService();
            // Here the admin permission check is always added; the site-wide delete bypass of the
            // list query does not apply to counts.
            access.addPermissionCheckToQuery(
                    query,
                    ProjectType.getType().getFields(),
                    projectPathField,
                    projectPath,
                    ProjectType.CATEGORY_ADMIN.ADMIN
            );
            query.addSelect(requestCount);
            List countList = query.selectSingle(null);

            // More than one row is treated as a system error and no row as zero. A single row must
            // hold an Integer for the cast.
            if (countList.size() > 1) {
                throw new SfSystemException();
            } else if (countList.size() == 0) {
                return 0;
            } else {
                Integer count = (Integer)countList.get(0);
                return count.intValue();
            }
        } catch (RBACPermissionDeniedException e) {
            // A permission denial from the check or the select becomes 0 only when the caller
            // asked for that; otherwise it propagates.
            if (!returnZeroIfNoPermissions) {
                throw e;
            } else {
                return 0;
            }
        }
    }

    /**
     * Gets the list of all of the requests to add users to a particular project.  Note that the
     * rights of the current user are used to filter the list.
     *
     * @param projectId id of the project.
     * @param filters filters to filter pending requests
     * @param numRows number of rows in the resultant list of pending project membership <code>add</code> requests
     *
     * @return a <code>ProjectMembershipRequestList</code>.
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(ProjectKey projectId, Filter filters, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        return listPendingProjectMembershipRequests(
                projectId, "add", filters, numRows
        );
    }

    /**
     * Gets the list of all of the requests to remove users from a particular project.  Note that the
     * rights of the current user are used to filter the list.
     *
     * @param projectId id of the project.
     * @param filters filters to filter pending requests
     * @param numRows number of rows in the resultant list of pending project membership <code>remove</code> requests
     *
     * @return a <code>ProjectMembershipRequestList</code>.
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(ProjectKey projectId, Filter filters, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        return listPendingProjectMembershipRequests(
                projectId, "remove", filters, numRows
        );
    }

    /**
     * Determines if the given user has a pending request to be added to the given project.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return <code>true</code> if the user's pending request is an add request.
     */
    public boolean isUserPendingProjectAddRequest(ProjectKey projectId, String username) throws InvalidUsernameException {
        // If there is no pending request for this user and project, the finder throws and the
        // method returns false. A null user passes a null id to the finder.
        try {
            // Look up the user id
            UserService userService = ServiceUtil.getUserService();

            UserDO user = userService.getUserData(username);
            String userId = user == null ? null : user.getId().getGuid();

            ProjectMembershipRequestLocal projectMembership =
                ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(
                    projectId.getGuid(), userId
                );
            String requestType = projectMembership.getType();
            // The finder yields a single pending request, so a pending "remove" request makes this
            // false.
            return requestType.equals("add");
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Determines if the given user has a pending request to be removed from the given project.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return <code>true</code> if the user's pending request is a remove request.
     */
    public boolean isUserPendingProjectRemoveRequest(ProjectKey projectId, String username) throws InvalidUsernameException {
        // Mirror of isUserPendingProjectAddRequest; returns true only for a pending "remove"
        // request.
        try {
            // Look up the user id
            UserService userService = ServiceUtil.getUserService();

            UserDO user = userService.getUserData(username);
            String userId = user == null ? null : user.getId().getGuid();

            ProjectMembershipRequestLocal projectMembership =
                ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(
                    projectId.getGuid(), userId
                );
            String requestType = projectMembership.getType();
            return requestType.equals("remove");
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * list pending project membership <code>add</code> or <code>remove</code> requests according to the request type
     *
     * @param projectId id of the project
     * @param requestType <code>add</code> or <code>remove</code> type of requests
     * @param filters filters to filter pending requests
     * @param numRows number of rows in the resultant list of pending project membership requests
     *
     * @return list of pending project membership <code>requestType</code> requests
     *
     * @exception RBACPermissionDeniedException if current user does not have administer permission on the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    private ProjectMembershipRequestList listPendingProjectMembershipRequests(ProjectKey projectId, String requestType, Filter filters, int numRows) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        // Get the project path of the specified project
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectId);
        
        Query query = getPendingProjectMembershipRequestsQuery(filters, projectPath);
        
        Map paramMap = new HashMap();
        paramMap.put(PROJECT_PATH, projectPath.getProjectPathString());
        // For a project path "a.b" the pattern becomes "a.b.%", which matches the subprojects of
        // "a.b".
        paramMap.put(PROJECT_PATH_WILDCARD_PATTERN,
                new StringBuilder().append(projectPath.getProjectPathString()).append(".")
                .append("%").toString()
        );
        paramMap.put(REQUEST_TYPE, requestType);
        
        // Rows are requested from 0 to numRows - 1; for example, numRows 25 passes 0 and 24.
        ProjectMembershipRequestList list = (ProjectMembershipRequestList)query.execute(
                new ProjectMembershipRequestList(), paramMap, 0, numRows -1
        );
        
        return list;
    }

    /**
     * Returns the pending project membership request for the given project and user
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return the project membership request
     * @throws NoSuchObjectException if no pending request is found
     */
    public ProjectMembershipRequestDO getProjectMembershipRequestData(ProjectKey projectId, String username) throws InvalidUsernameException, NoSuchObjectException {
        // Unlike approve and reject, this method keeps the FinderException as the cause of the
        // NoSuchObjectException it throws.
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            UserService userService = ServiceUtil.getUserService();
            
            // Perform lookups for the project and the user
            ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);
            UserDO user = userService.getUserData(username);
            
            String userId = user == null ? null : user.getId().getGuid();
            ProjectMembershipRequestLocal request =
                    ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(
                            projectId.getGuid(), userId
            );
            
            ProjectMembershipRequestDO data = new ProjectMembershipRequestDO();
            data.setId(new ProjectMembershipRequestKey(request.getId()));
            data.setProjectPath(coreService.getProjectPath(project));
            // createdBy is taken from the username argument, not read from the stored request.
            data.setCreatedBy(username);
            data.setType(request.getType());
            data.setStatus(request.getStatus());
            data.setRequestComment(request.getRequestComment());
            data.setResponseComment(request.getResponseComment());
            return data;
        } catch (FinderException e) {
            throw new NoSuchObjectException(
                    projectId.getGuid() + "/" + username, e
            );
        }
    }

    /**
     * Approves a user's pending project membership request by marking it as approved.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @param comment the review comment for approving the request.
     */
    public void approveProjectMembershipRequest(ProjectKey projectId, String username, String comment) throws InvalidUsernameException, NoSuchObjectException {
        // Only the stored comment and status change here. No mail is sent, and project membership
        // itself is not touched in this method.
        try {
            UserService userService = ServiceUtil.getUserService();
            UserDO user = userService.getUserData(username);              
            String userId = user == null ? null : user.getId().getGuid();
            ProjectMembershipRequestLocal request =
                ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(
                    projectId.getGuid(), userId
                );
            request.setResponseComment(comment);
            request.setStatus("approved");
        } catch (FinderException e) {
            throw new NoSuchObjectException(
                    projectId.getGuid() + "/" + username
            );
        }
    }

    /**
     * Rejects a user's pending project membership request by marking it as denied,
     * and notifies the user by mail.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @param comment the review comment for rejecting the request.
     */
    public void rejectProjectMembershipRequest(ProjectKey projectId, String username, String comment) throws InvalidUsernameException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        UserService userService = ServiceUtil.getUserService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        
        String requestType = null;
        
        // Look up the user
        UserDO user = userService.getUserData(username);
        
        try {
            // The request type is read inside the try because the mail context below needs it
            // after the entity lookup.
            String userId = user == null ? null : user.getId().getGuid();
            ProjectMembershipRequestLocal request =
                ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(
                    projectId.getGuid(), userId
                );
            request.setResponseComment(comment);
            request.setStatus("denied");
            requestType = request.getType();
        } catch (FinderException e) {
            throw new NoSuchObjectException(
                    projectId.getGuid() + "/" + username
            );
        } 
        
        // The project is looked up after the status is already set to denied in this call, so a
        // NoSuchObjectException here leaves the method after that change.
        ProjectDO projectDO = coreService.getProjectData(projectId);
        
        Map context = new HashMap();
        context.put("project", projectDO);
        context.put("user", user);
        context.put(REQUEST_TYPE, requestType);
        context.put("requestComment", comment);
        
        try {
            // The rejection mail goes to the requesting user, not to the admins. A disabled
            // template skips the mail.
            messagingService.sendTemplatedSystemEmail(
                user, "project_member_reject_request", context
            );
        } catch (TemplateDisabledException e) {
            // Template is disabled, so no mail is sent
        }
    }

    /**
     * Marks all pending project membership add and remove requests for a given user as denied.
     *
     * @param username the username of the user.
     */
    public void removeProjectMembershipRequestsForUser(String username) throws InvalidUsernameException {
        // Every pending request of the user, both add and remove, is set to "denied" with no
        // comment and no mail. If the user has no pending requests, the collection is empty and
        // nothing changes. A FinderException is reported as InvalidUsernameException.
        UserService userService = ServiceUtil.getUserService();
        
        // Look up the user
        UserDO user = userService.getUserData(username);

        try {
            String userId = user == null ? null : user.getId().getGuid();
            Collection requests =
                ProjectMembershipRequestUtil.localHome().findPendingByUser(userId);
            for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
                ProjectMembershipRequestLocal requestLocal =
                    (ProjectMembershipRequestLocal) iterator.next();
                requestLocal.setStatus("denied");
            }
        } catch (FinderException e) {
            throw new InvalidUsernameException(username, e);
        }
    }

}
