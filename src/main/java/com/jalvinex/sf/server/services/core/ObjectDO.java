package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.InvalidConversionException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Base for persisted objects, carrying an id, a version number and audit fields. The version is
 * what checkVersionMismatch compares, and equals and hashCode both depend on it.
 */
public abstract class ObjectDO extends EntityDO implements Serializable, Cloneable {

    private ObjectKey mId;
    private int mVersion;
    private String mCreatedBy;
    private String mLastModifiedBy;
    private Date mCreatedDate;
    private Date mLastModifiedDate;
    private boolean mLightWeight = false;

    abstract public ObjectType getType();

    public int getVersion() {
        return mVersion;
    }

    /**
     * Sets the version attribute of the ObjectDO object
     *
     * @param version The new version value
     */
    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * Gets the id attribute of the ObjectDO object
     *
     * @return The id value
     */
    public ObjectKey getId() {
        return mId;
    }

    /**
     * Sets the id attribute of the ObjectDO object
     *
     * @param id The new id value
     */
    public void setId(ObjectKey id) {
        mId = id;
    }

    /**
     * Gets the createdBy attribute of the ObjectDO object
     *
     * @return The createdBy value
     */
    public String getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * Sets the createdBy attribute of the ObjectDO object
     *
     * @param createdBy The new createdBy value
     */
    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    /**
     * Gets the lastModifiedBy attribute of the ObjectDO object
     *
     * @return The lastModifiedBy value
     */
    public String getLastModifiedBy() {
        return mLastModifiedBy;
    }

    /**
     * Sets the lastModifiedBy attribute of the ObjectDO object
     *
     * @param lastModifiedBy The new lastModifiedBy value
     */
    public void setLastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
    }

    /**
     * Gets the createdDate attribute of the ObjectDO object
     *
     * @return The createdDate value
     */
    public Date getCreatedDate() {
        // A null date stays null. Otherwise a copy is returned, so changing the result does not
        // change this object.
        if (mCreatedDate == null) {
            return null;
        }
        return (Date) mCreatedDate.clone();
    }

    /**
     * Sets the createdDate attribute of the ObjectDO object
     *
     * @param createdDate The new createdDate value
     */
    public void setCreatedDate(Date createdDate) {
        // Stores a copy of the argument, so later changes to the caller's Date do not reach this
        // object. Null clears the field.
        if (createdDate == null) {
            mCreatedDate = createdDate;
        } else {
            mCreatedDate = new Date(createdDate.getTime());
        }
    }

    /**
     * Gets the lastModifiedDate attribute of the ObjectDO object
     *
     * @return The lastModifiedDate value
     */
    public Date getLastModifiedDate() {
        // Same copy-on-read rule as getCreatedDate.
        if (mLastModifiedDate == null) {
            return null;
        }
        return (Date) mLastModifiedDate.clone();
    }

    /**
     * Sets the lastModifiedDate attribute of the ObjectDO object
     *
     * @param lastModifiedDate The new lastModifiedDate value
     */
    public void setLastModifiedDate(Date lastModifiedDate) {
        // Same copy-on-write rule as setCreatedDate.
        if (lastModifiedDate == null) {
            mLastModifiedDate = lastModifiedDate;
        } else {
            mLastModifiedDate = new Date(lastModifiedDate.getTime());
        }
    }

    /**
     * Gets whether or not this was lightweight object transfer object.
     *
     * @return The lightWeight value
     */
    public boolean getLightWeight() {
        return mLightWeight;
    }

    /**
     * Sets whether or not this was lightweight object transfer object.
     *
     * @param lightWeight The new lightWeight value
     */
    public void setLightWeight(boolean lightWeight) {
        mLightWeight = lightWeight;
    }

    /**
     * Test equality of the lightWeight value in both this object and the passed
     * in object.
     *
     * @param otherDO The passed in objectDO
     * @return True if equal, false if not.
     */
    private boolean compareLightWeight(ObjectDO otherDO) {
        return DOUtil.compare(getLightWeight(), otherDO.getLightWeight());
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies field references only. Going back through the getters and setters
        // gives the clone its own Date instances. The id is still the same ObjectKey reference.
        ObjectDO cloneObj = (ObjectDO) super.clone();

        cloneObj.setCreatedBy(getCreatedBy());
        cloneObj.setCreatedDate(getCreatedDate());
        cloneObj.setId(getId());
        cloneObj.setLastModifiedBy(getLastModifiedBy());
        cloneObj.setLastModifiedDate(getLastModifiedDate());
        cloneObj.setVersion(getVersion());
        cloneObj.setLightWeight(getLightWeight());
        return (cloneObj);
    }

    /**
     * Throws a VersionMismatchException if the version numbers of obj and this
     * object do not match.
     */
    public void checkVersionMismatch(ObjectDO obj) throws VersionMismatchException {
        // Only the version numbers are compared. The exception carries the id of obj, not of this
        // object.
        if (mVersion != obj.getVersion()) {
            throw new VersionMismatchException(obj.getId());
        }
    }

    /**
     * Calls the superclass implementation.
     *
     * @param otherDO The object which if different would make this entity dirty.
     * @throws InvalidConversionException If the other DO does not match this DO
     */
    public Collection auditableChanges (EntityDO otherDO) throws InvalidConversionException {
        return super.auditableChanges(otherDO);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectDO)) {
            return false;
        }

        final ObjectDO objectDO = (ObjectDO) o;

        // equals also compares the audit fields and the lightweight flag, while hashCode uses only
        // id and version. Equal objects therefore still hash alike, but two objects with the same
        // id and version can differ, for example in lastModifiedBy.
        if (mVersion != objectDO.mVersion) {
            return false;
        }
        if (mCreatedBy != null ? !mCreatedBy.equals(objectDO.mCreatedBy) : objectDO.mCreatedBy != null) {
            return false;
        }
        if (mCreatedDate != null ? !mCreatedDate.equals(objectDO.mCreatedDate) : objectDO.mCreatedDate != null) {
            return false;
        }
        if (mId != null ? !mId.equals(objectDO.mId) : objectDO.mId != null) {
            return false;
        }
        if (mLastModifiedBy != null ? !mLastModifiedBy.equals(objectDO.mLastModifiedBy) : objectDO.mLastModifiedBy != null) {
            return false;
        }
        if (mLastModifiedDate != null ? !mLastModifiedDate.equals(objectDO.mLastModifiedDate) : objectDO.mLastModifiedDate != null) {
            return false;
        }
        if (!compareLightWeight((ObjectDO) o)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result;
        // Example: id hash 7 and version 3 give 29 * 7 + 3 = 206. A null id counts as 0, so the
        // hash is just the version.
        result = (mId != null ? mId.hashCode() : 0);
        result = 29 * result + mVersion;
        return result;
    }

    public String toString() {
        // createdBy and the lightweight flag are not included in this text.
        return "[ObjectDO id = " + mId + ", "
                + "version = " + mVersion + ", "
                + "lastModifiedBy = " + mLastModifiedBy + ", "
                + "createdDate = " + mCreatedDate + ", "
                + "lastModifiedDate = " + mLastModifiedDate + "]";
    }

}
