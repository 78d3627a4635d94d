package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppPrefixAlreadyExistsException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for the PluggableComponentHelper bean.
 */
public interface PluggableComponentHelperLocal extends EJBLocalObject {
    /**
     * Retrieve a list of all <code>PluggableComponent</code>s available.
     *
     * @return PluggableComponentList object that wraps an array of PluggableComponentDO objects returned.
     * @throws RBACPermissionDeniedException corresponding exception
     */

    PluggableComponentList listPluggableComponents() throws RBACPermissionDeniedException;

    /**
     * Retrieve a list of all <code>PluggableComponent</code>s available for projects.
     *
     * @return LinkPluggableComponentList object that wraps an array of LinkPluggableComponentDO objects returned.
     * @throws RBACPermissionDeniedException corresponding exception
     */
    LinkPluggableComponentList listProjectPluggableComponents() throws RBACPermissionDeniedException;


    /**
     * Retrieve a list of instances of <code>IntegratedApplication service</code> that is available.
     *
     * @param folderKey         project key
     * @param onlyEnabledPlugin info about link between project and plugin.
     * @return LinkPluggableComponentList object that wraps an array of
     *         LinkPluggableComponentDO objects returned.
     * @throws NoSuchObjectException        corresponding exception
     * @throws RBACPermissionDeniedException corresponding exception
     */
    LinkPluggableComponentList listPluggableComponents(ProjectKey folderKey, boolean onlyEnabledPlugin) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Retrieve a list of instances of <code>IntegratedApplication service</code> that is available.
     *
     * @param folderKey project key
     * @return LinkPluggableComponentList object that wraps an array of
     *         LinkPluggableComponentDO objects returned.
     * @throws NoSuchObjectException        corresponding exception
     * @throws RBACPermissionDeniedException corresponding exception
     */
    LinkPluggableComponentList listPluggableComponents(ProjectKey folderKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Representation of a Pluggable Component that is associated with a project.
     *
     * @param key    PluggableComponent key
     * @param locale locale
     * @return PluggableComponentDO object that representes a PluggableComponent.
     * @throws NoSuchObjectException        corresponding exception
     */
    PluggableComponentDO getPluggableAppData(PluggableComponentKey key, String locale) throws NoSuchObjectException;

    /**
     * Representation of a Pluggable Component that is associated with a project.
     *
     * @param prefix PluggableComponent prefix name to get the data
     * @return PluggableComponentDO object that representes a PluggableComponent.
     * @throws NoSuchObjectException        corresponding exception
     */
    PluggableComponentDO getPluggableAppData(String prefix) throws NoSuchObjectException;

    /**
     * Representation of a PlugPermission that is associated with a project.
     *
     * @param id     PluggablePermission id
     * @param locale locale
     * @return PluggablePermissionDO object that representes a Permission.
     * @throws NoSuchObjectException        corresponding exception
     */
    PluggablePermissionDO getPluggablePermissionAppData(String id, String locale) throws NoSuchObjectException;

    /**
     * @param id PluggablePermission id
     * @return PluggablePermissionDO object that representes a Permission.
     * @throws NoSuchObjectException        corresponding exception
     */
    PluggablePermissionDO getPluggablePermissionAppData(String id) throws NoSuchObjectException;

    /**
     * @param prefix name of the pluggable component
     * @return String PCEInputType is returned
     * @throws NoSuchObjectException corresponding exception
     */
    String getPCEInputTypeByPlugName(String prefix) throws NoSuchObjectException;


    /**
     * Returns all the PluggableComponentPermissionDOs given a list of PluggableComponentPermissionDO Ids.
     *
     * @param ids valid PluggableComponentIds to retrieve the permisison from the database
     * @return Map of PlugPermissionDO objects.
     * @throws NoSuchObjectException  corresponding exception
     */
    Map getPlugPermissionByKey(HashMap ids) throws NoSuchObjectException;

    /**
     * Returns all the PluggableComponentPermissionDOs given a list of PluggableComponentPermissionDO Ids.
     *
     * @param ids valid PluggableComponentIds to retrieve the permisison from the database
     * @return Map of PlugPermissionDO objects.
     * @throws NoSuchObjectException  corresponding exception
     */
    Map getAdminPlugPermissionByKey(HashMap ids) throws NoSuchObjectException;

    /**
     * Return the PluggableId by passing in the prefix string.
     *
     * @param prefix String of valid prefix
     * @return String represent valid id for the plugin.
     * @throws NoSuchObjectException corresponding exception
     */
    String getPlugIdByPrefix(String prefix) throws NoSuchObjectException;

    /**
     * @param prefix String of valid prefix
     * @return handle of the plugin.
     * @throws NoSuchObjectException corresponding exception
     */
    PluggableComponentLocal getPluggableHandle(String prefix) throws NoSuchObjectException;

    /**
     * @param key key of the plugin
     * @return handle of the plugin.
     * @throws NoSuchObjectException corresponding exception
     */
    PluggableComponentLocal getPluggableHandle(PluggableComponentKey key) throws NoSuchObjectException;

    /**
     * Return the Link PluggableId by passing in the prefix string and project id..
     *
     * @param projId Project id
     * @param prefix String of valid prefix
     * @return String represent valid id for the plugin.
     * @throws NoSuchObjectException corresponding exception
     */
    String getLinkPluggableComponent(String projId, String prefix) throws NoSuchObjectException;

    /**
     * from link Id get the projId,
     * @param linkId link Id
     * @return project id
     */
    String getProjectIdByLinkPlugID(String linkId);

    /**
     * Returns the base url by passing in a link pluggable id.
     *
     * @param linkId String of valid link pluggable id
     * @return String of base url
     * @throws NoSuchObjectException corresponding exception
     */
    String getBaseUrlByLinkId(String linkId) throws NoSuchObjectException;

    /**
     * Returns the LinkPluggableID for the plugin name in the project.
     *
     * @param projId   Project id
     * @param PlugName plugin name
     * @return String of link id
     * @throws NoSuchObjectException corresponding exception
     */
    String getLinkIdByPlugName(String projId, String PlugName) throws NoSuchObjectException;

    /**
     * @param prefix String name of the plugableComponent
     * @return String PluggableId is returned
     * @throws NoSuchObjectException corresponding exception
     */
    String getPlugIdByPlugName(String prefix) throws NoSuchObjectException;

    /**
     * Method getPluggableApplicationIconData
     *
     * @param pluggableComponentKey
     * @return StoredFileDO {@link com.jalvinex.sf.server.services.filestorage.StoredFileDO}
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    StoredFileDO getPluggableApplicationIconData(PluggableComponentKey pluggableComponentKey)
            throws NoSuchObjectException;

    /**
     * Retrieve the PluggableComponentParameterDO for a specific LinkedPluggableFolderKey
     *
     * @param linkedPluggableFolderKey Link Pluggable Folder Key
     * @return Array of PluggableComponentParameterDOs
     * @throws NoSuchObjectException corresponding exception
     */
    PluggableComponentParameterDO[] getProjectConfigParameterData(LinkPluggableComponentFolderKey linkedPluggableFolderKey) throws NoSuchObjectException;

    /**
     * Method getProjectIntegratedAppName
     *
     * @param linkedPluggableFolderKey LinkedPluggableFolderKey
     * @return String
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    String getProjectIntegratedAppName(LinkPluggableComponentFolderKey linkedPluggableFolderKey) throws NoSuchObjectException;

    /**
     * Edits the project configuration parameters of an integrated application.
     *
     * @param pluggableComponentParameters parameters to set
     * @param userId                       user id
     * @param projectLocal                 project
     * @return NamedValues
     * @throws NoSuchObjectException corresponding exception
     */

    NamedValues editProjectConfigurationParameters(PluggableComponentParameterDO[] pluggableComponentParameters, String userId, ProjectLocal projectLocal)
            throws NoSuchObjectException;

    /**
     * Enable the pluggable component in a project.
     *
     * @param folderKey           physical folder under which a pluggable app instance will be created.
     * @param pluggableubstanceid This should be a guid
     */
    void enableApplication(ProjectKey folderKey, FolderKey pluggableubstanceid);

    /**
     * Removes the specified Integrated Application from the project
     *
     * @param linkedPluggableFolderKey link between the project and the application
     * @param projectLocal             Project from which the application is to be removed
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    void removeProjectIntegratedApplication(LinkPluggableComponentFolderKey linkedPluggableFolderKey, ProjectLocal projectLocal) throws NoSuchObjectException;

    /**
     * Returns the project id for the given prefix
     *
     * @param prefix prefix
     * @return String
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    String getProjectIdByPrefix(String prefix) throws NoSuchObjectException;

    /**
     * Returns the prefix for the given link id
     *
     * @param id link id
     * @return String
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    String getPrefixByLinkId(String id) throws NoSuchObjectException;

    /**
     * Enable the pluggable component in a project.
     *
     * @param projectLocal        project
     * @param pluggableubstanceid This should be a guid
     * @param parameters          configuration parameters
     * @param locale              locale
     * @throws RBACPermissionDeniedException corresponding exception
     * @throws IntegratedAppDisabledException corresponding exception
     * @throws NoSuchObjectException         corresponding exception
     */
    NamedValues enablePluggableComponent(ProjectLocal projectLocal, PluggableComponentKey pluggableubstanceid, PluggableComponentParameterDO[] parameters, String locale)
            throws RBACPermissionDeniedException, IntegratedAppDisabledException, NoSuchObjectException;

    /**
     * Enable the pluggable component in a project.
     *
     * @param projectLocal        project
     * @param pluggableubstanceid This should be a guid
     * @param parameters          configuration parameters
     * @param locale              locale
     * @throws RBACPermissionDeniedException corresponding exception
     * @throws IntegratedAppDisabledException corresponding exception
     * @throws NoSuchObjectException         corresponding exception
     */
    NamedValues enablePluggableComponent(ProjectLocal projectLocal, PluggableComponentKey pluggableubstanceid, PluggableComponentParameterDO[] parameters, String locale, boolean newProject, boolean newIntegratedApplication)
            throws RBACPermissionDeniedException, IntegratedAppDisabledException, NoSuchObjectException;

    /**
     * Validates and create an Integrated Application.
     *
     * @param pluggableComponent the application to create
     * @return PluggableComponentDO
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     * @throws ObjectAlreadyExistsException
     */
    PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponent)
            throws InvalidDeploymentProperties, InvalidApplicationProperties, ObjectAlreadyExistsException;

