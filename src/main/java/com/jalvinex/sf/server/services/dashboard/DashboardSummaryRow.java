/*
 * Holds one project's figures for a dashboard summary as a mutable bean. The figures are identity
 * and title, an activity percentage and ranking, a task start and end date, a status string, three
 * long time values, hour totals, artifact counts split over six priority levels, and three effort
 * totals. Values go in through the setters. They are read by name through the getters, or by
 * numeric column id through getColumnDataById, which maps each DashboardSummaryListAlias constant
 * to one getter. No method derives or checks one field from another, so every value is whatever
 * was last set. Equality, hashing and the text form cover all twenty-two fields declared here.
 */
package com.jalvinex.sf.server.services.dashboard;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a DashboardSummaryList: a project with its activity, the span and status of its tasks and its artifact counts and efforts.
 */
public class DashboardSummaryRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectKey projectId;
    private ProjectPath projectPath;
    private String projectTitle;
    /**
     * Stored as a double, so equals and hashCode box it to Double: NaN then equals NaN, while 0.0
     * and -0.0 count as different values.
     */
    private double activityPercentage;
    private int activityRanking;
    /**
     * Both dates are held by reference and may stay null; the getters hand out the same Date
     * objects, so a caller that changes one in place changes this row as well.
     */
    private Date taskStartDate;
    private Date taskEndDate;
    private String currentStatus;
    /**
     * Three separate long values; nothing in this class relates them to each other or to
     * currentStatus.
     */
    private long alertTime;
    private long warningTime;
    private long okTime;
    private int totalEstimatedHours;
    private int totalRequiredHours;
    /**
     * One count per priority level, from highest down to none; no field holds their sum, so a
     * total across priorities must be added up from all six getters.
     */
    private long artifactCountPriorityHighest;
    private long artifactCountPriorityHigh;
    private long artifactCountPriorityMedium;
    private long artifactCountPriorityLow;
    private long artifactCountPriorityLowest;
    private long artifactCountPriorityNone;
    /**
     * The three effort totals are set independently; no code here computes the remaining effort
     * from the estimated and actual ones, so keeping them consistent rests with whoever fills the
     * row.
     */
    private int totalEstimatedEffort;
    private int totalActualEffort;
    private int totalRemainingEffort;

    /**
     * Leaves every reference field null, the ints and longs at zero and activityPercentage at 0.0
     * until the setters run; two freshly built rows therefore compare equal.
     */
    public DashboardSummaryRow() {
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public ProjectPath getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(ProjectPath projectPath) {
        this.projectPath = projectPath;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public double getActivityPercentage() {
        return activityPercentage;
    }

    public void setActivityPercentage(double activityPercentage) {
        this.activityPercentage = activityPercentage;
    }

    public int getActivityRanking() {
        return activityRanking;
    }

    public void setActivityRanking(int activityRanking) {
        this.activityRanking = activityRanking;
    }

    public Date getTaskStartDate() {
        // Returns the stored Date itself, not a copy.
        return taskStartDate;
    }

    public void setTaskStartDate(Date taskStartDate) {
        // Keeps the passed Date instance, so later changes the caller makes to that object show up
        // in this row.
        this.taskStartDate = taskStartDate;
    }

    public Date getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(Date taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public long getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(long warningTime) {
        this.warningTime = warningTime;
    }

    public long getOkTime() {
        return okTime;
    }

    public void setOkTime(long okTime) {
        this.okTime = okTime;
    }

    public int getTotalEstimatedHours() {
        return totalEstimatedHours;
    }

    public void setTotalEstimatedHours(int totalEstimatedHours) {
        this.totalEstimatedHours = totalEstimatedHours;
    }

    public int getTotalRequiredHours() {
        return totalRequiredHours;
    }

    public void setTotalRequiredHours(int totalRequiredHours) {
        this.totalRequiredHours = totalRequiredHours;
    }

    public long getArtifactCountPriorityHighest() {
        return artifactCountPriorityHighest;
    }

    public void setArtifactCountPriorityHighest(long artifactCountPriorityHighest) {
        this.artifactCountPriorityHighest = artifactCountPriorityHighest;
    }

    public long getArtifactCountPriorityHigh() {
        return artifactCountPriorityHigh;
    }

    public void setArtifactCountPriorityHigh(long artifactCountPriorityHigh) {
        this.artifactCountPriorityHigh = artifactCountPriorityHigh;
    }

    public long getArtifactCountPriorityMedium() {
        return artifactCountPriorityMedium;
    }

    public void setArtifactCountPriorityMedium(long artifactCountPriorityMedium) {
        this.artifactCountPriorityMedium = artifactCountPriorityMedium;
    }

    public long getArtifactCountPriorityLow() {
        return artifactCountPriorityLow;
    }

    public void setArtifactCountPriorityLow(long artifactCountPriorityLow) {
        this.artifactCountPriorityLow = artifactCountPriorityLow;
    }

    public long getArtifactCountPriorityLowest() {
        return artifactCountPriorityLowest;
    }

    public void setArtifactCountPriorityLowest(long artifactCountPriorityLowest) {
        this.artifactCountPriorityLowest = artifactCountPriorityLowest;
    }

    public long getArtifactCountPriorityNone() {
        return artifactCountPriorityNone;
    }

    public void setArtifactCountPriorityNone(long artifactCountPriorityNone) {
        this.artifactCountPriorityNone = artifactCountPriorityNone;
    }

    public int getTotalEstimatedEffort() {
        return totalEstimatedEffort;
    }

    public void setTotalEstimatedEffort(int totalEstimatedEffort) {
        this.totalEstimatedEffort = totalEstimatedEffort;
    }

    public int getTotalActualEffort() {
        return totalActualEffort;
    }

    public void setTotalActualEffort(int totalActualEffort) {
        this.totalActualEffort = totalActualEffort;
    }

    public int getTotalRemainingEffort() {
        return totalRemainingEffort;
    }

    public void setTotalRemainingEffort(int totalRemainingEffort) {
        this.totalRemainingEffort = totalRemainingEffort;
    }

    /**
     * Returns whatever super.clone yields; when that is Object.clone, the copy shares the
     * ProjectKey, ProjectPath and both Date objects with this row, so changing a date in place
     * affects both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of DashboardSummaryListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Switch case labels must be compile-time constants, so each DashboardSummaryListAlias id
        // used here is a constant int and no two may be equal. Primitive fields come back boxed:
        // activityPercentage as Double, the ranking, hours and efforts as Integer, and the times
        // and artifact counts as Long, so callers must cast to the matching wrapper.
        switch (columnId) {
            case DashboardSummaryListAlias.i_PROJECT_ID:
                return getProjectId();
            case DashboardSummaryListAlias.i_PROJECT_PATH:
                return getProjectPath();
            case DashboardSummaryListAlias.i_PROJECT_TITLE:
                return getProjectTitle();
            case DashboardSummaryListAlias.i_ACTIVITY_PERCENTAGE:
                // For example, a percentage of 42.5 comes back as a Double of 42.5, and casting
                // that result to Integer throws ClassCastException.
                return getActivityPercentage();
            case DashboardSummaryListAlias.i_ACTIVITY_RANKING:
                return getActivityRanking();
            case DashboardSummaryListAlias.i_TASK_START_DATE:
                return getTaskStartDate();
            case DashboardSummaryListAlias.i_TASK_END_DATE:
                return getTaskEndDate();
            case DashboardSummaryListAlias.i_CURRENT_STATUS:
                return getCurrentStatus();
            case DashboardSummaryListAlias.i_ALERT_TIME:
                return getAlertTime();
            case DashboardSummaryListAlias.i_WARNING_TIME:
                return getWarningTime();
            case DashboardSummaryListAlias.i_OK_TIME:
                return getOkTime();
            case DashboardSummaryListAlias.i_TOTAL_ESTIMATED_HOURS:
                return getTotalEstimatedHours();
            case DashboardSummaryListAlias.i_TOTAL_REQUIRED_HOURS:
                return getTotalRequiredHours();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_HIGHEST:
                return getArtifactCountPriorityHighest();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_HIGH:
                return getArtifactCountPriorityHigh();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_MEDIUM:
                return getArtifactCountPriorityMedium();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_LOW:
                return getArtifactCountPriorityLow();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_LOWEST:
                return getArtifactCountPriorityLowest();
            case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_NONE:
                return getArtifactCountPriorityNone();
            case DashboardSummaryListAlias.i_TOTAL_ESTIMATED_EFFORT:
                return getTotalEstimatedEffort();
            case DashboardSummaryListAlias.i_TOTAL_ACTUAL_EFFORT:
                return getTotalActualEffort();
            case DashboardSummaryListAlias.i_TOTAL_REMAINING_EFFORT:
                return getTotalRemainingEffort();
            default:
                // Any id without a case here fails instead of returning null, so adding a column
                // takes a new field, a new alias constant and a new case together.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain DashboardSummaryRow, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DashboardSummaryRow other = (DashboardSummaryRow) object;
        // Compares only the fields declared in this class, so state held by CustomDataRow plays no
        // part. Objects.equals treats two nulls as equal, and the dates compare by their
        // millisecond values through Date.equals.
        return Objects.equals(projectId, other.projectId) &&
                Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(projectTitle, other.projectTitle) &&
                Objects.equals(activityPercentage, other.activityPercentage) &&
                Objects.equals(activityRanking, other.activityRanking) &&
                Objects.equals(taskStartDate, other.taskStartDate) &&
                Objects.equals(taskEndDate, other.taskEndDate) &&
                Objects.equals(currentStatus, other.currentStatus) &&
                Objects.equals(alertTime, other.alertTime) &&
                Objects.equals(warningTime, other.warningTime) &&
                Objects.equals(okTime, other.okTime) &&
                Objects.equals(totalEstimatedHours, other.totalEstimatedHours) &&
                Objects.equals(totalRequiredHours, other.totalRequiredHours) &&
                Objects.equals(artifactCountPriorityHighest, other.artifactCountPriorityHighest) &&
                Objects.equals(artifactCountPriorityHigh, other.artifactCountPriorityHigh) &&
                Objects.equals(artifactCountPriorityMedium, other.artifactCountPriorityMedium) &&
                Objects.equals(artifactCountPriorityLow, other.artifactCountPriorityLow) &&
                Objects.equals(artifactCountPriorityLowest, other.artifactCountPriorityLowest) &&
                Objects.equals(artifactCountPriorityNone, other.artifactCountPriorityNone) &&
                Objects.equals(totalEstimatedEffort, other.totalEstimatedEffort) &&
                Objects.equals(totalActualEffort, other.totalActualEffort) &&
                Objects.equals(totalRemainingEffort, other.totalRemainingEffort);
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal rows get equal hash codes;
        // since all of them are mutable, a row changed after being put into a hash-based
        // collection may no longer be found there.
        return Objects.hash(projectId, projectPath, projectTitle, activityPercentage, activityRanking, taskStartDate, taskEndDate, currentStatus, alertTime, warningTime, okTime, totalEstimatedHours, totalRequiredHours, artifactCountPriorityHighest, artifactCountPriorityHigh, artifactCountPriorityMedium, artifactCountPriorityLow, artifactCountPriorityLowest, artifactCountPriorityNone, totalEstimatedEffort, totalActualEffort, totalRemainingEffort);
    }

    public String toString() {
        // Prints every field in declaration order, with null references shown as the text null and
        // the dates in Date's default format.
        return "DashboardSummaryRow[" +
                "projectId=" + projectId + ", " +
                "projectPath=" + projectPath + ", " +
                "projectTitle=" + projectTitle + ", " +
                "activityPercentage=" + activityPercentage + ", " +
                "activityRanking=" + activityRanking + ", " +
                "taskStartDate=" + taskStartDate + ", " +
                "taskEndDate=" + taskEndDate + ", " +
                "currentStatus=" + currentStatus + ", " +
                "alertTime=" + alertTime + ", " +
                "warningTime=" + warningTime + ", " +
                "okTime=" + okTime + ", " +
                "totalEstimatedHours=" + totalEstimatedHours + ", " +
                "totalRequiredHours=" + totalRequiredHours + ", " +
                "artifactCountPriorityHighest=" + artifactCountPriorityHighest + ", " +
                "artifactCountPriorityHigh=" + artifactCountPriorityHigh + ", " +
                "artifactCountPriorityMedium=" + artifactCountPriorityMedium + ", " +
                "artifactCountPriorityLow=" + artifactCountPriorityLow + ", " +
                "artifactCountPriorityLowest=" + artifactCountPriorityLowest + ", " +
                "artifactCountPriorityNone=" + artifactCountPriorityNone + ", " +
                "totalEstimatedEffort=" + totalEstimatedEffort + ", " +
                "totalActualEffort=" + totalActualEffort + ", " +
                "totalRemainingEffort=" + totalRemainingEffort + "]";
    }
}
