package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.registry.DuplicateKeyException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.NonEmptyKeyException;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * RegistryHelperBean is a session bean that provides various
 * Registry Service helper methods. It provides an integrated facade over the RegistryKeyBean 
 * and RegistryValueBean entity bean Local interfaces.
 */
public abstract class RegistryHelperBean implements SessionBean {
	
	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#createRegistryKey(RegPath, String)
	 */
	public RegPath createRegistryKey(RegPath parentKeyPath, String name)	
			throws InvalidRegistryKeyException, DuplicateKeyException {		
		// Build the path of the new registry key.
		RegPath path = new RegPath(parentKeyPath, name);
		// Check if a registry key already exists for the root-relative path.
		if (registryKeyExists(path)) {
			// The duplicate check runs before the parent lookup. An existing path reports
			// DuplicateKeyException even when the parent could not be found.
			throw new DuplicateKeyException(path);
		}
		// Local declarations.
		RegistryKeyLocal parentKey = null;
		/*
		 * To create a new RegistryKey, first check if the parent registry exists and, if
		 * so, retrieve it.
		 */
		try {
			// Create the RegistryKey entity bean.
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			// A missing parent comes back as FinderException, which is reported below as
			// InvalidRegistryKeyException for the parent path.
			parentKey =	registryKeyHome.findByPath(parentKeyPath.getPath());
			// ejbCreate builds the new key's path from the parent's path plus the name.
			registryKeyHome.create(parentKey, name);
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(parentKeyPath);
		}
		catch (CreateException e) {
			// Creation failures are wrapped in the unchecked SfSystemException rather than
			// declared.
			throw new SfSystemException(e);
		}
		// Return the registry key.
		return path;	
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#createRegistryPath(RegPath)
	 */
	public RegPath createRegistryPath(RegPath keyPath) {
		// Boolean to record if non-existent keys have been passed.
		boolean pastCreated = false;
		// Get the root key.
		RegistryKeyLocal parentKey = getRootKey();
		// Next, tokenize the RegPath and walk down it, checking for registry paths.
		// For each non-existing registry key, create it. Note: the registry key paths 
		// are built in the same manner as they are in the RegPath.
		RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
		// StringTokenizer skips empty segments, so a leading or doubled "/" adds no key. For
		// "a/b/c" where only "a" exists, "a" is found, then "b" and "c" are created, each under
		// the one before.
		StringTokenizer tokenizer = new StringTokenizer(keyPath.toString(), "/");
		while (tokenizer.hasMoreElements()) {
			String token = tokenizer.nextToken();
			// Don't try to find the registry path value if we've already encountered one
			// that doesn't exist.
			if (!pastCreated) {
				try {
					RegPath regPath = new RegPath(parentKey.getRegPath(), token);
					parentKey = registryKeyHome.findByPath(regPath.getPath());
				}
				catch (FinderException e) {
					// Once one segment is missing, every later segment is too. Lookups stop here,
					// and creation starts with this same token.
					pastCreated = true;
				}
			}
			// If we've already passed created keys, create the remaining ones in the path.
			if (pastCreated) {
				try {
					// parentKey moves to the new key so the next token is created beneath it.
					parentKey = registryKeyHome.create(parentKey, token);
				}
				catch (Exception e) {
					// Keys created earlier in this loop are not removed here before the exception
					// propagates.
					throw new SfSystemException(e);
				}
			}
		}
		// Return the registry path.
		return keyPath;	
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#registryKeyExists(RegPath)
	 */
	public boolean registryKeyExists(RegPath keyPath) {
		// If we find a matching path, then return true, otherwise false.
		try {
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			// Only whether the finder succeeds matters; the found key is discarded.
			registryKeyHome.findByPath(keyPath.getPath());
			return true;
		}
		catch (FinderException e) {
			return false;
		}
	}
	
	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#removeRegistryPath(RegPath)
	 */
	public void removeRegistryPath(RegPath keyPath) 
			throws InvalidRegistryKeyException, NonEmptyKeyException {			
		// Local declarations.
		RegistryKeyLocal key = null;
		/*
		 * To remove a RegistryKey, first try to retrieve it. If it is successfully
		 * retrieved, then remove it.
		 */	
		try {
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			key = registryKeyHome.findByPath(keyPath.getPath());
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(keyPath);
		}
		// Check for any child keys and if so, raise an exception.
		Collection childKeys = key.getChildKeys();
		// Only child keys block removal; values attached to the key do not.
		if (!childKeys.isEmpty()) {
			throw new NonEmptyKeyException(keyPath);
		}
		// Remove the RegistryKey entity bean.
		try {
			key.remove();	
		}
		catch (RemoveException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#getChildRegistryKeys(RegPath)
	 */
	public Set getChildRegistryKeys(RegPath parentKeyPath) throws InvalidRegistryKeyException {
		// Get all child keys of parent key.  
		try {
			// Retrieve the parent RegistryKey.
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			RegistryKeyLocal registryKey = registryKeyHome.findByPath(parentKeyPath.getPath());
			// Create a set to record the child (not descendant) registry key paths.
			Collection childKeys = registryKey.getChildKeys();
			// Holds RegPath objects and is empty when the key has no children.
			Set childPaths = new HashSet();
			// Retrieve each child key's RegPath.
			Iterator iterator = childKeys.iterator();
			while (iterator.hasNext()) {
				RegistryKeyLocal childKey = (RegistryKeyLocal)iterator.next();
				childPaths.add(childKey.getRegPath());
			}
			return childPaths;
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(parentKeyPath, e);
		}
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#getRegistryValues(RegPath)
	 */	
	public Map getRegistryValues(RegPath keyPath) throws InvalidRegistryKeyException {
		// Retrieve the RegistryKey entity bean.
		try {
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			RegistryKeyLocal key = registryKeyHome.findByPath(keyPath.getPath());
			// Get all Registry values associated with the key.
			Collection registryValues = key.getRegistryValues();
			// Build a Map of registry value names and values.
			Map map = new HashMap();
			Iterator iterator = registryValues.iterator();
			while (iterator.hasNext()) {
				RegistryValueLocal registryValueLocal = (RegistryValueLocal)iterator.next();
				String name = registryValueLocal.getName();
				String value = registryValueLocal.getValue();
				// HashMap keeps the last value seen for a repeated name and accepts null values.
				map.put(name, value);
			}
			return map;	
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(keyPath, e);
		}
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#getRegistryValue(RegPath,String)
	 */
	public String getRegistryValue(RegPath keyPath, String name) throws InvalidRegistryKeyException {
		// Local declarations.
		RegistryKeyLocal registryKey = null;			
		// Retrieve the RegistryKey entity bean.
		try {
			// If the RegistryKey ejb is not found, throw InvalidRegistryKeyException.
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			registryKey = registryKeyHome.findByPath(keyPath.getPath());
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(keyPath);
		}
		// Retrieve the RegistryValue entity bean and return its value.
		try {
			// If the RegistryValue ejb is not found return null.
			RegistryValueLocalHome registryValueHome = RegistryValueUtil.localHome();
			RegistryValueLocal registryValue = registryValueHome.findByName(registryKey, name);
			return registryValue.getValue();
		}
		catch (FinderException e) {
			// A missing value and a stored null value both come back as null.
			return null;
		}
	}

	/**
	 * @see com.jalvinex.sf.server.services.registry.RegistryService#setRegistryValue(RegPath,String,String)
	 */
	public void setRegistryValue(RegPath keyPath, String name, String value)
			throws InvalidRegistryKeyException {
		// Local declarations.
		RegistryKeyLocal registryKey = null;
		// Retrieve the RegistryKey entity bean.
		try {
			// If the RegistryKey ejb is not found, throw InvalidRegistryKeyException.
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			registryKey = registryKeyHome.findByPath(keyPath.getPath());
		}
		catch (FinderException e) {
			throw new InvalidRegistryKeyException(keyPath);
		}
		// Check the name parameter.
		if (name == null) {
			// The name is checked after the key lookup, so a missing key is reported before a null
			// name is rejected.
			throw new IllegalArgumentException("Name not specified.");
		}
		// Retrieve or create the RegistryValue entity bean and set its value. 
		RegistryValueLocalHome registryValueHome = RegistryValueUtil.localHome();
		// This is an update-or-create: an existing value is overwritten, otherwise a new one is
		// created.
		try {
			// If the RegistryValue ejb is not found, create it.
			RegistryValueLocal registryValue = registryValueHome.findByName(registryKey, name);
			registryValue.setValue(value);
		}
		catch (FinderException e) {
			try {
				registryValueHome.create(registryKey, name, value);
			}
			catch (CreateException createException) {
				throw new SfSystemException(createException);
			}
		}
	}

	/**
	 * Creates the root registry key if it does not exist yet.
	 */	
	public void createRootKey() {
		try {
			// Check if the ROOT key exists.
			if (!registryKeyExists(RegPath.ROOT)) {
				RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
				// createRoot itself throws CreateException if a root already exists by the time it
				// runs.
				registryKeyHome.createRoot();
			}
		}
		catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Returns the root registry key.
	 */	
	public RegistryKeyLocal getRootKey() {
		try {
    	// Search for the RootKey
			RegistryKeyLocalHome registryKeyHome = RegistryKeyUtil.localHome();
			// A missing root is a system error. createRootKey, run from the RegistryServiceImpl
			// constructor, must have run first.
			return registryKeyHome.findByPath(RegPath.ROOT.getPath());
    }
    catch (FinderException e) {
      throw new SfSystemException(e);
    }    	
	}
	
}
