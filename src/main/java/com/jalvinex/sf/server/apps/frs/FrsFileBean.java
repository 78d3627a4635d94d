package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;

/**
 * An extension bean for FRS file items.
 *
 */
public abstract class FrsFileBean extends SfEntityBean
{

    /**
     * The file key's guid becomes the primary key and the stored file key's guid becomes the
     * content id. releaseFolder and title are not stored here; ejbPostCreate uses them.
     */
    public String ejbCreate(FrsFileKey fileKey, Folder releaseFolder, String title,
        String description, StoredFileKey storedFileKey, String status)
        throws CreateException
    {

        // set the primary key
        setId(fileKey.getGuid());

        // set the other attributes
        setDescription(description);
        // storedFileKey must not be null, because its guid is read to fill contentId.
        setStoredFileKey(storedFileKey);
        setStatus(status);

        // A CMP ejbCreate returns null; the container builds the primary key from the id set
        // above.
        return null;
    }


    /**
     * Runs once the row exists, so the item extension for this file key can be created in the
     * release folder with the given title.
     */
    public void ejbPostCreate(FrsFileKey fileKey, Folder releaseFolder, String title,
        String description, StoredFileKey storedFileKey, String status)
        throws CreateException
    {
        CoreService coreService = ServiceUtil.getCoreService();

        coreService.createItemExtension(fileKey, releaseFolder, title);
    }

    // ------------------------------------------------------------------------
    //  Primary Key
    // ------------------------------------------------------------------------

    /**
     * Gets the id attribute of the FrsFileBean object
     *
     * @return The id value
     */
    public abstract String getId();

    /**
     * Sets the id attribute of the FrsFileBean object
     *
     * @param id  An id for the bean
     */
    public abstract void setId(String id);

    /**
     * Gets the key attribute of the FrsFileBean object
     *
     * @return The key value
     */
    public FrsFileKey key()
    {
        // Returns a new key on each call, wrapping the stored id string.
        return new FrsFileKey(getId());
    }

    // ------------------------------------------------------------------------
    //  Description
    // ------------------------------------------------------------------------

    /**
     * Gets the description attribute of the FrsFileBean object
     *
     * @return The description value
     */
    public abstract String getDescription();

    /**
     * Sets the description attribute of the FrsFileBean object
     *
     * @param description  Description for the bean
     */
    public abstract void setDescription(String description);

    // ------------------------------------------------------------------------
    //  File Contents
    // ------------------------------------------------------------------------

    /**
     * Gets the contentId attribute of the FrsFileBean object
     *
     * @return The contentId value
     */
    public abstract String getContentId();

    /**
     * Sets the contentId attribute of the FrsFileBean object
     *
     * @param contentId  The new contentId value
     */
    public abstract void setContentId(String contentId);

    /**
     * Gets the storedFileKey attribute of the FrsFileBean object
     *
     * @return The storedFileKey value
     */
    public StoredFileKey getStoredFileKey()
    {
        // No key object is kept. Each call wraps the persisted contentId string in a new
        // StoredFileKey.
        return new StoredFileKey(getContentId());
    }

    /**
     * Sets the storedFileKey attribute of the FrsFileBean object
     *
     * @param storedFileKey  The new storedFileKey value
     */
    public void setStoredFileKey(StoredFileKey storedFileKey)
    {
        // Only the guid string is persisted, in the contentId field.
        setContentId(storedFileKey.getGuid());
    }

    // ------------------------------------------------------------------------
    // Status
    // ------------------------------------------------------------------------

    /**
     * Gets the status attribute of the FrsFileBean object
     *
     * @return The status value
     */
    public abstract String getStatus();

    /**
     * Sets the status attribute of the FrsFileBean object
     *
     * @param status  The new status value
     */
    public abstract void setStatus(String status);

}
