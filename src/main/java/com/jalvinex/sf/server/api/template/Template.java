package com.jalvinex.sf.server.api.template;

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
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Map;

/**
 * Business methods of the Template bean. TemplateBean does not implement this type, so its
 * signatures have to be kept in step by hand. TemplateBean and TemplateLocal also declare
 * InvalidSessionKeyException on every method, which is not declared here. In TemplateBean, each
 * exception listed below ends the call with the transaction marked for rollback. The two
 * createProjectFromTemplate overloads, and likewise the two deleteTemplate overloads, each
 * delegate to their own service method rather than one calling the other.
 */
public interface Template {
    /**
     * Purpose:     Allows a user to create a new template. Exceptions:
     * RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction.
     * ApplicationTemplatingException - failed transaction.
     * NoSuchObjectException - failed transaction.
     * ParentRoleUsedInChildProjectsException - failed transaction.
     * ChildProjectsFoundException - failed transaction.
     */
    ProjectDO createProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, NoSuchObjectException,
            ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Purpose:     Allows a user to create or replace an existing template. Exceptions:
     * RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction.
     * ApplicationTemplatingException - failed transaction.
     * NoSuchObjectException - failed transaction.
     * ParentRoleUsedInChildProjectsException - failed transaction.
     * ChildProjectsFoundException - failed transaction.
     */
    ProjectDO createOrReplaceProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String title, String description, String[] contentChoices,
                                             String templateToReplace, boolean createPageAppFolder)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, NoSuchObjectException,
            ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Purpose:     Enables users to create projects from templates. Exceptions:     RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction.
     * ApplicationTemplatingException - failed transaction.
     * InvalidNameException - failed transaction.
     */
    ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String name, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException;

    /**
     * Purpose:     Enables users to create projects from templates with additional parameters Exceptions:
     * RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction.
     * ApplicationTemplatingException - failed transaction.
     * InvalidNameException - failed transaction.
     */
    ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String name, String title, String description, Map additionalParams)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException;

    /**
     * Purpose:     Deletes the specified template. Exceptions:
     * NoSuchObjectException - failed transaction.
     * ParentRoleUsedInChildProjectsException - failed transaction.
     * ChildProjectsFoundException - failed transaction.
     */
    void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateId, boolean sendNotification) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
                                                                               ChildProjectsFoundException;

    /**
     * Purpose:     Deletes the specified template. Exceptions:
     * NoSuchObjectException - failed transaction.
     * ParentRoleUsedInChildProjectsException - failed transaction.
     * ChildProjectsFoundException - failed transaction.
     */
    void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Purpose:     Returns the templates matching the given filter. Exceptions:     SearchQuerySyntaxException - failed transaction.
     */
    ProjectList listTemplates(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Purpose:     Lists the folder details of a template. Exceptions:     NoSuchObjectException - failed transaction.
     */
    Map listTemplateFolderDetail(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException;

    /**
     * Purpose:     Lists the item details of a template. Exceptions:     NoSuchObjectException - failed transaction.
     */
    Map listTemplateItemDetail(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException;
}
