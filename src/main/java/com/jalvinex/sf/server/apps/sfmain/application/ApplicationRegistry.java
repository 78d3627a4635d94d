package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentHelperLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentHelperUtil;
import com.jalvinex.sf.server.common.deployer.ApplicationDescriptor;
import com.jalvinex.sf.server.common.deployer.DeploymentException;
import com.jalvinex.sf.server.common.deployer.DeploymentType;
import com.jalvinex.sf.server.common.relationship.Cardinality;
import com.jalvinex.sf.server.services.application.NoSuchApplicationException;
import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.services.application.NoSuchRelationshipTypeException;
import com.jalvinex.sf.server.services.application.NoSuchTableException;
import com.jalvinex.sf.server.services.application.RelationshipTypeDO;
import com.jalvinex.sf.server.services.application.TableSchemaDef;
import com.jalvinex.sf.server.types.GlobalPlugComponentType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.CreateException;

/**
 * The ApplicationRegistry holds the definitions of all deployed
 * applications, together with their object types, table schemas,
 * relationship types and message templates.
 */
public class ApplicationRegistry {
    /**
     * One logger shared by every use of the registry.
     */
    private static Logger smLogger = Logger.getLogger(ApplicationRegistry.class);

    /**
     * Created eagerly when the class loads. All registry state lives in this one instance, and the
     * constructor is private, so getInstance is the only way in.
     */
    private static ApplicationRegistry smInstance = new ApplicationRegistry();

    /**
     * Stays null until getPluggableComponentHelper first needs it. It is then created once and
     * reused.
     */
    private PluggableComponentHelperLocal mPluggableComponentHelperLocal;

    /**
     * Map of ApplicationDef.
     */
    private Map mApplications = new TreeMap();

    /**
     * Map of ObjectType keyed by object type name.
     */
    private Map mObjectTypes = new TreeMap();

    /**
     * Map of TableSchemaDef.
     */
    private Map mTableSchemas = new HashMap();

    /**
     * Maps each object type to the name of its application.
     */
    private Map mObjectTypeApplicationMap = new HashMap();

    /**
     * Cache for getObjectTypeKey.
     */
    private Map mObjectTypeToKeyMap;

    /**
     * Cache for getObjectTypeFromKey.
     */
    private Map mKeyToObjectTypeMap;

    /**
     * Map for looking up a string (prefix) into an ObjectType.
     */
    private Map mPrefixObjectTypeMap = new HashMap();

    /**
     * Maps relationship type name to RelationshipTypeDO. Only initializeApplications fills it, so
     * lookups fail with NoSuchRelationshipTypeException until that has run.
     */
    private Map mRelationshipTypeMap = new HashMap();

    /**
     * A Map of template names to application names
     */
    private Map mTemplateApplicationNames = new HashMap();

    /**
     * The wildcard constant which represents all object types (used by
     * relationship definition).
     */
    public static final String WILDCARD = "*";

    /**
     * These two caches are filled only by deployTypes. They stay empty for applications deployed
     * with aDeployTypes false.
     */
    private ApplicationRegistry() {
        mObjectTypeToKeyMap = new HashMap();
        mKeyToObjectTypeMap = new HashMap();
    }

    /**
     * Returns the single instance of the application registry.
     * 
     * @return The single instance of the application registry.
     */
    public static ApplicationRegistry getInstance() {
        return smInstance;
    }

    /**
     * Deploys an application into the application registry. If the
     * application, one of its object types or one of its tables is already
     * registered, a DeploymentException is thrown.
     * 
     * @param aApplicationDescriptor The descriptor of the application.
     * @param aDeployTypes Whether the object types are deployed as well.
     * @exception DeploymentException If the registry fails while storing a
     * component definition.
     */
    public void deployApplication(ApplicationDescriptor aApplicationDescriptor, boolean aDeployTypes)
        throws DeploymentException {
        ApplicationDef applicationDef = aApplicationDescriptor.getApplicationDef();
        // Check for duplicates
        if (mApplications.get(applicationDef.getApplicationName()) != null) {
            // The duplicate check runs on the application name before anything is cached.
            throw new DeploymentException("Component already deployed: ", DeploymentType.APPLICATION,
                aApplicationDescriptor.getXmlUrl());
        }
        // Cache the application
        mApplications.put(applicationDef.getApplicationName(), applicationDef);
        // The application is recorded before its types and tables. If cacheTypes or
        // cacheTableSchemas throws, the application entry and any entries cached before the
        // duplicate stay in place.
        cacheTypes(applicationDef);
        cacheTableSchemas(applicationDef);
        cacheTemplateApplicationNames(applicationDef);
        // When this is false no ObjectTypeKey is fetched. getObjectTypeKey and
        // getObjectTypeFromKey then throw SfSystemException for this application's types.
        if (aDeployTypes) {
            // Deploy the types
            deployTypes(applicationDef);
        }
        smLogger.info("Application Deployed: " + applicationDef.getApplicationName());
    }

