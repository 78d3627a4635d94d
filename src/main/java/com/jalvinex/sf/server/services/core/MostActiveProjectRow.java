/*
 * Carries one project's activity summary: its key, title, path string, deleted flag, activity
 * count and last modification date. MostActiveProjectList fills it through the setters.
 * getColumnDataById reads it back by the column ids of MostActiveProjectListAlias and passes other
 * ids to the superclass. It also derives a ProjectPath from the stored path string.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of MostActiveProjectList: a project with its activity count.
 */
public class MostActiveProjectRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectKey mId;
    private String mTitle;
    private String mProjectPathString;
    /**
     * Primitive, so it defaults to false; MostActiveProjectList unboxes the converted value before
     * calling the setter.
     */
    private boolean mDeleted;
    /**
     * A boxed Long, so it stays null until a count is set.
     */
    private Long mActivityCount;
    private Date mDateLastModified;

    public MostActiveProjectRow() {
    }

    public ProjectKey getId() {
        return mId;
    }

    public void setId(ProjectKey id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getProjectPathString() {
        return mProjectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        mProjectPathString = projectPathString;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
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

    /**
     * @return the path of the project
     */
    public ProjectPath getPath() {
        // Returns null rather than a path object when the path string is unset.
        return mProjectPathString == null ? null : new ProjectPath(mProjectPathString);
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Tests each id in turn and returns the first match, so the ids here must not overlap
        // those the superclass handles.
        if (columnId == MostActiveProjectListAlias.i_ID) {
            return mId;
        }
        if (columnId == MostActiveProjectListAlias.i_TITLE) {
            return mTitle;
        }
        if (columnId == MostActiveProjectListAlias.i_PROJECT_PATH_STRING) {
            return mProjectPathString;
        }
        if (columnId == MostActiveProjectListAlias.i_DELETED) {
            // Boxed because the method returns Object; a false flag comes back as Boolean.FALSE.
            return Boolean.valueOf(mDeleted);
        }
        if (columnId == MostActiveProjectListAlias.i_ACTIVITY_COUNT) {
            return mActivityCount;
        }
        if (columnId == MostActiveProjectListAlias.i_DATE_LAST_MODIFIED) {
            return mDateLastModified;
        }
        // Any id not matched above is resolved by the superclass.
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null, and super.equals must hold, so inherited state
        // takes part in equality.
        if (!(o instanceof MostActiveProjectRow) || !super.equals(o)) {
            return false;
        }
        MostActiveProjectRow other = (MostActiveProjectRow) o;
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mProjectPathString, other.mProjectPathString) &&
                DOUtil.compare(mDeleted, other.mDeleted) &&
                DOUtil.compare(mActivityCount, other.mActivityCount) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified);
    }

    public int hashCode() {
        // Consistent with equals, because equal rows must already satisfy super.equals.
        return super.hashCode();
    }

    public String toString() {
        // Lists every field, then appends the superclass text inside the same brackets.
        return "[MostActiveProjectRow " + "id = " + mId + ", "
                + "title = " + mTitle + ", "
                + "projectPathString = " + mProjectPathString + ", "
                + "deleted = " + mDeleted + ", "
                + "activityCount = " + mActivityCount + ", "
                + "dateLastModified = " + mDateLastModified + ", " + super.toString() + "]";
    }
}
