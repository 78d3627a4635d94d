/*
 * Container-managed entity that links a pluggable component to an app name, an action and one
 * parameter. ejbCreate gives the row a new GUID as its id and stores the component and parameter
 * only as GUID strings. The container persists the fields through the abstract accessors.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;
import com.jalvinex.sf.server.types.PluggableComponentSnippetKey;

import javax.ejb.CreateException;

public abstract class PluggableComponentSnippetBean extends SfEntityBean
{
    /**
     * Both keys must be non-null, since getGuid is called on each. The null return follows the
     * container-managed create rule, with the primary key taken from the id set first.
     */
    public String ejbCreate(PluggableComponentKey plugCompKey,
                            String appName, String action,
                            PluggableComponentParameterKey paramId)
            throws CreateException
    {
        setId(new PluggableComponentSnippetKey().getGuid());
        setPluggableComponent(plugCompKey.getGuid());
        setAppName(appName);
        setAction(action);
        setPluggableComponentParameterId(paramId.getGuid());
        return null;
    }

    /**
     * Declares CreateException to match the create signature, but does no work.
     */
    public void ejbPostCreate(PluggableComponentKey plugCompKey,
                              String appName, String action,
                              PluggableComponentParameterKey paramId)
            throws CreateException
    {
    }


    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Returns a new typed key around the stored id.
     */
    public PluggableComponentSnippetKey key()
    {
        return new PluggableComponentSnippetKey(getId());
    }

    public abstract String getPluggableComponent();

    public abstract void setPluggableComponent(String pluggableComponent);

    public abstract String getAppName();

    public abstract void setAppName(String appName);

    public abstract String getAction();

    public abstract void setAction(String action);

    public abstract String getPluggableComponentParameterId();

    public abstract void setPluggableComponentParameterId(String pluggableComponentParameterId);
}
