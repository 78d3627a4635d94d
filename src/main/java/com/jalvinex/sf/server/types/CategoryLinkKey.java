package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key to a category link.
 */
public class CategoryLinkKey extends ItemKey {

    public CategoryLinkKey(String guid) {
        super(guid);
    }

    public CategoryLinkKey(SfKey key) {
        // Only the guid is carried over, so a key of any type becomes a CategoryLinkKey.
        this(key.getGuid());
    }

    public CategoryLinkKey() {
        // Draws a fresh id from IdGenerator for CategoryLinkType.
        this(IdGenerator.generateId(CategoryLinkType.getType()));
    }

    /**
     * Return a TypeHandler for this object key.
     * @return Returns new instance of CategoryLinkKey.
     */
    public static TypeHandler typeHandler() {
        // The fixed id avoids generating a new one and carries the "catln" prefix from
        // CategoryLinkType.getPrefix.
        return new CategoryLinkKey("catln0000");
    }

    /**
     * Return the object type.
     * @return Returns the ObjectType of this ObjectKey.
     */
    public ObjectType getObjectType() {
        return CategoryLinkType.getType();
    }

    /**
     * Converts a String to an object.
     * @param string  The string to convert to an object.
     * @return Returns an object.
     */
    public Object convertFromString(String string) {
        return new CategoryLinkKey(string);
    }

}
