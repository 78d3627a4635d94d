/*
 * Declares the local business interface of the role request session component, which extends
 * SfSessionLocal; callers obtain an instance from RoleRequestHelperLocalHome.create(). Requests
 * are addressed by RequestKey, create takes typed role and project keys, and the delete, list,
 * exists and count methods take plain string ids.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.core.RoleRequestDO;
import com.jalvinex.sf.server.services.core.RoleRequestList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.Hashtable;
import java.util.List;

public interface RoleRequestHelperLocal extends SfSessionLocal {

    /**
     * Takes typed RoleKey and ProjectKey values rather than string ids, and returns the data
     * object of the request it creates.
     */
    RoleRequestDO createRoleRequest(RoleKey roleKey, ProjectKey projectKey)
            throws RoleNotFoundException, RoleNotRequestableException, NoSuchObjectException;

    /**
     * Approval declares ObjectAlreadyExistsException and RoleNotRequestableException on top of
     * what rejection declares, so callers handling both paths need the wider catch set.
     */
    void approveRoleRequest(RequestKey requestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException,
            ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException;

    void rejectRoleRequest(RequestKey requestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException;

    void deleteRequestedRolesByUser(String userId);

    void deleteRequestedRolesByProject(String projectId);

    void deleteRequestedRolesByUserAndProject(String userId, String projectId);

    void deleteRequestsByRole(String roleId);

    void deleteRequestsByUserAndRole(String userId, String projectId, String roleId);

    /**
     * Returns a raw List with no declared element type, so callers cast each element themselves.
     */
    List listRequestedRolesByUserAndProject(String userId, String projectId);

    List listRequestedRolesByUser(String userId);

    boolean doesRoleRequestExists(String userId, String projectId, String roleId);

    RoleRequestDO getRoleRequestData(RequestKey requestKey)
            throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException;

    /**
     * Only this overload narrows the count by a ProjectPath.
     */
    int countRoleRequestsAwaitingApprovalByUser(String approverUserId, ProjectPath projectPath)
            throws RBACPermissionDeniedException;

    /**
     * The overloads below share a name but differ in return type: a raw Hashtable here and a
     * RoleRequestList when an approver id is given.
     */
    Hashtable listRoleRequestsAwaitingApprovalByUser()
            throws RBACPermissionDeniedException;

    RoleRequestList listRoleRequestsAwaitingApprovalByUser(String approverUserId)
            throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, RoleNotFoundException;

    /**
     * Takes a plain project id string and returns a count as an int.
     */
    int getPendingRoleRequestCount(String projectId);

    String getContextClass();
}
