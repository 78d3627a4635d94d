/*
 * Local EJB home from which callers obtain a PluggableComponentsLocal instance through create(),
 * found under one of the two JNDI names below.
 */
package com.jalvinex.sf.server.api.pluggable;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PluggableComponentsLocalHome extends EJBLocalHome {
    /**
     * Resolves only inside a component whose environment declares this EJB reference, since
     * java:comp/env is scoped per component.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableComponentsLocal";
    /**
     * Application-scoped portable name; the part after '!' selects this home interface.
     */
    public static final String JNDI_NAME = "java:app/saturn/PluggableComponents!com.jalvinex.sf.server.api.pluggable.PluggableComponentsLocalHome";

    /**
     *
     * @return
     * @throws CreateException
     */
    PluggableComponentsLocal create() throws CreateException;
}
