/*
 * Local home for alert preference entities: it creates one per project and finds it either by
 * project id or by its own id.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface TaskAlertPreferenceLocalHome extends SfEntityLocalHome {
  public final static String COMP_NAME = "java:comp/env/ejb/TaskAlertPreferenceLocal";
  public final static String JNDI_NAME =
      "java:app/saturn/TaskAlertPreference!com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceLocalHome";

  /**
   * The role may be null; the project reference is applied only in post-create, after the other
   * fields are set.
   */
  public TaskAlertPreferenceLocal create(
      ProjectLocal project,
      boolean sendAlerts,
      int daysOverdue,
      boolean sendToRole,
      RoleKey roleId,
      boolean sendToUsers,
      UserKey[] userIds,
      boolean sendToCreator)
      throws CreateException;

  /**
   * TaskAlertPreferenceHelperBean treats a FinderException here as meaning no preference exists
   * for the project.
   */
  public TaskAlertPreferenceLocal findByProject(String projectId) throws FinderException;

  public TaskAlertPreferenceLocal findByPrimaryKey(String primaryKey)
      throws FinderException;
}
