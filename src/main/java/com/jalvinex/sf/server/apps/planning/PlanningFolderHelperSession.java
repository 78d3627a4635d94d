/*
 * Session-bean life-cycle shell over PlanningFolderHelperBean. It passes the session context up
 * and leaves the other container callbacks empty.
 */
package com.jalvinex.sf.server.apps.planning;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PlanningFolderHelperSession extends PlanningFolderHelperBean implements SessionBean {

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setSessionContext(SessionContext ctx) {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext() {
  }

  public void ejbRemove() {
  }

}
