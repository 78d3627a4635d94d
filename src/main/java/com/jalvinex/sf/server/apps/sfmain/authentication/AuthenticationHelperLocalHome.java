/*
 * Local home for the authentication helper bean: create() returns its local interface, and
 * JNDI_NAME is the name AuthenticationHelperUtil looks up.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for AuthenticationHelper
 */
public interface AuthenticationHelperLocalHome extends EJBLocalHome {
    static String COMP_NAME = "java:comp/env/ejb/AuthenticationHelperLocal";
    static String JNDI_NAME = "java:app/saturn/"
        + "AuthenticationHelper!com.jalvinex.sf.server.apps.sfmain.authentication.AuthenticationHelperLocalHome";
    AuthenticationHelperLocal create() throws CreateException;
}
