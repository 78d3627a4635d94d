/*
 * Implements the pluggable (integrated application) service mostly by forwarding each call to a
 * lazily created local component helper. A second lazily created project helper turns ProjectKey
 * values into ProjectLocal handles for project-scoped calls. At startup the session user is
 * switched to the admin user. Then, for each registered component, operation clusters are
 * registered and its snippets are cached, after which operation definitions are created and the
 * earlier user is restored. Stream-based create and edit methods parse the two descriptors into a
 * PluggableComponentDO and then reuse the DO-based methods.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.api.pluggable.IntegratedSnippetsCache;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.apps.sfmain.application.ApplicationRegistry;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Service subclass that the service framework drives through start and status. Both helper
 * references are instance fields, so each instance creates its own helpers once and then reuses
 * them for every later call.
 */
public class PluggableServiceImpl extends Service implements PluggableService {
    /**
     * Cached component helper. It is null until the first getPluggableComponentHelper call and is
     * returned as is afterwards, so every delegating method below shares one helper.
     */
    private PluggableComponentHelperLocal mPluggableComponentHelperLocal;
    /**
     * The Logger used for this class.
     */
    private static final Logger smLogger = Logger.getLogger(PluggableServiceImpl.class);
    /**
     * Cached project helper, created on the first getProjectHelper call. Only getProjectLocal
     * reads it, to resolve project keys for the project-scoped methods.
     */
    private ProjectHelperLocal mProjectHelperLocal = null;

