package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to an BlackduckRepository object.
 */
public class BlackduckRepositoryKey extends ObjectKey {

    public BlackduckRepositoryKey(String guid) {
        super(guid);
    }

    /**
     * Only the guid is carried over, so a key of any type becomes a BlackduckRepositoryKey.
     */
    public BlackduckRepositoryKey(SfKey key) {
        this(key.getGuid());
    }

    /**
     * Draws a fresh id from IdGenerator for BlackduckRepositoryType.
     */
    public BlackduckRepositoryKey() {
        this(IdGenerator.generateId(BlackduckRepositoryType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns a new instance of BlackduckRepositoryKey suitable for use by a TypeHandler.
     */
    public static TypeHandler typeHandler() {
        // The fixed id avoids generating a new one and carries the "bdrp" prefix that
        // BlackduckRepositoryType.getPrefix returns.
        return new BlackduckRepositoryKey("bdrp0000");
    }

    /**
     * Return the object type.
     * @return Returns the BlackduckRepositoryType for this ObjectKey.
     */
    public ObjectType getObjectType() {
        return BlackduckRepositoryType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new BlackduckRepositoryKey(string);
    }

}
