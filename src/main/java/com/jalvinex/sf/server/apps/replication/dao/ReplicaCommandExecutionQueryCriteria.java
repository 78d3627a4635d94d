/*
 * Holds the filters and paging that DefaultReplicaCommandExecutionDAO turns into one WHERE clause.
 * The server id is always applied, while repository and creation-time bounds apply only when set,
 * along with a status, a target type and a page window. It is a plain mutable bean: set the
 * fields, then hand the same object to the finder and to the counter so both see the same filter.
 */
package com.jalvinex.sf.server.apps.replication.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria for searching the command history of a replica server.
 */
public class ReplicaCommandExecutionQueryCriteria implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Which commands by outcome: all, not yet acknowledged (pending), or acknowledged with the
     * given result.
     */
    public enum CommandStatus {
        /**
         * In the query, PENDING matches a null state or any state but ACKNOWLEDGED; FAILED and
         * SUCCEEDED match the stored result, and ALL adds no condition.
         */
        ALL, PENDING, FAILED, SUCCEEDED
    }

    /**
     * Which commands by target: all, those for the replica as a whole (server), or those for a
     * repository.
     */
    public enum CommandType {
        /**
         * SERVER and REPOSITORY differ only in whether a command's repositoryId is null.
         */
        ALL, SERVER, REPOSITORY
    }

    /**
     * Always used as the server filter, even when null; a null value then matches no commands.
     */
    private String mReplicaServerId;
    private String mRepositoryId;
    /**
     * Both default to ALL, so criteria that are never set filter by server alone.
     */
    private CommandStatus mCommandStatus = CommandStatus.ALL;
    private CommandType mCommandType = CommandType.ALL;
    private Date mDateRangeStart;
    private Date mDateRangeEnd;
    /**
     * Zero-based row offset; 0 or less starts at the first row.
     */
    private int mStartIndex;
    /**
     * The default of 0 means every matching row is returned.
     */
    private int mNumberOfRows;

    public String getReplicaServerId() {
        return mReplicaServerId;
    }

    public void setReplicaServerId(String replicaServerId) {
        mReplicaServerId = replicaServerId;
    }

    /**
     * @return the repository that the commands must act on, or null for any
     */
    public String getRepositoryId() {
        return mRepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        mRepositoryId = repositoryId;
    }

    public CommandStatus getCommandStatus() {
        return mCommandStatus;
    }

    public void setCommandStatus(CommandStatus commandStatus) {
        mCommandStatus = commandStatus;
    }

    public CommandType getCommandType() {
        return mCommandType;
    }

    public void setCommandType(CommandType commandType) {
        mCommandType = commandType;
    }

    /**
     * @return the earliest creation time (inclusive), or null
     */
    public Date getDateRangeStart() {
        return mDateRangeStart;
    }

    public void setDateRangeStart(Date dateRangeStart) {
        mDateRangeStart = dateRangeStart;
    }

    /**
     * @return the creation time that the commands must be before (exclusive), or null
     */
    public Date getDateRangeEnd() {
        return mDateRangeEnd;
    }

    public void setDateRangeEnd(Date dateRangeEnd) {
        mDateRangeEnd = dateRangeEnd;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    /**
     * @return the maximum number of commands returned; 0 or less for no limit
     */
    public int getNumberOfRows() {
        return mNumberOfRows;
    }

    public void setNumberOfRows(int numberOfRows) {
        mNumberOfRows = numberOfRows;
    }
}
