/*
 * Key for Request objects, binding an id string to RequestType whether the id is given, copied
 * from another key or generated by IdGenerator.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a Request object.*/
public class RequestKey extends ObjectKey {

    public RequestKey(String id) {
        super(id);
    }

    public RequestKey(SfKey key) {
        this(key.getGuid());
    }

    public RequestKey() {
        this(IdGenerator.generateId(RequestType.getType()));
    }

    /**
     * Returns a key with the fixed id "rqst0000" as the type handler.
     */
    public static TypeHandler typeHandler() {
        return new RequestKey("rqst0000");
    }

    @Override
    public ObjectType getObjectType() {
        return RequestType.getType();
    }

    /**
     * Wraps any string as a RequestKey without checking it.
     */
    @Override
    public Object convertFromString(String guid) {
        return new RequestKey(guid);
    }

}
