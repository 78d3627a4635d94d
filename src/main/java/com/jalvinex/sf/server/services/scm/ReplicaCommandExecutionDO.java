/*
 * Plain data holder for one command sent to a replica server: what to run, on which replica and
 * repository, when it was created and last updated, and its state and result. It has no behaviour
 * beyond getters, setters and value methods. Equality covers every field, while the hash uses only
 * the id.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Data of a command queued for a replica server, with its state and result.
 */
public class ReplicaCommandExecutionDO implements Cloneable, Serializable {

    static final long serialVersionUID = 1L;

    /**
     * The only field that hashCode reads; while it is null, every object hashes to 0.
     */
    private ReplicaCommandExecutionKey id;
    private String command;
    /**
     * Held as a plain string here, while ReplicaCommandExecutionRow holds the same column as a
     * ReplicaServerKey.
     */
    private String replicaServerId;
    private String repositoryName;
    private Date createdAt;
    private Date updatedAt;
    /**
     * Free text; nothing in this class limits state or result to any set of values.
     */
    private String state;
    private String result;

    public ReplicaCommandExecutionDO() {
    }

    public ReplicaCommandExecutionKey getId() {
        return id;
    }

    public void setId(ReplicaCommandExecutionKey id) {
        this.id = id;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getReplicaServerId() {
        return replicaServerId;
    }

    public void setReplicaServerId(String replicaServerId) {
        this.replicaServerId = replicaServerId;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Object.clone copies fields shallowly, so the clone shares its Date objects with the
     * original, and a setTime on one shows in both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * After an exact class check, all eight fields must match, each compared through
     * DOUtil.compare.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaCommandExecutionDO otherDO = (ReplicaCommandExecutionDO) object;
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getCommand(), otherDO.getCommand())
                && DOUtil.compare(getReplicaServerId(), otherDO.getReplicaServerId())
                && DOUtil.compare(getRepositoryName(), otherDO.getRepositoryName())
                && DOUtil.compare(getCreatedAt(), otherDO.getCreatedAt())
                && DOUtil.compare(getUpdatedAt(), otherDO.getUpdatedAt())
                && DOUtil.compare(getState(), otherDO.getState())
                && DOUtil.compare(getResult(), otherDO.getResult());
    }

    public int hashCode() {
        // Two objects with the same id hash alike even when other fields differ, so updating state
        // or result leaves the hash unchanged.
        return (id == null ? 0 : id.hashCode());
    }

    public String toString() {
        // Prints the fields in declaration order, with Date values shown through Date.toString.
        StringBuffer buffer = new StringBuffer("[ReplicaCommandExecutionDO ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("command = ").append(command).append(", ");
        buffer.append("replicaServerId = ").append(replicaServerId).append(", ");
        buffer.append("repositoryName = ").append(repositoryName).append(", ");
        buffer.append("createdAt = ").append(createdAt).append(", ");
        buffer.append("updatedAt = ").append(updatedAt).append(", ");
        buffer.append("state = ").append(state).append(", ");
        buffer.append("result = ").append(result).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
