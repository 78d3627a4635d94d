/*
 * Container-facing entity bean class for the alert preference, adding EntityBean to
 * TaskAlertPreferenceBean and declaring its persistent field accessors again as abstract for the
 * container to implement. Its lifecycle callbacks do nothing, so loading, storing, activation and
 * removal rely on the container's field handling alone.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class TaskAlertPreferenceCMP extends TaskAlertPreferenceBean
    implements EntityBean {
  public TaskAlertPreferenceCMP() {}

  public void ejbLoad() {}

  public void ejbStore() {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  /**
   * Context handling goes straight to the inherited implementation, both when the context is set
   * and when it is unset.
   */
  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  /**
   * Removal adds no cleanup of its own.
   */
  public void ejbRemove() throws RemoveException {}

  public abstract String getId();

  public abstract void setId(String id);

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

  public abstract boolean getSendToCreator();

  public abstract void setSendToCreator(boolean sendToCreator);
}
