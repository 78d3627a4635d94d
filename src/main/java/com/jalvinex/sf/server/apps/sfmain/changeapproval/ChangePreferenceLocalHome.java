/*
 * Local home for preference entities. It creates one from an object type, context, name and value,
 * and finds one by primary key, by object type string with context and name, or by object type
 * string with name alone. Every finder returns a single entity rather than a collection.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectType;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * EJB localHome interface ChangePreferenceLocalHome.
 */
public interface ChangePreferenceLocalHome extends SfEntityLocalHome {

    /**
     * COMP_NAME is the component-environment reference; ChangePreferenceUtil looks up JNDI_NAME
     * instead.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ChangePreferenceLocal";
    public static final String JNDI_NAME = "java:app/saturn/ChangePreference!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangePreferenceLocalHome";

    public ChangePreferenceLocal create(ObjectType objectType, String context, String preferenceName, String preferenceValue) throws CreateException;

    /**
     * Takes the object type as a string, while create takes an ObjectType.
     */
    public ChangePreferenceLocal findByContextName(String objectTypeString, String context, String preferenceName) throws FinderException;

    /**
     * Same lookup as findByContextName, without the context.
     */
    public ChangePreferenceLocal findByName(String objectTypeString, String preferenceName) throws FinderException;

    public ChangePreferenceLocal findByPrimaryKey(String id) throws FinderException;
}
