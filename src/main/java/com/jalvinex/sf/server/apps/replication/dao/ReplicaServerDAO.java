package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;

import java.util.Collection;

/**
 * Stores the replica servers.
 */
public interface ReplicaServerDAO {

    /**
     * Registers a new, pending replica server.
     *
     * @return the new replica
     */
    ReplicaServer create(String name, String description, String hostname, int consolePort, int port, boolean ssl,
                         String contextPath, String viewerPath, String managedById, String masterExternalSystemId);

    /**
     * @return the replica with the given id, or null
     */
    ReplicaServer findById(String id);

    /**
     * @return all replicas, ordered by name
     */
    Collection<ReplicaServer> findAll();

    /**
     * @return the approved replicas, ordered by name
     */
    Collection<ReplicaServer> findAllApproved();

    /**
     * @return the replicas of the given master external system, ordered by name
     */
    Collection<ReplicaServer> findByMaster(String masterExternalSystemId);

    /**
     * @return the approved replicas of the given master external system, ordered by name
     */
    Collection<ReplicaServer> findApprovedByMaster(String masterExternalSystemId);

    /**
     * Stores the changes of a replica.
     */
    void update(ReplicaServer replica);

    /**
     * Deletes a replica.
     */
    void delete(ReplicaServer replica);
}
