package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for the external system EJB.
 *
 */
public interface ExternalSystemLocalHome extends SfEntityLocalHome {

    String COMP_NAME = "java:comp/env/ejb/ExternalSystemLocal";
    String JNDI_NAME = "java:app/saturn/ExternalSystem!"
                       + "com.jalvinex.sf.server.apps.sfmain.integration.ExternalSystemLocalHome";

    /**
     * Create an external system for the specified adapter.
     * @param adapterName Name of the adapter used by the external system.
     * @param adapterCategory Category of the adapter used by the external system.
     * @param title The title of the external system.
     * @param description The external system description
     * @return local pointer to new external system record.
     * @throws CreateException external system creation problem.
     */
    public ExternalSystemLocal create(String title, String description,
            String adapterName, String adapterCategory) throws CreateException;

    /**
     * Find an external system by ID.
     * @param id id of external system to lookup.
     * @return local handle of external system object.
     * @throws FinderException trouble looking up external system.
     */
    public ExternalSystemLocal findByPrimaryKey(String id) throws FinderException;

}