    /**
     * Validates and create an Integrated Application.
     *
     * @param pluggableComponent
     * @param integratedAppKey
     * @param displayName
     * @param userName
     * @param date
     * @return
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     * @throws ObjectAlreadyExistsException
     */
    PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponent, GuidKey integratedAppKey, String displayName, String userName, long date)
            throws InvalidDeploymentProperties, InvalidApplicationProperties, ObjectAlreadyExistsException;

    /**
     * create an Integrated Application.
     *
     * @param pluggableComponent the application to create
     * @return PluggableComponentDO
     * @throws ObjectAlreadyExistsException
     */
    PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponent)
            throws ObjectAlreadyExistsException;

    /**
     * create an Integrated Application.
     *
     * @param pluggableComponent
     * @param integratedAppKey
     * @param displayName
     * @param userName
     * @param date
     * @return
     * @throws ObjectAlreadyExistsException
     */
    PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponent, GuidKey integratedAppKey, String displayName, String userName, long date)
            throws ObjectAlreadyExistsException;

    /**
     * @param key              unique identifier for the pluggable application instance.
     * @param command          pluggable application instance command name
     * @param entityId         (optional) internal id unique to an entity (for example, a requirement) that
     *                         the returned string content needs to be associated with
     * @param userId           user name of a user binding the content to an entity
     * @param maxContentLength maximum length of the content
     * @param locale           locale
     * @return page component content
     * @throws NoSuchObjectException corresponding exception
     */
    String getPageComponentContent(PluggableComponentKey key, String command, String entityId, String userId, int maxContentLength, String locale) throws NoSuchObjectException;

    /**
     * @param key     unique identifier for pluggable application instance
     * @param command pluggable application instance command name to be fetched
     * @param userId  user name of a user to fetch command parameters for
     * @return command parameters
     * @throws NoSuchObjectException corresponding exception
     */
    String[] getPageComponentParameters(PluggableComponentKey key, String command, String userId) throws NoSuchObjectException;

    /**
     * This will return the parameters of an integrated application snippet
     *
     * @param snippetName name of an integrated application command to fetch snippet for.
     * @param locale      locale in which the content will be attached (en-us, for example)
     * @return PluggableComponentParameterDO object that represents PluggableComponentParameter Object.
     * @throws NoSuchObjectException corresponding exception
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(String locale, String snippetName) throws NoSuchObjectException;

    /**
     * @param locale list of locales
     * @return PluggableComponentParameterDO[]
     * @throws NoSuchObjectException corresponding exception
     */
    PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(List locale) throws NoSuchObjectException;

    /**
     * Returns a localized string for dynamic snippets.
     */
    String getLocalizedString(String locale, String target, String value);

    /**
     * Sets a localized message resource for dynamic snippets.
     */
    void setPluggableAppMessageResource(String locale, String target, String value, String intid);

    /**
     * Return true/false if selected snippet exits in the Integrated Application.
     *
     * @param locale                locale
     * @param snippetName           name of an integrated application command to fetch snippet for.
     * @param pluggableComponentKey key value for the pluggable komponent.
     * @return true/false
     */
    boolean snippetExists(String locale, String pluggableComponentKey, String snippetName);

    /**
     * This method will add the operation cluster .
     *
     * @param integratedAppPrefix The Integrated Application prefix
     * @param clusterName         The cluster Name
     * @throws NoSuchObjectException corresponding exception
     */
    void addOperationCluster(String integratedAppPrefix, String clusterName)
            throws NoSuchObjectException;

    /**
     * Validates and edits an Integrated Application
     *
     * @param pluggableComponent
     * @throws NoSuchObjectException
     * @throws IntegratedAppDisabledException
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     */
    void validateAndEditIntegratedApplication(PluggableComponentDO pluggableComponent)
            throws NoSuchObjectException, IntegratedAppDisabledException, InvalidDeploymentProperties, InvalidApplicationProperties;

    /**
     * Edits the details of an already existing Integrated Application
     *
     * @param pluggableComponent
     * @throws NoSuchObjectException
     * @throws IntegratedAppDisabledException
     */
    void editIntegratedApplication(PluggableComponentDO pluggableComponent)
            throws NoSuchObjectException, IntegratedAppDisabledException;

    /**
     * @param pluggableAppId Id of the Integrated Application
     * @param permissionName The name of the permission with which we need to the default mapped To access type
     * @return the permission mapped by default
     * @throws NoSuchObjectException
     */
    String getPermissionByDefaultMappedTo(String pluggableAppId, String permissionName) throws NoSuchObjectException;

    /**
     * Enables or disables the Integrated application
     *
     * @param pluggableAppId String of valid id for the plugin.
     * @param enabled        whether the application is enabled
     * @throws NoSuchObjectException
     */
    void enableOrDisableAnIntegratedApplication(String pluggableAppId, boolean enabled) throws NoSuchObjectException;


    /**
     * Delete Integrated Application
     *
     * @param pluggableAppId Id of the Integrated Application
     * @throws NoSuchObjectException
     */
    void deleteIntegratedApplication(String pluggableAppId) throws NoSuchObjectException;

    /**
     * Method findIntegratedAppIdByLinkId
     *
     * @param linkPluggablePcmpntId
     * @return String {@link String}
     * @throws NoSuchObjectException {@link com.jalvinex.sf.common.NoSuchObjectException}
     */
    String findIntegratedAppIdByLinkId(String linkPluggablePcmpntId) throws NoSuchObjectException;

    /**
     * Method getProjectsByIntegratedAppId
     *
     * @param thirdPartyAppId
     * @return List The list of projects associated with this integrated app
     * @throws NoSuchObjectException
     */
    List getProjectsByIntegratedAppId(String thirdPartyAppId) throws NoSuchObjectException;


    /**
     * copy Application Settings from one project to another
     *
     * @param sourceProjectKey
     * @param destinationProjectKey
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws com.jalvinex.sf.common.SfSystemException
     * @throws IntegratedAppDisabledException
     * @throws IntegratedAppRemoteException
     * @throws IntegratedAppPrefixAlreadyExistsException
     */

    void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey destinationProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SfSystemException, IntegratedAppDisabledException,
            IntegratedAppRemoteException, IntegratedAppPrefixAlreadyExistsException;


    /**
     * Method validateParametersForTemplatizedProject
     *
     * @param pluggableComponentKey
     * @param namedValues
     * @throws IntegratedAppRemoteException
     * @throws NoSuchObjectException
     */
    void validateParametersForTemplatizedProject(PluggableComponentKey pluggableComponentKey, Map namedValues)
            throws IntegratedAppRemoteException, NoSuchObjectException;

    /**
     * Enable  the templatized project component in a project.
     *
     * @param projectLocal           ProjectLocal
     * @param pluggableubstanceid    PluggableComponentKey
     * @param parameters             PluggableComponentParameterDO[]
     * @param locale                 String
     * @param templateParameterNames String
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    NamedValues enableTemplatedPluggableComponent(ProjectLocal projectLocal, PluggableComponentKey pluggableubstanceid, PluggableComponentParameterDO[] parameters, String locale, String templateParameterNames)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Returns the content details of the given templates.
     *
     * @param templateNames -
     * @param templateId    -
     * @param contentId     -
     * @param userName      -
     * @return -
     * @throws NoSuchObjectException -
     */
    Map getTemplateContentDetail(ArrayList templateNames, String templateId, String contentId, String userName)
            throws NoSuchObjectException, SfSystemException;

    /**
     * Returns the content types of the given templates.
     *
     * @param templateNames -
     * @param templateId    -
     * @param userName      -
     * @return -
     * @throws NoSuchObjectException -
     */
    Map getTemplateContentTypes(ArrayList templateNames, String templateId, String userName)
            throws NoSuchObjectException, SfSystemException;

    /**
     * Method getPlugIdByLinkId
     *
     * @param linkId
     * @return String {@link String}
     * @throws NoSuchObjectException {@link NoSuchObjectException}
     */
    public String getPlugIdByLinkId(String linkId) throws NoSuchObjectException;

    /**
     * Method findAllDuplicatePrefixes
     * @param prefix String
     * @return String
     */
    public String findAllDuplicatePrefixes(String prefix);

    /**
     * Method isPrefixExists
     * @param prefix String
     * @return boolean
     */
    public boolean isPrefixExists(String prefix);

    /**
     * Creates an Integrated Application Operation defs.
     *
     * @param pluggableComponentId Integrated Application  Id
     */
    void createOperationDefs(String pluggableComponentId) throws NoSuchObjectException;

    /**
     * Get the application id pattern for given plugId.
     *
     * @param plugId plug Id
     * @return id pattern of given the plugin
     */
    public String getIdPatternByPrefix(String plugId) throws NoSuchObjectException;

    /**
     * Get the application objectTitle for given objectId.
     *
     * @param objectId object Id
     * @return title of the object
     */
    public String getIntegratedAppObjectTitle(String objectId) throws NoSuchObjectException;

    /**
     * Get the projectId for given PCE's objectId.
     *
     * @param objectId object Id
     * @return project id
     */
    public String getProjectIdByIntegratedAppObjectId(String objectId) throws NoSuchObjectException;

    /**
     * Returns the integrated application search results.
     */
    IntegratedAppSearchDataList getIntegratedAppSearchResults(SearchInfo searchInfo, String objectTypes) throws NoSuchObjectException;

    /**
     * Sends a pending SCM commit to the integrated application chosen by its prefix and returns
     * that application's answer. The declared exceptions keep an unknown prefix or object
     * (NoSuchObjectException) apart from a failure to reach or use the application
     * (IntegratedAppRemoteException). Callers in the commit path must handle both, because either
     * can stop the pre-commit step.
     */
    IntegratedAppPreCommitResponse detailedSCMPreCommit(String integratedAppPrefix, DetailedSCMPreCommitDO preCommit)
            throws NoSuchObjectException, IntegratedAppRemoteException;

    /**
     * Notifies the application of a completed commit for an object in the given project and
     * repository. fileRevisions is a raw List, so the compiler does not check its element type.
     * Callers must pass the element type the implementation expects. The same two exception types
     * as the pre-commit call apply.
     */
    void detailedSCMPostCommit(String projectId, CommitDO commitData, RepositoryKey repositoryKey, String objectId, List fileRevisions)
            throws NoSuchObjectException, IntegratedAppRemoteException;

    /**
     * Builds a PluggableComponentDO from an application descriptor and a deployment descriptor,
     * read as a pair. Each descriptor has its own exception type for invalid content. IOException
     * covers failures while reading either stream.
     */
    PluggableComponentDO parseDescriptor(InputStream applicationDescriptor,
                                         InputStream deploymentDescriptor) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException;
    /**
     * Same parse, tied to an existing component key. It can also throw NoSuchObjectException,
     * which the two-argument form cannot. The key must therefore name a component that exists.
     */
    public PluggableComponentDO parseDescriptor(InputStream applicationDescriptor,
                                                InputStream deploymentDescriptor,
                                                PluggableComponentKey plugKey)
            throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException;
    /**
     * List all third party integrated app prefixes.
     *
     * @param includeDisabledApps - flag to include disabled apps or not
     * @return set of prefixes
     */
    public Set listAllPrefixes(boolean includeDisabledApps);
    
    /**
     * Returns all the PluggableComponentParameters Projects & Projects associated with an Integrated App
     * given an App Id.
     *
     * @param appId String of valid PluggableComponentId to retrieve the projects associated
     * @return List of PluggablePluginProjectsDO object.
     * @throws NoSuchObjectException if the object doesn't exist
     */
    public List findIntegratedAppProjectAssociations(String appId) throws NoSuchObjectException;

    /**
     * Retrieve the default access permission for the given PCE prefix
     *
     *
     * @param prefix
     * @return
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(String prefix) throws NoSuchObjectException;
}
