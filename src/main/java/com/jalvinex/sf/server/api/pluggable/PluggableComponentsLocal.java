package com.jalvinex.sf.server.api.pluggable;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;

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

import javax.ejb.EJBLocalObject;

/**
 * EJB local interface, so callers run in the same application and arguments and results are passed
 * by reference. A PluggableComponentDO, array, HashMap or List handed in or returned is shared
 * with the bean, and changes made on either side are visible to the other. Every method takes a
 * UserSessionKey first and declares InvalidSessionKeyException. Methods here must not declare
 * RemoteException, which EJB local interfaces forbid. Several names are overloaded, so a new
 * overload needs a parameter list distinct from the existing ones.
 */
public interface PluggableComponentsLocal extends EJBLocalObject {

    /**
     * Creates Integrated Application.
     *
     * @param sessionKey
     * @param pluggableComponent
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO createIntegratedApplication( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.pluggable.PluggableComponentDO pluggableComponent )
        throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param pluggableComponent
     * @param key
     * @param name
     * @param description
     * @param dateModified
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO createIntegratedApplication( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.pluggable.PluggableComponentDO pluggableComponent, com.jalvinex.sf.server.types.GuidKey key, java.lang.String name, java.lang.String description, long dateModified )
        throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Validates and Creates Integrated Application.
     *
     * @param sessionKey
     * @param pluggableComponent
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO validateAndCreateIntegratedApplication( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.pluggable.PluggableComponentDO pluggableComponent )
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param pluggableComponent
     * @param key
     * @param name
     * @param description
     * @param dateModified
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO validateAndCreateIntegratedApplication( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.pluggable.PluggableComponentDO pluggableComponent, com.jalvinex.sf.server.types.GuidKey key, java.lang.String name, java.lang.String description, long dateModified )
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, InvalidSessionKeyException;

    /**
     * Gets Integrated Application data.
     *
     * @param sessionKey
     * @param pluggableComponentKey
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO getPluggableAppData( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.PluggableComponentKey pluggableComponentKey )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Gets Integrated Application data.
     *
     * @param sessionKey
     * @param pluggableComponentKey
     * @param locale
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO getPluggableAppData( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.PluggableComponentKey pluggableComponentKey, java.lang.String locale )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param pluggableComponentKey, pageName, componentName
     * @return String[]
     * @throws NoSuchObjectException
     */

    String[] getPageComponentParameters (com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.PluggableComponentKey pluggableComponentKey, java.lang.String pageName, String componentName )
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     *
     * @param pluggableComponentKey, pageName, locale
     * @return String
     * @throws NoSuchObjectException
     */

    String getPageComponentContent ( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.PluggableComponentKey pluggableComponentKey, java.lang.String pageName, String componentName, java.lang.String locale, int projectId, java.lang.String projectIdForDatabase )
            throws NoSuchObjectException, InvalidSessionKeyException;

     /**
     * Gets Integrated Application data by plug name.
     *
     * @param plugName
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentDO getPluggableAppData( com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String plugName )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Gets lists of all Integrated Applications.
     *
     * @param sessionKey
     * @return
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentList listPluggableComponents( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Gets a Set of all Prefixes.
     *
     * @param sessionKey
     * @param withDisabled
     * @return
     * @throws InvalidSessionKeyException
     */
    java.util.Set listAllPrefixes( com.jalvinex.sf.server.types.UserSessionKey sessionKey, boolean withDisabled )
        throws InvalidSessionKeyException;

    /**
     * Lists Pluggable Components for a Project.
     *
     * @param sessionKey
     * @return
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    LinkPluggableComponentList listProjectPluggableComponents( UserSessionKey sessionKey )
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Enables pluggable components for a Project.
     *
     * @param sessionKey
     * @param key
     * @param parameters
     * @return
     * @throws IntegratedAppDisabledException
     * @throws InvalidSessionKeyException
     */
    NamedValues enablePluggableComponent( UserSessionKey sessionKey, ProjectKey projectKey,
                                                     PluggableComponentKey key,
                                                     PluggableComponentParameterDO[] parameters,
                                                     String prefix )
        throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException,
        InvalidSessionKeyException;

    /**
     * Removes one project's link to an integrated application, identified by a
     * LinkPluggableComponentFolderKey. Deleting the application itself goes through
     * deleteIntegratedApplication with a plugId instead. Declares RBACPermissionDeniedException,
     * so callers must handle a permission refusal as well as a missing link.
     */
    void removeProjectIntegratedApplication( UserSessionKey sessionKey,
                                             LinkPluggableComponentFolderKey linkKey )
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param projectKey
     * @return
     * @throws InvalidSessionKeyException
     * @throws NoSuchObjectException
     */
    LinkPluggableComponentList listPluggableComponents( UserSessionKey sessionKey, ProjectKey projectKey )
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * The showDisabled flag decides whether disabled applications are included in the project's
     * list. The two-argument overload declares the same three checked exceptions. The order they
     * are listed in differs but does not matter.
     */
    LinkPluggableComponentList listPluggableComponents(UserSessionKey sessionKey, ProjectKey projectKey, boolean showDisabled)
        throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param plugKeys
     * @return
     * @throws InvalidSessionKeyException
     */
    java.util.Map getPluggablePermission( UserSessionKey sessionKey, HashMap plugKeys )
        throws InvalidSessionKeyException;

