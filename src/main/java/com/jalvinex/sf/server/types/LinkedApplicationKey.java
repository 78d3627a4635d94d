package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the LinkedApplication object type.
 */
public class LinkedApplicationKey
        extends ItemKey {
    public LinkedApplicationKey(String id) {
        super(id);
    }

    /**
     * Re-wraps another key's GUID without checking its type.
     */
    public LinkedApplicationKey(SfKey id) {
        this(id.getGuid());
    }

    public LinkedApplicationKey() {
        this(IdGenerator.generateId(LinkedApplicationType.getType()));
    }


    /**
     * Creates a placeholder LinkedApplicationKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // "lapp" matches LinkedApplicationType.getPrefix(); it is also the start of
        // LinkedApplicationAppFolder ids such as "lappApp0000".
        return new LinkedApplicationKey("lapp0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return LinkedApplicationType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        return new LinkedApplicationKey(s);
    }
}
