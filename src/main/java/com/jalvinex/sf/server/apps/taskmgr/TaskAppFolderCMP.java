/*
 * Binds the task application folder bean to the EJB entity lifecycle. The load, store, activation,
 * passivation and remove callbacks do nothing, and entity context changes are handed to the parent
 * bean.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * A container for {@link Task} objects.
 */
public abstract class TaskAppFolderCMP
        extends TaskAppFolderBean implements EntityBean {

    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
    public void ejbRemove() throws RemoveException {}

    /**
     * The persistent fields stay abstract so the container supplies their storage.
     */
    public abstract String getId();
    public abstract void setId(String value);
    public abstract String getStatusRollup();
    public abstract void setStatusRollup(String status);
}
