package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The TaskStatisticHelperHome interface
 */
public interface TaskStatisticHelperLocalHome extends EJBLocalHome {

    /**
     * Component name of the EJB
     */
    String COMP_NAME = "java:comp/env/ejb/TaskStatisticHelperLocal";

    /**
     * JNDI name of the EJB
     */
    String JNDI_NAME = "java:global/saturn/saturn/TaskStatisticHelper!com.jalvinex.sf.server.apps.statistics.TaskStatisticHelperLocalHome";

    /**
     * Creates a new TaskStatisticHelperBean
     *
     * @return the new local instance of the EJB
     * @throws CreateException
     */
    TaskStatisticHelperLocal create() throws CreateException;
}
