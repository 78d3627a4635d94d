/*
 * Key for ReplicaServer objects: it binds an id string to ReplicaServerType, whether the id is
 * given, copied from another SfKey or generated for that type by IdGenerator.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a ReplicaServer object.*/
public class ReplicaServerKey extends ObjectKey {

    public ReplicaServerKey(String id) {
        super(id);
    }

    public ReplicaServerKey(SfKey key) {
        this(key.getGuid());
    }

    public ReplicaServerKey() {
        this(IdGenerator.generateId(ReplicaServerType.getType()));
    }

    /**
     * The fixed id "replica0000" is the type's prefix "replica" followed by four zeros.
     */
    public static TypeHandler typeHandler() {
        return new ReplicaServerKey("replica0000");
    }

    @Override
    public ObjectType getObjectType() {
        return ReplicaServerType.getType();
    }

    /**
     * Wraps the string unchanged; no format check happens here.
     */
    @Override
    public Object convertFromString(String guid) {
        return new ReplicaServerKey(guid);
    }

}
