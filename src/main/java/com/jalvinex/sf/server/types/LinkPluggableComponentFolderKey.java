package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the LinkPluggableComponentFolder object type.
 */
public class LinkPluggableComponentFolderKey
        extends FolderKey {
    public LinkPluggableComponentFolderKey(String id) {
        super(id);
    }

    /**
     * Copies only the GUID from the given key; its type is not checked here.
     */
    public LinkPluggableComponentFolderKey(SfKey id) {
        this(id.getGuid());
    }

    public LinkPluggableComponentFolderKey() {
        // New ids are generated for this type; the placeholder below uses the same "prpl" prefix.
        this(IdGenerator.generateId(LinkPluggableComponentFolderType.getType()));
    }


    /**
     * Creates a placeholder LinkPluggableComponentFolderKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // convertFromString builds a fresh key from its argument and never reads this id.
        return new LinkPluggableComponentFolderKey("prpl0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return LinkPluggableComponentFolderType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        return new LinkPluggableComponentFolderKey(s);
    }
}
