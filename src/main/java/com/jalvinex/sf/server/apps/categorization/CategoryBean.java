package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;

/**
 * Entity bean class of a category.
 */
public abstract class CategoryBean extends SfEntityBean {
    // ---------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------
    private static final Logger smLogger = Logger.getLogger(CategoryBean.class);

    // ---------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------
    // EJB methods
    // ---------------------------------------------------------------------
    /**
     * ejbCreate; generates the id of the new category.
     *
     * @param parentFolderPath parent's path
     * @param name name of category
     * @param title title of category
     * @param description description of category
     * @throws InvalidNameException if the name is invalid
     * @throws ObjectAlreadyExistsException if the name is already in use
     */
    public String ejbCreate(FolderPath parentFolderPath,
            String name,
            String title,
            String description)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {
        // Only assigns a fresh GUID as the CMP id. The other arguments are used in ejbPostCreate,
        // once the entity has its key.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New Category: " + title + " ...)");
        }

        // Generate the id
        setId(new CategoryKey().getGuid());

        // With container-managed persistence ejbCreate returns null, and the container builds the
        // primary key from the CMP fields.
        return null;
    }

    /**
     * ejbPostCreate
     *
     * @param parentFolderPath parent's path
     * @param name name of category
     * @param title title of category
     * @param description description of category
     * @throws CreateException if the create failed
     * @throws InvalidNameException if the name is invalid
     * @throws ObjectAlreadyExistsException if object already exists
     */
    public void ejbPostCreate(FolderPath parentFolderPath,
            String name,
            String title,
            String description)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {
        // Runs after ejbCreate, so the extension folder can refer to this.key() built from the
        // generated id.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(Category: " + title + " ...)");
        }

        // Get the ID of the parent folder
        CoreService coreService = ServiceUtil.getCoreService();
        // The parent path is resolved to its key outside the try block, so errors from this lookup
        // are not wrapped here.
        FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);
        // Name, title and description live on the extension folder, not on this bean, which holds
        // only the id. A NoSuchObjectException from the core service becomes an SfSystemException.
        try {
            // Create the CategoryType extension folder on the parent folder
            coreService.createFolderExtension(
                    this.key(),
                    parentFolderId,
                    name,
                    title,
                    description,
                    (CategoryType) CategoryType.getType());
        } catch (NoSuchObjectException e) {
            // Should never happen
            throw new SfSystemException(e);
        }
    }

    // ---------------------------------------------------------------------
    // Exposed CMP fields
    // ---------------------------------------------------------------------
    /**
     * Returns id
     *
     * @return id of the entity bean
     */
    public abstract String getId();

    /**
     * Sets the id of this entity bean.
     *
     * @param id id of the entity bean.
     */
    public abstract void setId(String id);

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------
    /**
     * Returns the composite key based on the (CMP) id.
     *
     * @return key
     */
    public CategoryKey key() {
        // Wraps the CMP id; each call returns a new CategoryKey.
        return new CategoryKey(getId());
    }
}
