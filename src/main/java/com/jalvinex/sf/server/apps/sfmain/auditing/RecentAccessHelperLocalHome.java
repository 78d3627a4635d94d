package com.jalvinex.sf.server.apps.sfmain.auditing;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home listing for the class RecentAccessHelper
 */
public interface RecentAccessHelperLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/" + "RecentAccessHelperLocal";
    /**
     * Name used by both lookups in RecentAccessHelperUtil. Under WebSphere it is prefixed with
     * local:ejb/.
     */
    public static final String JNDI_NAME = "java:global/saturn/saturn/RecentAccessHelper!"
            + "com.jalvinex.sf.server.apps.sfmain.auditing.RecentAccessHelperLocalHome";

    /**
     * Creates the recent access helper.
     */
    RecentAccessHelperLocal create() throws CreateException;
}
