/*
 * Local home for the helper session bean: create() returns a new local reference, and the two
 * constants hold its component environment name and its global lookup name.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RequestHelperLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/RequestHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/RequestHelper!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestHelperLocalHome";
    
    public RequestHelperLocal create() throws CreateException;
}
