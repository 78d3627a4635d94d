package com.jalvinex.sf.server.apps.scm;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home interface for Enterprise Bean: ReplicationHelper
 */
public interface ReplicationHelperLocalHome extends EJBLocalHome {

    /**
     * Reference name relative to java:comp/env
     */
    public static final String COMP_NAME   =
            "java:comp/env/ejb/ReplicationHelperLocal";

    /**
     * JNDI name
     */
    public static final String JNDI_NAME   =
            "java:app/saturn/ReplicationHelper!com.jalvinex.sf.server.apps.scm.ReplicationHelperLocalHome";

    /**
     * Creates an instance of ReplicationHelperLocal.
     * 
     * @throws CreateException
     *             if an error occurs creating the object.
     * @return the ReplicationHelperLocal.
     */
    ReplicationHelperLocal create() throws CreateException;
}
