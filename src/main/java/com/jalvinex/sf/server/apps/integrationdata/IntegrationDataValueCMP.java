package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container Managed Persistence implementation of <code>IntegrationDataValueBean</code>.
 * Abstract getters and setters are for container-managed EJB attributes.
 */
public abstract class IntegrationDataValueCMP
        extends IntegrationDataValueBean
        implements EntityBean {

    /**
     * EJB lifecycle query method.
     */
    public void ejbLoad() {
    }

    /**
     * EJB lifecycle query method.
     */
    public void ejbStore() {
    }

    /**
     * EJB lifecycle query method.
     */
    public void ejbActivate() {
    }

    /**
     * EJB lifecycle query method.
     */
    public void ejbPassivate() {
    }

    /**
     * EJB lifecycle method.  Overridden to call same method in <code>SfEntityBean</code>.
     */
    public void setEntityContext(EntityContext ctx) {
        // Passes the context on so that SfEntityBean still runs its own handling of it.
        super.setEntityContext(ctx);
    }

    /**
     * EJB lifecycle method.  Overridden to call same method in <code>SfEntityBean</code>.
     */
    public void unsetEntityContext() {
        // Passes the call on so that the base class also clears its own state.
        super.unsetEntityContext();
    }

    /**
     * EJB lifecycle method to remove entity.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * The accessors are redeclared abstract so the container generates their bodies. Under CMP,
     * each get/set pair maps to a persisted field of the same name, so a rename here changes the
     * mapping.
     */
    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String id);

    @Override
    public abstract String getIntegrationDataNamespace();

    @Override
    public abstract void setIntegrationDataNamespace(String namespace);

    @Override
    public abstract String getObjectId();

    @Override
    public abstract void setObjectId(String objectId);

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);

    @Override
    public abstract String getValue();

    @Override
    public abstract void setValue(String value);
}
