/*
 * Holds a task's description, status, priority, assignee, dates, hour counts and three progress
 * texts on top of the inherited item data. It is a mutable bean whose setters store their
 * arguments without validation, and no field is derived from another.
 */
package com.jalvinex.sf.soap60.webservices.taskmgr;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

import java.util.Date;

/**
 * The SOAP data object of a task, as custom event handlers and event listeners of API level 6.1
 * get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class TaskSoapDO extends ItemSoapDO {
    private String mDescription;
    private String mStatus;
    /**
     * Any int is accepted and 0 is the unset value; no range is enforced here.
     */
    private int mPriority;
    private String mAssignedTo;
    /**
     * Both date setters keep the caller's Date object rather than a copy, so later changes to it
     * show through the getters.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * The two hour counts default to 0 and are kept apart; nothing compares them or computes one
     * from the other.
     */
    private int mEstimatedHours;
    private int mRequiredHours;
    /**
     * Three free-text fields, each stored as given and null until set.
     */
    private String mAccomplishments;
    private String mPlanned;
    private String mIssues;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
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

    public Date getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Date startDate) {
        mStartDate = startDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date endDate) {
        mEndDate = endDate;
    }

    public int getEstimatedHours() {
        return mEstimatedHours;
    }

    public void setEstimatedHours(int estimatedHours) {
        mEstimatedHours = estimatedHours;
    }

    public int getRequiredHours() {
        return mRequiredHours;
    }

    public void setRequiredHours(int requiredHours) {
        mRequiredHours = requiredHours;
    }

    public String getAccomplishments() {
        return mAccomplishments;
    }

    public void setAccomplishments(String accomplishments) {
        mAccomplishments = accomplishments;
    }

    public String getPlanned() {
        return mPlanned;
    }

    public void setPlanned(String planned) {
        mPlanned = planned;
    }

    public String getIssues() {
        return mIssues;
    }

    public void setIssues(String issues) {
        mIssues = issues;
    }
}
