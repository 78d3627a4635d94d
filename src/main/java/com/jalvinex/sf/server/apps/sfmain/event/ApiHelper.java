package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ApiHelper instance assists DO flattening for a given
 * data object, application level and user session.
 */
public class ApiHelper {

    /**
     * Set of unmarshalable object data classes, i.e. DOs that 
     * cannot be transformed to corresponding API-specific Soap DOs.
     */
    private static final Set<String> UNMARSHALABLE_CLASSES =
        Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Map of Strings, i.e. API level and data object class names, to ApiHelper objects
     * (event marshaller instances for a given API level and data class)
     * for caching purposes.
     */
    private static final Map<String, ApiHelper> CLASS_MARSHALERS =
        new ConcurrentHashMap<String, ApiHelper>();

    /**
     * The sfmain application name used in marshaler class names.
     */
    private static final String SFMAIN_APPNAME = "sfmain";

    /**
     * The override for the sfmain application name used in marshaler class names.
     * This only applies to API levels 5.0 and higher.
     */
    private static final String SFMAIN_APPNAME_OVERRIDE = "cemain"; 

    /**
     * Various prefixes of event marshaler class names.
     */
    public static final String MARSHALER_PREFIX_43 =
        "com.jalvinex.sf.soap43.webservices";
    public static final String MARSHALER_PREFIX_44 =
        "com.jalvinex.sf.soap44.webservices";
    public static final String MARSHALER_PREFIX_50 =
        "com.jalvinex.sf.soap50.webservices";
    /**
     * Levels 5.3, 5.4 and 5.4.1 share the 5.0 package, so only their marshaler class names differ.
     * Level 6.1 uses the separate soap60 package.
     */
    public static final String MARSHALER_PREFIX_53 = MARSHALER_PREFIX_50;
    public static final String MARSHALER_PREFIX_54 = MARSHALER_PREFIX_50;
    public static final String MARSHALER_PREFIX_541 = MARSHALER_PREFIX_50;
    public static final String MARSHALER_PREFIX_61 =
        "com.jalvinex.sf.soap60.webservices";

    /**
     * Suffix of event marshaler class names.
     */
    public static final String MARSHALER_SUFFIX ="SoapDOMarshaler";

    /**
     * Delimiter used when joining similar strings.
     */
    public static final String DELIM = ".";

    /**
     * These are set once in the constructor and never reassigned. One helper always calls the same
     * marshaler object.
     */
    private Object mMarshalerInstance;
    private Method mMarshallerMethod;
    private Method mUnmarshallerMethod;
    private boolean mMarshalerInstanceCacheable;

    /**
     * Constructor.
     */
    public ApiHelper(Object marshalerInstance,
                     Method marshallerMethod,
                     Method unmarshallerMethod) {
        mMarshalerInstance = marshalerInstance;
        mMarshallerMethod = marshallerMethod;
        mUnmarshallerMethod = unmarshallerMethod;
        // This must run after mMarshalerInstance is assigned, because it reflects on that object's
        // class.
        determineCacheable();
    }

    /**
     * Determine cacheable status of the marshaler instance.
     */
    private void determineCacheable() {
        // Without a usable "isStateless" method, the instance is cached.
        try {
            // Only an isStateless method returning false makes the helper non-cacheable. A missing
            // method, a failed invoke or a null result (the unboxing throws) all leave it
            // cacheable.
            Method method = mMarshalerInstance.getClass().getMethod("isStateless");
            mMarshalerInstanceCacheable = (Boolean)method.invoke(mMarshalerInstance, (Object[])null);
        } catch (Exception e) {
            mMarshalerInstanceCacheable = true;
        }
    }

    /**
     * Returns true if this marshaler instance is cacheable.
     */
    public boolean isCacheable() {
        return mMarshalerInstanceCacheable;
    }

