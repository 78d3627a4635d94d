package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.sfmain.template.TemplateHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.template.TemplateHelperUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.core.ProjectRequestRow;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.SfProjectNameHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * This is a helper bean to manage requested projects. It provides support for creating, approving, rejecting and
 * listing requests.
 */
public abstract class ProjectRequestHelperBean extends SfSessionBean {

    /**
     * These keys name the request fields inside the generic request data.
     * extractProjectRequestFromRequest reads them back under the same names, so renaming a key
     * hides the value from requests that are already stored.
     */
    private static final String REQUEST_PARENT_PATH = "parentPath";

    private static final String REQUEST_PROJECT_NAME = "projectName";

    private static final String REQUEST_DESCRIPTION = "description";

    private static final String REQUEST_TITLE = "title";

    private static final String REQUEST_TEMPLATE_ID = "templateId";

    private static final Logger smLogger = Logger.getLogger(ProjectRequestHelperBean.class);

    public void ejbCreate() throws CreateException {
    }

    /**
     * Same as the six-argument form, but with no integrated application parameters.
     */
    public ProjectRequestDO createProjectRequest(ProjectLocal parentProject, String projectName, String title,
            String description, ProjectKey templateKey)
            throws ObjectAlreadyExistsException, InvalidNameException {

		return createProjectRequest(parentProject, projectName, title, description, templateKey, null);
	}

    /**
     * Validates the name, checks that the title and path are unique, stores the request and then
     * notifies site-wide project admins. An empty or null projectName skips the name check,
     * because only non-empty names go through SfProjectNameHandler.validate.
     */
    public ProjectRequestDO createProjectRequest(ProjectLocal parentProject, String projectName, String title,
            String description, ProjectKey templateKey, Map integratedAppParam)
            throws ObjectAlreadyExistsException, InvalidNameException {
        // check the validity of the projectName string
        if (!StringUtil.isEmpty(projectName) && !SfProjectNameHandler.validate(projectName)) {
            throw new InvalidNameException("Project name is invalid: " + projectName);
        }

        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        NamedValues requestData = new NamedValues();

        // Check if a project with the same title already exists, throw an exception if it does.
        getProjectHelper().verifyUniqueTitle(
            ProjectPath.createProjectPathFromString(parentProject.getPath()),
            title);

        // Check if a project with the same path exists.  If it does throw an
        // exception.
        ProjectPath projectPath = new ProjectPath(parentProject.getProjectPath(), projectName);
        ProjectLocalHome localHome = ProjectUtil.localHome();

        // A non-null result means the path is taken. A FinderException counts as no match, so the
        // request goes ahead.
        try {
            if (localHome.findByPathWithDeleted(projectPath.getPathString()) != null) {
                throw new ObjectAlreadyExistsException(projectPath.getPathString());
            }
        } catch (FinderException e) {
            // This means no project exists with the same path
        }
        // build the data structure
        requestData.put(REQUEST_PARENT_PATH, parentProject.getPath());
        requestData.put(REQUEST_PROJECT_NAME, projectName);
        requestData.put(REQUEST_DESCRIPTION, description);
        requestData.put(REQUEST_TITLE, title);
        // The template id and plug parameters are stored only when templateKey is given. Without a
        // template, integratedAppParam is ignored. Keys and values are cast to String, so a
        // non-String entry fails with ClassCastException.
        if (templateKey != null) {
            requestData.put(REQUEST_TEMPLATE_ID, templateKey.getGuid());

            if(null != integratedAppParam && !integratedAppParam.isEmpty()) {
	            Iterator it = integratedAppParam.entrySet().iterator();

	            while (it.hasNext()) {
	                Map.Entry entry = (Map.Entry)it.next();
	                String key = (String)entry.getKey();
	                String value = (String)entry.getValue();
	                requestData.put(key, value);

	            }

        	}
        }

        // Submit the request
        RequestDO requestDO = requestService.createRequest(ProjectType.getType().getTypeString(), requestData);

        // extract the ProjectQuestData and then send of the message
        ProjectRequestDO result = null;

        try {
            result = extractProjectRequestFromRequest(requestDO);
        } catch (InvalidUsernameException e) {
            // This should never occur because a user was just able to submit a
            // request -- because of that they should be around through the
            // transaction
            throw new SfSystemException(e);
        }

        // This runs only after the request has been stored. If listing the recipients fails, that
        // is only logged, and request creation still succeeds.
        sendPendingProjectMessage(result);

        // return the results
        return result;
    }

