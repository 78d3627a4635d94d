/*
 * Key for the FrsStatistic type: a plain ObjectKey built from a string, from another key's GUID,
 * or from a fresh IdGenerator id for FrsStatisticType. An instance also acts as its TypeHandler.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * The key of the FrsStatistic object type.
 */
public class FrsStatisticKey extends ObjectKey {

    public FrsStatisticKey(String value) {
        super(value);
    }

    public FrsStatisticKey(SfKey key) {
        this(key.getGuid());
    }

    public FrsStatisticKey() {
        this(IdGenerator.generateId(FrsStatisticType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new FrsStatisticKey("frss0000");
    }

    public ObjectType getObjectType() {
        return FrsStatisticType.getType();
    }

    public Object convertFromString(String s) {
        return new FrsStatisticKey(s);
    }
}
