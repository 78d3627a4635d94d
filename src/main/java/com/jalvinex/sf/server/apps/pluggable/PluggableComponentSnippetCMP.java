/*
 * Container-facing subclass for snippets. The lifecycle callbacks do nothing because persistence
 * is container-managed, the entity context is forwarded to SfEntityBean, and the snippet fields
 * are declared abstract again so the container generates them.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PluggableComponentSnippetCMP extends PluggableComponentSnippetBean
        implements EntityBean
{
    /**
     * Empty because the container loads and stores the fields; ejbStore, ejbActivate and
     * ejbPassivate are empty for the same reason.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Delegates so that SfEntityBean receives the context; unsetEntityContext mirrors this.
     */
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
    }

    // ----- Overridden abstract methods -----------------------------------------------------------
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getPluggableComponent();

    public abstract void setPluggableComponent(String pluggableComponent);

    public abstract String getAppName();

    public abstract void setAppName(String appName);

    public abstract String getAction();

    public abstract void setAction(String action);

    public abstract String getPluggableComponentParameterId();

    public abstract void setPluggableComponentParameterId(String pluggableComponentParameterId);
}
