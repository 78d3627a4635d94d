package com.jalvinex.sf.server.services.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Map;

/**
 * Service for project templates: a template is a project made from a source project, from which
 * new projects are created.
 */
public interface TemplateService {

    /**
     * Name under which the service is registered.
     */
    public static final String SERVICE_NAME = "TemplateService";

    /**
     * Creates a template from a project, with no content choices.
     *
     * @param sourceProjectId the project the template is made from
     * @param title           the title of the template
     * @param description     the description of the template
     * @return the template project
     */
    public ProjectDO createProjectTemplate(ProjectKey sourceProjectId, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException;

    /**
     * Creates a template from a project, or replaces an existing template.
     *
     * @param sourceProjectId     the project the template is made from
     * @param title               the title of the template
     * @param description         the description of the template
     * @param contentChoices      the kinds of content copied into the template (TemplateConstants)
     * @param templateToReplace   the id of the template to replace, or null to create a new one
     * @param createPageAppFolder whether the template gets a page application folder
     * @return the template project
     */
    public ProjectDO createOrReplaceProjectTemplate(ProjectKey sourceProjectId, String title,
                                                    String description, String[] contentChoices,
                                                    String templateToReplace, boolean createPageAppFolder)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException;

    /**
     * Creates a project from a template.
     *
     * @param sourceProjectId the template
     * @param name            the name of the new project
     * @param title           the title of the new project
     * @param description     the description of the new project
     * @return the new project
     */
    public ProjectDO createProjectFromTemplate(ProjectKey sourceProjectId, String name, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, InvalidNameException;

    /**
     * Creates a project from a template, with additional parameters for the applications.
     *
     * @param sourceProjectId  the template
     * @param name             the name of the new project
     * @param title            the title of the new project
     * @param description      the description of the new project
     * @param additionalParams additional parameters, or null
     * @return the new project
     */
    public ProjectDO createProjectFromTemplate(ProjectKey sourceProjectId, String name, String title, String description,
                                               Map additionalParams)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, InvalidNameException;

    /**
     * Deletes a template.
     *
     * @param templateId       the template
     * @param sendNotification whether a notification is sent
     */
    public void deleteTemplate(ProjectKey templateId, boolean sendNotification)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Deletes a template.
     *
     * @param templateId the template
     */
    public void deleteTemplate(ProjectKey templateId)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * @param filter the filter of the list, or null
     * @return the templates
     */
    public ProjectList listTemplates(Filter filter) throws SearchQuerySyntaxException;

    /**
     * @param templateId the template
     * @return the folders of the template, by application
     */
    public Map listTemplateFolderDetail(ProjectKey templateId) throws NoSuchObjectException;

    /**
     * @param templateId the template
     * @return the items of the template, by application
     */
    public Map listTemplateItemDetail(ProjectKey templateId) throws NoSuchObjectException;
}
