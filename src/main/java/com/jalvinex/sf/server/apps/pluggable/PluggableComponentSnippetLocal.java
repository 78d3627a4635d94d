/*
 * Local view of a snippet. App name and action can be changed, the parameter id is read-only, and
 * the owning component has no accessor here.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggableComponentSnippetKey;

import javax.ejb.EJBLocalObject;

public interface PluggableComponentSnippetLocal extends EJBLocalObject
{
    public String getId();

    public PluggableComponentSnippetKey key();

    public String getAppName();

    public void setAppName(String appName);

    public String getAction();

    public void setAction(String action);

    public String getPluggableComponentParameterId();
}
