package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a Categorization AppFolder object.
 */
public class CategorizationAppFolderKey extends FolderKey {

    public CategorizationAppFolderKey(String guid) {
        super(guid);
    }

    /**
     * Copy constructor to promote a superclass Key
     * instance to a subclass key.  Implemented for all of the Key subclasses.
     * @param key  The key to promote to this Key.
     */
    public CategorizationAppFolderKey(SfKey key) {
        // Only the guid is carried over from the given key.
        this(key.getGuid());
    }

    public CategorizationAppFolderKey() {
        // Draws a fresh id from IdGenerator for CategorizationAppFolderType.
        this(IdGenerator.generateId(CategorizationAppFolderType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns a new instance of CategorizationAppFolderKey suitable for use by a TypeHandler.
     */
    public static TypeHandler typeHandler() {
        // The fixed id avoids generating a new one and starts with "catApp", the prefix
        // CategorizationAppFolderType.getPrefix returns.
        return new CategorizationAppFolderKey("catApp0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType for this ObjectKey.
     */
    public ObjectType getObjectType() {
        return CategorizationAppFolderType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new CategorizationAppFolderKey(string);
    }

}