    /**
     * Builds a project request data object out of a generic request.
     */
    private ProjectRequestDO extractProjectRequestFromRequest(RequestDO requestData) throws InvalidUsernameException {
        // Throws InvalidUsernameException if either the creator or the last modifier no longer
        // exists. Each caller decides what that means: createProjectRequest fails, and the readers
        // delete the request.
        UserService userService = ServiceUtil.getUserService();
        UserDO createdByUserData = userService.getUserData(requestData.getCreatedBy());
        UserDO lastModifiedByUserData = userService.getUserData(requestData.getLastModifiedBy());
        ProjectRequestDO projectRequestData = new ProjectRequestDO();

        projectRequestData.setId(requestData.key());
        projectRequestData.setCreatedByUsername(createdByUserData.getUsername());
        projectRequestData.setCreatedByFullName(createdByUserData.getFullName());
        projectRequestData.setDateCreated(requestData.getCreatedDate());
        projectRequestData.setLastModifiedByUsername(lastModifiedByUserData.getUsername());
        projectRequestData.setLastModifiedByFullName(lastModifiedByUserData.getFullName());
        projectRequestData.setDateLastModified(requestData.getLastModifiedDate());
        projectRequestData.setStatus(requestData.getRequestStatus());

        NamedValues resultData = requestData.getRequestData();

        projectRequestData.setDescription(resultData.get(REQUEST_DESCRIPTION));
        projectRequestData.setTitle(resultData.get(REQUEST_TITLE));
        projectRequestData.setParentPath(new ProjectPath(resultData.get(REQUEST_PARENT_PATH)));
        projectRequestData.setName(resultData.get(REQUEST_PROJECT_NAME));

        // Plug parameters are read back only when a template id is present, which mirrors how
        // createProjectRequest stores them. Any name containing "ia_plug" anywhere is collected.
        // The fixed keys such as title are left out.
        if (resultData.get(REQUEST_TEMPLATE_ID) != null) {
            projectRequestData.setTemplateId(new ProjectKey(resultData.get(REQUEST_TEMPLATE_ID)));

            // collect the integrated application plug parameters
            NamedValue[] otherParams = resultData.toAlphabetizedArray();
            HashMap integratedAppParams = new HashMap();

            for (int i = 0; i < otherParams.length; i++) {
                NamedValue thisParam = otherParams[i];
                if (thisParam.getName().indexOf("ia_plug") != -1) {
                    integratedAppParams.put(thisParam.getName(), thisParam.getValue());
                }
            }

            projectRequestData.setIntegratedAppParams(integratedAppParams);
        }

        return projectRequestData;
    }

    /**
     * This read has a side effect. If the creator or last modifier is gone, the request is deleted
     * and then reported as missing.
     */
    public ProjectRequestDO getProjectRequestData(ObjectKey key) throws NoSuchObjectException {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        RequestDO requestDO = requestService.getRequestData((RequestKey) key);

        // get the data, return the results, if the getData throws a user
        // exception then delete it and rethrow the no such object
        ProjectRequestDO result = null;

        try {
            result = extractProjectRequestFromRequest(requestDO);
        } catch (InvalidUsernameException e) {
            requestService.deleteRequest(requestDO.getId());
            throw new NoSuchObjectException(key);
        }

        return result;
    }

    public ProjectRequestList listProjectRequests() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        UserService userService = ServiceUtil.getUserService();
        // Only "Pending" requests are listed. A request whose creator no longer exists is deleted
        // during the listing and left out of the result.
        Collection pendingRequests = requestService.listRequests(ProjectType.getType().getTypeString(), "Pending");
        ProjectRequestList result = new ProjectRequestList();

