/*
 * Local home for the registry helper session bean; RegistryHelperUtil looks it up by JNDI_NAME,
 * prefixing "local:ejb/" under WebSphere, and caches it.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home interface for RegistryHelperBean session bean.
 */
public interface RegistryHelperLocalHome extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/RegistryHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/RegistryHelper!com.jalvinex.sf.server.apps.sfmain.registry.RegistryHelperLocalHome";
    
    /**
     * RegistryServiceImpl calls this once in its constructor, then runs createRootKey.
     */
    public RegistryHelperLocal create() throws CreateException;

}
