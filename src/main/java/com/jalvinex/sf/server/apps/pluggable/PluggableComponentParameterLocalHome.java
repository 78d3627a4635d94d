/*
 * Local home for the parameter entity, used to create parameters and to find them by owning
 * component or by primary key. The finders take the component's GUID string, which is the form the
 * bean stores in its pluggableComponent field.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PluggableComponentKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PluggableComponentParameterLocalHome extends SfEntityLocalHome
{
    /**
     * COMP_NAME is the reference name in the component environment. JNDI_NAME is the
     * application-wide global name that PluggableComponentParameterUtil looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableComponentParameterLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/PluggableComponentParameter!com.jalvinex.sf.server.apps.pluggable.PluggableComponentParameterLocalHome";

    /**
     * The arguments map one-to-one onto the bean's ejbCreate, so a text display type given a zero
     * maxLength is stored with 15.
     */
    public PluggableComponentParameterLocal create(PluggableComponentKey plugCompKey,
                                                   String title,
                                                   String name,
                                                   String description,
                                                   String displayType,
                                                   String valueType,
                                                   int maxLength,
                                                   String defaultValue,
                                                   boolean editable,
                                                   String paramType)
            throws CreateException;


    public Collection findPluggableComponentParameters(String pluggableComponentId) throws FinderException;

    public Collection findNonSnippetConfigParameters(String pluggableComponentId) throws FinderException;

    public Collection findSnippetConfigParameters(String pluggableComponentId) throws FinderException;

    /**
     * Overload of the snippet-config finder that also takes a name and returns a single parameter
     * instead of a collection. As a single-entity finder it throws a FinderException when nothing
     * matches.
     */
    public PluggableComponentParameterLocal findSnippetConfigParameters(String pluggableComponentId, String name)
            throws FinderException;

    public PluggableComponentParameterLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
