package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for CategoryLinkBean
 */
public interface CategoryLinkLocalHome extends SfEntityLocalHome {
    /**
     * Name in the component environment; JNDI_NAME below is the application-scoped name that
     * CategoryLinkUtil looks up.
     */
    public static final String COMP_NAME =
            "java:comp/env/ejb/CategoryLinkLocal";

    /**
     * CategoryLinkUtil prefixes this with local:ejb/ when running in WebSphere. The finders take
     * id strings rather than key objects, so findCategoryLinksByProject expects a project GUID.
     */
    public static final String JNDI_NAME =
            "java:app/saturn/CategoryLink!com.jalvinex.sf.server.apps.categorization.CategoryLinkLocalHome";

    /**
     * creates a link between specified Item and the given folder
     *
     * @param catFolder  the folder link should be for.
     * @param id         the item id.
     * @throws InvalidNameException invalid folder name
     * @throws ObjectAlreadyExistsException item is already in the catagory
     * @throws CreateException unable to create the link
     */
    public CategoryLinkLocal create(Folder catFolder, ProjectKey id)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException;


    /**
     * Finds one or more category links by id
     * @param id the project id
     * @return one or more links.
     * @throws FinderException could not find the links
     */
    public Collection findCategoryLinksByProject(String id)
            throws FinderException;

    /**
     * find by primary key.
     *
     * @param pk primary key.
     * @return an instance
     * @throws FinderException if the finder failed.
     */
    public CategoryLinkLocal findByPrimaryKey(String pk)
        throws FinderException;
}
