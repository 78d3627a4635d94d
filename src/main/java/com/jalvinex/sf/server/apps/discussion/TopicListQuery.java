/*
 * Builds and runs the query behind a forum's topic summary list. executeQuery hands the forum path
 * to getQuery, which loads the forum. For a moderated forum it first calls getTopicsToBeDisplayed
 * to learn which topics this user may see and with what status. getQuery then joins topics with
 * their posts and adds the filter, ordering and a view-permission check. It also attaches a
 * TopicListProcessor that reuses the same status map when marking each row, and the result is
 * executed into a TopicSummaryList.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.discussion.TopicFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * This class generates the query for listing the topics of a forum
 *
 */
public class TopicListQuery
{
    /**
     * This method generates the query for listing the topics of a forum
     */
    private static Query getQuery(FolderPath fc, Filter filterSet, boolean monitoring, boolean isPrivate, ArrayList publicTopics)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        boolean isModerated = false;
        String topicIds[] = null;

        // Stays null for an unmoderated forum; the processor reads it only when isModerated is
        // true.
        Map topicStatus = null;
        DiscussionService ds = ServiceUtil.getDiscussionService();
        ForumDO fcF = ds.getForumData(fc);
        String fcId = fcF.getId().getGuid();
        // A current user is required, because the user data is dereferenced with no null check;
        // its guid drives the visibility rules for moderated forums.
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        // Only forum type "MF" counts as moderated; under any other type the processor gives every
        // row status "A".
        if (fcF.getForumType().equals("MF")) {
            isModerated = true;
        }
        if (isModerated) {
            topicStatus = getTopicsToBeDisplayed(fcId, fc.getProjectPathString(), userId);
            // The map's keys become the allowed topic ids for the IN clause below, and its values
            // are reused later as row statuses.
            topicIds = (String[]) topicStatus.keySet().toArray(new String[0]);
        }
        final Query query = new Query();
        
        TopicFields topicFields = new TopicFields();
        PostFields postFields = new PostFields();

        // Fields to be selected

        FieldElement topicIdE = query.addMember(topicFields.id(), "id");
        FieldElement topicTitleE = query.addMember(topicFields.extensionFolder().title(), "title");
        FieldElement projectPathStringE = query.addMember(topicFields.extensionFolder().project().path(),
                "projectPathString");
        FieldElement projectIdE = query.addMember(topicFields.extensionFolder().project().id(), "projectId");
        FieldElement topicPathStringE = query.addMember(topicFields.extensionFolder().path(),
                "pathString");
        FieldElement parentFolderPathStringE = query.addMember(topicFields.extensionFolder().parentFolder().path(), "parentFolderPathString");
        FieldElement postTopicIdE = query.addMember(postFields.extensionItem().folder().id(), "topicId");
        FieldElement postIdE = query.addMember(postFields.id(), "postId");
        FieldElement postExtensionItemIdE = query.addMember(postFields.extensionItem().id(), "postItemId");
        FieldElement posterIdE = query.addMember(postFields.posterId(), "posterId");
        FieldElement postReplyPathE = query.addMember(postFields.replyPath(), "replyPath");
        FieldElement createdByUserNameE = query.addMember(topicFields.extensionFolder().createdBy().username(),
                "createdByUsername");
        FieldElement createdByFullNameE = query.addMember(topicFields.extensionFolder().createdBy().fullName(),
                "createdByFullName");
        FieldElement topicCreatedDateE = query.addMember(topicFields.extensionFolder().dateCreated(),
                "createdDate");
        FieldElement viewCountE = query.addMember(topicFields.viewCount(), "viewCount");
        FieldElement deletedE = query.addMember(topicFields.extensionFolder().deleted(), "deleted");

