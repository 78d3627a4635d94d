package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Find a project membership.
 */
public interface ProjectMembershipLocalHome extends SfEntityLocalHome
{

    // The JNDI name
    public static final String JNDI_NAME = "java:app/saturn/ProjectMembership"
            + "!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipLocalHome";

    // The logical name in the deployment descriptors
    public static final String COMP_NAME = "java:comp/env/ejb/ProjectMembershipLocal";

    //
    // Public methods
    //

    /**
     * Create a new object.
     * 
     * @param project
     *            The project
     * @param user
     *            The user
     * @return The ProjectMembership
     * @exception CreateException
     *                If there is an error creating the object
     * @exception ObjectAlreadyExistsException
     *                If the object already exists
     */
    public ProjectMembershipLocal create(ProjectKey project, UserKey user) throws CreateException,
            ObjectAlreadyExistsException;

    /**
     * Find the membership of a user in a project.
     * 
     * @param projectId
     *            The id of the project
     * @param userId
     *            The id of the user
     * @return The membership
     * @exception FinderException
     *                If the membership can not be found.
     */
    public ProjectMembershipLocal findByProjectMember(String projectId, String userId) throws FinderException;

    /**
     * Find by the primary key.
     * 
     * @param id
     *            The id of the object
     * @return The membership
     * @exception FinderException
     *                If the membership can not be found.
     */
    public ProjectMembershipLocal findByPrimaryKey(String id) throws FinderException;

}
