package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.applicationexport.NoSuchExportHandleException;
import com.jalvinex.sf.server.services.applicationimport.NoSuchImportHandleException;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.monitoring.AutoMonitoringDescriptor;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public interface ApplicationRegistryService {
    /**
     * The name of this service.
     */
    String SERVICE_NAME = "ApplicationRegistryService";

    /**
     * Get the registered applications for this platform.
     *
     * @return The names of the registered applications.
     */
    String[] getApplicationNames();

    /**
     * Get all registered object types for a given registered application.
     *
     * @param applicationName The name of the registered applications.
     *
     * @return The registered object types.
     */
    @SuppressWarnings({"PMD.AvoidUsingImplementationTypes", "PMD.LinguisticNaming"})
    List getObjectTypes(String applicationName);

    /**
     * Given an ObjectType and applicationName, return the auto-monitoring descriptor.
     *
     * @param objectType The objectType to get the auto-monitoring descriptor for.
     * @param applicationName The name of the application whose objectType should be found.
     *
     * @return The AutoMonitoringDescriptor associated with the given ObjectType.
     */
    @SuppressWarnings("PMD.LinguisticNaming")
    AutoMonitoringDescriptor getAutoMonitoringDescriptor(ObjectType objectType, String applicationName);

    /**
     * Return the ApplicationManager for the given application name.
     *
     * @param applicationName The name of the application whose AppicationManager is desired.
     *
     * @return The ApplicationManager for the given application.
     *
     * @throws NoSuchApplicationException when the given application name does not correspond to a
     *         registered application.
     */
    ApplicationManager getApplicationManager(String applicationName) throws NoSuchApplicationException;

    /**
     * Return the name of the application root folder.
     *
     * @param applicationName  the application whose root folder name is desired
     *
     * @return The name of the application root folder.
     */
    String getApplicationRootFolderName(String applicationName);

    /**
     * Return the handle name (a unique text tag identifier) for the export handler that can process the
     * given ObjectType.
     *
     * @param objectType The type of object whose export handle name is needed.
     *
     * @return The name of an export handle.
     *
     * @throws NoSuchObjectTypeException thrown if there is no such object type registered in the system.
     */
    String getExportHandleName(ObjectType objectType) throws NoSuchObjectTypeException;

    /**
     * Return a RelationshipTypeDO for the given relationship type name.
     *
     * @param relationshipTypeName The name of the relationship type desired.
     *
     * @return A RelationshipTypeDO for the given RelationshipType.
     *
     * @throws NoSuchRelationshipTypeException when there is no such relationship registered
     *         in the system.
     */
    RelationshipTypeDO getRelationshipTypeData(String relationshipTypeName) throws NoSuchRelationshipTypeException;

    /**
     * Return the ApplicationImportHandleDO for the given application name and
     * import handle name.
     *
     * @param applicationName The name of the application whose import handle is
     *                        desired.
     * @param importHandleName The name of the import handle desired.
     *
     * @return The corresponding ApplicationImportHandleDO.
     *
     * @throws NoSuchApplicationException when there is no such application
     *         registered in the system.
     * @throws NoSuchImportHandleException when there is no such import handle for
     *         the application in the system.
     */
    ApplicationImportHandleDO getApplicationImportHandleData(String applicationName, String importHandleName)
        throws NoSuchApplicationException, NoSuchImportHandleException;

    /**
     * Return the application export handle names for the given application name.
     *
     * @param applicationName The name of the application whose export handle
     *                        names are desired.
     *
     * @return The names of export handles for the given application.
     *
     * @throws NoSuchApplicationException when there is no such application
     *         registered in the system.
     */
    String[] getApplicationExportHandleNames(String applicationName) throws NoSuchApplicationException;

    /**
     * Return the ApplicationExportHandleDO for the given application name and
     * export handle name.
     *
     * @param applicationName The name of the application whose export handle is
     *                        desired.
     * @param exportHandleName The name of the export handle desired.
     *
     * @return The corresponding ApplicationExportHandleDO.
     *
     * @throws NoSuchApplicationException when there is no such application
     *         registered in the system.
     * @throws NoSuchExportHandleException when there is no such export handle
     *         for the application in the system.
     */
    ApplicationExportHandleDO getApplicationExportHandleData(String applicationName, String exportHandleName)
        throws NoSuchApplicationException, NoSuchExportHandleException;

    /**
     * Return the application import handle names for the given application name.
     *
     * @param applicationName The name of the application whose import handle
     *                        names are desired.
     *
     * @return The names of import handles for the given application.
     *
     * @throws NoSuchApplicationException when there is no such application
     *         registered in the system.
     */
    String[] getApplicationImportHandleNames(String applicationName) throws NoSuchApplicationException;

    /**
     * Return the preferences in the application descriptor for the named application.
     *
     * @param applicationName  the name of the application.
     *
     * @return The preferences defined for the named application.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     */
    @SuppressWarnings("PMD.AvoidUsingImplementationTypes")
    HashMap getPreferences(String applicationName) throws NoSuchApplicationException;

    /**
     * Given a preference name, get the value.
     *
     * @param applicationName the name of the application
     * @param preferenceName  the name of the preference
     *
     * @return The value of the named preference.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     * @throws NoSuchPreferenceException thrown if the preference is not registered in the configuration file
     */
    String getPreferenceValue(String applicationName, String preferenceName)
        throws NoSuchApplicationException, NoSuchPreferenceException;

    /**
     * Return the names of the entity beans described in the application descriptor for the named application.
     *
     * @param applicationName  the name of the application.
     *
     * @return The names of the entity bean descriptors in the application descriptor for the named application.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     */
    String[] getEntityBeanNames(String applicationName) throws NoSuchApplicationException;

    /**
     * Return the content of an entity bean descriptor for the named application.
     *
     * @param applicationName  the name of the application.
     * @param beanName  the name of the entity bean who's descriptor is desired.
     *
     * @return The entity bean descriptor with the given name from the given application descriptor.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     * @throws NoSuchBeanException thrown if the bean name is not registered in the application configuration file
     */
    EntityBeanDef getEntityBeanDef(String applicationName, String beanName)
        throws NoSuchApplicationException, NoSuchBeanException;

    /**
     * Return the description of a bean member in an application.
     *
     * @param applicationName  the name of the application.
     * @param beanName the name of the bean.
     * @param memberName the name of the member field.
     *
     * @return The metadata for the named member in the named bean in the named application.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     * @throws NoSuchBeanException thrown if the bean name is not registered in the application configuration file
     * @throws NoSuchBeanMemberException thrown if the member name is not registered in the application configuration file
     */
    BeanMemberDef getBeanMemberDef(String applicationName, String beanName, String memberName)
        throws NoSuchApplicationException, NoSuchBeanException, NoSuchBeanMemberException;

    /**
     * Return the names of the tables described in the application descriptor for the named application.
     *
     * @param applicationName the name of the application.
     *
     * @return The names of the table descriptors in the application descriptor for the named application.
     *
     * @throws NoSuchApplicationException thrown if the application name is not registered in the configuration file
     */
    String[] getTableNames(String applicationName) throws NoSuchApplicationException;

    /**
     * Return the content of an table descriptor for a given table name.
     *
     * @param tableName the name of the table who's descriptor is desired.
     *
     * @return The table descriptor with the given name.
     *
     * @throws NoSuchApplicationException thrown if the application is not registered in the configuration file
     * @throws NoSuchTableException thrown if the table name is not registered in the application configuration file
     */
    TableSchemaDef getTableSchemaDef(String tableName) throws NoSuchApplicationException, NoSuchTableException;

    /**
     * Return an ObjectKey instance for the given object key text, the text is expected
     * to have been created by ObjectKey.toString in the past.
     *
     * @param objectKeyText The ObjectKey string text, typically created from ObjectKey.toString.
     *
     * @return The ObjectKey for the given object key text.
     */
    ObjectKey getObjectKey(String objectKeyText);

    /**
     * Given an ObjectType, return the ObjectTypeKey.
     *
     * @param type The type of object whose ObjectTypeKey is needed.
     *
     * @return The ObjectTypeKey corresponding to the given type.
     */
    ObjectTypeKey getObjectTypeKey(ObjectType type);

    /**
     * Given an ObjectTypeKey, return the corresponding ObjectType instance.
     *
     * @param objectTypeKey The ObjectTypeKey whose ObjectType is desired.
     *
     * @return The ObjectType corresponding to the given key.
     */
    ObjectType getObjectTypeFromKey(ObjectTypeKey objectTypeKey);

    /**
     * Given an ObjectType, return the name of the application that owns it.
     *
     * @param type The type of object whose application is needed.
     *
     * @return The name of the application the owns the given ObjectType.
     */
    String getApplicationFromObjectType(ObjectType type);

    /**
     * Return the names of the messaging templates registered for the given application.
     *
     * @param applicationName The name of the application whose templates' names are desired.
     *
     * @return The names of the messaging templates for the given application.
     */
    String[] getMessagingTemplateNames(String applicationName);

    /**
     * Return a message template for a named template.
     *
     * @param applicationName The name of the application whose templates' names are desired.
     * @param templateName The name identifier for this template.
     *
     * @return The the services data object for a message template for the given application.
     *
     * @throws NoSuchObjectException when a template with the given name does not exist or cannot be parsed.
     */
    MessagingTemplateDO getMessagingTemplateData(String applicationName, String templateName)
        throws NoSuchObjectException;

    /**
     * Return a message template for a given application, for a given locale.
     *
     * @param applicationName The name of the application whose templates' names are desired.
     * @param locale The locale context the message is needed in.
     *
     * @return The the services data object for a message template for the given application.
     *
     * @throws NoSuchObjectException when a template does not exist or cannot be parsed.
     */
    MessagingTemplateDO getMessagingTemplateData(String applicationName, Locale locale) throws NoSuchObjectException;

    /**
     * Return a hashmap of the available resource descriptions, keyed by the name of the resource.
     * @param operation Filter by operation.
     * @return the hashmap of descriptions keyed by resource names.
     */
    @SuppressWarnings("PMD.AvoidUsingImplementationTypes")
    HashMap getAvailableResourceDescriptions(Operation operation);

    /**
     * Return a hashmap of the available resource paths, keyed by the name of the resource.
     * @param operation Filter by operation.
     * @return the hashmap of paths keyed by resource names.
     */
    @SuppressWarnings("PMD.AvoidUsingImplementationTypes")
    HashMap getAvailableResourcePaths(Operation operation);


    /**
     * Return a hashmap of the available resource types, keyed by the name of the resource.
     * @param operation Filter by operation.
     * @return the hashmap of types keyed by resource names.
     */
    @SuppressWarnings("PMD.AvoidUsingImplementationTypes")
    HashMap getAvailableResourceTypes(Operation operation);

    /**
     * Initialize the service, supplying the ServiceMetaData that describes this service.
     *
     * @param serviceData The ServiceMetaData for ths service.
     *
     * @throws SfApplicationException if the service cannot be initialized.
     */
    void initialize(ServiceMetaData serviceData) throws SfApplicationException;

    /**
     * Shutdown the service.
     *
     * @param serviceData The ServiceMetaData for ths service.
     *
     * @throws SfApplicationException if the service cannot be shut down.
     */
    void deinitialize(ServiceMetaData serviceData) throws SfApplicationException;
}
