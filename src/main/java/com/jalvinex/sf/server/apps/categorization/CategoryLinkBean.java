package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.CategoryLinkKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * Entity bean class of a link between a category and a project.
 */
public abstract class CategoryLinkBean extends SfEntityBean {
    /**
     * ejbCreate
     *
     * @param catFolder   the category folder
     * @param projectKey  the project key
     * @throws CreateException if the create failed
     */
    public String ejbCreate(Folder catFolder, ProjectKey projectKey)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {
        // Generate the id
        setId(new CategoryLinkKey().getGuid());
        // Stores only the project GUID; the category side of the link is recorded by the item
        // extension created in ejbPostCreate.
        setProject(projectKey.getGuid());   
        // Under container-managed persistence the container derives the primary key from the CMP
        // fields, so null is returned.
        return null;
    }

    /**
     * ejbPostCreate
     *
     * @param projectKey  the project key
     * @throws CreateException if the create failed
     */
    public void ejbPostCreate(Folder catFolder, ProjectKey projectKey)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {

        // Create the item extension in the category folder
        CoreService coreService = ServiceUtil.getCoreService();
        // Runs after ejbCreate, so this.key() already carries the generated id. The link is placed
        // as an item inside the category folder.
        coreService.createItemExtension(
            this.key(),
            catFolder,
            projectKey.getGuid());
    }


    // ---------------------------------------------------------------------
    // Exposed CMP fields
    // ---------------------------------------------------------------------
    /**
     * Gets the id of this entity bean.
     *
     * @return id of the entity bean.
     */
    public abstract String getId();

    /**
     * Sets the id of this entity bean.
     *
     * @param id id of the entity bean.
     */
    public abstract void setId(String id);


    /**
     * Returns the composite key based on the (CMP) id.
     *
     * @return key
     */
    public CategoryLinkKey key() {
        // Wraps the CMP id; each call returns a new key object.
        return new CategoryLinkKey(getId());
    }
    

    /**
     * Getter for the project field
     *
     * @return the id
     */
    public abstract String getProject();


    /**
     * Setter for the project field
     *
     * @param p1 the project field
     */
    public abstract void setProject(String p1);
}
