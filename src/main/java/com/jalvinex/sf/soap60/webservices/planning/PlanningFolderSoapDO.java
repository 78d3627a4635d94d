/*
 * Holds the schedule, status class, capacity and release id of a planning folder on top of the
 * inherited folder data, as a mutable bean whose setters store their argument as given.
 */
package com.jalvinex.sf.soap60.webservices.planning;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

import java.util.Date;

/**
 * The SOAP data object of a planning folder, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class PlanningFolderSoapDO extends FolderSoapDO {
    /**
     * The date setters keep the caller's Date object itself rather than a copy, so changing that
     * Date later also changes what getStartDate and getEndDate return. Nothing here requires the
     * start to come before the end, or either date to be set.
     */
    private Date mStartDate;
    private Date mEndDate;
    private String mStatusClass;
    /**
     * Reads 0 until set, and any int is accepted, negative values included.
     */
    private int mCapacity;
    private String mReleaseId;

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

    public String getStatusClass() {
        return mStatusClass;
    }

    public void setStatusClass(String statusClass) {
        mStatusClass = statusClass;
    }

    public int getCapacity() {
        return mCapacity;
    }

    public void setCapacity(int capacity) {
        mCapacity = capacity;
    }

    public String getReleaseId() {
        return mReleaseId;
    }

    public void setReleaseId(String releaseId) {
        mReleaseId = releaseId;
    }
}
