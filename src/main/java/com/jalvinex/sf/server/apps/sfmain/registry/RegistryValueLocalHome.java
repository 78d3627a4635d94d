/*
 * Local home for registry values: it creates a value under a parent key, and finds one by parent
 * and name or by id.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RegistryValueLocalHome extends SfEntityLocalHome {

    /**
     * COMP_NAME is the component-environment reference, while RegistryValueUtil looks the home up
     * by the application-scoped JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/RegistryValueLocal";
    public static final String JNDI_NAME = "java:app/saturn/RegistryValue!com.jalvinex.sf.server.apps.sfmain.registry.RegistryValueLocalHome";

    /**
     * The arguments reach RegistryValueBean.ejbCreate, which assigns a fresh guid id; the parent
     * key is linked afterwards in ejbPostCreate.
     */
    public RegistryValueLocal create(RegistryKeyLocal registryKey, String name, String value)
            throws CreateException;


    public RegistryValueLocal findByName(RegistryKeyLocal registryKey, String name)
            throws FinderException;


    public RegistryValueLocal findByPrimaryKey(String primaryKey)
            throws FinderException;
}
