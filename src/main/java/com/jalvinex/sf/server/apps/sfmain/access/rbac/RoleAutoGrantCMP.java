package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed subclass. The container implements the abstract accessors and persists the
 * fields, so the lifecycle callbacks stay empty.
 */
public abstract class RoleAutoGrantCMP extends RoleAutoGrantBean
        implements EntityBean {

    /**
     * Called by container, do nothing.
     */
    public void ejbLoad() {
    }

    /**
     * Called by container, do nothing.
     */
    public void ejbStore() {
    }

    /**
     * Called by container, do nothing.
     */
    public void ejbActivate() {
    }

    /**
     * Called by container, do nothing.
     */
    public void ejbPassivate() {
    }

    /**
     * Set the entity context.
     *
     * @param ctx EntityContext
     */
    @Override
    public void setEntityContext(EntityContext ctx) {
        // This delegates so that SfEntityBean keeps the context.
        super.setEntityContext(ctx);
    }

    /**
     * Unset the entity context.
     */
    @Override
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Called by container, does nothing.
     *
     * @throws RemoveException if one occurs
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Get the id.
     *
     * @return The id.
     * @ejb.interface-method
     */
    @Override
    public abstract String getId();

    /**
     * @param id The id to set.
     * @ejb.interface-method
     */
    @Override
    public abstract void setId(String id);

    /**
     * Get the role.
     *
     * @return The role.
     */
    @Override
    public abstract String getRole();

    /**
     * @param role The role to set.
     */
    @Override
    public abstract void setRole(String role);

    /**
     * Get the project.
     *
     * @return The project.
     */
    @Override
    public abstract String getProject();

    /**
     * @param project The project to set.
     */
    @Override
    public abstract void setProject(String project);
}
