/*
 * Local home whose create() yields a DashboardLocal; DashboardUtil looks it up under JNDI_NAME.
 */
package com.jalvinex.sf.server.api.dashboard;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DashboardLocalHome extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DashboardLocal";
    public static final String JNDI_NAME = "java:app/saturn/Dashboard!com.jalvinex.sf.server.api.dashboard.DashboardLocalHome";

    public DashboardLocal create() throws CreateException;
}
