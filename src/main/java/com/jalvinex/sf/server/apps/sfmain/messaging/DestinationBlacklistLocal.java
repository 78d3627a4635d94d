package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DestinationBlacklistKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface for the destination blacklist
 */
public interface DestinationBlacklistLocal extends EJBLocalObject, SfObject {

    /**
     * Get blacklist entry id
     * @return blacklist entry id
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getId()
     */
    public String getId();

    /**
     * Get the blacklist key
     * @return the blacklist key
     */
    public DestinationBlacklistKey key();

    /**
     * Gets the name of the transport that this blacklist entry is for.
     * @return the transport name
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Transport_Name"
     * @ejb.value-object name="TransportName" match="true"
     */
    public String getTransportName();

    /**
     * Sets the name of the transport that this blacklist entry is for.
     * @param transportName the transport name
     * @ejb.interface-method
     */
    public void setTransportName(String transportName);

    /**
     * Gets the destination string
     * @return the destination
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Destination_String"
     * @ejb.value-object name="DestinationString" match="true"
     */
    public String getDestinationString();

    /**
     * Sets the destination string
     * @param destinationString the destination
     * @ejb.interface-method
     */
    public void setDestinationString(String destinationString);

    /**
     * Get id of user who created this data type
     * @return user who created this object
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getCreatedBy()
     */
    public String getCreatedBy();

    /**
     * Get id of user who last modified this data type
     * @return user who last modified this object
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getLastModifiedBy()
     */
    public String getLastModifiedBy();

    /**
     * Get versions
     * @return versions
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getVersion()
     */
    public int getVersion();

    /**
     * Sets date created
     * @param dateCreated the date created
     */
    public void setDateCreated(Date dateCreated);

    /**
     * Get date created
     * @return date created
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getDateCreated()
     */
    public Date getDateCreated();

    /**
     * Sets date last modified
     * @param dateLastModified the date last modified
     */
    public void setDateLastModified(Date dateLastModified);

    /**
     * Get date last modified
     * @return date last modified
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getDateLastModified()
     */
    public Date getDateLastModified();

    /**
     * Get object status
     * @return status
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getDeleted()
     */
    public boolean getDeleted();

    /**
     * Mark the object for deletion
     * @param caller person initiating the deletion.
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#delete(com.jalvinex.sf.server.services.user.UserDO)
     */
    public void delete(UserDO caller);

    /**
     * Changes the version of the item
     * @param caller person initiating the touch
     * @param oldVersion the assumed current version of the object - a mismatch is an indication that someone
     *        else has modified the object
     * @throws VersionMismatchException thrown if this object has changed since the given version
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#touch(com.jalvinex.sf.server.services.user.UserDO, int)
     */
    public void touch(UserDO caller, int oldVersion) throws VersionMismatchException;

    /**
     * Changes the last modified date of the item
     * @param caller person initiating the touch
     */
    public void touch(UserDO caller);
}
