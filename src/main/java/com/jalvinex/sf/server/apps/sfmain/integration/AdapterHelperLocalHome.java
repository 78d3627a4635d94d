/*
 * Local home of the adapter helper bean: create() returns an AdapterHelperLocal, and the two
 * constants hold the component-environment name and the application-scoped JNDI name used to look
 * the home up.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface of the AdapterHelper bean.
 */
public interface AdapterHelperLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/AdapterHelperLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/AdapterHelper!com.jalvinex.sf.server.apps.sfmain.integration.AdapterHelperLocalHome";
    public AdapterHelperLocal create() throws CreateException;
}