    /**
     * Using the configured marshaler instance, converts the
     * specified object into its corresponding API-specific
     * Soap DO object. Returns null on error.
     */
    public Object rmiToSoap(ObjectDO objectDO) {
        try {
            // Reflection failures and exceptions thrown by the marshaler (wrapped as
            // InvocationTargetException) both end up as null.
            return mMarshallerMethod.invoke(mMarshalerInstance, objectDO);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Using the configured marshaler instance, converts the
     * specified Soap DO object into its corresponding internal
     * DO event. Returns null on error.
     */
    public ObjectDO soapToRmi(Object object) {
        try {
            // This also returns null if the marshaler returns something that is not an ObjectDO.
            return (ObjectDO)mUnmarshallerMethod.invoke(mMarshalerInstance, object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Using an API marshaler instance corresponding to the specified
     * string-based apiLevel, converts the specified internal data
     * object into its corresponding API-specific Soap DO object.
     *
     * @param apiLevel explicit API version specifying user session preferences
     * @param object data object to flatten for the given user session
     * @return Soap DO object that corresponds to the specified ObjectDO
     * @throws UnsupportedEventObjectTypeException if the data object is not applicable at this level
     * @throws InvalidApiLevelException if the specified API level has no marshalers
     */
    public static Object marshalDataObject(String apiLevel, ObjectDO object)
        throws InvalidApiLevelException,
               UnsupportedEventObjectTypeException { 
        // With no session, only the no-argument getInstance factory of the marshaler class is
        // used.
        return marshalDataObject(apiLevel, object, null);
    }

    /**
     * Using an API marshaler instance corresponding to the specified
     * string-based apiLevel, converts the specified internal data
     * object into its corresponding API-specific Soap DO object
     * (flattened as it makes sense for the given user session).
     *
     * @param apiLevel explicit API version specifying user session preferences
     * @param object data object to flatten for the given user session
     * @param usk user session that is required to marshal user preference data
     * @return Soap DO object that corresponds to the specified ObjectDO
     * @throws UnsupportedEventObjectTypeException if the data object is not applicable at this level
     * @throws InvalidApiLevelException if the specified API level has no marshalers
     */
    public static Object marshalDataObject(String apiLevel, ObjectDO object, UserSessionKey usk)
        throws InvalidApiLevelException,
               UnsupportedEventObjectTypeException {
        ApiHelper em = generateApiHelper(apiLevel, object, usk);
        return em.rmiToSoap(object);
    }

    /**
     * Using an API marshaler instance corresponding to the specified
     * string-based apiLevel, converts the specified API-specific Soap DO
     * object into its corresponding internal data object of the specified type,
     * after any modifications.
     *
     * @param apiLevel explicit API version specifying user session preferences
     * @param objImpl original data object to remain unmodified
     * @param objWrapper modified API-specific Soap data object to be marshaled back
     * @param usk user session that is required to process the modified DO
     * @return modified ObjectDO that corresponds to the specified Soap DO
     * @throws UnsupportedEventObjectTypeException if the data object is not applicable at this level
     * @throws InvalidApiLevelException if the specified API level has no marshalers
     */
    public static ObjectDO unmarshalDataObject(String apiLevel, ObjectDO objImpl,
                                               Object objWrapper, UserSessionKey usk)
        throws InvalidApiLevelException, 
               UnsupportedEventObjectTypeException {
        ApiHelper em = generateApiHelper(apiLevel, objImpl, usk);      
        return em.soapToRmi(objWrapper);
    }

    /**
     * Returns an event marshaler for the specified API level and DO event class.
     */
    private static ApiHelper generateApiHelper(
                                 String apiLevel, 
                                 ObjectDO object,
                                 UserSessionKey usk)
                                 throws UnsupportedEventObjectTypeException,
                                        InvalidApiLevelException {
        // The cache key is the API level plus the DO class name, e.g. "5.4" + "." +
        // "com.jalvinex.sf.server.services.tracker.ArtifactDO". A cached helper is reused only
        // when it is cacheable. Otherwise a fresh marshaler instance is built on every call and
        // replaces the cache entry.
        String className = object.getClass().getName();
        String key = apiLevel + DELIM + className;
        ApiHelper em = CLASS_MARSHALERS.get(key);
        if ((em == null) || !em.isCacheable()) {
            // This is a negative cache. Once a lookup for this key has failed, later calls throw
            // at once without reflection, for as long as this class stays loaded.
            if (UNMARSHALABLE_CLASSES.contains(key)) {
                throw new UnsupportedEventObjectTypeException(className);
            }
            // determine the Soap DO class to use
            String emClassName = null;
            // The application name is lowercased. For 5.0 and later, "sfmain" then becomes
            // "cemain".
            String appName = object.getType().getApplicationName().toLowerCase();
            appName = getApiApplicationName(apiLevel, appName);
            // Matching uses exact class equality, so a subclass of any of these DOs falls through
            // to the object type name default.
            if (object.getClass().equals(FieldDO.class)) {
                // fields above API level 4.3 use the tracker namespace
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_43)) {
                    // At 4.3, fields keep their own application name and object type name. At 4.4,
                    // 5.0 and 6.1 they map to TrackerField, at 5.4.1 to TrackerField3, and at 5.3,
                    // 5.4 or any other level to TrackerField2.
                    emClassName = object.getType().getObjectTypeName();
                } else if (apiLevel.equals(CustomEventConstants.API_LEVEL_44) ||
                           apiLevel.equals(CustomEventConstants.API_LEVEL_50) ||
                           apiLevel.equals(CustomEventConstants.API_LEVEL_61)) {
                    appName = "tracker";
                    emClassName = "TrackerField";
                } else if (apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    appName = "tracker";
                    emClassName = "TrackerField3";
                } else {
                    appName = "tracker";
                    emClassName = "TrackerField2";
                }
            } else if (object.getClass().equals(ArtifactDO.class)) {
                // Versioned artifact marshalers exist only for 5.3 to 5.4.1. Other levels use the
                // object type name set below.
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_53)) {
                    emClassName = "Artifact2";
                } else if (apiLevel.equals(CustomEventConstants.API_LEVEL_54) ||
                           apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    emClassName = "Artifact3";
                }
            } else if (object.getClass().equals(TrackerDO.class)) {
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_53) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_54) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    emClassName = "Tracker2";
                }
            } else if (object.getClass().equals(RepositoryDO.class)) {
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_53) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_54) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    emClassName = "Repository2";
                }
            } else if (object.getClass().equals(PlanningFolderDO.class)) {
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_54) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    emClassName = "PlanningFolder2";
                }
            } else if (object.getClass().equals(UserDO.class)) {
                if (apiLevel.equals(CustomEventConstants.API_LEVEL_54) ||
                    apiLevel.equals(CustomEventConstants.API_LEVEL_541)) {
                    emClassName = "User2";
                }
            } else if(object.getClass().equals(GroupDO.class)) {
                if(apiLevel.equals(CustomEventConstants.API_LEVEL_61)) {
                    emClassName = "UserGroup";
                }
            } else if( object.getClass().equals(FolderDO.class)) {
                // generic folders use the sfmain namespace
                appName = getApiApplicationName(apiLevel, SFMAIN_APPNAME);
                // From 5.0 onward this namespace resolves to cemain.
                emClassName = "GenericFolder";
            } else if( object.getClass().equals(RoleDO.class)) {
                // roles use the rbac namespace
                appName = "rbac";
                emClassName = "Role";
            } 
            // This is the default for every class not matched above, and for matched classes at
            // levels with no versioned name.
            if (null == emClassName) {
                emClassName = object.getType().getObjectTypeName();
            }
            // For example, level "5.4" and an ArtifactDO of application "tracker" give
            // "com.jalvinex.sf.soap50.webservices.tracker.Artifact3SoapDOMarshaler". An unknown
            // level throws here, before the try block, so it is never recorded as unmarshalable.
            String emClassFQN = getMarshalPrefix(apiLevel)
                                + DELIM + appName
                                + DELIM + emClassName
                                + MARSHALER_SUFFIX;
            // The marshaler class must expose public rmiToSoap(Object), soapToRmi(Object) and a
            // static getInstance(). Any failure here, including getInstance itself throwing, marks
            // the key unmarshalable.
            try {
                Class emClass = Class.forName(emClassFQN);
                Method marshaller = emClass.getMethod("rmiToSoap", Object.class);
                Method unmarshaller = emClass.getMethod("soapToRmi", Object.class);
                Object marshalerInstance = null;
                // The session-aware factory is preferred when a session is given. If it is missing
                // or returns null, the no-argument factory is used.
                if (null != usk) {
                    try {
                        Method method = emClass.getMethod("getInstance", UserSessionKey.class);
                        marshalerInstance = method.invoke(null, usk);
                    } catch (NoSuchMethodException e) {
                    }
                }
                if (null == marshalerInstance) {
                    Method method = emClass.getMethod("getInstance");
                    marshalerInstance = method.invoke(null, (Object[])null);
                }
                em = new ApiHelper(marshalerInstance, marshaller, unmarshaller);
                // cache this marshaler for subsequent requests
                CLASS_MARSHALERS.put(key, em);
            } catch (Exception e) {
                // could not find the marshaler, note for future quick access
                UNMARSHALABLE_CLASSES.add(key);
                throw new UnsupportedEventObjectTypeException(className);
            }
        }
        return em;
    }

    /**
     * For the specified API level, returns the application name
     * that should be used when looking up the marshaler classes
     * for the given application name.
     *
     * @param apiLevel The API version of the API marshaler being used.
     * @param applicationName The base application name for the
     *  object DO being marshaled.
     * @return The application name to embed in the marshaller
     *  class name.
     */
    private static String getApiApplicationName(
                             String apiLevel,
                             String applicationName) {
        // Levels 4.3 and 4.4 keep "sfmain". These literals must match the values in
        // CustomEventConstants.
        if (("5.0".equals(apiLevel) ||
             "5.3".equals(apiLevel) ||
             "5.4".equals(apiLevel) ||
             "5.4.1".equals(apiLevel) ||
             "6.1".equals(apiLevel)) &&
            SFMAIN_APPNAME.equals(applicationName)) {
            return SFMAIN_APPNAME_OVERRIDE;
        }
        return applicationName;
    }
    
    /**
     * Returns the marshaler class name prefix for the
     * specified API level.
     */
    private static String getMarshalPrefix(String apiLevel)
            throws InvalidApiLevelException {
        // Comparisons are made on the constants, so a null level reaches the exception rather than
        // a NullPointerException.
        if (CustomEventConstants.API_LEVEL_43.equals(apiLevel)) {
            return MARSHALER_PREFIX_43;
        } else if (CustomEventConstants.API_LEVEL_44.equals(apiLevel)) {
            return MARSHALER_PREFIX_44;
        } else if (CustomEventConstants.API_LEVEL_50.equals(apiLevel)) {
            return MARSHALER_PREFIX_50;
        } else if (CustomEventConstants.API_LEVEL_53.equals(apiLevel)) {
            return MARSHALER_PREFIX_53;
        } else if (CustomEventConstants.API_LEVEL_54.equals(apiLevel)) {
            return MARSHALER_PREFIX_54;
        } else if (CustomEventConstants.API_LEVEL_541.equals(apiLevel)) {
            return MARSHALER_PREFIX_541;
        } else if (CustomEventConstants.API_LEVEL_61.equals(apiLevel)) {
            return MARSHALER_PREFIX_61;
        }
        throw new InvalidApiLevelException(apiLevel);
    }
}
