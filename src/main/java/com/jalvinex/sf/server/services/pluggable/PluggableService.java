/*
 * Declares the contract for a service that creates, validates, edits, enables, disables and
 * deletes integrated applications, from either a PluggableComponentDO or XML and JAR input
 * streams. It also answers lookups linking component keys, prefixes, base URLs, link ids, plug
 * names and project ids. Further members cover per-project configuration parameters, permissions,
 * page component and template content, snippets, localized strings, search results, SCM pre- and
 * post-commit calls, and the initialize and deinitialize lifecycle. As an interface it has no
 * behavior of its own; any contract beyond each signature belongs to the implementing class.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PluggableService {
    /**
     * Fields in an interface are implicitly public static final, so those modifiers are redundant;
     * the value matches the interface's simple name.
     */
    public static final String SERVICE_NAME = "PluggableService";

    public void enableApplication(ProjectKey projectKey, FolderKey folderKey);

    /**
     * Two overloads: the second adds a GuidKey, a name, a base URL and a long byte count next to
     * the component data, and both declare ObjectAlreadyExistsException as their only checked
     * exception.
     */
    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableData) throws ObjectAlreadyExistsException;

    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableData, GuidKey id, String integrated_app_name, String base_url, long contentBytesStored) throws ObjectAlreadyExistsException;

    /**
     * The validating variants also declare InvalidDeploymentProperties and
     * InvalidApplicationProperties, so their callers must handle property errors as well as an
     * existing object.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO component) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties;

    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO component, GuidKey id, String integrated_app_name, String base_url, long contentBytesStored) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties;

    /**
     * Three lookups return a PluggableComponentDO from a PluggableComponentKey, that key plus a
     * prefix, or a plain String, and each declares NoSuchObjectException for a missing object.
     */
    public PluggableComponentDO getPluggableAppData(PluggableComponentKey key) throws NoSuchObjectException;

    public PluggableComponentDO getPluggableAppData(PluggableComponentKey key, String prefix) throws NoSuchObjectException;

    public PluggableComponentDO getPluggableAppData(String key) throws NoSuchObjectException;
    
    public String[] getPageComponentParameters(PluggableComponentKey key, String pagedefPageId, String stateId) throws NoSuchObjectException;

    public String getPageComponentContent(PluggableComponentKey key, String pagedefPageId, String pcID, String prefix, int teamActivityCount, String localeString) throws NoSuchObjectException;

    public PluggableComponentList listPluggableComponents() throws RBACPermissionDeniedException;
    
    /**
     * Returns a raw Set whose element type is not declared, so callers must cast each element.
     */
    public Set listAllPrefixes(boolean baseUrl); 

    public LinkPluggableComponentList listProjectPluggableComponents() throws RBACPermissionDeniedException;

    public NamedValues enablePluggableComponent(ProjectKey projKey, PluggableComponentKey key, PluggableComponentParameterDO[] configParams, String prefix) throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException;

    public void removeProjectIntegratedApplication(LinkPluggableComponentFolderKey linkId) throws NoSuchObjectException, RBACPermissionDeniedException;

    public LinkPluggableComponentList listPluggableComponents(ProjectKey projKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    public LinkPluggableComponentList listPluggableComponents(ProjectKey projKey, boolean path) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Both permission maps use raw HashMap and Map types, so keys and values are unchecked Objects
     * and casting happens at the caller.
     */
    public Map getPluggablePermission(HashMap map);

    public Map getAdminPluggablePermission(HashMap map);

    public PluggablePermissionDO getPluggablePermission(String id, String prefix) throws NoSuchObjectException;

    public PluggablePermissionDO getPluggablePermission(String id) throws NoSuchObjectException;
    
    public String getPlugIdByBaseUrl(String baseUrl);

    public String getLinkIdByProjectAndPlugId(String projectId, String plugId) throws NoSuchObjectException;

    public String getBaseUrlByLinkId(String id) throws NoSuchObjectException;

    public String getPlugIdByLinkId(String linkId) throws NoSuchObjectException;

    /**
     * Unlike the link-id lookups around it, this one declares no NoSuchObjectException, so a
     * missing link cannot surface as that checked exception here.
     */
    public String getProjectIdByLinkId(String linkId);

    public String getPlugIdByPrefix(String prefix) throws NoSuchObjectException;

    public String getLinkIdByPlugName(String projectId, String prefix) throws NoSuchObjectException;

    public StoredFileDO getPluggableApplicationIconData(PluggableComponentKey key) throws NoSuchObjectException;

    public PluggableComponentParameterDO[] getProjectConfigParameterData(LinkPluggableComponentFolderKey key) throws NoSuchObjectException;
    
    public String getProjectIntegratedAppName(LinkPluggableComponentFolderKey key) throws NoSuchObjectException;    

    public NamedValues editProjectConfigurationParameters(PluggableComponentParameterDO[] properties, String prefix, ProjectKey key) throws NoSuchObjectException;

    /**
     * Returns a boxed Boolean; unboxing a null result into boolean throws NullPointerException, so
     * callers that auto-unbox should check for null.
     */
    public Boolean isPrefixExists(String prefix); 

    public String findAllDuplicatePrefixes(String prefix); 

    public String getProjectIdByPrefix(String prefix) throws NoSuchObjectException;

    public String getPrefixByLinkId(String linkId) throws NoSuchObjectException;

    public String getPlugIdByPlugName(String plugName) throws NoSuchObjectException;

    public void validateAndEditIntegratedApplication(PluggableComponentDO data) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, NoSuchObjectException, IntegratedAppDisabledException;
    
    public void editIntegratedApplication(PluggableComponentDO data) throws NoSuchObjectException, IntegratedAppDisabledException;

    /**
     * Takes the new descriptor and archive as streams plus an icon key, and declares IOException
     * next to the lookup, disabled-state and validation exceptions.
     */
    public void editIntegratedApplication(String componentId, InputStream xmlStream, InputStream jarStream, StoredFileKey iconskey) throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;

    public void addOperationClusters(String documentId) throws NoSuchObjectException; 
    
    public String findIntegratedAppIdByLinkId(String linkId) throws NoSuchObjectException; 

    public List getProjectsByIntegratedAppId(String linkId) throws NoSuchObjectException; 
    
    public String getPCEInputTypeByPlugName(String plugName) throws NoSuchObjectException; 
    
    public String getPermissionByDefaultMappedTo(String plugName, String defaultMappedTo) throws NoSuchObjectException; 
    
    /**
     * Enabling and disabling share one method keyed by prefix, with the boolean selecting the
     * state; deletion below is also addressed by prefix.
     */
    public void enableOrDisableAnIntegratedApplication(String prefix, boolean enabled) throws NoSuchObjectException; 
    
    public void deleteIntegratedApplication(String prefix) throws NoSuchObjectException; 
    
    public Map getTemplateContentDetail(ArrayList idArray, String state_id, String componentName, String localeString) throws NoSuchObjectException; 
    
    public Map getTemplateContentTypes(ArrayList idArray, String state_id, String componentName) throws NoSuchObjectException; 
    
    /**
     * Stream-based creation declares RBACPermissionDeniedException and IOException, which the
     * object-based createIntegratedApplication overloads declare neither of.
     */
    public PluggableComponentDO createIntegratedApplication(InputStream xmlStream, InputStream jarStream, StoredFileKey iconskey) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;
    
    public PluggableComponentDO createIntegratedApplication(InputStream xmlStream, InputStream jarStream, GuidKey id, String integrated_app_name, String base_url, long contentBytesStored) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException;
    
    /**
     * Parsing declares no ObjectAlreadyExistsException, unlike creation; the keyed overload adds
     * NoSuchObjectException.
     */
    public PluggableComponentDO parseDescriptor(InputStream xmlStream, InputStream jarStream) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException;
    
    public PluggableComponentDO parseDescriptor(InputStream xmlStream, InputStream jarStream, PluggableComponentKey key) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException; 

	/**
	 * The plural form takes a raw List and returns an array, while the overload below takes one
	 * snippet as an XML string plus a component id and returns a single parameter.
	 */
	public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(
			List snippets)  throws NoSuchObjectException; 
	
	public boolean snippetExists(String componentName, String stateId, String projectId);
	
	/**
	 * The getter and setter for localized strings share pcId, key and locale but in different
	 * orders: locale comes before key in the getter and after it in the setter.
	 */
	public String getLocalizedString(String pcId, String locale, String key);
	
	public void setPluggableAppMessageResource(String pcId, String key, String locale,  String value);
	
	public PluggableComponentParameterDO getPluggableComponentSnippetParameters(String snippetXML, String pcId) throws NoSuchObjectException;
	
    public PluggablePermissionDO getDefaultAccessPermissionView(String objectId) throws NoSuchObjectException;
    
    public List findIntegratedAppProjectAssociations(String plugId) throws NoSuchObjectException; 
    
    public String getIdPatternByPrefix(String prefix) throws NoSuchObjectException;
    
    public String getIntegratedAppObjectTitle(String objectId) throws NoSuchObjectException;
    
    public String getProjectIdByIntegratedAppObjectId(String objectId) throws NoSuchObjectException ;
    
    public IntegratedAppSearchDataList getIntegratedAppSearchResults(SearchInfo searchInfo, String prefix) throws NoSuchObjectException;       
    
    public void validateParametersForTemplatizedProject(PluggableComponentKey key, Map templates) throws NoSuchObjectException, IntegratedAppRemoteException; 
    
    /**
     * Only the pre-commit hook returns a response object; the post-commit hook returns void, and
     * both declare IntegratedAppRemoteException besides NoSuchObjectException.
     */
    public IntegratedAppPreCommitResponse detailedSCMPreCommit(String prefix, DetailedSCMPreCommitDO preCommit) throws NoSuchObjectException, IntegratedAppRemoteException;

	public void detailedSCMPostCommit(String prefix, CommitDO commit,
			RepositoryKey rk, String branchPath, List affectedFiles) throws NoSuchObjectException, IntegratedAppRemoteException;
	
	/**
     * Initialize the service.
     *
     * @param metaData Meta data describing the service.
     */
    public void initialize(ServiceMetaData metaData)
        throws SfApplicationException;

    /**
     * Deinitialize the service.
     *
     * @param metaData Meta data describing the service.
     */
    public void deinitialize(ServiceMetaData metaData)
        throws SfApplicationException;    
        
}
