package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Map;

/**
 * This interface is the local interface for the request project helper bean.
 *
 */
public interface ProjectRequestHelperLocal extends SfSessionLocal {
    /**
     * This method submits a request for a new project. This method checks whether a project with this projectPath is
     * already in the system, if so it throws an ObjectAlreadyExistsException.
     *
     * @param parentProject  The requested parent project location.
     * @param projectName    The requested name for the new project.
     * @param title          The title of the project.
     * @param description    The description of the project.
     * @param templateKey The projectKey of the template from which the project will be created
     * @return The DO containing the request information.
     * @throws ObjectAlreadyExistsException If a project already exists at the requested path.
     */
    ProjectRequestDO createProjectRequest(ProjectLocal parentProject, String projectName, String title,
            String description, ProjectKey templateKey)
            throws ObjectAlreadyExistsException, InvalidNameException;

   /**
     * This method submits a request for a new project. This method checks whether a project with this projectPath is
     * already in the system, if so it throws an ObjectAlreadyExistsException.
     *
     * @param parentProject  The requested parent project location.
     * @param projectName    The requested name for the new project.
     * @param title          The title of the project.
     * @param description    The description of the project.
     * @param templateKey    The projectKey of the template from which the project will be created
     * @param integratedAppParam   The integrated application plug parameters stored with the request
     * @return The DO containing the request information.
     * @throws ObjectAlreadyExistsException If a project already exists at the requested path.
     */

    ProjectRequestDO createProjectRequest(ProjectLocal parentProject, String projectName, String title,
            String description, ProjectKey templateKey, Map integratedAppParam)
            throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * This method constructs and returns a project request data object from the request manager.
     *
     * @param key Identifier of the request.
     * @return Request submission data.
     * @throws NoSuchObjectException If such a request does not exist.
     */
    ProjectRequestDO getProjectRequestData(ObjectKey key) throws NoSuchObjectException;

    /**
     * This method lists all the pending requests in the system.
     *
     * @return List of project request rows.
     */
    ProjectRequestList listProjectRequests();
    
    /**
     * This method gets the number of all pending requests in the system.
     *
     * @return The number of pending project requests.
     */
    int getPendingProjectRequestsCount();


    /**
     * This method approves the request for a new project. This method also creates
     * a new project based upon the request information.
     *
     * @param requestKey Identifier of the project request.
     * @param comment Comment on why the request is being approved.
     * @param templateId The projectKey of the template from which the project will be created
     * @return The DO of the project that has been created.
     * @throws NoSuchObjectException When such a request does not exist.
     * @throws RBACPermissionDeniedException When the caller does not have permission to approve requests.
     * @throws ObjectAlreadyExistsException A project already exists at that path.
     * @throws InvalidRequestStateException The request is in a different state.
     * @throws BadParameterException The comment is too long, or null.
     * @throws ApplicationTemplatingException If template engine is unable to templatize application integration plugs
     */
    ProjectDO approveProjectRequest(ObjectKey requestKey, String comment, ProjectKey templateId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, 
            BadParameterException, InvalidRequestStateException, InvalidNameException, ApplicationTemplatingException;

    /**
     * This method rejects the request for a new project.
     *
     * @param requestKey Identifier of the project request.
     * @param comment Comment on why the request is being rejected.
     * @throws NoSuchObjectException When such a request does not exist.
     * @throws RBACPermissionDeniedException When the caller does not have permission to reject requests.
     * @throws InvalidRequestStateException The request is in a different state.
     */
    void rejectProjectRequest(ObjectKey requestKey, String comment)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException;

    @Override
    public String getContextClass();
}