    /**
     * Registers each object type through the ObjectTypeHelper bean and caches the returned key in
     * both directions.
     */
    private void deployTypes(ApplicationDef aApplicationDef) {
        ObjectTypeHelperLocal otHelper = null;
        try {
            ObjectTypeHelperLocalHome otHelperHome = ObjectTypeHelperUtil.localHome();
            otHelper = otHelperHome.create();
        } catch (CreateException e) {
            // A failure to create the helper bean is fatal. The CreateException is not attached as
            // the cause.
            throw new SfSystemException(); // fatal
        }
        // Process object types
        String[] objectTypeNames = aApplicationDef.getObjectTypeNames();
        for (int i = 0; i < objectTypeNames.length; i++) {
            String objectTypeName = objectTypeNames[i];
            ObjectTypeDef objectTypeDef = aApplicationDef.getObjectTypeDef(objectTypeName);
            ObjectTypeKey otk =
                otHelper.deployObjectType(objectTypeDef.getObjectTypeName(), aApplicationDef.getApplicationName(),
                    objectTypeDef.getObjectTypePrefix());
            // Both maps are written together so that getObjectTypeKey and getObjectTypeFromKey
            // stay inverses of each other.
            mObjectTypeToKeyMap.put(objectTypeDef.getObjectType(), otk);
            mKeyToObjectTypeMap.put(otk, objectTypeDef.getObjectType());
        }
    }

    /**
     * Cache the types defined in an applicaion.
     */
    private void cacheTypes(ApplicationDef aApplicationDef) {
        // Process object types
        String[] objectTypeNames = aApplicationDef.getObjectTypeNames();
        // Object type names must be unique across all applications. A repeat throws
        // DeploymentException, and entries cached earlier in the loop are kept.
        for (int i = 0; i < objectTypeNames.length; i++) {
            String objectTypeName = objectTypeNames[i];
            ObjectTypeDef objectTypeDef = aApplicationDef.getObjectTypeDef(objectTypeName);
            ObjectType objectType = objectTypeDef.getObjectType();
            // Check for duplicates
            if (mObjectTypes.get(objectType.getObjectTypeName()) != null) {
                throw new DeploymentException("Duplicate Object Type: " + objectType.getObjectTypeName());
            }
            mObjectTypes.put(objectType.getObjectTypeName(), objectType);
            mObjectTypeApplicationMap.put(objectType, aApplicationDef.getApplicationName());
            // Prefixes are not checked for duplicates. A later type with the same prefix replaces
            // the earlier one for guid parsing in getObjectKey.
            mPrefixObjectTypeMap.put(objectTypeDef.getObjectTypePrefix(), objectType);
        }
    }

    /**
     * @return Returns the objectTypeApplicationMap.
     */
    public Map getObjectTypeApplicationMap() {
        // Returns the live map rather than a copy, so changes made by a caller change the
        // registry.
        return mObjectTypeApplicationMap;
    }

    /**
     * Caches the table schemas defined in an application.
     */
    public void cacheTableSchemas(ApplicationDef aApplicationDef) {
        // Process tables
        String[] tableNames = aApplicationDef.getTableNames();
        // Table names must be unique across all applications. A repeat throws DeploymentException.
        for (int i = 0; i < tableNames.length; i++) {
            String tableName = tableNames[i];
            TableSchemaDef tableSchemaDef = aApplicationDef.getTableSchemaDef(tableName);
            // Check for duplicates
            if (mTableSchemas.get(tableName) != null) {
                throw new DeploymentException("Duplicate Table: " + tableName);
            }
            mTableSchemas.put(tableName, tableSchemaDef);
        }
    }

