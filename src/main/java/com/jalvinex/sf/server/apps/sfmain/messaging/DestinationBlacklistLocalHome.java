package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for destination blacklist entries
 */
public interface DestinationBlacklistLocalHome extends SfObjectLocalHome {
    /** Component JNDI name for the DestinationBlacklist EJB */
    public final static String COMP_NAME = "java:comp/env/ejb/DestinationBlacklistLocal";

    /** JNDI name for the DestinationBlacklist EJB */
    public final static String JNDI_NAME = "java:app/saturn/DestinationBlacklist!com.jalvinex.sf.server.apps.sfmain.messaging.DestinationBlacklistLocalHome";

    /**
     * Creates a destination blacklist entry for the given transport and destination
     * @param transport the name a transport
     * @param destination the string representation of a destination
     * @return the new destination blacklist local object
     * @throws CreateException CreateException
     */
    public DestinationBlacklistLocal create(String transport, String destination)
            throws CreateException;

    /**
     * Finds all blacklisted destinations for a given transport
     * @param transport The transport name for the query
     * @return the DestinationBlacklistLocal instances or an empty list
     * @throws FinderException finder exception
     */
    public Collection findByTransport(String transport) throws FinderException;

    /**
     * Finds a blacklist entry by the transport and destination.
     * @param transport the name a transport
     * @param destination the destination string
     * @return a blacklist entry
     * @throws FinderException finder exception
     */
    public DestinationBlacklistLocal findByDestination(String transport, String destination)
            throws FinderException;

    /**
     * Finds a blacklist entry by its DB ID
     * @param id the DB ID
     * @return a blacklist entry
     * @throws FinderException finder exception
     */
    public DestinationBlacklistLocal findByPrimaryKey(String id) throws FinderException;
}
