/*
 * Local home for the project-statistic helper session bean: callers look it up under JNDI_NAME, or
 * COMP_NAME in the component environment, and call create to get a local reference.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface ProjectStatisticHelperLocalHome extends SfSessionLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ProjectStatisticHelperLocal";

    public static final String JNDI_NAME = "java:app/saturn/ProjectStatisticHelper!com.jalvinex.sf.server.apps.statistics.ProjectStatisticHelperLocalHome";

    public ProjectStatisticHelperLocal create()
            throws CreateException;

}
