/*
 * Builds approval requests that grant or revoke one user's access to a repository, or replace the
 * repository's whole access list, and files them through ScmRequest.createNewRequest. Pending
 * requests are looked up by the same repository id. Because every existing request merges, a new
 * change is folded into the first pending request for that repository, which is then deleted and
 * re-created with the combined attributes. Fresh attributes are built and the administrators
 * emailed only when no pending request exists. Grant, revoke and access-list values are stored as
 * comma-delimited username strings.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.integration.scm.UnmanagedScmAdapter;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.ScmApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Instances come only from the three static factories. Each holds either a single username with a
 * grant or revoke action, or a user list with the access-list action.
 */
public class ScmRepositoryRequest extends ScmRequest {

    public static final String KEY_REPOSITORY_ID = "repositoryId";

    public static final String KEY_GRANT_ACCESS = "grantAccess";

    public static final String KEY_REVOKE_ACCESS = "revokeAccess";

    public static final String KEY_SET_ACCESS_LIST = "AccessList";

    public static final String KEY_REPOSITORY_PATH = "Repository";

    /**
     * Built from the repository type string plus an ".ACCESS" suffix; ScmSystemRequest also uses
     * it to list pending access requests across all repositories.
     */
    public static final String REPOSITORY_REQUEST_TYPE = RepositoryType.getType().getTypeString() + ".ACCESS";

    /**
     * Set only for the access-list action; the grant/revoke constructor leaves it null.
     */
    private UserList mUserList;

    private String mUsername;

    /**
     * Doubles as the attribute name under which the username or list is stored, so it must be one
     * of the three KEY_ action constants above.
     */
    private String mRequestActionKey;

    private RepositoryKey mRepositoryId;

    private ScmRepositoryRequest(UnmanagedScmAdapter pAdapter,
            RepositoryKey pRepositoryId,
            String pRequestActionKey,
            String pUsername) {
        setAdapter(pAdapter);
        mRepositoryId = pRepositoryId;
        mRequestActionKey = pRequestActionKey;
        mUsername = pUsername;
    }

    private ScmRepositoryRequest(UnmanagedScmAdapter pAdapter,
                RepositoryKey pRepositoryId,
                UserList pUsers) {
        setAdapter(pAdapter);
        mRepositoryId = pRepositoryId;
        mRequestActionKey = KEY_SET_ACCESS_LIST;
        mUserList = pUsers;
        // A null list is replaced by an empty one, so getUserStringFromUserList yields an empty
        // string instead of failing.
        if (mUserList == null) {
            mUserList = new UserList();
        }
    }

    protected String getRequestType() {
        return REPOSITORY_REQUEST_TYPE;
    }

    /**
     * The base attributes (system id and title) come first. The repository id is always added so
     * that pendingRequests can later find this request by it.
     */
    protected void addAttributesForNewRequest() {
        super.addAttributesForNewRequest();
        setRequestAttribute(KEY_REPOSITORY_ID, mRepositoryId.getGuid());
        if (KEY_SET_ACCESS_LIST.equals(mRequestActionKey)) {
            String usernames = getUserStringFromUserList();

            setRequestAttribute(KEY_SET_ACCESS_LIST, usernames);
        } else {
            // For grant or revoke, the action key itself is the attribute name, e.g.
            // grantAccess=alice.
            setRequestAttribute(mRequestActionKey, mUsername);
        }
    }

    /**
     * Narrows the base lookup, which matches on the system id, to pending requests of this type
     * for the same repository id, so merges never cross repositories.
     */
    protected Map pendingRequests() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        Map requestList = requestService.listRequestsWithNameValue(getRequestType(),
                "Pending",
                                                                KEY_REPOSITORY_ID,
                                                                mRepositoryId.getGuid());

