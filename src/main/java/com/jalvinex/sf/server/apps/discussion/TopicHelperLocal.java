/*
 * Declares the operations on discussion topics that callers reach through the TopicHelper local
 * home. They cover creating topics from several kinds of input, listing topic rows for a forum or
 * a project, reading topic data, counting views, deleting, and copying items between projects.
 * Every creation overload declares the same checked exceptions, so a caller must handle bad or
 * duplicate names and the post rejection cases whichever overload it picks.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicList;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;

import javax.ejb.EJBLocalObject;
import javax.mail.internet.MimeMessage;

/**
 * Local interface for TopicHelper
 *
 */
public interface TopicHelperLocal extends EJBLocalObject
{

    /**
     * Overload addressed by folder path, with an explicit user and message id and no MimeMessage.
     */
    TopicDO createTopic(FolderPath fc, String name, String description, String body,
            String user, StoredFileDO f[], String messageId)
            throws InvalidNameException, ObjectAlreadyExistsException,
            InvalidMessageIdException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException;

    /**
     * Overload taking a folder object with no user or message id, plus an fStoreActivityHistory
     * flag chosen by the caller.
     */
    TopicDO createTopic(FolderDO fc, String name, String description, String body,
            StoredFileDO f[], boolean fStoreActivityHistory)
            throws InvalidNameException, ObjectAlreadyExistsException,
            InvalidMessageIdException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException;

    /**
     * Same inputs as the folder-path overload, but with a folder object and a parsed MimeMessage
     * as well.
     */
    TopicDO createTopic(FolderDO fc, String name, String description, String body,
            String user, StoredFileDO f[], String messageId,
            MimeMessage message)
            throws InvalidNameException, ObjectAlreadyExistsException,
            InvalidMessageIdException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException;

    /**
     * Takes a ForumDO rather than a general folder, and no message id, yet still declares
     * InvalidMessageIdException like the other overloads.
     */
    TopicDO createTopicWithCountCheck(ForumDO fc, String name, String description, String body,
            String user, StoredFileDO f[], MimeMessage message)
            throws InvalidNameException, ObjectAlreadyExistsException,
            InvalidMessageIdException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException;

    /**
     * Looks up by topic path and returns the entity view, while getTopicData returns the data
     * object for a path.
     */
    TopicLocal getTopicLocal(FolderPath topicPath);

    /**
     * Lists summary rows for one forum under a Filter; the caller must handle permission denial
     * and filter syntax errors.
     */
    TopicSummaryList listTopicSummary(FolderPath forumPath, Filter fs)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * The project-wide listing and its private and public variants share one parameter list and
     * the same checked exceptions.
     */
    TopicList listTopics(ProjectPath projectPath, Filter filter, boolean monitoring, boolean fSendNotificationsOnly)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    TopicList listPrivateTopics(ProjectPath projectPath, Filter filter, boolean monitoring, 
            boolean fSendNotificationsOnly)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    TopicList listPublicTopics(ProjectPath projectPath, Filter filter, boolean monitoring, 
            boolean fSendNotificationsOnly) 
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    TopicDO getTopicData (FolderPath rfp);

    /**
     * Declared to throw NoSuchObjectException, so callers must handle a key that has no topic.
     */
    void incrementTopicViewCount(TopicKey topicKey) throws NoSuchObjectException;

    void deleteTopic(FolderPath topicFolderPath);

    /**
     * Works from a topic key, whereas deleteTopic works from a folder path.
     */
    void prepareForDeleteTopic(TopicKey topicKey, boolean fRecordDeletedTopics);

    /**
     * Copies from one project key to another; it can fail on permission or on a missing object.
     */
    void copyApplicationItems(ProjectKey fromProjectKey, ProjectKey toProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

}
