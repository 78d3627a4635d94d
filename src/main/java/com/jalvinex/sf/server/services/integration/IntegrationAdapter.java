package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;

/**
 * Base interface for Integration Adapters
 *
 */
public interface IntegrationAdapter {

    // Integration Status Constants
    public static final String INTEGRATION_STATUS_VALID = "valid";
    /**
     * Status values are plain strings, so callers compare them by equals against these constants.
     * Nothing in this interface returns them.
     */
    public static final String INTEGRATION_STATUS_INVALID = "invalid";


    /**
     * Initializes the adapter connection.
     *
     * @param systemId       the id of the external system instance
     * @param adapterName    Adapter Name to initialize the connection with.
     * @param adapterParams  The adapter-specific parameters for initialization.
     * @throws ExternalSystemInvalidException If the initialization fails.
     */
    public void initializeAdapter(ExternalSystemKey systemId, String adapterName, NamedValues adapterParams)
            throws ExternalSystemInvalidException;


    /**
     * Initializes the external system.
     *
     * @param parameters the external system parameters
     * @throws ExternalSystemInvalidException if the initialization fails
     */
    public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException;


    /**
     * Returns the system id of the external system.
     *
     * @return the system id of the external system
     */
    public ExternalSystemKey getSystemId();


    /**
     * Gets the adapter category.
     * Adapter Category is a grouping of Adapter Names or Adapter Types with common functions.
     * (For example MOCK, SCM, ...)
     *
     * @return String  The adapter category.
     */
    public String getAdapterCategory();


    /**
     * Gets the adapter type. This should *not* have any user-visible version
     * or release information in it.
     *
     * @return String  The adapter type.
     */
    public String getAdapterName();


    /**
     * Verifies the external system by initializing the system information from
     * the external system.
     *
     * @throws ExternalSystemInvalidException if the verification fails
     */
    public void verifyExternalSystem() throws ExternalSystemInvalidException;


    /**
     * Deletes the external system.
     */
    public void deleteExternalSystem();

}
