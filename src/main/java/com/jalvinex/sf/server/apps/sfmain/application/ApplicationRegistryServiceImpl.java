/*
 * Answers read-only lookups over the singleton ApplicationRegistry. Each public method fetches the
 * registry, resolves an ApplicationDef or ObjectTypeDef, and returns a value, an array or a
 * transfer object built from it. start first initializes the registry's applications and then
 * registers one JMX MBean per application. stop unregisters them by walking the same registry, so
 * both passes rely on it holding the same set of applications. The three resource queries for an
 * operation share one private walker, which picks the resource attribute to collect from an int
 * selector.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.util.JmxHelperUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.ApplicationExportHandleDO;
import com.jalvinex.sf.server.services.application.ApplicationImportHandleDO;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.application.BeanMemberDef;
import com.jalvinex.sf.server.services.application.EntityBeanDef;
import com.jalvinex.sf.server.services.application.NoSuchApplicationException;
import com.jalvinex.sf.server.services.application.NoSuchBeanException;
import com.jalvinex.sf.server.services.application.NoSuchBeanMemberException;
import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.services.application.NoSuchOperationCategoryException;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;
import com.jalvinex.sf.server.services.application.NoSuchPreferenceException;
import com.jalvinex.sf.server.services.application.NoSuchRelationshipTypeException;
import com.jalvinex.sf.server.services.application.NoSuchTableException;
import com.jalvinex.sf.server.services.application.RelationshipTypeDO;
import com.jalvinex.sf.server.services.application.TableSchemaDef;
import com.jalvinex.sf.server.services.applicationexport.NoSuchExportHandleException;
import com.jalvinex.sf.server.services.applicationimport.NoSuchImportHandleException;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.monitoring.AutoMonitoringDescriptor;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.management.MBeanServer;

/**
 * The implementation of the ApplicationRegistryService interface.
 * @see com.jalvinex.sf.server.services.application.ApplicationRegistryService
 */
public class ApplicationRegistryServiceImpl extends Service implements ApplicationRegistryService {
    /** Logger instance */
    private Logger mLogger = Logger.getLogger(ApplicationRegistryServiceImpl.class);


    /** Helper giving access to the ApplicationRegistry */
    private ApplicationRegistry getApplicationRegistry() {
        // The instance is fetched on every call and never cached in a field, so each method works
        // against whatever getInstance returns at that moment.
        return ApplicationRegistry.getInstance();
    }


    /**
     * @see com.jalvinex.sf.server.services.Service#start
     */
    @Override
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Initialize the applications in case they have not been yet
        getApplicationRegistry().initializeApplications();

        // Register the MBeans
        registerJmxMBeans();

