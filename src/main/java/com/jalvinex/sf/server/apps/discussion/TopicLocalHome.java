package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for Enterprise Bean: Topic
 * 
 */
public interface TopicLocalHome extends SfEntityLocalHome
{
    /**
     * Environment reference name; JNDI_NAME is the application-wide name TopicUtil looks up.
     */
    static final String COMP_NAME = "java:comp/env/ejb/TopicLocal";
    static final String JNDI_NAME = "java:app/saturn/Topic!com.jalvinex.sf.server.apps.discussion.TopicLocalHome";

    /**
     * Finds and returns the TopicLocal by primary key
     * 
     * @param oid
     *            Primary key of the topic to retrieve
     * @return The local object representing the topic
     * @throws FinderException
     *             If an error occurs in the database or a topic is not found
     */
    TopicLocal findByPrimaryKey(String oid) throws FinderException;

    /**
     * Create a Topic within the specified forum with the given topic name.
     * 
     * @param forumPath
     *            The path to a forum
     * @param name
     *            The name of the new topic within the forum.
     * @return the newly created Topic.
     * @throws InvalidNameException
     * @throws ObjectAlreadyExistsException
     * @throws CreateException
     */
    TopicLocal create(FolderPath forumPath, String description, String name)
        throws CreateException, InvalidNameException, ObjectAlreadyExistsException;
}
