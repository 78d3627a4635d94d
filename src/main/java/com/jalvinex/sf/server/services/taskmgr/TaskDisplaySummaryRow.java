/*
 * Holds one summary row: a task group's title, folder path, display position and status rollup,
 * plus its task counts by status. Values are set through the setters and read either directly or
 * by column id through getColumnDataById, which maps ids of TaskDisplaySummaryListAlias to the
 * getters. Equality, hashing and toString all cover the same ten fields, so two rows with the same
 * values are interchangeable in sets and maps.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FolderPath;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a TaskDisplaySummaryList: a task group and the number of its tasks by status.
 */
public class TaskDisplaySummaryRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every field is an object type and starts as null, so an unset count reads as null, not 0.
     */
    private String title;
    private FolderPath folderPath;
    private Integer displayPosition;
    private String statusRollup;
    private Integer alert;
    private Integer warning;
    private Integer ok;
    private Integer notStarted;
    private Integer completed;
    private Integer total;

    public TaskDisplaySummaryRow() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FolderPath getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(FolderPath folderPath) {
        this.folderPath = folderPath;
    }

    public Integer getDisplayPosition() {
        return displayPosition;
    }

    public void setDisplayPosition(Integer displayPosition) {
        this.displayPosition = displayPosition;
    }

    public String getStatusRollup() {
        return statusRollup;
    }

    public void setStatusRollup(String statusRollup) {
        this.statusRollup = statusRollup;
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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Delegates to the superclass. Implementing Cloneable keeps Object.clone, if reached, from
     * throwing CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskDisplaySummaryListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Each case returns the field behind one alias id; for example, id 4, i_ALERT, returns
        // getAlert(). There is no fallback to super.getColumnDataById, so only ids 0 to 9 are
        // answered.
        switch (columnId) {
            case TaskDisplaySummaryListAlias.i_TITLE:
                return getTitle();
            case TaskDisplaySummaryListAlias.i_FOLDER_PATH:
                return getFolderPath();
            case TaskDisplaySummaryListAlias.i_DISPLAY_POSITION:
                return getDisplayPosition();
            case TaskDisplaySummaryListAlias.i_STATUS_ROLLUP:
                return getStatusRollup();
            case TaskDisplaySummaryListAlias.i_ALERT:
                return getAlert();
            case TaskDisplaySummaryListAlias.i_WARNING:
                return getWarning();
            case TaskDisplaySummaryListAlias.i_OK:
                return getOk();
            case TaskDisplaySummaryListAlias.i_NOT_STARTED:
                return getNotStarted();
            case TaskDisplaySummaryListAlias.i_COMPLETED:
                return getCompleted();
            case TaskDisplaySummaryListAlias.i_TOTAL:
                return getTotal();
            default:
                // Any id outside 0 to 9, including a negative one, ends here.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain TaskDisplaySummaryRow, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskDisplaySummaryRow other = (TaskDisplaySummaryRow) object;
        // Objects.equals treats two nulls as equal. State held by CustomDataRow is not compared,
        // since super.equals is not called.
        return Objects.equals(title, other.title) &&
                Objects.equals(folderPath, other.folderPath) &&
                Objects.equals(displayPosition, other.displayPosition) &&
                Objects.equals(statusRollup, other.statusRollup) &&
                Objects.equals(alert, other.alert) &&
                Objects.equals(warning, other.warning) &&
                Objects.equals(ok, other.ok) &&
                Objects.equals(notStarted, other.notStarted) &&
                Objects.equals(completed, other.completed) &&
                Objects.equals(total, other.total);
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal rows hash alike. A field added
        // to one method must be added to the other.
        return Objects.hash(title, folderPath, displayPosition, statusRollup, alert, warning, ok, notStarted, completed, total);
    }

    public String toString() {
        // Fields print in column id order, and unset ones appear as null.
        return "TaskDisplaySummaryRow[" +
                "title=" + title + ", " +
                "folderPath=" + folderPath + ", " +
                "displayPosition=" + displayPosition + ", " +
                "statusRollup=" + statusRollup + ", " +
                "alert=" + alert + ", " +
                "warning=" + warning + ", " +
                "ok=" + ok + ", " +
                "notStarted=" + notStarted + ", " +
                "completed=" + completed + ", " +
                "total=" + total + "]";
    }
}
