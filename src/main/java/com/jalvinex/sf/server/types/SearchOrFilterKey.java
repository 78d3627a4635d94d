/*
 * Key for SearchOrFilter objects: wraps a given id, copies the id of another SfKey, or generates
 * one through IdGenerator for SearchOrFilterType, and builds new keys from strings.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for SearchOrFilter objects
 *
 */
public class SearchOrFilterKey extends ObjectKey {

    public SearchOrFilterKey(String guid) {
        super(guid);
    }

    public SearchOrFilterKey(SfKey key) {
        // Dereferences key, so a null SfKey throws NullPointerException here.
        this(key.getGuid());
    }

    public SearchOrFilterKey() {
        this(IdGenerator.generateId(SearchOrFilterType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new SearchOrFilterKey("srch0000");
    }

    public ObjectType getObjectType() {
        return SearchOrFilterType.getType();
    }

    public Object convertFromString(String value) {
        return new SearchOrFilterKey(value);
    }
}
