/*
 * Declares the remote business interface of the PluggableComponents EJB, covering integrated
 * applications: creating them from a data object or from descriptor streams, parsing descriptors,
 * editing, enabling, disabling and deleting them, linking them to projects, and resolving ids,
 * prefixes, permissions, snippets and template content. Clients get an implementation by calling
 * create() on PluggableComponentsRemoteHome, which PluggableComponentsUtil.getHome finds in JNDI;
 * each call then goes through the container's stub. Every method takes the caller's UserSessionKey
 * first and declares InvalidSessionKeyException and RemoteException, the latter required of every
 * EJBObject method. The interface imposes no call order; the remaining checked exceptions differ
 * per method and are the main contract a caller must handle.
 */
package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

public interface PluggableComponentsRemote extends EJBObject {
    /**
     * Shortest creation form: takes only the populated PluggableComponentDO and returns a
     * PluggableComponentDO; it declares ObjectAlreadyExistsException but no property-validation
     * exceptions.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey,
                                                            PluggableComponentDO pluggableComponent)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as the two-argument form plus a GuidKey, file name, descriptor string and file size;
     * the size is a long, so files larger than Integer.MAX_VALUE bytes (about 2 GB) can be
     * represented.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey,
                                                            PluggableComponentDO pluggableComponent,
                                                            GuidKey guidKey,
                                                            String fileName,
                                                            String descriptor,
                                                            long fileSize)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds InvalidDeploymentProperties and InvalidApplicationProperties to the plain create
     * contract, so a caller choosing this variant must handle rejected application or deployment
     * properties as checked exceptions.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey userSessionKey,
                                                                       PluggableComponentDO pluggableComponent)
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties,
               InvalidSessionKeyException, RemoteException;

    /**
     * Combines the extra file arguments of the six-argument create with the two property
     * exceptions of the validating form.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey userSessionKey,
                                                                       PluggableComponentDO pluggableComponent,
                                                                       GuidKey guidKey,
                                                                       String fileName,
                                                                       String pluggableDescriptor,
                                                                       long fileSize)
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties,
               InvalidSessionKeyException, RemoteException;

    /**
     * Looks up by PluggableComponentKey and declares NoSuchObjectException, which callers must
     * handle for this lookup.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey,
                                                    PluggableComponentKey pluggableComponentKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Overload adding a locale as a plain String, not java.util.Locale, so the interface does not
     * fix its format.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey,
                                                    PluggableComponentKey pluggableComponentKey,
                                                    String locale)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Overload keyed by a plug name string instead of a component key; it declares the same
     * exceptions as the key-based forms.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey, String plugName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a String array for a page type name and component name pair within the given
     * component.
     */
    public String[] getPageComponentParameters(UserSessionKey userSessionKey,
                                               PluggableComponentKey pluggableComponentKey,
                                               String pageTypeName,
                                               String componentName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * rendererType is a raw int and displayMode a free String; the interface itself defines no
     * constants for either, so nothing here constrains their values.
     */
    public String getPageComponentContent(UserSessionKey userSessionKey,
                                          PluggableComponentKey pluggableComponentKey,
                                          String pageTypeName,
                                          String componentName,
                                          String mimeType,
                                          int rendererType,
                                          String displayMode)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Session-only listing that declares RBACPermissionDeniedException but no
     * NoSuchObjectException, since no object key is passed in.
     */
    public PluggableComponentList listPluggableComponents(UserSessionKey userSessionKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw Set, so the element type is not checked and callers must cast; bRole is a
     * boolean flag passed through as is.
     */
    public Set listAllPrefixes(UserSessionKey userSessionKey, boolean bRole)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns LinkPluggableComponentList rather than PluggableComponentList, even though no
     * project key is given.
     */
    public LinkPluggableComponentList listProjectPluggableComponents(UserSessionKey userSessionKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a project key, component key, parameter array and prefix and returns NamedValues;
     * IntegratedAppDisabledException is declared in addition to the lookup and permission
     * exceptions.
     */
    public NamedValues enablePluggableComponent(UserSessionKey userSessionKey,
                                                ProjectKey projectKey,
                                                PluggableComponentKey pluggableComponentKey,
                                                PluggableComponentParameterDO[] pluggableComponentParameternDOs,
                                                String prefix)
        throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException,
               InvalidSessionKeyException, RemoteException;

    /**
     * Identified by a LinkPluggableComponentFolderKey rather than by project and component keys;
     * it returns void, so success shows only as a normal return.
     */
    public void removeProjectIntegratedApplication(UserSessionKey userSessionKey,
                                                   LinkPluggableComponentFolderKey lpcfKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Project-scoped overload: unlike the session-only listPluggableComponents, it returns a
     * LinkPluggableComponentList and also declares NoSuchObjectException for the project key.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey,
                                                              ProjectKey projectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as the two-argument project listing plus an includeDisabled flag; it declares the same
     * exception set, listed in a different order.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey,
                                                              ProjectKey projectKey,
                                                              boolean includeDisabled)
        throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The parameter is the concrete HashMap, not Map, so callers holding another Map
     * implementation must copy it into a HashMap first; both the argument and the returned Map are
     * raw.
     */
    public Map getPluggablePermission(UserSessionKey userSessionKey, HashMap projectParms)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Same shape as the HashMap-taking getPluggablePermission: raw HashMap in, raw Map out, and
     * only session and remote exceptions declared.
     */
    public Map getAdminPluggablePermission(UserSessionKey userSessionKey, HashMap parms)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a single PluggablePermissionDO for a plug id and permission name, whereas the
     * HashMap overload with the same name returns a Map.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey userSessionKey,
                                                        String plugId,
                                                        String permName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Overload with only a permission name and no plug id.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey userSessionKey, String permName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike most of the neighbouring id lookups, declares no NoSuchObjectException, so an
     * unmatched base URL cannot surface as that checked exception.
     */
    public String getPlugIdByBaseUrl(UserSessionKey userSessionKey, String baseUrl)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Two plain String arguments, project id then plug id; the compiler cannot catch them being
     * swapped.
     */
    public String getLinkIdByProjectAndPlugId(UserSessionKey userSessionKey, String projectId, String plugId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Link id in, base URL string out, with NoSuchObjectException declared.
     */
    public String getBaseUrlByLinkId(UserSessionKey userSessionKey, String linkId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getPlugIdByLinkId(UserSessionKey userSessionKey, String projectId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Like getPlugIdByBaseUrl, declares no NoSuchObjectException.
     */
    public String getProjectIdByLinkId(UserSessionKey userSessionKey, String linkId)
        throws InvalidSessionKeyException, RemoteException;

    public String getPlugIdByPrefix(UserSessionKey userSessionKey, String prefix)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Project id and plug name are both plain Strings, so argument order is checked only at run
     * time, if at all.
     */
    public String getLinkIdByPlugName(UserSessionKey userSessionKey, String projectId, String plugName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the icon data as a StoredFileDO for the given component key.
     */
    public StoredFileDO getPluggableApplicationIconData(UserSessionKey userSessionKey,
                                                        PluggableComponentKey pluggableComponentKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns an array of parameter DOs for one LinkPluggableComponentFolderKey.
     */
    public PluggableComponentParameterDO[] getProjectConfigParameterData(UserSessionKey userSessionKey,
                                                                         LinkPluggableComponentFolderKey lpcfKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getProjectIntegratedAppName(UserSessionKey userSessionKey,
                                              LinkPluggableComponentFolderKey lpcfKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The argument order differs from enablePluggableComponent: here the parameter array and
     * prefix come before the ProjectKey.
     */
    public NamedValues editProjectConfigurationParameters(UserSessionKey userSessionKey,
                                                          PluggableComponentParameterDO[] pluggableComponentParameterDOs,
                                                          String prefix,
                                                          ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the wrapper Boolean rather than boolean; a caller that unboxes it directly would get
     * a NullPointerException if null were ever returned.
     */
    public Boolean isPrefixExists(UserSessionKey userSessionKey, String prefix)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a single String for the given project prefix, not a collection.
     */
    public String findAllDuplicatePrefixes(UserSessionKey userSessionKey, String projectPrefix)
        throws InvalidSessionKeyException, RemoteException;

    public String getProjectIdByPrefix(UserSessionKey userSessionKey, String prefix)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getPrefixByLinkId(UserSessionKey userSessionKey, String lkId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getPlugIdByPlugName(UserSessionKey userSessionKey, String plugName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Editing counterpart of validateAndCreateIntegratedApplication: it declares the same two
     * property exceptions and ObjectAlreadyExistsException, plus NoSuchObjectException and
     * IntegratedAppDisabledException.
     */
    public void validateAndEditIntegratedApplication(UserSessionKey userSessionKey,
                                                     PluggableComponentDO pluggableComponent)
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties,
               NoSuchObjectException, IntegratedAppDisabledException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns void and, unlike the validating edit, declares no property exceptions and no
     * ObjectAlreadyExistsException.
     */
    public void editIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent)
        throws NoSuchObjectException, IntegratedAppDisabledException, InvalidSessionKeyException, RemoteException;

    /**
     * Stream-based edit keyed by an appId string; it declares IOException because the descriptors
     * arrive as InputStreams, along with both property exceptions.
     */
    public void editIntegratedApplication(UserSessionKey userSessionKey,
                                          String appId,
                                          InputStream applicationDescriptor,
                                          InputStream deploymentDescriptor,
                                          StoredFileKey systemIcon)
        throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties,
               InvalidDeploymentProperties, java.io.IOException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes an oldPlugId string and returns nothing; the only failures a caller sees are the
     * declared exceptions.
     */
    public void addOperationClusters(UserSessionKey userSessionKey, String oldPlugId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String findIntegratedAppIdByLinkId(UserSessionKey userSessionKey, String lkId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List, so callers must cast its elements.
     */
    public List getProjectsByIntegratedAppId(UserSessionKey userSessionKey,
                                             String pId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getPCEInputTypeByPlugName(UserSessionKey userSessionKey, String plugName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getPermissionByDefaultMappedTo(UserSessionKey userSessionKey, String plugName, String prm)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * One method covers both states; the boolean disabled argument carries the state to set.
     */
    public void enableOrDisableAnIntegratedApplication(UserSessionKey userSessionKey, String id, boolean disabled)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes the id as a plain String rather than a PluggableComponentKey.
     */
    public void deleteIntegratedApplication(UserSessionKey userSessionKey, String id)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Raw ArrayList parameter and raw Map result; a list of content names and a single contentName
     * are passed together.
     */
    public Map getTemplateContentDetail(UserSessionKey userSessionKey,
                                        ArrayList contentNames,
                                        String contentType,
                                        String objectType,
                                        String contentName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same raw ArrayList-in, Map-out shape as getTemplateContentDetail, with a projectId string
     * instead of the object type and content name.
     */
    public Map getTemplateContentTypes(UserSessionKey userSessionKey,
                                       ArrayList contentNames,
                                       String contentType,
                                       String projectId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Descriptor-stream creation: unlike the DO-based createIntegratedApplication overloads, it
     * also declares RBACPermissionDeniedException, IOException and both property exceptions.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey,
                                                            InputStream applicationDescriptorUrl,
                                                            InputStream deploymentDescriptorUrl,
                                                            StoredFileKey systemIconUrl)
        throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
               InvalidDeploymentProperties, IOException, InvalidSessionKeyException, RemoteException;

    /**
     * Like the six-argument DO form, takes a GuidKey, file name, descriptor and long file size in
     * place of the StoredFileKey icon argument.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey,
                                                            InputStream applicationDescriptorUrl,
                                                            InputStream deploymentDescriptorUrl,
                                                            GuidKey guidKey,
                                                            String fileName,
                                                            String descriptor,
                                                            long fileSize)
        throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
               InvalidDeploymentProperties, IOException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes the two descriptor streams and returns a PluggableComponentDO; it declares neither
     * ObjectAlreadyExistsException nor RBACPermissionDeniedException.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey userSessionKey,
                                                InputStream applicationDescriptorUrl,
                                                InputStream deploymentDescriptorUrl)
        throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, InvalidSessionKeyException,
               RemoteException;

    /**
     * Overload adding a PluggableComponentKey and, with it, NoSuchObjectException.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey userSessionKey,
                                                InputStream applicationDescriptorUrl,
                                                InputStream deploymentDescriptorUrl,
                                                PluggableComponentKey pcKey)
        throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException,
               InvalidSessionKeyException, RemoteException;

    /**
     * Raw List of snippet names in, PluggableComponentParameterDO array out.
     */
    public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(UserSessionKey userSessionKey,
                                                                                  List snippetNames)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive boolean and declares no NoSuchObjectException.
     */
    public boolean snippetExists(UserSessionKey userSessionKey, String plugName, String type, String id)
        throws InvalidSessionKeyException, RemoteException;

    public String getLocalizedString(UserSessionKey userSessionKey, String type, String id, String prefix)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Void, with four plain String arguments after the session key, so swapped id, key, type or
     * prefix values are not caught by the compiler.
     */
    public void setPluggableAppMessageResource(UserSessionKey userSessionKey,
                                               String id,
                                               String key,
                                               String type,
                                               String prefix)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Same name as the List overload, but it takes project and application id strings and returns
     * a single DO instead of an array.
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(UserSessionKey userSessionKey,
                                                                                String projectId,
                                                                                String integratedAppId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public PluggablePermissionDO getDefaultAccessPermissionView(UserSessionKey userSessionKey, String key)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * java.util.List is the same type as the imported List; the result is raw.
     */
    public java.util.List findIntegratedAppProjectAssociations(UserSessionKey userSessionKey, String appId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public String getIdPatternByPrefix(UserSessionKey userSessionKey, String prefix)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a globalKey string and returns a String title.
     */
    public String getIntegratedAppObjectTitle(UserSessionKey userSessionKey,
                                              String globalKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same globalKey input as getIntegratedAppObjectTitle, returning a project id string.
     */
    public String getProjectIdByIntegratedAppObjectId(UserSessionKey userSessionKey,
                                                      String globalKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns an IntegratedAppSearchDataList for a SearchInfo and a pId string.
     */
    public IntegratedAppSearchDataList getIntegratedAppSearchResults(UserSessionKey userSessionKey,
                                                                     SearchInfo searchInfo,
                                                                     String pId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

        /**
         * Has no public modifier, but interface methods are implicitly public; it is the only
         * method that declares IntegratedAppRemoteException, and it returns void, so its outcome
         * reaches the caller only as a normal return or a declared exception.
         */
        void validateParametersForTemplatizedProject(UserSessionKey userSessionKey,
                                                     PluggableComponentKey plugComponentKey,
                                                     Map projectParms)
                   throws NoSuchObjectException, IntegratedAppRemoteException, InvalidSessionKeyException, RemoteException;

}
