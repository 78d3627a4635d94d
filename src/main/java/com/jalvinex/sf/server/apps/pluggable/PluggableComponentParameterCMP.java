/*
 * Container-facing subclass of the parameter entity. Every EntityBean lifecycle callback is empty,
 * because the container loads, stores and removes the persistent fields itself. The entity context
 * is handed to the base class, and the accessors are declared abstract again so the container
 * generates them.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggableComponentKey;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PluggableComponentParameterCMP extends PluggableComponentParameterBean
        implements EntityBean
{

    /**
     * Post-create hook that matches the ten-argument create signature, including the boolean
     * editable flag. It does nothing after the row is inserted.
     */
    public void ejbPostCreate(PluggableComponentKey plugCompKey, String title, String name, String description,
                              String displayType, String valueType, int maxLength, String defaultValue,
                              boolean editable, String type)
    {
    }

    /**
     * Empty because the container synchronizes the abstract fields with storage itself; ejbStore
     * below is empty for the same reason.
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
     * Passes the context up so the SfEntityBean base receives it; unsetEntityContext below
     * delegates to the base in the same way.
     */
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    /**
     * No cleanup is needed before the container deletes the row.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    // ----- Abstract getters/setters --------------------------------------------------------------
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getPluggableComponent();

    public abstract void setPluggableComponent(String pluggableComponent);

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getDisplayType();

    public abstract void setDisplayType(String displayType);

    public abstract String getValueType();

    public abstract void setValueType(String valueType);

    public abstract int getMaxLength();

    public abstract void setMaxLength(int maxLength);

    public abstract String getDefaultValue();

    public abstract void setDefaultValue(String defaultValue);

    public abstract boolean getEditable();

    public abstract void setEditable(boolean editable);

    public abstract String getParamType();

    public abstract void setParamType(String paramType);
}
