/*
 * Home that creates ArtifactDependencyHelperLocal instances.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home EJB interface to access ArtifactDependencyHelperLocal EJBs
 */
public interface ArtifactDependencyHelperLocalHome extends EJBLocalHome {

    ArtifactDependencyHelperLocal create() throws CreateException;

    /**
     * The util class caches the home found under this name, adding local:ejb/ on WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/ArtifactDependencyHelper!com.jalvinex.sf.server.apps.tracker.ArtifactDependencyHelperLocalHome";
    String COMP_NAME = "java:comp/env/ejb/ArtifactDependencyHelperLocal";

}
