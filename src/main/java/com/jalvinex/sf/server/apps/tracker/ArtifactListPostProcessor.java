package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.HashSet;

/**
 * Applies "monitoring" user id to artifact rows
 */
public class ArtifactListPostProcessor extends AbstractPostProcessor {

    /**
     * current user id (for whom "monitoring" is determined)
     */
    private UserKey mUserId;

    /**
     * artifacts monitored by a user
     */
    private HashSet mMonitoredArtifactKeys = new HashSet();

    /**
     * Constructor sets fields and executes the query.
     *
     * @param trackerId  id of the tracker whose artifacts are collected
     */
    public ArtifactListPostProcessor(TrackerKey trackerId) {
        // The monitored set is taken for whoever is the current user when this object is built.
        // Every row it later processes is marked for that same user.
        UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
        mUserId = userData.key();

        ItemFields item = new ItemFields();
        MonitoringSubscriptionFields mntrItem = new MonitoringSubscriptionFields();
        Query query = new Query();
        FieldElement userId = query.addMember(mntrItem.user().id(), "user_id");
        FieldElement itemId = query.addMember(item.id(), "item_id");
        FieldElement trackerId1 = query.addMember(item.folder().id(), "folder_id");
        FieldElement objectMnr = query.addMember(mntrItem.objectKey(), "object_key");

        // filters
        query.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, mUserId.getGuid())); // only within a user
        // This joins subscriptions to items through their object key. Without it, every
        // subscription row would pair with every item in the tracker.
        query.addWhere(new EqualityClause(itemId, QueryConstants.EQUAL, objectMnr));
        query.addWhere(new EqualityClause(trackerId1, QueryConstants.EQUAL, trackerId.getGuid())); // restricted by tracker_id
        query.addSelect(objectMnr);
        // execute the query
        query.selectSingle(mMonitoredArtifactKeys, null);
        // now mMonitoredArtifactKeys contains the monitored artifact ids
    }

    /**
     * Sets the monitoring user id on rows of artifacts monitored by the current user.
     *
     * @param dataRow current data row
     * @return always true
     */
    public boolean protectedProcessRow(DataRow dataRow) {
        ArtifactRow row = (ArtifactRow) dataRow;
        // A row counts as monitored only if its id equals a selected object key. Rows not in the
        // set are left as they are; they are not cleared.
        if (mMonitoredArtifactKeys.contains(row.getId())) {
            row.setMonitoringUserId(mUserId);
        }
        return true;
    }
}
