package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GroupKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Group.
 *
 */
public interface GroupLocal extends EJBLocalObject, SfObject, Group {

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getId()
     */
    String getId();

    /**
     * Get the primary id for this object.
     *
     * @return The primary key attribute for this object.
     */
    GroupKey key();

    /**
     * Get the full name of the group, which is a unique key.
     *
     * @return The full name value
     * @see com.jalvinex.sf.server.services.group.Group#getFullName
     */
    String getFullName();

    /**
     * Set the full name of this group.
     *
     * @param fullName The full name
     */
    void setFullName(String fullName);

    /**
     * Get the description of this group.
     *
     * @return The group description.
     * @see com.jalvinex.sf.server.services.group.Group#getDescription()
     */
    public String getDescription();

    /**
     * Set the description for this group.
     *
     * @param description The description of the group
     */
    void setDescription(String description);

    /**
     * Get the name of the user who created this group.
     *
     * @return The userId of the user that created this item.
     */
    public String getCreatedBy();

    /**
     * Get the name of the user who last modified this group.
     *
     * @return The userId of the user that last modified this item.
     */
    public String getLastModifiedBy();

    /**
     * Get the version of this group.
     *
     * @return The version of the group
     */
    public int getVersion();

    /**
     * Get the date the group was created on.
     *
     * @return The date on which the group was created
     */
    public Date getDateCreated();

    /**
     * Set the date the group was created
     *
     * @param dateCreated The date to be assigned to the dateCreated
     */
    void setDateCreated(Date dateCreated);

    /**
     * Get the date the group was last modified.
     *
     * @return The date on which the group was last modified.
     */
    public Date getDateLastModified();

    /**
     * Set the last modified date.
     *
     * @param dateLastModified The date to be assigned to the dateLastModified
     */
    void setDateLastModified(Date dateLastModified);

    /**
     * Get the status of the group to indicate the deleted status.
     *
     * @return true if the group has been deleted, false otherwise.
     */
    public boolean getDeleted();

    /**
     * Update the lastModified property of this group, and check for concurrent
     * modification
     */
    void touch(UserDO lastModifiedBy, int localVersion)
            throws VersionMismatchException;

    /**
     * Update the lastModified property on this object without checking for
     * concurrent modification.
     */
    void touch(UserDO lastModifiedBy);
}
