package com.jalvinex.sf.server.apps.linkedapplication;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Concrete bean for container-managed persistence. The lifecycle callbacks are empty because the
 * container loads, stores and removes the fields.
 */
public abstract class LinkedApplicationCMP extends LinkedApplicationBean implements EntityBean {
    public void ejbLoad() {
        // no-op
    }

    public void ejbStore() {
        // no-op
    }

    public void ejbActivate() {
        // no-op
    }

    public void ejbPassivate() {
        // no-op
    }

    /**
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    public void setEntityContext(EntityContext ctx) {
        // Delegates to SfEntityBean so the superclass keeps the entity context.
        super.setEntityContext(ctx);
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Nothing is cleaned up on removal here; the icon file is deleted earlier, in
     * prepareForDeleteLinkedApplication.
     */
    public void ejbRemove() throws RemoveException {
        // no-op
    }

    /** Return the GUID for this <code>LinkedApplication</code>. */
    public abstract String getId();

    /** Set the GUID for this <code>LinkedApplication</code>. */
    public abstract void setId(String id);

    public abstract String getApplicationUrl();

    public abstract void setApplicationUrl(String applicationUrl);

    public abstract String getApplicationType();

    public abstract void setApplicationType(String applicationType);

    /** Return the icon guid for this <code>LinkedApplication</code>. */
    public abstract String getIconId();

    /** Set the icon guid for this <code>LinkedApplication</code>. */
    public abstract void setIconId(String iconId);

    public abstract int getDisplayOrder();

    public abstract void setDisplayOrder(int displayOrder);

    public abstract boolean getSingleSignonEnabled();

    public abstract void setSingleSignonEnabled(boolean singleSignonEnabled);

}