        result.setColumnNames(new String[]{
            "id",
            "title",
            "description",
            "createdByUsername",
            "createdByFullName",
            "createdDate"});

        Iterator iterator = pendingRequests.iterator();

        while (iterator.hasNext()) {
            ProjectRequestRow requestRow = new ProjectRequestRow();
            RequestDO requestDO = (RequestDO) iterator.next();
            NamedValues requestData = requestDO.getRequestData();
            String createdBy = requestDO.getCreatedBy();
            UserDO userDO;

            try {
                userDO = userService.getUserData(createdBy);
            } catch (InvalidUsernameException e) {
                try {
                    requestService.deleteRequest(requestDO.getId());

                    // The deleted request gets no row. A NoSuchObjectException from the delete
                    // aborts the whole listing.
                    continue;
                } catch (NoSuchObjectException e1) {
                    throw new SfSystemException(e1);
                }
            }

            requestRow.setId(requestDO.getId());
            requestRow.setCreatedByUsername(createdBy);
            requestRow.setCreatedByFullName(userDO.getFullName());
            requestRow.setCreatedDate(requestDO.getCreatedDate());
            requestRow.setTitle(requestData.get(REQUEST_TITLE));
            requestRow.setDescription(requestData.get(REQUEST_DESCRIPTION));
            result.add(requestRow);
        }

