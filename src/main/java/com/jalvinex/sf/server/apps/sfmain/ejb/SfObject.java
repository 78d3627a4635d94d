package com.jalvinex.sf.server.apps.sfmain.ejb;

import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Date;

/**
 * The abstract business interface to SfObjectBean. This interface is
 * implemented by SfObjectBean, and the component and local component
 * interfaces of all beans that extend SfObjectBean.
 */
public interface SfObject
{
    /**
     * @return This bean's globally unique ID.
     */
    public String getId();

    /**
     * @return This bean's version number.
     */
    public int getVersion();

    /**
     * @return When this bean was first created.
     */
    public Date getDateCreated();

    /**
     * @return When this bean was last modified.
     */
    public Date getDateLastModified();

    /**
     * @return The user who created this bean.
     */
    public String getCreatedBy();

    /**
     * @return The user who last modified this bean.  Null if the user was unidentified.
     */
    public String getLastModifiedBy();

    /**
     * @return True if this bean was logically deleted.
     */
    public boolean getDeleted();

    /**
     * Logically remove this bean.
     * @param deletedByUser The user removing this object.
     */
    public void delete(UserDO deletedByUser);

    /**
     * Update the version number and date modified.
     * @param modifiedByUser The user that modified the object.
     * @param version The version number, must be equal to the current version number.
     * @throws com.jalvinex.sf.server.services.core.VersionMismatchException if object was already modified.
     */
    public void touch(UserDO modifiedByUser, int version)
            throws VersionMismatchException;
}
