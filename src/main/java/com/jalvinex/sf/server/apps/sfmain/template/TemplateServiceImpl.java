/*
 * Serves template requests by forwarding each one to a TemplateHelperLocal session bean, which is
 * created lazily and then kept for the life of this instance. Calls that create, replace or delete
 * templates, or create projects, pass a guard first. That guard throws when the access control
 * service reports an invalid license. The three listing calls skip the guard. Project creation
 * asks the authentication service for the current user to decide which creator name goes to the
 * helper. The shorter overloads fill in fixed defaults and delegate to the fuller ones.
 */
package com.jalvinex.sf.server.apps.sfmain.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.template.TemplateService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Map;

import javax.ejb.CreateException;

public class TemplateServiceImpl extends Service implements TemplateService {

    /**
     * The cached helper bean, used by every method of this instance. It stays null until a
     * getTemplateHelper call creates it.
     */
    private TemplateHelperLocal mTemplateHelperLocal;

    /**
     * @see TemplateService#createProjectTemplate(ProjectKey, String, String)
     */
    public ProjectDO createProjectTemplate(ProjectKey sourceProjectId, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {

        // Fills in an empty content-choice array, null for the template to replace and true for
        // the last flag. A plain create is therefore a createOrReplace call with nothing to
        // replace.
        return createOrReplaceProjectTemplate(sourceProjectId, title, description, new String[0], null, true);
    }

    /**
     * @see TemplateService#createOrReplaceProjectTemplate(ProjectKey, String, String, String[], String, boolean)
     */
    public ProjectDO createOrReplaceProjectTemplate(ProjectKey sourceProjectId, String title,
                                                    String description, String[] contentChoices,
                                                    String templateToReplace, boolean createPageAppFolder)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {

        // getTemplateHelper() runs the license guard first, so with an invalid license this throws
        // SfSystemException before the helper is reached. Otherwise all six arguments go through
        // unchanged and in order.
        return getTemplateHelper().createOrReplaceProjectTemplate(sourceProjectId, title, description, contentChoices, templateToReplace, createPageAppFolder);
    }

    /**
     * @see TemplateService#createProjectFromTemplate(ProjectKey, String, String, String)
     */
    public ProjectDO createProjectFromTemplate(ProjectKey sourceProjectId, String name, String title, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, InvalidNameException {

        // Passes null as additionalParams; the creator is still worked out in the five-argument
        // overload.
        return createProjectFromTemplate(sourceProjectId, name, title, description, null);
    }

    /**
     * @see TemplateService#createProjectFromTemplate(ProjectKey, String, String, String, Map)
     */
    public ProjectDO createProjectFromTemplate(ProjectKey sourceProjectId, String name, String title, String description, Map additionalParams)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            ApplicationTemplatingException, InvalidNameException {

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        // If the currrent user is not a superuser, pass his/her username along so that he/she can be made a
        // member of the newly-created project and thus view the project that he/she just created.
        String creator;
        if (userData.getIsSuperUser()) {
            // If the current user is a superuser, pass null along as the creator.
            creator = null;
        } else {
            creator = userData.getUsername();
        }

        // This method does not declare InvalidUsernameException, so it is rethrown wrapped in
        // SfSystemException. The helper's other checked exceptions pass through as declared.
        try {
            return getTemplateHelper().createProjectFromTemplate(sourceProjectId, name, title, description, creator, additionalParams);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see TemplateService#deleteTemplate(ProjectKey, boolean)
     */
    public void deleteTemplate(ProjectKey templateId, boolean sendNotification) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        // Guarded by the license check, so deletion fails with SfSystemException while the license
        // is invalid.
        getTemplateHelper().deleteTemplate(templateId, sendNotification);
    }

    /**
     * @see TemplateService#deleteTemplate(ProjectKey)
     */
    public void deleteTemplate(ProjectKey templateId) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        getTemplateHelper().deleteTemplate(templateId);
    }

    /**
     * @see TemplateService#listTemplates
     */
    public ProjectList listTemplates(Filter filter) throws SearchQuerySyntaxException {
        // Passing false skips the read-only guard, so listing still works when the license is
        // invalid.
        return getTemplateHelper(false).listTemplates(filter);
    }

    /**
     * Obtains the template helper bean, failing if the site is in read-only mode.
     */
    private TemplateHelperLocal getTemplateHelper() {
        return getTemplateHelper(true);
    }

    /**
     * With checkForReadOnly false the license test is skipped. With true it throws
     * SfSystemException whenever isLicenseValid returns false.
     */
    private TemplateHelperLocal getTemplateHelper(boolean checkForReadOnly) {
        // The guard runs before the cached helper is returned. So even after the helper exists,
        // every guarded call checks the license again.
        if (checkForReadOnly && !ServiceUtil.getAccessControlService().isLicenseValid()) {
            throw new SfSystemException("Site is in read-only mode");
        }

        if (mTemplateHelperLocal != null) {
            return mTemplateHelperLocal;
        }

        // A naming failure in localHome surfaces as SfSystemException, and a CreateException is
        // wrapped the same way. In both cases the field stays null, so the next call tries again.
        try {
            mTemplateHelperLocal = TemplateHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return mTemplateHelperLocal;
    }

    /**
     * @see TemplateService#listTemplateFolderDetail
     */
    public Map listTemplateFolderDetail(ProjectKey templateId) throws NoSuchObjectException {
        // This is a read-only listing, so the license guard is skipped.
        return getTemplateHelper(false).listTemplateFolderDetail(templateId);
    }

    /**
     * @see TemplateService#listTemplateItemDetail
     */
    public Map listTemplateItemDetail(ProjectKey templateId) throws NoSuchObjectException {
        // Read-only like the other listings, so it works even while the license is invalid.
        return getTemplateHelper(false).listTemplateItemDetail(templateId);
    }
}
