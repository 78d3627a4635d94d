/*
 * Key for SearchOrFilterField objects: accepts an id, the id of another SfKey, or a new one from
 * IdGenerator for SearchOrFilterFieldType, and rebuilds keys from strings.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for SearchOrFilterField objects
 *
 */
public class SearchOrFilterFieldKey extends ObjectKey {

    public SearchOrFilterFieldKey(String guid) {
        super(guid);
    }

    public SearchOrFilterFieldKey(SfKey key) {
        this(key.getGuid());
    }

    public SearchOrFilterFieldKey() {
        this(IdGenerator.generateId(SearchOrFilterFieldType.getType()));
    }

    public static TypeHandler typeHandler() {
        // The literal uses srchFld, the seven-letter prefix SearchOrFilterFieldType reports.
        return new SearchOrFilterFieldKey("srchFld0000");
    }

    public ObjectType getObjectType() {
        return SearchOrFilterFieldType.getType();
    }

    public Object convertFromString(String value) {
        return new SearchOrFilterFieldKey(value);
    }
}
