package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;

import javax.ejb.EJBLocalObject;

/**
 * Local interface business methods for the <code>ExternalSystemHelper</code> session EJB.
 *
 */
public interface ExternalSystemHelperLocal extends EJBLocalObject {

    /**
     * Add an external system record.
     *
     * @param adapterName     adapter name (e.g. "Atlas")
     * @param adapterCategory adapter category (e.g. "scm")
     * @param params          parameters for the external system
     * @return external system data object
     * @throws ExternalSystemInvalidException
     *          external system is invalid.
     */
    public ExternalSystemDO addExternalSystem(String title, String description, String adapterName,
            String adapterCategory, NamedValue[] params)
            throws ExternalSystemInvalidException;


    /**
     * Get an adapter connection for an external system.
     * @param systemId Primary key for external system record.
     * @return an initialize <code>IntegrationAdapter</code> for the specified external system.
     * @throws NoSuchObjectException external system is not valid.
     * @throws ExternalSystemInvalidException
     *  cannot communicate with external system.  The external system exists,
     *  but the client can't see it.
     */
    public IntegrationAdapter getConnection(ExternalSystemKey systemId)
            throws NoSuchObjectException, ExternalSystemInvalidException;

    /**
     * Get an adapter connection for an external system.
     * @param systemLocal local object of the external system.
     * @return an initialize <code>IntegrationAdapter</code> for the specified external system.
     * @throws NoSuchObjectException external system is not valid.
     * @throws ExternalSystemInvalidException
     *  cannot communicate with external system.  The external system exists,
     *  but the client can't see it.
     */
    public IntegrationAdapter getConnection(ExternalSystemLocal systemLocal)
            throws NoSuchObjectException, ExternalSystemInvalidException;

    /**
     * Get all externalSystems objects.
     *
     * @param adapterCategory only return those of a certain adapter category or null for all
     * @return a list of all externalSystems, filtered by adapter category if one is given.
     */
    public ExternalSystemList listExternalSystems(String adapterCategory);

    /**
     * Get a list of all of the external systems that are configured in
     * SourceForge along with the status of those systems.
     *
     * @return a list storing the status of external systems that are configured
     *         in SF.
     */
    public ExternalSystemStatusList getExternalSystemStatus();

    /**
     * Return external system data object for the specified external system.
     *
     * @param systemId primary key for external system.
     * @return external system data object if found. Throws exception if not.
     *
     * @throws NoSuchObjectException
     *          the systemId doesn't exists.
     */
    public ExternalSystemDO getExternalSystemData(ExternalSystemKey systemId) throws NoSuchObjectException;

    /**
     * Set the data fields for the specified external system.
     *
     *
     * @param externalSystemDO
     *         external system data object with new values.
     * @throws NoSuchObjectException
     *         thrown if no external system matches passed primary key.
     * @throws ExternalSystemInvalidException
     *         the external system is invalid
     */
    public void setExternalSystemData(ExternalSystemDO externalSystemDO)
        throws NoSuchObjectException, ExternalSystemInvalidException;

    /**
     * Verify that the external system is valid.
     *
     *
     * @param systemId external system's primary key to be verified.
     * @throws NoSuchObjectException external system is not valid.
     * @throws ExternalSystemInvalidException
     *  cannot communicate with external system.  The external system exists,
     *  but the client can't see it.
     */
    public void verifyExternalSystem(ExternalSystemKey systemId)
            throws NoSuchObjectException, ExternalSystemInvalidException;

    /**
     * Delete an external system
     * @param systemKey key for the external system
     */
    public void deleteExternalSystem(ExternalSystemKey systemKey);
}
