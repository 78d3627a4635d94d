/*
 * Container-managed persistence binding of the external system parameter entity. Its lifecycle
 * callbacks are empty, so the container does all loading, storing and removal, and the entity
 * context calls pass straight to the base bean. The field accessors stay abstract for the
 * container to implement.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence (CMP) implementation of a <code>ExternalSystemParameter</code> entity EJB.
 *
 */
public abstract class ExternalSystemParameterCMP extends ExternalSystemParameterBean implements EntityBean {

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

    
    public abstract String getId();

    public abstract void setId(String id);

    
    public abstract String getName();

    public abstract void setName(String name);

    
    public abstract String getValue();

    public abstract void setValue(String value);

}
