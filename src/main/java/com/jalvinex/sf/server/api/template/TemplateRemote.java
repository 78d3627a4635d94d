package com.jalvinex.sf.server.api.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote interface For the Session Bean instance of Template API.
 *
 * @see com.jalvinex.sf.server.api.template.Template
 */
public interface TemplateRemote extends EJBObject {

    /**
     * Create a project template from an existing project (or project template).
     *
     * @param sessionKey      User session key as obtained by login().
     * @param sourceProjectId The project whose content/configuration will be copied to the new template.
     *                        Can be any project (or template), not required to be a template.
     * @param templateName    SystemID or name of the template to create.
     * @param templateTitle   Title to display in the UI as the name of this template.
     * @return ProjectDO identifying the newly-created Template.
     * @throws RBACPermissionDeniedException    thrown if caller does not have the required permission
     * @throws ObjectAlreadyExistsException     thrown if templateName is already in use by a template
     * @throws ApplicationTemplatingException   thrown if templating of an application fails
     * @throws NoSuchObjectException            thrown if the sourceProjectId is not a valid project ID
     * @throws ParentRoleUsedInChildProjectsException
     *                                          thrown if any of the roles involved in RBAC_Permission relationships
     *                                          in the source project are used both in the project specified by
     *                                          sourceProjectId as well as a child (including grand-child, etc) project
     *                                          of the sourceProjectId.
     * @throws ChildProjectsFoundException      thrown if any of the roles involved in RBAC_Permission
     *                                          relationships in the source project are used in child (including
     *                                          grand-child, etc) projects of the sourceProjectId
     * @throws InvalidSessionKeyException       thrown if the session key is not valid
     * @throws RemoteException                  thrown if connection fails with server
     */
    ProjectDO createProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId,
                                    String templateName, String templateTitle)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException,
            NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Create or replace a project template from an existing project (or project template).
     *
     * @param sessionKey        User session key as obtained by login().
     * @param sourceProjectId   The project whose content/configuration will be copied to the new template.
     *                          Can be any project (or template), not required to be a template.
     * @param templateName      SystemID or name of the template to create.
     * @param templateTitle     Title to display in the UI as the name of this template.
     * @param contentChoices    Content names of the template items to include.
     * @param templateToReplace SystemID or name of the project template to replace.
     * @param createPageAppFolder create the page application folder if true.
     * @return ProjectDO identifying the newly-created Template.
     * @throws RBACPermissionDeniedException    thrown if caller does not have the required permission
     * @throws ObjectAlreadyExistsException     thrown if the template already exists
     * @throws ApplicationTemplatingException   thrown if templating of an application fails
     * @throws NoSuchObjectException            thrown if the <dsc>sourceProjectId</dsc>
     *                                          is not a valid project ID
     * @throws ParentRoleUsedInChildProjectsException
     *                                          thrown if any of the roles involved in RBAC_Permission relationships in
     *                                          the source project are used both in the project specified
     *                                          by <dsc>sourceProjectId</dsc> as well as a child (including grand-child,
     *                                          etc) project of the <dsc>sourceProjectId</dsc>.
     * @throws ChildProjectsFoundException      thrown if any of the roles involved in RBAC_Permission relationships in
     *                                          the source project are used in child (including grand-child, etc)
     *                                          projects of the <dsc>sourceProjectId</dsc>
     * @throws InvalidSessionKeyException       thrown if the session key is not valid
     * @throws RemoteException                  thrown if connection fails with server
     */
    ProjectDO createOrReplaceProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId,
                                             String templateName, String templateTitle,
                                             String[] contentChoices,
                                             String templateToReplace, boolean createPageAppFolder)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException,
            NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Create a new project from an existing template.
     *
     * @param sessionKey       User session key as obtained by login().
     * @param sourceTemplateID SystemID of the existing template to be used as the source.
     * @param projectName      SystemID of the new project.
     * @param projectTitle     Display title for the new project.
     * @param projectDesc      Brief description for the new project.
     * @return The newly created project
     * @throws RBACPermissionDeniedException  Thrown if caller does not have the required permission.
     * @throws ObjectAlreadyExistsException   Thrown if projectName corresponds to an existing project.
     * @throws ApplicationTemplatingException Thrown if templating of an application fails.
     * @throws InvalidNameException           Thrown if projectName or sourceTemplateID is unsuitable.
     * @throws InvalidSessionKeyException     Thrown if the session key is not valid.
     * @throws RemoteException                Thrown if connection fails with server.
     */
    ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceTemplateID,
                                        String projectName, String projectTitle, String projectDesc)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Create a new project from an existing template, passing additional parameters.
     *
     * @param sessionKey       User session key as obtained by login().
     * @param sourceTemplateID SystemID of the existing template to be used as the source.
     * @param projectName      SystemID of the new project.
     * @param projectTitle     Display title for the new project.
     * @param projectDesc      Brief description for the new project.
     * @param appAPIParmHash   Additional parameters for the project creation.
     * @return The newly created project
     * @throws RBACPermissionDeniedException  Thrown if caller does not have the required permission.
     * @throws ObjectAlreadyExistsException   Thrown if projectName corresponds to an existing project.
     * @throws ApplicationTemplatingException Thrown if templating of an application fails.
     * @throws InvalidNameException           Thrown if projectName or sourceTemplateID is unsuitable.
     * @throws InvalidSessionKeyException     Thrown if the session key is not valid.
     * @throws RemoteException                Thrown if connection fails with server.
     */
    ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceTemplateID,
                                        String projectName, String projectTitle, String projectDesc,
                                        Map appAPIParmHash)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Delete the project template specified by templateID.
     *
     * @param sessionKey         User session key as obtained by login().
     * @param templateID         SystemID or ProjectKey of the template to destroy.
     * @param sendNotification   Whether notifications should be sent.
     * @throws NoSuchObjectException Thrown if the templateID is not a valid project ID.
     * @throws ParentRoleUsedInChildProjectsException
     *                               thrown if any of the roles involved in RBAC_Permission relationships in
     *                               the template are used both in the template and in a child project.
     * @throws ChildProjectsFoundException
     *                               thrown if child projects of the template are found
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateID, boolean sendNotification)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Delete the project template specified by templateID.
     *
     * @param sessionKey   User session key as obtained by login().
     * @param templateID   SystemID or ProjectKey of the template to destroy.
     * @throws NoSuchObjectException Thrown if the templateID is not a valid project ID.
     * @throws ParentRoleUsedInChildProjectsException
     *                               thrown if any of the roles involved in RBAC_Permission relationships in
     *                               the template are used both in the template and in a child project.
     * @throws ChildProjectsFoundException
     *                               thrown if child projects of the template are found
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateID)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException,
            InvalidSessionKeyException, RemoteException;


    /**
     * Get a collection of templates available to the caller, limited by the optional filter parameter.
     *
     * @param sessionKey  User session key as obtained by login().
     * @param filterParms Filters the results down to templates matching certain search criteria.
     * @return A collection of the templates corresponding to the filter.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     * @throws SearchQuerySyntaxException
     */
    ProjectList listTemplates(UserSessionKey sessionKey, Filter filterParms)
            throws InvalidSessionKeyException, RemoteException, SearchQuerySyntaxException;

    /**
     * Get the folder details that define the structure of a project template.
     *
     * @param sessionKey User session key as obtained by login().
     * @param templateID SystemID or ProjectKey of the template.
     * @return A <tt>Map</tt> containing the template content data.
     * @throws NoSuchObjectException Thrown if templateID is not a valid project template ID.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map listTemplateFolderDetail(UserSessionKey sessionKey, ProjectKey templateID)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Get the item details of a project template.
     *
     * @param sessionKey         User session key as obtained by login().
     * @param applicationAPIName Key of the template whose items are listed.
     * @return A <tt>Map</tt> containing the template item data.
     * @throws NoSuchObjectException Thrown if applicationAPIName is not valid.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map listTemplateItemDetail(UserSessionKey sessionKey, ProjectKey applicationAPIName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

}
