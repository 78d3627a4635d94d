package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.registry.DuplicateKeyException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.NonEmptyKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.InvalidRegPathException;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

/**
 * The registry service provides a set of methods for manipulating the registry tree.
 */
public class RegistryServiceImpl extends Service implements RegistryService {

	/**
	 * The Registry Service is built on top of the RegistryKey and RegistryValue entity
	 * beans. It references a session bean called RegistryHelperBean that does most
	 * of the work.
	 */
    private RegistryHelperLocal mRegistryHelper;
	
	/**
	 * Creates an instance of the <code>Service</code> class and
	 * initializes the service.
	 */
	public RegistryServiceImpl() {
		// First, get the RegistryHelperBean. Then call its createRootKey
		// method to make sure the top level key of the registry, the "ROOT" key, exists.
		try {
			// A lookup or create failure here makes construction fail with SfSystemException.
			RegistryHelperLocalHome registryHelperHome = RegistryHelperUtil.localHome();
			mRegistryHelper = registryHelperHome.create();
			// The root must exist before any other call, since getRootKey and createRegistryPath
			// start from it.
			mRegistryHelper.createRootKey();
		} 
		catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see RegistryService#registryKeyExists(RegPath)
	 */
	public boolean registryKeyExists(RegPath keyPath) {
		return mRegistryHelper.registryKeyExists(keyPath);
	}

    /**
     * @see RegistryService#createRegistryKey(RegPath, String)
     */
    public RegPath createRegistryKey(RegPath parentKeyPath, String keyName)
            throws InvalidRegistryKeyException, DuplicateKeyException {
		return mRegistryHelper.createRegistryKey(parentKeyPath, keyName);
	}
                                     
    /**
     * @see RegistryService#createRegistryPath(RegPath)
     */ 
    public RegPath createRegistryPath(RegPath keyPath) throws InvalidRegPathException {
    	// The helper declares no InvalidRegPathException; only this signature does.
    	return mRegistryHelper.createRegistryPath(keyPath);
    }
                                
    /**
     * @see RegistryService#removeRegistryPath(RegPath)
     */
    public void removeRegistryPath(RegPath keyPath)
            throws InvalidRegistryKeyException, NonEmptyKeyException {
    	mRegistryHelper.removeRegistryPath(keyPath);
    }
                                  
    /**
     * @see RegistryService#getChildRegistryKeys(RegPath)
     */
    public Set getChildRegistryKeys(RegPath keyPath) throws InvalidRegistryKeyException {
		return mRegistryHelper.getChildRegistryKeys(keyPath);
    }
    
    /**
     * @see RegistryService#getRegistryValues(RegPath)
     */
    public Map getRegistryValues(RegPath keyPath) throws InvalidRegistryKeyException {
    	return mRegistryHelper.getRegistryValues(keyPath);
    }
                                
    /**
     * @see RegistryService#getRegistryValue(RegPath,String)
     */
    public String getRegistryValue(RegPath keyPath, String name) throws InvalidRegistryKeyException {
    	return mRegistryHelper.getRegistryValue(keyPath, name);
    }
    
    /**
     * @see RegistryService#setRegistryValue(RegPath,String,String)
     */
    public void setRegistryValue(RegPath keyPath, String name, String value) throws InvalidRegistryKeyException {
		mRegistryHelper.setRegistryValue(keyPath, name, value);
    }

	//
	// Service methods
	//

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.Service#start(com.jalvinex.sf.server.services.ServiceMetaData)
	 */
	public void start(ServiceMetaData info) {
		// Nothing to do on start.
	}

	/**
	 * Returns the operational status of the service.
	 *
	 * @param info the ServiceMetaData for this service 
	 * @return Java String containing the status of the service
	 */
	public String status(ServiceMetaData info) {
		// The status method always reports the service as running normally.
		return "The service is running normally.";
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.Service#stop(com.jalvinex.sf.server.services.ServiceMetaData)
	 */
	public void stop(ServiceMetaData info) {
		// A RemoveException skips the assignment below, so the helper reference is kept after a
		// failed remove.
		try {
			if (mRegistryHelper != null) {
				// After stop clears the helper, any registry call on this instance throws
				// NullPointerException.
				mRegistryHelper.remove();
				// Clearing the field makes a second stop a no-op.
				mRegistryHelper = null;
			}
		}
		catch (RemoveException e) {
			// A failed remove is ignored.
		}
	}

}
