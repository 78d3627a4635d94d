/*
 * Concrete CMP layer over RequestNamedValueBean. The load, store, activate, passivate and remove
 * callbacks are empty. Entity context setting and unsetting are passed straight to the superclass.
 * The persistent accessors stay abstract for the container to implement.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class RequestNamedValueCMP extends RequestNamedValueBean implements EntityBean {

    // Required stubs.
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

    /**
     * No cleanup happens here, so removing a pair touches no other state before the container
     * deletes it.
     */
    public void ejbRemove() throws RemoveException {
    }


    public abstract String getId();

    public abstract void setId(String id);


    public abstract String getName();

    public abstract void setName(String name);


    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getRequest();

    public abstract void setRequest(String requestId);

}
