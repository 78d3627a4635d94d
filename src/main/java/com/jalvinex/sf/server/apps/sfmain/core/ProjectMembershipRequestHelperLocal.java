package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestDO;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.EJBLocalObject;

public interface ProjectMembershipRequestHelperLocal extends EJBLocalObject {
    
    /**
     * Places a new request for a user to be added to a project.
     *
     * @param projectId id of the project a user is being requested to be added to.
     * @param username username of the user being requested to be added.
     * @param comment a message that the requester may pass along to the admins that will process the request.
     */
    public void requestProjectMembershipAdd(ProjectKey projectId, String username, String comment) throws InvalidUsernameException;
    
    /**
     * Places a new request for a user to be removed from a project.
     *
     * @param projectId id of the project a user is being requested to be removed from.
     * @param username username of the user being requested to be removed.
     * @param comment a message that the requester may pass along to the admins that will process the request.
     */
    public void requestProjectMembershipRemove(ProjectKey projectId, String username, String comment) throws InvalidUsernameException;
    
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
     * @exception RBACPermissionDeniedException if current user does not have respective permission to the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public int getProjectMembershipAddRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;
    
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
     * @exception RBACPermissionDeniedException if current user does not have respective permission to the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public int getProjectMembershipRemoveRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;
    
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
     * @exception RBACPermissionDeniedException if current user does not have respective permission to the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(ProjectKey projectId, Filter filters, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;
    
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
     * @exception RBACPermissionDeniedException if current user does not have respective permission to the project
     * @exception SearchQuerySyntaxException if the filters do not validate.
     * @exception NoSuchObjectException if projectId does not point to a project.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(ProjectKey projectId, Filter filters, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;
    
    /**
     * Determines if the given user has a pending request to be added to the given project.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return <code>true</code> if the user's pending request is an add request.
     */
    public boolean isUserPendingProjectAddRequest(ProjectKey projectId, String username) throws InvalidUsernameException;
    
    /**
     * Determines if the given user has a pending request to be removed from the given project.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return <code>true</code> if the user's pending request is a remove request.
     */
    public boolean isUserPendingProjectRemoveRequest(ProjectKey projectId, String username) throws InvalidUsernameException;
    
    /**
     * Returns the pending project membership request for the given project and user
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @return the project membership request
     * @throws NoSuchObjectException if no pending request is found
     */
    public ProjectMembershipRequestDO getProjectMembershipRequestData(ProjectKey projectId, String username) throws InvalidUsernameException, NoSuchObjectException;
    
    /**
     * Approves a user's pending project membership request by marking it as approved.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @param comment the review comment for approving the request.
     * @throws NoSuchObjectException if no pending request is found
     */
    public void approveProjectMembershipRequest(ProjectKey projectId, String username, String comment) throws InvalidUsernameException, NoSuchObjectException;
    
    /**
     * Rejects a user's pending project membership request by marking it as denied,
     * and notifies the user by mail.
     *
     * @param projectId the id of the project.
     * @param username the username of the user.
     * @param comment the review comment for rejecting the request.
     * @throws NoSuchObjectException if no pending request is found
     */
    public void rejectProjectMembershipRequest(ProjectKey projectId, String username, String comment) throws InvalidUsernameException, NoSuchObjectException;
    
    /**
     * Marks all pending project membership add and remove requests for a given user as denied.
     *
     * @param username the username of the user.
     */
    public void removeProjectMembershipRequestsForUser(String username) throws InvalidUsernameException;
}
