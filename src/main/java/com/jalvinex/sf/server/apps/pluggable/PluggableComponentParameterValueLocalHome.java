/*
 * Local home for parameter values. It creates a value under a parameter key and finds values by
 * the parameter's GUID string or by primary key.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PluggableComponentParameterValueLocalHome extends SfEntityLocalHome
{
    /**
     * COMP_NAME is the environment reference name; JNDI_NAME is the global name that
     * PluggableComponentParameterValueUtil looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableComponentParameterValueLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/PluggableComponentParameterValue!com.jalvinex.sf.server.apps.pluggable.PluggableComponentParameterValueLocalHome";

    public PluggableComponentParameterValueLocal create(PluggableComponentParameterKey paramKey,
                                                        String name,
                                                        String value)
            throws CreateException;

    /**
     * Takes the same GUID string that ejbCreate stores from paramKey.
     */
    public Collection findPluggableComponentParameterValues(String pluggableComponentParameterId)
            throws FinderException;

    public PluggableComponentParameterValueLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
