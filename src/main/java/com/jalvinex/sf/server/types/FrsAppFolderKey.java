/*
 * Key for the FrsAppFolder type: a FolderKey built from a string, from another key's GUID, or from
 * a fresh IdGenerator id. An instance also serves as its TypeHandler and rebuilds keys from
 * strings.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * The key of the FrsAppFolder object type.
 */
public class FrsAppFolderKey extends FolderKey {

    public FrsAppFolderKey(String value) {
        super(value);
    }

    public FrsAppFolderKey(SfKey key) {
        this(key.getGuid());
    }

    public FrsAppFolderKey() {
        this(IdGenerator.generateId(FrsAppFolderType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new FrsAppFolderKey("FrsApp0000");
    }

    public ObjectType getObjectType() {
        return FrsAppFolderType.getType();
    }

    public Object convertFromString(String s) {
        return new FrsAppFolderKey(s);
    }
}
