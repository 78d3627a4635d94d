/*
 * Local view of a parameter value. Name and value can be changed, while id and parent parameter
 * keep what ejbCreate stored.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggableComponentParameterValueKey;

import javax.ejb.EJBLocalObject;

public interface PluggableComponentParameterValueLocal extends EJBLocalObject
{
    public String getId();

    public PluggableComponentParameterValueKey key();

    public String getPluggableComponentParameter();

    public String getName();

    public void setName(String name);

    public String getValue();

    public void setValue(String value);
}
