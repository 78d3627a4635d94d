/*
 * Holds the SCM application's shared constants: a tunnel switch that is read from a system
 * property once, when the class loads, and the string keys for filtering the replica command
 * history by status and by type.
 */
package com.jalvinex.sf.server.services.scm;

/**
 * Constants of the SCM application.
 */
public class ScmConstants {
    /**
     * Whether the ssh tunnel service of managed CVS servers gets the users' authorized keys. Set
     * with the system property "sf.scm.tunnelEnabled"; off by default.
     */
    public static final boolean TUNNEL_ENABLED = Boolean.getBoolean("sf.scm.tunnelEnabled");

    /** Command status filters of the replica command history. */
    public static final String REPLICA_COMMAND_STATUS_ALL = "replicaCommandsAll";
    /**
     * Each status filter is a distinct string value, so code choosing a filter must compare these
     * strings with equals.
     */
    public static final String REPLICA_COMMAND_STATUS_PENDING = "replicaCommandPending";
    public static final String REPLICA_COMMAND_STATUS_FAILED = "replicaCommandFailed";
    public static final String REPLICA_COMMAND_STATUS_SUCCEEDED = "replicaCommandSucceeded";

    /** Command type filters of the replica command history. */
    public static final String REPLICA_COMMAND_TYPE_ALL = "repliaCommandTypeAll";
    /**
     * The type filters are separate from the status filters, so a history filter can carry one of
     * each.
     */
    public static final String REPLICA_COMMAND_TYPE_SERVER = "repliaCommandTypeServer";
    public static final String REPLICA_COMMAND_TYPE_REPOSITORY = "repliaCommandTypeRepository";

    /**
     * The private constructor keeps the class from being instantiated; it exists only for its
     * static fields.
     */
    private ScmConstants() {
    }
}
