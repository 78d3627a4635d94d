/*
 * Local client view of a pluggable component parameter. Callers can read every field, but id,
 * owning component and max length have no setters here, so those values keep what ejbCreate
 * stored.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggableComponentParameterKey;

import javax.ejb.EJBLocalObject;

public interface PluggableComponentParameterLocal extends EJBLocalObject
{
    public String getId();

    /**
     * Returns the id as a typed key, which the bean builds anew on each call.
     */
    public PluggableComponentParameterKey key();

    public String getPluggableComponent();

    public String getTitle();

    public void setTitle(String title);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public String getDisplayType();

    public void setDisplayType(String displayType);

    public String getValueType();

    public void setValueType(String valueType);

    public int getMaxLength();

    public String getDefaultValue();

    public void setDefaultValue(String defaultValue);

    public boolean getEditable();

    public void setEditable(boolean editable);

    public String getParamType();

    public void setParamType(String paramType);
}
