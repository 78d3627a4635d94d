/*
 * Makes the wiki page entity concrete for container-managed persistence: id and latestVersionId
 * reach storage only through the abstract accessors that the container implements.
 */
package com.jalvinex.sf.server.apps.wiki;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence class: the container implements the abstract accessors, so the lifecycle callbacks
 * do no work of their own.
 */
public abstract class WikiPageCMP extends WikiPageBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The context is only handed on to SfEntityBean; this class keeps no copy of its own.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    /**
     * Redeclared so that the container-generated subclass implements these accessors here too.
     */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getLatestVersionId();

    public abstract void setLatestVersionId(String latestVersionId);
}
