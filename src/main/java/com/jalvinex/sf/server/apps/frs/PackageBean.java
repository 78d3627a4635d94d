package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.PackageKey;
import com.jalvinex.sf.server.types.PackageType;

import javax.ejb.CreateException;

/**
 * The <code>PackageBean</code> is the virtual Package bean.
 *
 */
public abstract class PackageBean extends SfEntityBean {

    //------------
    // Constructors, initializers, finalizers.
    //------------
    /**
     * Creates the Package and its associated extension folder.
     *
     * @param parentFolderPath the parent
     * @param name             the name of the new extension folder
     * @param title            the title of the new extension folder
     * @param description      the description of new extension folder
     * @param status           the status of the Package.
     * @param isPublished      indicating whether the package is published
     */
    public String ejbCreate(
            FolderPath parentFolderPath,
            String name,
            String title,
            String description,
            String status,
            boolean isPublished)
            throws CreateException, ObjectAlreadyExistsException,
            InvalidNameException {
        // The new guid becomes the package id. In ejbPostCreate it also becomes the id of the
        // package's extension folder. The download counter starts at 0.
        setId(new PackageKey().getGuid());
        setStatus(status);
        setIsPublished(isPublished);
        setDownloaded(0);

        // Under container-managed persistence, ejbCreate returns null and the container takes the
        // primary key from the id field.
        return null;
    }

    /**
     * Does internal setup for the Package.
     *
     * @param parentFolderPath the parent
     * @param name             the name of the new extension folder
     * @param title            the title of the new extension folder
     * @param description      the description of new extension folder
     * @param status           the status of the Package.
     * @param isPublished      indicating whether the package is published
     */
    public void ejbPostCreate(
            FolderPath parentFolderPath,
            String name,
            String title,
            String description,
            String status,
            boolean isPublished)
            throws CreateException, ObjectAlreadyExistsException,
            InvalidNameException {
        // This runs after ejbCreate, whose parameter list it must match. The name, title and
        // description are used only here, for the extension folder.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);

        try {
            // key() depends on the id set in ejbCreate, which is what keeps the package id and the
            // folder id equal.
            coreService.createFolderExtension(key(), parentFolderId, name, title,
                                              description, (FolderType) PackageType.getType());
        }
        catch (NoSuchObjectException e) {       
            // A NoSuchObjectException from folder creation is rethrown unchecked.
            // ObjectAlreadyExistsException and InvalidNameException still reach the caller of
            // create.
            throw new SfSystemException(e);
        }
    }

    //------------
    // Business methods.
    //------------

    
     /**
     * The Package ID. Package ID is always the same as it extension folder id.
     *
     */
    public abstract String getId();
    public abstract void setId(String value);

    /**
     * Get PackageKey.
     *
     * @return PackageKey
     */
    public PackageKey key() {
        return new PackageKey(getId());
    }
    
    /**
     * The current status of the Package.
     */
    public abstract String getStatus();
    public abstract void setStatus(String value);

    /**
     * Indicates whether the package is published.
     */
    public abstract boolean getIsPublished();
    public abstract void setIsPublished(boolean value);

    /**
     * Tells how many times the package has been downloaded.
     */
    public abstract int getDownloaded();
    public abstract void setDownloaded(int value);
}
