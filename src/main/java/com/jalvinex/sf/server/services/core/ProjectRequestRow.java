/*
 * Holds the columns shown for one project creation request in a listing: its key, title,
 * description, the creator's username and full name, and the creation date. It is a smaller view
 * than ProjectRequestDO, with no name, parent, template, status, parameters or last-modified data.
 * Two rows are equal only if their CustomDataRow state is equal and all six fields match, and the
 * hash is taken from CustomDataRow.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.RequestKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ProjectRequestList: a pending project creation request.
 */
public class ProjectRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private RequestKey mId;
    private String mTitle;
    private String mDescription;
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    /**
     * The bean property is createdDate here, whereas ProjectRequestDO calls the same kind of value
     * dateCreated.
     */
    private Date mCreatedDate;

    public ProjectRequestRow() {
    }

    public RequestKey getId() {
        return mId;
    }

    public void setId(RequestKey id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getCreatedByUsername() {
        return mCreatedByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        mCreatedByUsername = createdByUsername;
    }

    public String getCreatedByFullName() {
        return mCreatedByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        mCreatedByFullName = createdByFullName;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        mCreatedDate = createdDate;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Anything that is not a ProjectRequestRow, or a row whose CustomDataRow part differs,
        // fails here before any field of this class is read.
        if (!(o instanceof ProjectRequestRow) || !super.equals(o)) {
            return false;
        }
        ProjectRequestRow other = (ProjectRequestRow) o;
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mCreatedDate, other.mCreatedDate);
    }

    public int hashCode() {
        // Comes from CustomDataRow, so rows that differ only in title can share a hash; equals
        // still tells them apart.
        return super.hashCode();
    }

    public String toString() {
        return "[ProjectRequestRow " + "id = " + mId + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "createdDate = " + mCreatedDate + ", " + super.toString() + "]";
    }
}
