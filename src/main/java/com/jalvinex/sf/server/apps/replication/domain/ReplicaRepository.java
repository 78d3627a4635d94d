/*
 * Persists one replica and repository pair as a row of scm_replica_repository, together with the
 * status of the copy on that replica and whether it has been initialized. Both ids are plain
 * strings rather than relations, so nothing here ties the row's lifetime to a ReplicaServer;
 * ReplicaRepositoryDAO.deleteByReplicaId removes all of a replica's rows.
 */
package com.jalvinex.sf.server.apps.replication.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The association of a repository with a replica server that keeps a copy of it. The copy is
 * PENDING until the replica has added it, READY afterwards and PENDING_REMOVAL while it is being
 * removed; it is initialized once a first add or sync succeeded.
 */
@Entity
@Table(name = "scm_replica_repository")
public class ReplicaRepository implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Status of the copy on the replica.
     */
    public enum Status {
        PENDING, READY, PENDING_REMOVAL
    }

    /**
     * No generator is declared, so the id has to be assigned before the row is persisted.
     */
    @Id
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "replica_id", length = 32)
    private String replicaId;

    @Column(name = "repository_id", length = 32)
    private String repositoryId;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private Status status;

    /**
     * False for instances built in Java; because the field is a Boolean, it still holds null after
     * loading a row whose column is null.
     */
    @Column(name = "initialized")
    private Boolean initialized = Boolean.FALSE;

    public ReplicaRepository() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplicaId() {
        return replicaId;
    }

    public void setReplicaId(String replicaId) {
        this.replicaId = replicaId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Boolean getInitialized() {
        return initialized;
    }

    public void setInitialized(Boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only by a non-null id; an instance without an id equals nothing, itself included,
        // and hashes to 0.
        return o instanceof ReplicaRepository && null != id && id.equals(((ReplicaRepository) o).getId());
    }

    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[ReplicaRepository replicaId = " + replicaId + ", repositoryId = " + repositoryId + ", status = "
               + status + "]";
    }
}