        // The debug message is only reached after initialization and MBean registration both
        // return, so a failure in either leaves no start message.
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("Service Started: ApplicationRegistryService");
        }
    }


    /**
     * @see com.jalvinex.sf.server.services.Service#status
     */
    @Override
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Returns a fixed string without looking at the registry or the MBeans, so it reports
        // running even when start has not been called.
        return "Service is running normally.";
    }


    /**
     * @see com.jalvinex.sf.server.services.Service#stop
     */
    @Override
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Unregister the MBeans
        unregisterJmxMBeans();

        if (mLogger.isDebugEnabled()) {
            mLogger.debug("Service Stopped: ApplicationRegistryService");
        }
    }


    /**
     * Register one ManagedApplication MBean of type "Application" per registered application,
     * named after the application.
     */
    private void registerJmxMBeans() {
        // Only applications present in the registry at this moment get an MBean; applications
        // added later are not covered by this pass.
        MBeanServer mbeanServer = JmxHelperUtil.getMBeanServer();
        Iterator applications = getApplicationRegistry().getApplications();
        while (applications.hasNext()) {
            ApplicationDef applicationDef = (ApplicationDef)applications.next();
            String applicationName = applicationDef.getApplicationName();
            // Each ManagedApplication holds just the name and reads title, version and the rest
            // from the registry on every access, so the MBean shows later changes to the
            // definition. The name and the type "Application" together identify the MBean for
            // unregistration.
            JmxHelperUtil.registerMBean(mbeanServer, new ManagedApplication(applicationName), applicationName, "Application");
        }
    }


    /**
     * Unregister the JMX Managed Beans when the service is being stopped.
     */
    private void unregisterJmxMBeans() {
        MBeanServer mbeanServer = JmxHelperUtil.getMBeanServer();
        Iterator applications = getApplicationRegistry().getApplications();
        while (applications.hasNext()) {
            ApplicationDef applicationDef = (ApplicationDef)applications.next();
            String applicationName = applicationDef.getApplicationName();
            // The name and type must match the pair used in registerJmxMBeans, or the MBean
            // registered there is not the one removed.
            JmxHelperUtil.unregisterMBean(mbeanServer, applicationName, "Application");
        }
    }


    /**
     *  @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getApplicationNames
     */
    @Override
    public String[] getApplicationNames() {
        return getApplicationRegistry().getApplicationNames();
    }


    /**
     *  @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getObjectTypes
     */
    @Override
    public List getObjectTypes(String applicationName) {
        // Each name from the definition is resolved back to its ObjectTypeDef to obtain the
        // ObjectType, so the list follows the order of getObjectTypeNames.
        ApplicationDef appDef = getApplicationRegistry().getApplicationDef(applicationName);
        String[] objectTypeNames = appDef.getObjectTypeNames();
        // A new list is built on every call, so callers can add to or remove from it without
        // touching the registry.
        List objectTypes = new ArrayList();
        for (int i = 0; i < objectTypeNames.length; i++) {
            String objectTypeName = objectTypeNames[i];
            ObjectTypeDef objectTypeDef = appDef.getObjectTypeDef(objectTypeName);
            objectTypes.add(objectTypeDef.getObjectType());
        }
        return objectTypes;
    }


    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getAutoMonitoringDescriptor
     */
    @Override
    public AutoMonitoringDescriptor getAutoMonitoringDescriptor(ObjectType objectType, String eventOperation) {
        ObjectTypeDef typeDef = this.getApplicationRegistry().getObjectTypeDef(objectType);
        AutoMonitoringDef autoMonitoringDef = typeDef.getAutoMonitoringDef();
        // An object type without an auto-monitoring definition yields null rather than an
        // exception; otherwise the event operation is looked up in that definition.
        if (autoMonitoringDef != null) {
            return autoMonitoringDef.getAutoMonitoringDescriptor(eventOperation);
        }
        return null;
    }


    /**
     *  @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getApplicationManager
     */
    @Override
    public ApplicationManager getApplicationManager(String applicationName) throws NoSuchApplicationException {
        ApplicationDef applicationDef = getApplicationRegistry().getApplicationDef(applicationName);

        ApplicationManager applicationManager = applicationDef.getApplicationManager();
        // An ApplicationDef that carries no manager is treated as no application at all and throws
        // NoSuchApplicationException with the requested name, so callers never receive a null
        // manager.
        if (applicationManager == null) {
            throw new NoSuchApplicationException(applicationName);
        }
        return applicationManager;
    }


    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getApplicationRootFolderName
     */
    @Override
    public String getApplicationRootFolderName(String applicationName) {
        // Going through getApplicationManager means a missing manager surfaces as
        // NoSuchApplicationException instead of a null dereference here.
        ApplicationManager appManager = this.getApplicationManager(applicationName);
        return appManager.getApplicationRootFolderName();
    }


    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getExportHandleName
     */
    @Override
    public String getExportHandleName(ObjectType objectType) throws NoSuchObjectTypeException {
        ObjectTypeDef objectTypeDef = getApplicationRegistry().getObjectTypeDef(objectType);
        // The name comes from the object type's search export setting, not from the
        // application-level export handle definitions listed by getApplicationExportHandleNames.
        return objectTypeDef.getSearchExportHandleName();
    }


    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationRegistryService#getRelationshipTypeData
     */
    @Override
    public RelationshipTypeDO getRelationshipTypeData(String relationshipTypeName) throws NoSuchRelationshipTypeException {
        return getApplicationRegistry().getRelationshipTypeData(relationshipTypeName);
    }


    /**
     * @see ApplicationRegistryService#getApplicationImportHandleData(String, String)
     */
    @Override
    public ApplicationImportHandleDO getApplicationImportHandleData(String applicationName, String handleName) throws NoSuchApplicationException, NoSuchImportHandleException {
        ApplicationRegistry appreg = this.getApplicationRegistry();
        ApplicationDef appdef = appreg.getApplicationDef(applicationName);
        ApplicationImportHandleDef handledef = appdef.getApplicationImportHandleDef(handleName);

        // A new transfer object is filled field by field from the handle definition on each call;
        // a field added to the definition reaches callers only if it is also copied here.
        ApplicationImportHandleDO result = new ApplicationImportHandleDO();
        result.setName(handledef.getName());
        result.setVersion(handledef.getVersion());
        result.setImplementationClass(handledef.getImplementationClass());
        result.setDescription(handledef.getDescription());
        result.setConfigParams(handledef.getConfigParams());
        return result;
    }


    /**
     * @see ApplicationRegistryService#getApplicationExportHandleNames
     */
    @Override
    public String[] getApplicationExportHandleNames(String applicationName) throws NoSuchApplicationException {
        ApplicationRegistry appreg = this.getApplicationRegistry();
        ApplicationDef appdef = appreg.getApplicationDef(applicationName);

        Set result = appdef.getApplicationExportHandleNames();
        // The presized array lets toArray fill it in place, and the cast is needed because the raw
        // Set gives no element type; an empty set yields a zero-length array, not null.
        return (String[])result.toArray(new String[result.size()]);
    }


    /**
     * @see ApplicationRegistryService#getApplicationExportHandleData
     */
    @Override
    public ApplicationExportHandleDO getApplicationExportHandleData(String applicationName, String handleName) throws NoSuchApplicationException, NoSuchExportHandleException {
        ApplicationRegistry appreg = this.getApplicationRegistry();
        ApplicationDef appdef = appreg.getApplicationDef(applicationName);
        ApplicationExportHandleDef handledef = appdef.getApplicationExportHandleDef(handleName);

        // Mirrors the import handle copy above, with the same five fields taken from the export
        // handle definition.
        ApplicationExportHandleDO result = new ApplicationExportHandleDO();
        result.setName(handledef.getName());
        result.setVersion(handledef.getVersion());
        result.setImplementationClass(handledef.getImplementationClass());
        result.setDescription(handledef.getDescription());
        result.setConfigParams(handledef.getConfigParams());
        return result;
    }


    /**
     * @see ApplicationRegistryService#getApplicationImportHandleNames
     */
    @Override
    public String[] getApplicationImportHandleNames(String applicationName) throws NoSuchApplicationException {
        ApplicationRegistry appreg = this.getApplicationRegistry();
        ApplicationDef appdef = appreg.getApplicationDef(applicationName);

        Set result = appdef.getApplicationImportHandleNames();
        // Same conversion as the export handle names: a raw Set turned into a String array sized
        // to it, zero-length when the application defines no import handles.
        return (String[])result.toArray(new String[result.size()]);
    }


    /**
     * @see ApplicationRegistryService#getPreferences
     */
    @Override
    public HashMap getPreferences(String applicationName) throws NoSuchApplicationException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        // Returns the map held by the definition directly, without building a new one here.
        return applicationDef.getPreferences();
    }


    /**
     * @see ApplicationRegistryService#getPreferenceValue
     */
    @Override
    public String getPreferenceValue(String applicationName, String preferenceName) throws NoSuchApplicationException, NoSuchPreferenceException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        String preferenceValue = applicationDef.getPreferenceValue(preferenceName);
        // The lookup is left entirely to the definition; this method supplies no default of its
        // own.
        return preferenceValue;
    }


    /**
     * @see ApplicationRegistryService#getEntityBeanNames
     */
    @Override
    public String[] getEntityBeanNames(String applicationName) throws NoSuchApplicationException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        return applicationDef.getEntityBeanNames();
    }


    /**
     * @see ApplicationRegistryService#getEntityBeanDef
     */
    @Override
    public EntityBeanDef getEntityBeanDef(String applicationName, String beanName) throws NoSuchApplicationException, NoSuchBeanException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        EntityBeanDef entityBeanDef = applicationDef.getEntityBeanDef(beanName);
        // A null bean definition is turned into NoSuchBeanException carrying the bean name, so
        // callers never receive null.
        if (entityBeanDef == null) {
            throw new NoSuchBeanException(beanName);
        }
        return entityBeanDef;
    }


    /**
     * @see ApplicationRegistryService#getBeanMemberDef
     */
    @Override
    public BeanMemberDef getBeanMemberDef(String applicationName, String beanName, String beanMemberName) throws NoSuchApplicationException, NoSuchBeanException, NoSuchBeanMemberException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        EntityBeanDef entityBeanDef = applicationDef.getEntityBeanDef(beanName);
        // The bean is checked first, so an unknown bean is reported as NoSuchBeanException before
        // any member lookup is tried.
        if (entityBeanDef == null) {
            throw new NoSuchBeanException(beanName);
        }
        BeanMemberDef beanMemberDef = entityBeanDef.getMember(beanMemberName);
        // A null member definition becomes NoSuchBeanMemberException with the member name; a found
        // member is returned as the definition holds it.
        if (beanMemberDef == null) {
            throw new NoSuchBeanMemberException(beanMemberName);
        }
        return beanMemberDef;
    }


    /**
     * @see ApplicationRegistryService#getTableNames
     */
    @Override
    public String[] getTableNames(String applicationName) throws NoSuchApplicationException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        return applicationDef.getTableNames();
    }


    /**
     * @see ApplicationRegistryService#getTableSchemaDef
     */
    @Override
    public TableSchemaDef getTableSchemaDef(String tableName) throws NoSuchApplicationException, NoSuchTableException {
        // The table is looked up by name across the whole registry, not within one application,
        // even though NoSuchApplicationException is declared.
        return this.getApplicationRegistry().getTableSchemaDef(tableName);
    }


    /**
     * @see ApplicationRegistryService#getObjectKey
     */
    @Override
    public ObjectKey getObjectKey(String guid) {
        return this.getApplicationRegistry().getObjectKey(guid);
    }


    /**
     * @see ApplicationRegistryService#getObjectTypeKey
     */
    @Override
    public ObjectTypeKey getObjectTypeKey(ObjectType objectType) {
        // getObjectTypeFromKey below performs the reverse conversion, from a key back to its
        // ObjectType.
        return this.getApplicationRegistry().getObjectTypeKey(objectType);
    }


    /**
     * @see ApplicationRegistryService#getObjectTypeFromKey
     */
    @Override
    public ObjectType getObjectTypeFromKey(ObjectTypeKey objectTypeKey) {
        return this.getApplicationRegistry().getObjectTypeFromKey(objectTypeKey);
    }


    /**
     * @see ApplicationRegistryService#getApplicationFromObjectType
     */
    @Override
    public String getApplicationFromObjectType(ObjectType objectType) {
        // The interface method name differs from the registry method it delegates to,
        // getApplicationNameFromObjectType.
        return this.getApplicationRegistry().getApplicationNameFromObjectType(objectType);
    }


    /**
     * @see ApplicationRegistryService#getMessagingTemplateNames
     */
    @Override
    public String[] getMessagingTemplateNames(String applicationName) {

        // Unlike most application lookups in this class, this method declares no checked
        // exception.
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        return applicationDef.getMessageTemplateNames();

    }


    /**
     * @see ApplicationRegistryService#getMessagingTemplateData(String, String)
     */
    @Override
    public MessagingTemplateDO getMessagingTemplateData(String applicationName, String templateName) throws NoSuchObjectException {
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDef(applicationName);
        // The template is looked up by name inside the named application; the Locale overload
        // below works out the application from the template name instead.
        return applicationDef.getMessageTemplateData(templateName);
    }


    /**
     * @see ApplicationRegistryService#getMessagingTemplateData(String, Locale)
     */
    @Override
    public MessagingTemplateDO getMessagingTemplateData(String templateName, Locale locale) throws NoSuchObjectException {
        // The application is located from the template name alone, so this overload depends on the
        // registry resolving each template name to one application.
        ApplicationDef applicationDef = this.getApplicationRegistry().getApplicationDefFromTemplate(templateName);
        return applicationDef.getMessageTemplateData(templateName, locale);
    }


    /**
     * Get information about the available resource.
     */
    private static final int RESOURCE_TYPES = 0;
    /**
     * Selectors for getAvailableResourceInfo: 0 collects resource types, 1 paths and 2
     * descriptions; any other value reaches the default branch and throws SfSystemException.
     */
    private static final int RESOURCE_PATHS = 1;
    private static final int RESOURCE_DESCRIPTIONS = 2;
    /**
     * Walks from the operation's object type to its operation category and then to the operation,
     * and returns a new map keyed by resource name whose values are the attribute chosen by
     * dataType.
     */
    private HashMap getAvailableResourceInfo(Operation operation, int dataType) {
        HashMap resourceMap = new HashMap();
        ObjectTypeDef objectTypeDef = getApplicationRegistry().getObjectTypeDef(operation.getObjectType());
        OperationCategoryDef operationCategoryDef = objectTypeDef.getOperationCategoryDef(operation.getCategoryName());
        // A category name the object type does not define throws NoSuchOperationCategoryException,
        // so the operation lookup never runs on a null category.
        if (operationCategoryDef == null) {
            throw new NoSuchOperationCategoryException(operation.getCategoryName());
        }
        OperationDef operationDef = operationCategoryDef.getOperationDef(operation.getName());
        // An operation missing from an existing category throws NoSuchOperationException with the
        // whole Operation, not just its name.
        if (operationDef == null) {
            throw new NoSuchOperationException(operation);
        }

        // Get the resources
        String[] resourceNames = operationDef.getResourceNames();
        // A null or empty resource list yields an empty map, never null, so callers can iterate
        // the result directly.
        if (resourceNames == null || resourceNames.length == 0) {
            return resourceMap;
        }
        // For example, an operation with resources a and b called through
        // getAvailableResourcePaths gives a two-entry map: a maps to a's path and b to b's path.
        for (int i = 0; i < resourceNames.length; i++) {
            String resourceName = resourceNames[i];
            // The map key is taken from the ResourceDef's own getResourceName, not from the loop
            // name, and a repeated key overwrites the earlier entry.
            ResourceDef resourceDef = operationDef.getResourceDef(resourceName);

            // Accumulate the output
            switch (dataType) {
                case RESOURCE_TYPES: {
                    // Stores the value returned by getResourceTYpe as it stands, keyed by the
                    // resource name.
                    resourceMap.put(resourceDef.getResourceName(), resourceDef.getResourceTYpe());
                    break;
                }
                case RESOURCE_PATHS: {
                    resourceMap.put(resourceDef.getResourceName(), resourceDef.getResourcePath());
                    break;
                }
                case RESOURCE_DESCRIPTIONS: {
                    resourceMap.put(resourceDef.getResourceName(), resourceDef.getDescription());
                    break;
                }
                default: {
                    // The three public callers pass only the defined selectors, so this branch is
                    // reached only when some other int is passed.
                    throw new SfSystemException();
                }
            }
        }

        return resourceMap;
    }


    /**
     * @see ApplicationRegistryService#getAvailableResourceDescriptions
     */
    @Override
    public HashMap getAvailableResourceDescriptions(Operation operation) {
        // Resource name to description map for the operation; an empty map if it lists no
        // resources.
        return getAvailableResourceInfo(operation, RESOURCE_DESCRIPTIONS);
    }


    /**
     * @see ApplicationRegistryService#getAvailableResourcePaths
     */
    @Override
    public HashMap getAvailableResourcePaths(Operation operation) {
        // Resource name to path map, built by the same walk as descriptions and types.
        return getAvailableResourceInfo(operation, RESOURCE_PATHS);
    }


    /**
     * @see ApplicationRegistryService#getAvailableResourceTypes
     */
    @Override
    public HashMap getAvailableResourceTypes(Operation operation) {
        // Resource name to type map; unknown categories or operations throw as in
        // getAvailableResourceInfo.
        return getAvailableResourceInfo(operation, RESOURCE_TYPES);
    }
}
