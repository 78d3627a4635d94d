package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local Home interface for RegistryKeyBean entity bean.
 */
public interface RegistryKeyLocalHome extends SfEntityLocalHome {
    
	public static final String COMP_NAME = "java:comp/env/ejb/RegistryKeyLocal";
	/**
	 * JNDI_NAME is the name RegistryKeyUtil looks up, with a "local:ejb/" prefix on WebSphere.
	 */
	public static final String JNDI_NAME = "java:app/saturn/RegistryKey!com.jalvinex.sf.server.apps.sfmain.registry.RegistryKeyLocalHome";      
    
    /**
     * @param parentKey the parent RegistryKeyBean ejb
     * @param name the name of the new key
     *
     * @return the new RegistryKeyBean ejb
     */ 
    public RegistryKeyLocal create(RegistryKeyLocal parentKey, String name) throws CreateException;
    
    /**
     * @return the root RegistryKeyBean ejb
     */ 
    public RegistryKeyLocal createRoot() throws CreateException;
    
    /**
     * Throws FinderException when no key has the path; callers treat that as "not found".
     */
    public RegistryKeyLocal findByPath(String path) throws FinderException;
    
	/**
	 * The primary key is the GUID id string, not the path.
	 */
	public RegistryKeyLocal findByPrimaryKey(String id) throws FinderException;

}
