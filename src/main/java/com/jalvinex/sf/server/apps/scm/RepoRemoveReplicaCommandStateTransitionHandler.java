/*
 * Reacts to how removing a repository from a replica ends. On success or failure, the
 * replica-repository record matching the replica server's id and the command's repository id is
 * deleted. On failure it also logs a warning with the command, repository and replica ids.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.dao.ReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaRepository;

import org.apache.log4j.Logger;

public class RepoRemoveReplicaCommandStateTransitionHandler extends ReplicaCommandStateTransitionHandler {

    private static Logger smLogger =
            Logger.getLogger(RepoRemoveReplicaCommandStateTransitionHandler.class);

    @Override
    public void succeeded(ReplicaCommandExecution command) {
        removeReplicaRepository(command);
    }

    @Override
    public void failed(ReplicaCommandExecution command) {
        // The delete runs before the warning, so an exception during the delete skips the log
        // line.
        removeReplicaRepository(command);
        smLogger.warn("repoRemove command " + command.getId() + " failed for "
            + command.getRepositoryId() + " on "
            + command.getReplicaServer().getId());
    }

    /**
     * Shared by both outcomes, so the local mapping is dropped whichever way the remove command
     * ends.
     */
    private void removeReplicaRepository(ReplicaCommandExecution command) {
        ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        String replicaId = command.getReplicaServer().getId();
        String repositoryId = command.getRepositoryId();
        ReplicaRepository entity =
                dao.findByReplicaIdAndRepositoryId(replicaId, repositoryId);
        dao.delete(entity);
    }
}
