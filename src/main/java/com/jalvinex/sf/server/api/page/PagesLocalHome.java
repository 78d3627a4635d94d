package com.jalvinex.sf.server.api.page;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for looking up PagesLocal interfaces.
 */
public interface PagesLocalHome extends EJBLocalHome {

    /**
     * Looks up a PagesLocal interface.
     *
     * @return A reference to a PagesLocal interface.
     * @throws javax.ejb.CreateException on any failure.
     */
    PagesLocal create()
            throws CreateException;

    /**
     * The JNDI lookup name for us.
     */
    String JNDI_NAME = "java:app/saturn/Pages!com.jalvinex.sf.server.api.page.PagesLocalHome";

    /**
     * The name of this bean in the component naming environment.
     */
    String COMP_NAME = "java:comp/env/ejb/PagesLocal";
}
