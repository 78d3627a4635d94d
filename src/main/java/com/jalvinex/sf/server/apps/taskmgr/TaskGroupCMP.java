/*
 * Completes the task group bean as a CMP entity by implementing EntityBean. Its lifecycle
 * callbacks are empty and it forwards the entity context to the superclass. It redeclares the
 * abstract persistent accessors that the container implements, and together these form the stored
 * schema.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This class declares the Task Group CMP schema.
 *
 */
public abstract class TaskGroupCMP extends TaskGroupBean implements EntityBean {

    //-------------------------------------------------------------------------------------------
    // Application data
    //-------------------------------------------------------------------------------------------
    public void ejbLoad() {
    }

    /**
     * The store and load callbacks are empty because the container syncs the abstract fields
     * itself.
     */
    public void ejbStore() {
    }

    //-------------------------------------------------------------------------------------------
    // Infrastructure methods
    //-------------------------------------------------------------------------------------------
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The context is passed up so SfEntityBean can manage it.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * No extra work runs on removal here beyond what the container does.
     */
    public void ejbRemove() throws RemoveException {
    }

    //-------------------------------------------------------------------------------------------
    // getters and setters
    //-------------------------------------------------------------------------------------------
    public abstract String getId();

    /**
     * These redeclarations list the container-managed fields: id, overdue flag, status and status
     * rollup.
     */
    public abstract void setId(String id);

    public abstract boolean getOverdueTasks();

    public abstract void setOverdueTasks(boolean overdueTasks);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    public abstract String getStatusRollup();

    public abstract void setStatusRollup(String statusRollup);

}