    /**
     * The parameter must be a HashMap, not just any Map, and the result is a raw Map. Only
     * InvalidSessionKeyException is declared, so a lookup that finds nothing cannot be reported as
     * NoSuchObjectException here. The same holds for the HashMap overload of
     * getPluggablePermission.
     */
    java.util.Map getAdminPluggablePermission( UserSessionKey sessionKey, HashMap plugPermissions )
        throws InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param plugId
     * @param permissionName
     * @return
     * @throws InvalidSessionKeyException
     */
    PluggablePermissionDO getPluggablePermission( UserSessionKey sessionKey, java.lang.String plugId,
                                                  java.lang.String permissionName )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param plugId
     * @return
     * @throws InvalidSessionKeyException
     */
    PluggablePermissionDO getPluggablePermission( UserSessionKey sessionKey, java.lang.String plugId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param baseUrl
     * @return
     * @throws InvalidSessionKeyException
     */
    String getPlugIdByBaseUrl( UserSessionKey sessionKey, java.lang.String baseUrl )
        throws InvalidSessionKeyException;

    /**
     * projectId and plugId are both plain Strings, so swapping them compiles without complaint;
     * keep project first and plug second. getLinkIdByPlugName uses the same order.
     * NoSuchObjectException is declared for the lookup, so callers must handle it rather than
     * expect a null return.
     */
    String getLinkIdByProjectAndPlugId( UserSessionKey sessionKey, String projectId, String plugId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param linkId
     * @return
     * @throws InvalidSessionKeyException
     */
    String getBaseUrlByLinkId( UserSessionKey sessionKey, java.lang.String linkId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param linkId
     * @return
     * @throws InvalidSessionKeyException
     */
    String getPlugIdByLinkId( UserSessionKey sessionKey, java.lang.String linkId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param linkId
     * @return
     * @throws InvalidSessionKeyException
     */
    String getProjectIdByLinkId( UserSessionKey sessionKey, java.lang.String linkId )
        throws InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param prefix
     * @return
     * @throws InvalidSessionKeyException
     */
    String getPlugIdByPrefix( UserSessionKey sessionKey, java.lang.String prefix )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * For the given projectId and the plug name, link id of the integrated application is found
     *
     * @param sessionKey
     * @param projectId
     * @param plugName   - ID generated while creating the integrated application
     * @return The link id for the given plug name in a project
     * @throws InvalidSessionKeyException      -
     * @throws NoSuchObjectException           -
     */
    String getLinkIdByPlugName(UserSessionKey sessionKey, String projectId, String plugName)
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param pluggableComponentKey
     * @return
     * @throws InvalidSessionKeyException
     */
    StoredFileDO getPluggableApplicationIconData( UserSessionKey sessionKey,
                                                  PluggableComponentKey pluggableComponentKey )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns the project-level configuration for one project link. Its element type is the same
     * PluggableComponentParameterDO that editProjectConfigurationParameters takes.
     * NoSuchObjectException is declared, so an unknown link key is reported by exception.
     */
    PluggableComponentParameterDO[] getProjectConfigParameterData( UserSessionKey sessionKey,
                                                                   LinkPluggableComponentFolderKey linkKey )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param linkKey
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String getProjectIntegratedAppName( UserSessionKey sessionKey,
                                        LinkPluggableComponentFolderKey linkKey )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param params
     * @param newPrefix
     * @param projectKey
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    NamedValues editProjectConfigurationParameters( UserSessionKey sessionKey,
                                                                 PluggableComponentParameterDO[] params,
                                                                 String newPrefix, ProjectKey projectKey )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param prefix
     * @return
     * @throws InvalidSessionKeyException
     */
    Boolean isPrefixExists( UserSessionKey sessionKey, String prefix )
        throws InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param prefix
     * @return
     * @throws InvalidSessionKeyException
     */
    String findAllDuplicatePrefixes( UserSessionKey sessionKey, String prefix )
        throws InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param prefix
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String getProjectIdByPrefix( UserSessionKey sessionKey, String prefix )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The link id is a String here, while removeProjectIntegratedApplication and
     * getProjectConfigParameterData identify a link with a LinkPluggableComponentFolderKey. An
     * unknown link id is reported as NoSuchObjectException.
     */
    String getPrefixByLinkId( UserSessionKey sessionKey, String linkId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param plugName
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String getPlugIdByPlugName( UserSessionKey sessionKey, String plugName )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Validates and Edits Integrated Application.
     *
     * @param sessionKey
     * @param pluggableComponent
     * @throws InvalidSessionKeyException
     * @throws IntegratedAppDisabledException
     * @throws NoSuchObjectException
     * @throws InvalidApplicationProperties
     * @throws InvalidDeploymentProperties
     * @throws ObjectAlreadyExistsException
     */
    void validateAndEditIntegratedApplication( UserSessionKey sessionKey,
                                               PluggableComponentDO pluggableComponent )
        throws ObjectAlreadyExistsException, InvalidDeploymentProperties,
        InvalidApplicationProperties, NoSuchObjectException, IntegratedAppDisabledException,
        InvalidSessionKeyException;

    /**
     * Edits Integrated Application.
     *
     * @param sessionKey
     * @param pluggableComponent
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws IntegratedAppDisabledException
     */
    void editIntegratedApplication( UserSessionKey sessionKey,
                                    PluggableComponentDO pluggableComponent )
        throws NoSuchObjectException, IntegratedAppDisabledException, InvalidSessionKeyException;

    /**
     * Edits Integrated Application - Edit operation.
     *
     * @param sessionKey
     * @param plugId
     * @param appDescriptor
     * @param deployDescriptor
     * @param fileInput
     * @throws NoSuchObjectException
     * @throws IntegratedAppDisabledException
     * @throws InvalidApplicationProperties
     * @throws IOException
     * @throws InvalidDeploymentProperties
     * @throws InvalidSessionKeyException
     */
    void editIntegratedApplication( UserSessionKey sessionKey, String plugId,
                                    InputStream appDescriptor,
                                    InputStream deployDescriptor, StoredFileKey fileInput )
        throws NoSuchObjectException, IntegratedAppDisabledException,
        InvalidApplicationProperties,
        InvalidDeploymentProperties, IOException, InvalidSessionKeyException;

    /**
     * Adds Operation Clusters of an Integrated Application.
     *
     * @param sessionKey
     * @param plugId
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    void addOperationClusters( UserSessionKey sessionKey, String plugId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Finds an Integrated Application Id by using the Integrated Application Link Id.
     *
     * @param sessionKey
     * @param folderLinkId
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String findIntegratedAppIdByLinkId( UserSessionKey sessionKey, String folderLinkId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns all projects for a given integrated application id
     *
     * @param sessionKey
     * @param pluggedId
     * @return a list of Projects in which the integrated application is being added.
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    List getProjectsByIntegratedAppId( UserSessionKey sessionKey, String pluggedId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param plugName
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String getPCEInputTypeByPlugName( UserSessionKey sessionKey, String plugName )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Gets mapped RBAC Permissions.
     *
     * @param sessionKey
     * @param prefix
     * @param permissionName
     * @return mapped RBAC Permission.
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    String getPermissionByDefaultMappedTo( UserSessionKey sessionKey, String prefix,
                                           String permissionName )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Enables Integrated Application.
     *
     * @param sessionKey
     * @param plugId
     * @param enable
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    void enableOrDisableAnIntegratedApplication( UserSessionKey sessionKey, String plugId,
                                                 boolean enable )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Deletes an Integrated Application.
     *
     * @param sessionKey
     * @param plugId
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    void deleteIntegratedApplication( UserSessionKey sessionKey, String plugId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Get templates hierarchy structure and their contents
     *
     * @param sessionKey
     * @param templates
     * @param templateName
     * @param id
     * @param contentType
     * @return Map
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    java.util.Map getTemplateContentDetail(
        UserSessionKey sessionKey,
        ArrayList templates, java.lang.String templateName, java.lang.String id,
        java.lang.String contentType ) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * templates must be a concrete ArrayList, and the result is a raw Map. The identifying
     * argument is named templateId here but id in getTemplateContentDetail, although both are
     * Strings in the same position after templateName.
     */
    java.util.Map getTemplateContentTypes( UserSessionKey sessionKey,
                                           ArrayList templates,
                                           java.lang.String templateName,
                                           java.lang.String templateId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Creates Integrated Application
     *
     * @param sessionKey
     * @param appDescriptor
     * @param deployDescriptor
     * @param inputFile
     * @return
     * @throws InvalidApplicationProperties
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDeploymentProperties
     * @throws IOException
     * @throws InvalidSessionKeyException
     */
    PluggableComponentDO createIntegratedApplication( UserSessionKey sessionKey,
                                                      InputStream appDescriptor,
                                                      InputStream deployDescriptor,
                                                      StoredFileKey inputFile )
        throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
               InvalidDeploymentProperties, IOException, InvalidSessionKeyException;

    /**
     * Stream-based create in which the caller also supplies the GuidKey, name, description and
     * dateModified instead of leaving them to the bean. Like the other stream-based create, it
     * declares IOException and RBACPermissionDeniedException, which the overloads taking a ready
     * PluggableComponentDO do not. Callers moving between overloads must handle these extra
     * exceptions.
     */
    PluggableComponentDO createIntegratedApplication( UserSessionKey sessionKey,
                                                      InputStream appDescriptor,
                                                      InputStream deployDescriptor,
                                                      GuidKey key, java.lang.String name,
                                                      java.lang.String description,
                                                      long dateModified )
        throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
               InvalidDeploymentProperties, IOException, InvalidSessionKeyException;

    /**
     * Takes the same two descriptor streams as the create overloads but declares no
     * ObjectAlreadyExistsException or RBACPermissionDeniedException. Descriptor problems arrive as
     * InvalidApplicationProperties or InvalidDeploymentProperties, and read failures as
     * IOException. The overload that also takes a PluggableComponentKey additionally declares
     * NoSuchObjectException.
     */
    PluggableComponentDO parseDescriptor( UserSessionKey sessionKey, InputStream appDescriptor,
                                          InputStream deployDescriptor )
        throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException,
        InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param appDescriptor
     * @param deployDescriptor
     * @param pluggableComponentKey
     * @return
     * @throws InvalidApplicationProperties
     * @throws InvalidDeploymentProperties
     * @throws IOException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    PluggableComponentDO parseDescriptor( UserSessionKey sessionKey, InputStream appDescriptor,
                                          InputStream deployDescriptor,
                                          PluggableComponentKey pluggableComponentKey )
        throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException,
               InvalidSessionKeyException;

    /**
     * Gets the parameters of the given snippets.
     *
     * @param sessionKey
     * @param snippetNames
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */

    com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO[] getPluggableComponentSnippetParameters( UserSessionKey sessionKey, List snippetNames )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * @throws InvalidSessionKeyException
     */
    boolean snippetExists (UserSessionKey sessionKey, String interactionName, String plugName, String projectId)
    throws InvalidSessionKeyException;

    /**
     * @throws InvalidSessionKeyException
     */
    String getLocalizedString( UserSessionKey sessionKey, String defaultString, String key, String locale )
    throws InvalidSessionKeyException;

    /**
     * @throws InvalidSessionKeyException
     */
    void setPluggableAppMessageResource(
        com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String plugId,
        java.lang.String key, java.lang.String locale, java.lang.String value )
        throws InvalidSessionKeyException;

      /**
     * @param sessionKey
     * @param plugId
     * @param name
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO getPluggableComponentSnippetParameters( UserSessionKey sessionKey, String plugId, String name )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     *
     * @param sessionKey
     * @param id
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    PluggablePermissionDO getDefaultAccessPermissionView( UserSessionKey sessionKey, String id )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Looks up associations by the application's GUID as a String and returns a raw List whose
     * element type this signature does not fix. An unknown GUID is reported as
     * NoSuchObjectException.
     */
    List findIntegratedAppProjectAssociations( UserSessionKey sessionKey, String integratedAppGuid )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Resolves by prefix, the same value passed to enablePluggableComponent and
     * editProjectConfigurationParameters. NoSuchObjectException is declared for a prefix with no
     * match.
     */
    String getIdPatternByPrefix( UserSessionKey sessionKey, String prefix )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes an object id belonging to an integrated application, not a link id or plug id.
     * NoSuchObjectException is declared for an unknown id.
     */
    String getIntegratedAppObjectTitle( UserSessionKey sessionKey, String integratedAppObjId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Resolves the owning project from an integrated application's object id. getProjectIdByLinkId
     * works from a link id instead and declares no NoSuchObjectException.
     */
    String getProjectIdByIntegratedAppObjectId( UserSessionKey sessionKey, String integratedAppObjId )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * userBaseUrl is passed in alongside the search criteria rather than taken from the session.
     * NoSuchObjectException is declared, so callers must handle it as well as an empty result.
     */
    IntegratedAppSearchDataList getIntegratedAppSearchResults( UserSessionKey sessionKey, SearchInfo searchInfo, String userBaseUrl )
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns nothing, so a failed check can only surface as a thrown exception. It is the only
     * method here that declares IntegratedAppRemoteException, so callers must handle it in
     * addition to the missing-object and session cases. The parameters argument is a raw Map, so
     * key and value types are not checked at compile time.
     */
    void validateParametersForTemplatizedProject( UserSessionKey sessionKey,
                                                  PluggableComponentKey compKey,
                                                  Map parameters )
        throws NoSuchObjectException, IntegratedAppRemoteException, InvalidSessionKeyException;
}
