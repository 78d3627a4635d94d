/*
 * Holds the artifact's text, classification, status, assignee, close date, release ids, effort
 * figures, points and an autosumming flag on top of the inherited item data. All sixteen fields
 * are set independently through plain setters, and none is derived from or checked against another
 * within this class.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

import java.util.Date;

/**
 * The SOAP data object of an artifact, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ArtifactSoapDO extends ItemSoapDO {
    private String mDescription;
    private String mGroup;
    private String mCategory;
    private String mStatus;
    /**
     * Status and status class are separate strings; setting one leaves the other unchanged.
     */
    private String mStatusClass;
    private String mCustomer;
    /**
     * Reads 0 until set, with no range check.
     */
    private int mPriority;
    private String mAssignedTo;
    /**
     * Null until set; the setter keeps the caller's Date object itself, so later changes to that
     * object show through getCloseDate.
     */
    private Date mCloseDate;
    /**
     * Two separate release ids, each a plain string that need not be set; setting one does not
     * touch the other.
     */
    private String mReleaseId;
    private String mResolvedReleaseId;
    /**
     * The three effort values and the points default to 0 and are stored as given; this class
     * never sums or compares them, whatever value mAutosumming holds. For example, an estimated
     * effort of 5 and an actual effort of 8 sit side by side unchanged.
     */
    private int mEstimatedEffort;
    private int mActualEffort;
    private int mRemainingEffort;
    private int mPoints;
    /**
     * Stored only as a flag; it changes nothing else in this object.
     */
    private boolean mAutosumming;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusClass() {
        return mStatusClass;
    }

    public void setStatusClass(String statusClass) {
        mStatusClass = statusClass;
    }

    public String getCustomer() {
        return mCustomer;
    }

    public void setCustomer(String customer) {
        mCustomer = customer;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public String getAssignedTo() {
        return mAssignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        mAssignedTo = assignedTo;
    }

    public Date getCloseDate() {
        return mCloseDate;
    }

    public void setCloseDate(Date closeDate) {
        mCloseDate = closeDate;
    }

    public String getReleaseId() {
        return mReleaseId;
    }

    public void setReleaseId(String releaseId) {
        mReleaseId = releaseId;
    }

    public String getResolvedReleaseId() {
        return mResolvedReleaseId;
    }

    public void setResolvedReleaseId(String resolvedReleaseId) {
        mResolvedReleaseId = resolvedReleaseId;
    }

    public int getEstimatedEffort() {
        return mEstimatedEffort;
    }

    public void setEstimatedEffort(int estimatedEffort) {
        mEstimatedEffort = estimatedEffort;
    }

    public int getActualEffort() {
        return mActualEffort;
    }

    public void setActualEffort(int actualEffort) {
        mActualEffort = actualEffort;
    }

    public int getRemainingEffort() {
        return mRemainingEffort;
    }

    public void setRemainingEffort(int remainingEffort) {
        mRemainingEffort = remainingEffort;
    }

    public int getPoints() {
        return mPoints;
    }

    public void setPoints(int points) {
        mPoints = points;
    }

    public boolean getAutosumming() {
        return mAutosumming;
    }

    public void setAutosumming(boolean autosumming) {
        mAutosumming = autosumming;
    }
}
