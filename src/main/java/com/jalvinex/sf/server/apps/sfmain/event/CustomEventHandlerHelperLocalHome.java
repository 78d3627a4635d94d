package com.jalvinex.sf.server.apps.sfmain.event;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * CustomEventHandlerHelper Local Home Interface
 *
 */
public interface CustomEventHandlerHelperLocalHome extends EJBLocalHome {

    /**
     * EJB Reference name (comp/env/..) for this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/CustomEventHandlerHelperLocal";

    /**
     * Global JNDI name (java:app/..) for this EJB.
     */
    public static final String JNDI_NAME = "java:app/saturn/CustomEventHandlerHelper!com.jalvinex.sf.server.apps.sfmain.event.CustomEventHandlerHelperLocalHome";


    /**
     * Standard EJB create method.
     *
     * @return new CustomEventHandlerHelperLocal.
     * @throws javax.ejb.CreateException On creation error.
     */
    CustomEventHandlerHelperLocal create() throws CreateException;

}
