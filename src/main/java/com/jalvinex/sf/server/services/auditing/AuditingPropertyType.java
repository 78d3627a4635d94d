/*
 * Names the value types that audit records can carry, as singleton constants registered in a
 * static name-to-instance map when they are built. lookup returns the registered instance for a
 * known name. For an unknown name ending in "Key" whose prefix ObjectType.findObjectType accepts,
 * it builds and registers a new instance; for anything else it throws
 * NoSuchAuditingPropertyTypeException. Equality and hashing go by the type name alone.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.HashMap;

/**
 * Class representing the type of an Auditing Record.
 */
public class AuditingPropertyType {
    /**
     * Must stay above the constants: static initializers run in textual order, and each
     * constructor call below puts into this map, which would otherwise still be null.
     */
    private final static HashMap smTypeMap = new HashMap();

    public static final AuditingPropertyType INTEGER = new AuditingPropertyType("Integer");
    public static final AuditingPropertyType STRING = new AuditingPropertyType("String");
    public static final AuditingPropertyType STRINGARRAY = new AuditingPropertyType("StringArray");
    public static final AuditingPropertyType BOOLEAN = new AuditingPropertyType("Boolean");
    public static final AuditingPropertyType DATE = new AuditingPropertyType("Date");
    public static final AuditingPropertyType LONG = new AuditingPropertyType("Long");
    public static final AuditingPropertyType DOUBLE = new AuditingPropertyType("Double");

    /**
     * Ends in the Key suffix but is registered, so lookup finds it in the map without consulting
     * ObjectType.
     */
    public static final AuditingPropertyType GUID_KEY = new AuditingPropertyType("GuidKey");

    /**
     * Registered under "SfUser", so lookup("SfUser") returns USERNAME.
     */
    public static final AuditingPropertyType USERNAME = new AuditingPropertyType("SfUser");
    public static final AuditingPropertyType USER_KEY_ARRAY = new AuditingPropertyType("UserKeyArray");
    public static final AuditingPropertyType PLANNING_FOLDER_KEY = new AuditingPropertyType("PlanningFolderKey");
    public static final AuditingPropertyType RELEASE_KEY = new AuditingPropertyType("ReleaseKey");
    public static final AuditingPropertyType LOCALE = new AuditingPropertyType("Locale");
    public static final AuditingPropertyType TIMEZONE = new AuditingPropertyType("TimeZone");

    public static final AuditingPropertyType RELATIONSHIP_KEY = new AuditingPropertyType("RelationshipKey");
    public static final AuditingPropertyType RANK = new AuditingPropertyType("Rank");
    public static final AuditingPropertyType CUSTOM_EVENT_HANDLER_KEY = new AuditingPropertyType("CustomEventHandlerKey");
    public static final AuditingPropertyType CUSTOM_EVENT_HANDLER_DESCRIPTION = new AuditingPropertyType("CustomEventHandlerDescription");

    public static final String KEY_SUFFIX = "Key";
    public static final char STRINGARRAY_DELIMITER = '\n';

    private final String mTypeName;

    private AuditingPropertyType(String name) {
        mTypeName = name;
        smTypeMap.put(name, this);
    }

    /**
     * Synchronized on the class, so the map put done by the constructor on the key branch never
     * overlaps another lookup's read. A null request is not in the map and then fails at endsWith.
     */
    public static synchronized AuditingPropertyType lookup(String request) {
        if (smTypeMap.containsKey(request)) {
            return (AuditingPropertyType)smTypeMap.get(request);
        } else if (request.endsWith(KEY_SUFFIX)) {
            // a key type is accepted when its prefix names a known object type
            try {
                // Strips the three-character suffix, so "FooKey" (6 chars) is checked as "Foo".
                // The result is discarded; only a NoSuchObjectTypeException matters.
                ObjectType.findObjectType(request.substring(0, request.length() - KEY_SUFFIX.length()));
                // The constructor registers the new instance, so a second lookup of the same name
                // returns it from the map instead of building another.
                return new AuditingPropertyType(request);
            } catch (NoSuchObjectTypeException e) {
                throw new NoSuchAuditingPropertyTypeException(request);
            }
        } else {
            throw new NoSuchAuditingPropertyTypeException(request);
        }
    }

    @Override
    public String toString() {
        return mTypeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuditingPropertyType)) {
            return false;
        }

        final AuditingPropertyType auditingPropertyType = (AuditingPropertyType)o;

        if (mTypeName != null ? !mTypeName.equals(auditingPropertyType.mTypeName) : auditingPropertyType.mTypeName != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (mTypeName != null ? mTypeName.hashCode() : 0);
    }
}
