/*
 * Container-managed variant of the file-version bean. It adds the EntityBean lifecycle callbacks,
 * which are all empty except the entity-context pair; those two hand the context to the
 * superclass. It also redeclares the persistent field accessors as abstract for the container to
 * implement.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementation of ScmFileVersion.
 *
 *
 */
public abstract class ScmFileVersionCMP extends ScmFileVersionBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Delegates to the superclass so that its context handling still runs. unsetEntityContext
     * below mirrors this.
     */
    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Nothing to release here; the container removes the persisted state itself.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getFileId();

    public abstract void setFileId(String fileId);

    public abstract String getCommitId();

    public abstract void setCommitId(String commitId);

    public abstract String getVersion();

    public abstract void setVersion(String version);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    public abstract String getRefFilename();

    public abstract void setRefFilename(String filename);

    public abstract String getRefVersion();

    public abstract void setRefVersion(String version);
}
