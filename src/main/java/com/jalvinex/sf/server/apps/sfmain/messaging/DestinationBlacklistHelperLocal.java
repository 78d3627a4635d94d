package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for Destination blacklist helper EJB
 */
public interface DestinationBlacklistHelperLocal extends EJBLocalObject {

    /**
     * Init method
     * @throws CreateException CreateException
     * @see javax.ejb.SessionBean#ejbCreate()
     * @ejb.interface-method 
     * @ejb.create-method 
     */
    public void ejbCreate() throws CreateException;

    /**
     * Adds a blacklist entry
     * @param d the destination to blacklist
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission 
     *   role-name="superuser"
     */
    public void addAddressToBlacklist(MessageDestination d);

    /**
     * Removes a blacklist entry
     * @param d the destination to remove
     * @throws InvalidMessageDestinationException if the destination does not exist
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public void deleteAddressFromBlacklist(MessageDestination d)
            throws InvalidMessageDestinationException;

    /**
     * Returns a blacklist for a given transport
     * @param transport the transport method
     * @return a collection of strings that are addresses blacklisted for the given method
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public Collection getBlacklistAddresses(String transport);

    /**
     * This method needs to be local because a none transaction block is not allowed on a cache operation.
     * @param transport the transport method
     * @return the blacklisted cache
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public Collection getBlacklistedCache(String transport);
}
