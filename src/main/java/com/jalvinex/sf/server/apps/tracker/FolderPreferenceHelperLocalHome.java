package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for session bean FolderPreferenceHelperLocal
 */
public interface FolderPreferenceHelperLocalHome extends EJBLocalHome {


    /**
     * FolderPreferenceHelperUtil looks up JNDI_NAME, and adds the "local:ejb/" prefix on
     * WebSphere.
     */
    String COMP_NAME = "java:comp/env/ejb/FolderPreferenceHelperLocal";
    String JNDI_NAME = "java:app/saturn/FolderPreferenceHelper!com.jalvinex.sf.server.apps.tracker.FolderPreferenceHelperLocalHome";

    /**
     * Creates an instance of the session bean defined by this home interface.
     *
     * @return object representing the newly-created session bean
     * @throws CreateException on error during instance creation
     */
    FolderPreferenceHelperLocal create() throws CreateException;
}
