/*
 * Entity bean for a discussion post. ejbCreate gives the post a new GUID, stores its fields and
 * builds a dotted reply path from the parent post's path. ejbPostCreate then creates the item
 * extension that carries the title, and links the parent post. The title is never stored on the
 * post itself; it goes only to the item extension.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.PostKey;

import javax.ejb.CreateException;

public abstract class PostBean
        extends SfEntityBean {

    // fields

    private static final Logger smLogger = Logger.getLogger(PostBean.class);

    // ctor

    public PostBean() {
    }

    // behavior

    public String ejbCreate(Folder topicFolder, String messageId, String title,
                            String content, PostLocal replyToPost,
                            String status, String posterId, String posterType)
            throws CreateException {

        // The id is set before the reply path is built, because both branches below use it.
        String id = (new PostKey()).getGuid();
        setId(id);

        // Save constructor parameters.
        setMessageId(messageId);
        setContent(content);
        setStatus(status);

        String replyPath;
        // A top-level post's path is just its own id. A reply appends its id to the parent's path:
        // a parent path "p1.p2" and new id "p3" give "p1.p2.p3".
        if (replyToPost == null) {
            replyPath = id;
        } else {
            replyPath = replyToPost.getReplyPath() + "." + getId();
        }
        setReplyPath(replyPath);

        setPosterType(posterType);
        setPosterId(posterId);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New Post: " + title + "...)");
        }

        // Returns null, as container-managed entities do; the key comes from the id set above.
        return null;
    }

    public void ejbPostCreate(Folder topicFolder, String messageId, String title,
                              String content, PostLocal replyToPost,
                              String status, String posterId, String posterType)
            throws CreateException {
        // Debugging...
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(Post: " + title + "...)");
        }

        CoreService coreService = ServiceUtil.getCoreService();

        // Titles longer than 255 characters are cut to their first 250 characters plus "...",
        // which gives 253 characters; titles of 255 or fewer and null titles pass unchanged.
        if ((title != null) && (title.length() > 255)) {
            title = title.substring(0, 250) + "...";
        }
        // Create ItemExtension for this Post.
        coreService.createItemExtension(key(), topicFolder, title);

        // Associate with parent Post.
        setReplyToPost(replyToPost);
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Wraps the stored id in a new PostKey on each call.
     */
    public PostKey key() {
        return new PostKey(getId());
    }

    public abstract String getMessageId();

    public abstract void setMessageId(String messageId);

    public abstract String getContent();

    public abstract void setContent(String content);

    public abstract String getReplyPath();

    public abstract void setReplyPath(String replyPath);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    public abstract PostLocal getReplyToPost();

    public abstract void setReplyToPost(PostLocal replyToPost);

    public abstract String getPosterId();

    public abstract void setPosterId(String posterId);

    public abstract String getPosterType();

    public abstract void setPosterType(String posterType);
}
