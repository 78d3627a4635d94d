package com.jalvinex.sf.server.apps.dashboard;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DashboardHelperLocalHome extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/DashboardHelperLocal";

    /**
     * DashboardHelperUtil looks this name up directly, and prefixed with "local:ejb/" when running
     * under WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/DashboardHelper!com.jalvinex.sf.server.apps.dashboard.DashboardHelperLocalHome";

    /**
     * Creates the DashboardHelper session bean.
     *
     * @throws javax.ejb.CreateException Thrown if there is a problem creating the session bean.
     */
    DashboardHelperLocal create() throws CreateException;
}
