/*
 * Declares the local EJB home that creates AccessControlHelperLocal beans, together with the
 * application-scope JNDI name and component name used to find it.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AccessControlHelperLocalHome extends EJBLocalHome {

    String JNDI_NAME = "java:app/saturn/AccessControlHelper!com.jalvinex.sf.server.apps.sfmain.access.AccessControlHelperLocalHome";

    String COMP_NAME = "java:comp/env/ejb/AccessControlHelperLocal";

    public AccessControlHelperLocal create() throws CreateException;

}
