/*
 * Container-managed entity class for one field default user record: the lifecycle callbacks are
 * empty because the container persists the state, context setup and teardown are passed to the
 * parent class, and the abstract id and user accessors get their storage from the container.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed entity bean implementation class for the
 * FieldDefaultUser bean.
 */
public abstract class FieldDefaultUserCMP extends FieldDefaultUserBean implements EntityBean {

  public void ejbLoad() {
  }

  public void ejbStore() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  public void ejbRemove() throws RemoveException {
  }

  /** @ejb.interface-method */
  public abstract String getId();

  /**
   * Has no interface-method tag, and the local interface has no setter for the id, so the id can
   * be set only inside the bean.
   */
  public abstract void setId(String id);

  /** @ejb.interface-method */
  public abstract String getUser();

  /** @ejb.interface-method */
  public abstract void setUser(String id);
}