        // Where clause to exclude the given public topics
        if (!publicTopics.isEmpty()) {
            // A non-empty publicTopics list becomes a NOT IN on topic id, which leaves those
            // topics out; the list must not be null, since isEmpty is called on it first.
            InClause inClause = new InClause(topicIdE, publicTopics);
            inClause.setNot(true);
            query.addWhere(inClause);
        }
        // Selecting from the topic table where
        // 1. Select only topics whose project path and forum path is passed
        // 2. Select topics that are not deleted
        // 3. Join the post and topic table on topic id
        // 4. Join the post and post extension item on post replyPath
        // 5. Include topics that are moderated
        query.addWhere(new EqualityClause(projectPathStringE, QueryConstants.EQUAL, fc.getProjectPathString()));
        query.addWhere(new EqualityClause(parentFolderPathStringE, QueryConstants.EQUAL, fc.getFolderPathString()));
        query.addWhere(new EqualityClause(deletedE, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Ties each post row to its topic: the post's folder id must equal the topic id.
        query.addWhere(new EqualityClause(topicIdE, QueryConstants.EQUAL, postTopicIdE));
        query.addWhere(new EqualityClause(postIdE, QueryConstants.EQUAL, postExtensionItemIdE));
        // Keeps only posts whose reply path equals their own item id, which limits the post rows
        // that pair with each topic.
        query.addWhere(new EqualityClause(postReplyPathE, QueryConstants.EQUAL, postExtensionItemIdE));
        if (isModerated) {
            // Limits a moderated forum to the topics returned by getTopicsToBeDisplayed, that is,
            // those with at least one post this user may see in status "A" or "W".
            query.addWhere(new InClause(topicIdE, topicIds));
        }

        // Fields of the last post
        FieldElement lastPostDateE = query.addMember(topicFields.lastPost().extensionItem().dateLastModified(), "lastPostDate");
        FieldElement lastPostCreatedByFullNameE = query.addMember(topicFields.lastPost().extensionItem().createdBy().fullName(), "lastPostByFullName");
        FieldElement lastPostCreatedByUserNameE = query.addMember(topicFields.lastPost().extensionItem().createdBy().username(), "lastPostByUserName");
        FieldElement lastPostPosterIdE = query.addMember(topicFields.lastPost().posterId(), "lastPostByPosterId");

        // Only these fourteen members are selected; the other post members and the deleted and
        // parent-folder members serve only in where clauses.
        query.addSelect(topicIdE);
        query.addSelect(topicTitleE);
        query.addSelect(viewCountE);
        query.addSelect(projectIdE);
        query.addSelect(projectPathStringE);
        query.addSelect(topicPathStringE);
        query.addSelect(posterIdE);
        query.addSelect(createdByUserNameE);
        query.addSelect(createdByFullNameE);
        query.addSelect(topicCreatedDateE);
        query.addSelect(lastPostDateE);
        query.addSelect(lastPostPosterIdE);
        query.addSelect(lastPostCreatedByFullNameE);
        query.addSelect(lastPostCreatedByUserNameE);

        // Sorts by creation date, then by topic id, so topics created at the same moment keep a
        // stable order.
        query.addOrderByColumn(topicCreatedDateE, 1);
        query.addOrderByColumn(topicIdE, 1);

        query.addFilter(filterSet);
        // add post processor only if the caller needs to know the OIDs of this user's
        // monitored records.
        if (monitoring) {
            // executeQuery always passes monitoring as true, so every listing through that entry
            // point gets the processor that marks monitored topics and sets statuses.
            query.addPostProcessor(new TopicListProcessor(fc, isModerated, topicStatus));
        }
        AccessControlService aas = ServiceUtil.getAccessControlService();
        // Private listings check VIEW_PRIVATE_TOPIC against the project, and other listings check
        // plain VIEW, both keyed on the project path column.
        if (isPrivate) {
            aas.addPermissionCheckToQuery(query, topicFields, projectPathStringE, fc.getProjectPath(),
                    TopicType.CATEGORY_VIEW.VIEW_PRIVATE_TOPIC);
        }
        else {
            aas.addPermissionCheckToQuery(query, topicFields, projectPathStringE, fc.getProjectPath(),
                    TopicType.CATEGORY_VIEW.VIEW);
        }
        return query;
    }

    /**
     * Returns a map from topic guid to status for topics in forum fcId and the given project that
     * have at least one post this user may see. Moderators see posts in status "A" or "W"; anyone
     * else sees "A" posts plus only those "W" posts they created.
     */
    private static Map getTopicsToBeDisplayed(String fcId, String projectPath, String userId)
    {
        DiscussionService ds = ServiceUtil.getDiscussionService();
        Query query = new Query();
        QueryCombiner qc = new QueryCombiner();
        TopicFields topicFields = new TopicFields();
        PostFields postFields = new PostFields();
        boolean isModerator = ds.isModerator(userId, fcId);
        FieldElement topicIdE = query.addMember(topicFields.id(), "id");
        FieldElement postStatusE = query.addMember(postFields.status(), "postStatus");
        FieldElement postFolderE = query.addMember(postFields.extensionItem().folder().id(), "folderId");
        FieldElement projectPathStringE = query.addMember(topicFields.extensionFolder().project().path(),
                "projectPathString");
        FieldElement parentFolderFolderE = query.addMember(topicFields.extensionFolder().parentFolder().id(), "forumFolder");
        FieldElement postCreatedByIdE = query.addMember(postFields.extensionItem().createdBy().id(), "createdById");
        FieldElement postIdE = query.addMember(postFields.id(), "postId");
        FieldElement postExtensionItemIdE = query.addMember(postFields.extensionItem().id(), "postItemId");

        query.addSelect(topicIdE);
        query.addSelect(postStatusE);

        // Links each post to its topic folder, and restricts topics to the given project and forum
        // id.
        query.addWhere(new EqualityClause(postFolderE, QueryConstants.EQUAL, topicIdE));
        query.addWhere(new EqualityClause(projectPathStringE, QueryConstants.EQUAL, projectPath));
        query.addWhere(new EqualityClause(parentFolderFolderE, QueryConstants.EQUAL, fcId));
        query.addWhere(new EqualityClause(postIdE, QueryConstants.EQUAL, postExtensionItemIdE));
        if (isModerator) {
            final OrCombiner or = new OrCombiner();
            or.add(new EqualityClause(query.getFieldElement("postStatus"), QueryConstants.EQUAL, "A"));
            or.add(new EqualityClause(query.getFieldElement("postStatus"), QueryConstants.EQUAL, "W"));
            query.addWhere(or);
        }
        else {
            final OrCombiner or = new OrCombiner();
            or.add(new EqualityClause(query.getFieldElement("postStatus"), QueryConstants.EQUAL, "A"));
            final AndCombiner and = new AndCombiner();
            and.add(new EqualityClause(query.getFieldElement("postStatus"), QueryConstants.EQUAL, "W"));
            and.add(new EqualityClause(postCreatedByIdE, QueryConstants.EQUAL, userId));
            or.add(and);
            query.addWhere(or);
        }
        // Distinct removes repeated (topic, status) pairs, so a topic yields at most one row per
        // status.
        query.setDistinct(true);
        final List results = query.selectMultiple(null);
        final Map topicStatus = new HashMap();
        // Builds the map so that "W" wins: the first status seen is stored, and any "W" row then
        // overwrites it. For example, rows (t1,"A"), (t1,"W"), (t2,"A") give {t1:"W", t2:"A"}.
        // Only "A" and "W" reach this loop because of the where clause.
        for (final Iterator i = results.iterator(); i.hasNext();) {
            final Object objects[] = (Object[]) i.next();
            final String topic_id = ((TopicKey) objects[0]).getGuid();
            final String status = objects[1].toString();
            if (!topicStatus.containsKey(topic_id)) {
                topicStatus.put(topic_id, status);
            }
            if (topicStatus.containsKey(topic_id) && status.equals("W")) {
                topicStatus.put(topic_id, status);
            }
        }
        return topicStatus;
    }

    /**
     * Executes the topic list query for the given forum.
     */
    public static TopicSummaryList executeQuery(FolderPath fc, Filter filterSet, boolean isPrivate, ArrayList publicTopics)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // Passes monitoring as true unconditionally, then executes into a fresh TopicSummaryList,
        // which is cast back and returned.
        Query query = getQuery(fc, filterSet, true, isPrivate, publicTopics);
        return (TopicSummaryList) query.execute(new TopicSummaryList());
    }
}
