/*
 * Carries the activity, category and file release values of a project on top of
 * DetailedProjectRow, set by ExtraDetailedProjectList.addRow or directly through the setters.
 * getColumnDataById answers the eight ids of ExtraDetailedProjectListAlias, boxes the primitive
 * fields on the way out, and passes any other id up the row hierarchy. Equality requires the
 * inherited equality plus equal values here, and the hash is the inherited one.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.FolderPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ExtraDetailedProjectList: a detailed project with its categories, activity and
 * file release figures.
 */
public class ExtraDetailedProjectRow extends DetailedProjectRow implements Cloneable, Serializable {

    private Date mLastActivity;
    private Float mActivityRanking;
    /**
     * This field is primitive, so a row whose column was never set reads 0, not null. The two
     * boolean flags likewise read false.
     */
    private int mAggregateDownloadCount;
    private boolean mHasPublicPackage;
    private FolderPath[] mCategories;
    private boolean mIsInCurrentCategory;
    private Date mLastFrsFileModDate;
    private Object[] mPackageDownloads;

    public ExtraDetailedProjectRow() {
    }

    public Date getLastActivity() {
        return mLastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        mLastActivity = lastActivity;
    }

    public Float getActivityRanking() {
        return mActivityRanking;
    }

    public void setActivityRanking(Float activityRanking) {
        mActivityRanking = activityRanking;
    }

    public int getAggregateDownloadCount() {
        return mAggregateDownloadCount;
    }

    public void setAggregateDownloadCount(int aggregateDownloadCount) {
        mAggregateDownloadCount = aggregateDownloadCount;
    }

    public boolean getHasPublicPackage() {
        return mHasPublicPackage;
    }

    public void setHasPublicPackage(boolean hasPublicPackage) {
        mHasPublicPackage = hasPublicPackage;
    }

    public FolderPath[] getCategories() {
        return mCategories;
    }

    public void setCategories(FolderPath[] categories) {
        mCategories = categories;
    }

    public boolean getIsInCurrentCategory() {
        return mIsInCurrentCategory;
    }

    public void setIsInCurrentCategory(boolean isInCurrentCategory) {
        mIsInCurrentCategory = isInCurrentCategory;
    }

    public Date getLastFrsFileModDate() {
        return mLastFrsFileModDate;
    }

    public void setLastFrsFileModDate(Date lastFrsFileModDate) {
        mLastFrsFileModDate = lastFrsFileModDate;
    }

    public Object[] getPackageDownloads() {
        return mPackageDownloads;
    }

    public void setPackageDownloads(Object[] packageDownloads) {
        mPackageDownloads = packageDownloads;
    }

    public void setAggregateDownloadCount(Integer aggregateDownloadCount) {
        // Boxed overload: null is stored as 0 because the primitive field cannot hold null.
        // ExtraDetailedProjectList.addRow uses the int form instead.
        mAggregateDownloadCount = aggregateDownloadCount == null ? 0 : aggregateDownloadCount.intValue();
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Tested in id order. As in DetailedProjectRow, the ids are not constants, so an if chain
        // stands in for a switch.
        if (columnId == ExtraDetailedProjectListAlias.i_LAST_ACTIVITY) {
            return mLastActivity;
        }
        if (columnId == ExtraDetailedProjectListAlias.i_ACTIVITY_RANKING) {
            return mActivityRanking;
        }
        if (columnId == ExtraDetailedProjectListAlias.i_AGGREGATE_DOWNLOAD_COUNT) {
            // Boxed with valueOf on each call, so callers always get an object for the primitive
            // columns, never null.
            return Integer.valueOf(mAggregateDownloadCount);
        }
        if (columnId == ExtraDetailedProjectListAlias.i_HAS_PUBLIC_PACKAGE) {
            return Boolean.valueOf(mHasPublicPackage);
        }
        if (columnId == ExtraDetailedProjectListAlias.i_CATEGORIES) {
            return mCategories;
        }
        if (columnId == ExtraDetailedProjectListAlias.i_IS_IN_CURRENT_CATEGORY) {
            return Boolean.valueOf(mIsInCurrentCategory);
        }
        if (columnId == ExtraDetailedProjectListAlias.i_LAST_FRS_FILE_MOD_DATE) {
            return mLastFrsFileModDate;
        }
        if (columnId == ExtraDetailedProjectListAlias.i_PACKAGE_DOWNLOADS) {
            return mPackageDownloads;
        }
        // Ids below this level's range, that is the detailed and base columns, are answered by
        // DetailedProjectRow and then ProjectRow.
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        // Inherited clone. If the chain ends at Object.clone, the categories, package downloads
        // and dates are shared with the copy rather than copied.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof and super.equals come first, so a mismatch in any inherited value ends the
        // comparison before the eight fields here are looked at.
        if (!(o instanceof ExtraDetailedProjectRow) || !super.equals(o)) {
            return false;
        }
        ExtraDetailedProjectRow other = (ExtraDetailedProjectRow) o;
        return DOUtil.compare(mLastActivity, other.mLastActivity) &&
                DOUtil.compare(mActivityRanking, other.mActivityRanking) &&
                DOUtil.compare(mAggregateDownloadCount, other.mAggregateDownloadCount) &&
                DOUtil.compare(mHasPublicPackage, other.mHasPublicPackage) &&
                DOUtil.compare(mCategories, other.mCategories) &&
                DOUtil.compare(mIsInCurrentCategory, other.mIsInCurrentCategory) &&
                DOUtil.compare(mLastFrsFileModDate, other.mLastFrsFileModDate) &&
                DOUtil.compare(mPackageDownloads, other.mPackageDownloads);
    }

    public int hashCode() {
        // Leaves the eight fields out. Rows that equals finds equal already agree on the inherited
        // state, which is all the hash reads.
        return super.hashCode();
    }

    public String toString() {
        return "[ExtraDetailedProjectRow " + "lastActivity = " + mLastActivity + ", "
                + "activityRanking = " + mActivityRanking + ", "
                + "aggregateDownloadCount = " + mAggregateDownloadCount + ", "
                + "hasPublicPackage = " + mHasPublicPackage + ", "
                + "categories = " + mCategories + ", "
                + "isInCurrentCategory = " + mIsInCurrentCategory + ", "
                + "lastFrsFileModDate = " + mLastFrsFileModDate + ", "
                + "packageDownloads = " + mPackageDownloads + ", " + super.toString() + "]";
    }
}
