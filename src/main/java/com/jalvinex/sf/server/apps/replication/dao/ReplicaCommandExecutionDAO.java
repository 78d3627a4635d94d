package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommand;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Stores the commands queued for replica servers. The finders return modifiable collections;
 * queued commands come oldest first, the "most recent" finders newest first.
 */
public interface ReplicaCommandExecutionDAO {

    /** Queues a command for a replica as a whole. */
    ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer);

    /** Queues a command with parameters for a replica as a whole. */
    ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer, Map<String, String> params);

    /** Queues a command for a repository of a replica. */
    ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer, String repositoryId,
                                   String repositoryName);

    /** Queues a command with parameters for a repository of a replica. */
    ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer, String repositoryId,
                                   String repositoryName, Map<String, String> params);

    /**
     * @return the command with the given id, or null
     */
    ReplicaCommandExecution findById(String id);

    /**
     * @return the queued (not yet transmitted) commands of a replica
     */
    Collection<ReplicaCommandExecution> findQueuedCommands(ReplicaServer replicaServer);

    /**
     * @return the queued commands of a replica for one repository
     */
    Collection<ReplicaCommandExecution> findQueuedCommands(ReplicaServer replicaServer, String repositoryId);

    /**
     * @return the commands of a replica in the given state
     */
    Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer,
                                                     ReplicaCommandExecution.CommandExecutionState state);

    /**
     * @return the commands of a replica with the given result
     */
    Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer,
                                                     ReplicaCommandExecution.CommandExecutionResult result);

    /**
     * @return the commands of a replica for one repository in the given state
     */
    Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer, String repositoryId,
                                                     ReplicaCommandExecution.CommandExecutionState state);

    /**
     * @return at most numberOfRows commands of a replica, newest first, from startIndex on
     */
    Collection<ReplicaCommandExecution> findMostRecentCommands(ReplicaServer replicaServer, int startIndex,
                                                               int numberOfRows);

    /**
     * @return at most numberOfRows commands of a replica for one repository, newest first, from
     * startIndex on
     */
    Collection<ReplicaCommandExecution> findMostRecentCommandsByRepository(ReplicaServer replicaServer,
                                                                           String repositoryId, int startIndex,
                                                                           int numberOfRows);

    /**
     * @return the commands matching the criteria, newest first, paged by the criteria
     */
    Collection<ReplicaCommandExecution> findCommandsByCriteria(ReplicaCommandExecutionQueryCriteria criteria);

    /**
     * @return the number of commands matching the criteria, regardless of paging
     */
    long countCommandsByCriteria(ReplicaCommandExecutionQueryCriteria criteria);

    /**
     * @return the commands of all replicas that are still queued and were created before the
     * given time
     */
    Collection<ReplicaCommandExecution> findOldQueuedCommands(Date createdBefore);

    /**
     * Counts one more transmission of a transmitted command.
     */
    void incrementRetransmissionCounter(ReplicaCommandExecution command);

    /**
     * Sets the state and/or the result (a null one is left as it is) of a command.
     */
    void update(ReplicaCommandExecution command, ReplicaCommandExecution.CommandExecutionState state,
                ReplicaCommandExecution.CommandExecutionResult result);

    /**
     * Like {@link #update}, committed in a transaction of its own.
     */
    void updateWithNewTransaction(ReplicaCommandExecution command,
                                  ReplicaCommandExecution.CommandExecutionState state,
                                  ReplicaCommandExecution.CommandExecutionResult result);

    /**
     * Deletes a command with its parameters.
     */
    void delete(ReplicaCommandExecution command);

    /**
     * Deletes all commands of a replica.
     */
    void deleteAllCommandsForServer(ReplicaServer replicaServer);
}
