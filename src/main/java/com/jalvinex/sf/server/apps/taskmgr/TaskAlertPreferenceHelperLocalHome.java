/*
 * Local home through which callers create the helper session bean that reads and writes a
 * project's alert preference.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for TaskAlertPreferenceHelperLocal
 */
public interface TaskAlertPreferenceHelperLocalHome extends EJBLocalHome {
  public final static String COMP_NAME = "java:comp/env/ejb/TaskAlertPreferenceHelperLocal";
  /**
   * The name TaskAlertPreferenceHelperUtil looks up.
   */
  public final static String JNDI_NAME =
      "java:app/saturn/TaskAlertPreferenceHelper!com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceHelperLocalHome";

  public TaskAlertPreferenceHelperLocal create() throws CreateException;
}
