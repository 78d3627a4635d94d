package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the LinkedApplicationAppFolder object type.
 */
public class LinkedApplicationAppFolderKey
        extends FolderKey {
    public LinkedApplicationAppFolderKey(String id) {
        super(id);
    }

    /**
     * Only the GUID is taken over; the source key's type is not checked.
     */
    public LinkedApplicationAppFolderKey(SfKey id) {
        this(id.getGuid());
    }

    public LinkedApplicationAppFolderKey() {
        this(IdGenerator.generateId(LinkedApplicationAppFolderType.getType()));
    }


    /**
     * Creates a placeholder LinkedApplicationAppFolderKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // The "lappApp" prefix begins with "lapp", the LinkedApplicationKey prefix, so a leading
        // "lapp" alone does not tell the two apart.
        return new LinkedApplicationAppFolderKey("lappApp0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return LinkedApplicationAppFolderType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        // Builds a fresh key from the argument; this placeholder's id is unused.
        return new LinkedApplicationAppFolderKey(s);
    }
}
