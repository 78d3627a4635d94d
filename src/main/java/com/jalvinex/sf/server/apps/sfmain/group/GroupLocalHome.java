package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for Group.
 *
 */
public interface GroupLocalHome extends SfObjectLocalHome {

    /**
     * Component environment name, resolved in the calling component's context; JNDI_NAME is the
     * application-wide name. Full names are unique, so findByGroupFullName returns one group or
     * throws FinderException.
     */
    public static final String COMP_NAME
            = "java:comp/env/ejb/GroupLocal";

    /**
     * JNDI name of the local home.
     */
    public static final String JNDI_NAME
            = "java:app/saturn/Group!com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome";

    /**
     * Create a Group.
     *
     * @param fullName the name of the group
     * @param description the description of the group
     * @return a local reference to the created Group
     * @throws CreateException if the bean cannot be created
     */
    GroupLocal create(String fullName, String description) throws CreateException;

    /**
     * Finder for the Group, which associates a given name with a unique
     * group.
     *
     * @param fullName the name of the group
     * @return The group found the associated group
     * @throws FinderException if no such entry could be found
     */
    GroupLocal findByGroupFullName(String fullName) throws FinderException;

    /**
     * Find the group, using a String as the primary key.
     *
     * @param id to look up
     * @return <code>GroupLocal</code> object found
     * @throws javax.ejb.FinderException if the object could not be found
     */
    GroupLocal findByPrimaryKey(String id) throws FinderException;
}
