/*
 * Local home for tracker unit beans, giving the names used to look it up and the ways to create a
 * unit or find units.
 */
package com.jalvinex.sf.server.apps.tracker;

/**
 * Local home to TrackerUnit EJB.
 */
public interface TrackerUnitLocalHome extends com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/TrackerUnitLocal";
    /**
     * Global name that TrackerUnitUtil looks up, prefixed with "local:ejb/" when the ws.ext.dirs
     * property is set.
     */
    public static final String JNDI_NAME = "java:app/saturn/TrackerUnit!com.jalvinex.sf.server.apps.tracker.TrackerUnitLocalHome";

    public TrackerUnitLocal create(com.jalvinex.sf.server.types.ProjectKey projectKey, java.lang.String name, com.jalvinex.sf.server.types.TrackerUnitKey baseUnit, int multiplier, int displayPosition) throws javax.ejb.CreateException;

    public java.util.Collection findTrackerUnitsInProject(java.lang.String projectId) throws javax.ejb.FinderException;

    public TrackerUnitLocal findByPrimaryKey(java.lang.String id) throws javax.ejb.FinderException;
}
