package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RequestFields;
import com.jalvinex.sf.server.fields.sfmain.RequestNamedValueFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.core.RoleRequestDO;
import com.jalvinex.sf.server.services.core.RoleRequestList;
import com.jalvinex.sf.server.services.core.RoleRequestRow;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.RoleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

public abstract class RoleRequestHelperBean
        extends SfSessionBean {
    /**
     * These names are the keys under which the role and project GUIDs are stored in each request's
     * named values. Conversion, listing, deletion and the COUNT query all read them, so renaming
     * one hides existing requests.
     */
    private static final String REQUEST_ROLE_ID = "roleId";
    private static final String REQUEST_PROJECT_ID = "projectId";
    /**
     * Every request this bean creates, lists or counts is filtered on this type string. Approve
     * and reject refuse requests of any other type.
     */
    private static final String ROLE_REQUEST_TYPE = RoleType.getType().getTypeString();
    private static final Logger smLogger = Logger.getLogger(RoleRequestHelperBean.class);

    // =========================================================================
    // EJB Lifecycle
    // =========================================================================

    public void ejbCreate() throws CreateException {
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    /**
     * This method creates a role request and notifies the project administrators.
     * <p/>
     * @param roleKey the roleId
     * @param projectKey the projectId
     * @return The created role request
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */
    public RoleRequestDO createRoleRequest(RoleKey roleKey, ProjectKey projectKey)
            throws RoleNotFoundException, RoleNotRequestableException, NoSuchObjectException {
        NamedValues requestData = new NamedValues();
        requestData.put(REQUEST_ROLE_ID, roleKey.getGuid());
        requestData.put(REQUEST_PROJECT_ID, projectKey.getGuid());

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        RequestDO requestDO = requestService.createRequest(ROLE_REQUEST_TYPE, requestData);
        RoleRequestDO result = null;

        try {
            // Conversion and notification run only after createRequest has stored the request. An
            // unknown role or project, or an unresolvable creator, surfaces here.
            result = convertRequestToRoleRequest(requestDO);

            // Send a message to the project administrators
            sendPendingRoleMessage(roleKey, projectKey,result.getCreatedByUsername());

            return result;
        }
        catch (InvalidUsernameException e) {
            // InvalidUsernameException is not declared by this method, so it is rethrown
            // unchecked.
            throw new SfSystemException(e);
        }
    }

    /**
     * Approves the role request, adds the requesting user to the role and notifies the user.
     *
     * @param roleRequestKey The request Key to be approved.
     */
    public void approveRoleRequest(RequestKey roleRequestKey) throws NoSuchObjectException,
                InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException,
                RoleNotFoundException, RoleNotRequestableException {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        RequestDO request = requestService.getRequestData(roleRequestKey);

        // if the request is not a role request it should throw an exception.
        if (!request.getRequestType().equals(ROLE_REQUEST_TYPE)) {
            throw new SfSystemException("The request is not a role request, hence cannot approve...!!!");
        }

        RBACService rbac = ServiceUtil.getRBACService();
        RoleRequestDO roleRequest = convertRequestToRoleRequest(request);
        String userName = roleRequest.getCreatedByUsername();
        String roleIdStr = roleRequest.getRoleId();
        RoleKey roleId = new RoleKey(roleIdStr);
        RoleDO roleDO = rbac.getRole(roleId);


        // Requestability is checked again at approval time, since the role may have changed after
        // the request was made. The throw comes before approveRequest, so a refused approval
        // leaves the request's state untouched.
        if( ! roleDO.getRequestable() )
        {
            throw new RoleNotRequestableException();
        }

        // The request is marked approved before the user is added to the role. If addUser then
        // throws, for example ObjectAlreadyExistsException, the approval call has already been
        // made.
        requestService.approveRequest(roleRequestKey,null);
        String projectPath = roleRequest.getProjectPathString();
        // The scope is the project path read during conversion, so the user is added at the
        // project's current path.
        ProjectPath scopeProject = new ProjectPath( projectPath );

        rbac.addUser(userName, roleId, scopeProject);

        UserService userService = ServiceUtil.getUserService();
        UserDO userDO = userService.getUserData(userName);

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectDO projectDO = coreService.getProjectData(new ProjectKey(roleRequest.getProjectId()));

        // These keys are the names the role_request_approval template reads.
        Map context = new HashMap();
        context.put("roleTitle", roleRequest.getRoleTitle());
        context.put("projectTitle", roleRequest.getProjectTitle());
        context.put("userFullName", userDO.getFullName());
        context.put("project", projectDO);

        MessagingService messagingService = ServiceUtil.getMessagingService();

        try {
            // A disabled template means no mail. The approval and the role membership still stand.
            messagingService.sendTemplatedSystemEmail(userDO, "role_request_approval", context);
        } catch (TemplateDisabledException e) {
            // Eat exception
        }
    }

    /**
     * Rejects the role request and notifies the requesting user.
     *
     * @param roleRequestKey The request Key to be rejected.
     */
    public void rejectRoleRequest(RequestKey roleRequestKey) throws NoSuchObjectException,
            InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        RequestDO request = requestService.getRequestData(roleRequestKey);

        // if the request is not a role request it should throw an exception.
        if (!request.getRequestType().equals(ROLE_REQUEST_TYPE)) {
            throw new SfSystemException("The request is not a role request, hence cannot approve...!!!");
        }

        RoleRequestDO roleRequest = convertRequestToRoleRequest(request);
        // Conversion runs before rejectRequest. An unresolvable user, role or project therefore
        // aborts before the request's state changes.
        requestService.rejectRequest(roleRequestKey, null);
        String userName = roleRequest.getCreatedByUsername();
        UserService userService = ServiceUtil.getUserService();
        UserDO userDO = userService.getUserData(userName);

        // These keys are the names the role_request_rejection template reads.
        Map context = new HashMap();
        context.put("roleTitle", roleRequest.getRoleTitle());
        context.put("projectTitle", roleRequest.getProjectTitle());
        context.put("userFullName", userDO.getFullName());

        MessagingService messagingService = ServiceUtil.getMessagingService();

        try {
            // A disabled template means no mail. The rejection still stands.
            messagingService.sendTemplatedSystemEmail(userDO, "role_request_rejection", context);
        } catch (TemplateDisabledException e) {
            // Eat exception
        }
    }

    /**
     * Delete the role requests made by a particular user
     *
     * @param userId
     */
    public void deleteRequestedRolesByUser(String userId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            // Only pending requests are deleted. Approved and rejected requests are kept.
            List requestIdsList = requestService.listRequestIdsWithName(
                    RoleType.getType().getTypeString(),
                    "Pending",
                    userId,
                    null);
            for (Iterator iterator = requestIdsList.iterator(); iterator.hasNext();) {
                RequestKey requestId = (RequestKey) iterator.next();
                requestService.deleteRequest(requestId);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete the role requests for a particular project
     *
     * @param projectId ID of the project
     */
    public void deleteRequestedRolesByProject(String projectId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            Map requestIdsList = requestService.listRequestsByUserWithNameValue(
                    RoleType.getType().getTypeString(),
                    "Pending",
                    null,
                    REQUEST_PROJECT_ID,
                    projectId);
            // Keys of the returned map are RequestKeys. The values are the requests' NamedValues,
            // as read in listRequestedRolesByUserAndProject.
            for (Iterator iterator = requestIdsList.keySet().iterator(); iterator.hasNext();) {
                RequestKey requestId = (RequestKey) iterator.next();
                requestService.deleteRequest(requestId);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete the role requests made by a particular user for a particular project
     *
     * @param userId     ID of the user
     * @param projectId  ID of the project
     */
    public void deleteRequestedRolesByUserAndProject(String userId, String projectId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            Map requestIdsList = requestService.listRequestsByUserWithNameValue(
                    RoleType.getType().getTypeString(),
                    "Pending",
                    userId,
                    REQUEST_PROJECT_ID,
                    projectId);
            for (Iterator iterator = requestIdsList.keySet().iterator(); iterator.hasNext();) {
                RequestKey requestId = (RequestKey) iterator.next();
                requestService.deleteRequest(requestId);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete the role requests for a particular role
     */
    public void deleteRequestsByRole(String roleId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            Map requestIdsList = requestService.listRequestsWithNameValue(
                    RoleType.getType().getTypeString(),
                    "Pending",
                    REQUEST_ROLE_ID,
                    roleId);
            for (Iterator iterator = requestIdsList.keySet().iterator(); iterator.hasNext();) {
                RequestKey requestId = (RequestKey) iterator.next();
                requestService.deleteRequest(requestId);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete the role requests for a particular user, role and project
     */
    public void deleteRequestsByUserAndRole(String username, String roleId, String projectId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            UserService userService = ServiceUtil.getUserService();
            UserDO userData = userService.getUserData(username);
            // The request service is queried by user GUID, so the username is resolved first. An
            // unknown username becomes an SfSystemException.
            String userId = userData.getId().getGuid();
            // The role id and project id are both passed as name/value filters for the user's
            // pending requests.
            Map<String,String> roleProjectDetails = new HashMap<String,String>();
            roleProjectDetails.put(REQUEST_ROLE_ID, roleId);
            roleProjectDetails.put(REQUEST_PROJECT_ID, projectId);
            Map requestIdsList = requestService.listRequestsByUserWithNameValue(
                    RoleType.getType().getTypeString(),
                    "Pending",
                    userId,
                    roleProjectDetails);
            for (Iterator iterator = requestIdsList.keySet().iterator(); iterator.hasNext();) {
                RequestKey requestId = (RequestKey) iterator.next();
                requestService.deleteRequest(requestId);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Return the role ids of the pending role requests made by a particular user
     * for a particular project
     *
     * @param userId
     * @param projectId
     */
    public List listRequestedRolesByUserAndProject(String userId, String projectId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        Map pendingRequests = requestService.listRequestsByUserWithNameValue(
                ROLE_REQUEST_TYPE,
                "Pending",
                userId,
                REQUEST_PROJECT_ID,
                projectId);
        ArrayList result = new ArrayList();

        for (Iterator iterator = pendingRequests.values().iterator(); iterator.hasNext();) {
            NamedValues requestData = (NamedValues) iterator.next();
            // The result holds role GUID strings. doesRoleRequestExists matches them with String
            // equality, so callers must pass the role id in the same GUID form.
            String roleId = requestData.get(REQUEST_ROLE_ID);
            result.add(roleId);
        }
        return result;
    }


    /**
     * Get a requests list:given a userId return all the pending role requests.
     *
     * @param userId
     */
    public List listRequestedRolesByUser(String userId) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        List pendingRequests = requestService.listRequestIdsWithName(
                RoleType.getType().getTypeString(),
                "Pending",
                userId,
                null);
        // Unlike listRequestedRolesByUserAndProject, this returns RequestKeys, not role ids.
        return pendingRequests;
    }


    /**
     * Does a role add request exist for a user in the project.
     *
     * @param roleId
     * @param userId
     * @param projectId
     */
    public boolean doesRoleRequestExists(String roleId, String userId, String projectId) {
        List requestedRoles = listRequestedRolesByUserAndProject(userId, projectId);

        return requestedRoles.contains(roleId);
    }

    /**
     * This method converts a request to RoleRequestData. It gets the title's
     * of the role request as well as the projectPath's and the user details.
     *
     * @param requestData
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     */
    private RoleRequestDO convertRequestToRoleRequest(RequestDO requestData)
            throws InvalidUsernameException, RoleNotFoundException, NoSuchObjectException {
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        RBACService rbacService = ServiceUtil.getRBACService();
        // Both the creator and the last modifier must resolve to users, or
        // InvalidUsernameException is thrown.
        UserDO createdByUserData = userService.getUserData(requestData.getCreatedBy());
        UserDO lastModifiedByUserData = userService.getUserData(requestData.getLastModifiedBy());
        RoleRequestDO roleRequestData = new RoleRequestDO();
        roleRequestData.setId(requestData.key());
        roleRequestData.setCreatedByUsername(createdByUserData.getUsername());
        roleRequestData.setCreatedByFullName(createdByUserData.getFullName());
        roleRequestData.setDateCreated(requestData.getCreatedDate());
        roleRequestData.setLastModifiedByUsername(lastModifiedByUserData.getUsername());
        roleRequestData.setLastModifiedByFullName(lastModifiedByUserData.getFullName());
        roleRequestData.setDateLastModified(requestData.getLastModifiedDate());
        roleRequestData.setStatus(requestData.getRequestStatus());

        NamedValues resultData = requestData.getRequestData();
        String projectId = resultData.get(REQUEST_PROJECT_ID);
        String roleId = resultData.get(REQUEST_ROLE_ID);

        // The role is looked up by its stored GUID. RoleNotFoundException is thrown if that role
        // no longer exists.
        RoleDO roleData = rbacService.getRole(new RoleKey(roleId));

        roleRequestData.setRoleTitle(roleData.getTitle());
        roleRequestData.setRoleType(roleData.getRoleType());

        roleRequestData.setRoleId(roleId);
        roleRequestData.setProjectId(projectId);

        // NoSuchObjectException is thrown if the project no longer exists.
        ProjectDO projectData = coreService.getProjectData(new ProjectKey(projectId));

        roleRequestData.setProjectTitle(projectData.getTitle());
        // The path is read at conversion time. approveRoleRequest uses it as the scope of the new
        // role membership.
        roleRequestData.setProjectPathString(projectData.getPath().getPathString());

        return roleRequestData;
    }

    /**
     * Converts request to role request without user and project data.
     * @param requestData
     */

    private RoleRequestDO convertRequestToRoleRequestWithoutUserProjectData(RequestDO requestData){
        // Builds the DO from the request alone, with no service lookups. Titles, full names and
        // the project path are left for the caller to fill in.
        RoleRequestDO roleRequestData = new RoleRequestDO();
        roleRequestData.setId(requestData.key());
        roleRequestData.setCreatedByUsername(requestData.getCreatedBy());
        roleRequestData.setDateCreated(requestData.getCreatedDate());
        roleRequestData.setLastModifiedByUsername(requestData.getLastModifiedBy());
        roleRequestData.setDateLastModified(requestData.getLastModifiedDate());
        roleRequestData.setStatus(requestData.getRequestStatus());
        NamedValues resultData = requestData.getRequestData();
        roleRequestData.setRoleId(resultData.get(REQUEST_ROLE_ID));
        roleRequestData.setProjectId(resultData.get(REQUEST_PROJECT_ID));
        return roleRequestData;
    }


    /**
     * Send notices by email to the following :
     * <ul>
     * <li>the administrators of the project</li>
     * <li>if no one has the admin permission on the project, the site administrators</li>
     * </ul>
     *
     * @param roleKey
     * @param projectKey
     * @param username the requesting user
     */
    private void sendPendingRoleMessage(RoleKey roleKey, ProjectKey projectKey,String username)
            throws InvalidUsernameException, RoleNotFoundException {
        // Find people to notify
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        RBACService rbacService = ServiceUtil.getRBACService();

        // get the users who have the admin permission on the project.
        List adminList = null;
        try {
            adminList = accessControlService.listUsersWithPermissionOnObject(
                    projectKey,
                    ProjectType.CATEGORY_ADMIN.ADMIN,
                    true,
                    false,
                    false,
                    false,
                    true,
                    false);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        Map context = new HashMap();

        // Site-wide admins are used only when the project has no admins. The
        // noOneHasResponsibilityForProject key is set only in this case and is absent from the
        // context otherwise.
        if (adminList == null || adminList.isEmpty()) {
            // No project admins, notify the site-wide admins.
            adminList = accessControlService.listUsersWithPermissionInSiteWideRole(ProjectType.CATEGORY_ADMIN.ADMIN);

            // Set a variable in the template context to specify that no one has responsibility for the project
            context.put("noOneHasResponsibilityForProject", Boolean.TRUE);
        }

        // Each listed admin is resolved to a full UserDO. A username that no longer resolves
        // throws InvalidUsernameException, and no mail is sent.
        UserDO[] adminData = new UserDO[adminList.size()];
        int i = 0;

        for (Iterator iterator = adminList.iterator(); iterator.hasNext();) {
            String adminUsername = ((UserRow) iterator.next()).getUsername();
            adminData[i++] = userService.getUserData(adminUsername);
        }

        ProjectDO projectDO = null;
        try {
            projectDO = coreService.getProjectData(projectKey);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        UserDO userDO = userService.getUserData(username);
        RoleDO roleDO = rbacService.getRole(roleKey);

        context.put("project", projectDO);
        context.put("projectPath", projectDO.getPath().getPathString());
        context.put("user", userDO);
        context.put("role", roleDO);

        MessagingService messagingService = ServiceUtil.getMessagingService();
        try {
            // All recipients go into one templated send. A disabled template is only logged and
            // does not undo the request already created.
            messagingService.sendTemplatedSystemEmail(adminData, "project_role_add_request", context);
        }
        catch (TemplateDisabledException e) {
            // if the template is disabled, we don't send the mail.
            smLogger.error(e.getMessage(), e);
        }
    }


    /**
     * This method converts and returns a requestObject to RoleRequestDO
     *
     * @param requestId
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     */
    public RoleRequestDO getRoleRequestData(RequestKey requestId) throws NoSuchObjectException,
            InvalidUsernameException, RoleNotFoundException {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        RequestDO request = requestService.getRequestData(requestId);
        RoleRequestDO roleRequest = convertRequestToRoleRequest(request);

        return roleRequest;
    }

    /**
     * Counts the pending project role requests the user may approve
     *
     * @param username    The user's username
     * @param projectPath An scoped path to restrict the listing
     * @return The number of pending role requests
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *          If the user does not have permission
     */
    public int countRoleRequestsAwaitingApprovalByUser(String username,
            ProjectPath projectPath)
            throws RBACPermissionDeniedException {

        Query query = new Query();

        // add all the tables to the query.
        RequestNamedValueFields requestNamedValueFields = new RequestNamedValueFields();
        RequestFields requestFields = new RequestFields();

        // add the different tables to the query
        FieldElement requestId = query.addMember(requestFields.id(), "rf_request_id");
        FieldElement requestStatus = query.addMember(requestFields.requestStatus(), "rf_status");
        FieldElement requestType = query.addMember(requestFields.requestType(), "rf_type");

        FieldElement nvRequestId = query.addMember(requestNamedValueFields.request().id(), "request_id");
        FieldElement nvName = query.addMember(requestNamedValueFields.name(), "name");
        FieldElement nvValue = query.addMember(requestNamedValueFields.value(), "value");
        FieldElement isDeleted = query.addMember(requestNamedValueFields.request().deleted(), "isDeleted");

        //where
        query.addWhere(new EqualityClause(nvName, QueryConstants.EQUAL, REQUEST_PROJECT_ID));
        // This join pairs each request with its own named-value rows. Together with the name
        // filter, exactly one named-value row per request survives, so COUNT counts requests and
        // not values. For example, a request holding roleId and projectId contributes only its
        // projectId row and is counted once.
        query.addWhere(new EqualityClause(nvRequestId, QueryConstants.EQUAL, requestId));
        query.addWhere(new EqualityClause(requestType, QueryConstants.EQUAL, ROLE_REQUEST_TYPE));
        query.addWhere(new EqualityClause(requestStatus, QueryConstants.EQUAL, "Pending"));
        query.addWhere(new EqualityClause(nvName, QueryConstants.EQUAL, REQUEST_PROJECT_ID));
        // Requests flagged as deleted are not counted.
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        FieldElement requestCount = query.addOperator(Aggregators.COUNT, requestId, "count");
        query.addSelect(requestCount);

        // Permissions Check
        UserService userService = ServiceUtil.getUserService();
        try {
            UserDO user = userService.getUserData(username);

            // a super user counting over all projects needs no further check
            if (!(user.getIsSuperUser() && projectPath.equals(ProjectPath.PROJECTS_BRANCH))) {

                // to check the access to the project
                ProjectFields projectFields = new ProjectFields();

                // add the projectFields to the query
                FieldElement projectPathField = query.addMember(projectFields.path(), "project_path");
                FieldElement projectId = query.addMember(projectFields.id(), "project_id");

                String dbType = DataSource.getDatabaseType();

                // The stored named value is joined to the project id. On Oracle the value is first
                // passed through TO_CHAR so that two character values are compared. Other
                // databases compare the columns directly.
                if ("Oracle".equals(dbType)) {
                    // Oracle: compare the project id with the named value converted by TO_CHAR
                    FieldElement nvValue2 = query.addOperator("TO_CHAR", nvValue, "tochar");
                    query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, nvValue2));
                } else {
                    query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, nvValue));
                }
                // For any path other than the projects branch, the project path must equal the
                // given path string.
                if (!projectPath.equals(ProjectPath.PROJECTS_BRANCH)) {

                    // restrict the query to the given project path
                    query.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, projectPath.getProjectPathString()));
                }

                // A super user asking about a narrower path still gets the project join and path
                // filter, but skips the admin permission check.
                if (!user.getIsSuperUser()) {
                    AccessControlService access = ServiceUtil.getAccessControlService();
                    access.addPermissionCheckToQuery(query, projectFields, projectPathField,
                            ProjectType.CATEGORY_ADMIN.ADMIN);
                }
            }

        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }

        // Select the requests that match the query and return the count
        List resultList = query.selectSingle(null);

        // The COUNT query must return exactly one row. An empty or multi-row result becomes an
        // SfSystemException with no message.
        if (resultList.size() > 0 && resultList.size() <= 1) {
            return ((Integer) resultList.get(0)).intValue();
        } else {
            throw new SfSystemException();
        }
    }

    /**
     * Return a Hashtable of role requests that the user has permission to approve or reject
     *
     * @return  A Hashtable of projectId and corresponding list of RoleRequestDO objects
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *          if the user does not have the project admin permission
     */
    public Hashtable<String,List<RoleRequestDO>> listRoleRequestsAwaitingApprovalByUser()
            throws RBACPermissionDeniedException {
        // Get the set of requests of type Role Requests with pending state.
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        // Every pending role request in the site is loaded and then filtered in memory. The cost
        // grows with the total number of pending requests, not with the caller's projects.
        Collection pendingRequests = requestService.listRequests(ROLE_REQUEST_TYPE, "Pending");
        // Map of projectId and request(s) to be later inspected for User/Admin Permission.
        Hashtable<String,List<RequestDO>> requestProjectMap = new Hashtable<String,List<RequestDO>>();
        ArrayList result = new ArrayList();

        for(Object obj : pendingRequests){
            RequestDO requestDO = (RequestDO)obj;
            NamedValues   namedValues    = requestDO.getRequestData();
            String projectId   = namedValues.get(REQUEST_PROJECT_ID);
            result.add(projectId);
            // Pending requests are grouped by the projectId they carry. Hashtable rejects null
            // keys, so every pending role request must hold a projectId value or this lookup
            // throws.
            if(requestProjectMap.containsKey(projectId)){
               List<RequestDO> requestsList = requestProjectMap.get(projectId);
               requestsList.add(requestDO);
            }else{
                List<RequestDO> requestsList = new ArrayList<RequestDO>();
                requestsList.add(requestDO);
                requestProjectMap.put(projectId,requestsList);
            }
        }

        // Keep only the requests of the projects on which the user has the admin permission.
        Hashtable<String, List<RoleRequestDO>> returnProjectMap = new Hashtable<String, List<RoleRequestDO>>();
        Query projectsListQuery = null;
        ProjectFields projectFields = new ProjectFields();

        projectsListQuery = ProjectList.getBaseQuery(projectFields);
        FieldElement projectPathField = projectsListQuery.getFieldElement("projectPathString");

        // restrict the projects to those the user has the admin permission on
        AccessControlService access = ServiceUtil.getAccessControlService();

        // Only projects that pass the ADMIN permission check remain in the listing. That check
        // decides which projects' requests are returned.
        access.addPermissionCheckToQuery(projectsListQuery, projectFields, projectPathField,
                ProjectType.CATEGORY_ADMIN.ADMIN);

        ProjectList projects = (ProjectList) projectsListQuery.execute(new ProjectList());

        for (Iterator iterator = projects.iterator(); iterator.hasNext();) {
            ProjectRow row = (ProjectRow) iterator.next();
            String projId = row.getId().getGuid();
            List<RequestDO> requestDOs = requestProjectMap.get(projId);
            // projects without pending requests are skipped
            if(requestDOs != null){
                List<RoleRequestDO> roleRequestDOs = new ArrayList<RoleRequestDO>();
                for (RequestDO req: requestDOs)
                {
                    // This path makes no user, role or project lookups. Only the project path and
                    // title are filled in, from the project row. Role title, role type and full
                    // names stay unset.
                    RoleRequestDO roleRequestDO = convertRequestToRoleRequestWithoutUserProjectData(req);
                    roleRequestDO.setProjectPathString(row.getProjectPathString());
                    roleRequestDO.setProjectTitle(row.getTitle());
                    roleRequestDOs.add(roleRequestDO);
                }
                returnProjectMap.put(projId, roleRequestDOs);
            }
        }
        return returnProjectMap;
    }

    /**
     * Return a List of all the pending role requests for the given project
     * @param projectId     ID of the project
     * @return              A RoleRequestList of the pending role requests
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(String projectId)
             throws RBACPermissionDeniedException ,InvalidUsernameException, NoSuchObjectException, RoleNotFoundException{
        // get the set of requests of type Role Requests with pending state.
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        Map roleRequestMap = requestService.listRequestsWithNameValue(ROLE_REQUEST_TYPE, "Pending", REQUEST_PROJECT_ID,projectId);
        List<RoleRequestDO> roleRequests = new ArrayList<RoleRequestDO>();

        for (Object requestKeyObj : roleRequestMap.keySet()) {
            RequestKey key = (RequestKey) requestKeyObj;
            // Each request is fetched again by key and fully converted, so the number of user,
            // role and project lookups grows with the number of pending requests.
            RoleRequestDO roleRequest = convertRequestToRoleRequest(requestService.getRequestData(key));
            loadRoleDetails(roleRequest);
            roleRequests.add(roleRequest);
        }
        return convertRoleRequestDOToRoleRequestList(roleRequests);
    }

    /**
     * This method converts and returns a list of role requests objects
     * @param addRoleRequest
     */
    private RoleRequestList convertRoleRequestDOToRoleRequestList(List<RoleRequestDO> addRoleRequest){
          RoleRequestList list = new RoleRequestList();
          // A null or empty input yields an empty RoleRequestList, never null.
          if(addRoleRequest!=null&&addRoleRequest.size()>0){
              //we have some requests
              for (Iterator iterator = addRoleRequest.iterator(); iterator.hasNext();) {
                  RoleRequestDO roleRequestDO = (RoleRequestDO) iterator.next();
                  RoleRequestRow row = new RoleRequestRow();
                  row.setId(roleRequestDO.getId());
                  row.setRoleId(roleRequestDO.getRoleId());
                  row.setProjectId(roleRequestDO.getProjectId());
                  row.setCreatedDate(roleRequestDO.getDateCreated());
                  row.setCreatedByFullName(roleRequestDO.getCreatedByFullName());
                  row.setCreatedByUsername(roleRequestDO.getCreatedByUsername());
                  row.setLastModifiedDate(roleRequestDO.getDateLastModified());
                  row.setLastModifiedUsername(roleRequestDO.getLastModifiedByUsername());
                  row.setLastModifiedUserFullName(roleRequestDO.getLastModifiedByFullName());
                  row.setProjetPath(roleRequestDO.getProjectPathString());
                  row.setProjetTitle(roleRequestDO.getProjectTitle());
                  row.setRoleTitle(roleRequestDO.getRoleTitle());
                  row.setRoleType(roleRequestDO.getRoleType());
                  row.setStatus(roleRequestDO.getStatus());
                  list.add(row);
              }
          }
         return list;
    }

    /**
     * for a given project Id returns the pending project role request count.
     */
    public int getPendingRoleRequestCount(String projectId)
    {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        // Only requests in the Pending state whose projectId value matches are counted.
        return requestService.getRequestsCountWithNameValue(ROLE_REQUEST_TYPE, "Pending", REQUEST_PROJECT_ID,projectId);
    }

    /**
     * Reloads the role's title and type from RBAC by the stored role id. Throws
     * RoleNotFoundException if the role is gone.
     */
    private void loadRoleDetails(RoleRequestDO roleRequestDO) throws RoleNotFoundException {
        RBACService rbacService = ServiceUtil.getRBACService();
        RoleDO role = rbacService.getRole(new RoleKey(roleRequestDO.getRoleId()));
        roleRequestDO.setRoleTitle(role.getTitle());
        roleRequestDO.setRoleType(role.getRoleType());
    }
}
