/*
 * Holds one user account request as a list row, with a key, username, full name, email and
 * creation date, on top of the CustomDataRow state. Equality needs both the inherited state and
 * all five fields to match. hashCode is inherited, and toString appends super.toString.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.RequestKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of UserRequestList: a pending request for a user account.
 */
public class UserRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private RequestKey mId;
    private String mUsername;
    private String mFullName;
    /**
     * Any string is accepted; no format check is made.
     */
    private String mEmail;
    /**
     * Stored as the caller's Date object, not a copy.
     */
    private Date mCreatedDate;

    public UserRequestRow() {
    }

    public RequestKey getId() {
        return mId;
    }

    public void setId(RequestKey id) {
        mId = id;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        mCreatedDate = createdDate;
    }

    public Object clone() throws CloneNotSupportedException {
        // Adds no copying for the five fields declared here beyond what CustomDataRow.clone does.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Other row types are excluded first, then super.equals must agree before the five fields
        // are compared pairwise through DOUtil.compare.
        if (!(o instanceof UserRequestRow) || !super.equals(o)) {
            return false;
        }
        UserRequestRow other = (UserRequestRow) o;
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mUsername, other.mUsername) &&
                DOUtil.compare(mFullName, other.mFullName) &&
                DOUtil.compare(mEmail, other.mEmail) &&
                DOUtil.compare(mCreatedDate, other.mCreatedDate);
    }

    public int hashCode() {
        // The five fields declared here do not feed the hash; equal rows already pass
        // super.equals, so the inherited hash stays in step with it.
        return super.hashCode();
    }

    public String toString() {
        // Lists the five fields, then super.toString, inside one pair of brackets.
        return "[UserRequestRow " + "id = " + mId + ", "
                + "username = " + mUsername + ", "
                + "fullName = " + mFullName + ", "
                + "email = " + mEmail + ", "
                + "createdDate = " + mCreatedDate + ", " + super.toString() + "]";
    }
}
