/*
 * Holds one row of task totals for an assignee in a status: the count plus estimated and required
 * hours, all nullable. UserSummariesList.addRow fills it by column id through the setters.
 * getColumnDataById reads fields back by the same UserSummariesListAlias ids. equals, hashCode and
 * toString cover all six fields.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a UserSummariesList: an assignee, a status, the number of tasks and their estimated and required hours.
 */
public class UserSummariesRow extends CustomDataRow implements Cloneable, Serializable {

    private String status;
    /**
     * Null when no count was given; addRow does not turn a missing value into 0.
     */
    private Integer count;
    private String username;
    private String fullName;
    /**
     * Whole hours: addRow narrows fractional input, so 4.9 is stored as 4.
     */
    private Integer estimatedHours;
    private Integer requiredHours;

    public UserSummariesRow() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(Integer estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Integer getRequiredHours() {
        return requiredHours;
    }

    public void setRequiredHours(Integer requiredHours) {
        this.requiredHours = requiredHours;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of UserSummariesListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Must cover the same ids as UserSummariesList.addRow, so a value set by an id reads back
        // by that id.
        switch (columnId) {
            case UserSummariesListAlias.i_STATUS:
                return getStatus();
            case UserSummariesListAlias.i_COUNT:
                return getCount();
            case UserSummariesListAlias.i_USERNAME:
                return getUsername();
            case UserSummariesListAlias.i_FULL_NAME:
                return getFullName();
            case UserSummariesListAlias.i_ESTIMATED_HOURS:
                return getEstimatedHours();
            case UserSummariesListAlias.i_REQUIRED_HOURS:
                return getRequiredHours();
            default:
                // Id 6, the first one UserSummariesListAlias leaves unused, throws here.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A subclass instance never equals this row, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserSummariesRow other = (UserSummariesRow) object;
        return Objects.equals(status, other.status) &&
                Objects.equals(count, other.count) &&
                Objects.equals(username, other.username) &&
                Objects.equals(fullName, other.fullName) &&
                Objects.equals(estimatedHours, other.estimatedHours) &&
                Objects.equals(requiredHours, other.requiredHours);
    }

    public int hashCode() {
        // Same six fields as equals, so equal rows hash alike.
        return Objects.hash(status, count, username, fullName, estimatedHours, requiredHours);
    }

    public String toString() {
        return "UserSummariesRow[" +
                "status=" + status + ", " +
                "count=" + count + ", " +
                "username=" + username + ", " +
                "fullName=" + fullName + ", " +
                "estimatedHours=" + estimatedHours + ", " +
                "requiredHours=" + requiredHours + "]";
    }
}
