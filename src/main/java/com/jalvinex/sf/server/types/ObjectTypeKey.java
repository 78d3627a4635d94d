package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key for ObjectTypes.
 * 
 */
public class ObjectTypeKey extends GuidKey {

    private static final String GUID_PREFIX = "type";

    /**
     * Create a new ObjectTypeKey.
     */
    public ObjectTypeKey() {
        // Each call generates a fresh GUID with the "type" prefix.
        super(GUID_PREFIX, GuidGenerator.newGuid(GUID_PREFIX));
    }

    /**
     * Create an ObjectTypeKey passing the id of the ObjectType.
     */
    public ObjectTypeKey(String id) {
        super(GUID_PREFIX, id);
    }

    public Object convertFromString(String keyString) throws InvalidConversionException {
        // A null string yields null rather than a key.
        if (keyString == null)
            return null;
        return new ObjectTypeKey(keyString);
    }
}
