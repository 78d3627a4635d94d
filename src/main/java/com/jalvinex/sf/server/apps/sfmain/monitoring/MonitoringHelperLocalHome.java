package com.jalvinex.sf.server.apps.sfmain.monitoring;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Monitoring Service EJB Local Home.
 *
 */
public interface MonitoringHelperLocalHome extends EJBLocalHome {
    /**
     * The ENC location for this local home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/MonitoringHelperLocal";

    /**
     * The global JNDI location for this local home.
     */
    public static final String JNDI_NAME = "java:app/saturn/MonitoringHelper!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringHelperLocalHome";

    /**
     * Create and return the MonitoringHelperLocal.
     *
     * @return   The MonitoringHelperLocal.
     * @throws CreateException    Unable to create an monitoring Service
     */
    public MonitoringHelperLocal create() throws CreateException;
}
