/*
 * Supplies the javax.ejb.EntityBean callbacks for the ancestor project bean so the container can
 * manage it. Load, store, activate, passivate and remove do nothing here, and the entity-context
 * calls are handed to the base bean. The persistent accessors are redeclared abstract so the
 * container provides their storage.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class AncestorProjectCMP extends AncestorProjectBean implements EntityBean {

    /*
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {
    }

    /*
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {
    }

    /*
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
    }

    /*
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    public void setEntityContext(EntityContext aContext) {
        // Forwarding keeps whatever SfEntityBean does with the context; dropping the super call
        // would bypass it.
        super.setEntityContext(aContext);
    }

    /*
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();
    public abstract void setId(String anId);
    public abstract String getProject();
    public abstract void setProject(String aProject);
    public abstract String getAncestorProject();
    public abstract void setAncestorProject(String anAncestorProject);
    public abstract String getParentTypeDescription();
    public abstract void setParentTypeDescription(String aDescription);
}