    /**
     * Caches the relationship types.
     */
    private void cacheRelationshipTypes(ApplicationDef aApplicationDef) {
        // Process relationship types
        String[] relationshipTypeNames = aApplicationDef.getRelationshipTypeNames();
        // Origin and target may name types from any application, so this runs only from
        // initializeApplications, after every deployment has cached its types. A relationship name
        // that appears again replaces the earlier entry.
        for (int i = 0; i < relationshipTypeNames.length; i++) {
            String relationshipTypeName = relationshipTypeNames[i];
            RelationshipTypeDef relationshipTypeDef =
                aApplicationDef.getRelationshipTypeDef(relationshipTypeName);
            RelationshipTypeDO relationshipTypeData = new RelationshipTypeDO();
            relationshipTypeData.setName(relationshipTypeDef.getRelationshipTypeName());
            // Origin type
            MemberTypeDef originTypeDef = relationshipTypeDef.getOriginTypeDef();
            String originTypeName = originTypeDef.getTypeName();
            ObjectType originType = null;
            // The wildcard is stored as a null origin type, meaning any object type.
            if (WILDCARD.equals(originTypeName)) {
                originType = null;
            } else {
                // Not wildcard - validate the origin type
                originType = (ObjectType) mObjectTypes.get(originTypeName);
                if (originType == null) {
                    throw new DeploymentException("Invalid origin object type (" + originTypeDef.getTypeName() + ")"
                        + " in relationship definition (" + relationshipTypeName + ").");
                }
            }
            String originViewPermission = originTypeDef.getViewPermission();
            String originModifyPermission = originTypeDef.getModifyPermission();
            relationshipTypeData.setOriginType(originType);
            relationshipTypeData.setOriginViewPermission(originViewPermission);
            relationshipTypeData.setOriginModifyPermission(originModifyPermission);
            // End origin type
            // Target type
            MemberTypeDef targetTypeDef = relationshipTypeDef.getTargetTypeDef();
            String targetTypeName = targetTypeDef.getTypeName();
            ObjectType targetType = null;
            // As with the origin, the wildcard becomes a null target type.
            if (WILDCARD.equals(targetTypeName)) {
                targetType = null;
            } else {
                // Not wildcard - validate the target type
                targetType = (ObjectType) mObjectTypes.get(targetTypeName);
                if (targetType == null) {
                    throw new DeploymentException("Invalid target object type (" + targetTypeDef.getTypeName() + ")"
                        + " in relationship definition (" + relationshipTypeName + ").");
                }
            }
            String targetViewPermission = targetTypeDef.getViewPermission();
            String targetModifyPermission = targetTypeDef.getModifyPermission();
            relationshipTypeData.setTargetType(targetType);
            relationshipTypeData.setTargetViewPermission(targetViewPermission);
            relationshipTypeData.setTargetModifyPermission(targetModifyPermission);
            // End target type
            Cardinality cardinality = relationshipTypeDef.getCardinality();
            relationshipTypeData.setCardinality(cardinality);
            relationshipTypeData.setMutable(relationshipTypeDef.isMutable());
            // Add it to the registry
            mRelationshipTypeMap.put(relationshipTypeName, relationshipTypeData);
        }
    }

    /**
     * Caches the template application names and keys them with the template
     * name.
     */
    public void cacheTemplateApplicationNames(ApplicationDef aApplicationDef) {
        // Template names are global. A template name reused by a later application now maps to
        // that application.
        String[] templateNames = aApplicationDef.getMessageTemplateNames();
        for (int i = 0; i < templateNames.length; i++) {
            String templateName = templateNames[i];
            mTemplateApplicationNames.put(templateName, aApplicationDef.getApplicationName());
        }
    }

    /**
     * Returns an iterator for accessing all application definitions.
     * 
     * @return An iterator for accessing all application definitions.
     */
    public Iterator getApplications() {
        // mApplications is a TreeMap, so iteration follows application name order.
        return mApplications.values().iterator();
    }

    /**
     * Initializes all object type managers in the application registry.
     *
     * @exception ApplicationRegistryException If the registry fails while
     * validating component definitions.
     */
    public void initializeApplications() throws ApplicationRegistryException {
        Iterator applications = this.getApplications();

        while (applications.hasNext()) {
            ApplicationDef applicationDef = (ApplicationDef) applications.next();

            // Each manager is initialized before that application's relationship types are cached,
            // and applications are processed in name order.
            applicationDef.initializeManager();

            // Cache the relationships now that all object types are known
            cacheRelationshipTypes(applicationDef);
        }
    }

    /**
     * Returns the names of the deployed applications.
     *
     * @return The names of the deployed applications.
     */
    public String[] getApplicationNames() {
        // Names come back sorted, because mApplications is a TreeMap.
        return (String[]) mApplications.keySet().toArray(new String[0]);
    }

