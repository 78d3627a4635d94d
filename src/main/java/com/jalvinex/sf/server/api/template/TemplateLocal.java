package com.jalvinex.sf.server.api.template;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;

/**
 * Local interface for Enterprise Bean: Template
 */
public interface TemplateLocal extends javax.ejb.EJBLocalObject {
    /**
     * Purpose:    Allows a user to create a new template.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String title, java.lang.String description) throws com.jalvinex.sf.common.ChildProjectsFoundException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, InvalidSessionKeyException;
    /**
     * Purpose:    Allows a user to create or replace an existing template
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createOrReplaceProjectTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String title, java.lang.String description, java.lang.String[] contentChoices, java.lang.String templateToReplace, boolean createPageAppFolder) throws com.jalvinex.sf.common.ChildProjectsFoundException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, InvalidSessionKeyException;
    /**
     * Purpose:    Enables users to create projects from templates.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectFromTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String name, java.lang.String title, java.lang.String description) throws com.jalvinex.sf.common.InvalidNameException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, InvalidSessionKeyException;
    /**
     * Purpose:    Enables users to create projects from templates with additional parameters
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectFromTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String name, java.lang.String title, java.lang.String description, java.util.Map additionalParams) throws com.jalvinex.sf.common.InvalidNameException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, InvalidSessionKeyException;
    /**
     * Purpose:    Deletes the specified template.
     */
    public void deleteTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId, boolean sendNotification) throws com.jalvinex.sf.common.ChildProjectsFoundException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, InvalidSessionKeyException;
    /**
     * Purpose:    Deletes the specified template.
     */
    public void deleteTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.ChildProjectsFoundException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, InvalidSessionKeyException;
    /**
     * Purpose:    Returns the templates matching the given filter.
     */
    public com.jalvinex.sf.server.services.core.ProjectList listTemplates(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;
    /**
     * Purpose:    Lists the folder details of a template.
     */
    public java.util.Map listTemplateFolderDetail(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;
    /**
     * Purpose:    Lists the item details of a template.
     */
    public java.util.Map listTemplateItemDetail(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;
}
