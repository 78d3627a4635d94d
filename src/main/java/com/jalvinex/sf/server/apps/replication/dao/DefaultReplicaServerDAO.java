/*
 * Creates, lists, updates and removes replica server records through the injected entity manager.
 * create fills the fields from its arguments and persists the new record under a GUID. The list
 * finders filter by approval state and/or master system, all sort by name, and each returns a
 * fresh list. update and delete accept detached instances, merging or reloading them first.
 */
package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.server.types.ReplicaServerType;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Session bean storing the replica servers through the persistence context of the application.
 */
@Stateless
@Local(ReplicaServerDAO.class)
public class DefaultReplicaServerDAO implements ReplicaServerDAO {

    @PersistenceContext
    private EntityManager mEntityManager;

    public ReplicaServer create(String name, String description, String hostname, int consolePort, int port,
                                boolean ssl, String contextPath, String viewerPath, String managedById,
                                String masterExternalSystemId) {
        ReplicaServer replica = new ReplicaServer();
        // The id is a GUID with the ReplicaServer type's prefix; approvalState is not set here, so
        // it keeps whatever the entity starts with.
        replica.setId(GuidGenerator.newGuid(ReplicaServerType.getType().getPrefix()));
        replica.setName(name);
        replica.setDescription(description);
        replica.setHostname(hostname);
        replica.setConsolePort(consolePort);
        replica.setPort(port);
        replica.setSsl(ssl);
        replica.setContextPath(contextPath);
        replica.setViewerPath(viewerPath);
        replica.setManagedById(managedById);
        replica.setMasterExternalSystemId(masterExternalSystemId);
        mEntityManager.persist(replica);
        return replica;
    }

    public ReplicaServer findById(String id) {
        // A null id returns null here, because EntityManager.find rejects a null key.
        if (null == id) {
            return null;
        }
        return mEntityManager.find(ReplicaServer.class, id);
    }

    public Collection<ReplicaServer> findAll() {
        // Copies into an ArrayList so the caller gets a modifiable list.
        return new ArrayList<ReplicaServer>(mEntityManager
                .createQuery("SELECT r FROM ReplicaServer r ORDER BY r.name", ReplicaServer.class)
                .getResultList());
    }

    public Collection<ReplicaServer> findAllApproved() {
        // Only servers whose approval state is APPROVED, bound as an enum parameter.
        return new ArrayList<ReplicaServer>(mEntityManager
                .createQuery("SELECT r FROM ReplicaServer r WHERE r.approvalState = :state ORDER BY r.name",
                             ReplicaServer.class)
                .setParameter("state", ReplicaServer.ApprovalState.APPROVED)
                .getResultList());
    }

    /**
     * Exact match on the master system id; a null argument matches nothing, because "= null" is
     * never true in JPQL.
     */
    public Collection<ReplicaServer> findByMaster(String masterExternalSystemId) {
        return new ArrayList<ReplicaServer>(mEntityManager
                .createQuery("SELECT r FROM ReplicaServer r WHERE r.masterExternalSystemId = :master ORDER BY r.name",
                             ReplicaServer.class)
                .setParameter("master", masterExternalSystemId)
                .getResultList());
    }

    public Collection<ReplicaServer> findApprovedByMaster(String masterExternalSystemId) {
        return new ArrayList<ReplicaServer>(mEntityManager
                .createQuery("SELECT r FROM ReplicaServer r WHERE r.masterExternalSystemId = :master"
                             + " AND r.approvalState = :state ORDER BY r.name", ReplicaServer.class)
                .setParameter("master", masterExternalSystemId)
                .setParameter("state", ReplicaServer.ApprovalState.APPROVED)
                .getResultList());
    }

    public void update(ReplicaServer replica) {
        // merge copies the given state onto the stored record; a server that is not stored yet is
        // inserted instead.
        mEntityManager.merge(replica);
    }

    public void delete(ReplicaServer replica) {
        // A detached server is reloaded by id; one that is no longer stored is left alone.
        ReplicaServer managed = mEntityManager.contains(replica) ? replica : findById(replica.getId());
        if (null != managed) {
            mEntityManager.remove(managed);
        }
    }
}
