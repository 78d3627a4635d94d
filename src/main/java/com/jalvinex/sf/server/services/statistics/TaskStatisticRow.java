/*
 * Holds one record of task statistics: a key, a context string, a date and thirty-nine nullable
 * Integer counts, set and read through plain accessors. Besides the named getters,
 * getColumnDataById reads a value by the integer column ids of TaskStatisticListAlias, so generic
 * list code can fetch any column without knowing the getter names. equals, hashCode and toString
 * each cover all forty-two fields declared here in one fixed order, so two rows filled with the
 * same data compare equal and hash alike. Rows can be cloned and serialized, and no field is
 * transient.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.TaskStatisticKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a TaskStatisticList: the task counts of a project on a day, by status, by priority and by both.
 */
public class TaskStatisticRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the row, compared with Objects.equals in equals, so the key class's own equals
     * decides this part of row equality. Serializing a row needs the key's runtime class to be
     * serializable; otherwise writeObject throws NotSerializableException.
     */
    private TaskStatisticKey id;
    /**
     * Carries the value that TaskStatisticListFilter exposes under the field name context. It is
     * kept exactly as set, including empty or null.
     */
    private String context;
    /**
     * Date of the statistic, matched by the statDate date filter. The setter stores the caller's
     * Date reference, so a caller that later mutates that Date changes this row too.
     */
    private Date statDate;
    /**
     * Counts are boxed Integer rather than int, so null stands for a value that was never set. A
     * new row has all of them null, and unboxing a null one, as in int n = row.getOpen(), throws
     * NullPointerException.
     */
    private Integer open;
    private Integer closed;
    private Integer created;
    private Integer edited;
    /**
     * Per-status counts, one field for each of five statuses: ok, not started, alert, warning and
     * complete.
     */
    private Integer statusOk;
    private Integer statusNotStarted;
    private Integer statusAlert;
    private Integer statusWarning;
    private Integer statusComplete;
    /**
     * Per-priority counts over five levels, ordered from highest to lowest.
     */
    private Integer priorityHighest;
    private Integer priorityHigh;
    private Integer priorityMedium;
    private Integer priorityLow;
    private Integer priorityLowest;
    /**
     * Status-by-priority counts: five statuses times five priorities gives twenty-five fields,
     * grouped by status, with priority levels in the same highest-to-lowest order as above.
     * Nothing here checks that they add up to the per-status or per-priority totals.
     */
    private Integer statusAlertPriorityHighest;
    private Integer statusAlertPriorityHigh;
    private Integer statusAlertPriorityMedium;
    private Integer statusAlertPriorityLow;
    private Integer statusAlertPriorityLowest;
    private Integer statusCompletePriorityHighest;
    private Integer statusCompletePriorityHigh;
    private Integer statusCompletePriorityMedium;
    private Integer statusCompletePriorityLow;
    private Integer statusCompletePriorityLowest;
    private Integer statusOkPriorityHighest;
    private Integer statusOkPriorityHigh;
    private Integer statusOkPriorityMedium;
    private Integer statusOkPriorityLow;
    private Integer statusOkPriorityLowest;
    private Integer statusNotStartedPriorityHighest;
    private Integer statusNotStartedPriorityHigh;
    private Integer statusNotStartedPriorityMedium;
    private Integer statusNotStartedPriorityLow;
    private Integer statusNotStartedPriorityLowest;
    private Integer statusWarningPriorityHighest;
    private Integer statusWarningPriorityHigh;
    private Integer statusWarningPriorityMedium;
    private Integer statusWarningPriorityLow;
    private Integer statusWarningPriorityLowest;

    /**
     * Leaves every field null; values are filled in afterwards through the setters. A half-filled
     * row is therefore possible, and any getter may return null.
     */
    public TaskStatisticRow() {
    }

    /**
     * Returns the stored key reference itself, not a copy.
     */
    public TaskStatisticKey getId() {
        return id;
    }

    /**
     * Stores the key as given. Null is accepted, and in equals it matches another row whose key is
     * also null.
     */
    public void setId(TaskStatisticKey id) {
        this.id = id;
    }

    /**
     * Returns null if setContext was never called or was called with null.
     */
    public String getContext() {
        return context;
    }

    /**
     * No trimming or validation: an empty or null context is stored unchanged.
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns the same Date instance the row holds. Changing it with setTime alters this row and
     * its hashCode, which matters if the row is already in a HashSet or used as a HashMap key.
     */
    public Date getStatDate() {
        return statDate;
    }

    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    /**
     * Returns null, not zero, when the count was never set, so code that adds counts across rows
     * must handle null first.
     */
    public Integer getOpen() {
        return open;
    }

    /**
     * Negative values are not rejected; any Integer, or null, is stored as is.
     */
    public void setOpen(Integer open) {
        this.open = open;
    }

    /**
     * Like every count getter in this class, a plain field read with no default put in place of
     * null.
     */
    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public Integer getEdited() {
        return edited;
    }

    public void setEdited(Integer edited) {
        this.edited = edited;
    }

    /**
     * Status getters return the stored per-status count. Each is also reachable through its own
     * TaskStatisticListAlias id in getColumnDataById.
     */
    public Integer getStatusOk() {
        return statusOk;
    }

    public void setStatusOk(Integer statusOk) {
        this.statusOk = statusOk;
    }

    public Integer getStatusNotStarted() {
        return statusNotStarted;
    }

    public void setStatusNotStarted(Integer statusNotStarted) {
        this.statusNotStarted = statusNotStarted;
    }

    public Integer getStatusAlert() {
        return statusAlert;
    }

    public void setStatusAlert(Integer statusAlert) {
        this.statusAlert = statusAlert;
    }

    public Integer getStatusWarning() {
        return statusWarning;
    }

    public void setStatusWarning(Integer statusWarning) {
        this.statusWarning = statusWarning;
    }

    public Integer getStatusComplete() {
        return statusComplete;
    }

    public void setStatusComplete(Integer statusComplete) {
        this.statusComplete = statusComplete;
    }

    /**
     * Priority getters read the five per-priority fields. They are independent of the status
     * fields, and no setter updates another field.
     */
    public Integer getPriorityHighest() {
        return priorityHighest;
    }

    public void setPriorityHighest(Integer priorityHighest) {
        this.priorityHighest = priorityHighest;
    }

    public Integer getPriorityHigh() {
        return priorityHigh;
    }

    public void setPriorityHigh(Integer priorityHigh) {
        this.priorityHigh = priorityHigh;
    }

    public Integer getPriorityMedium() {
        return priorityMedium;
    }

    public void setPriorityMedium(Integer priorityMedium) {
        this.priorityMedium = priorityMedium;
    }

    public Integer getPriorityLow() {
        return priorityLow;
    }

    public void setPriorityLow(Integer priorityLow) {
        this.priorityLow = priorityLow;
    }

    public Integer getPriorityLowest() {
        return priorityLowest;
    }

    public void setPriorityLowest(Integer priorityLowest) {
        this.priorityLowest = priorityLowest;
    }

    /**
     * First of the status-by-priority accessor pairs. The twenty-four that follow use the same
     * pattern, one getter and one setter per field, with each getter also reachable by its column
     * id.
     */
    public Integer getStatusAlertPriorityHighest() {
        return statusAlertPriorityHighest;
    }

    public void setStatusAlertPriorityHighest(Integer statusAlertPriorityHighest) {
        this.statusAlertPriorityHighest = statusAlertPriorityHighest;
    }

    public Integer getStatusAlertPriorityHigh() {
        return statusAlertPriorityHigh;
    }

    public void setStatusAlertPriorityHigh(Integer statusAlertPriorityHigh) {
        this.statusAlertPriorityHigh = statusAlertPriorityHigh;
    }

    public Integer getStatusAlertPriorityMedium() {
        return statusAlertPriorityMedium;
    }

    public void setStatusAlertPriorityMedium(Integer statusAlertPriorityMedium) {
        this.statusAlertPriorityMedium = statusAlertPriorityMedium;
    }

    public Integer getStatusAlertPriorityLow() {
        return statusAlertPriorityLow;
    }

    public void setStatusAlertPriorityLow(Integer statusAlertPriorityLow) {
        this.statusAlertPriorityLow = statusAlertPriorityLow;
    }

    public Integer getStatusAlertPriorityLowest() {
        return statusAlertPriorityLowest;
    }

    public void setStatusAlertPriorityLowest(Integer statusAlertPriorityLowest) {
        this.statusAlertPriorityLowest = statusAlertPriorityLowest;
    }

    public Integer getStatusCompletePriorityHighest() {
        return statusCompletePriorityHighest;
    }

    public void setStatusCompletePriorityHighest(Integer statusCompletePriorityHighest) {
        this.statusCompletePriorityHighest = statusCompletePriorityHighest;
    }

    public Integer getStatusCompletePriorityHigh() {
        return statusCompletePriorityHigh;
    }

    public void setStatusCompletePriorityHigh(Integer statusCompletePriorityHigh) {
        this.statusCompletePriorityHigh = statusCompletePriorityHigh;
    }

    public Integer getStatusCompletePriorityMedium() {
        return statusCompletePriorityMedium;
    }

    public void setStatusCompletePriorityMedium(Integer statusCompletePriorityMedium) {
        this.statusCompletePriorityMedium = statusCompletePriorityMedium;
    }

    public Integer getStatusCompletePriorityLow() {
        return statusCompletePriorityLow;
    }

    public void setStatusCompletePriorityLow(Integer statusCompletePriorityLow) {
        this.statusCompletePriorityLow = statusCompletePriorityLow;
    }

    public Integer getStatusCompletePriorityLowest() {
        return statusCompletePriorityLowest;
    }

    public void setStatusCompletePriorityLowest(Integer statusCompletePriorityLowest) {
        this.statusCompletePriorityLowest = statusCompletePriorityLowest;
    }

    public Integer getStatusOkPriorityHighest() {
        return statusOkPriorityHighest;
    }

    public void setStatusOkPriorityHighest(Integer statusOkPriorityHighest) {
        this.statusOkPriorityHighest = statusOkPriorityHighest;
    }

    public Integer getStatusOkPriorityHigh() {
        return statusOkPriorityHigh;
    }

    public void setStatusOkPriorityHigh(Integer statusOkPriorityHigh) {
        this.statusOkPriorityHigh = statusOkPriorityHigh;
    }

    public Integer getStatusOkPriorityMedium() {
        return statusOkPriorityMedium;
    }

    public void setStatusOkPriorityMedium(Integer statusOkPriorityMedium) {
        this.statusOkPriorityMedium = statusOkPriorityMedium;
    }

    public Integer getStatusOkPriorityLow() {
        return statusOkPriorityLow;
    }

    public void setStatusOkPriorityLow(Integer statusOkPriorityLow) {
        this.statusOkPriorityLow = statusOkPriorityLow;
    }

    public Integer getStatusOkPriorityLowest() {
        return statusOkPriorityLowest;
    }

    public void setStatusOkPriorityLowest(Integer statusOkPriorityLowest) {
        this.statusOkPriorityLowest = statusOkPriorityLowest;
    }

    public Integer getStatusNotStartedPriorityHighest() {
        return statusNotStartedPriorityHighest;
    }

    public void setStatusNotStartedPriorityHighest(Integer statusNotStartedPriorityHighest) {
        this.statusNotStartedPriorityHighest = statusNotStartedPriorityHighest;
    }

    public Integer getStatusNotStartedPriorityHigh() {
        return statusNotStartedPriorityHigh;
    }

    public void setStatusNotStartedPriorityHigh(Integer statusNotStartedPriorityHigh) {
        this.statusNotStartedPriorityHigh = statusNotStartedPriorityHigh;
    }

    public Integer getStatusNotStartedPriorityMedium() {
        return statusNotStartedPriorityMedium;
    }

    public void setStatusNotStartedPriorityMedium(Integer statusNotStartedPriorityMedium) {
        this.statusNotStartedPriorityMedium = statusNotStartedPriorityMedium;
    }

    public Integer getStatusNotStartedPriorityLow() {
        return statusNotStartedPriorityLow;
    }

    public void setStatusNotStartedPriorityLow(Integer statusNotStartedPriorityLow) {
        this.statusNotStartedPriorityLow = statusNotStartedPriorityLow;
    }

    public Integer getStatusNotStartedPriorityLowest() {
        return statusNotStartedPriorityLowest;
    }

    public void setStatusNotStartedPriorityLowest(Integer statusNotStartedPriorityLowest) {
        this.statusNotStartedPriorityLowest = statusNotStartedPriorityLowest;
    }

    public Integer getStatusWarningPriorityHighest() {
        return statusWarningPriorityHighest;
    }

    public void setStatusWarningPriorityHighest(Integer statusWarningPriorityHighest) {
        this.statusWarningPriorityHighest = statusWarningPriorityHighest;
    }

    public Integer getStatusWarningPriorityHigh() {
        return statusWarningPriorityHigh;
    }

    public void setStatusWarningPriorityHigh(Integer statusWarningPriorityHigh) {
        this.statusWarningPriorityHigh = statusWarningPriorityHigh;
    }

    public Integer getStatusWarningPriorityMedium() {
        return statusWarningPriorityMedium;
    }

    public void setStatusWarningPriorityMedium(Integer statusWarningPriorityMedium) {
        this.statusWarningPriorityMedium = statusWarningPriorityMedium;
    }

    public Integer getStatusWarningPriorityLow() {
        return statusWarningPriorityLow;
    }

    public void setStatusWarningPriorityLow(Integer statusWarningPriorityLow) {
        this.statusWarningPriorityLow = statusWarningPriorityLow;
    }

    public Integer getStatusWarningPriorityLowest() {
        return statusWarningPriorityLowest;
    }

    public void setStatusWarningPriorityLowest(Integer statusWarningPriorityLowest) {
        this.statusWarningPriorityLowest = statusWarningPriorityLowest;
    }

    /**
     * Delegates to the superclass clone. Because the class implements Cloneable, a chain that
     * reaches Object.clone does not throw. In that case the copy is shallow: the clone shares the
     * same Date and key objects with the original, while the Integer and String fields are
     * immutable anyway.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskStatisticListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Case labels must be compile-time constants, so the TaskStatisticListAlias ids are
        // constant ints, and two ids with the same value would stop this switch compiling. For
        // example, passing TaskStatisticListAlias.i_OPEN returns getOpen(), a boxed Integer or
        // null as stored. The caller receives an Object and must cast it to Integer, Date, String
        // or TaskStatisticKey to match the column.
        switch (columnId) {
            // Cases follow field order: key, context and date, then the four totals, the
            // per-status, per-priority and status-by-priority columns. A field added to the row
            // needs a new case here, or its column id falls into the default branch.
            case TaskStatisticListAlias.i_ID:
                return getId();
            case TaskStatisticListAlias.i_CONTEXT:
                return getContext();
            case TaskStatisticListAlias.i_STAT_DATE:
                return getStatDate();
            case TaskStatisticListAlias.i_OPEN:
                return getOpen();
            case TaskStatisticListAlias.i_CLOSED:
                return getClosed();
            case TaskStatisticListAlias.i_CREATED:
                return getCreated();
            case TaskStatisticListAlias.i_EDITED:
                return getEdited();
            case TaskStatisticListAlias.i_STATUS_OK:
                return getStatusOk();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED:
                return getStatusNotStarted();
            case TaskStatisticListAlias.i_STATUS_ALERT:
                return getStatusAlert();
            case TaskStatisticListAlias.i_STATUS_WARNING:
                return getStatusWarning();
            case TaskStatisticListAlias.i_STATUS_COMPLETE:
                return getStatusComplete();
            case TaskStatisticListAlias.i_PRIORITY_HIGHEST:
                return getPriorityHighest();
            case TaskStatisticListAlias.i_PRIORITY_HIGH:
                return getPriorityHigh();
            case TaskStatisticListAlias.i_PRIORITY_MEDIUM:
                return getPriorityMedium();
            case TaskStatisticListAlias.i_PRIORITY_LOW:
                return getPriorityLow();
            case TaskStatisticListAlias.i_PRIORITY_LOWEST:
                return getPriorityLowest();
            case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_HIGHEST:
                return getStatusAlertPriorityHighest();
            case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_HIGH:
                return getStatusAlertPriorityHigh();
            case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_MEDIUM:
                return getStatusAlertPriorityMedium();
            case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_LOW:
                return getStatusAlertPriorityLow();
            case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_LOWEST:
                return getStatusAlertPriorityLowest();
            case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_HIGHEST:
                return getStatusCompletePriorityHighest();
            case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_HIGH:
                return getStatusCompletePriorityHigh();
            case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_MEDIUM:
                return getStatusCompletePriorityMedium();
            case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_LOW:
                return getStatusCompletePriorityLow();
            case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_LOWEST:
                return getStatusCompletePriorityLowest();
            case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_HIGHEST:
                return getStatusOkPriorityHighest();
            case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_HIGH:
                return getStatusOkPriorityHigh();
            case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_MEDIUM:
                return getStatusOkPriorityMedium();
            case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_LOW:
                return getStatusOkPriorityLow();
            case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_LOWEST:
                return getStatusOkPriorityLowest();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_HIGHEST:
                return getStatusNotStartedPriorityHighest();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_HIGH:
                return getStatusNotStartedPriorityHigh();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_MEDIUM:
                return getStatusNotStartedPriorityMedium();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_LOW:
                return getStatusNotStartedPriorityLow();
            case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_LOWEST:
                return getStatusNotStartedPriorityLowest();
            case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_HIGHEST:
                return getStatusWarningPriorityHighest();
            case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_HIGH:
                return getStatusWarningPriorityHigh();
            case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_MEDIUM:
                return getStatusWarningPriorityMedium();
            case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_LOW:
                return getStatusWarningPriorityLow();
            case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_LOWEST:
                return getStatusWarningPriorityLowest();
            // An id matching no case throws IllegalArgumentException with a message of columnId:
            // followed by the id. Unknown columns never yield null, so a null result always means
            // a known column whose value is unset.
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    /**
     * Equality over all forty-two fields declared here, each compared with Objects.equals, so two
     * null values match and a null never throws.
     */
    public boolean equals(Object object) {
        // Same-reference shortcut: a row equals itself without any field being read.
        if (this == object) {
            return true;
        }
        // Compares getClass rather than using instanceof, so an instance of a subclass is never
        // equal to a plain TaskStatisticRow, and equals stays symmetric between the two. A null
        // argument returns false here.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskStatisticRow other = (TaskStatisticRow) object;
        // Joined with &&, so comparison stops at the first field that differs. Date fields compare
        // through Date.equals, which compares millisecond times, so two distinct Date objects for
        // the same instant match.
        return Objects.equals(id, other.id) &&
                Objects.equals(context, other.context) &&
                Objects.equals(statDate, other.statDate) &&
                Objects.equals(open, other.open) &&
                Objects.equals(closed, other.closed) &&
                Objects.equals(created, other.created) &&
                Objects.equals(edited, other.edited) &&
                Objects.equals(statusOk, other.statusOk) &&
                Objects.equals(statusNotStarted, other.statusNotStarted) &&
                Objects.equals(statusAlert, other.statusAlert) &&
                Objects.equals(statusWarning, other.statusWarning) &&
                Objects.equals(statusComplete, other.statusComplete) &&
                Objects.equals(priorityHighest, other.priorityHighest) &&
                Objects.equals(priorityHigh, other.priorityHigh) &&
                Objects.equals(priorityMedium, other.priorityMedium) &&
                Objects.equals(priorityLow, other.priorityLow) &&
                Objects.equals(priorityLowest, other.priorityLowest) &&
                Objects.equals(statusAlertPriorityHighest, other.statusAlertPriorityHighest) &&
                Objects.equals(statusAlertPriorityHigh, other.statusAlertPriorityHigh) &&
                Objects.equals(statusAlertPriorityMedium, other.statusAlertPriorityMedium) &&
                Objects.equals(statusAlertPriorityLow, other.statusAlertPriorityLow) &&
                Objects.equals(statusAlertPriorityLowest, other.statusAlertPriorityLowest) &&
                Objects.equals(statusCompletePriorityHighest, other.statusCompletePriorityHighest) &&
                Objects.equals(statusCompletePriorityHigh, other.statusCompletePriorityHigh) &&
                Objects.equals(statusCompletePriorityMedium, other.statusCompletePriorityMedium) &&
                Objects.equals(statusCompletePriorityLow, other.statusCompletePriorityLow) &&
                Objects.equals(statusCompletePriorityLowest, other.statusCompletePriorityLowest) &&
                Objects.equals(statusOkPriorityHighest, other.statusOkPriorityHighest) &&
                Objects.equals(statusOkPriorityHigh, other.statusOkPriorityHigh) &&
                Objects.equals(statusOkPriorityMedium, other.statusOkPriorityMedium) &&
                Objects.equals(statusOkPriorityLow, other.statusOkPriorityLow) &&
                Objects.equals(statusOkPriorityLowest, other.statusOkPriorityLowest) &&
                Objects.equals(statusNotStartedPriorityHighest, other.statusNotStartedPriorityHighest) &&
                Objects.equals(statusNotStartedPriorityHigh, other.statusNotStartedPriorityHigh) &&
                Objects.equals(statusNotStartedPriorityMedium, other.statusNotStartedPriorityMedium) &&
                Objects.equals(statusNotStartedPriorityLow, other.statusNotStartedPriorityLow) &&
                Objects.equals(statusNotStartedPriorityLowest, other.statusNotStartedPriorityLowest) &&
                Objects.equals(statusWarningPriorityHighest, other.statusWarningPriorityHighest) &&
                Objects.equals(statusWarningPriorityHigh, other.statusWarningPriorityHigh) &&
                Objects.equals(statusWarningPriorityMedium, other.statusWarningPriorityMedium) &&
                Objects.equals(statusWarningPriorityLow, other.statusWarningPriorityLow) &&
                Objects.equals(statusWarningPriorityLowest, other.statusWarningPriorityLowest);
    }

    /**
     * Objects.hash over the same forty-two fields as equals, so equal rows give equal hash codes.
     * A field added to equals must be added here as well. Null fields contribute 0 inside the
     * array hash, so an all-null new row still hashes without error.
     */
    public int hashCode() {
        return Objects.hash(id, context, statDate, open, closed, created, edited, statusOk, statusNotStarted, statusAlert, statusWarning, statusComplete, priorityHighest, priorityHigh, priorityMedium, priorityLow, priorityLowest, statusAlertPriorityHighest, statusAlertPriorityHigh, statusAlertPriorityMedium, statusAlertPriorityLow, statusAlertPriorityLowest, statusCompletePriorityHighest, statusCompletePriorityHigh, statusCompletePriorityMedium, statusCompletePriorityLow, statusCompletePriorityLowest, statusOkPriorityHighest, statusOkPriorityHigh, statusOkPriorityMedium, statusOkPriorityLow, statusOkPriorityLowest, statusNotStartedPriorityHighest, statusNotStartedPriorityHigh, statusNotStartedPriorityMedium, statusNotStartedPriorityLow, statusNotStartedPriorityLowest, statusWarningPriorityHighest, statusWarningPriorityHigh, statusWarningPriorityMedium, statusWarningPriorityLow, statusWarningPriorityLowest);
    }

    /**
     * Lists every field as name=value in declaration order. String concatenation prints unset
     * fields as null, so a new row's text begins TaskStatisticRow[id=null, context=null,
     * statDate=null and ends statusWarningPriorityLowest=null]. The Date field is printed through
     * Date.toString, in the default time zone.
     */
    public String toString() {
        return "TaskStatisticRow[" +
                "id=" + id + ", " +
                "context=" + context + ", " +
                "statDate=" + statDate + ", " +
                "open=" + open + ", " +
                "closed=" + closed + ", " +
                "created=" + created + ", " +
                "edited=" + edited + ", " +
                "statusOk=" + statusOk + ", " +
                "statusNotStarted=" + statusNotStarted + ", " +
                "statusAlert=" + statusAlert + ", " +
                "statusWarning=" + statusWarning + ", " +
                "statusComplete=" + statusComplete + ", " +
                "priorityHighest=" + priorityHighest + ", " +
                "priorityHigh=" + priorityHigh + ", " +
                "priorityMedium=" + priorityMedium + ", " +
                "priorityLow=" + priorityLow + ", " +
                "priorityLowest=" + priorityLowest + ", " +
                "statusAlertPriorityHighest=" + statusAlertPriorityHighest + ", " +
                "statusAlertPriorityHigh=" + statusAlertPriorityHigh + ", " +
                "statusAlertPriorityMedium=" + statusAlertPriorityMedium + ", " +
                "statusAlertPriorityLow=" + statusAlertPriorityLow + ", " +
                "statusAlertPriorityLowest=" + statusAlertPriorityLowest + ", " +
                "statusCompletePriorityHighest=" + statusCompletePriorityHighest + ", " +
                "statusCompletePriorityHigh=" + statusCompletePriorityHigh + ", " +
                "statusCompletePriorityMedium=" + statusCompletePriorityMedium + ", " +
                "statusCompletePriorityLow=" + statusCompletePriorityLow + ", " +
                "statusCompletePriorityLowest=" + statusCompletePriorityLowest + ", " +
                "statusOkPriorityHighest=" + statusOkPriorityHighest + ", " +
                "statusOkPriorityHigh=" + statusOkPriorityHigh + ", " +
                "statusOkPriorityMedium=" + statusOkPriorityMedium + ", " +
                "statusOkPriorityLow=" + statusOkPriorityLow + ", " +
                "statusOkPriorityLowest=" + statusOkPriorityLowest + ", " +
                "statusNotStartedPriorityHighest=" + statusNotStartedPriorityHighest + ", " +
                "statusNotStartedPriorityHigh=" + statusNotStartedPriorityHigh + ", " +
                "statusNotStartedPriorityMedium=" + statusNotStartedPriorityMedium + ", " +
                "statusNotStartedPriorityLow=" + statusNotStartedPriorityLow + ", " +
                "statusNotStartedPriorityLowest=" + statusNotStartedPriorityLowest + ", " +
                "statusWarningPriorityHighest=" + statusWarningPriorityHighest + ", " +
                "statusWarningPriorityHigh=" + statusWarningPriorityHigh + ", " +
                "statusWarningPriorityMedium=" + statusWarningPriorityMedium + ", " +
                "statusWarningPriorityLow=" + statusWarningPriorityLow + ", " +
                "statusWarningPriorityLowest=" + statusWarningPriorityLowest + "]";
    }
}
