package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to the change transaction.
 */
public class ChangeTransactionKey extends ObjectKey {

    public ChangeTransactionKey(String guid) {
        super(guid);
    }

    public ChangeTransactionKey(SfKey key) {
        // Only the guid is carried over, so a key of any type becomes a ChangeTransactionKey.
        this(key.getGuid());
    }

    public ChangeTransactionKey() {
        // Draws a fresh id from IdGenerator for ChangeTransactionType.
        this(IdGenerator.generateId(ChangeTransactionType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns new instance of ChangeTransactionKey.
     */
    public static TypeHandler typeHandler() {
        // The fixed "pcht" id avoids generating a new one; the handler is used for
        // convertFromString and its other TypeHandler methods.
        return new ChangeTransactionKey("pcht0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType of this ObjectKey.
     */
    public ObjectType getObjectType() {
        return ChangeTransactionType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new ChangeTransactionKey(string);
    }

}
