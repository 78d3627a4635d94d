package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The <code>PackageLocalHome</code> is the package home business
 * interface.
 *
 */
public interface PackageLocalHome extends SfEntityLocalHome {
    /**
     * The application-wide lookup name for this home.
     */
    public static final String JNDI_NAME =
            "java:app/saturn/Package!com.jalvinex.sf.server.apps.frs.PackageLocalHome";

    /**
     * The lookup name through the calling component's own environment, for components that declare
     * a reference to this bean.
     */
    public static final String COMP_NAME =
            "java:comp/env/ejb/PackageLocal";

    /**
     * Create a new package in the database.
     *
     * @param parentFolderPath the parent folder path
     * @param name             the name of the new package
     * @param title            the title of the new package
     * @param description      the description of the new package
     * @param status           the status of the new package
     * @param isPublished      indicates whether the package is published.
     * @return the newly created package
     * @throws ObjectAlreadyExistsException if a object with specified name
     *                                      already exists in the specified folder
     * @throws InvalidNameException         if name is not valid
     */
    public PackageLocal create(
            FolderPath parentFolderPath,
            String name,
            String title,
            String description,
            String status,
            boolean isPublished)
            throws CreateException, ObjectAlreadyExistsException,
            InvalidNameException;

    /**
     * Finds a package by its ID.
     *
     * @param id primary key for the Package
     * @return The found package
     */
    PackageLocal findByPrimaryKey(String id) throws FinderException;
}
