package com.jalvinex.sf.server.apps.sfmain.application;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * ObjectTypeHelperLocalHome is a factory interface for access to a newly
 * created ObjectTypeHelper session bean instance.
 */
public interface ObjectTypeHelperLocalHome extends EJBLocalHome {
    /** Provide a constant for the local home's COMP_NAME. */
    public static final String COMP_NAME = "java:comp/env/ejb/ObjectTypeHelperLocal";

    /** JNDI name of the session bean's local home. */
    public static final String JNDI_NAME = "java:app/saturn/ObjectTypeHelper!com.jalvinex.sf.server.apps.sfmain.application.ObjectTypeHelperLocalHome";

    /**
     * Provide the create method.
     * 
     * @return the object type helper local
     * 
     * @throws CreateException the create exception
     */
    public ObjectTypeHelperLocal create() throws CreateException;
}
