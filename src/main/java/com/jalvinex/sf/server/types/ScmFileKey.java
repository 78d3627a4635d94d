/*
 * Key for ScmFile objects that wraps, copies or freshly generates an id through IdGenerator for
 * ScmFileType, and converts strings into ScmFileKey instances.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for ScmFile objects
 *
 */
public class ScmFileKey extends ObjectKey {

    public ScmFileKey(String guid) {
        super(guid);
    }

    public ScmFileKey(SfKey key) {
        this(key.getGuid());
    }

    public ScmFileKey() {
        this(IdGenerator.generateId(ScmFileType.getType()));
    }

    public static TypeHandler typeHandler() {
        // The literal is built on the scmf prefix that ScmFileType reports.
        return new ScmFileKey("scmf0000");
    }

    public ObjectType getObjectType() {
        return ScmFileType.getType();
    }

    public Object convertFromString(String value) {
        return new ScmFileKey(value);
    }
}
