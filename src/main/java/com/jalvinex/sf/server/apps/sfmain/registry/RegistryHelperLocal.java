package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.services.registry.DuplicateKeyException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.NonEmptyKeyException;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * RegistryHelperLocal is the local interface for {@link com.jalvinex.sf.server.apps.sfmain.registry.RegistryHelperBean}.
 * It provides various Registry Service helper methods.
 */
public interface RegistryHelperLocal extends EJBLocalObject {

    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#createRegistryKey(RegPath, String)
     */
    public RegPath createRegistryKey(RegPath parentKeyPath, String keyName)
            throws InvalidRegistryKeyException, DuplicateKeyException;
                                     
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#createRegistryPath(RegPath)
     */ 
    public RegPath createRegistryPath(RegPath keyPath);
                                
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#registryKeyExists(RegPath)
     */
    public boolean registryKeyExists(RegPath keyPath);
    
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#removeRegistryPath(RegPath)
     */
    public void removeRegistryPath(RegPath keyPath)
            throws InvalidRegistryKeyException, NonEmptyKeyException;
                                  
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#getChildRegistryKeys(RegPath)
     */
    public Set getChildRegistryKeys(RegPath keyPath) throws InvalidRegistryKeyException;
    
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#getRegistryValues(RegPath)
     */
    public Map getRegistryValues(RegPath keyPath) throws InvalidRegistryKeyException;
                                
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#getRegistryValue(RegPath,String)
     */
    public String getRegistryValue(RegPath keyPath, String name) throws InvalidRegistryKeyException;
    
    /**
     * @see com.jalvinex.sf.server.services.registry.RegistryService#setRegistryValue(RegPath,String,String)
     */
    public void setRegistryValue(RegPath keyPath, String name, String value)
            throws InvalidRegistryKeyException;
                
    /**
     * Creates the root registry key if it does not exist yet.
     */
    public void createRootKey();                                                             

}
