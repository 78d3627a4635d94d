/*
 * Carries one planning folder's start and end dates, status id, status name and status class,
 * integer capacity, tracker unit key, release key and release title on top of the columns
 * FolderRow already holds. Values go in through plain setters and come out either through getters
 * or by numeric column id via getColumnDataById, which answers for its own nine ids and passes
 * every other id to FolderRow. equals, hashCode and toString each combine the FolderRow result
 * with all nine fields, so a row matches another only when the inherited part and every field here
 * agree.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a PlanningFolderList: a folder with its dates, status, capacity, unit and release.
 */
public class PlanningFolderRow extends FolderRow implements Cloneable, Serializable {

    /**
     * The two Date fields keep the exact object passed to the setter, and the getters hand that
     * same object back, so mutating a returned Date also changes this row.
     */
    private Date startDate;
    private Date endDate;
    private FieldValueKey statusId;
    private String status;
    private String statusClass;
    /**
     * Being a primitive int, capacity reads as 0 on a row whose setter was never called, never as
     * null.
     */
    private int capacity;
    private TrackerUnitKey trackerUnitId;
    private ReleaseKey releaseId;
    private String releaseTitle;

    public PlanningFolderRow() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public FieldValueKey getStatusId() {
        return statusId;
    }

    public void setStatusId(FieldValueKey statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public TrackerUnitKey getTrackerUnitId() {
        return trackerUnitId;
    }

    public void setTrackerUnitId(TrackerUnitKey trackerUnitId) {
        this.trackerUnitId = trackerUnitId;
    }

    public ReleaseKey getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(ReleaseKey releaseId) {
        this.releaseId = releaseId;
    }

    public String getReleaseTitle() {
        return releaseTitle;
    }

    public void setReleaseTitle(String releaseTitle) {
        this.releaseTitle = releaseTitle;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of PlanningFolderListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The ids are tested one after another and the first match returns. An id that also meant
        // something to FolderRow would be answered here and never reach the superclass.
        if (columnId == PlanningFolderListAlias.i_START_DATE) {
            return getStartDate();
        } else if (columnId == PlanningFolderListAlias.i_END_DATE) {
            return getEndDate();
        } else if (columnId == PlanningFolderListAlias.i_STATUS_ID) {
            return getStatusId();
        } else if (columnId == PlanningFolderListAlias.i_STATUS) {
            return getStatus();
        } else if (columnId == PlanningFolderListAlias.i_STATUS_CLASS) {
            return getStatusClass();
        } else if (columnId == PlanningFolderListAlias.i_CAPACITY) {
            // The int is autoboxed because the method returns Object, so callers receive an
            // Integer, for example 0 for an unset row.
            return getCapacity();
        } else if (columnId == PlanningFolderListAlias.i_TRACKER_UNIT_ID) {
            return getTrackerUnitId();
        } else if (columnId == PlanningFolderListAlias.i_RELEASE_ID) {
            return getReleaseId();
        } else if (columnId == PlanningFolderListAlias.i_RELEASE_TITLE) {
            return getReleaseTitle();
        }
        // Ids not listed above go to FolderRow unchanged, and what an unknown id produces there is
        // decided by that class.
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a plain PlanningFolderRow, so a.equals(b) and b.equals(a) agree.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlanningFolderRow other = (PlanningFolderRow) object;
        // The inherited fields are checked first, and && stops at the first mismatch.
        // Objects.equals treats two null fields as equal and boxes capacity for the comparison.
        return super.equals(object) && Objects.equals(startDate, other.startDate) &&
                Objects.equals(endDate, other.endDate) &&
                Objects.equals(statusId, other.statusId) &&
                Objects.equals(status, other.status) &&
                Objects.equals(statusClass, other.statusClass) &&
                Objects.equals(capacity, other.capacity) &&
                Objects.equals(trackerUnitId, other.trackerUnitId) &&
                Objects.equals(releaseId, other.releaseId) &&
                Objects.equals(releaseTitle, other.releaseTitle);
    }

    public int hashCode() {
        // Hashes the same fields that equals compares and folds in super.hashCode(), so rows equal
        // here also get equal hash codes as long as FolderRow keeps its own pair consistent.
        return Objects.hash(super.hashCode(), startDate, endDate, statusId, status, statusClass, capacity, trackerUnitId, releaseId, releaseTitle);
    }

    public String toString() {
        // FolderRow's text is placed directly before the bracketed list, with no separator between
        // them.
        return super.toString() + "PlanningFolderRow[" +
                "startDate=" + startDate + ", " +
                "endDate=" + endDate + ", " +
                "statusId=" + statusId + ", " +
                "status=" + status + ", " +
                "statusClass=" + statusClass + ", " +
                "capacity=" + capacity + ", " +
                "trackerUnitId=" + trackerUnitId + ", " +
                "releaseId=" + releaseId + ", " +
                "releaseTitle=" + releaseTitle + "]";
    }
}
