/*
 * Persists one queued command for a replica as a row of scm_replica_command_execution. The row
 * ties a ReplicaCommand to its ReplicaServer, an optional repository id and name, timestamps, a
 * delivery state, a result and a retransmit count. Its named parameters are
 * ReplicaCommandParameter rows that are loaded, saved and deleted together with it, and
 * addParameter adds one with its back-reference already set. Equality rests on the generated id
 * alone.
 */
package com.jalvinex.sf.server.apps.replication.domain;

import com.jalvinex.sf.server.common.util.EJB3EntityPersister;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Persister;

/**
 * A command queued for a replica server, acting either on the replica as a whole or on one of
 * its repositories. A new command is queued (no state); it becomes TRANSMITTED when the replica
 * fetches it and ACKNOWLEDGED, with a result, when the replica reports back.
 */
@Entity
@Table(name = "scm_replica_command_execution")
@Persister(impl = EJB3EntityPersister.class)
public class ReplicaCommandExecution implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * State of a command; a queued command has none.
     */
    public enum CommandExecutionState {
        TRANSMITTED, ACKNOWLEDGED
    }

    /**
     * Result of an acknowledged command.
     */
    public enum CommandExecutionResult {
        SUCCEEDED, FAILED
    }

    /**
     * Filled in by the named generator when the entity is first persisted and null before that,
     * which matters for equals and hashCode below.
     */
    @Id
    @GeneratedValue(generator = "ReplicaCommandExecution")
    @GenericGenerator(name = "ReplicaCommandExecution", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    /**
     * Stored by constant name, such as REPO_ADD, not by the code that ReplicaCommand.toString
     * returns.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "command")
    private ReplicaCommand command;

    /**
     * Loaded eagerly, so every command read from the database brings its ReplicaServer with it.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "replica_server_id")
    private ReplicaServer replicaServer;

    @Column(name = "repository_id", length = 32)
    private String repositoryId;

    @Column(name = "repository_name")
    private String repositoryName;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "created_at")
    private Date createdAt;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "updated_at")
    private Date updatedAt;

    @Enumerated(EnumType.STRING)
    @Column(name = "state")
    private CommandExecutionState state;

    @Enumerated(EnumType.STRING)
    @Column(name = "result")
    private CommandExecutionResult result;

    /**
     * Starts at 0 for instances built in Java; nothing in this class changes it, and as an Integer
     * it can hold null after a row with a null column is loaded.
     */
    @Column(name = "retransmit_counter")
    private Integer retransmitCounter = Integer.valueOf(0);

    /**
     * The foreign key belongs to the commandExecution field of each parameter (mappedBy), so a
     * parameter added straight to this list must have that field set, which addParameter does.
     * Cascade ALL with orphanRemoval saves and deletes parameters along with the command, and
     * deletes a parameter once it is removed from the list.
     */
    @OneToMany(mappedBy = "commandExecution", cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    private List<ReplicaCommandParameter> parameters = new ArrayList<ReplicaCommandParameter>();

    public ReplicaCommandExecution() {
    }

    /**
     * Adds a parameter to the command.
     */
    public void addParameter(String name, String value) {
        parameters.add(new ReplicaCommandParameter(this, name, value));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ReplicaCommand getCommand() {
        return command;
    }

    public void setCommand(ReplicaCommand command) {
        this.command = command;
    }

    public ReplicaServer getReplicaServer() {
        return replicaServer;
    }

    public void setReplicaServer(ReplicaServer replicaServer) {
        this.replicaServer = replicaServer;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public CommandExecutionState getState() {
        return state;
    }

    public void setState(CommandExecutionState state) {
        this.state = state;
    }

    public CommandExecutionResult getResult() {
        return result;
    }

    public void setResult(CommandExecutionResult result) {
        this.result = result;
    }

    public Integer getRetransmitCounter() {
        return retransmitCounter;
    }

    public void setRetransmitCounter(Integer retransmitCounter) {
        this.retransmitCounter = retransmitCounter;
    }

    public List<ReplicaCommandParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<ReplicaCommandParameter> parameters) {
        this.parameters = parameters;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when both have the same non-null id; an unsaved instance
        // equals nothing, not even itself.
        return o instanceof ReplicaCommandExecution && null != id && id.equals(((ReplicaCommandExecution) o).getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 while the id is null, so the hash changes when the command is first saved; add
        // an instance to hash-based sets only after it has an id.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[ReplicaCommandExecution id = " + id + ", command = " + command + ", state = " + state
               + ", result = " + result + "]";
    }
}
