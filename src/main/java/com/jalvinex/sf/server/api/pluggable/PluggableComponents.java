/*
 * Declares the service contract for integrated applications: creating them from a data object or
 * from descriptor and deployment streams, reading and editing them, enabling them in projects, and
 * resolving between plug ids, link ids, prefixes, base URLs and project ids. Every method takes
 * the caller's session key as its first argument. Most lookups declare NoSuchObjectException,
 * while listing and enabling declare RBACPermissionDeniedException. Several operations come as
 * overload pairs in which one variant adds a stored file key together with a user name, MIME type
 * and size.
 */
package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PluggableComponents
{

    /**
     * Declares only ObjectAlreadyExistsException, so no property-validation failure is part of
     * this variant's contract.
     */
    PluggableComponentDO createIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent) throws ObjectAlreadyExistsException;

    /**
     * The extra arguments describe a stored file: a GuidKey, the user name, a MIME type and a size
     * given as a long.
     */
    PluggableComponentDO createIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent, GuidKey storedFileKey, String userName, String fileMimeType, long fileSize) throws ObjectAlreadyExistsException;

    /**
     * Adds both property exceptions to the create contract, so callers must handle invalid
     * application or deployment properties as well as a duplicate.
     */
    PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties;

    /**
     * File-bearing counterpart of the validating create, taking the same file arguments as the
     * plain create overload.
     */
    PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent, GuidKey storedFileKey, String userName, String fileMimeType, long fileSize) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties;

    /**
     * The three getPluggableAppData overloads find an application by key, by key plus a locale
     * string, or by name, and all declare NoSuchObjectException.
     */
    PluggableComponentDO getPluggableAppData(UserSessionKey usk, PluggableComponentKey pluggableComponentKey) throws NoSuchObjectException;

    PluggableComponentDO getPluggableAppData(UserSessionKey usk, PluggableComponentKey pluggableComponentKey, String locale) throws NoSuchObjectException;

    PluggableComponentDO getPluggableAppData(UserSessionKey usk, String plugName) throws NoSuchObjectException;

    /**
     * The component is identified by application key, page name and component name together; its
     * parameters come back as a string array.
     */
    String[] getPageComponentParameters(UserSessionKey usk, PluggableComponentKey pluggableComponentKey, String pageName, String pageComponentName) throws NoSuchObjectException;

    /**
     * Adds a content name, an int timeout and a locale to the component coordinates and returns
     * the content as one String.
     */
    String getPageComponentContent(UserSessionKey usk, PluggableComponentKey pluggableComponentKey, String pageName, String pageComponentName,
                                          String contentName, int timeout, String locale) throws NoSuchObjectException;

    /**
     * Application-wide listing; unlike the project overloads it declares no NoSuchObjectException.
     */
    PluggableComponentList listPluggableComponents(UserSessionKey usk) throws RBACPermissionDeniedException;

    /**
     * Returns a raw Set, so the element type is not fixed here, and declares no checked exception.
     */
    Set listAllPrefixes(UserSessionKey usk, boolean forEdit);

    LinkPluggableComponentList listProjectPluggableComponents (UserSessionKey usk) throws  RBACPermissionDeniedException;

    /**
     * Takes the target project, the application key, an array of parameter values and a prefix,
     * and returns NamedValues; it also declares IntegratedAppDisabledException.
     */
    NamedValues enablePluggableComponent(UserSessionKey usk, ProjectKey projectKey,
                                         PluggableComponentKey pluggableComponentKey,
                                         PluggableComponentParameterDO[] enableParams,
                                         String prefix) throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException;

    /**
     * Removal from a project is addressed by the link folder key, not by the application key.
     */
    void removeProjectIntegratedApplication(UserSessionKey userSessionKey, LinkPluggableComponentFolderKey linkPluggableComponentFolderKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey, ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Same as the two-argument overload plus an includeDisabled flag; both declare the same two
     * exceptions.
     */
    LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey, ProjectKey projectKey, boolean includeDisabled) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Both permission-map methods require a concrete HashMap argument and return a raw Map.
     */
    public Map getPluggablePermission(UserSessionKey usk, HashMap permData);

    public Map getAdminPluggablePermission(UserSessionKey usk, HashMap permData);

    /**
     * Looks a permission up by application name plus permission name; the next overload takes one
     * combined key string instead.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey usk, String plugName, String permName) throws NoSuchObjectException;

    public PluggablePermissionDO getPluggablePermission(UserSessionKey usk, String plugPermKey) throws NoSuchObjectException;

    /**
     * Declares no checked exception, unlike the link-id lookups that follow.
     */
    String getPlugIdByBaseUrl(UserSessionKey usk, String pluggableAppBaseUrl);

    String getLinkIdByProjectAndPlugId(UserSessionKey usk, String projectId, String plugId) throws NoSuchObjectException;

    String getBaseUrlByLinkId(UserSessionKey usk, String linkComponentId) throws NoSuchObjectException;

    String getPlugIdByLinkId(UserSessionKey usk, String linkId) throws NoSuchObjectException;

    /**
     * Declares no checked exception, unlike its neighbouring link-id lookups.
     */
    String getProjectIdByLinkId(UserSessionKey usk, String linkId);

    String getPlugIdByPrefix(UserSessionKey usk, String plugName) throws NoSuchObjectException ;

    String getLinkIdByPlugName(UserSessionKey usk, String projectId, String plugName) throws NoSuchObjectException;

    /**
     * Get plugin application icon.
     *
     * @param usk       user session key
     * @param plugId    plugin application id
     * @return the icon file data
     * @throws NoSuchObjectException
     */
    StoredFileDO getPluggableApplicationIconData(UserSessionKey usk, PluggableComponentKey plugId) throws NoSuchObjectException;

    /**
     * Obtain associated project configuration parameters of a plugin application.
     *
     * @param usk       user session key
     * @param linkId    plugin application link id
     */
    PluggableComponentParameterDO[] getProjectConfigParameterData(UserSessionKey usk, LinkPluggableComponentFolderKey linkId) throws NoSuchObjectException;

    /**
     * Obtain associated project plugin application name.
     */
    String getProjectIntegratedAppName(UserSessionKey usk, LinkPluggableComponentFolderKey linkId) throws NoSuchObjectException;

    /**
     * Returns NamedValues like enablePluggableComponent and takes the same parameter array and
     * prefix, addressed by project key.
     */
    NamedValues editProjectConfigurationParameters(UserSessionKey userSessionKey, PluggableComponentParameterDO[] parameters,
                                                  String prefix, ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Returns a Boolean wrapper, so the declared type admits null.
     */
    public Boolean isPrefixExists(UserSessionKey userSessionKey, String prefix);

    public String findAllDuplicatePrefixes(UserSessionKey userSessionKey, String prefix);

    String getProjectIdByPrefix(UserSessionKey userSessionKey, String plugName) throws NoSuchObjectException;

    String getPrefixByLinkId(UserSessionKey usk, String linkId) throws NoSuchObjectException;

    String getPlugIdByPlugName(UserSessionKey usk, String plugId) throws NoSuchObjectException;

    /**
     * Declares the union of the validating-create exceptions with those of
     * editIntegratedApplication.
     */
    void validateAndEditIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, NoSuchObjectException, IntegratedAppDisabledException;

    void editIntegratedApplication(UserSessionKey usk, PluggableComponentDO pluggableComponent) throws NoSuchObjectException, IntegratedAppDisabledException;

    /**
     * Stream-based edit that names the application by plugName and also declares IOException and
     * both property exceptions.
     */
    void editIntegratedApplication(UserSessionKey usk, String plugName, InputStream descriptorStream, InputStream deploymentStream, StoredFileKey storedFileKey) throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;

    void addOperationClusters(UserSessionKey usk, String rootFolderId) throws NoSuchObjectException;

    String findIntegratedAppIdByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException;

    /**
     * Returns a raw List whose element type is not fixed by the contract.
     */
    List getProjectsByIntegratedAppId(UserSessionKey userSessionKey, String linkId) throws NoSuchObjectException;

    String getPCEInputTypeByPlugName(UserSessionKey userSessionKey, String paramName) throws NoSuchObjectException;

    String getPermissionByDefaultMappedTo(UserSessionKey usk, String defaultMappedTo, String objectType) throws NoSuchObjectException;

    /**
     * One method covers both directions, selected by the enablePlugin flag.
     */
    void enableOrDisableAnIntegratedApplication(UserSessionKey usk, String plugId, boolean enablePlugin) throws NoSuchObjectException;

    void deleteIntegratedApplication(UserSessionKey usk, String plugId) throws NoSuchObjectException;

    /**
     * Both template methods require a concrete ArrayList of parameters and return a raw Map.
     */
    public Map getTemplateContentDetail(UserSessionKey sessionKey, ArrayList param, String locale, String label, String plugName) throws NoSuchObjectException;

    Map getTemplateContentTypes(UserSessionKey sessionKey, ArrayList param, String locale, String plugName) throws NoSuchObjectException;

    /**
     * Stream-based create taking a StoredFileKey; alongside the property exceptions it also
     * declares RBACPermissionDeniedException and IOException.
     */
    PluggableComponentDO createIntegratedApplication(UserSessionKey usk, InputStream integratedAppDescriptor, InputStream deploymentConfig, StoredFileKey storeFileKey) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;

    /**
     * Same as the previous overload but with a GuidKey file key plus user name, file type and
     * size.
     */
    PluggableComponentDO createIntegratedApplication(UserSessionKey usk, InputStream integratedAppDescriptor, InputStream deploymentConfig, GuidKey storeFileKey, String userName, String fileType, long fileSize) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;

    /**
     * Returns a data object from the two streams and, unlike the create methods, declares no
     * ObjectAlreadyExistsException.
     */
    PluggableComponentDO parseDescriptor(UserSessionKey usk, InputStream integratedAppDescriptor, InputStream deploymentConfig) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException;

    /**
     * Adding an existing application key adds NoSuchObjectException to the parse contract.
     */
    PluggableComponentDO parseDescriptor(UserSessionKey usk, InputStream integratedAppDescriptor, InputStream deploymentConfig, PluggableComponentKey plugComKey) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException;

    /**
     * Takes a raw List and returns an array; the overload further down, taking a plug id and page
     * name, returns a single parameter object.
     */
    PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(UserSessionKey usk, List param) throws NoSuchObjectException;

    /**
     * Checks by application, page and snippet name, and declares no checked exception.
     */
    boolean snippetExists(UserSessionKey usk, String appName, String pageName, String snippetName);

    public String getLocalizedString(UserSessionKey usk, String plugName, String locale, String key);

    String getIntegratedAppObjectTitle(UserSessionKey usk, String localizedObject) throws NoSuchObjectException;

    IntegratedAppSearchDataList getIntegratedAppSearchResults(UserSessionKey usk, SearchInfo searchInfo, String plugId) throws NoSuchObjectException;

    String getProjectIdByIntegratedAppObjectId(UserSessionKey userSessionKey, String localizedKey) throws NoSuchObjectException;

    List findIntegratedAppProjectAssociations(UserSessionKey usk, String projectIntegratedAppKey) throws NoSuchObjectException;

    PluggablePermissionDO getDefaultAccessPermissionView(UserSessionKey usk, String appName) throws NoSuchObjectException;

    /**
     * Takes the application name, an iso string, a key and a new value, returns nothing and
     * declares no checked exception.
     */
    void setPluggableAppMessageResource(UserSessionKey usk, String plugName, String iso, String key, String newValue);

    PluggableComponentParameterDO getPluggableComponentSnippetParameters(UserSessionKey usk, String plugId, String pageName) throws NoSuchObjectException;

    String getIdPatternByPrefix(UserSessionKey userSessionKey, String param) throws NoSuchObjectException;

    /**
     * Parameters arrive as a raw Map, and IntegratedAppRemoteException is declared alongside
     * NoSuchObjectException.
     */
    void validateParametersForTemplatizedProject(UserSessionKey usk, PluggableComponentKey pluggableComponentKey, Map pluggableComponentParameters) throws NoSuchObjectException, IntegratedAppRemoteException;

}
