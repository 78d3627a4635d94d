package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DestinationBlacklistKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Persistent blacklist entry that pairs a transport name with a destination string. The container
 * implements the CMP fields through DestinationBlacklistCMP.
 */
public abstract class DestinationBlacklistBean extends SfObjectBean {
    /////////////////////////////////////// Constants ///////////////////////////////////////

    /** The initial version of this object */
    public static final int INITIAL_VERSION = 0;

    //////////////////////////////////////// EJB Methods ////////////////////////////////////

    /**
     * Creates a blacklist entry for the given transport and destination
     * @param transport the transport name
     * @param destination the destination string
     * @return null, the container supplies the key
     */
    public String ejbCreate(String transport, String destination) throws CreateException {
        // Every entry gets a new GUID as its id, so nothing here stops two entries with the same
        // transport and destination.
        setId(new DestinationBlacklistKey().getGuid());
        setTransportName(transport);
        setDestinationString(destination);
        // One timestamp serves both dates, so a new entry's created and last-modified times are
        // equal.
        Date now = getCurrentDate();
        setVersion(INITIAL_VERSION);
        setDateCreated(now);
        setDateLastModified(now);
        setDeleted(false);

        // The null return follows the CMP convention; the container takes the primary key from the
        // id field.
        return null;
    }

    /**
     * Object initialization after EJB creation, but before its added to the EJB container
     */
    public void ejbPostCreate(String transport, String destination) {
        // This runs after ejbCreate. A null user leaves both created-by and last-modified-by null;
        // otherwise both get the same user id.
        UserDO user = createdByUser();
        String userId = (user == null) ? null : user.getId().getGuid();
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }

    //////////////////////////////////////// CMP Fields ///////////////////////////////////////

    /**
     * Get the data id
     * @return the data id
     */
    public abstract String getId();

    /**
     * Set the data id
     * @param id the data id
     */
    public abstract void setId(String id);

    /**
     * Get the blacklist key
     * @return the key
     */
    public DestinationBlacklistKey key() {
        // Builds a new key object from the stored id on every call.
        return new DestinationBlacklistKey(getId());
    }

    /**
     * Gets the name of the transport that this blacklist entry is for.
     * @return the transport name
     */
    public abstract String getTransportName();

    /**
     * Sets the name of the transport that this blacklist entry is for.
     * @param transportName the transport name
     */
    public abstract void setTransportName(String transportName);

    /**
     * Gets the destination string
     * @return the destination
     */
    public abstract String getDestinationString();

    /**
     * Sets the destination string
     * @param destinationString the destination
     */
    public abstract void setDestinationString(String destinationString);

    /**
     * Get the id of the user who created this object
     * @return the id of the user who created this object
     */
    public abstract String getCreatedBy();

    /**
     * Get the id of the user who last modified this object
     * @return the id of the user who last modified this object
     */
    public abstract String getLastModifiedBy();
}
