/*
 * Local home for forum entities: creation with the full set of forum settings, and lookup by
 * primary key or by list name within a project.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ForumLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/ForumLocal";
    static final String JNDI_NAME = "java:app/saturn/Forum!com.jalvinex.sf.server.apps.discussion.ForumLocalHome";

    /**
     * The container passes these arguments unchanged to ForumBean.ejbCreate and ejbPostCreate,
     * which use this exact order.
     */
    ForumLocal create(FolderPath parentFolderPath, String name, String listName, String title, String description,
            boolean listEnabled, String prefix, int messageSize, String footer, String type, boolean isPrivate,
            String replyTo, int emailPosting, int emailMonitoring, int webPosting, String captcha)
            throws CreateException, InvalidNameException, ObjectAlreadyExistsException;

    /**
     * Takes the project's entity id as a string, not a ProjectKey or a path.
     */
    ForumLocal findByListName(String listName, String projectEntityId) throws FinderException;

    /**
     * The key is the GUID string that ejbCreate stores as the id.
     */
    ForumLocal findByPrimaryKey(String id) throws FinderException;

}

// end of file
