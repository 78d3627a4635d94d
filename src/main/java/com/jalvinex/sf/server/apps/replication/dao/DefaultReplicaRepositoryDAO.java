/*
 * Stores which repositories belong to which replica, one row per replica/repository pair, through
 * the injected entity manager. create starts each pair uninitialized with a generated id, and
 * setReplicaRepositoryAsInitialized later sets that flag by looking the pair up again. Deletion
 * always goes through a managed instance, either the one passed in or one loaded by its id.
 */
package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Session bean storing the repository/replica associations through the persistence context of
 * the application.
 */
@Stateless
@Local(ReplicaRepositoryDAO.class)
public class DefaultReplicaRepositoryDAO implements ReplicaRepositoryDAO {

    @PersistenceContext
    private EntityManager mEntityManager;

    public ReplicaRepository create(String replicaId, String repositoryId, ReplicaRepository.Status status) {
        ReplicaRepository entity = new ReplicaRepository();
        // Ids carry a fixed literal prefix rather than one taken from a type class, as the other
        // replication DAOs do.
        entity.setId(GuidGenerator.newGuid("reprep"));
        entity.setReplicaId(replicaId);
        entity.setRepositoryId(repositoryId);
        entity.setStatus(status);
        // Every new pair starts uninitialized; only setReplicaRepositoryAsInitialized sets it to
        // true.
        entity.setInitialized(Boolean.FALSE);
        mEntityManager.persist(entity);
        return entity;
    }

    public ReplicaRepository findByReplicaIdAndRepositoryId(String replicaId, String repositoryId) {
        List<ReplicaRepository> result = mEntityManager
                .createQuery("SELECT r FROM ReplicaRepository r WHERE r.replicaId = :replicaId"
                             + " AND r.repositoryId = :repositoryId", ReplicaRepository.class)
                .setParameter("replicaId", replicaId)
                .setParameter("repositoryId", repositoryId)
                .getResultList();
        // Returns the first match, or null when there is none. The query has no ORDER BY, so if
        // duplicate pairs exist, which one comes first is not fixed.
        return result.isEmpty() ? null : result.get(0);
    }

    public Collection<ReplicaRepository> findByRepositoryIds(String[] repositoryIds) {
        // Null or empty input returns an empty list without querying, avoiding an IN over an empty
        // collection.
        if (null == repositoryIds || repositoryIds.length == 0) {
            return new ArrayList<ReplicaRepository>();
        }
        return new ArrayList<ReplicaRepository>(mEntityManager
                .createQuery("SELECT r FROM ReplicaRepository r WHERE r.repositoryId IN :repositoryIds",
                             ReplicaRepository.class)
                .setParameter("repositoryIds", Arrays.asList(repositoryIds))
                .getResultList());
    }

    public void setReplicaRepositoryAsInitialized(String replicaId, String repositoryId) {
        ReplicaRepository entity = findByReplicaIdAndRepositoryId(replicaId, repositoryId);
        // An unknown replica/repository pair is ignored without error.
        if (null != entity) {
            entity.setInitialized(Boolean.TRUE);
            mEntityManager.merge(entity);
        }
    }

    public void update(ReplicaRepository replicaRepository) {
        // merge copies the given object's state onto the stored row; the caller's object itself is
        // not made managed.
        mEntityManager.merge(replicaRepository);
    }

    public void delete(ReplicaRepository replicaRepository) {
        // Null is ignored. A detached instance is reloaded by id, and one that is no longer stored
        // is ignored.
        if (null == replicaRepository) {
            return;
        }
        ReplicaRepository managed = mEntityManager.contains(replicaRepository)
                ? replicaRepository : mEntityManager.find(ReplicaRepository.class, replicaRepository.getId());
        if (null != managed) {
            mEntityManager.remove(managed);
        }
    }

    public void deleteByReplicaId(String replicaId) {
        List<ReplicaRepository> entities = mEntityManager
                .createQuery("SELECT r FROM ReplicaRepository r WHERE r.replicaId = :replicaId", ReplicaRepository.class)
                .setParameter("replicaId", replicaId)
                .getResultList();
        // Each pair of the replica is removed individually; when none are found, nothing is
        // removed.
        for (ReplicaRepository entity : entities) {
            mEntityManager.remove(entity);
        }
    }
}
