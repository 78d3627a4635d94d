/*
 * Declares the local home that callers use to obtain the activity statistic helper session, along
 * with its component-scoped and global lookup names.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Activity Statistic Helper Local Home Interface.
 *
 */
public interface ActivityStatisticHelperLocalHome extends SfSessionLocalHome {
    /** JNDI referenced name. */
    public static final String COMP_NAME = "java:comp/env/ejb/ActivityStatisticHelperLocal";

    /** JNDI lookup name. */
    public static final String JNDI_NAME = "java:global/saturn/saturn/ActivityStatisticHelper!com.jalvinex.sf.server.apps.statistics.ActivityStatisticHelperLocalHome";

    /**
     * Returns a local reference whose calculateProjectActivity can be called.
     */
    public ActivityStatisticHelperLocal create() throws CreateException;
}
