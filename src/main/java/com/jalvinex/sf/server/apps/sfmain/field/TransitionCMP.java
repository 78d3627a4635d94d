package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Concrete CMP class. The container handles all persistence, so the lifecycle callbacks are empty.
 */
public abstract class TransitionCMP extends TransitionBean implements EntityBean {

  /**
   * This method is called when an entity instance is loaded into an
   * in-memory object context after the data synchronization occurs.
   *
   * Use it to deal with additional actions related to entity loading.
   */
  public void ejbLoad() {

  }

  /**
   * This method is invoked by the container before the entity is
   * stored in the database.
   */
  public void ejbStore() {

  }

  /**
   * This method is called by the container when the entity instance
   * is activated.
   */
  public void ejbActivate() {

  }

  /**
   * This method is called by the container when the entity instance
   * is passivated and returned to the entity bean pool.
   */
  public void ejbPassivate() {

  }

  /**
   * Sets the entity context of this instance.
   */
  public void setEntityContext(EntityContext ctx) {
    // Delegates so that SfEntityBean keeps the entity context.
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() {
    // Delegates so that SfEntityBean can release the context it holds.
    super.unsetEntityContext();
  }

  /**
   * This method is invoked just before entity removal from the database.
   * Use it to do cleanup associated with a particular entity instance.
   *
   * @throws RemoveException
   */
  public void ejbRemove() throws RemoveException {

  }

  /**
   * Returns the unique identifier of this transition
   *
   * @return Transition identifier
   */
  public abstract String getId();

  /**
   * Sets the unique identifier of this transition
   *
   * @param id Unique transition id
   */
  public abstract void setId(String id);

  /**
   * Returns the from value for this transition
   *
   * @return From value of this transition
   */
  public abstract String getFromValue();

  /**
   * Sets the from value for this transition
   *
   * @param fromValue From value of the transition
   */
  public abstract void setFromValue(String fromValue);

  /**
   * Returns the to value for this transition
   *
   * @return To value of the transition
   */
  public abstract String getToValue();

  /**
   * Sets the to value for this transition
   *
   * @param toValue To value of the transition
   */
  public abstract void setToValue(String toValue);

}
