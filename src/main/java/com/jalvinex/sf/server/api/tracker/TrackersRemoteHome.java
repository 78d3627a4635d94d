package com.jalvinex.sf.server.api.tracker;

/**
 * The remote, "heavy-weight", interface for obtaining Trackers instances
 */
public interface TrackersRemoteHome extends javax.ejb.EJBHome {
    /**
     * The logical location where this is bound in JNDI.
     */
    String COMP_NAME = "java:comp/env/ejb/Trackers";

    /**
     * The above logical name mapped to the physical one.
     */
    String JNDI_NAME = "java:app/saturn/Trackers" +
            "!com.jalvinex.sf.server.api.tracker.TrackersRemoteHome";

    /**
     * Also declares RemoteException, because every call through a remote home can fail in
     * transport.
     */
    TrackersRemote create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