    // No-op.
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId) {
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException {
        // Passes the DO straight to the helper. An ObjectAlreadyExistsException raised there
        // reaches the caller unchanged.
        return getPluggableComponentHelper().createIntegratedApplication(pluggableComponentDO);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException {
        // Icon variant: the icon's file key, name, MIME type and size go to the helper with the DO
        // rather than being set on the DO here.
        return getPluggableComponentHelper().createIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties {
        PluggableComponentHelperLocal pluggableComponentHelper = getPluggableComponentHelper();
        // The helper checks the descriptor properties before creating. Failures surface as
        // InvalidDeploymentProperties or InvalidApplicationProperties, and nothing is created by
        // this method itself.
        return pluggableComponentHelper.validateAndCreateIntegratedApplication(pluggableComponentDO);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties {
        PluggableComponentHelperLocal pluggableComponentHelper = getPluggableComponentHelper();
        // Same checks as the plain variant, with the four icon fields passed through for storage
        // alongside the new component.
        return pluggableComponentHelper.validateAndCreateIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO getPluggableAppData(PluggableComponentKey pluggableAppKey) throws NoSuchObjectException {
        // A null project id means the lookup is not scoped to a project. The two-argument overload
        // does the real work.
        return getPluggableAppData(pluggableAppKey, null);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO getPluggableAppData(PluggableComponentKey pluggableAppKey, String projectId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggableAppData(pluggableAppKey, projectId);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO getPluggableAppData(String prefix) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggableAppData(prefix);
    }

    /**
     * {@inheritDoc}
     */
    public String[] getPageComponentParameters(PluggableComponentKey pluggableAppKey, String projectId, String locale) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPageComponentParameters(pluggableAppKey, projectId, locale);
    }

    /**
     * {@inheritDoc}
     */
    public String getPageComponentContent(PluggableComponentKey plugAppKey, String projectLinkId,
                                          String inputParam, String projectId, int itemsPerPage, String locale) throws NoSuchObjectException {
        // The paging size and locale are forwarded untouched, so any range checks on itemsPerPage
        // happen in the helper.
        return getPluggableComponentHelper().getPageComponentContent(plugAppKey, projectLinkId, inputParam, projectId, itemsPerPage, locale);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentList listPluggableComponents() throws RBACPermissionDeniedException {
        // The helper's result is returned whether or not it is null. Callers such as
        // createOperationDefs iterate it directly.
        PluggableComponentList plugCompList = getPluggableComponentHelper().listPluggableComponents();
        if (plugCompList != null) {
            return plugCompList;
        }
        return plugCompList;
    }

    /**
     * {@inheritDoc}
     */
    public Set<String> listAllPrefixes(boolean upperCase) {
        // The upperCase flag is handed to the helper, which decides how the returned prefixes are
        // cased.
        return getPluggableComponentHelper().listAllPrefixes(upperCase);
    }

    /**
     * {@inheritDoc}
     */
    public LinkPluggableComponentList listProjectPluggableComponents() throws RBACPermissionDeniedException {
        LinkPluggableComponentList plugCompList = getPluggableComponentHelper().listProjectPluggableComponents();
        if (plugCompList != null) {
            return plugCompList;
        }
        return plugCompList;
    }

    /**
     * {@inheritDoc}
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Service Started: ");
        }
        smLogger.info("Service Started");
        final AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        final UserService userService = ServiceUtil.getUserService();
        UserDO currentUser = null;
        try {
            // Remembered so the finally block can restore it. Without an active session the
            // exception is ignored and currentUser stays null, so no user is restored.
            currentUser = authenticationService.getCurrentUser();
        } catch (NoActiveSessionException noActive) {
            //do nothing for now.
        }

        //now change the current user.
        authenticationService.setCurrentUser(userService.getAdminUserData());
        // Everything in this try runs as the admin user set just above, so the listing and cluster
        // registration are not limited by the caller's permissions.
        try {
            PluggableComponentList compList = getPluggableComponentHelper().listPluggableComponents();
            // A null or empty list skips per-component work, but createOperationDefs below still
            // runs and registers the object type mapping.
            if (compList != null && compList.size() > 0) {
                Iterator itt = compList.iterator();
                while (itt.hasNext()) {
                    PluggableComponentRow plugCompRow = (PluggableComponentRow) itt.next();
                    // Per component, operation clusters are registered before its snippets are
                    // cached. A failure in either step ends the loop and reaches the catch below.
                    addOperationClusters(plugCompRow.getId().getGuid());

                    //cache all the snippets
                    addSnippetsToCache(plugCompRow);
                }
            }

            // Lists the components a second time through the public listPluggableComponents and
            // creates operation definitions for each.
            createOperationDefs();

        } catch (Exception e) {
            // Any exception aborts startup as an unchecked SfSystemException. The finally block
            // still runs, so the earlier user is restored first.
            smLogger.error("Exception while reading pluggable config files" + e);
            throw new SfSystemException(e);
        } finally {
            // Restores only a user that existed before startup. When start ran without a session,
            // the admin user set above remains current.
            if (currentUser != null) {
                authenticationService.setCurrentUser(currentUser);
            }
        }
        smLogger.info("Finished starting Pluggable Service.");
    }

    /**
     * Copies the stored snippets of one component into the shared IntegratedSnippetsCache
     * singleton. A FinderException is logged as a warning and leaves that component with nothing
     * cached, without stopping startup.
     */
    private void addSnippetsToCache(PluggableComponentRow plugCompRow) {
        Collection snippets = null;
        try {
            // Looks up the snippet entities by the component's guid. On failure, snippets stays
            // null and the loop below is skipped.
            snippets = PluggableComponentSnippetUtil.localHome().findPluggableComponentSnippets(plugCompRow.getId().getGuid());
        } catch (FinderException ex) {
            smLogger.warn("Error getting snippets", ex);
        }

        if (snippets != null) {
            Iterator snippetIter = snippets.iterator();
            while (snippetIter.hasNext()) {
                PluggableComponentSnippetLocal snippetLocal = (PluggableComponentSnippetLocal) snippetIter.next();
                // Each entry is cached under its app name and action, pointing at the snippet's
                // parameter id.
                IntegratedSnippetsCache.getInstance().addSnippetToCache(
                        snippetLocal.getAppName(), snippetLocal.getAction(),
                        snippetLocal.getPluggableComponentParameterId());
            }
        }
    }

    //adds operation definition for pluggable components
    private void createOperationDefs() throws RBACPermissionDeniedException, NoSuchObjectException {
        // Called during start while the admin user is current, so the permission check behind
        // listPluggableComponents is made against that user.
        PluggableComponentList pluggableComponents = listPluggableComponents();
        ApplicationRegistry registry = ApplicationRegistry.getInstance();
        // Maps the pluggable link object type to "Pluggable" in the registry before any
        // per-component definitions are created.
        registry.getObjectTypeApplicationMap().put(PluggableLinkType.getObjectType(), "Pluggable");
        // DataListIterator.next() both advances and reports whether a row exists. The "id" column
        // holds a PluggableComponentKey whose guid identifies the component.
        DataListIterator iter = pluggableComponents.getListIterator();
        while (iter.next()) {
            String plugId = ((PluggableComponentKey) iter.getColumnData("id")).getGuid();
            getPluggableComponentHelper().createOperationDefs(plugId);
        }

    }


    /**
     * {@inheritDoc}
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Fixed text; no state is checked to build it.
        return "Pluggable service is working normally.";
    }

    /**
     * {@inheritDoc}
     */
    public NamedValues enablePluggableComponent(ProjectKey projectId, PluggableComponentKey pcKey,
                                                PluggableComponentParameterDO[] plugCompParamDO,
                                                String prefix) throws
            NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException {

        // Resolves the project through the project helper, which throws NoSuchObjectException for
        // an unknown key.
        ProjectLocal projectLocal = getProjectLocal(projectId);
        // Project groups are refused by reporting the project as not found, so integrated
        // applications are enabled only on plain projects.
        if (projectLocal.getProjectPath().isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        }
        // The helper returns validation errors keyed by name. An empty result means the component
        // was enabled for the project.
        NamedValues validationErrors = getPluggableComponentHelper().enablePluggableComponent(projectLocal, pcKey, plugCompParamDO, prefix);
        // Only a successful enable leads to the admin grant below. With errors, the method returns
        // them without touching permissions.
        if (validationErrors.size() == 0) {
            try {
                //Make current user an admin for this pluggable component_project
                LinkPluggableComponentLocal linkLocal = LinkPluggableComponentUtil.localHome().findByLinkPluggableComponent(projectLocal.getId(), pcKey.getGuid());
                UserDO currentUser = ServiceUtil.getAuthenticationService().getCurrentUserData();
                // Superusers get no explicit grant. Any other current user is made admin of this
                // integrated application on this project's link.
                if (!currentUser.getIsSuperUser()) {
                    ServiceUtil.getAccessControlService().makeIntegratedAppAdmin(currentUser.getUsername(), projectLocal.getProjectPath(), pcKey.getGuid(), linkLocal.getId());
                }
            } catch (FinderException e) {
                throw new NoSuchObjectException(pcKey);
            } catch (InvalidUsernameException ie) {
                //can't happen
            } catch (ObjectAlreadyExistsException oae) {
                //Can't happen
            }

        }

        // Errors are returned, not thrown, so callers must check the size to know whether enabling
        // succeeded.
        return validationErrors;
    }

    /**
     * {@inheritDoc}
     */
    public void removeProjectIntegratedApplication(LinkPluggableComponentFolderKey linkPlugCompKey) throws
            NoSuchObjectException, RBACPermissionDeniedException {
        // The link id alone identifies the project. Its project id is looked up first, then
        // resolved to a ProjectLocal before removal.
        String projectId = getPluggableComponentHelper().getProjectIdByLinkPlugID(linkPlugCompKey.getGuid());
        getPluggableComponentHelper().removeProjectIntegratedApplication(linkPlugCompKey, getProjectLocal(
                new ProjectKey(projectId)));
    }


    /**
     * {@inheritDoc}
     */
    public LinkPluggableComponentList listPluggableComponents(ProjectKey projectId)
            throws
            NoSuchObjectException, RBACPermissionDeniedException {
        return getPluggableComponentHelper().listPluggableComponents(projectId);
    }

    /**
     * {@inheritDoc}
     */
    public LinkPluggableComponentList listPluggableComponents(ProjectKey projectKey, boolean ignoreCheck)
            throws
            RBACPermissionDeniedException, NoSuchObjectException {
        // When ignoreCheck is true, the helper is asked to skip a check it would otherwise make
        // before listing.
        return getPluggableComponentHelper().listPluggableComponents(projectKey, ignoreCheck);
    }


    private ProjectLocal getProjectLocal(ProjectKey projectKey) throws NoSuchObjectException {
        // Thin wrapper so every caller goes through the lazily created project helper.
        return getProjectHelper().getProjectLocal(projectKey);
    }

    /**
     * Lazy creation with caching in the field. A CreateException from the local home is wrapped in
     * the unchecked SfSystemException, so callers see no checked exception.
     */
    private ProjectHelperLocal getProjectHelper() {
        if (mProjectHelperLocal != null) {
            return mProjectHelperLocal;
        }
        try {
            mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return mProjectHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same lazy pattern as getProjectHelper. Once created, the helper is returned directly on
     * every later call.
     */
    private PluggableComponentHelperLocal getPluggableComponentHelper() {
        if (mPluggableComponentHelperLocal != null) {
            return mPluggableComponentHelperLocal;
        }
        try {
            mPluggableComponentHelperLocal = PluggableComponentHelperUtil.localHome().create();
            return mPluggableComponentHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns null instead of throwing when a key is unknown, after logging the error. Callers
     * must handle null.
     */
    public Map getPluggablePermission(HashMap plugMap) {
        try {
            return getPluggableComponentHelper().getPlugPermissionByKey(plugMap);
        } catch (NoSuchObjectException e) {
            smLogger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map getAdminPluggablePermission(HashMap plugMap) {
        try {
            // Unlike getPluggablePermission(HashMap), a NoSuchObjectException here yields null
            // without any logging.
            return getPluggableComponentHelper().getAdminPlugPermissionByKey(plugMap);
        } catch (NoSuchObjectException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public PluggablePermissionDO getPluggablePermission(String plugId, String permission) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggablePermissionAppData(plugId, permission);
    }

    /**
     * {@inheritDoc}
     */
    public PluggablePermissionDO getPluggablePermission(String permissionId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggablePermissionAppData(permissionId);
    }


    public String getPlugIdByBaseUrl(String baseUrl) {
        try {
            // Finds the component by its base URL and returns its id. If none matches, the error
            // is logged and null is returned.
            PluggableComponentLocal local = getPluggableComponentHelper().getPluggableHandle(baseUrl);
            return local.getId();
        } catch (NoSuchObjectException e) {
            smLogger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getLinkIdByProjectAndPlugId(String projectId, String plugId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getLinkPluggableComponent(projectId, plugId);
    }

    /**
     * {@inheritDoc}
     */
    public String getBaseUrlByLinkId(String linkId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getBaseUrlByLinkId(linkId);
    }

    /**
     * {@inheritDoc}
     */
    public String getPlugIdByLinkId(String linkId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPlugIdByLinkId(linkId);
    }

    public String getProjectIdByLinkId(String linkId) {
        // Declares no checked exception, so a missing link can only come back as whatever the
        // helper returns or throws unchecked.
        return getPluggableComponentHelper().getProjectIdByLinkPlugID(linkId);
    }

    /**
     * {@inheritDoc}
     */
    public String getPlugIdByPrefix(String prefix) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPlugIdByPrefix(prefix);
    }


    /**
     * {@inheritDoc}
     */
    public String getLinkIdByPlugName(String projectKey, String plugName) throws NoSuchObjectException {
        return getPluggableComponentHelper().getLinkIdByPlugName(projectKey, plugName);
    }

    /**
     * {@inheritDoc}
     */
    public StoredFileDO getPluggableApplicationIconData(PluggableComponentKey pluggableComponentKey)
            throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggableApplicationIconData(pluggableComponentKey);
    }


    public PluggableComponentParameterDO[] getProjectConfigParameterData(LinkPluggableComponentFolderKey linkPlugKey)
            throws NoSuchObjectException {
        return getPluggableComponentHelper().getProjectConfigParameterData(linkPlugKey);
    }

    public String getProjectIntegratedAppName(LinkPluggableComponentFolderKey key) throws NoSuchObjectException {
        return getPluggableComponentHelper().getProjectIntegratedAppName(key);
    }

    public NamedValues editProjectConfigurationParameters(PluggableComponentParameterDO[] plugCompParamDO,
                                                          String plugId,
                                                          ProjectKey projectKey)
            throws
            NoSuchObjectException {
        // Resolves the project key to a ProjectLocal first, so an unknown project fails before any
        // parameter is edited. Validation errors are returned like those of
        // enablePluggableComponent.
        return getPluggableComponentHelper().editProjectConfigurationParameters(plugCompParamDO, plugId, getProjectLocal(projectKey));
    }

    public Boolean isPrefixExists(String prefix) {
        // Returns the helper's Boolean object, which callers unbox.
        return getPluggableComponentHelper().isPrefixExists(prefix);
    }

    public String findAllDuplicatePrefixes(String prefix) {
        return getPluggableComponentHelper().findAllDuplicatePrefixes(prefix);
    }

    public String getProjectIdByPrefix(String prefix) throws NoSuchObjectException {
        return getPluggableComponentHelper().getProjectIdByPrefix(prefix);
    }

    /**
     * {@inheritDoc}
     */
    public String getPrefixByLinkId(String linkId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPrefixByLinkId(linkId);
    }

    /**
     * {@inheritDoc}
     */
    public String getPlugIdByPlugName(String plugName) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPlugIdByPlugName(plugName);
    }

    /**
     * {@inheritDoc}
     */
    public void validateAndEditIntegratedApplication(PluggableComponentDO pluggableComponentDO) throws
            ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, NoSuchObjectException, IntegratedAppDisabledException {
        PluggableComponentHelperLocal pluggableComponentHelper = getPluggableComponentHelper();
        pluggableComponentHelper.validateAndEditIntegratedApplication(pluggableComponentDO);
    }


    /**
     * {@inheritDoc}
     */
    public void editIntegratedApplication(PluggableComponentDO compDO) throws NoSuchObjectException,
            IntegratedAppDisabledException {
        getPluggableComponentHelper().editIntegratedApplication(compDO);
    }

    /**
     * {@inheritDoc}
     */
    public void editIntegratedApplication(String integratedAppId, InputStream inDep, InputStream inApp,
                                          StoredFileKey iconKey)
            throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException {

        // Parsing with the existing component's key makes the resulting DO describe that
        // component, so the edit below updates it instead of creating a new one.
        PluggableComponentDO pluggableComponentDO = parseDescriptor(inDep, inApp, new PluggableComponentKey(integratedAppId));
        // Replaces any icon key the parse set with the caller's key before saving.
        pluggableComponentDO.setIconKey(iconKey);
        editIntegratedApplication(pluggableComponentDO);
    }



    /**
     * Registers an operation cluster for every permission name of one component, first ordinary
     * permissions and then admin ones. The helper is queried with a one-entry map, for example
     * {"abc": "abc"} for plugId "abc". The result is read as a map whose values are ArrayLists of
     * maps whose values are permission names.
     */
    public void addOperationClusters(String plugId) throws NoSuchObjectException {
        HashMap plugIdMap = new HashMap();
        plugIdMap.put(plugId, plugId);
        Map plugList = getPluggableComponentHelper().getPlugPermissionByKey(plugIdMap);
        Iterator it = plugList.entrySet().iterator();
        while (it.hasNext()) {
            // key=value separator this by Map.Entry to get key and value
            Map.Entry al1 = (Map.Entry) it.next();
            // Each value is assumed to be an ArrayList of maps. A different shape fails with
            // ClassCastException, which start turns into SfSystemException.
            ArrayList perList = (ArrayList) al1.getValue();
            Iterator itt = perList.iterator();
            while (itt.hasNext()) {
                Map permMap = (Map) itt.next();
                // Empty permission maps contribute nothing. Each value of a non-empty map is taken
                // as one permission name and added as a cluster.
                if (!permMap.isEmpty()) {
                    Iterator itPerm = permMap.entrySet().iterator();
                    while (itPerm.hasNext()) {
                        Map.Entry ent = (Map.Entry) itPerm.next();
                        String perm = (String) ent.getValue();
                        getPluggableComponentHelper().addOperationCluster(plugId, perm);
                    }
                }

            }
        }
        // Second pass over admin permissions with the same map. A name present in both passes is
        // sent to addOperationCluster twice.
        plugList = getPluggableComponentHelper().getAdminPlugPermissionByKey(plugIdMap);
        it = plugList.entrySet().iterator();
        while (it.hasNext()) {
            // key=value separator this by Map.Entry to get key and value
            Map.Entry al1 = (Map.Entry) it.next();
            ArrayList perList = (ArrayList) al1.getValue();
            Iterator itt = perList.iterator();
            while (itt.hasNext()) {
                Map permMap = (Map) itt.next();
                if (!permMap.isEmpty()) {
                    Iterator itPerm = permMap.entrySet().iterator();
                    while (itPerm.hasNext()) {
                        Map.Entry ent = (Map.Entry) itPerm.next();
                        String perm = (String) ent.getValue();
                        getPluggableComponentHelper().addOperationCluster(plugId, perm);
                    }
                }

            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String findIntegratedAppIdByLinkId(String linkId) throws NoSuchObjectException {
        return getPluggableComponentHelper().findIntegratedAppIdByLinkId(linkId);
    }

    /**
     * {@inheritDoc}
     */
    public List getProjectsByIntegratedAppId(String integratedAppId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getProjectsByIntegratedAppId(integratedAppId);
    }

    /**
     * {@inheritDoc}
     */
    public String getPCEInputTypeByPlugName(String plugName) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPCEInputTypeByPlugName(plugName);
    }

    public String getPermissionByDefaultMappedTo(String integratedAppId, String dapMappedTo) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPermissionByDefaultMappedTo(integratedAppId, dapMappedTo);
    }

    /**
     * {@inheritDoc}
     */
    public void enableOrDisableAnIntegratedApplication(String plugId, boolean isEnable) throws NoSuchObjectException {
        // The isEnable flag selects between enabling and disabling; both paths go through the same
        // helper call.
        getPluggableComponentHelper().enableOrDisableAnIntegratedApplication(plugId, isEnable);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteIntegratedApplication(String plugId) throws NoSuchObjectException {
        getPluggableComponentHelper().deleteIntegratedApplication(plugId);
    }

    /**
     * {@inheritDoc}
     */
    public Map getTemplateContentDetail(ArrayList pluggableComponentList, String projectId, String templateName, String locale) throws NoSuchObjectException {
        // The template name narrows the result to one template, whereas getTemplateContentTypes
        // below covers all of them.
        return getPluggableComponentHelper().getTemplateContentDetail(pluggableComponentList, projectId, templateName, locale);
    }

    /**
     * {@inheritDoc}
     */
    public Map getTemplateContentTypes(ArrayList pluggableComponentList, String projectId, String locale) throws NoSuchObjectException {
        return getPluggableComponentHelper().getTemplateContentTypes(pluggableComponentList, projectId, locale);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO createIntegratedApplication(InputStream inDep, InputStream inApp, StoredFileKey iconKey) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        // Parsing without a key produces a DO for a new component. The icon key is set on it, then
        // creation runs through the DO-based overload.
        PluggableComponentDO pluggableComponentDO = parseDescriptor(inDep, inApp);
        pluggableComponentDO.setIconKey(iconKey);
        return createIntegratedApplication(pluggableComponentDO);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO createIntegratedApplication(InputStream inDep, InputStream inApp, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        // Here the icon is described by its four fields and passed to the icon-aware create
        // overload instead of being set on the DO.
        PluggableComponentDO pluggableComponentDO = parseDescriptor(inDep, inApp);
        return createIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
    }

    /**
     * {@inheritDoc}
     */
    public PluggableComponentDO parseDescriptor(InputStream inDep, InputStream inApp) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        return getPluggableComponentHelper().parseDescriptor(inDep, inApp);
    }

    public PluggableComponentDO parseDescriptor(InputStream inDep,
                                                InputStream inApp,
                                                PluggableComponentKey componentKey) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException {
        // The keyed variant also declares NoSuchObjectException, for a key that matches no stored
        // component.
        return getPluggableComponentHelper().parseDescriptor(inDep, inApp, componentKey);
    }

    public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(List paramIds) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggableComponentSnippetParameters(paramIds);
    }

    public boolean snippetExists(String plugId, String appName, String action) {
        // Answers whether the component has a snippet for this app name and action. The helper is
        // queried on each call, not the startup cache.
        return getPluggableComponentHelper().snippetExists(plugId, appName, action);
    }

    /**
     * {@inheritDoc}
     */
    public String getLocalizedString(String plugId, String key, String locale) {
        // The locale is passed with the key, so the helper chooses which localized value to
        // return.
        return getPluggableComponentHelper().getLocalizedString(plugId, key, locale);
    }

    /**
     * {@inheritDoc}
     */
    public void setPluggableAppMessageResource(String plugId, String locale, String key, String value) {
        // Writes one message resource entry for a component and locale.
        getPluggableComponentHelper().setPluggableAppMessageResource(plugId, locale, key, value);
    }

    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(String integratedAppId, String configParamName) throws NoSuchObjectException {
        return getPluggableComponentHelper().getPluggableComponentSnippetParameters(integratedAppId, configParamName);
    }

    /**
     * {@inheritDoc}
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(String integratedApplicationId)
            throws NoSuchObjectException {
        return getPluggableComponentHelper().getDefaultAccessPermissionView(integratedApplicationId);
    }

    /**
     * {@inheritDoc}
     */
    public List<String> findIntegratedAppProjectAssociations(String integratedAppId) throws NoSuchObjectException {
        return getPluggableComponentHelper().findIntegratedAppProjectAssociations(integratedAppId);
    }

    public String getIdPatternByPrefix(String prefix) throws NoSuchObjectException {
        return getPluggableComponentHelper().getIdPatternByPrefix(prefix);
    }

    public String getIntegratedAppObjectTitle(String intAppObjectId) throws NoSuchObjectException {

        return getPluggableComponentHelper().getIntegratedAppObjectTitle(intAppObjectId);
    }

    public String getProjectIdByIntegratedAppObjectId(String intAppObjectId) throws NoSuchObjectException {
        return getPluggableComponentHelper().getProjectIdByIntegratedAppObjectId(intAppObjectId);
    }

    public IntegratedAppSearchDataList getIntegratedAppSearchResults(SearchInfo searchInfo, String locale) throws
            NoSuchObjectException {
        // Search results for integrated applications are built entirely by the helper from the
        // search info and locale.
        return getPluggableComponentHelper().getIntegratedAppSearchResults(searchInfo, locale);
    }


    /**
     * {@inheritDoc}
     */
    public void validateParametersForTemplatizedProject(PluggableComponentKey pcKey,
                                                        Map configParams) throws NoSuchObjectException, IntegratedAppRemoteException {
        // Checks configuration parameters for a component before a templated project uses them.
        // IntegratedAppRemoteException signals a failure reported by the integrated application.
        getPluggableComponentHelper().validateParametersForTemplatizedProject(pcKey, configParams);
    }

    /**
     * {@inheritDoc}
     */
    public IntegratedAppPreCommitResponse detailedSCMPreCommit(String integratedAppName,
                                                               DetailedSCMPreCommitDO detailedSCMPreCommitDO)
            throws NoSuchObjectException, IntegratedAppRemoteException {
        // The pre-commit check is routed by integrated application name, and the helper's response
        // is returned unchanged to the caller.
        return getPluggableComponentHelper().detailedSCMPreCommit(integratedAppName, detailedSCMPreCommitDO);
    }

    /**
     * {@inheritDoc}
     */
    public void detailedSCMPostCommit(String integratedAppName,
                                      CommitDO commitDO,
                                      RepositoryKey mRepositoryKey,
                                      String commitMessage,
                                      List associationsCreated) throws NoSuchObjectException, IntegratedAppRemoteException {
        // Post-commit notice to the named integrated application with the commit, repository key,
        // message and created associations. Errors surface as IntegratedAppRemoteException.
        getPluggableComponentHelper().detailedSCMPostCommit(integratedAppName, commitDO,
                mRepositoryKey, commitMessage, associationsCreated);
    }
}
