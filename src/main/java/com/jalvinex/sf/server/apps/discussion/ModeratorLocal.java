/*
 * Local view of a moderator row, with accessors for its id, forum id and user id.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EJBLocalObject;

public interface ModeratorLocal
        extends EJBLocalObject {

    public String getId();

    public void setId(String id);

    public String getForumId();

    public void setForumId(String forumId);

    public String getUserId();

    public void setUserId(String userId);

}
