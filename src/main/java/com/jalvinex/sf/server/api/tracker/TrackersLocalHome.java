package com.jalvinex.sf.server.api.tracker;

/**
 * The local, lightweight interface for obtaining Trackers instances
 */
public interface TrackersLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * The logical location where this is bound in JNDI.
     */
    String COMP_NAME = "java:comp/env/ejb/TrackersLocal";

    /**
     * The above logical name mapped to the physical one.
     */
    String JNDI_NAME = "java:app/saturn/Trackers" +
            "!com.jalvinex.sf.server.api.tracker.TrackersLocalHome";

    /**
     * Each call hands out a local Trackers reference, and creation failures surface as
     * CreateException.
     */
    TrackersLocal create() throws javax.ejb.CreateException;
}
