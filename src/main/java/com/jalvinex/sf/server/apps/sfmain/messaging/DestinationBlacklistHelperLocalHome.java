package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home for blacklist helper bean
 */
public interface DestinationBlacklistHelperLocalHome extends EJBLocalHome {

    /** The component JNDI name */
    public static final String COMP_NAME = "java:comp/env/ejb/DestinationBlacklistHelperLocal";

    /** The JNDI name */
    public static final String JNDI_NAME = "java:app/saturn/DestinationBlacklistHelper!com.jalvinex.sf.server.apps.sfmain.messaging.DestinationBlacklistHelperLocalHome";

    /**
     * Stateless session create: no state is kept per caller between calls.
     */
    public DestinationBlacklistHelperLocal create() throws CreateException;
}