        return requestList;
    }

    /**
     * Every pending request merges, so createNewRequest folds into the first one it iterates,
     * deletes it and stops.
     */
    protected int getMergeAction(NamedValues pExistingRequest) {

        return MERGE;
    }

    /**
     * Adopts the existing request's attributes as this request's own, then applies this action on
     * top. Because mRequestAttributes is now set, createNewRequest skips building new attributes
     * and sending an email.
     */
    protected void mergeRequestData(NamedValues pExistingRequest) {
        setRequestAttributes(pExistingRequest);

        if (KEY_SET_ACCESS_LIST.equals(mRequestActionKey)) {
            String usernames = getUserStringFromUserList();

            // This will override the existing value for this attribute
            setRequestAttribute(KEY_SET_ACCESS_LIST, usernames);
            // A full list supersedes pending incremental changes, so both incremental lists are
            // cleared.
            setRequestAttribute(KEY_GRANT_ACCESS, null);
            setRequestAttribute(KEY_REVOKE_ACCESS, null);
        } else if (KEY_GRANT_ACCESS.equals(mRequestActionKey)) {
            // When the pending request already carries a full list, the user is added to that list
            // instead of to the grant list.
            if (pExistingRequest.containsKey(KEY_SET_ACCESS_LIST)) {
                addUserToList(KEY_SET_ACCESS_LIST, mUsername);
            } else {
                // If this user was in the revoke list then just remove him from there, however
                // if he is not in the revoke list then add him to the grant list
                if (!removeUserFromList(KEY_REVOKE_ACCESS, mUsername)) {
                     // Reached only when the user was not in a non-empty revoke list. E.g. pending
                     // revokeAccess=bob plus a grant for carol gives grantAccess=carol, while a
                     // grant for bob would instead leave revokeAccess empty.
                     addUserToList(KEY_GRANT_ACCESS, mUsername);
                }
            }
        } else if (KEY_REVOKE_ACCESS.equals(mRequestActionKey)) {
            // Revoke mirrors grant: the user is removed from a full list if one exists; otherwise
            // a pending grant is cancelled; otherwise the user joins the revoke list.
            if (pExistingRequest.containsKey(KEY_SET_ACCESS_LIST)) {
                removeUserFromList(KEY_SET_ACCESS_LIST, mUsername);
            } else {
                if (!removeUserFromList(KEY_GRANT_ACCESS, mUsername)) {
                    addUserToList(KEY_REVOKE_ACCESS, mUsername);
                }
            }
        }

    }

    /**
     * Reached only for a request that did not merge into a pending one. A missing repository,
     * project or external system becomes an SfSystemException.
     */
    protected void sendRequestEmail() {
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        ScmService scmService = ServiceUtil.getScmService();

        RepositoryDO repositoryData = null;
        try {
            repositoryData = scmService.getRepositoryData(mRepositoryId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        Map context = new HashMap();
        context.put("comment", "");
        ProjectDO projectData = null;
        try {
            projectData = coreService.getProjectData(repositoryData.getProjectId());
            ExternalSystemDO systemData =
                    integrationService.getExternalSystemData(repositoryData.getSystemId());
            context.put("repositoryTitle", repositoryData.getTitle());
            context.put("repositoryName", repositoryData.getPath().getFolderName());
            context.put("projectTitle", projectData.getTitle());
            context.put("systemTitle", systemData.getTitle());

            UserDO[] admins = new UserDO[0];

            // In SaaS mode the recipients are the integration SCM admins; otherwise they are the
            // site admins.
            if (ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()) {
                ScmService scmServ = ServiceUtil.getScmService();
                admins = scmServ.getIntegrationScmAdmins();
            } else {
                admins = userService.getSiteAdmins();
            }

            messagingService.sendSystemEmail(admins,
                     "scm_repository_access_request_create",
                     context,
                     new MimeAttachment[0],
                     (ProjectKey) projectData.getId(),
                     ScmApplication.getName());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (TemplateDisabledException e) {
            // Ignore; the request is still created without a notification
        }
    }

    /**
     * Joins the usernames with DELIMITER between them and none trailing, e.g. alice and bob give
     * "alice,bob"; an empty list gives "".
     */
    private String getUserStringFromUserList() {
         StringBuffer usernames = new StringBuffer();
        for (Iterator iterator = mUserList.iterator(); iterator.hasNext(); ) {
            UserRow userRow = (UserRow) iterator.next();

            usernames.append(userRow.getUsername());

            if (iterator.hasNext()) {
                usernames.append(DELIMITER);
            }
        }
        return usernames.toString();
    }

    public static ScmRepositoryRequest createAccessGrantRequest(UnmanagedScmAdapter pAdapter,
                                                                RepositoryKey pRepositoryId,
                                                                String pUsername) {
        return new ScmRepositoryRequest(pAdapter, pRepositoryId, KEY_GRANT_ACCESS, pUsername);
    }

    public static ScmRepositoryRequest createAccessRevokeRequest(UnmanagedScmAdapter pAdapter,
                                                                 RepositoryKey pRepositoryId,
                                                                 String pUsername) {
        return new ScmRepositoryRequest(pAdapter, pRepositoryId, KEY_REVOKE_ACCESS, pUsername);
    }

    /**
     * A null list becomes an empty one, so the resulting request sets the access list to no users.
     */
    public static ScmRepositoryRequest createSetAccessListRequest(UnmanagedScmAdapter pAdapter,
                                                                 RepositoryKey pRepositoryId,
                                                                 UserList pAccessList) {
        return new ScmRepositoryRequest(pAdapter, pRepositoryId, pAccessList);
    }
}
