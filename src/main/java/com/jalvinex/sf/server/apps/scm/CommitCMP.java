/*
 * Container-managed form of the commit entity. Its lifecycle callbacks are empty because the
 * container persists the id and commit message fields, and the entity context is passed on to the
 * superclass.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementations of CommitBean
 */
public abstract class CommitCMP extends CommitBean implements EntityBean {

    public CommitCMP() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext c) {
        super.setEntityContext(c);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Nothing extra is released on removal; the container deletes the stored fields.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);


    public abstract String getCommitMessage();

    public abstract void setCommitMessage(String commitMessage);

}
