package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the preference helper session bean. getPreferenceValue returns null when the
 * project has no preference, and setPreferenceValue creates the preference when it is missing.
 */
public interface TaskAlertPreferenceHelperLocal extends EJBLocalObject {
  /**
   * Retrieves the value of the global alert preference for a specific project in task manager.
   *
   * @param projectPath The path that represents the project
   * @return Returns the value of the preference in a data object class
   */
  public TaskAlertPreferenceDO getPreferenceValue(ProjectPath projectPath);

  /**
   * Sets the global alert preference for a project within the task manager.
   *
   * @param taskAlertPreferenceData DO object that carries the request attributes
   */
  public void setPreferenceValue(TaskAlertPreferenceDO taskAlertPreferenceData);
}
