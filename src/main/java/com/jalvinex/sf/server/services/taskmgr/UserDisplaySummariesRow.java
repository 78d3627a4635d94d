/*
 * Holds one assignee's row: username, full name, and task counts for alert, warning, ok, not
 * started and completed. It also holds estimated and required hours and two totals, all nullable.
 * UserDisplaySummariesList.addRow fills it through the setters by column id, and getColumnDataById
 * reads a field back by the same UserDisplaySummariesListAlias ids, so both switches must cover
 * the same columns. equals, hashCode and toString use all eleven fields.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a UserDisplaySummariesList: an assignee, the number of tasks by status and the hours.
 */
public class UserDisplaySummariesRow extends CustomDataRow implements Cloneable, Serializable {

    private String username;
    private String fullName;
    /**
     * Integer rather than int for every count, so a column with no value stays null instead of 0;
     * UserDisplaySummariesList.addRow passes null through.
     */
    private Integer alert;
    private Integer warning;
    private Integer ok;
    private Integer notStarted;
    private Integer completed;
    /**
     * Whole hours only: addRow narrows fractional numbers with intValue, so 7.5 is stored as 7.
     */
    private Integer estimatedHours;
    private Integer requiredHours;
    /**
     * totalIncomplete and total are stored as given; nothing in this class computes them from the
     * status counts or checks them against those counts.
     */
    private Integer totalIncomplete;
    private Integer total;

    public UserDisplaySummariesRow() {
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

    public Integer getAlert() {
        return alert;
    }

    public void setAlert(Integer alert) {
        this.alert = alert;
    }

    public Integer getWarning() {
        return warning;
    }

    public void setWarning(Integer warning) {
        this.warning = warning;
    }

    public Integer getOk() {
        return ok;
    }

    public void setOk(Integer ok) {
        this.ok = ok;
    }

    public Integer getNotStarted() {
        return notStarted;
    }

    public void setNotStarted(Integer notStarted) {
        this.notStarted = notStarted;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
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

    public Integer getTotalIncomplete() {
        return totalIncomplete;
    }

    public void setTotalIncomplete(Integer totalIncomplete) {
        this.totalIncomplete = totalIncomplete;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of UserDisplaySummariesListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The cases must match those in UserDisplaySummariesList.addRow, so a value set by an id
        // is read back by the same id.
        switch (columnId) {
            case UserDisplaySummariesListAlias.i_USERNAME:
                return getUsername();
            case UserDisplaySummariesListAlias.i_FULL_NAME:
                return getFullName();
            case UserDisplaySummariesListAlias.i_ALERT:
                return getAlert();
            case UserDisplaySummariesListAlias.i_WARNING:
                return getWarning();
            case UserDisplaySummariesListAlias.i_OK:
                return getOk();
            case UserDisplaySummariesListAlias.i_NOT_STARTED:
                return getNotStarted();
            case UserDisplaySummariesListAlias.i_COMPLETED:
                return getCompleted();
            case UserDisplaySummariesListAlias.i_ESTIMATED_HOURS:
                return getEstimatedHours();
            case UserDisplaySummariesListAlias.i_REQUIRED_HOURS:
                return getRequiredHours();
            case UserDisplaySummariesListAlias.i_TOTAL_INCOMPLETE:
                return getTotalIncomplete();
            case UserDisplaySummariesListAlias.i_TOTAL:
                return getTotal();
            default:
                // For example, id 11, the first id UserDisplaySummariesListAlias leaves unused,
                // throws here.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match: a subclass instance is never equal to this row, which keeps equals
        // symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserDisplaySummariesRow other = (UserDisplaySummariesRow) object;
        // Objects.equals lets two null fields match, so two rows with the same missing values are
        // equal.
        return Objects.equals(username, other.username) &&
                Objects.equals(fullName, other.fullName) &&
                Objects.equals(alert, other.alert) &&
                Objects.equals(warning, other.warning) &&
                Objects.equals(ok, other.ok) &&
                Objects.equals(notStarted, other.notStarted) &&
                Objects.equals(completed, other.completed) &&
                Objects.equals(estimatedHours, other.estimatedHours) &&
                Objects.equals(requiredHours, other.requiredHours) &&
                Objects.equals(totalIncomplete, other.totalIncomplete) &&
                Objects.equals(total, other.total);
    }

    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal rows always hash alike;
        // changing one list of fields means changing the other.
        return Objects.hash(username, fullName, alert, warning, ok, notStarted, completed, estimatedHours, requiredHours, totalIncomplete, total);
    }

    public String toString() {
        // Null fields print as null, so missing values show in the text rather than being left
        // out.
        return "UserDisplaySummariesRow[" +
                "username=" + username + ", " +
                "fullName=" + fullName + ", " +
                "alert=" + alert + ", " +
                "warning=" + warning + ", " +
                "ok=" + ok + ", " +
                "notStarted=" + notStarted + ", " +
                "completed=" + completed + ", " +
                "estimatedHours=" + estimatedHours + ", " +
                "requiredHours=" + requiredHours + ", " +
                "totalIncomplete=" + totalIncomplete + ", " +
                "total=" + total + "]";
    }
}
