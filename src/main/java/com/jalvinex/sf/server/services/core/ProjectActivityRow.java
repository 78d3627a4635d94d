/*
 * Holds one row of project activity: the project key, its activity count, its last modification
 * date and its ranking. These are read through getters or by column id, where the
 * ProjectActivityListAlias ids pick the field and any other id goes to the superclass.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ProjectActivityList: the activity count and latest activity of a project, and
 * its ranking among the projects.
 */
public class ProjectActivityRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectKey mProjectId;
    /**
     * The fields are boxed, so a column that was never set stays null rather than reading as zero.
     */
    private Long mActivityCount;
    private Date mDateLastModified;
    private Float mActivityRanking;

    public ProjectActivityRow() {
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public Long getActivityCount() {
        return mActivityCount;
    }

    public void setActivityCount(Long activityCount) {
        mActivityCount = activityCount;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    public Float getActivityRanking() {
        return mActivityRanking;
    }

    public void setActivityRanking(Float activityRanking) {
        mActivityRanking = activityRanking;
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Each id is tested against the alias constants, 0 to 3, in turn. An id past them, such as
        // 4, falls through to super.getColumnDataById.
        if (columnId == ProjectActivityListAlias.i_PROJECT_ID) {
            return mProjectId;
        }
        if (columnId == ProjectActivityListAlias.i_ACTIVITY_COUNT) {
            return mActivityCount;
        }
        if (columnId == ProjectActivityListAlias.i_DATE_LAST_MODIFIED) {
            return mDateLastModified;
        }
        if (columnId == ProjectActivityListAlias.i_ACTIVITY_RANKING) {
            return mActivityRanking;
        }
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rows of another type, and rows whose superclass state differs, are unequal before the
        // four fields here are compared.
        if (!(o instanceof ProjectActivityRow) || !super.equals(o)) {
            return false;
        }
        ProjectActivityRow other = (ProjectActivityRow) o;
        return DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mActivityCount, other.mActivityCount) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified) &&
                DOUtil.compare(mActivityRanking, other.mActivityRanking);
    }

    public int hashCode() {
        // Only superclass state feeds the hash, so changing count, date or ranking never changes
        // it.
        return super.hashCode();
    }

    public String toString() {
        // The superclass text is appended last, inside the brackets.
        return "[ProjectActivityRow " + "projectId = " + mProjectId + ", "
                + "activityCount = " + mActivityCount + ", "
                + "dateLastModified = " + mDateLastModified + ", "
                + "activityRanking = " + mActivityRanking + ", " + super.toString() + "]";
    }
}
