/*
 * Holds one day's site figures: a date, a project count and a user count, each nullable.
 * SiteStatisticList fills it through the setters, and getColumnDataById reads the same fields back
 * by SiteStatisticListAlias id. Equality, hashing and the text form all cover exactly these three
 * fields.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a SiteStatisticList: the number of projects and of users on a day.
 */
public class SiteStatisticRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * All three fields start null and stay so until set; SiteStatisticList passes null values
     * straight through.
     */
    private Date statDate;
    private Integer projectCount;
    private Integer userCount;

    public SiteStatisticRow() {
    }

    public Date getStatDate() {
        return statDate;
    }

    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    public Integer getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(Integer projectCount) {
        this.projectCount = projectCount;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of SiteStatisticListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The cases must cover every id SiteStatisticListAlias defines; id 3, the value of
        // getNextColumnId(), lands in default and throws.
        switch (columnId) {
            case SiteStatisticListAlias.i_STAT_DATE:
                return getStatDate();
            case SiteStatisticListAlias.i_PROJECT_COUNT:
                return getProjectCount();
            case SiteStatisticListAlias.i_USER_COUNT:
                return getUserCount();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain SiteStatisticRow.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SiteStatisticRow other = (SiteStatisticRow) object;
        return Objects.equals(statDate, other.statDate) &&
                Objects.equals(projectCount, other.projectCount) &&
                Objects.equals(userCount, other.userCount);
    }

    public int hashCode() {
        // Uses the same three fields as equals, so equal rows hash alike; with all fields null the
        // result is 29791, which is 31 cubed.
        return Objects.hash(statDate, projectCount, userCount);
    }

    public String toString() {
        return "SiteStatisticRow[" +
                "statDate=" + statDate + ", " +
                "projectCount=" + projectCount + ", " +
                "userCount=" + userCount + "]";
    }
}
