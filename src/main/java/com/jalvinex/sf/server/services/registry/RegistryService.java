package com.jalvinex.sf.server.services.registry;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.InvalidRegPathException;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Map;
import java.util.Set;

/**
 * This service provides a registry which is shared by other parts of the application server.
 *
 */
public interface RegistryService {

    /**
     * The name of this service
     */
    static final String SERVICE_NAME = "RegistryService";

    /**
     * Returns whether the specified registry key exists.
     *
     * @param key the registry key
     * @return <code>true</code> if the key exists, <code>false</code> otherwise
     */
    public boolean registryKeyExists(RegPath key);

    /**
     * Creates a new registry key.
     *
     * @param parentKey the parent key
     * @param name the name of the new key
     * @return the key path of the child key
     * @exception InvalidRegistryKeyException thrown when parentPath does not exist
     * @exception DuplicateKeyException thrown when a key with the same name already exists
     */
    public RegPath createRegistryKey(RegPath parentKey, String name) throws InvalidRegistryKeyException, DuplicateKeyException;

    /**
     * Creates a full registry key.
     *
     * @param keyPath the key path (slash delimited path string)
     * @return the created key
     */
    public RegPath createRegistryPath(RegPath keyPath) throws InvalidRegPathException;

    /**
     * Removes a registry key. The key must be empty.
     *
     * @param key the registry key
     * @exception InvalidRegistryKeyException thrown when the specified key does not exist
     * @exception NonEmptyKeyException thrown when the specified key is not empty
     */
    public void removeRegistryPath(RegPath key) throws InvalidRegistryKeyException, NonEmptyKeyException;

    /**
     * Returns the child key-names for a given parent key.
     *
     * @param keyPath the key full path
     * @return the set of names for the child keys
     */
    public Set getChildRegistryKeys(RegPath keyPath) throws InvalidRegistryKeyException;

    /**
     * Returns name-value pairs for all the values contained in a given key.
     *
     * @param keyPath the key full path
     * @return a map containing the name-value pairs
     * @exception InvalidRegistryKeyException thrown when the specified key does not exist
     */
    public Map getRegistryValues(RegPath keyPath) throws InvalidRegistryKeyException;

    /**
     * Returns a value from the registry.
     *
     * @param keyPath the registry key
     * @param name the name of the value
     * @return Value or null if the key does not exist or key does not contain the specified value
     */
    public String getRegistryValue(RegPath keyPath, String name) throws InvalidRegistryKeyException;

    /**
     * Sets the value of a registry key item.
     *
     * @param key the registry key
     * @param name the name of the item
     * @param value the value of the item
     * @exception InvalidRegistryKeyException thrown when the specified key does not exist
     */
    public void setRegistryValue(RegPath key, String name, String value) throws InvalidRegistryKeyException;

    /**
     * Initialize service.
     */
    public void initialize(ServiceMetaData service) throws SfApplicationException;

    /**
     * Destroy resources associated with this manager.
     */
    public void deinitialize(ServiceMetaData service) throws SfApplicationException;

}
