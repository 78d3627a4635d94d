/*
 * Supplies the EntityBean lifecycle callbacks for RecentAccessBean while its field accessors stay
 * abstract for the container to implement. Load, store, activate, passivate and remove do no work
 * here.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class RecentAccessCMP extends RecentAccessBean implements EntityBean {
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passes the context to SfEntityBean rather than holding it in this class; unsetEntityContext
     * mirrors this.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String key);

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract String getObjectId();

    public abstract void setObjectId(String objectId);

    public abstract String getAccessType();

    public abstract void setAccessType(String type);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);
}
