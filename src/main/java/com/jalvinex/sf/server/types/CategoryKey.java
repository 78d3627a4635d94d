package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to the Category object.
 */
public class CategoryKey extends FolderKey {

    public CategoryKey(String guid) {
        super(guid);
    }

    /**
     * Copy constructor to promote a superclass Key
     * instance to a subclass key.  Implemented for all of the Key subclasses.
     * @param key  The key to promote to this Key.
     */
    public CategoryKey(SfKey key) {
        // Only the guid is carried over from the given key.
        this(key.getGuid());
    }

    public CategoryKey() {
        // Draws a fresh id from IdGenerator for CategoryType.
        this(IdGenerator.generateId(CategoryType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns a new instance of CategoryKey.
     */
    public static TypeHandler typeHandler() {
        // The fixed id avoids generating a new one and starts with "cat", the prefix
        // CategoryType.getPrefix returns.
        return new CategoryKey("cat0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType of this object.
     */
    public ObjectType getObjectType() {
        return CategoryType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new CategoryKey(string);
    }

}
