package com.jalvinex.sf.server.apps.sfmain.ejb;

import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for the SfObjectBean class.
 *
 * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean for more information.
 */
public interface SfObjectLocal extends EJBLocalObject, SfObject
{
    /**
     * @ejb:interface-method eview-type="local"
     * @return This bean's version number.
     */
    public int getVersion();

    /**
     * @ejb:interface-method eview-type="local"
     * @return When this bean was originally created.
     */
    public Date getDateCreated();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public void setDateCreated(Date dateCreated);

    /**
     * @ejb:interface-method eview-type="local"
     * @return When this bean was last modified.
     */
    public Date getDateLastModified();

    /**
     * @ejb:interface-method eview-type="local"
     */
    public void setDateLastModified(Date dateLastModified);

    /**
     * @ejb:interface-method eview-type="local"
     * @return True if this bean was logically deleted.
     */
    public boolean getDeleted();

    /**
     * @ejb:interface-method eview-type="local"
     * Logically remove this bean.
     * @param deletedByUser The user removing this object.
     */
    public void delete(UserDO deletedByUser);

    /**
     * @ejb:interface-method eview-type="local"
     * Update the version number and date modified.
     * @param modifiedByUser The user that modified the object.
     * @param version The version number, must be equal to the current version number.
     * @throws com.jalvinex.sf.server.services.core.VersionMismatchException if object was already modified.
     */
    public void touch(UserDO modifiedByUser, int version)
        throws VersionMismatchException;

    /**
     * @ejb:interface-method eview-type="local"
     * Update the version number and date modified.
     * @param modifiedByUser The user that modified the object.
     */
    public void touch(UserDO modifiedByUser);
}
