package com.jalvinex.sf.server.api.testsupport;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home used to obtain TestSupportLocal. COMP_NAME resolves only inside a component that
 * declares a matching ejb-ref. JNDI_NAME is the portable java:app name, and the part after "!"
 * selects this home interface.
 */
public interface TestSupportLocalHome extends EJBLocalHome {

    /**
     * Component relative JNDI name that the ejb-ref should map to
     */
    public static final String COMP_NAME = "java:comp/env/ejb/TestSupportLocal";

    /**
     * JNDI name but vary depending on application server type
     */
    public static final String JNDI_NAME = "java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportLocalHome";

    /**
     * Create The Session Bean
     *
     * @return Reference to the Session Bean
     * @throws CreateException
     */

    TestSupportLocal create() throws CreateException;
}
