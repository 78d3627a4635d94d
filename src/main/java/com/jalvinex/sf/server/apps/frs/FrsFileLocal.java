package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the CMP bean for FRS file items.
 *
 */
public interface FrsFileLocal extends EJBLocalObject
{

    /**
     * Gets the id attribute of the FrsFileCMP object
     *
     * @return The id value
     */
    String getId();

    /**
     * Gets the key attribute of the FrsFileCMP object
     *
     * @return The key value
     * @see FrsFileBean#key()
     */
    FrsFileKey key();

    /**
     * Gets the description attribute of the FrsFileCMP object
     *
     * @return The description value
     */
    String getDescription();

    /**
     * Sets the description attribute of the FrsFileCMP object
     *
     * @param description  The new description value
     */
    void setDescription(String description);


    /**
     * Gets the storedFileKey attribute of the FrsFileCMP object
     *
     * @return The storedFileKey value
     */
    StoredFileKey getStoredFileKey();

    /**
     * Sets the storedFileKey attribute of the FrsFileCMP object
     *
     * @param storedFileKey  The new storedFileKey value
     */
    void setStoredFileKey(StoredFileKey storedFileKey);


    /**
     * Gets the status attribute of the FrsFileCMP object
     *
     * @return The status value
     */
    String getStatus();

    /**
     * Sets the status attribute of the FrsFileCMP object
     *
     * @param status  The new status value
     */
    void setStatus(String status);

}
