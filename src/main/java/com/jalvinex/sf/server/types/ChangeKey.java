package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to the change
 */
public class ChangeKey extends ObjectKey {

    public ChangeKey(String guid) {
        super(guid);
    }

    public ChangeKey(SfKey key) {
        // Only the guid is carried over, so a key of any type becomes a ChangeKey.
        this(key.getGuid());
    }

    public ChangeKey() {
        // Draws a fresh id from IdGenerator for ChangeType.
        this(IdGenerator.generateId(ChangeType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns new instance of ChangeKey.
     */
    public static TypeHandler typeHandler() {
        // The fixed "pech" id avoids generating a new one; the handler is used for
        // convertFromString and its other TypeHandler methods.
        return new ChangeKey("pech0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType of this ObjectKey.
     */
    public ObjectType getObjectType() {
        return ChangeType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new ChangeKey(string);
    }

}
