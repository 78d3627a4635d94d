/*
 * Holds one aggregated row of the graph report: a count plus the assignee, priority and status
 * class it was grouped by, all nullable. Rows are filled by ArtifactGraphReportList.addRow and
 * read back by column id through getColumnDataById. equals, hashCode and toString all cover the
 * same five fields, so two rows with the same values behave as the same key in sets and maps until
 * a setter changes one.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of an ArtifactGraphReportList: the number of artifacts of an assignee, a priority and a status class.
 */
public class ArtifactGraphReportRow extends CustomDataRow implements Cloneable, Serializable {

    private Integer count;
    private String assignedToUsername;
    private String assignedToFullname;
    private Integer priority;
    private String statusClass;

    public ArtifactGraphReportRow() {
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getAssignedToUsername() {
        return assignedToUsername;
    }

    public void setAssignedToUsername(String assignedToUsername) {
        this.assignedToUsername = assignedToUsername;
    }

    public String getAssignedToFullname() {
        return assignedToFullname;
    }

    public void setAssignedToFullname(String assignedToFullname) {
        this.assignedToFullname = assignedToFullname;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass copy. Integer and String values cannot change in place, so a
        // row and a clone that share field values can only diverge through a setter.
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of ArtifactGraphReportListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Unlike RelationshipRow, an id outside 0 to 4 throws IllegalArgumentException instead of
        // returning null.
        switch (columnId) {
            case ArtifactGraphReportListAlias.i_COUNT:
                return getCount();
            case ArtifactGraphReportListAlias.i_ASSIGNED_TO_USERNAME:
                return getAssignedToUsername();
            case ArtifactGraphReportListAlias.i_ASSIGNED_TO_FULLNAME:
                return getAssignedToFullname();
            case ArtifactGraphReportListAlias.i_PRIORITY:
                return getPriority();
            case ArtifactGraphReportListAlias.i_STATUS_CLASS:
                return getStatusClass();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactGraphReportRow other = (ArtifactGraphReportRow) object;
        // Objects.equals treats two nulls as equal, so two rows with the same unset fields compare
        // equal. The identity check above skips the field walk when the row is compared with
        // itself.
        return Objects.equals(count, other.count) &&
                Objects.equals(assignedToUsername, other.assignedToUsername) &&
                Objects.equals(assignedToFullname, other.assignedToFullname) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(statusClass, other.statusClass);
    }

    public int hashCode() {
        // Objects.hash over the same five fields that equals compares keeps the two consistent.
        // Changing any field through a setter changes the hash, which strands a row already stored
        // in a hash-based set or map.
        return Objects.hash(count, assignedToUsername, assignedToFullname, priority, statusClass);
    }

    public String toString() {
        // Prints every field, with nulls as "null". For example: ArtifactGraphReportRow[count=3,
        // assignedToUsername=null, assignedToFullname=null, priority=1, statusClass=null].
        return "ArtifactGraphReportRow[" +
                "count=" + count + ", " +
                "assignedToUsername=" + assignedToUsername + ", " +
                "assignedToFullname=" + assignedToFullname + ", " +
                "priority=" + priority + ", " +
                "statusClass=" + statusClass + "]";
    }
}
