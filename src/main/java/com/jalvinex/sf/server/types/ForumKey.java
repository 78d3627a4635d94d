package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * ObjectKey for the Forum type
 */
public class ForumKey extends FolderKey {

    /**
     * Constructs a ForumKey according to the given String
     *
     * @param keyString The String from which to construct the key
     */
    public ForumKey(String keyString) {
        // ForumKey extends FolderKey, so forum keys pass the casts in FolderKey.createFolderKey
        // and FolderKeyHandler.
        super(keyString);
    }

    /**
     * Simple Constructor that takes an SfKey.
     */
    public ForumKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from ForumType.
        this(key.getGuid());
    }

    /**
     * Construct a new ForumKey with an automatically generated ID
     */
    public ForumKey() {
        this(IdGenerator.generateId(ForumType.getType()));
    }

    public static TypeHandler typeHandler() {
        // This key is used only for its conversion methods, built from "forum0000".
        return new ForumKey("forum0000");
    }

    public ObjectType getObjectType() {
        return ForumType.getType();
    }

    public Object convertFromString(String string) {
        return new ForumKey(string);
    }

}
