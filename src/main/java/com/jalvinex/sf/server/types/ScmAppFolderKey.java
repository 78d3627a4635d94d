/*
 * Key for ScmApp folders, extending FolderKey. Ids are wrapped, copied from another SfKey or
 * generated by IdGenerator for ScmAppFolderType, and strings convert back into this class.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for ScmAppFolder objects
 *
 */
public class ScmAppFolderKey extends com.jalvinex.sf.server.types.FolderKey {

    public ScmAppFolderKey(String guid) {
        super(guid);
    }

    public ScmAppFolderKey(SfKey key) {
        this(key.getGuid());
    }

    public ScmAppFolderKey() {
        this(IdGenerator.generateId(ScmAppFolderType.getType()));
    }

    public static TypeHandler typeHandler() {
        // Built on ScmApp, the prefix ScmAppFolderType reports.
        return new ScmAppFolderKey("ScmApp0000");
    }

    public ObjectType getObjectType() {
        return ScmAppFolderType.getType();
    }

    public Object convertFromString(String value) {
        return new ScmAppFolderKey(value);
    }
}
