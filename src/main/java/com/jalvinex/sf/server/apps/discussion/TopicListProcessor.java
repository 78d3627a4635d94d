/*
 * Marks each topic summary row of one forum with the current user's monitoring and with a display
 * status. The constructor runs one query up front that collects the ids of topics in that forum
 * the current user monitors. protectedProcessRow then checks each row against that set, so rows
 * need no query of their own. Status comes from the map built for moderated forums, or is fixed at
 * "A" otherwise.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.TopicFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.discussion.TopicSummaryRow;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Extension of query to handle the post processing of data rows into TopicSummaryRow objects.
 * When a subclassed query class is executed, the <tt>protectedProcessRow()</tt> method in
 * this class will be called for each data row in the result set.
 * This class contains the code that saves repetitive queries for the monitoring OIDs
 * and updates each row with that information before returning it for evaluation.
 *
 */
public class TopicListProcessor extends AbstractPostProcessor
{

    /**
     * Filled once by the constructor; it stays empty when there is no current user, so no row is
     * then marked as monitored.
     */
    private HashSet mMonitoredTopicKeys = new HashSet();
    private boolean mIsModerated = false;
    private HashMap mTopicStatus = new HashMap();
    private UserKey mUserId;

    public TopicListProcessor(FolderPath forumPath, boolean isModerated, Map topicMap) {
        mIsModerated = isModerated;
        // The map must be a HashMap or null, because of the cast; it may be null for unmoderated
        // forums, since it is then never read.
        mTopicStatus = (HashMap) topicMap;
        AuthenticationService as = ServiceUtil.getAuthenticationService();
        Query query = new Query();

        TopicFields TopicFields = new TopicFields();
        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();

        FieldElement TopicIdElement = query.addMember(TopicFields.id(), "id");
        // A generated unique alias keeps this member from clashing with other aliases in the
        // query.
        FieldElement monTargetIdElement = query.addMember(msFields.objectKey(), query.generateUniqueFieldAlias("monitoringtargetId"));
        FieldElement monUserIdElement = query.addMember(msFields.user().id(), "monitoringUserId");
        FieldElement projectElement = query.addMember(TopicFields.extensionFolder().project().path(), "projectPathString");
        FieldElement forumElement = query.addMember(TopicFields.extensionFolder().parentFolder().path(), "parentFolderPathString");
        query.addWhere(new EqualityClause(projectElement, QueryConstants.EQUAL, forumPath.getProjectPathString()));
        query.addWhere(new EqualityClause(forumElement, QueryConstants.EQUAL, forumPath.getFolderPathString()));

        if (as.getCurrentUserData() != null) {
            mUserId = (UserKey) as.getCurrentUserData().getId();
        }
        if (mUserId == null) {
            return;
        }
        // Restricts subscriptions to this user, and the next clause requires the subscription
        // target to be the topic id.
        query.addWhere(new EqualityClause(monUserIdElement, QueryConstants.EQUAL, mUserId.getGuid()));
        query.addWhere (new EqualityClause(query.getFieldElement("id"), QueryConstants.EQUAL, monTargetIdElement));
        query.addSelect(TopicIdElement);
        // Selects only topic ids and collects them into mMonitoredTopicKeys for the per-row
        // lookups below.
        query.selectSingle(mMonitoredTopicKeys, null);
    }

    @Override
    public boolean protectedProcessRow(DataRow dataRow)
    {
        TopicSummaryRow topic = (TopicSummaryRow) dataRow;
        if (mMonitoredTopicKeys.contains(topic.getId())) {
            // A monitored topic gets the current user's key as its monitoring user id; this method
            // does not set it on other rows.
            topic.setMonitoringUserId(mUserId);
        }
        if (mIsModerated) {
            // Looks up by topic guid. For example, a map of {t1:"W"} gives topic t1 status "W",
            // while a topic missing from the map gets null.
            topic.setStatus((String) mTopicStatus.get(topic.getId().getGuid()));
        }
        else {
            topic.setStatus("A");
        }
        return true;
    }

}
