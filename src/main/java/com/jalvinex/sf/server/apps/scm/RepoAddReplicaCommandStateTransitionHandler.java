/*
 * Reacts to how adding a repository to a replica ends. The matching replica-repository record is
 * found by the replica server's id and the command's repository id. On success the record's status
 * is set to READY. On failure the record is deleted.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.dao.ReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaRepository;

public class RepoAddReplicaCommandStateTransitionHandler extends ReplicaCommandStateTransitionHandler {

    @Override
    public void succeeded(ReplicaCommandExecution command) {
        ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        String replicaId = command.getReplicaServer().getId();
        String repositoryId = command.getRepositoryId();
        ReplicaRepository entity =
                dao.findByReplicaIdAndRepositoryId(replicaId, repositoryId);
        // Only the in-memory status is changed here; no DAO save call is made.
        entity.setStatus(ReplicaRepository.Status.READY);
    }

    @Override
    public void failed(ReplicaCommandExecution command) {
        ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        String replicaId = command.getReplicaServer().getId();
        String repositoryId = command.getRepositoryId();
        ReplicaRepository entity =
                dao.findByReplicaIdAndRepositoryId(replicaId, repositoryId);
        dao.delete(entity);
    }
}
