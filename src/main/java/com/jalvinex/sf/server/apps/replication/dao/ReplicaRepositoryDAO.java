package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaRepository;

import java.util.Collection;

/**
 * Stores the associations of repositories with the replica servers that keep copies of them.
 */
public interface ReplicaRepositoryDAO {

    /**
     * Associates a repository with a replica, not yet initialized.
     *
     * @return the new association
     */
    ReplicaRepository create(String replicaId, String repositoryId, ReplicaRepository.Status status);

    /**
     * @return the association of the given replica and repository, or null
     */
    ReplicaRepository findByReplicaIdAndRepositoryId(String replicaId, String repositoryId);

    /**
     * @return the associations of the given repositories
     */
    Collection<ReplicaRepository> findByRepositoryIds(String[] repositoryIds);

    /**
     * Marks the association of the given replica and repository as initialized; does nothing
     * when there is none.
     */
    void setReplicaRepositoryAsInitialized(String replicaId, String repositoryId);

    /**
     * Stores the changes of an association.
     */
    void update(ReplicaRepository replicaRepository);

    /**
     * Deletes an association.
     */
    void delete(ReplicaRepository replicaRepository);

    /**
     * Deletes all associations of a replica.
     */
    void deleteByReplicaId(String replicaId);
}
