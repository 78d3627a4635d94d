/*
 * Container-managed layer for audit changes. Every lifecycle callback is empty, because the
 * container loads and stores the abstract fields itself. The two entity-context methods only
 * forward to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * AuditChange enterprise bean with container managed persistence.
 */
public abstract class AuditChangeCMP extends AuditChangeBean implements EntityBean {
    /**
     * No state lives outside the container-managed accessors, so load and store need no work.
     */
    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    /**
     * Forwarding lets SfEntityBean keep the context for its own use.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal releases nothing, since the bean holds no resources of its own.
     */
    public void ejbRemove() throws RemoveException {}

    // CMP bean abstract accessors

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getPropertyName();

    public abstract void setPropertyName(String name);

    public abstract String getPropertyType();

    public abstract void setPropertyType(String propertyType);

    public abstract String getOldValue();

    public abstract void setOldValue(String oldValue);

    public abstract String getNewValue();

    public abstract void setNewValue(String newValue);

    public abstract Boolean getFlexField();

    public abstract void setFlexField(Boolean isFlexField);
}
