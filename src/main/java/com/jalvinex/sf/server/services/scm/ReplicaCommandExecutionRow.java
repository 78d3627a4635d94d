/*
 * Holds the thirteen columns of one replica command execution on top of CustomDataRow, and answers
 * column reads by id for the list that fills it. ReplicaCommandExecutionList.addRow writes the
 * columns through the setters, and getColumnDataById reads them back using the same ids from
 * ReplicaCommandExecutionListAlias. The two must therefore handle the same ids. Equality combines
 * CustomDataRow's own check with every column, while the hash comes only from CustomDataRow.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ReplicaCommandExecutionList}: commands executed by replica servers. Every column is unset until set.
 */
public class ReplicaCommandExecutionRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every column starts null and stays null until its setter runs. addRow sets only the
     * available columns, so reading any other column returns null.
     */
    private ReplicaCommandExecutionKey id;
    private String command;
    /**
     * Stored as a key type, so addRow needs a ReplicaServerKey at this position, not a string.
     */
    private ReplicaServerKey replicaServerId;
    /**
     * Filled from the column named respositoryName; its getter and setter use the same spelling.
     */
    private String respositoryName;
    private String repositoryId;
    private String repositoryTitle;
    /**
     * Kept by reference, because the setter stores the NamedValues it is given without copying it.
     */
    private NamedValues parameters;
    private Date createdAt;
    private Date updatedAt;
    private String state;
    private String result;
    /**
     * Boxed, so a missing revision can be null rather than 0.
     */
    private Integer revision;
    private String commitId;

    public ReplicaCommandExecutionRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    public ReplicaServerKey getReplicaServerId() {
        return replicaServerId;
    }

    public void setReplicaServerId(ReplicaServerKey replicaServerId) {
        this.replicaServerId = replicaServerId;
    }

    public String getRespositoryName() {
        return respositoryName;
    }

    public void setRespositoryName(String respositoryName) {
        this.respositoryName = respositoryName;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getRepositoryTitle() {
        return repositoryTitle;
    }

    public void setRepositoryTitle(String repositoryTitle) {
        this.repositoryTitle = repositoryTitle;
    }

    public NamedValues getParameters() {
        return parameters;
    }

    public void setParameters(NamedValues parameters) {
        this.parameters = parameters;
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

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public String getCommitId() {
        return commitId;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    /**
     * Must cover the same ids that ReplicaCommandExecutionList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Tests each id in turn and returns the stored value as is, or null when it is unset. The
        // order does not matter because the ids are distinct.
        if (columnId == ReplicaCommandExecutionListAlias.i_ID) {
            return getId();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_COMMAND) {
            return getCommand();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_REPLICA_SERVER_ID) {
            return getReplicaServerId();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_RESPOSITORY_NAME) {
            return getRespositoryName();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_REPOSITORY_ID) {
            return getRepositoryId();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_REPOSITORY_TITLE) {
            return getRepositoryTitle();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_PARAMETERS) {
            return getParameters();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_CREATED_AT) {
            return getCreatedAt();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_UPDATED_AT) {
            return getUpdatedAt();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_STATE) {
            return getState();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_RESULT) {
            return getResult();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_REVISION) {
            return getRevision();
        }
        if (columnId == ReplicaCommandExecutionListAlias.i_COMMIT_ID) {
            return getCommitId();
        }
        // Unlike CommitRow, an unknown id is not passed to the base row but fails here; id 13, for
        // example, throws.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaCommandExecutionRow otherDO = (ReplicaCommandExecutionRow) object;
        // Requires the exact class, then CustomDataRow's equality, then all thirteen columns
        // through DOUtil.compare. The first mismatch ends the check.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getCommand(), otherDO.getCommand())
                && DOUtil.compare(getReplicaServerId(), otherDO.getReplicaServerId())
                && DOUtil.compare(getRespositoryName(), otherDO.getRespositoryName())
                && DOUtil.compare(getRepositoryId(), otherDO.getRepositoryId())
                && DOUtil.compare(getRepositoryTitle(), otherDO.getRepositoryTitle())
                && DOUtil.compare(getParameters(), otherDO.getParameters())
                && DOUtil.compare(getCreatedAt(), otherDO.getCreatedAt())
                && DOUtil.compare(getUpdatedAt(), otherDO.getUpdatedAt())
                && DOUtil.compare(getState(), otherDO.getState())
                && DOUtil.compare(getResult(), otherDO.getResult())
                && DOUtil.compare(getRevision(), otherDO.getRevision())
                && DOUtil.compare(getCommitId(), otherDO.getCommitId());
    }

    public int hashCode() {
        // Uses only CustomDataRow's hash, so rows that differ only in these columns collide, and
        // changing a column leaves the hash as it was.
        return super.hashCode();
    }

    public String toString() {
        // Prints the columns in declaration order, with null for unset ones, followed by
        // CustomDataRow's own text.
        StringBuffer buffer = new StringBuffer("[ReplicaCommandExecutionRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("command = ").append(command).append(", ");
        buffer.append("replicaServerId = ").append(replicaServerId).append(", ");
        buffer.append("respositoryName = ").append(respositoryName).append(", ");
        buffer.append("repositoryId = ").append(repositoryId).append(", ");
        buffer.append("repositoryTitle = ").append(repositoryTitle).append(", ");
        buffer.append("parameters = ").append(parameters).append(", ");
        buffer.append("createdAt = ").append(createdAt).append(", ");
        buffer.append("updatedAt = ").append(updatedAt).append(", ");
        buffer.append("state = ").append(state).append(", ");
        buffer.append("result = ").append(result).append(", ");
        buffer.append("revision = ").append(revision).append(", ");
        buffer.append("commitId = ").append(commitId).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
