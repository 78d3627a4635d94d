package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key for replica command executions. Its type is always the ReplicaCommandExecutionType
 * singleton.
 */
public class ReplicaCommandExecutionKey extends ObjectKey {

    public ReplicaCommandExecutionKey(String id) {
        super(id);
    }

    public ReplicaCommandExecutionKey(SfKey key) {
        // Keeps only the guid of the given key.
        this(key.getGuid());
    }

    public ReplicaCommandExecutionKey() {
        // Gets a fresh id for this type from IdGenerator.
        this(IdGenerator.generateId(ReplicaCommandExecutionType.getType()));
    }

    public static TypeHandler typeHandler() {
        // Fixed-id instance used for its TypeHandler methods, such as convertFromString. Each call
        // builds a new one.
        return new ReplicaCommandExecutionKey("cmdexec0000");
    }

    /**
     * Returns the object type for this ObjectKey
     *
     * @return ObjectType instance representing the type of this ObjectKey
     */
    public ObjectType getObjectType() {
        return ReplicaCommandExecutionType.getType();
    }

    /**
     * Perform object conversion from a String input
     *
     * @param param String object to be converted
     * @return ObjectKey the new ReplicaCommandExecutionKey generated from the String <i>param</i>
     */
    public Object convertFromString(String param) {
        return new ReplicaCommandExecutionKey(param);
    }
}
