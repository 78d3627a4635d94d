package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to the change preference object.
 */
public class ChangePreferenceKey extends ObjectKey {

    public ChangePreferenceKey(String guid) {
        super(guid);
    }

    public ChangePreferenceKey(SfKey key) {
        // Only the guid is carried over, so a key of any type becomes a ChangePreferenceKey.
        this(key.getGuid());
    }

    public ChangePreferenceKey() {
        // Draws a fresh id from IdGenerator for ChangePreferenceType.
        this(IdGenerator.generateId(ChangePreferenceType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns new instance of ChangePreferenceKey.
     */
    public static TypeHandler typeHandler() {
        // The fixed id avoids generating a new one and carries the "pchp" prefix that
        // ChangePreferenceType.getPrefix returns.
        return new ChangePreferenceKey("pchp0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType of this ObjectKey.
     */
    public ObjectType getObjectType() {
        return ChangePreferenceType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new ChangePreferenceKey(string);
    }

}
