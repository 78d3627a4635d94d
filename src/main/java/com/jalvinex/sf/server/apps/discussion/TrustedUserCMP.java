/*
 * Gives the trusted-user entity the EntityBean lifecycle callbacks as empty bodies, except the
 * entity-context calls, which pass straight to the superclass. The id, forum id and user id
 * accessors stay abstract, so their storage comes from the container's concrete subclass.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class TrustedUserCMP
        extends TrustedUserBean
        implements EntityBean {
//  ************************************************************************
//  Implementation of abstract EntityBean methods

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwarding lets the superclass keep the same context the container hands this bean.
     */
    public void setEntityContext(EntityContext pContext) {
        super.setEntityContext(pContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getForumId();

    public abstract void setForumId(String forumId);

    public abstract String getUserId();

    public abstract void setUserId(String userId);
}
