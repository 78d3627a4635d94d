/*
 * Container-managed entity that holds one named value for a parameter. ejbCreate gives the row a
 * new GUID as its id and records the parent parameter's GUID along with the name and value. The
 * container persists these through the abstract accessors.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterValueKey;

import javax.ejb.CreateException;

public abstract class PluggableComponentParameterValueBean extends SfEntityBean
{
    /**
     * paramKey must be non-null. The null return follows the container-managed create rule, and
     * the primary key comes from the id that is set first.
     */
    public String ejbCreate(PluggableComponentParameterKey paramKey, String name, String value)
            throws CreateException
    {
        setId(new PluggableComponentParameterValueKey().getGuid());
        setPluggableComponentParameter(paramKey.getGuid());
        setName(name);
        setValue(value);
        return null;
    }

    public void ejbPostCreate(PluggableComponentParameterKey paramKey, String name, String value)
    {
    }

    // ----- Abstract getter/setters ---------------------------------------------------------------
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Wraps the stored id in a new typed key on each call.
     */
    public PluggableComponentParameterValueKey key()
    {
        return new PluggableComponentParameterValueKey(getId());
    }

    public abstract String getPluggableComponentParameter();

    public abstract void setPluggableComponentParameter(String pluggableComponentParameter);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getValue();

    public abstract void setValue(String value);
}
