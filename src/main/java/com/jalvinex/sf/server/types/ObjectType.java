package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Base implementation of a domain type.
 *
 */
public abstract class ObjectType implements Serializable {

    /**
     * Token used to delimit long names of domain types.
     */
    public static final String TYPE_DELIMITER = ".";

    /**
     * Create an ObjectType object with the given application name and type name.
     * 
     * @param applicationName - Name of the application.
     * @param objectTypeName - Name of the object within the application.
     * @return A new ObjectType object with the application and type name.
     */
    public static ObjectType createObjectType(String applicationName, String objectTypeName) {
        // The returned type has only names; its prefix, key class and fields are all null, so it
        // serves for naming and equality, not for building keys.
        return new SimpleObjectType(applicationName, objectTypeName);
    }

    /**
     * Simple Object type class used to construct new objects from strings.
     */
    private static class SimpleObjectType extends ObjectType {

        public SimpleObjectType(String applicationName, String applicationType) {
            super(applicationName, applicationType);
        }

        public String getPrefix() {
            return null;
        }

        public Class getKeyClass() {
            return null;
        }

        public AbstractFields getFields() {
            return null;
        }
    }

    /**
     * Construct a new ObjectType instance.
     * 
     * @param applicationName - Name of the application.
     * @param objectTypeName - Name of the object within the application.
     */
    protected ObjectType(String applicationName, String objectTypeName) {
        mApplicationName = applicationName;
        mObjectTypeName = objectTypeName;
    }

    /**
     * Get a string which represents the fully qualified name of this type.
     * 
     * @return The fully qualified name of this object type.
     */
    public String getTypeString() {
        // For application "Frs" and type "Package" this gives "Frs.Package", the form
        // findObjectType accepts.
        return mApplicationName + TYPE_DELIMITER + mObjectTypeName;
    }

    /**
     * Return the name of the application containing this type.
     * 
     * @return The name of the application.
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * Return the name of the class part of an object type.
     * 
     * @return The name of this object.
     */
    public String getObjectTypeName() {
        return mObjectTypeName;
    }

    public String toString() {
        return mApplicationName + TYPE_DELIMITER + mObjectTypeName;
    }

    /**
     * Two types are equal when both names match, whatever their subclass, so
     * createObjectType("Frs", "Package") equals the PackageType singleton. A null name matches
     * only a null name.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof ObjectType))
            return false;

        final ObjectType other = (ObjectType)o;
        return nullSafeEquals(mApplicationName, other.getApplicationName())
                && nullSafeEquals(mObjectTypeName, other.getObjectTypeName());
    }

    private boolean nullSafeEquals(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        } else {
            if (o2 == null) {
                return false;
            } else {
                return o1.equals(o2);
            }
        }
    }

    /**
     * Only the type name is hashed. Equal types always share it, so this agrees with equals, while
     * same-named types from different applications share a hash.
     */
    public int hashCode() {
        return mObjectTypeName.hashCode();

    }

    public static ObjectType getType() {
        return smObject;
    }

    /**
     * Default type, named "sfmain.Object", returned by the static getType() above.
     */
    private static ObjectType smObject = new SimpleObjectType("sfmain", "Object");

    /**
     * 
     * @return - The prefix string for objects of this type.
     */
    public abstract String getPrefix();

    /**
     * Get the class which represents the key for objects of this type.
     * 
     * @return The class which represents the key for objects of this type.
     */
    public abstract Class getKeyClass();

    /**
     * Get the fields that help determin behavior of objects in the system.
     * 
     * @return the fields that help determin behavior of objects in the system.
     */
    public abstract AbstractFields getFields();

    /**
     * returns true if the key for this type is user friendly.
     * 
     * @return true if the key is user friendly.
     */
    public boolean isKeyUserFriendly() {
        return true;
    }

    public boolean isEJB3Object() {
        return false;
    }

