package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for TrackerUnitsHelper EJB.
 *
 */
public interface TrackerUnitsHelperLocalHome extends EJBLocalHome {

    /**
     * The component environment name of this bean.
     */
   String COMP_NAME = "java:comp/env/ejb/TrackerUnitsHelperLocal";

    /**
     * The JNDI name of this bean.
     */
    String JNDI_NAME = "java:app/saturn/TrackerUnitsHelper!com.jalvinex.sf.server.apps.tracker.TrackerUnitsHelperLocalHome";

    /**
     * Creates the TrackerUnitsHelper EJB.
     */
    TrackerUnitsHelperLocal create()
        throws CreateException;
}
