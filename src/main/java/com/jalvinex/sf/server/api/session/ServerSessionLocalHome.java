/*
 * Local home for the session bean: create() returns a ServerSessionLocal, and the two constants
 * hold its lookup names.
 */
package com.jalvinex.sf.server.api.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ServerSessionLocalHome extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ServerSessionLocal";
    String JNDI_NAME = "java:app/saturn/ServerSession!com.jalvinex.sf.server.api.session.ServerSessionLocalHome";

    ServerSessionLocal create() throws CreateException;
}
