/*
 * Supplies the EntityBean life-cycle callbacks for the planning folder bean. All of them are empty
 * except the entity-context pair, which passes the context to the superclass.
 */
package com.jalvinex.sf.server.apps.planning;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PlanningFolderCMP extends PlanningFolderBean implements EntityBean {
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
  
  /**
   * These abstract accessors repeat those of PlanningFolderBean and are the persistent fields the
   * container implements, so their names and types must stay in step.
   */
  public abstract String getId();
 
  public abstract void setId(String id);

  public abstract Date getStartDate();
  
  public abstract void setStartDate(Date date);

  public abstract Date getEndDate();
  
  public abstract void setEndDate(Date date);

  public abstract String getStatus();
  
  public abstract void setStatus(String status);

  public abstract int getCapacity();
  
  public abstract void setCapacity(int capacity);

   public abstract String getTrackerUnitId();

   public abstract void setTrackerUnitId(String id);
 
}
