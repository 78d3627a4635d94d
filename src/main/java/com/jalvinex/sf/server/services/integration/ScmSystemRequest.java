/*
 * Builds approval requests for user-level actions on an external SCM system (create, delete,
 * disable, enable, update access) and for deleting a repository, filing them through
 * ScmRequest.createNewRequest. Pending requests of the same type on the same system are matched by
 * username or by repository id. A match is deleted and replaced by this request, with freshly
 * built attributes and a new email. Deleting a user whose creation is still pending deletes that
 * create and sets createNewRequest's quit flag to skip filing the delete. The repository list,
 * supplied only by the create, enable and update factories, also pulls this user out of pending
 * revoke lists for those repositories.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.integration.scm.UnmanagedScmAdapter;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ExternalSystemType;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScmSystemRequest extends ScmRequest {

	/**
	 * Request type for all user actions. createNewRequest only examines pending requests of the
	 * same type, so user requests and repository deletions never merge with each other.
	 */
	public static final String EXTERNAL_SYSTEM_REQUEST_TYPE = ExternalSystemType.getType().getTypeString() + ".ACCESS";

	public static final String REPOSITORY_DELETE_REQUEST_TYPE = RepositoryType.getType().getTypeString() + ".DELETE";

	public static final String KEY_SYSTEM_ACTION = "systemAction";

	public static final String KEY_USERNAME = "username";

	public static final String KEY_REPOSITORY_ID = "repositoryId";

	/**
	 * Holds the comma-joined repository ids for user actions, or the repository path and guid for
	 * a repository deletion.
	 */
	public static final String KEY_UPDATED_USER_ACCESS = "updatedUserAccess";

	public static final String ACTION_CREATE_USER = "create";

	public static final String ACTION_DELETE_USER = "delete";

	public static final String ACTION_DISABLE_USER = "disable";

	public static final String ACTION_ENABLE_USER = "enable";

	public static final String ACTION_UPDATE_USER = "update";

	/**
	 * The action filed under REPOSITORY_DELETE_REQUEST_TYPE by createDeleteRepositoryRequest.
	 */
	public static final String ACTION_DELETE_REPOSITORY = "deleteRepository";

	private String mRequestActionKey;

	private String mUsername;

	/**
	 * Set only by the create, enable and update factories. For the others it is null, which makes
	 * the updated-access attribute an empty string.
	 */
	private RepositoryList mRepositoryList;

	private RepositoryKey mRepositoryId;

	/**
	 * Decides both which pending requests are examined and which rule getMergeAction applies.
	 */
	private String mRequestType;

	private ScmSystemRequest(UnmanagedScmAdapter pAdapter,
                            String pRequestActionKey,
                            String pUsername) {
	    setAdapter(pAdapter);
	    mUsername = pUsername;
	    mRequestActionKey = pRequestActionKey;
	    mRequestType = EXTERNAL_SYSTEM_REQUEST_TYPE;
	}

	private ScmSystemRequest(UnmanagedScmAdapter pAdapter,
                            String pRequestActionKey,
                            String pUsername,
                            RepositoryList pRepositoryList) {
        setAdapter(pAdapter);
        mUsername = pUsername;
        mRepositoryList = pRepositoryList;
        mRequestActionKey = pRequestActionKey;
        mRequestType = EXTERNAL_SYSTEM_REQUEST_TYPE;
	}

	private ScmSystemRequest(ScmAdapter pAdapter,
	                        String pRequestActionKey,
                            String pUsername,
                            RepositoryKey pRepositoryId) {
        setAdapter(pAdapter);
        mUsername = pUsername;
        mRepositoryId = pRepositoryId;
        mRequestActionKey = pRequestActionKey;
        mRequestType = EXTERNAL_SYSTEM_REQUEST_TYPE;
    }

    /**
     * The only constructor that sets the request type; createDeleteRepositoryRequest uses it for
     * repository deletion.
     */
    private ScmSystemRequest(ScmAdapter pAdapter,
                            String pRequestType,
                            String pRequestActionKey,
                            String pUsername,
                            RepositoryKey pRepositoryId) {
        setAdapter(pAdapter);
        mUsername = pUsername;
        mRepositoryId = pRepositoryId;
        mRequestActionKey = pRequestActionKey;
        mRequestType = pRequestType;
    }


	protected String getRequestType() {
	    return mRequestType;
	}

	/**
	 * The base attributes (system id and title) come first. getRepositoryListString runs here for
	 * every action, so any pending revoke edits happen before sendRequestEmail and before this
	 * request is created.
	 */
	protected void addAttributesForNewRequest() {
	    super.addAttributesForNewRequest();
	    setRequestAttribute(KEY_USERNAME, mUsername);
	    setRequestAttribute(KEY_SYSTEM_ACTION, mRequestActionKey);
	    setRequestAttribute(KEY_UPDATED_USER_ACCESS, getRepositoryListString());
	    // Set for a repository deletion, where getMergeAction compares it with the ids of pending
	    // deletions.
	    if (mRepositoryId != null) {
	        setRequestAttribute(KEY_REPOSITORY_ID, mRepositoryId.getGuid());
	    }
	}

	/**
	 * E.g. a pending disable for alice plus a new enable for alice gives DELETE, so the disable is
	 * dropped and the enable is filed. A pending create for alice plus a new delete for alice
	 * gives REQUESTS_CANCEL.
	 */
	protected int getMergeAction(NamedValues pExistingRequest) {

	    int mergeAction = ScmRequest.MERGE;

	    String username = pExistingRequest.get(KEY_USERNAME);

	    // Repository deletions match on repository id only: a pending deletion of the same
	    // repository is replaced, and others are left alone.
	    if (mRequestType.equals(REPOSITORY_DELETE_REQUEST_TYPE)) {
	        if ((mRepositoryId != null)
	                && (mRepositoryId.getGuid().equals(pExistingRequest.get(KEY_REPOSITORY_ID)))) {
	            mergeAction = ScmRequest.DELETE;
	        } else {
	            mergeAction = ScmRequest.IGNORE;
	        }
	    } else {
	        // User actions match on username alone, so apart from the create/delete pair below,
	        // any pending action for the same user is replaced by the newer one whatever its kind.
	        if ((mUsername != null) && (mUsername.equals(username))) {
	            // Deleting a user whose creation is still pending cancels both requests
	            if ((ACTION_CREATE_USER.equals(pExistingRequest.get(KEY_SYSTEM_ACTION)))
	                    && (ACTION_DELETE_USER.equals(mRequestActionKey))) {
	                mergeAction = REQUESTS_CANCEL;
	            } else {
	                mergeAction = ScmRequest.DELETE;
	            }
	        } else {
	            mergeAction = ScmRequest.IGNORE;
	        }
	    }
	    return mergeAction;
	}

	/**
	 * Takes the pending attributes as this request's own and overwrites the user and action.
	 * Disable, delete and repository deletion keep whatever updated-access value the pending
	 * request had.
	 */
	protected void mergeRequestData(NamedValues pExistingRequest) {
	    setRequestAttributes(pExistingRequest);
	    setRequestAttribute(KEY_USERNAME, mUsername);
	    setRequestAttribute(KEY_SYSTEM_ACTION, mRequestActionKey);

	    // Create, enable and update recompute the repository list, which also re-stores affected revoke
	    // requests.
	    if (ACTION_CREATE_USER.equals(mRequestActionKey)) {
	        setRequestAttribute(KEY_UPDATED_USER_ACCESS, getRepositoryListString());
	    } else if (ACTION_ENABLE_USER.equals(mRequestActionKey)) {
	        setRequestAttribute(KEY_UPDATED_USER_ACCESS, getRepositoryListString());
	    } else if (ACTION_UPDATE_USER.equals(mRequestActionKey)) {
	        setRequestAttribute(KEY_UPDATED_USER_ACCESS, getRepositoryListString());
	    }
	}

	/**
	 * Notifies the SCM integration admins in SaaS mode and the site admins otherwise. A missing
	 * external system becomes an SfSystemException, while a disabled template suppresses only the
	 * email.
	 */
	protected void sendRequestEmail() {
	    UserService userService = ServiceUtil.getUserService();
	    IntegrationService integrationService = ServiceUtil.getIntegrationService();
	    MessagingService messagingService = ServiceUtil.getMessagingService();

	    Map context = new HashMap();
	    try {
	        ExternalSystemDO systemData =
	            integrationService.getExternalSystemData(getAdapter().getSystemId());
	        context.put("systemId", systemData.getId().getGuid());
	        context.put("systemTitle", systemData.getTitle());

	        // Boolean.TRUE.equals treats a null managed flag as unmanaged.
	        if (Boolean.TRUE.equals(getAdapter().isManaged())) {
	            context.put("managed", "managed");
	        } else {
	            context.put("managed", "unmanaged");
	        }

	        UserDO[] admins = new UserDO[0];

	        if (ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()) {
	            ScmService scmService = ServiceUtil.getScmService();
	            admins = scmService.getIntegrationScmAdmins();
	        } else {
	            admins = userService.getSiteAdmins();
	        }

	        messagingService.sendSystemEmail(admins,
	                     "scm_system_request_create",
	                     context);
	    } catch (NoSuchObjectException e) {
	        throw new SfSystemException(e);
	    } catch (TemplateDisabledException e) {
            // Ignore; the request is still created without a notification
        }
	}

	/**
	 * Builds the KEY_UPDATED_USER_ACCESS value and, for user actions that carry a repository list,
	 * rewrites pending repository access requests as a side effect.
	 */
	private String getRepositoryListString() {
	    StringBuffer reposListString = new StringBuffer();
	    if (ACTION_DELETE_REPOSITORY.equals(mRequestActionKey)) {
	        ScmService scmService = ServiceUtil.getScmService();
	        RepositoryDO repositoryDO = null;
	        try {
	            // A missing repository becomes an SfSystemException, which aborts the deletion
	            // request before it is created.
	            repositoryDO = scmService.getRepositoryData(mRepositoryId);
	        } catch (NoSuchObjectException e) {
	            throw new SfSystemException(e);
	        }

	        return repositoryDO.getRepositoryPath() +
	                " (" + mRepositoryId.getGuid() + ")";
	    } else {
	        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
	        // Lists pending access requests for every repository, not only this system's, before
	        // checking whether there is a list to process.
	        Collection pendingRequests = requestService.listRequests(ScmRepositoryRequest.REPOSITORY_REQUEST_TYPE,
	        		"Pending");
	        if ((mRepositoryList != null) && (mRepositoryList.size() > 0)) {
	            HashMap revokeRequests = new HashMap();
	            for (Iterator iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
	                RequestDO request = (RequestDO) iterator.next();
	                NamedValues requestData = request.getRequestData();
	                String requestRepositoryId = requestData.get(ScmRepositoryRequest.KEY_REPOSITORY_ID);
	                String requestRepositoryPath = requestData.get(ScmRepositoryRequest.KEY_REPOSITORY_PATH);
	                // Each pending revoke list that names this user is rewritten in memory without
	                // them and indexed by repository id, or by path when the request has no id. A
	                // later request with the same key replaces an earlier one in the map.
	                if (requestData.containsKey(ScmRepositoryRequest.KEY_REVOKE_ACCESS)) {
	                    String users = requestData.get(ScmRepositoryRequest.KEY_REVOKE_ACCESS);
	                    if (!StringUtil.isEmpty(users)) {
	                        String newUsers = removeUserFromListString(users, mUsername);
	                        if (!newUsers.equals(users)) {
	                            requestData.put(ScmRepositoryRequest.KEY_REVOKE_ACCESS, newUsers);
	                            // prefer IDs
	                            if (requestRepositoryId != null) {
	                                revokeRequests.put(requestRepositoryId, request);
	                            } else if (requestRepositoryPath != null) {
	                                revokeRequests.put(requestRepositoryPath, request);
	                            }
	                        }
	                    }
	                }
	            }
	            // Example: a pending revokeAccess=alice,bob on repository R and a create for alice
	            // that lists R re-create that request with revokeAccess=bob and put R's guid here.
	            // Rewritten revoke lists for repositories not in the list are not stored.
	            for (Iterator iterator = mRepositoryList.iterator(); iterator.hasNext(); ) {
	                RepositoryRow row = (RepositoryRow) iterator.next();
	                String idString = row.getId().getGuid();
	                String pathString = row.getPath().getPathString();
	                // Looks up by id first, then by path, matching how the map was keyed.
	                RequestDO request = (RequestDO) revokeRequests.get(idString);
	                if (request == null) {
	                    request = (RequestDO) revokeRequests.get(pathString);
	                }
	                if (request != null) {
	                    try {
	                        // The rewritten data is stored as a new request and the old one is
	                        // deleted. A NoSuchObjectException here is ignored, and the repository
	                        // id is still appended.
	                        requestService.createRequest(request.getRequestType(), request.getRequestData());
	                        requestService.deleteRequest(request.key());
	                    } catch (NoSuchObjectException e) {
	                        // Ignored
	                    }
	                }
	                // Ids are joined with DELIMITER and no trailing one, e.g. "g1,g2".
	                reposListString.append(idString);
	                if (iterator.hasNext()) {
	                    reposListString.append(DELIMITER);
	                }
	            }
	        }
	    }
	    return reposListString.toString();
	}

	public static ScmSystemRequest createAddUserRequest(UnmanagedScmAdapter pAdapter,
	                                                        String pUsername,
	                                                        RepositoryList pRepositoryList) {
        return new ScmSystemRequest(pAdapter, ACTION_CREATE_USER, pUsername, pRepositoryList);
    }

	public static ScmSystemRequest createDeleteUserRequest(UnmanagedScmAdapter pAdapter,
	                                                           String pUsername) {
        // No repository list is given, so the updated-access value is empty and no pending revoke
        // request is touched.
        return new ScmSystemRequest(pAdapter, ACTION_DELETE_USER, pUsername);
    }

	public static ScmSystemRequest createDisableUserRequest(UnmanagedScmAdapter pAdapter,
	                                                            String pUsername) {
        return new ScmSystemRequest(pAdapter, ACTION_DISABLE_USER, pUsername);
    }

	public static ScmSystemRequest createEnableUserRequest(UnmanagedScmAdapter pAdapter,
	                                                           String pUsername,
	                                                           RepositoryList pRepositoryList) {
        return new ScmSystemRequest(pAdapter, ACTION_ENABLE_USER, pUsername, pRepositoryList);
    }

	public static ScmSystemRequest createUpdateUserAccessRequest(UnmanagedScmAdapter pAdapter,
	                                                                 String pUsername,
	                                                                 RepositoryList pRepositoryList) {
        return new ScmSystemRequest(pAdapter, ACTION_UPDATE_USER, pUsername, pRepositoryList);
    }

	public static ScmSystemRequest createDeleteRepositoryRequest(ScmAdapter pAdapter,
	                                                                 RepositoryKey pRepositoryId) {
	    AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
	    // The requesting username is the currently authenticated user; pending deletions still
	    // match only by repository id.
	    UserDO currentUser = authenticationService.getCurrentUserData();
        return new ScmSystemRequest(pAdapter,
                                              REPOSITORY_DELETE_REQUEST_TYPE,
                                              ACTION_DELETE_REPOSITORY,
                                              currentUser.getUsername(),
                                              pRepositoryId);
    }
}
