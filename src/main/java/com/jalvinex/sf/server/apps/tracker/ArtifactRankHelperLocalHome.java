package com.jalvinex.sf.server.apps.tracker;

/**
 * Create methods for the local home interface of ArtifactRankHelper
 */
public interface ArtifactRankHelperLocalHome extends javax.ejb.EJBLocalHome {

    /**
     * Matches the name ArtifactRankHelperUtil looks up outside WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/ArtifactRankHelper!com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperLocalHome";

    /**
     * A java:comp/env name resolves only inside a component that declares this EJB reference.
     */
    String COMP_NAME = "java:comp/env/ejb/ArtifactRankHelperLocal";


    /**
     * Factory method for ArtifactRankHelperLocal
     */
    ArtifactRankHelperLocal create() throws javax.ejb.CreateException;


}