    /**
     * Returns an ApplicationDef for an application.
     *
     * @param aApplicationName The name of a registered application.
     *
     * @return The ApplicationDef for the application.
     *
     * @exception NoSuchApplicationException If the application was not
     * registered.
     */
    public ApplicationDef getApplicationDef(String aApplicationName) throws NoSuchApplicationException {
        ApplicationDef applicationDef = (ApplicationDef) mApplications.get(aApplicationName);

        if (applicationDef == null) {
            throw new NoSuchApplicationException(aApplicationName);
        }

        return applicationDef;
    }

    /**
     * Returns the name of the application to which the speicified object type
     * belongs.
     * 
     * @param aObjectType The object
     * @return The name of the application.
     * @exception NoSuchObjectTypeException If the object type has not been
     * registered.
     */
    public String getApplicationNameFromObjectType(ObjectType aObjectType) {
        // containsKey separates an unregistered type from a stored value. The exception carries
        // the type prefix, not the type name.
        if (!mObjectTypeApplicationMap.containsKey(aObjectType)) {
            throw new NoSuchObjectTypeException(aObjectType.getPrefix());
        }
        return (String) mObjectTypeApplicationMap.get(aObjectType);
    }

    /**
     * Returns the ObjectTypeDef for an object type.
     *
     * @param aObjectType An object type.
     *
     * @return The ObjectTypeDef for the object type.
     *
     * @exception NoSuchObjectTypeException If the object type is not
     * registered.
     */
    public ObjectTypeDef getObjectTypeDef(ObjectType aObjectType) throws NoSuchObjectTypeException {
        String applicationName = getApplicationNameFromObjectType(aObjectType);

        if (applicationName == null) {
            throw new NoSuchObjectTypeException(aObjectType.getObjectTypeName());
        }

        // The application is looked up by the type's own application name, not by the name found
        // in mObjectTypeApplicationMap.
        ApplicationDef applicationDef = getApplicationDef(aObjectType.getApplicationName());

        if (applicationDef == null) {
            throw new SfSystemException();
        }

        ObjectTypeDef objectTypeDef = applicationDef.getObjectTypeDef(aObjectType.getObjectTypeName());

        if (objectTypeDef == null) {
            throw new SfSystemException();
        }

        return objectTypeDef;
    }

    /**
     * Returns the data for the specified relationship type.
     *
     * @param aRelationshipTypeName The name of a valid relationship type.
     * @return The data for the relationship type.
     *
     * @exception NoSuchRelationshipTypeException If the relationship type is
     * not registered.
     */
    public RelationshipTypeDO getRelationshipTypeData(String aRelationshipTypeName)
        throws NoSuchRelationshipTypeException {
        RelationshipTypeDO relationshipTypeData =
            (RelationshipTypeDO) mRelationshipTypeMap.get(aRelationshipTypeName);

        if (relationshipTypeData == null) {
            throw new NoSuchRelationshipTypeException(aRelationshipTypeName);
        }

        return relationshipTypeData;
    }

    /**
     * Returns a TableSchemaDef for a table.
     *
     * @param aTableName The name of a valid table.
     * @return The TableSchemaDef for the table.
     *
     * @exception NoSuchTableException If the table is not registered.
     */
    public TableSchemaDef getTableSchemaDef(String aTableName) throws NoSuchTableException {
        TableSchemaDef tableSchemaDef = (TableSchemaDef) mTableSchemas.get(aTableName);

        if (tableSchemaDef == null) {
            throw new NoSuchTableException(aTableName);
        }

        return tableSchemaDef;
    }

    /**
     * Given an string key of a Message Template Name a reference to the
     * corresponding ApplicationDef is returned.
     * 
     * @param aTemplateName The name of the message template
     * @return a reference to the corresponding ApplicationDef
     * @exception NoSuchObjectException If the template name is not
     * registered.
     * @exception NoSuchApplicationException If the application was not
     * registered.
     */
    public ApplicationDef getApplicationDefFromTemplate(String aTemplateName)
        throws NoSuchObjectException, NoSuchApplicationException {
        String applicationName = (String) mTemplateApplicationNames.get(aTemplateName);

        if (applicationName == null) {
            throw new NoSuchObjectException(aTemplateName);
        }

        ApplicationDef applicationDef = (ApplicationDef) mApplications.get(applicationName);

        if (applicationDef == null) {
            throw new NoSuchApplicationException(applicationName);
        }

        return applicationDef;
    }

