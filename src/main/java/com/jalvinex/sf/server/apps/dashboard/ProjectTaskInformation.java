/*
 * Accumulates one project's task figures for the dashboard: the package's adder methods sum
 * estimated and required hours, with a second pair of sums that take only amounts passed with
 * status "Complete", while setters record a status string and start and end dates that public
 * getters return unchanged.
 */
package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Date;

/**
 * A object storing the dashboard specific information about  a project based on Tasks created in
 * the project tasks application.
 */
public class ProjectTaskInformation extends DashboardInformation {

    /**
     * These two totals take every added amount whatever its status; they stay zero until an adder
     * is called.
     */
    private long mTotalEstimatedHours = 0L;
    private long mTotalRequiredHours = 0L;
    /**
     * Only amounts added with a status exactly equal to "Complete" land here; a null or
     * differently cased status is skipped.
     */
    private long mTotalEstimatedHoursForOverrun = 0L;
    private long mTotalRequiredHoursForOverrun = 0L;
    private String mStatus;


    private Date mStartDate;
    private Date mEndDate;


    /**
     * Constructs the project information object.
     *
     * @param projectPath  The path of the project.
     * @param projectTitle The title of the project.
     */
    ProjectTaskInformation(ProjectPath projectPath, String projectTitle) {
        super(projectPath, projectTitle);
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    void setStartDate(Date dt) {
        mStartDate = dt;
    }

    void setEndDate(Date dt) {
        mEndDate = dt;
    }

    /**
     * Example: adding 5 with "Complete" and then 3 with "Open" leaves the total at 8 and the
     * overrun total at 5.
     */
    void addTotalEstimatedHours(String status, long estimatedHours) {
        if ("Complete".equals(status))
            mTotalEstimatedHoursForOverrun += estimatedHours;
        mTotalEstimatedHours += estimatedHours;
    }

    void addTotalRequiredHours(String status, long requiredHours) {
        if ("Complete".equals(status))
            mTotalRequiredHoursForOverrun += requiredHours;
        mTotalRequiredHours += requiredHours;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public long getTotalEstimatedHoursForOverrun() {
        return mTotalEstimatedHoursForOverrun;
    }

    public long getTotalRequiredHoursForOverrun() {
        return mTotalRequiredHoursForOverrun;
    }

    public long getTotalEstimatedHours() {
        return mTotalEstimatedHours;
    }

    public long getTotalRequiredHours() {
        return mTotalRequiredHours;
    }
}
