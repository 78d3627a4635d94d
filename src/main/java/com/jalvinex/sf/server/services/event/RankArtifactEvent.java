package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.tracker.ChangeRankInfo;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.SfKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents an update event for rank artifact.
 * The audit data is set up from the rank change information.
 */
public class RankArtifactEvent extends Event implements AuditableEvent {

    private static final long serialVersionUID = -530089175287197018L;
    public static final String RANK_ARTIFACT_CATEGORY = "RankArtifact";
    public static final String UPDATE = "update";

    private ChangeRankInfo mChangeRankInfo;
    private AuditChangeStatus mAuditChangeStatus;

    public RankArtifactEvent(String eventCategory, String eventOperation, ChangeRankInfo changeRankInfo) {
        super(eventCategory, eventOperation);
        // Every rank event is audited with status SET_RANK, whatever operation it carries.
        mAuditChangeStatus = AuditChangeStatus.SET_RANK;
        mChangeRankInfo = changeRankInfo;
    }

    /**
     * extracting object key from the rank change information
     */
    @Override
    public ObjectKey getObjectId() {
        // The key is that of the artifact being ranked, not of the planning folder.
        return mChangeRankInfo.getArtfToRankKey();
    }


    @Override
    public boolean isEventOnTemplate() {
        return false;
    }

    /**
     * Return the list of changes made to the object during the current Event.
     */
    @Override
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        AuditingPropertyType propertyType = AuditingPropertyType.RANK;

        String oldValue = null;
        // The old value is always null. The new value is the direction flag, a comma, then the
        // folder path. A flag of true with folder "B" under planning folder "A" gives "true,A >
        // B". An empty or missing folder gives "true,".
        String newValue = mChangeRankInfo.isFromAbove() + "," + getPfFullPath(mChangeRankInfo.getPlanningFolderKey().getGuid());
        changes.add(new AuditChange("Rank", propertyType, oldValue, newValue));

        return changes;
    }

    /**
     * Rank events carry no attachments.
     *
     * @return null
     */
    @Override
    public AttachmentDO[] getAttachments() {
        // Callers receive null, not an empty array.
        return null;
    }

    public static void notifyRankArtifactEvent(ChangeRankInfo changeRankInfo) {
        notifyUpdate(changeRankInfo);
    }

    public static void notifyUpdate(ChangeRankInfo changeRankInfo) {
        RankArtifactEvent newEvent = new RankArtifactEvent(RANK_ARTIFACT_CATEGORY, UPDATE, changeRankInfo);
        newEvent.notifyEvent();
    }

    @Override
    public String getAuditingOperation() {
        return getEventOperation();
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public AuditChangeStatus getAuditChangeStatus() {
        return mAuditChangeStatus;
    }

    /**
     * Returns "" for an empty id, or if any folder in the chain cannot be found, even partway up.
     */
    private String getPfFullPath(String pfId) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            if (StringUtil.isEmpty(pfId)) {
                return "";
            }

            // Get the planning folder information
            FolderDO pfFolder = coreService.getFolderData(new PlanningFolderKey(pfId), true);
            StringBuilder fullPath = new StringBuilder();

            fullPath.append(pfFolder.getTitle());

            // prepend the titles of the parent planning folders
            for (pfFolder = coreService.getFolderData(pfFolder.getParentFolderId(), true);
                 pfFolder.getType().equals(PlanningFolderType.getType());
                 pfFolder = coreService.getFolderData(pfFolder.getParentFolderId(), true)) {
                fullPath.insert(0, pfFolder.getTitle() + " > ");
            }

            return fullPath.toString();
        } catch (NoSuchObjectException e) {
            return "";
        }
    }

    /**
     * Get the key of this event, which is the key of the ranked artifact.
     *
     * @return A unique key for this event
     */
    @Override
    public SfKey getKey() {
        return getObjectId();
    }
}
