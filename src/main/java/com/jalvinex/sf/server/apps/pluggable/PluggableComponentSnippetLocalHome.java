/*
 * Local home for snippets. It creates a snippet from component and parameter keys and finds
 * snippets by the component's GUID string or by primary key.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PluggableComponentSnippetLocalHome extends SfEntityLocalHome
{
    /**
     * COMP_NAME is the environment reference name; JNDI_NAME is the global name that
     * PluggableComponentSnippetUtil looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableComponentSnippetLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/PluggableComponentSnippet!com.jalvinex.sf.server.apps.pluggable.PluggableComponentSnippetLocalHome";

    public PluggableComponentSnippetLocal create(PluggableComponentKey plugCompKey,
                                                 String appName, String action,
                                                 PluggableComponentParameterKey paramId)
            throws CreateException;


    /**
     * Takes the component GUID string that ejbCreate stores from plugCompKey.
     */
    public Collection findPluggableComponentSnippets(String pluggableComponentId) throws FinderException;

    public PluggableComponentSnippetLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
