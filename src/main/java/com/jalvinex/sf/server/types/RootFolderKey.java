/*
 * Key for root folders, a FolderKey subclass whose generated ids come from IdGenerator for
 * RootFolderType and whose string conversion yields RootFolderKey instances.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for RootFolder objects
 *
 */
public class RootFolderKey extends com.jalvinex.sf.server.types.FolderKey {

    public RootFolderKey(String guid) {
        super(guid);
    }

    public RootFolderKey(SfKey key) {
        this(key.getGuid());
    }

    public RootFolderKey() {
        this(IdGenerator.generateId(RootFolderType.getType()));
    }

    public static TypeHandler typeHandler() {
        // The literal uses fold, the same prefix RootFolderType reports.
        return new RootFolderKey("fold0000");
    }

    public ObjectType getObjectType() {
        return RootFolderType.getType();
    }

    public Object convertFromString(String value) {
        return new RootFolderKey(value);
    }
}
