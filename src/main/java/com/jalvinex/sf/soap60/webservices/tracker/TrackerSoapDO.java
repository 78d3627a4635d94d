/*
 * Adds an icon name and five flags to the inherited folder data: one enabling the planning tool
 * and four disabling effort and points values. The flags are independent fields with plain getters
 * and setters.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a tracker, as custom event handlers and event listeners of API level 6.1
 * get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class TrackerSoapDO extends FolderSoapDO {
    private String mIcon;
    /**
     * Defaults to false, so an unset object reports the planning tool as off.
     */
    private boolean mPlanningToolEnabled;
    /**
     * These four flags are worded as disabled and default to false, so an unset object reports
     * remaining, actual and estimated effort and points all enabled; setting one true affects no
     * other.
     */
    private boolean mRemainingEffortDisabled;
    private boolean mActualEffortDisabled;
    private boolean mEstimatedEffortDisabled;
    private boolean mPointsDisabled;

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public boolean getPlanningToolEnabled() {
        return mPlanningToolEnabled;
    }

    public void setPlanningToolEnabled(boolean planningToolEnabled) {
        mPlanningToolEnabled = planningToolEnabled;
    }

    public boolean getRemainingEffortDisabled() {
        return mRemainingEffortDisabled;
    }

    public void setRemainingEffortDisabled(boolean remainingEffortDisabled) {
        mRemainingEffortDisabled = remainingEffortDisabled;
    }

    public boolean getActualEffortDisabled() {
        return mActualEffortDisabled;
    }

    public void setActualEffortDisabled(boolean actualEffortDisabled) {
        mActualEffortDisabled = actualEffortDisabled;
    }

    public boolean getEstimatedEffortDisabled() {
        return mEstimatedEffortDisabled;
    }

    public void setEstimatedEffortDisabled(boolean estimatedEffortDisabled) {
        mEstimatedEffortDisabled = estimatedEffortDisabled;
    }

    public boolean getPointsDisabled() {
        return mPointsDisabled;
    }

    public void setPointsDisabled(boolean pointsDisabled) {
        mPointsDisabled = pointsDisabled;
    }
}
