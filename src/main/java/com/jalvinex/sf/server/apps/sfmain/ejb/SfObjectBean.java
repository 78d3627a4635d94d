package com.jalvinex.sf.server.apps.sfmain.ejb;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Date;

/**
 * Abstract base class for SfObject entity beans.
 */
public abstract class SfObjectBean extends SfEntityBean implements SfObject
{
    /**
     * Version number.
     * @ejb:interface-method eview-type="local"
     */
    public abstract int getVersion();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setVersion(int version);

    /**
     * Date Created.
     * @ejb:interface-method eview-type="local"
     */
    public abstract Date getDateCreated();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setDateCreated(Date dateCreated);

    /**
     * Date Modified.
     * @ejb:interface-method eview-type="local"
     */
    public abstract Date getDateLastModified();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setDateLastModified(Date dateModified);

    /**
     * Created By
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setCreatedBy(String id);

    /**
     * Last Modified By
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setLastModifiedBy(String id);

    /**
     * Logically deleted flag.
     * @ejb:interface-method eview-type="local"
     */
    public abstract boolean getDeleted();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public abstract void setDeleted(boolean deleted);

    /**
     * Mark this object as logically deleted.
     * @ejb:interface-method eview-type="local"
     */
    public void delete(UserDO user)
    {
        // The flag is set before touching, so the deletion is recorded with the same date, user
        // and version bump. No version check is done here.
        setDeleted(true);
        touch(user);
    }

    /**
     * Update the version number and date modified.
     * @ejb:interface-method eview-type="local"
     */
    public void touch(UserDO user, int version)
        throws VersionMismatchException
    {
        touchInternal(user, version);
    }

    /**
     * Implementation of touch as a protected method.
     * Verifies the version number before touching the object.
     */
    protected void touchInternal(UserDO user, int version)
        throws VersionMismatchException
    {
        // The version is checked first, so a stale caller leaves the date, user and version
        // unchanged.
        checkVersionMismatch(version);
        touch(user);
    }

    /** Verify that the version number parameter matches the current version. */
    protected void checkVersionMismatch(int version)
            throws VersionMismatchException
    {
        // Take a current version of 5. Passing 4 means the object changed after the caller read
        // it, which gives VersionMismatchException. Passing 6 names a version that never existed,
        // which gives SfSystemException.
        if (getVersion() != version)
        {
            // If version was larger than expected then a system exception should be thrown.
            if (getVersion() < version)
            {
                throw new SfSystemException();
            }
            else
            {
                throw new VersionMismatchException(ObjectKey.createObjectKey(getId()));
            }
        }
    }

    /**
     * Update the version number and date modified.
     * @ejb:interface-method eview-type="local"
     */
    public void touch(UserDO user)
    {
        setDateLastModified(this.getCurrentDate());
        // A null user stores a null last-modified-by value instead of failing.
        setLastModifiedBy(user == null ? null : user.getId().getGuid());

        // Increment the version number.
        setVersion(getVersion() + 1);
    }
}