        return result;
    }

    public int getPendingProjectRequestsCount() {
    	RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
    	return requestService.getRequestsCount(ProjectType.getType().getTypeString(), "Pending");
    }

    /**
     * The project is created before the request is approved. If creation fails, the request stays
     * pending. If approval throws, the project from this call already exists.
     */
    public ProjectDO approveProjectRequest(ObjectKey requestKey, String comment, ProjectKey templateId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException,
            BadParameterException, InvalidRequestStateException, InvalidNameException,
            ApplicationTemplatingException {
        // Assemble the dependencies that we need
        MessagingService messagingService = ServiceUtil.getMessagingService();
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        UserService userService = ServiceUtil.getUserService();
        ProjectRequestDO projectRequestDO = getProjectRequestData(requestKey);
        ProjectPath parentPath = projectRequestDO.getParentPath();
        String projectName = projectRequestDO.getName();
        String projectTitle = projectRequestDO.getTitle();
        String description = projectRequestDO.getDescription();

        // lowercase the projectName
        if (projectName != null) {
            // The name is lowercased only here, so the new project can differ in case from the
            // name that was requested and checked.
            projectName = projectName.toLowerCase();
        }

        // create the new project
        ProjectDO projectData;

        try {
            // The templateId argument decides the path, not the template id stored in the request.
            // The template branch is not given the request's parent path.
            if (templateId == null) {
                ProjectLocal parentProject =
                    getProjectHelper().getProjectLocal(parentPath);
                projectData = getProjectHelper().createProject(parentProject, projectName, projectTitle, description,
                        projectRequestDO.getCreatedByUsername());
            } else {
                Map<String, String> paramStore = new HashMap<String, String>();
                paramStore.put("requestKey", requestKey.getGuid());
                projectData =
                    getTemplateHelper().createProjectFromTemplate(templateId, projectName, projectTitle, description,
                            projectRequestDO.getCreatedByUsername(), paramStore);
            }
        } catch (InvalidUsernameException e) {
            // This means that our user was deleted from under us, this is a
            // huge thing and should throw an exception
            throw new SfSystemException(e);
        } catch (ApplicationTemplatingException e) {
            throw e;
        }

        // approve request
        requestService.approveRequest(projectRequestDO.getId(), comment);

        // compute project access
        Integer accessLevel =
            ServiceUtil.getAccessControlService().getProjectAccessLevel(
                projectData.key());
        // Maps the access level to a label for the email: ALL gives public, MEMBER gives private,
        // UNRESTRICTED gives gated. Any other level stays private.
        String projectAccess = "private";

        if (accessLevel.equals(RBACConstants.DEFAULT_USER_CLASS_ALL)) {
            projectAccess = "public";
        } else if (accessLevel.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER)) {
            projectAccess = "private";
        } else if (accessLevel.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
            projectAccess = "gated";
        }

        // send off the email to the user
        HashMap context = new HashMap();

        context.put("comment", comment);
        context.put("project", projectData);
        context.put("projectAccess", projectAccess);

        // get the user that created the request and then send the message
        UserDO userDO;

        try {
            userDO = userService.getUserData(projectRequestDO.getCreatedByUsername());
        } catch (InvalidUsernameException e) {
            // this means that the user was removed from the system from
            // underneath our nose, that should not happen
            // consequently we can just throw a hissy fit in the system
            throw new SfSystemException(e);
        }

        // A disabled template only means no email is sent. The project and the approval stand.
        try {
        	messagingService.sendTemplatedSystemEmail(userDO, "project_approve_pending", context);
        } catch(TemplateDisabledException ex) {
        	// No Email is fine.
        }

        // and return the data
        return projectData;
    }

    /**
     * The request is rejected before its creator is looked up. If the creator is gone,
     * SfSystemException is thrown after the rejection.
     */
    public void rejectProjectRequest(ObjectKey requestKey, String comment)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException {
        // get all the required services
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        // get the project request
        ProjectRequestDO projectRequestDO = getProjectRequestData(requestKey);

        // reject the request
        requestService.rejectRequest(projectRequestDO.getId(), comment);

        // setup and send the message
        HashMap context = new HashMap();

        context.put("comment", comment);
        // No project exists yet, so "project" here holds the request data rather than a ProjectDO.
        context.put("project", projectRequestDO);

        // get the user that created the request and then send the message
        UserDO userDO = null;

        try {
            userDO = userService.getUserData(projectRequestDO.getCreatedByUsername());
        } catch (InvalidUsernameException e) {
            // this means that the user was removed from the system from
            // underneath our nose, that should not happen
            // consequently we can just throw a hissy fit in the system
            throw new SfSystemException(e);
        }

        try {
        	messagingService.sendTemplatedSystemEmail(userDO, "project_reject_pending", context);
        } catch(TemplateDisabledException ex) {
        	// No Email is fine.
        }
    }

    /**
     * Recipients are the users with SITE_WIDE_PROJECT_ADMIN on the root project. If that lookup
     * throws NoSuchObjectException, recipients stays null and is still passed to sendSystemEmail.
     */
    private void sendPendingProjectMessage(ProjectRequestDO projectData) {
        // Get the recipients - this is basically everyone who has
        // Site Wide Project Admin
        UserList recipients = null;
            AccessControlService access = ServiceUtil.getAccessControlService();
            ProjectKey rootProjectKey = ServiceUtil.getCoreService().getProjectKey(ProjectPath.ROOT_PROJECT_PATH);

        try {
            recipients =
                    access.listUsersWithPermissionOnObject(rootProjectKey,
                        ProjectType.CATEGORY_ADMIN.SITE_WIDE_PROJECT_ADMIN, false, !ServiceUtil.getConfigurationService()
                                .getConfiguration().getIsSaasMode(), false, false, true, false);
        } catch (NoSuchObjectException e) {
            // There must be something which is wrong which is quite
            // unusual since
            // every project whether it is public or not has an ACL and this
            // class knows everything about this ACL
            smLogger.error(e.getMessage(), e);
        }

        // setup other structures
        MessagingService messagingService = ServiceUtil.getMessagingService();
        HashMap context = new HashMap();

        context.put("project", projectData);
        context.put("requestId", projectData.getId().getGuid());

        // A disabled template is ignored, so request creation never fails for want of this email.
        try {
        	messagingService.sendSystemEmail(recipients, "project_create_pending", context);
        } catch(TemplateDisabledException ex) {

        }
    }
    
    /**
     * Creates a new helper bean on every call. CreateException is rethrown unchecked, so callers
     * do not declare it.
     */
    private TemplateHelperLocal getTemplateHelper() {
       	try {
			return TemplateHelperUtil.localHome().create();
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Creates a new helper bean on every call. CreateException is rethrown unchecked.
	 */
	private ProjectHelperLocal getProjectHelper() {
    	try {
			return ProjectHelperUtil.localHome().create();
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}
}
