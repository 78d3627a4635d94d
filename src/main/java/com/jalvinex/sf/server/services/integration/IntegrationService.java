package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;

/**
 * Service interface for the Integration Service.  Please note that this service
 * interface not include any authorization checks.
 *
 */
public interface IntegrationService {

    /**
     * Fixed name for this service. Changing it changes the key under which the service is known.
     */
    public static final String SERVICE_NAME = "IntegrationService";


    /**
     * Gets the Adapter Categories
     *
     * @return All the Adapter Categories.
     */
    public String[] getAdapterCategories();


    /**
     * Returns all adapters for an adapter category. If adapter category is null,
     * it returns all adapters.
     *
     * @return All the available adapters for an adpater category.
     */
    public AdapterList listAdapters(String adapterCategory);


    /**
     * Gets the Adapter Data for an adpater name.
     *
     * @param adapterName the adapter type
     * @return the Data Object associated with the adapter name
     * @throws NoSuchObjectException if the object doesn't exist.
     */
    public AdapterDO getAdapterData(String adapterName) throws NoSuchObjectException;


    /**
     * Adds and configures an external system instance. Returns the new external
     * system object.
     *
     * @param systemName      the system name
     * @param description     the description
     * @param adapterName     the adapter type
     * @param adapterCategory the adapter category
     * @param parameters      the array of parameters used to initialize the adapter
     * @return the new external system object.
     * @throws ExternalSystemInvalidException if an error occured initializing the external system
     */
    public ExternalSystemDO addExternalSystem(
            String systemName, String description, String adapterName,
            String adapterCategory, NamedValue[] parameters) throws ExternalSystemInvalidException;


    /**
     * Returns all external system objects.
     *
     * @return all external system objects
     */
    public ExternalSystemList listExternalSystems(String adapterCategory);


    /**
     * Returns an external system object.
     *
     * @param systemId the key of the external system
     * @return the external system data object
     * @throws NoSuchObjectException if the external system object does not exist
     */
    public ExternalSystemDO getExternalSystemData(ExternalSystemKey systemId) throws NoSuchObjectException;


    /**
     * Updates an external system.
     *
     * @param systemDO the external system data object
     * @throws NoSuchObjectException          if the external system is not found
     * @throws ExternalSystemInvalidException if an error occured updating the external system
     */
    public void setExternalSystemData(ExternalSystemDO systemDO) throws NoSuchObjectException,
            ExternalSystemInvalidException;


    /**
     * Verifies the external system by retrieving the metadata from the external system.
     *
     * @param systemId the system to verify
     * @throws NoSuchObjectException          if the external system does not exist
     * @throws ExternalSystemInvalidException if there is an error verifying the external system
     */
    public void verifyExternalSystem(ExternalSystemKey systemId) throws NoSuchObjectException,
            ExternalSystemInvalidException;


    /**
     * Returns the status of the external systems.
     *
     * @return the external system status list
     */
    public ExternalSystemStatusList getExternalSystemStatus();


    /**
     * Returns the connection to an external system.
     *
     * @param systemId the key of the external system
     * @return the adapter connected to the external system
     * @throws NoSuchObjectException          if the external system object does not exist
     * @throws ExternalSystemInvalidException if there is an error retrieving the connection
     */
    public IntegrationAdapter getConnection(ExternalSystemKey systemId)
            throws NoSuchObjectException, ExternalSystemInvalidException;


    /**
     * Deletes the external system
     *
     * @param systemKey The primary key of the external system
     */
    public void deleteExternalSystem(ExternalSystemKey systemKey);


    /**
     * Initializes the Integration Service
     *
     * @param srvMetaData the metadata for the integration service
     * @throws SfApplicationException The exception for an application service.
     * @see com.jalvinex.sf.server.services.ServiceMetaData
     */
    public void initialize(ServiceMetaData srvMetaData) throws SfApplicationException;


    /**
     * Deinitializes the Integration Service
     *
     * @param srvMetaData The metadata for the Integration Service
     * @throws SfApplicationException the exception for an application service
     * @see com.jalvinex.sf.server.services.ServiceMetaData
     */
    public void deinitialize(ServiceMetaData srvMetaData) throws SfApplicationException;

}
