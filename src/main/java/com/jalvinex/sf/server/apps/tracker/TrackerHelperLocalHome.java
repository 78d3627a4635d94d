package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for the TrackerHelperEJB Enterprise Java Bean. TrackerHelperEJB
 * is used for most tracker folder related functions.
 *
 */
public interface TrackerHelperLocalHome extends EJBLocalHome {
    final static String COMP_NAME = "java:comp/env/ejb/TrackerHelperLocal";

    /**
     * Portable JNDI name used by TrackerHelperUtil; on WebSphere it is looked up with the
     * "local:ejb/" prefix.
     */
    final static String JNDI_NAME = "java:app/saturn/TrackerHelper!com.jalvinex.sf.server.apps.tracker.TrackerHelperLocalHome";

    /**
     * Creates the TrackerHelperEJB EJB.
     *
     * @return the Tracker Helper EJB Local Interface
     * @throws javax.ejb.CreateException if the object can't be created
     */
    TrackerHelperLocal create() throws CreateException;
}
