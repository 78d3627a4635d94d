/*
 * Defines the container-managed entity for one configuration parameter of a pluggable component.
 * ejbCreate fills every persistent field from its arguments, gives the row a fresh GUID as its id,
 * and stores the owning component only as its GUID string. The container implements the abstract
 * accessors and persists the fields, and key() turns the stored id back into a typed key.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;

import javax.ejb.CreateException;

public abstract class PluggableComponentParameterBean extends SfEntityBean
{
    /**
     * Callers must pass a non-null plugCompKey and displayType, because both are dereferenced. The
     * method returns null, as container-managed create methods do; the container takes the primary
     * key from the id field, which is set first.
     */
    public String ejbCreate(PluggableComponentKey plugCompKey,
                            String title, 
                            String name, 
                            String description, 
                            String displayType, 
                            String valueType, 
                            int maxLength,
                            String defaultValue, 
                            boolean editable, 
                            String paramType)
            throws CreateException
    {
        setId(new PluggableComponentParameterKey().getGuid());
        setPluggableComponent(plugCompKey.getGuid());
        setTitle(title);
        setName(name);
        setDescription(description);
        setDisplayType(displayType);
        // The max length is stored only when displayType equals "TEXT" in any letter case. A zero
        // length becomes 15, so (TEXT, 0) stores 15 and (text, 40) stores 40, and negative values
        // pass through unchanged. For any other display type this method never sets maxLength.
        if (displayType.equalsIgnoreCase("TEXT"))
        {
            setMaxLength((maxLength==0 ? 15 : maxLength));
        }
        setValueType(valueType);
        setDefaultValue(defaultValue);
        setEditable(editable);
        setParamType(paramType);

        return null;
    }

    /**
     * Runs after ejbCreate has set the fields; it does no further work once the row exists.
     */
    public void ejbPostCreate(PluggableComponentKey plugCompKey,
                              String title,
                              String name,
                              String description,
                              String displayType,
                              String valueType,
                              int maxLength,
                              String defaultValue,
                              String editable,
                              String paramType)
    {
    }


    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Builds a new key from the stored id string on every call, so callers get a typed key rather
     * than the raw GUID.
     */
    public PluggableComponentParameterKey key()
    {
        return new PluggableComponentParameterKey(getId());
    }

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
