package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Implementation of the session bean used to set/get the alert preference only.
 */
public abstract class TaskAlertPreferenceHelperBean implements SessionBean {
  /**
   * Retrieves the value of the global alert preference for a project in task manager.
   *
   * @param projectPath The path that represents the project.
   * @return Returns DO for this value of the preference or null if no preference exists for the
   *         project.
   */
  public TaskAlertPreferenceDO getPreferenceValue(ProjectPath projectPath) {
    // Only a missing preference maps to null. Failures from resolving the project path propagate.
    try {
      CoreService coreService = ServiceUtil.getCoreService();
      ProjectKey projectId = coreService.getProjectKey(projectPath);

      // findByProject returns a single bean, so each project has at most one preference.
      return getDO(this.getPreferenceLocalHome().findByProject(projectId.getGuid()));
    }
    catch (FinderException e) {
      return null;
    }
  }

  /**
   * Sets the global alert preference for a project within the task manager.
   *
   * @param taskAlertPreferenceData DO object with the request attributes.
   */
  public void setPreferenceValue(TaskAlertPreferenceDO taskAlertPreferenceData) {
    // A null request is rejected before any lookup.
    if (taskAlertPreferenceData == null) {
      throw new InvalidPathException(null);
    }

    CoreService coreService = ServiceUtil.getCoreService();

    ProjectKey projectId = coreService.getProjectKey(taskAlertPreferenceData.getProjectPath());

    // attempt to get a global alert preference for the project.  If does not exist, then create it
    // otherwise update it
    TaskAlertPreferenceLocal taskAlertPreferenceLocal;
    try {
      // Find-or-create: a missing preference is created from the request and the update below is
      // skipped.
      taskAlertPreferenceLocal = getPreferenceLocalHome().findByProject(projectId.getGuid());
    }
    catch (FinderException e) {
      createPreferenceValue(taskAlertPreferenceData);
      return;
    }

    // presumably have a local entity bean now to do work against
    taskAlertPreferenceLocal.setSendAlerts(taskAlertPreferenceData.getSendAlerts());
    taskAlertPreferenceLocal.setDaysOverdue(taskAlertPreferenceData.getDaysOverdue());
    taskAlertPreferenceLocal.setSendToRole(taskAlertPreferenceData.getSendToRole());
    // A null role clears any stored role rather than keeping the old one.
    if (taskAlertPreferenceData.getRoleId() != null) {
      taskAlertPreferenceLocal.setRoleId(taskAlertPreferenceData.getRoleId().getGuid());
    }
    else {
      taskAlertPreferenceLocal.setRoleId(null);
    }

    taskAlertPreferenceLocal.setSendToUsers(taskAlertPreferenceData.getSendToUsers());
    // Replaces the whole stored user list; null clears it.
    taskAlertPreferenceLocal.setUserIds(taskAlertPreferenceData.getUserIds());
    taskAlertPreferenceLocal.setSendToCreator(taskAlertPreferenceData.getSendToCreator());
  }

  /**
   * Creation or project lookup failures are rethrown unchecked.
   */
  private void createPreferenceValue(TaskAlertPreferenceDO taskAlertPreferenceData) {
    try {
      CoreService coreService = ServiceUtil.getCoreService();
      ProjectKey projectId = coreService.getProjectKey(taskAlertPreferenceData.getProjectPath());

      // need to get a local reference to the project
      ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);

      getPreferenceLocalHome().create(project, taskAlertPreferenceData.getSendAlerts(),
          taskAlertPreferenceData.getDaysOverdue(), taskAlertPreferenceData.getSendToRole(),
          taskAlertPreferenceData.getRoleId(), taskAlertPreferenceData.getSendToUsers(),
          taskAlertPreferenceData.getUserIds(), taskAlertPreferenceData.getSendToCreator());
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
    catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Generates a DO of type TaskAlertPreferenceDO from the source.
   *
   * @param taskAlertPreferenceLocal The local entity bean from which DO values need to be set.
   * @return return DO with the preference data set.
   */
  private TaskAlertPreferenceDO getDO(TaskAlertPreferenceLocal taskAlertPreferenceLocal) {
    // Fields are copied one by one. A null stored role leaves the DO's role unset, and user ids
    // are turned back into keys.
    TaskAlertPreferenceDO taskAlertPreferenceDO = new TaskAlertPreferenceDO();
    // return the project path
    ProjectLocal project = taskAlertPreferenceLocal.getProjectLocal();
    if (project != null) {
      taskAlertPreferenceDO.setProjectPath(project.getProjectPath());
    }
    else {
      taskAlertPreferenceDO.setProjectPath(null);
    }

    taskAlertPreferenceDO.setSendAlerts(taskAlertPreferenceLocal.getSendAlerts());
    taskAlertPreferenceDO.setDaysOverdue(taskAlertPreferenceLocal.getDaysOverdue());
    taskAlertPreferenceDO.setSendToRole(taskAlertPreferenceLocal.getSendToRole());
    if (taskAlertPreferenceLocal.getRoleId() != null) {
      taskAlertPreferenceDO.setRoleId(new RoleKey(taskAlertPreferenceLocal.getRoleId()));
    }
    taskAlertPreferenceDO.setSendToUsers(taskAlertPreferenceLocal.getSendToUsers());
    taskAlertPreferenceDO.setUserIds(taskAlertPreferenceLocal.getUserIds());
    taskAlertPreferenceDO.setSendToCreator(taskAlertPreferenceLocal.getSendToCreator());

    return taskAlertPreferenceDO;
  }

  /**
   * Return the Home for Task Alert Preference entity beans
   */
  private TaskAlertPreferenceLocalHome getPreferenceLocalHome() {
    // Resolved through TaskAlertPreferenceUtil on each call.
    return TaskAlertPreferenceUtil.localHome();
  }
}
