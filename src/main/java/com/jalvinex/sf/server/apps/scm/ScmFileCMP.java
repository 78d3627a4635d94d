/*
 * Container-managed entity class for scm files. All of its lifecycle callbacks are empty, leaving
 * persistence to the container, and it redeclares the persistent accessors of ScmFileBean as
 * abstract so the container can supply them.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ScmFileCMP extends ScmFileBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * {@inheritDoc}
     */
    public void setEntityContext(EntityContext ctx) {
        // The context is passed unchanged to SfEntityBean, which keeps it.
        super.setEntityContext(ctx);
    }

    /**
     * {@inheritDoc}
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    // ----------------------------------------------------------------- CMP

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getRepositoryId();

    public abstract void setRepositoryId(String repositoryId);

    public abstract String getFilename();

    public abstract void setFilename(String filename);
}
