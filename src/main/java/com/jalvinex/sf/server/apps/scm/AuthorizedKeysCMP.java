/*
 * Container-managed form of the authorized keys entity. Its lifecycle callbacks are empty because
 * the container loads, stores and removes the fields itself, and the entity context is handed on
 * to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementations of AuthorizedKeysBean
 *
 */
public abstract class AuthorizedKeysCMP extends AuthorizedKeysBean implements EntityBean {
    public AuthorizedKeysCMP() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwarded so the superclass receives the context the container assigns.
     */
    public void setEntityContext(EntityContext c) {
        super.setEntityContext(c);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getUsername();

    public abstract void setUsername(String username);

    public abstract String getAuthorizedKeys();

    public abstract void setAuthorizedKeys(String authorizedKeys);

}
