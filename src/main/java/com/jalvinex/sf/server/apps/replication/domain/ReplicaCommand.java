/*
 * Defines the seven replica commands as enum constants, each carrying a fixed code string.
 * retrieveByCode matches that code and toString returns it, not the constant name.
 * ReplicaCommandExecution persists its command field with EnumType.STRING, which stores the
 * constant name, so a row holds REPO_ADD while the code is repoAdd.
 */
package com.jalvinex.sf.server.apps.replication.domain;

/**
 * The commands that the master sends to its replica servers. Each command has a code, which is
 * what is sent to the replica and what {@link #toString()} gives; the state transition handler of
 * a command is found by its code (for "repoAdd", RepoAddReplicaCommandStateTransitionHandler).
 */
public enum ReplicaCommand {
    /** Completes the initialization of an approved replica. */
    REPLICA_APPROVE("replicaApprove"),
    /** Tells a replica that its registration was denied. */
    REPLICA_DENY("replicaDeny"),
    /** Sends changed properties (name, poll period, concurrency) to a replica. */
    REPLICA_UPDATE_PROPERTIES("replicaUpdateProperties"),
    /** Adds a repository to a replica. */
    REPO_ADD("repoAdd"),
    /** Removes a repository from a replica. */
    REPO_REMOVE("repoRemove"),
    /** Brings a replicated repository up to date after a commit. */
    REPO_SYNC("repoSync"),
    /** Copies the revision properties of a changed commit to a replica. */
    REPO_COPY_REVPROPS("repoCopyRevprops");

    private final String mCode;

    private ReplicaCommand(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * @param code the code of a command, such as "repoAdd"
     * @return the command with that code
     * @throws IllegalArgumentException if no command has the code
     */
    public static ReplicaCommand retrieveByCode(String code) {
        // Scans values() in order and compares exactly and case-sensitively, so RepoAdd finds
        // nothing; a null code matches no command and also ends in the exception.
        for (ReplicaCommand command : values()) {
            if (command.mCode.equals(code)) {
                return command;
            }
        }
        throw new IllegalArgumentException("No such replica command: " + code);
    }

    @Override
    public String toString() {
        // Because this returns the code, use name() when the constant name itself, such as
        // REPO_ADD, is needed.
        return mCode;
    }
}
