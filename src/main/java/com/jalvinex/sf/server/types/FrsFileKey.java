/*
 * Key for the FrsFile type: an ItemKey built from a string, from another key's GUID, or from a
 * fresh IdGenerator id for FrsFileType. An instance also acts as its TypeHandler.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * The key of the FrsFile object type.
 */
public class FrsFileKey extends ItemKey {

    public FrsFileKey(String value) {
        super(value);
    }

    public FrsFileKey(SfKey key) {
        this(key.getGuid());
    }

    public FrsFileKey() {
        this(IdGenerator.generateId(FrsFileType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new FrsFileKey("frs0000");
    }

    public ObjectType getObjectType() {
        return FrsFileType.getType();
    }

    public Object convertFromString(String s) {
        return new FrsFileKey(s);
    }
}
