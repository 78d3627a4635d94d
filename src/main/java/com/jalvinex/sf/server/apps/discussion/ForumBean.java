/*
 * Persistent forum entity whose state lives in container-managed abstract fields. Creation runs in
 * two steps: ejbCreate stores a fresh GUID as the id and fills the mailing-list, posting and
 * counter fields. ejbPostCreate then uses key(), built from that id, to register a folder
 * extension of the forum type under the parent folder. The folder name, title and description are
 * held by that extension, not by the forum's own fields.
 */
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
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ForumType;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class ForumBean extends SfEntityBean
{
    private static final Logger smLogger = Logger.getLogger(ForumBean.class);

    /**
     * Returns null, as CMP beans do, and the container takes the primary key from the id set here.
     * parentFolderPath, name, title and description are not stored in this step; ejbPostCreate
     * receives the same arguments and uses them.
     */
    public String ejbCreate(FolderPath parentFolderPath, String name, String listName, String title, String description, boolean listEnabled,
                            String prefix, int messageSize, String footer, String type, boolean isPrivate, String replyTo, int emailPosting, int emailMonitoring, int webPosting, String captcha)
            throws CreateException, InvalidNameException, ObjectAlreadyExistsException
    {
        // The isDebugEnabled guard skips building the message string when debug logging is off.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New Discussion Group: " + title + "...)");
        }

        // Must happen here, because the key() call in ejbPostCreate reads this id.
        setId((new ForumKey().getGuid()));
        setListName(listName);
        setListEnabled(listEnabled);
        setPrefix(prefix);
        setMessageSize(messageSize);
        setFooter(footer);
        setForumType(type);
        setPrivateForum(isPrivate);
        setReplyTo(replyTo);
        setEmailPosting(emailPosting);
        setEmailMonitoring(emailMonitoring);
        setWebPosting(webPosting);
        // A new forum starts with zero topics and posts, and the last-posted user and date are
        // left unset.
        setTopicCount(0);
        setPostCount(0);
        setCaptcha(captcha);

        return null;
    }

    /**
     * Runs once the entity has its id, so key() can tie the new folder extension to this forum.
     */
    public void ejbPostCreate(FolderPath parentFolderPath, String name, String listName, String title, String description, boolean listEnabled,
                              String prefix, int messageSize, String footer, String type, boolean isPrivate, String replyTo, int emailPosting, int emailMonitoring, int webPosting, String captcha)
            throws InvalidNameException, ObjectAlreadyExistsException
    {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(Discussion: " + title + "...)");
        }

        CoreService coreService = ServiceUtil.getCoreService();
        // The parent path is resolved to a key before the try block, so only the extension
        // creation is wrapped.
        FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);

        try {
            // Create a new extension folder
            coreService.createFolderExtension(key(), parentFolderId, name, title, description, (FolderType) ForumType.getType());

        }
        catch (NoSuchObjectException e) {
            // SfSystemException is thrown here without being declared, so it is unchecked and
            // reaches the creating caller as a system failure.
            throw new SfSystemException(e);
        }
    }

    /**
     * The abstract accessors below are CMP fields, and the container supplies their implementation
     * and storage.
     */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getListName();

    public abstract void setListName(String listName);

    public abstract boolean getListEnabled();

    public abstract void setListEnabled(boolean listEnabled);

    public abstract String getPrefix();

    public abstract void setPrefix(String prefix);

    public abstract int getMessageSize();

    public abstract void setMessageSize(int messageSize);

    public abstract String getFooter();

    public abstract void setFooter(String footer);

    public abstract String getForumType();

    public abstract void setForumType(String forumType);

    public abstract boolean getPrivateForum();

    public abstract void setPrivateForum(boolean privateForum);

    public abstract String getReplyTo();

    public abstract void setReplyTo(String replyTo);

    public abstract int getWebPosting();

    public abstract void setWebPosting(int webPosting);

    public abstract int getEmailPosting();

    public abstract void setEmailPosting(int emailPosting);

    public abstract int getEmailMonitoring();

    public abstract void setEmailMonitoring(int emailMonitoring);

    public abstract int getTopicCount();

    public abstract void setTopicCount(int topicCount);

    public abstract int getPostCount();

    public abstract void setPostCount(int postCount);

    public abstract String getLastPostedUser();

    public abstract void setLastPostedUser(String lastPostedUser);

    public abstract Date getLastPostedDate();

    public abstract void setLastPostedDate(Date lastPostedDate);

    public abstract String getCaptcha();

    public abstract void setCaptcha(String captcha);

    // Non CMP methods below -----------------------------------------------

    /**
     * Get the key of this entity.
     */
    public ForumKey key()
    {
        // Builds a new key object from the stored id on each call, so it reflects the id assigned
        // in ejbCreate.
        return new ForumKey(getId());
    }
}

// end of file
