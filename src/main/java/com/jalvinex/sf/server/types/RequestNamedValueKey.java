/*
 * Identifies RequestNamedValue objects by a string id that is given, copied from another key, or
 * newly generated from the type's prefix, and turns strings back into keys of this class.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key class for RequestNamedValue objects
 *
 */
public class RequestNamedValueKey extends ObjectKey {

    public RequestNamedValueKey(String guid) {
        super(guid);
    }

    public RequestNamedValueKey(SfKey key) {
        this(key.getGuid());
    }

    public RequestNamedValueKey() {
        // New ids come from GuidGenerator, seeded with the reqv prefix that RequestNamedValueType
        // reports.
        this(GuidGenerator.newGuid(RequestNamedValueType.getType().getPrefix()));
    }

    public static TypeHandler typeHandler() {
        return new RequestNamedValueKey("reqv0000");
    }

    public ObjectType getObjectType() {
        return RequestNamedValueType.getType();
    }

    public Object convertFromString(String value) {
        return new RequestNamedValueKey(value);
    }
}