    /**
     * Converts a guid string to the appropriate ObjectKey type.
     * 
     * @param aGuid The guid to convert.
     * @return The converted ObjectKey.
     */
    public ObjectKey getObjectKey(String aGuid) {
        // Without an underscore, the prefix is the text before the first digit, e.g. "abc123"
        // gives "abc". A guid with no digit leaves prefix null. With an underscore, the prefix is
        // the text before the first underscore, e.g. "abc_12" gives "abc".
        String prefix = null;
        char[] ch = aGuid.toCharArray();
        if (!aGuid.contains("_")) {
            // find out the substring with prefix
            for (int i = 0; i < ch.length; i++) {
                if (Character.isDigit(ch[i])) {
                    prefix = aGuid.substring(0, i);
                    break;
                }
            }
        } else {
            prefix = aGuid.split("_")[0];
        }

        if (prefix == null) {
            throw new IllegalArgumentException("Unable to parse guid: " + aGuid);
        }

        // Guids with a prefix other than the global pluggable component one are
        // rewritten into global pluggable component guids.
        try {
            // A guid with an underscore and a foreign prefix is wrapped. Its link id is resolved
            // through the pluggable component helper, e.g. "abc_12" becomes global prefix + "_" +
            // linkId + "_abc_12". The global prefix is then used for the type lookup below. Guids
            // without an underscore are never rewritten.
            if (aGuid.contains("_") && !prefix.equals(GlobalPlugComponentType.getType().getPrefix())) {
                String plugId = getPluggableComponentHelper().getPlugIdByPrefix(prefix);
                String projectId = getPluggableComponentHelper().getProjectIdByIntegratedAppObjectId(aGuid);
                String linkId = getPluggableComponentHelper().getLinkPluggableComponent(projectId, plugId);
                prefix = GlobalPlugComponentType.getType().getPrefix();
                aGuid = prefix + "_" + linkId + "_" + aGuid;
            }
        } catch (NoSuchObjectException e) {
            // A NoSuchObjectException from any of the three helper calls is reported as an
            // IllegalArgumentException. The NoSuchObjectException itself is not kept as the cause.
            throw new IllegalArgumentException("Object Not found:" + aGuid);
        }

        ObjectType objectType = (ObjectType) mPrefixObjectTypeMap.get(prefix);
        if (objectType == null) {
            throw new IllegalArgumentException("Invalid guid: " + aGuid);
        }

        String packageName = ObjectType.class.getPackage().getName();

        try {
            // The key class is found by naming convention: ObjectType's package + "." + type name
            // + "Key". For a type named "Foo" that is the FooKey class in that package, and it
            // must have a public constructor taking the String guid. Any reflection failure is
            // wrapped in SfSystemException.
            Class clazz = Class.forName(packageName + "." + objectType.getObjectTypeName() + "Key");
            Constructor constructor = clazz.getConstructor(new Class[] {String.class });
            return (ObjectKey) constructor.newInstance(new Object[] {aGuid });
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Given an ObjectType instance, the database-generated key is returned. If
     * the object type does not exist, a fatal error occurred in the framework.
     * 
     * @param aObjectType The object type.
     * @return The database key of the object type.
     */
    public ObjectTypeKey getObjectTypeKey(final ObjectType aObjectType) {
        // This is a hit only for types deployed with aDeployTypes true. A miss is logged as fatal
        // and thrown.
        ObjectTypeKey otk = (ObjectTypeKey) mObjectTypeToKeyMap.get(aObjectType);
        if (otk == null) {
            smLogger.fatal("Object type has no database key?" + aObjectType.getTypeString());
            throw new SfSystemException(); // fatal
        }
        return otk;
    }

    /**
     * Given an ObjectTypeKey instance, the ObjectType is returned. If the
     * object type key does not exist, a fatal error occurred in the framework.
     * 
     * @param aObjectTypeKey The database key of an object type.
     * @return The object type for the key.
     */
    public ObjectType getObjectTypeFromKey(final ObjectTypeKey aObjectTypeKey) {
        // Same rule as getObjectTypeKey: only keys returned by deployTypes are present.
        ObjectType objectType = (ObjectType) mKeyToObjectTypeMap.get(aObjectTypeKey);
        if (objectType == null) {
            smLogger.fatal("Object type key not in database?" + aObjectTypeKey.getGuid());
            throw new SfSystemException(); // fatal
        }
        return objectType;
    }

    private PluggableComponentHelperLocal getPluggableComponentHelper() {
        if (mPluggableComponentHelperLocal != null) {
            return mPluggableComponentHelperLocal;
        }
        try {
            // Created once and cached in the singleton. Later calls reuse it, and a
            // CreateException becomes an SfSystemException carrying the cause.
            mPluggableComponentHelperLocal = PluggableComponentHelperUtil.localHome().create();
            return mPluggableComponentHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
