/*
 * Entity bean for one project's overdue-task alert preference: the send flag, the overdue
 * threshold in days, and which recipients (a role, listed users, the task creator) are alerted.
 * The abstract accessors are fields the container persists, and getUserIds and setUserIds convert
 * between UserKey arrays and one comma-space separated string field.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TaskAlertPreferenceKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class TaskAlertPreferenceBean extends SfEntityBean {
  public TaskAlertPreferenceBean() {}

  /**
   * Returns null, as container-managed entity beans do; the freshly generated guid set as the id
   * serves as the key.
   */
  public String ejbCreate(
      ProjectLocal project,
      boolean sendAlerts,
      int daysOverdue,
      boolean sendToRole,
      RoleKey roleId,
      boolean sendToUsers,
      UserKey[] userIds,
      boolean sendToCreator)
      throws CreateException {
    setId(new TaskAlertPreferenceKey().getGuid());
    setSendAlerts(sendAlerts);
    setDaysOverdue(daysOverdue);
    setSendToRole(sendToRole);
    // A null role leaves the role id field unset.
    if (roleId != null) {
      setRoleId(roleId.getGuid());
    }
    setSendToUsers(sendToUsers);

    setUserIds(userIds);

    setSendToCreator(sendToCreator);

    return null;
  }

  public void ejbPostCreate(
      ProjectLocal project,
      boolean sendAlerts,
      int daysOverdue,
      boolean sendToRole,
      RoleKey roleId,
      boolean sendToUsers,
      UserKey[] userIds,
      boolean sendToCreator) {
    // Only the project's id is stored; getProjectLocal resolves it back to the project bean.
    setProject(project.getId());
  }

  public abstract String getId();

  public abstract void setId(String id);

  public TaskAlertPreferenceKey key() {
    return new TaskAlertPreferenceKey(getId());
  }

  /**
   * A missing project is rethrown wrapped in SfSystemException rather than returned as null.
   */
  public ProjectLocal getProjectLocal() {
    String projectId = getProject();
    try {
      return ProjectUtil.localHome().findByPrimaryKey(projectId);
    }
    catch (FinderException e) {
      throw new SfSystemException(e);
    }
  }

  public abstract String getProject();

  public abstract void setProject(String project);

  public abstract boolean getSendAlerts();

  public abstract void setSendAlerts(boolean sendAlerts);

  public abstract int getDaysOverdue();

  public abstract void setDaysOverdue(int days);

  public abstract boolean getSendToRole();

  public abstract void setSendToRole(boolean sendToRole);

  public abstract String getRoleId();

  public abstract void setRoleId(String roleId);

  public abstract boolean getSendToUsers();

  public abstract void setSendToUsers(boolean sendToUsers);

  public abstract String getUserIdsAsString();

  public abstract void setUserIdsAsString(String userIdsString);

  /**
   * Parses the stored string, so "a1, b2" yields keys a1 and b2; no stored string yields an empty
   * array, never null.
   */
  public UserKey[] getUserIds() {
    if (getUserIdsAsString() == null) {
      return new UserKey[0];
    }

    Collection userIds = new ArrayList();
    String userIdsAsString = getUserIdsAsString();

    // Comma and space are both delimiters and runs of them collapse, so stray spaces add no empty
    // keys, but an id containing either character would be split.
    StringTokenizer tokenizer = new StringTokenizer(userIdsAsString, ", ");
    while (tokenizer.hasMoreTokens()) {
      String currentId = tokenizer.nextToken();
      userIds.add(new UserKey(currentId));
    }

    return (UserKey[]) userIds.toArray(new UserKey[0]);
  }

  public void setUserIds(UserKey[] userIds) {
    // Null stores a null string and an empty array stores an empty string; both read back as an
    // empty array.
    if (userIds == null) {
      setUserIdsAsString(null);
    }
    else {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < userIds.length; i++) {
        UserKey current = userIds[i];
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(current.getGuid());
      }

      setUserIdsAsString(buffer.toString());
    }
  }

  public abstract boolean getSendToCreator();

  public abstract void setSendToCreator(boolean sendToCreator);
}
