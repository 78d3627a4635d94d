/*
 * Local EJB home whose create() yields a WikiLocal; WikiUtil looks it up by JNDI_NAME.
 */
package com.jalvinex.sf.server.api.wiki;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Wiki Interface
 */
public interface WikiLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/WikiLocal";

    String JNDI_NAME = "java:app/saturn/Wiki!com.jalvinex.sf.server.api.wiki.WikiLocalHome";

    WikiLocal create() throws CreateException;

}
