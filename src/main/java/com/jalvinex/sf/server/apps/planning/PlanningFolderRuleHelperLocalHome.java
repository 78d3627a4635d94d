/*
 * Local home through which the container creates PlanningFolderRuleHelperLocal instances.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Local home interface for PlanningFolderRuleHelper
 */
public interface PlanningFolderRuleHelperLocalHome extends SfSessionLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PlanningFolderRuleHelperLocal";
    /**
     * PlanningFolderRuleHelperUtil hard-codes this same string in its lookups, so a change here
     * must be made there too.
     */
    public static final String JNDI_NAME = "java:app/saturn/PlanningFolderRuleHelper!com.jalvinex.sf.server.apps.planning.PlanningFolderRuleHelperLocalHome";

    PlanningFolderRuleHelperLocal create()
            throws CreateException;
}
