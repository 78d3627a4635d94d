package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import javax.ejb.CreateException;

/**
 * Base implementation of the <code>Topic</code> EJB.
 *
 */
public abstract class TopicBean extends SfEntityBean {
    private static final Logger smLogger = Logger.getLogger(TopicBean.class);

    public TopicBean() {
    }

    public String ejbCreate(FolderPath forumPath, String name, String title)
            throws CreateException, InvalidNameException, ObjectAlreadyExistsException {
        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbCreate(New Topic: " + title + "...)");
        // A fresh guid is generated for every new topic.
        setId(new TopicKey().getGuid());

        // Initialize view count to zero
        setViewCount(0);

        // Returns null as CMP entity beans do; the container takes the key from the id field set
        // above.
        return null;
    }

    /**
     * ejbPostCreate runs once the entity exists, so the folder extension is attached to a topic
     * that already has its identity.
     */
    public void ejbPostCreate(FolderPath forumPath, String name, String title)
            throws CreateException, InvalidNameException, ObjectAlreadyExistsException {
        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbPostCreate(Topic: " + title + "...)");

        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey forumKey = coreService.getFolderKey(forumPath);
        try {
            coreService.createFolderExtension(key(), forumKey, name, title, null, (FolderType) TopicType.getType());
        } catch (NoSuchObjectException e) {
            // A missing object at this point is treated as a system fault rather than a checked
            // error.
            throw new SfSystemException(e);
        }
    }

    /**
     * @return guid of the topic
     */
    public abstract String getId();

    /**
     * Sets the topic guid, which is assigned in ejbCreate.
     */
    public abstract void setId(String id);

    /**
     * @return new TopicKey, never null
     */
    public TopicKey key() {
        // A new key object is built on each call from the current id.
        return new TopicKey(getId());
    }

    /**
     * @return view count
     */
    public abstract int getViewCount();

    /**
     * @param viewCount view count
     */
    public abstract void setViewCount(int viewCount);

    /**
     * Increments view count by one.
     */
    public void incrementViewCount() {
        int currentViewCount = getViewCount();
        setViewCount(currentViewCount + 1);
    }

    /**
     * Returns the topic's last post
     * @return the topic's last post
     */
    public abstract PostLocal getLastPost();

    /**
     * Sets the topic's last post
     * @param lastPost the topic's last post
     */
    public abstract void setLastPost(PostLocal lastPost);
}
