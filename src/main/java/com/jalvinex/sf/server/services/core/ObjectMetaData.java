package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Date;

/**
 * Encapsulates audit information for a particular object
 *
 */

public class ObjectMetaData {

    private Date mDateCreated;
    private Date mDateLastModified;
    private UserDO mCreatedBy;
    private UserDO mLastModifiedBy;

    /**
     * Creates a new ObjectMetaData instance.
     *
     * @param dateCreated      represents the date this object was created
     * @param dateLastModified represents the date of last modification
     * @param createdBy        the user who created this object
     * @param lastModifiedBy   the last user who modified this object
     */
    public ObjectMetaData(Date dateCreated, Date dateLastModified, UserDO createdBy, UserDO lastModifiedBy) {
        // Keeps the given references as they are, with no copies, unlike ObjectDO. Any argument
        // may be null.
        mDateCreated = dateCreated;
        mDateLastModified = dateLastModified;
        mCreatedBy = createdBy;
        mLastModifiedBy = lastModifiedBy;
    }


    /**
     * Gets the date this object was first created.
     *
     * @return The date this object was first created.
     */
    public Date getDateCreated() {
        // Returns the stored Date itself, so a caller's change to it is seen by this object.
        return mDateCreated;
    }

    /**
     * Gets the date of the last modification to this object
     *
     * @return The date of the last modification to this object
     */
    public Date getDateLastModified() {
        // Returns the stored Date itself, as getDateCreated does.
        return mDateLastModified;
    }

    /**
     * Gets the user who created this object
     *
     * @return The user who created this object
     */
    public UserDO getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * Gets the user who last modified this object
     *
     * @return The last user who modified this object
     */
    public UserDO getLastModifiedBy() {
        return mLastModifiedBy;
    }
}
