/*
 * Local home for moderator entities. create stores its first argument as the forum id. The finders
 * look up a row by forum and user, all rows of a forum, or a row by its string key.
 * findByForumUser signals "not a moderator" by throwing FinderException, and ModeratorHelperBean
 * relies on that.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ModeratorLocalHome
        extends SfEntityLocalHome {

    String COMP_NAME = "java:comp/env/ejb/ModeratorLocal";

    String JNDI_NAME = "java:app/saturn/Moderator!com.jalvinex.sf.server.apps.discussion.ModeratorLocalHome";

    //
    // Creators.
    //

    public ModeratorLocal create(String mailListId, String userId)
            throws CreateException;

    //
    // Finders.
    //

    public ModeratorLocal findByForumUser(String forumId, String userId)
            throws FinderException;

    /**
     * The collection holds ModeratorLocal objects, which removeAllModerators casts one by one.
     */
    public Collection findByForum(String forumId)
            throws FinderException;

    public ModeratorLocal findByPrimaryKey(String moderatorId)
            throws FinderException;
}
