/*
 * Adapts the namespace bean to the EntityBean contract with empty load, store, activation,
 * passivation and removal callbacks. It forwards entity context changes to the superclass and
 * redeclares the id and name accessors as abstract for the container to generate.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class IntegrationDataNamespaceCMP extends IntegrationDataNamespaceBean implements EntityBean {

  //-------------------------------------------------
  // Construction
  //************************************************

  public IntegrationDataNamespaceCMP() {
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
    super.setEntityContext(entityContext);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  /**
   * Removing a namespace does no extra work here; this method leaves related integration data
   * values untouched.
   */
  public void ejbRemove() throws RemoveException {
  }

  //-------------------------------------------------
  // Abstract access methods
  //-------------------------------------------------

  public abstract void setId(String id);

  public abstract String getId();

  //    
  // IntegrationDataNamespace fields
  //        
  public abstract void setName(String name);

  public abstract String getName();
}
