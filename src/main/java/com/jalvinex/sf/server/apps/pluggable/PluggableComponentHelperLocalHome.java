package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the PluggableComponentHelper bean.
 */
public interface PluggableComponentHelperLocalHome extends EJBLocalHome {

    /**
     * COMP_NAME is a java:comp/env reference and resolves only inside a component that declares
     * it. JNDI_NAME is the application-wide name that PluggableComponentHelperUtil looks up.
     */
    String COMP_NAME = "java:comp/env/ejb/PluggableComponentHelperLocal";


    /**
     * JNDI name of this bean's local home
     */
    static String JNDI_NAME = "java:app/saturn/PluggableComponentHelper!com.jalvinex.sf.server.apps.pluggable.PluggableComponentHelperLocalHome";

    /**
     * Create a PluggableComponentHelperLocal instance.
     *
     * @return A new PluggableComponentHelperLocal object.
     * @throws javax.ejb.CreateException
     *          corresponding exception
     */
    PluggableComponentHelperLocal create() throws CreateException;
}