    /**
     * Find an Operation object in this category by Operation name.
     * 
     * @param operationName The name of the Operation to find.
     * @return The Operation object with the given name.
     * @throws NoSuchOperationException
     *                 If an Operation object with the given name does not exist.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        // This unqualified getType() binds statically to ObjectType.getType(), so a subclass that
        // keeps this method reports "sfmain.Object" rather than its own type.
        throw new NoSuchOperationException(operationName, getType());
    }

    /**
     * The name of the application containing this type.
     */
    private String mApplicationName;

    /**
     * The name of this object within the application (does not include the application name).
     */
    private String mObjectTypeName;

    /**
     * Global map of objects.
     */
    private static Map smObjectTypeMap = new HashMap();

    /**
     * Find an ObjectType object by name.
     * 
     * @param objectTypeString The name of the object type to find.
     * @return The ObjectType object with the given name.
     * @throws NoSuchObjectTypeException
     *                 If an ObjectType object with the given name does not exist.
     */
    public static ObjectType findObjectType(String objectTypeString) throws NoSuchObjectTypeException {
        // Parse out the object type name.
        String objectTypeName = objectTypeString;
        // StringTokenizer drops empty tokens, so "Frs..Package" counts as two tokens and
        // ".Package" as one.
        StringTokenizer tokens = new StringTokenizer(objectTypeString, ObjectType.TYPE_DELIMITER);

        final int tokenCount = tokens.countTokens();
        // An empty string, a string of only dots, or one with three or more parts is rejected.
        if (tokenCount != 1 && tokenCount != 2) {
            throw new NoSuchObjectTypeException(objectTypeString);
        }
        if (tokenCount == 2) {
            // The application part is skipped and lookup uses only the type name, so "Frs.Package"
            // and "Other.Package" resolve alike.
            tokens.nextToken();
            objectTypeName = tokens.nextToken();
        }

        // See if there is an object type for the given application type name.
        ObjectType objectType = (ObjectType)smObjectTypeMap.get(objectTypeName);
        // A registered instance takes precedence over the reflective lookup below.
        if (objectType != null) {
            return objectType;
        }

        // See if the domain class exists in the domain SDK.
        String typeClassName = ObjectType.class.getPackage().getName() + "." + objectTypeName + "Type";
        // For "Package" the class tried is com.jalvinex.sf.server.types.PackageType, which must
        // have a public static no-argument getType(). Any failure, including an exception thrown
        // inside getType(), becomes NoSuchObjectTypeException carrying the original string. The
        // result is not added to the map.
        try {
            Class typeClass = Class.forName(typeClassName);
            Method getTypeMethod = typeClass.getMethod("getType", (Class[])null);
            return (ObjectType)getTypeMethod.invoke(null, (Object[])null);
        } catch (Exception ex) {
            throw new NoSuchObjectTypeException(objectTypeString);
        }
    }

    /**
     * Random number generator used to create test keys.
     */
    private static Random smRandom = new Random((new Date()).getTime());

    /**
     * Return a test key of this type.
     * 
     * @return The test key.
     */
    public ObjectKey testKey() {
        // nextFloat() is in [0, 1), so the value lies in [10000, 99999) and prints with five
        // integer digits. For example, 54321.78 becomes "54321", giving a key id such as
        // "pkg54321".
        String suffix = "" + (10000.0f + smRandom.nextFloat() * 89999.0f);
        String keyId = getPrefix() + suffix.substring(0, 5);
        Class keyClass = getKeyClass();
        try {
            // The key class must have a public constructor taking one String. Every reflection
            // failure, including one thrown by that constructor, is rethrown as SfSystemException.
            Constructor constructor = keyClass.getConstructor(new Class[] { String.class });
            return (ObjectKey)constructor.newInstance(new Object[] { keyId });
        } catch (NoSuchMethodException ex) {
            throw new SfSystemException(ex);
        } catch (IllegalAccessException ex) {
            throw new SfSystemException(ex);
        } catch (InstantiationException ex) {
            throw new SfSystemException(ex);
        } catch (InvocationTargetException ex) {
            throw new SfSystemException(ex);
        }
    }
}
