/*
 * CMP layer for the release bean. It implements the EntityBean lifecycle callbacks as empty
 * methods and passes context setting and unsetting to the superclass. It also redeclares the
 * persistent field accessors as abstract so the container can generate them.
 */
package com.jalvinex.sf.server.apps.frs;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ReleaseCMP extends ReleaseBean implements EntityBean {

  //-------------------------------------------------
  // Construction
  //-------------------------------------------------

  public ReleaseCMP() {
  }

  //-------------------------------------------------
  // EntityBean methods
  //-------------------------------------------------

  public void ejbLoad() {
  }

  public void ejbStore() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setEntityContext(EntityContext entityContext) {
    // Hands the context to the superclass implementation.
    super.setEntityContext(entityContext);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  /**
   * Removal does no extra work here; this method does not touch the extension folder created in
   * ReleaseBean.ejbPostCreate.
   */
  public void ejbRemove() throws RemoveException {
  }

  //-------------------------------------------------
  // Abstract access methods
  //-------------------------------------------------

  public abstract void setId(String id);

  public abstract String getId();

  //
  // Release fields
  //
  public abstract String getStatus();

  public abstract void setStatus(String newValue);

  public abstract String getMaturity();

  public abstract void setMaturity(String newValue);

  public abstract int getDownloaded();

  public abstract void setDownloaded(int newValue);

}
