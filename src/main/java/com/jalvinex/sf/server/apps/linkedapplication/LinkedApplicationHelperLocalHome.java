package com.jalvinex.sf.server.apps.linkedapplication;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home interface for <code>LinkedApplicationHelperLocal</code>.
 */
public interface LinkedApplicationHelperLocalHome extends EJBLocalHome {
    /** The component environment name for this LocalHome. */
    public final static String COMP_NAME = "java:comp/env/ejb/LinkedApplicationHelperLocal";

    /** The JNDI name for this LocalHome. */
    public final static String JNDI_NAME = "java:app/saturn/LinkedApplicationHelper!com.jalvinex.sf.server.apps.linkedapplication.LinkedApplicationHelperLocalHome";

    /**
     * Get a reference to a LinkedApplicationHelper local object.
     * 
     * @return a reference to a LinkedApplicationHelper local object.
     * @throws CreateException
     */
    LinkedApplicationHelperLocal create() throws CreateException;
}
