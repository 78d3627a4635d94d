/*
 * Concrete container-managed form of the link entity: it adds empty lifecycle callbacks, since the
 * persisted fields live in abstract accessors the container implements, and passes the entity
 * context up to the base class.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class LinkPluggableComponentCMP extends LinkPluggableComponentBean implements EntityBean {
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwarded so the SfEntityBean base receives the context instead of it stopping here.
     */
    public void setEntityContext( EntityContext ctx ) {
        super.setEntityContext( ctx );
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId( String id );

    public abstract String getPluggableId();

    public abstract void setPluggableId( String pluggableId );

    public abstract String getProject();

    public abstract void setProject( String project );

}
