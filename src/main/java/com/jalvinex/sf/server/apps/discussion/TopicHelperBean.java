package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.ForumFields;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.discussion.TopicFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.InvalidListNameException;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.PendingPostStatusException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRow;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicList;
import com.jalvinex.sf.server.services.discussion.TopicRow;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.discussion.TopicSummaryRow;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.mail.internet.MimeMessage;

/**
 * Stateless session bean for managing topics within a forum.
 */
public abstract class TopicHelperBean implements SessionBean {

  private static final Logger smLogger = Logger.getLogger(TopicHelperBean.class);


  /**
   * Creates a new discussion topic.
   *
   * @param forumPath         the forum
   * @param posterId          the user creating the initial post
   * @param messageId         the message id of the initial post
   * @param topicTitle        the title of the topic
   * @param message           the initial post in the topic
   * @param attachmentFiles   the array of stored files to attach to the post
   * @param ccRecipients the CC recipients of the email if there is one
   * @return TopicDO
   * @throws InvalidMessageIdException the message id was invalid
   * @throws InvalidNameException      the topic title is invalid
   * @throws ObjectAlreadyExistsException
   *                                   the topic already exists
   * @throws PostRejectContentException
   * @throws PostRuleRejectException
   * @throws PostRejectHeaderException
   */
  public TopicDO createTopic(FolderPath forumPath, String posterId, String messageId, String topicTitle,
                             String message, StoredFileDO[] attachmentFiles, String ccRecipients)
      throws InvalidNameException,
      ObjectAlreadyExistsException,
      InvalidMessageIdException,
      PostRuleRejectException,
      PostRejectContentException,
      PostRejectHeaderException {

    // A missing forum is turned into an unchecked SfSystemException rather than a checked
    // exception.
    CoreService coreService = ServiceUtil.getCoreService();
    FolderDO forumData = null;
    try {
      forumData = coreService.getFolderData(coreService.getFolderKey(forumPath));
    }
    catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }

