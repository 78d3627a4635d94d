/*
 * Local home of the helper session bean. PlanningFolderHelperUtil.localHome() looks it up by
 * JNDI_NAME, adding a local:ejb/ prefix under WebSphere, and create() hands out helpers.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface PlanningFolderHelperLocalHome extends SfSessionLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/PlanningFolderHelperLocal";
  public static final String JNDI_NAME = "java:global/saturn/saturn/PlanningFolderHelper!com.jalvinex.sf.server.apps.planning.PlanningFolderHelperLocalHome";

  public PlanningFolderHelperLocal create() throws CreateException;
}
