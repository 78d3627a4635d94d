/*
 * Local home for the Statistics bean: create() yields a StatisticsLocal, and JNDI_NAME and
 * COMP_NAME hold its global and component-environment names.
 */
package com.jalvinex.sf.server.api.statistics;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the Statistics bean.
 */
public interface StatisticsLocalHome extends EJBLocalHome {
    String JNDI_NAME = "java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsLocalHome";

    /**
     * ENC name.
     */
    String COMP_NAME = "java:comp/env/ejb/StatisticsLocal";

    /**
     * Create method for the bean.
     */
    StatisticsLocal create()
        throws CreateException;
}
