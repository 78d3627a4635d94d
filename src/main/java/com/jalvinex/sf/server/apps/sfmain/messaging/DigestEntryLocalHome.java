package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * local home interface for DigestEntryBean
 *
 */
public interface DigestEntryLocalHome extends SfEntityLocalHome {
    /**
     * JNDI name of the local home.
     */
    String JNDI_NAME = "java:app/saturn/DigestEntry!com.jalvinex.sf.server.apps.sfmain.messaging.DigestEntryLocalHome";

    /**
     * Component environment name of the local reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DigestEntryLocal";

    /**
     * default create method
     */
    public DigestEntryLocal create(
            UserKey digestUser,
            MessageSource source,
            ProjectKey project,
            String application,
            Message message
            ) throws CreateException;

    /**
     * Find the DigestEntryLocal objects associated with a given digest user, project pair.
     * @param digestUserId id of user digest is being sent to
     * @param projectId id of messageSource's project 
     * @return a Collection of DigestEntryLocal
     * objects
     * @throws FinderException if operation fails
     */
    public Collection findByUserAndProject(String digestUserId, String projectId)
        throws FinderException;

    /**
     * Find a digest entry by its id.
     */
    public DigestEntryLocal findByPrimaryKey(java.lang.String id ) throws FinderException;
}
