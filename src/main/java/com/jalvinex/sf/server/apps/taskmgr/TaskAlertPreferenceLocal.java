/*
 * Local view of the alert preference entity, exposing its persistent fields together with key(),
 * the project lookup and the UserKey array conversion implemented in TaskAlertPreferenceBean.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.types.TaskAlertPreferenceKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.EJBLocalObject;

public interface TaskAlertPreferenceLocal extends EJBLocalObject {
  public String getId();

  public void setId(String id);

  public TaskAlertPreferenceKey key();

  /**
   * Returns the project bean found from the stored project id, unlike getProject, which returns
   * the id string.
   */
  public ProjectLocal getProjectLocal();

  public String getProject();

  public void setProject(String project);

  public boolean getSendAlerts();

  public void setSendAlerts(boolean sendAlerts);

  public int getDaysOverdue();

  public void setDaysOverdue(int days);

  public boolean getSendToRole();

  public void setSendToRole(boolean sendToRole);

  public String getRoleId();

  public void setRoleId(String roleId);

  public boolean getSendToUsers();

  public void setSendToUsers(boolean sendToUsers);

  public String getUserIdsAsString();

  public void setUserIdsAsString(String userIdsAsString);

  /**
   * Reads the same field as getUserIdsAsString, split into keys.
   */
  public UserKey[] getUserIds();

  public void setUserIds(UserKey[] userIds);

  public boolean getSendToCreator();

  public void setSendToCreator(boolean sendToCreator);
}
