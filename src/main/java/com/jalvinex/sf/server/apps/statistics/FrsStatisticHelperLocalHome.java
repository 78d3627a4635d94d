package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * COMP_NAME is the component environment name. JNDI_NAME is the global name FrsStatisticHelperUtil
 * looks up.
 */
public interface FrsStatisticHelperLocalHome extends EJBLocalHome {

    /**
     * <b>This constant is for internal use.</b>
     */
    String COMP_NAME = "java:comp/env/ejb/FrsStatisticHelperLocal";

    /**
     * <b>This constant is for internal use.</b>
     */
    String JNDI_NAME = "java:global/saturn/saturn/FrsStatisticHelper!com.jalvinex.sf.server.apps.statistics.FrsStatisticHelperLocalHome";

    /**
     * Create a statistic helper.
     *
     * @return the statistic helper
     * @throws CreateException on error in creating the statistic helper
     */
    FrsStatisticHelperLocal create() throws CreateException;
}