    // No MIME message is passed, so the filters and the post see only the title and body.
    return createTopic(forumData, posterId, messageId, topicTitle, message, attachmentFiles, ccRecipients, null);
  }


  /**
   * Creates a discussion topic without a poster id.
   *
   * @param folderDO The folder data object representing the forum where the post/topic should be created.
   * @param messageId The message id of the initial post.
   * @param topicTitle The title of the topic.
   * @param message The initial post in the topic.
   * @param attachmentFiles the array of stored files to attach to the post
   * @param skipInitialPost If this parameter is true, this method will not create the initial post
   * which is required for a topic.
   * @return TopicDO topic data object
   * @throws InvalidNameException
   * @throws ObjectAlreadyExistsException
   * @throws InvalidMessageIdException
   * @throws PostRuleRejectException
   * @throws PostRejectContentException
   * @throws PostRejectHeaderException
   */
  public TopicDO createTopic(FolderDO folderDO, String messageId, String topicTitle,
                         String message, StoredFileDO[] attachmentFiles, boolean skipInitialPost)
    throws InvalidNameException,
      ObjectAlreadyExistsException,
      InvalidMessageIdException,
      PostRuleRejectException,
      PostRejectContentException,
      PostRejectHeaderException {

    // Validate the message.
    getPostHelperLocal().applyMessageFilters(topicTitle, message, null);

    // Create topic folder
    TopicLocal topicLocal = null;
    PostDO postData = null;
    MonitoringService monitoringService = ServiceUtil.getMonitoringService();

    // The message filters above run before this block. A rejected title or body therefore throws
    // before any topic folder exists.
    try {
      topicLocal = getTopicLocalHome().create(folderDO.getPath(), null, topicTitle);
      if (!skipInitialPost) {
        // The topic is read back to get the new folder's path, because the initial post has to be
        // created inside it.
        TopicDO topicData = getTopicData(topicLocal);
        FolderPath topicFolder = topicData.getPath();
        postData = getPostHelperLocal().createInitialPost(
            folderDO.getId().getGuid(), topicFolder, null, messageId, topicTitle, message,
            attachmentFiles, null, null);
      }
    } catch (CreateException e) {
      smLogger.error("Error creating Topic folder.");
      throw new SfSystemException(e);
    }

    // Retrieve the data object for the topic which will be returned.
    TopicDO topicData = getTopicData(topicLocal);
    // With skipInitialPost no post exists. The status then stays whatever getTopicData found, and
    // no subscription is made below.
    if (postData != null) {
      topicData.setStatus(postData.getStatus());
    }

    // If the status is approved, create the monitoring
    try {
      // Only approved ("A") posts by a named user get a subscription. A "nobody" creator gets none
      // here, unlike the overload that takes a poster id.
      if (postData != null && postData.getStatus().equals("A") &&
          !("nobody".equals(topicData.getCreatedBy()))) {
        monitoringService.createMonitoringSubscription(topicData.getPath(), topicData.getId(), topicData.getCreatedBy());
      }
    } catch (InvalidUsernameException e) {
      smLogger.error("Error creating Forum folder.");
      throw new SfSystemException(e);
    }

    if (smLogger.isDebugEnabled()) {
      smLogger.debug("Created Topic " + topicData.getPath().getFolderPathString());
    }

    // Return data object for the topic.
    FolderEvent.notifyCreate(topicData);
    return topicData;
  }

  /**
   * Creates a new discussion topic.
   *
   * @param folderDO the forum
   * @param posterId the user creating the initial post
   * @param messageId the message id of the initial post
   * @param topicTitle the title of the topic
   * @param message the initial post in the topic
   * @param attachmentFiles the array of stored files to attach to the post
   * @param ccRecipients the CC recipients of the email if there is one
   * @param mimeMessage the MIME message, can be null
   * @return TopicDO topic data object
   * @throws InvalidMessageIdException the message id was invalid
   * @throws InvalidNameException the topic title is invalid
   * @throws ObjectAlreadyExistsException the topic already exists
   * @throws PostRejectContentException
   * @throws PostRuleRejectException
   * @throws PostRejectHeaderException
   */
  public TopicDO createTopic(FolderDO folderDO, String posterId, String messageId, String topicTitle,
                             String message, StoredFileDO[] attachmentFiles, String ccRecipients,
                             MimeMessage mimeMessage)
      throws InvalidNameException,
      ObjectAlreadyExistsException,
      InvalidMessageIdException,
      PostRuleRejectException,
      PostRejectContentException,
      PostRejectHeaderException {
    // Validate the message.
    getPostHelperLocal().applyMessageFilters(topicTitle, message, mimeMessage);

    // Create topic folder
    TopicLocal topicLocal = null;
    PostDO postDO = null;
    MonitoringService monitoringService = ServiceUtil.getMonitoringService();

    try {
      topicLocal = getTopicLocalHome().create(folderDO.getPath(), null, topicTitle);
      TopicDO topicData = getTopicData(topicLocal);
      FolderPath topicFolder = topicData.getPath();
      postDO = getPostHelperLocal().createInitialPost(
          folderDO.getId().getGuid(), topicFolder, posterId, messageId, topicTitle, message,
          attachmentFiles, ccRecipients, mimeMessage);
    } catch (CreateException e) {
      smLogger.error("Error creating Topic folder.");
      throw new SfSystemException(e);
    }

    // Retrieve the data object for the topic which will be returned.
    TopicDO topicData = getTopicData(topicLocal);
    // postDO is never null here, because the try block either creates it or throws.
    topicData.setStatus(postDO.getStatus());

    // If the status is approved, create the monitoring
    try {
      // Pending or rejected initial posts create no subscription of any kind.
      if (postDO.getStatus().equals("A")) {
        // For a guest the topic creator is "nobody", so the subscription is keyed by posterId, the
        // sender of the post, instead.
        if ("nobody".equals(topicData.getCreatedBy())) {
          // Guest user.  Add the post sender's email address to the notification list.
          monitoringService.createGuestMonitoringSubscription(topicData.getPath(), topicData.getId(),
              posterId, 1, "A");
        }
        else {
          monitoringService.createMonitoringSubscription(topicData.getPath(), topicData.getId(),
              topicData.getCreatedBy());
        }
      }
    } catch (InvalidUsernameException e) {
      smLogger.error("Error creating Forum folder.");
      throw new SfSystemException(e);
    }

    if(smLogger.isDebugEnabled()) {
      smLogger.debug("Created Topic " + topicData.getPath().getFolderPathString());
    }

    // Return data object for the topic.
    FolderEvent.notifyCreate(topicData);
    return topicData;
  }


    /**
     * Creates a new discussion topic, blacklisting the poster's email address
     * if the maximum number of posts per minute has been exceeded.
     *
     * @param forumDO the forum
     * @param posterId the user creating the initial post
     * @param messageId the message id of the initial post
     * @param topicTitle the title of the topic
     * @param message the initial post in the topic
     * @param attachmentFiles the array of stored files to attach to the post
     * @param mimeMessage the MIME message, can be null
     * @return TopicDO topic data object
     * @throws InvalidMessageIdException the message id was invalid
     * @throws InvalidNameException the topic title is invalid
     * @throws ObjectAlreadyExistsException the topic already exists
     * @throws PostRejectContentException
     * @throws PostRuleRejectException
     * @throws PostRejectHeaderException
     */
    public TopicDO createTopicWithCountCheck(ForumDO forumDO, String posterId, String messageId, String topicTitle,
            String message, StoredFileDO[] attachmentFiles, MimeMessage mimeMessage)
          throws InvalidNameException,
          ObjectAlreadyExistsException,
          InvalidMessageIdException,
          PostRuleRejectException,
          PostRejectContentException,
          PostRejectHeaderException {


        CoreService coreService = ServiceUtil.getCoreService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        ConfigurationService config = ServiceUtil.getConfigurationService();
        ConfigurationDO configDO = config.getConfiguration();

        // The rate check uses the authenticated user, not posterId.
        UserDO userData = authService.getCurrentUserData();

        int count = PostsPerMinuteQuery.execute(userData.getUsername(), forumDO.getId().getGuid());

        // The limit is exclusive. With a maximum of 5, a count of 5 passes and 6 blacklists.
        // Blacklisting does not stop this topic from being created below.
        if (count > configDO.getMaxPostsPerMinute()) {

            //Add email address to the blacklist
            try {
                // If the address cannot be blacklisted, that is only logged and the topic is still
                // created.
                messagingService.blacklistEmailAddress(userData.getEmail());
            } catch (InvalidMessageDestinationException e) {
                smLogger.warn("Could not blacklist email: " + userData.getEmail(), e);
            }
        }

        // A null or empty prefix leaves the title alone. Otherwise a space is inserted, so prefix
        // "[dev]" and title "Build" give "[dev] Build". The message filters then see the prefixed
        // title.
        if (forumDO.getPrefix() != null && !forumDO.getPrefix().equals("")) {
          topicTitle = forumDO.getPrefix() + " " + topicTitle;
        }

        // No CC recipients are passed from this path.
        return createTopic(forumDO, posterId, messageId, topicTitle, message, attachmentFiles, null, mimeMessage);
    }

  /**
  * Retrieves a TopicLocal EJB object.
  *
  * @param topicPath the discussion topic path
  * @return TopicLocal the TopicLocal EJB object.
  */
  public TopicLocal getTopicLocal(FolderPath topicPath) {
    CoreService coreService = ServiceUtil.getCoreService();
    ObjectKey key = coreService.getObjectKey(topicPath);

    try {
      return getTopicLocalHome().findByPrimaryKey(key.getGuid());
    } catch (FinderException e) {
      throw new SfSystemException(e);
    }
  }


  /**
   * Returns a summary list of the topics in a forum, with the number of
   * approved posts set on each row.
   *
   * @param forumPath the forum
   * @param filter    the filter to constrain the list
   * @return an array of topic summary data
   */
  public TopicSummaryList listTopicSummary(FolderPath forumPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
    TopicSummaryList list = getTopicSummaryList(forumPath, filter);

    // Get the number of approved posts per topic in the forum for our list
    Map postCountMap = getPostCountsInForumByTopic(forumPath);

    // Set these columns so in the clients, we can do list.getColumnValue(row, name) instead of
    // list.getColumnValue(row, index)
    list.setColumnNames(new String[]{"title", "postCount",
      "viewCount", "lastPostByUserName", "lastPostByFullName",
      "lastPostDate", "createdByUsername", "createdByFullName",
      "createdDate", "monitoringUserId"});

    // Topics with no approved post have no row in the grouped count, so they get 0 rather than
    // null.
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      TopicSummaryRow row = (TopicSummaryRow) iterator.next();
      // Map keys come from the first column of the count query. They have to compare equal to
      // row.getId(), or every topic falls back to 0.
      Integer postCount = (Integer) postCountMap.get(row.getId());
      if (postCount != null) {
        row.setPostCount(postCount);
      }
      else {
        row.setPostCount(new Integer(0));
      }
    }

    return list;
  }

  /**
   * Returns the number of approved posts per topic in a forum.
   * @return a map of topic id to approved post count
   */
  private Map getPostCountsInForumByTopic(FolderPath forumPath) {
    Operation operation = PostType.CATEGORY_VIEW.VIEW;
    PostFields post = new PostFields();
    Query query = new Query();

    // A post's folder is its topic, so the topic's parent folder is the forum being counted.
    FieldElement forumPathElement = query.addMember(post.extensionItem().folder().parentFolder().path(), "forumPath");
    FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
    FieldElement postIdElement = query.addMember(post.id(), "postId");
    FieldElement postCount = query.addOperator(Aggregators.COUNT, postIdElement, "count");
    FieldElement topicIdElement = query.addMember(post.extensionItem().folder().id(), "topicId");
    FieldElement topicDeleted = query.addMember(post.extensionItem().folder().deleted(), "topicDeleted");
    FieldElement postDeleted = query.addMember(post.extensionItem().deleted(), "postDeleted");
    FieldElement postStatus = query.addMember(post.status(), "postStatus");

    // The folder path string is matched together with the project path, so a forum is identified
    // by both.
    query.addWhere(new EqualityClause(forumPathElement, QueryConstants.EQUAL, forumPath.getFolderPathString()));
    query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, forumPath.getProjectPathString()));
    // Posts in deleted topics, deleted posts and posts that are not approved ("A") are all left
    // out of the counts.
    query.addWhere(new EqualityClause(topicDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(postDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));

    query.addSelect(topicIdElement);
    query.addSelect(postCount);
    // Grouping by topic gives one row per topic that has at least one approved post.
    query.addGroupByColumn(topicIdElement);

    List countList = query.selectMultiple(null);

    // Each result row holds the topic id first and the post count second
    Map countMap = new HashMap();
    Iterator i = countList.iterator();
    while (i.hasNext()) {
      Object[] objects = (Object[]) i.next();
      // Each result row holds the topic id first and the count second.
      countMap.put(objects[0], objects[1]);
    }

    return countMap;
  }

  /**
   * Returns the number of approved posts in a specific topic.
   * @param topicPath the topic
   * @return the number of approved posts
   */
  public int getPostCountsInForumForTopic(FolderPath topicPath) {
    Operation operation = PostType.CATEGORY_VIEW.VIEW;
    PostFields post = new PostFields();
    Query query = new Query();

    FieldElement topicPathElement = query.addMember(post.extensionItem().folder().path(), "topicPath");
    FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
    FieldElement postIdElement = query.addMember(post.id(), "postId");
    FieldElement postCount = query.addOperator(Aggregators.COUNT, postIdElement, "count");
    FieldElement topicDeleted = query.addMember(post.extensionItem().folder().deleted(), "topicDeleted");
    FieldElement postDeleted = query.addMember(post.extensionItem().deleted(), "postDeleted");
    FieldElement postStatus = query.addMember(post.status(), "postStatus");

    query.addWhere(new EqualityClause(topicPathElement, QueryConstants.EQUAL, topicPath.getFolderPathString()));
    query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, topicPath.getProjectPathString()));
    query.addWhere(new EqualityClause(topicDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(postDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));

    query.addSelect(postCount);

    // The single selected column comes back as a list. If no row matches, the count stays 0.
    List countList = query.selectSingle(null);

    int postCnt = 0;
    if (!countList.isEmpty()) {
      postCnt = ((Integer) countList.get(0)).intValue();
    }

    return postCnt;
  }

  /**
   * Lists the topics of both public and private forums in a project.
   * @param projectPath the project
   * @return the topics the user may view
   */
  public TopicList listTopics(ProjectPath projectPath, Filter filter, boolean recursive, boolean addMonitoring)
      throws RBACPermissionDeniedException, SearchQuerySyntaxException {

    // Topics of the public forums
    TopicList topicList = null;

    // Topics of the private forums
    TopicList privateTopicList = null;
    boolean publicPermission = false;
    boolean privatePermission = false;

    try {
      topicList = listPublicTopics(projectPath, filter, recursive, addMonitoring);
    } catch (RBACPermissionDeniedException rbe) {
      publicPermission = true;
      topicList = new TopicList();
    }

    try {
      // This changes the caller's filter in place. It happens after the public listing, so the
      // public query keeps the filter's original operation and the private query checks the
      // private-topic view permission.
      if ((filter instanceof FilterCombiner) && ((FilterCombiner) filter).hasRBACParameters()) {
        ((FilterCombiner) filter).setOperation(TopicType.CATEGORY_VIEW.VIEW_PRIVATE_TOPIC);
      }
      privateTopicList = listPrivateTopics(projectPath, filter, recursive, addMonitoring);
    } catch (RBACPermissionDeniedException rbe) {
      privatePermission = true;
      privateTopicList = new TopicList();
    }

    // A denial on only one side is absorbed and that side contributes an empty list. Only when
    // both listings are denied does the caller get the exception.
    if (publicPermission && privatePermission) {
      throw new RBACPermissionDeniedException();
    }

    topicList.addAll(privateTopicList);

    return topicList;
  }

  /**
   * Lists topics in private forum
   *
   * @param projectPath the project folder
   * @param filter      an optional filter to provide further constraints
   *                    on the search.
   * @param recursive   whether to return topics in subprojects
   * @param addMonitoring
   * @return a list of topics
   */
  public TopicList listPrivateTopics(ProjectPath projectPath, Filter filter, boolean recursive, boolean addMonitoring)
      throws RBACPermissionDeniedException, SearchQuerySyntaxException {
    TopicFields topicFields = new TopicFields();
    Query query = new Query();

    FieldElement topicId =
        query.addMember(topicFields.id(), "id");

    FieldElement projectPathString =
        query.addMember(topicFields.extensionFolder().project().path(), "projectPathString");
    
    FieldElement projectTitle =
        query.addMember(topicFields.extensionFolder().project().title(), "projectTitle");
    FieldElement projectId =
        query.addMember(topicFields.extensionFolder().project().id(), "projectId");

    FieldElement forumId =
        query.addMember(topicFields.extensionFolder().parentFolder().id(), "parentFolderId");
    
    FieldElement forumTitle =
        query.addMember(topicFields.extensionFolder().parentFolder().title(), "forumTitle");
    FieldElement forumPath =
        query.addMember(topicFields.extensionFolder().parentFolder().path(), "parentFolderPathString");

    FieldElement title =
        query.addMember(topicFields.extensionFolder().title(), "title");
    FieldElement description =
        query.addMember(topicFields.extensionFolder().description(), "description");
    FieldElement deleted =
        query.addMember(topicFields.extensionFolder().deleted(), "deleted");

    ForumFields       forumFields = new ForumFields();
    FieldElement isPrivateForum = query.addMember(forumFields.privateForum(), "private_forum");
    FieldElement forumFieldsId = query.addMember(forumFields.id(), "forumFolderId");
    // The join reaches the forum row of each topic's parent folder, so its private flag can be
    // tested.
    query.addWhere(new JoinClause(forumId, forumFieldsId));
    // Only topics in private forums are kept. The public listing keeps the rest, so each topic
    // appears in exactly one of the two.
    query.addWhere(new EqualityClause(isPrivateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));    

    query.addSelect(topicId);
    query.addSelect(projectPathString);
    query.addSelect(title);
    query.addSelect(description);
    query.addSelect(projectTitle);
    query.addSelect(projectId);
    query.addSelect(forumTitle);
    query.addSelect(forumPath);
    query.addSelect(forumId);
    query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    // When recursive is true, topics in subprojects are included as well.
    query.addProjectOrSubprojectCondition("projectPathString",
        projectPath.getProjectPathString(), recursive, true);

    // Add permission condition.
    ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);

    AccessControlService access = ServiceUtil.getAccessControlService();
    // Private topics need the private-topic view operation rather than plain view.
    access.addPermissionCheckToQuery(query, topicFields, projectPathString,
        projectPaths, TopicType.CATEGORY_VIEW.VIEW_PRIVATE_TOPIC);

    if (addMonitoring) {
      // This adds a "monitoringUserId" column joined on the topic id.
      QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_topic.id");
    }

    // Constrain the total set of results with the supplied constraints.
    if (filter != null) {
      // The caller's filter is applied after the fixed conditions and the permission check.
      query.addFilter(filter);
    }

    return (TopicList) query.execute(new TopicList());
  }

  /**
   * Lists topics of public forums
   *
   * @param projectPath the project folder
   * @param filter      an optional filter to provide further constraints
   *                    on the search.
   * @param recursive   whether to return topics in subprojects
   * @param addMonitoring
   * @return a list of topics
   */
  public TopicList listPublicTopics(ProjectPath projectPath, Filter filter, boolean recursive, boolean addMonitoring)
      throws RBACPermissionDeniedException, SearchQuerySyntaxException {
    TopicFields topicFields = new TopicFields();
    Query query = new Query();

    FieldElement topicId =
        query.addMember(topicFields.id(), "id");

    FieldElement projectPathString =
        query.addMember(topicFields.extensionFolder().project().path(), "projectPathString");
    FieldElement projectTitle =
        query.addMember(topicFields.extensionFolder().project().title(), "projectTitle");
    FieldElement projectId =
        query.addMember(topicFields.extensionFolder().project().id(), "projectId");

    FieldElement forumId =
        query.addMember(topicFields.extensionFolder().parentFolder().id(), "parentFolderId");
    FieldElement forumTitle =
        query.addMember(topicFields.extensionFolder().parentFolder().title(), "forumTitle");
    FieldElement forumPath =
        query.addMember(topicFields.extensionFolder().parentFolder().path(), "parentFolderPathString");

    FieldElement title =
        query.addMember(topicFields.extensionFolder().title(), "title");
    FieldElement description =
        query.addMember(topicFields.extensionFolder().description(), "description");
    FieldElement deleted =
        query.addMember(topicFields.extensionFolder().deleted(), "deleted");

    ForumFields       forumFields = new ForumFields();
    FieldElement isPrivateForum = query.addMember(forumFields.privateForum(), "private_forum");
    FieldElement forumFieldsId = query.addMember(forumFields.id(), "forumFolderId");
    query.addWhere(new JoinClause(forumId, forumFieldsId));
    // Only non-private forums are kept here, which mirrors the private listing.
    query.addWhere(new EqualityClause(isPrivateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));    
    
    query.addSelect(topicId);
    query.addSelect(projectPathString);
    query.addSelect(title);
    query.addSelect(description);
    query.addSelect(projectTitle);
    query.addSelect(projectId);
    query.addSelect(forumTitle);
    query.addSelect(forumPath);
    query.addSelect(forumId);
    query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addProjectOrSubprojectCondition("projectPathString",
        projectPath.getProjectPathString(), recursive, true);

    // Add permission condition.
    ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);

    AccessControlService access = ServiceUtil.getAccessControlService();
    // Public topics are checked against plain view permission.
    access.addPermissionCheckToQuery(query, topicFields, projectPathString,
        projectPaths, TopicType.CATEGORY_VIEW.VIEW);

    if (addMonitoring) {
      QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_topic.id");
    }

    // Constrain the total set of results with the supplied constraints.
    if (filter != null) {
      query.addFilter(filter);
    }

    return (TopicList) query.execute(new TopicList());
  }


  /**
   * Returns the topic at a given path.
   *
   * @param topicPath the topic folder path
   * @return TopicDO topic data object
   */
  public TopicDO getTopicData(FolderPath topicPath) {
    CoreService coreService = ServiceUtil.getCoreService();
    // A path whose key has no topic bean is reported as InvalidPathException for that path.
    ObjectKey key = coreService.getFolderKey(coreService.getFolderHandle(topicPath));

    try {
      TopicLocal topicLocal =
          getTopicLocalHome().findByPrimaryKey(key.getGuid());

      return getTopicData(topicLocal);
    }
    catch (FinderException e) {
      throw new InvalidPathException(topicPath, e);
    }
  }

  /**
   * Increments the view count for a given topic.
   *
   * @param topicKey The key for the topic whose view count to increment.
   * @throws NoSuchObjectException
   */
  public void incrementTopicViewCount(TopicKey topicKey) throws NoSuchObjectException {
      TopicLocal topic;

      try {
          topic = getTopicLocalHome().findByPrimaryKey(topicKey.getGuid());
          topic.incrementViewCount();
      }
      catch (FinderException e) {
          // A key with no topic bean raises NoSuchObjectException for that key.
          throw new NoSuchObjectException(topicKey);
      }
  }

  /**
   * Deletes a topic.
   *
   * @param topicPath the path of the topic to be deleted
   */
  public void deleteTopic(FolderPath topicPath) {
    TopicLocal topicLocal = getTopicLocal(topicPath);
    // The last post is read before the link is cleared on the next line. It is still needed below
    // to update the forum summary.
    PostLocal post = topicLocal.getLastPost();
    topicLocal.setLastPost(null);

    // Query the cache and remove cached information for the one for which the posts have changed.
    CacheService cacheService = ServiceUtil.getCacheService();

    DiscussionService discussionService = ServiceUtil.getDiscussionService();
    ForumDO forumDO = discussionService.getForumData(topicPath.getParentFolderPath());

    CoreService coreService = ServiceUtil.getCoreService();
    FolderKey topicId = coreService.getFolderKey(topicPath);
    // The count is taken before the folder is deleted, while this topic's approved posts are still
    // counted. It is passed on to the forum summary update.
    int postCountInTopic = getPostCountsInForumForTopic(topicPath);

    PostDO postDO = getPostHelperLocal().getPostData(post);

    try {
      // Update the forum summary
      discussionService.setForumSummary(postDO, topicPath.getParentFolderPath(), false, postCountInTopic);

      // Delete the topic folder.
      coreService.deleteFolder(topicId);

      // The forum's cached post feed is dropped only after the deletion has gone through.
      cacheService.removeCachedObject("PostFeed", forumDO.getId().getGuid());
    } catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    } catch (VersionMismatchException ve) {
      throw new SfSystemException(ve);
    }
  }


  /**
   * Prepares for the deletion of a topic, by sending a delete
   * event immediately, so that listeners may clean up, while the
   * topic object is still present in persistent storage.
   *
   * @param topicKey the key of the topic to be deleted
   * @param projectDeleteContext true if this is called in the context of a project
   * being deleted; passed on with the delete event.
   */
  public void prepareForDeleteTopic(TopicKey topicKey, boolean projectDeleteContext) {
    TopicLocal topicLocal = null;
    try {
      topicLocal = getTopicLocalHome().findByPrimaryKey(topicKey.getGuid());
    }
    catch(FinderException e) {
      throw new SfSystemException(e);
    }
    // The topic's last-post reference is cleared before the delete event goes out. Listeners then
    // see the topic without it.
    topicLocal.setLastPost(null);

    TopicDO topicData = getTopicData(topicLocal);
    // The event is sent while the topic still exists, so listeners can read its data.
    FolderEvent.notifyDelete(topicData, projectDeleteContext);
  }

  ///////////////////////////////////
  // Private methods
  ///////////////////////////////////

  /**
   * Lists the topics of a forum as summary data.
   *
   * @param forumPath the forum folder
   * @param filter    an optional filter
   * @return a summary list of topics
   */
  private TopicSummaryList getTopicSummaryList(
      FolderPath forumPath, Filter filter)
      throws RBACPermissionDeniedException, SearchQuerySyntaxException {

    TopicSummaryList topicList = null;
    ArrayList publicTopicIds = new ArrayList();

    DiscussionService discussionService = ServiceUtil.getDiscussionService();
    ForumDO forumData = discussionService.getForumData(forumPath);

    // The forum's private flag is passed so the topic query can apply the matching view rules.
    // publicTopicIds is passed empty.
    topicList = TopicListQuery.executeQuery(
        forumPath, filter, forumData.getPrivateForum(), publicTopicIds);

    return topicList;
  }

  /**
   * Creates and populates a topic data object based on a topic's EJB object.
   *
   * @param topic a topic EJB object
   * @return TopicDO topic data object
   */
  private TopicDO getTopicData(TopicLocal topic) {
    TopicDO topicDO = new TopicDO();
    CoreService coreService = ServiceUtil.getCoreService();

    // Retrieve the default folder data and convert it to topic data
    try {
      // The generic folder fields are copied first, and the topic-specific fields follow.
      coreService.copyFolderData(topicDO, coreService.getFolderHandle(topic.key()));
    }
    catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }
    topicDO.setViewCount(topic.getViewCount());

    // Without a last post, the last-post fields and the status stay unset.
    PostLocal post = topic.getLastPost();
    if (post != null) {
      PostDO postDO = getPostHelperLocal().getPostData(post);
      topicDO.setLastPostId((PostKey) postDO.getId());
      topicDO.setLastPostBy(postDO.getCreatedBy());
      topicDO.setLastPostDate(postDO.getCreatedDate());
      // The status comes from the last post. The createTopic methods overwrite it with the initial
      // post's status.
      topicDO.setStatus(postDO.getStatus());
    }

    // Return the data object
    return topicDO;
  }


  private TopicLocalHome getTopicLocalHome() {
    return TopicUtil.localHome();
  }


  private PostHelperLocal getPostHelperLocal() {
    try {
      // A new helper bean is created on every call.
      return PostHelperUtil.localHome().create();
    } catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }

  ///////////////////////////////////
  // Copy methods

  /**
   * Returns a list of topics that are approved in a project
   * @param projectPath the path of the project whose forums to return
   * @return a list of topics that are approved in a project.
   */
  private TopicList listApprovedTopics(ProjectPath projectPath) {
    TopicFields topicFields = new TopicFields();
    PostFields postFields = new PostFields();
    Query query = new Query();

    FieldElement topicId =
        query.addMember(topicFields.id(), "id");

    FieldElement projectPathString =
        query.addMember(topicFields.extensionFolder().project().path(), "projectPathString");
    FieldElement projectTitle =
        query.addMember(topicFields.extensionFolder().project().title(), "projectTitle");
    FieldElement projectId =
        query.addMember(topicFields.extensionFolder().project().id(), "projectId");

    FieldElement forumId =
        query.addMember(topicFields.extensionFolder().parentFolder().id(), "parentFolderId");

    FieldElement forumTitle =
        query.addMember(topicFields.extensionFolder().parentFolder().title(), "forumTitle");
    FieldElement forumPath =
        query.addMember(topicFields.extensionFolder().parentFolder().path(), "parentFolderPathString");

    FieldElement title =
        query.addMember(topicFields.extensionFolder().title(), "title");
    FieldElement description =
        query.addMember(topicFields.extensionFolder().description(), "description");

    FieldElement deleted =
        query.addMember(topicFields.extensionFolder().deleted(), "deleted");

     FieldElement postId =
               query.addMember(postFields.id(), "post_id");
     FieldElement postStatus =
             query.addMember(postFields.status(), "status");

    FieldElement lastPostId =
           query.addMember(topicFields.lastPost().id(), "lastPostId");


    query.addSelect(topicId);
    query.addSelect(projectPathString);
    query.addSelect(title);
    query.addSelect(description);
    query.addSelect(projectTitle);
    query.addSelect(projectId);
    query.addSelect(forumTitle);
    query.addSelect(forumPath);
    query.addSelect(forumId);
    query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // Each topic is joined to its own last post. Only topics whose last post is approved survive
    // the next condition.
    query.addWhere(new EqualityClause(postId, QueryConstants.EQUAL, lastPostId));
    query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));

    // Only the given project is searched, without its subprojects.
    query.addProjectOrSubprojectCondition("projectPathString",
        projectPath.getProjectPathString(), false, false);

    return (TopicList) query.execute(new TopicList());
  }

    /**
     * Returns a list of moderated forums for a given project.
     *
     * @param projectPath the path of the project whose forums to return
     * @return a list of moderated forums for a given project folder.
     */
    private List listModeratedForums(ProjectPath projectPath) {
      ForumFields forum = new ForumFields();
      Query query = new Query();
      FieldElement forumId = query.addMember(forum.id(), "forumId");
      FieldElement forumType = query.addMember(forum.forumType(), "forumType");
      FieldElement projectPathElement = query.addMember(forum.extensionFolder().project().path(), "projectPath");
      FieldElement forumDeleted = query.addMember(forum.extensionFolder().deleted(), "forumDeleted");

      query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL,
                                        projectPath.getProjectPathString()));
      query.addWhere(new EqualityClause(forumDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      // "MF" selects moderated forums, the same value updateForumType writes for moderated.
      query.addWhere(new EqualityClause(forumType, QueryConstants.EQUAL, "MF"));

      query.addSelect(forumId);

      // The result holds forum ids, one per forum. updateForumType casts each one to ForumKey.
      List moderatedForums = query.selectSingle(null);
      return moderatedForums;
    }

  /**
   * Sets the forum type given a list of forum ids.  This method just returns void and simply handles
   * all of the necessary exceptions that come up.
   * @param forumList a List of ForumKeys used as the input
   * @param setModerated a boolean used to indicate whether to set the forum type to moderated or unmoderated
   * @throws SfSystemException a SfSystemException if a there is any kind of error when trying to set the forum type
   */
  private void updateForumType(List forumList, boolean setModerated) {
    DiscussionService discussionService = ServiceUtil.getDiscussionService();
    CoreService coreService = ServiceUtil.getCoreService();

    try {
      Iterator i = forumList.iterator();
      while (i.hasNext()) {
        ForumKey forumId = (ForumKey) i.next();
        FolderPath forumPath = coreService.getFolderPath(forumId);
        ForumDO forumData = discussionService.getForumData(forumPath);

        if (setModerated) {
          // "MF" marks a forum as moderated and "UF" as unmoderated.
          forumData.setForumType("MF");
        }
        else {
          forumData.setForumType("UF");
        }
        // Each forum is saved as it is changed, so forums before a failure keep their new type.
        // Every checked failure is rethrown unchecked.
        discussionService.setForumData(forumData);
      }
    }
    catch (VersionMismatchException e) {
      throw new SfSystemException(e);
    } catch (DuplicateListNameException e) {
      throw new SfSystemException(e);
    } catch (InvalidListNameException e) {
      throw new SfSystemException(e);
    } catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Copies the approved topics of a project, together with their posts and
   * the attachments of those posts, into another project.
   *
   * @param sourceProjectKey The key identifying the source project from which to copy.
   * @param targetProjectKey The key identifying the target project to which to copy.
   * @throws RBACPermissionDeniedException
   * @throws NoSuchObjectException
   */
  public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
    throws RBACPermissionDeniedException, NoSuchObjectException {
    CoreService coreService = ServiceUtil.getCoreService();
    ProjectPath sourceProjectPath = coreService.getProjectPath(sourceProjectKey);
    ProjectPath targetProjectPath = coreService.getProjectPath(targetProjectKey);

    DiscussionService discussionService = ServiceUtil.getDiscussionService();
    List moderatedForumList = new ArrayList();

    try {
        // Set the forums in the target project to unmoderated so posts will be approved
        moderatedForumList = listModeratedForums(targetProjectPath);

        // Every forum listed as moderated in the target is switched before any post is created.
        // The same list is switched back once all posts are in.
        updateForumType(moderatedForumList, false);

        // List all of the topics that are approved
      TopicList topicList = listApprovedTopics(sourceProjectPath);
      FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
      ConfigurationDO configurationDO = ServiceUtil.getConfigurationService().getConfiguration();
      // Raw storage is rooted at the configured location. It is used to duplicate attachment files
      // on disk.
      File fileStorageRoot = new File(configurationDO.getFileStorageLocation());
      RawFileStorage rawFileStorage = new RawFileStorage(fileStorageRoot);

      // A map of topic paths to target topics
      // Used to determine where the post threads should go.
      Map topicMap = new HashMap(topicList.size());
      Map discussionMap = new HashMap();


      // Loop through the topics, create them in the target
      Iterator it = topicList.iterator();
      while (it.hasNext()) {
        TopicRow topic = (TopicRow)it.next();

        // Create path
        FolderPath targetForumPath = new FolderPath(targetProjectPath, topic.getParentFolderPathString());

        // All topics are created before any post, because each post is placed by looking up its
        // topic in topicMap.
        TopicLocal topicLocal = getTopicLocalHome().create(targetForumPath, null, topic.getTitle());
        // The key is the target forum path plus the source topic's guid. It has to equal the
        // folder path string of the source posts at the lookup below, or those posts find no
        // target topic.
        topicMap.put((new FolderPath(targetForumPath, topic.getId().getGuid())).getFolderPathString(),
            getTopicData(topicLocal));

        // discussionMap records old guid to new id for topics and posts. It is handed to CoreUtil
        // at the end.
        discussionMap.put(topic.getId().getGuid(), topicLocal.getId());
      }


      // List the posts to copy, private and public
      PostList privatePostList = null;
      PostList postList = null;

            try {
                // A permission denial for either list is treated as an empty list of posts to
                // copy.
                privatePostList = getPostHelperLocal().listPostsToCopy(
                      sourceProjectPath, null, false, false, true, true);
            } catch (RBACPermissionDeniedException rbe) {
                privatePostList = new PostList();
            }

            try {
                postList = getPostHelperLocal().listPostsToCopy(
                      sourceProjectPath, null, false, false, true, false);
            } catch (RBACPermissionDeniedException rbe) {
                postList = new PostList();
            }

            // Private posts are appended after the public ones. A reply gets its parent's new key
            // from postMap, so the parent has to come earlier in this combined list.
            postList.addAll(privatePostList);

            Map postMap = new HashMap(postList.size());

        Iterator it1 = postList.iterator();
        while (it1.hasNext()) {
          PostRow post = (PostRow) it1.next();
          TopicDO topicDO = (TopicDO) topicMap.get(post.getFolderPathString());

          // A post with no reply-to id is the topic's first post, which has to be created with
          // createInitialPost.
          if (post.getReplyToId() == null) {
            // First post of the topic
            PostDO postDO;
            postDO =
              getPostHelperLocal().createInitialPost(post.getForumId().getGuid(), topicDO.getPath(), post.getPosterId(),
                  null, post.getTitle(), post.getContent(), null, null, null);

          discussionMap.put(post.getId().getGuid(), postDO.getId().getGuid());
          postMap.put(post.getId().getGuid(), postDO.getId());

          // Copy the attachments of the first post
          copyAttachments(post.getId(), postDO.getId(), rawFileStorage, fileStorageService);

          }
          else {
            // Get the parent post to this post
            PostKey parentPostKey = (PostKey) postMap.get(post.getReplyToId().getGuid());
            PostDO newPostDO = getPostHelperLocal().createPost(topicDO.getPath(), post.getPosterId(),
                           null, post.getTitle(), post.getContent(), parentPostKey,
                           null, null, null);

            // A deleted source reply is still created and only then deleted. This keeps a new key
            // in postMap, so later replies to it still have a parent.
            if ((post.getDeleted()).booleanValue()) {
                try {
                    discussionService.deletePost(newPostDO.getPath());
                } catch (CannotDeleteFirstPostException e) {
                    throw new SfSystemException(e);
                }
            }
            discussionMap.put(post.getId().getGuid(), newPostDO.getId().getGuid());
            postMap.put(post.getId().getGuid(), newPostDO.getId());

            // Attachments of a reply are copied only if it was not deleted.
            if (!post.getDeleted()) {

              // Copy the attachments for the post if it is not deleted
              copyAttachments(post.getId(), newPostDO.getId(), rawFileStorage, fileStorageService);
            }
          }
          }

      // This puts the forums switched above back to moderated, after the last copied post.
      updateForumType(moderatedForumList, true);
      // This records the source-to-target id mapping for the copied topics and posts.
      CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, discussionMap);

    } catch (CreateException e) {
      throw new SfSystemException(e);
    } catch (InvalidNameException e) {
      throw new SfSystemException(e);
    } catch (ObjectAlreadyExistsException e) {
      throw new SfSystemException(e);
    } catch (InvalidMessageIdException e) {
      throw new SfSystemException(e);
    } catch (PendingPostStatusException e) {
      throw new SfSystemException(e);
    } catch (PostRejectContentException e) {
      throw new SfSystemException(e);
    } catch (PostRejectHeaderException e) {
      throw new SfSystemException(e);
    } catch (PostRuleRejectException e) {
      throw new SfSystemException(e);
    } catch (SearchQuerySyntaxException e) {
      throw new SfSystemException(e);
    } catch (IOException e) {
          throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
          throw new SfSystemException(e);
    }
  }

  /**
   * Copies the attachments of a source post onto a new post. The raw file is duplicated, so the
   * new post gets its own file with the same name, type and size. When the source post has no
   * attachments, an empty array is passed.
   */
  private void copyAttachments(ObjectKey sourcePostKey, ObjectKey newPostKey, RawFileStorage rawFileStorage,
                               FileStorageService fileStorageService)
      throws IOException, ObjectAlreadyExistsException {
    AttachmentService attachmentService = ServiceUtil.getAttachmentService();
    AttachmentList attachmentList = attachmentService.listAttachments(sourcePostKey, false);
    StoredFileKey[] storedFileKeys = new StoredFileKey[attachmentList.size()];
    for(int i=0; i<attachmentList.size(); i++) {
      AttachmentRow attachmentRow = (AttachmentRow)attachmentList.get(i);
      GuidKey guidKey = rawFileStorage.copyStoredFile(attachmentRow.getRawFileId());
      StoredFileDO attachmentStoredFileDO = fileStorageService.createStoredFile(guidKey,
                attachmentRow.getFileName(), attachmentRow.getMimeType(), attachmentRow.getFileSize());
      storedFileKeys[i] = attachmentStoredFileDO.getId();
    }
    attachmentService.createAttachments(newPostKey, storedFileKeys);
  }
}
