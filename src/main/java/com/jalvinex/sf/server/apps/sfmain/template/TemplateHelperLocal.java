package com.jalvinex.sf.server.apps.sfmain.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Map;

/**
 * Project Template helper bean. Provides functionality to create, update, and delete templates for projects,
 * folders, and lists.
 */
public interface TemplateHelperLocal extends SfSessionLocal {

    /**
     * Creates a project template. A project template is a project who's creator user id has been
     * set to 'SF_TEMPLATE_PROJECT' and is marked as 'is_private'. The idea is to "hide" the template project
     * by driving off the its creator user id and private status. This project template will inherit
     * the Active Template role of the source project.
     *
     * @param sourceProjectId the source project id to derive the project template from.
     * @param title           the parameter is unused.
     * @param description     the parameter is unused.
     * @return a project data object that contains the project template information.
     * @throws RBACPermissionDeniedException
     * @throws ObjectAlreadyExistsException
     * @throws ApplicationTemplatingException
     */
    public ProjectDO createProjectTemplate(ProjectKey sourceProjectId, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException;

    /**
     * Creates a project template. A project template is a project who's creator user id has been
     * set to 'SF_TEMPLATE_PROJECT' and is marked as 'is_private'. The idea is to "hide" the template project
     * by driving off the its creator user id and private status. This project template will inherit
     * the Active Template role of the source project.
     *
     * @param sourceProjectId the source project id to derive the project template from.
     * @param title           the title of the project template.
     * @param description     the description of the project template.
     * @return a project data object that contains the project template information.
     * @throws RBACPermissionDeniedException
     * @throws ObjectAlreadyExistsException
     * @throws ApplicationTemplatingException
     * @throws NoSuchObjectException
     * @throws ChildProjectsFoundException
     * @throws ParentRoleUsedInChildProjectsException
     */
    public ProjectDO createOrReplaceProjectTemplate(ProjectKey sourceProjectId, String title, String description,
                                                    String[] contentChoices, String templateToReplace,
                                                    boolean preserveSfDictionary)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException,
            NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Creates a project from a template. A project template is a project who's creator user id has been
     * set to 'SF_TEMPLATE_PROJECT' and is marked as 'is_private'. The idea is to "hide" the template project
     * by driving off the its creator user id and private status. The new project that is generated from the
     * project template will be given the ACTIVE roles of the source project template.
     *
     * @param sourceProjectId the project template id to derive the project from.
     * @param name            the name of the new project
     * @param title           the title of the new project.
     * @param description     the description of the new project.
     * @return a project data object that contains the new project information.
     * @throws RBACPermissionDeniedException
     * @throws ObjectAlreadyExistsException
     * @throws ApplicationTemplatingException
     * @throws InvalidNameException
     */
    public ProjectDO createProjectFromTemplate(ProjectKey sourceProjectId, String name, String title,
                                               String description, String owner, Map additionalParams)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidUsernameException,
            ApplicationTemplatingException,
            InvalidNameException;

    /**
     * Deletes a project template.
     *
     * @param templateId the id of the project template to delete.
     * @throws NoSuchObjectException
     */
    public void deleteTemplate(ProjectKey templateId, boolean sendNotification)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Deletes a project template without the sendNotification choice offered by the other
     * overload. Its exceptions match that overload.
     */
    public void deleteTemplate(ProjectKey templateId)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Queries the list of projects that are categorized as project templates.
     *
     * @return a list of projects categorized as project templates.
     * @throws SearchQuerySyntaxException
     */
    public ProjectList listTemplates(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Lists the detail of all the documents/folders that compose a template folder.
     *
     * @throws NoSuchObjectException
     */
    public Map listTemplateFolderDetail(ProjectKey templateId)
            throws NoSuchObjectException;

    /**
     * Lists the detail of a central template item's folder and file content.
     * Returns a Map that has 2 keys: "folder_detail" and "file_content". The key "folder_detail" returns a
     * SourceData which holds the collection hierarchy of the template item; the key "file_content" returns a
     * StreamData of the zip file containing the binaries of the central template item.
     *
     * @throws NoSuchObjectException
     */
    public Map listTemplateItemDetail(ProjectKey templateId)
            throws NoSuchObjectException;

    /**
     * @see SfSessionLocal#getContextClass
     */
    public String getContextClass();
}
