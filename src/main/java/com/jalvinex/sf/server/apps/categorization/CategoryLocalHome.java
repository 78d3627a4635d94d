package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for CategoryBean
 */
public interface CategoryLocalHome extends SfEntityLocalHome {
    /**
     * Name in the component environment; JNDI_NAME is the application-scoped name for the same
     * home.
     */
    public static final String COMP_NAME =
            "java:comp/env/ejb/CategoryLocal";

    /**
     * create takes the parent as a FolderPath, which CategoryBean resolves to a folder key in
     * ejbPostCreate. The finders take id strings rather than key objects.
     */
    public static final String JNDI_NAME =
            "java:app/saturn/Category!com.jalvinex.sf.server.apps.categorization.CategoryLocalHome";

    /**
     * Creates a category with the given parent folder path, name, title and
     * description
     *
     * @param parentFolderPath parent's path
     * @param name name of category
     * @param title title of category
     * @param description description of category
     * @throws InvalidNameException if the name is invalid
     * @throws ObjectAlreadyExistsException if the name is already in use
     */
    public CategoryLocal create(FolderPath parentFolderPath, String name,
                                String title, String description)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException;

    /**
     * Finds the child categories of the given category in the specified application folder.
     *
     * @param categoryId             the ParentId to look for
     * @param applicationFolderName  the ApplicationFolderName to look for
     * @throws FinderException on failure
     */
    public Collection findChildCategories(String categoryId, String applicationFolderName)
            throws FinderException;

    /**
     * This finder is used to find a category and ensure that the category is not deleted.
     *
     * @param categoryId  the categoryId
     * @throws javax.ejb.FinderException on failure
     */
    public CategoryLocal findNonDeletedCategoryById(String categoryId)
            throws FinderException;
    
    /**
     * Find the object by its primary key.
     *
     * @param id The primary key (i.e., id).
     * @return Bean The object's bean.
     * @throws FinderException if the finder failed.
     */
    public CategoryLocal findByPrimaryKey(java.lang.String id)
        throws FinderException;
}
