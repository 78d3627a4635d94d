package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Concrete CMP class for moderators. Its load, store, activate, passivate and remove callbacks do
 * nothing. The entity context is handed up to SfEntityBean.
 */
public abstract class ModeratorCMP
        extends ModeratorBean
        implements EntityBean {

    // ctor

    public ModeratorCMP() {
    }

    // behavior

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Delegates so that SfEntityBean keeps the context this entity uses.
     */
    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws RemoveException {
    }

    public abstract void setId(String id);

    public abstract String getId();

    public abstract String getForumId();

    public abstract void setForumId(String forumId);

    public abstract String getUserId();

    public abstract void setUserId(String userId);
}
