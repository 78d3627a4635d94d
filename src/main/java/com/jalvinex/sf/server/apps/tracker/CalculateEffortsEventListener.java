package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.RelationshipEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.List;

import javax.ejb.CreateException;

/**
 * Listener for tracking changes to the database and recalculates
 * effort fields as appropriate.<br>
 * If the item is moved, it recalculates all of the effort fields as long as autosumming
 * is enabled for the item, and recalculates the effort fields of its parent.<br>
 * If a parent/child relationship is created or removed, the child's efforts are
 * added to or subtracted from the parent.<br>
 * Otherwise, if the item has been updated in place and it has a parent and
 * autosumming is enabled on the parent, then it increments the effort fields
 * with the values of the difference.<br>
 * When an effort field is disabled or enabled in a tracker, the autosummed
 * effort fields are zeroed out or summed up again.
 */
public class CalculateEffortsEventListener implements EventListener {

    private static final Logger smLogger = Logger.getLogger(CalculateEffortsEventListener.class);

    public static final int ARTIFACT_MOVE_ACTION = 1;

    public static final int ARTIFACT_UPDATE_ACTION = 2;


    /**
     * See <code>EventListener.notifyEvent</code> for javadocs.
     */
    public void notifyEvent(Event event) {

        // Only artifact move and update events pass the filter for this category, so the casts to
        // ArtifactDO hold for every event that arrives here.
        if (event.eventInCategory("object.item")) {
            ArtifactDO originalArtifact = (ArtifactDO) (((ItemEvent) event).getOriginalDO());
            ArtifactDO updatedArtifact = (ArtifactDO) (((ItemEvent) event).getUpdateDO());
            // The moved artifact is recomputed from its own children first. Its parent is then
            // recomputed from all of the parent's children, including the moved one.
            if ("move".equals(event.getEventOperation())) {
                recalculateEffortFields(originalArtifact, updatedArtifact, ARTIFACT_MOVE_ACTION);
                recalculateParentEffortFields(originalArtifact, updatedArtifact, ARTIFACT_MOVE_ACTION);
            } else if ("update".equals(event.getEventOperation())) {
                // For an in-place update, only the parent is adjusted, by the change in the
                // child's values.
                recalculateParentEffortFields(originalArtifact, updatedArtifact, ARTIFACT_UPDATE_ACTION);
            }
        } else if (event instanceof RelationshipEvent) {
            RelationshipEvent relationshipEvent = (RelationshipEvent) event;
            boolean increment = false;
            boolean update = false;
            // A deleted relationship subtracts the child's efforts from the parent (increment
            // stays false), and a created one adds them. Any other operation changes nothing.
            if ("delete".equals(relationshipEvent.getEventOperation())) {
                update = true;
            } else if ("create".equals(relationshipEvent.getEventOperation())) {
                update = true;
                increment = true;
            }
            if (update) {
                RelationshipDO originalRelationshipDO = (RelationshipDO) (relationshipEvent.getOriginalDO());
                // Only dependency relationships carry efforts. The origin is the parent and the
                // target is the child.
                if (ArtifactDependencyRelationship.getRelationship().equals(originalRelationshipDO.getRelationType())) {
                    ArtifactKey parentKey = (ArtifactKey) (originalRelationshipDO.getOriginKey());
                    ArtifactKey childKey = (ArtifactKey) (originalRelationshipDO.getTargetKey());
                    try {
                        recalculateParentEffortFields(childKey, parentKey, increment);
                    } catch (NoSuchObjectException e) {
                        throw new SfSystemException("could not find the parent or child in the relationship", e);
                    }
                }
            }
        } else if (event instanceof FieldEvent) {
            FieldEvent fieldEvent = (FieldEvent) event;
            FieldDO originalDO = (FieldDO) fieldEvent.getOriginalDO();
            FieldDO updateDO = (FieldDO) fieldEvent.getUpdateDO();
            // The field went from enabled to disabled. The exclusive edit_field lock on the
            // tracker folder is taken before any effort data is touched.
            if (originalDO.getIsDisabled() != updateDO.getIsDisabled() && updateDO.getIsDisabled()) {
                lockFolder(originalDO.getFolderPath());

                boolean estimatedEffortDisabled = "estimatedEffort".equals(originalDO.getName());
                boolean remainingEffortDisabled = "remainingEffort".equals(originalDO.getName());
                boolean actualEffortDisabled = "actualEffort".equals(originalDO.getName());

                // Disabling any other field leaves the artifacts alone, but the folder lock above
                // has still been taken.
                if (estimatedEffortDisabled || remainingEffortDisabled || actualEffortDisabled) {

                    /* if we change the disable flag on these fields then we need to zero them out */
                    List artifactList = getArtifactHelper().listArtifactsWithAutosummingOn(updateDO.getFolderId());
                    for (int i = 0; i < artifactList.size(); i++) {
                        ArtifactKey artifactKey = (ArtifactKey) artifactList.get(i);
                        try {
                            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactKey);
                            // All three slots are zero, but setEffortFields writes only the slots
                            // whose flag is set, so only the disabled field is cleared. No event
                            // is sent for these writes.
                            int[] efforts = new int[]{0, 0, 0};
                            setEffortFields(artifactDO, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled, false, efforts);
                        } catch (NoSuchObjectException e) {
                            throw new SfSystemException(e);
                        }
                    }


                    /* the autosumming parents of children in this tracker also need their effort fields set */
                    FolderKey updateFolderId = updateDO.getFolderId();
                    // Each row is {parent artifact key, its project key, its folder key} for
                    // autosumming parents that have a child in this tracker.
                    artifactList = getArtifactDependencyHelper().listArtifactsWithChildInTrackerAndAutosummingOn(updateFolderId, true);
                    for (int i1 = 0; i1 < artifactList.size(); i1++) {
                        Object[] result = (Object[]) artifactList.get(i1);
                        ArtifactKey artifactKey = (ArtifactKey) result[0];
                        ProjectKey projectKey = (ProjectKey) result[1];
                        FolderKey folderKey = (FolderKey) result[2];
                        try {
                            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactKey);
                            // A parent in this same tracker loses the field outright. A parent in
                            // another tracker keeps the field and has it recomputed from its
                            // children, with an event sent.
                            if (updateDO.getFolderId().getGuid().equals(folderKey.getGuid())) {

                                setEffortFields(artifactDO, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled, false, new int[]{0, 0, 0});
                            } else {
                                int[] efforts = getArtifactHelper().calculateEffortFields(projectKey, artifactKey, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled);
                                setEffortFields(artifactDO, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled, true, efforts);
                            }
                        } catch (NoSuchObjectException e) {
                            throw new SfSystemException(e);
                        }
                    }
                    // The tracker's stored disable state is written only after every affected
                    // artifact has been updated.
                    getTrackerHelper().setEffortFieldsDisableData((TrackerKey) originalDO.getFolderId(), true, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled);
                }
            } else if (originalDO.getIsDisabled() != updateDO.getIsDisabled() && !updateDO.getIsDisabled()) {
                boolean estimatedEffortEnabled = "estimatedEffort".equals(originalDO.getName());
                boolean remainingEffortEnabled = "remainingEffort".equals(originalDO.getName());
                boolean actualEffortEnabled = "actualEffort".equals(originalDO.getName());

                if (estimatedEffortEnabled || remainingEffortEnabled || actualEffortEnabled) {

                    /* if we change the disable flag on these fields back to enabled then we need to sum them up again */
                    List artifactList = getArtifactHelper().listArtifactsWithAutosummingOn(updateDO.getFolderId());
                    for (int i = 0; i < artifactList.size(); i++) {
                        ArtifactKey artifactKey = (ArtifactKey) artifactList.get(i);
                        try {
                            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactKey);
                            ProjectKey projectKey = artifactDO.getProjectId();
                            int[] efforts = getArtifactHelper().calculateEffortFields(projectKey, artifactKey, estimatedEffortEnabled, actualEffortEnabled, remainingEffortEnabled);
                            setEffortFields(artifactDO, estimatedEffortEnabled, actualEffortEnabled, remainingEffortEnabled, false, efforts);
                        } catch (NoSuchObjectException e) {
                            throw new SfSystemException(e);
                        }

                    }

                    /* the autosumming parents of children in this tracker also need their effort fields summed up again */
                    FolderKey updateKey = updateDO.getFolderId();
                    artifactList = getArtifactDependencyHelper().listArtifactsWithChildInTrackerAndAutosummingOn(updateKey, true);
                    ItemLockManager itemLockManager = ItemLockManager.getInstance();
                    for (int i1 = 0; i1 < artifactList.size(); i1++) {
                        Object[] result = (Object[]) artifactList.get(i1);
                        ArtifactKey artifactKey = (ArtifactKey) result[0];
                        // Each parent is locked for edit before its efforts are computed and
                        // written.
                        itemLockManager.createLock(artifactKey, "edit_item");
                        ProjectKey projectKey = (ProjectKey) result[1];
                        try {
                            int[] efforts = getArtifactHelper().calculateEffortFields(projectKey, artifactKey, estimatedEffortEnabled, actualEffortEnabled, remainingEffortEnabled);
                            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactKey);
                            setEffortFields(artifactDO, estimatedEffortEnabled, actualEffortEnabled, remainingEffortEnabled, true, efforts);
                        } catch (NoSuchObjectException e) {
                            throw new SfSystemException(e);
                        }
                    }
                    // As with disabling, the tracker's enable state is recorded last.
                    getTrackerHelper().setEffortFieldsDisableData((TrackerKey) originalDO.getFolderId(), false, estimatedEffortEnabled, actualEffortEnabled, remainingEffortEnabled);
                }
            }

        }

    }

    /**
     * Sets the selected effort fields in the artifact and saves them.<br>
     * This is called when one or more of the effort fields have been disabled,
     * enabled, or an item is moved.
     *
     * @param artifactDO        the artifact that should have the effort fields adjusted
     * @param setEstimatedEffort whether or not to set the estimated effort in the item
     * @param setActualEffort       whether or not to set the actual effort in the item
     * @param setRemainingEffort     whether or not to set the remaining effort field in the item
     * @param notifyEvent      whether or not to notify the event
     * @param efforts           {estimatedEffort, actualEffort, remainingEffort}
     */
    private void setEffortFields(ArtifactDO artifactDO, boolean setEstimatedEffort, boolean setActualEffort, boolean setRemainingEffort, boolean notifyEvent, int[] efforts) {
        // The efforts array is indexed {estimated, actual, remaining} and must have at least three
        // slots. The artifact is saved even when no flag is set.
        if (setEstimatedEffort) {
            artifactDO.setEstimatedEffort(efforts[0]);
        }
        if (setActualEffort) {
            artifactDO.setActualEffort(efforts[1]);
        }
        if (setRemainingEffort) {
            artifactDO.setRemainingEffort(efforts[2]);
        }
        getArtifactHelper().setEffortFields(artifactDO, notifyEvent);
    }

    /**
     * Will adjust the effort fields in the parent of the childKey.<br>
     * This is called when the parent/child relationship has been removed or created.
     *
     * @param childKey  the guid of the child artifact whose relationship was removed or created
     * @param parentKey the guid of the parent artifact
     * @param increment either adds or subtracts this artifact to/from the parent's effort fields
     * @throws NoSuchObjectException if one of the keys doesn't exist
     */
    private void recalculateParentEffortFields(ArtifactKey childKey, ArtifactKey parentKey,
                                           boolean increment) throws NoSuchObjectException {

        // A missing parent, or a parent without autosumming, returns before any lock is taken.
        if (parentKey == null) {
            return;
        }
        ArtifactDO parentDO = getArtifactHelper().getArtifactData(parentKey);
        if (parentDO == null || !parentDO.getAutosumming()) {
            return;
        }

        // The parent is locked for edit first. Shared locks on both the parent's and the child's
        // folders are then held while the child is read.
        ItemLockManager itemLockManager = ItemLockManager.getInstance();
        itemLockManager.createLock(parentKey, "edit_item");

        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        folderLockManager.createSharedLock(coreService.getTransactionKey(), parentDO.getPath().getFolderPath());
        ArtifactDO childArtifact = getArtifactHelper().getArtifactData(childKey);
        folderLockManager.createSharedLock(coreService.getTransactionKey(), childArtifact.getPath().getFolderPath());

        // A relationship that crosses projects leaves the parent's efforts unchanged.
        if (parentDO.getProjectId().equals(childArtifact.getProjectId())) {
            // An effort field disabled in either the child's or the parent's tracker contributes
            // 0. For example, a child with actual 5 moves a parent's actual 20 to 25 on create, or
            // to 15 on delete.
            boolean noActualEffortIncrement = isFieldDisabled(childArtifact.getFolderId(), "actualEffort") || isFieldDisabled(parentDO.getFolderId(), "actualEffort");
            boolean noEstimatedEffortIncrement = isFieldDisabled(childArtifact.getFolderId(), "estimatedEffort") || isFieldDisabled(parentDO.getFolderId(), "estimatedEffort");
            boolean noRemainingEffortIncrement = isFieldDisabled(childArtifact.getFolderId(), "remainingEffort") || isFieldDisabled(parentDO.getFolderId(), "remainingEffort");

            int actualEffortIncrement = noActualEffortIncrement ? 0 : childArtifact.getActualEffort();
            int remainingEffortIncrement = noRemainingEffortIncrement ? 0 : childArtifact.getRemainingEffort();
            int estimatedEffortIncrement = noEstimatedEffortIncrement ? 0 : childArtifact.getEstimatedEffort();

            incrementEffortFields(parentDO, increment, estimatedEffortIncrement, actualEffortIncrement, remainingEffortIncrement);
        }
    }

    /**
     * Determines whether or not a field is disabled in a given tracker.
     *
     * @param trackerKey the tracker that has the field
     * @param fieldName  the name of the field to look for
     * @return whether or not the field is disabled
     * @throws SfSystemException if the field doesn't exist for the tracker
     */
    private boolean isFieldDisabled(FolderKey trackerKey, String fieldName) {
        // A missing field is rethrown as SfSystemException rather than read as enabled or
        // disabled.
        FieldService fieldService = ServiceUtil.getFieldService();
        try {
            FieldDO fieldDO = fieldService.getFieldData(trackerKey, fieldName);
            return fieldDO.getIsDisabled();
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } 
    }

    /**
     * Will lock the parent and adjust its effort fields.<br>
     * This is called when an artifact is moved or updated.
     *
     * @param originalArtifact the original artifact before the change
     * @param updatedArtifact  the updated artifact
     * @param artifactAction   whether the artifact has been moved or updated
     */
    private void recalculateParentEffortFields(ArtifactDO originalArtifact, ArtifactDO updatedArtifact, int artifactAction) {

        ArtifactDO parentDO;
        ArtifactDependencyHelperLocal artifactDependencyHelper;
        int actualEffortDiff = 0;
        int remainingEffortDiff = 0;
        int estimatedEffortDiff = 0;
        ItemLockManager itemLockManager = ItemLockManager.getInstance();

        // When the autosumming flag itself changed, the updated artifact is also locked for edit.
        if (originalArtifact.getAutosumming() != updatedArtifact.getAutosumming()) {
            itemLockManager.createLock(originalArtifact.key(), "edit_item");
        }
        try {
            artifactDependencyHelper = getArtifactDependencyHelper();
            // The parent is looked up through the original key, before the change.
            parentDO = artifactDependencyHelper.getArtifactParent(originalArtifact.key());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        if (parentDO == null) {
            return;
        }
        itemLockManager.createLock(parentDO.key(), "edit_item");

        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        folderLockManager.createSharedLock(coreService.getTransactionKey(), parentDO.getPath().getFolderPath());

        if (parentDO.getAutosumming()) {
            // An update adjusts the parent only when it is in the same project as the child. Only
            // the parent's tracker is checked for disabled fields here.
            if (artifactAction == ARTIFACT_UPDATE_ACTION && parentDO.getProjectId().equals(originalArtifact.getProjectId())) {
                folderLockManager.createSharedLock(coreService.getTransactionKey(), originalArtifact.getPath().getFolderPath());
                // Just update the values by the difference if it is just an update
                boolean noActualEffInc = isFieldDisabled(parentDO.getFolderId(), "actualEffort");
                boolean noEstimatedEffInc = isFieldDisabled(parentDO.getFolderId(), "estimatedEffort");
                boolean noRemainingEffInc = isFieldDisabled(parentDO.getFolderId(), "remainingEffort");

                // Example: actual effort changing from 3 to 8 gives a difference of +5, so a
                // parent at 20 becomes 25.
                actualEffortDiff = noActualEffInc ? 0 : (updatedArtifact.getActualEffort() - originalArtifact.getActualEffort());
                remainingEffortDiff = noRemainingEffInc ? 0 : (updatedArtifact.getRemainingEffort() - originalArtifact.getRemainingEffort());
                estimatedEffortDiff = noEstimatedEffInc ? 0 : (updatedArtifact.getEstimatedEffort() - originalArtifact.getEstimatedEffort());

                incrementEffortFields(parentDO, true, estimatedEffortDiff, actualEffortDiff, remainingEffortDiff);
            } else if (artifactAction == ARTIFACT_MOVE_ACTION) {
                // Recalculate the parent's effort fields from its children
                folderLockManager.createSharedLock(coreService.getTransactionKey(), updatedArtifact.getPath().getFolderPath());
                boolean parentTrackerActualEffortEnabled = !isFieldDisabled(parentDO.getFolderId(), "actualEffort");
                boolean parentTrackerRemainingEffortEnabled = !isFieldDisabled(parentDO.getFolderId(), "remainingEffort");
                boolean parentTrackerEstimatedEffortEnabled = !isFieldDisabled(parentDO.getFolderId(), "estimatedEffort");

                int[] efforts = getArtifactHelper().calculateEffortFields(parentDO.getProjectId(), parentDO.key(),
                        parentTrackerEstimatedEffortEnabled, parentTrackerActualEffortEnabled, parentTrackerRemainingEffortEnabled);
                try {
                    ArtifactDO artifactDO = getArtifactHelper().getArtifactData(parentDO.key());
                    setEffortFields(artifactDO, parentTrackerEstimatedEffortEnabled, parentTrackerActualEffortEnabled, parentTrackerRemainingEffortEnabled, true, efforts);
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                } 
            }
        }
    }

    /**
     * Will set the effort fields of an artifact when it is moved
     * if autosumming is turned on.
     *
     * @param originalArtifact the original artifact before the move
     * @param updatedArtifact  the updated artifact to be moved
     * @param artifactAction   whether the artifact has been moved or updated
     */
    private void recalculateEffortFields(ArtifactDO originalArtifact, ArtifactDO updatedArtifact, int artifactAction) {

        ItemLockManager itemLockManager = ItemLockManager.getInstance();

        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager folderLockManager = FolderLockManager.getInstance();

        // Only moves are handled. An update action does nothing here.
        if (artifactAction == ARTIFACT_MOVE_ACTION) {
            if (updatedArtifact.getAutosumming()) {
                // Recalculate the effort fields of the artifact based on the values
                // of its children
                folderLockManager.createSharedLock(coreService.getTransactionKey(), updatedArtifact.getPath().getFolderPath());
                // The enabled flags come from the destination tracker. All three fields are still
                // written, and no event is sent.
                boolean targetTrackerActualEffortEnabled = !isFieldDisabled(updatedArtifact.getFolderId(), "actualEffort");
                boolean targetTrackerRemainingEffortEnabled = !isFieldDisabled(updatedArtifact.getFolderId(), "remainingEffort");
                boolean targetTrackerEstimatedEffortEnabled = !isFieldDisabled(updatedArtifact.getFolderId(), "estimatedEffort");

                int[] efforts = getArtifactHelper().calculateEffortFields(updatedArtifact.getProjectId(), updatedArtifact.key(),
                        targetTrackerEstimatedEffortEnabled, targetTrackerActualEffortEnabled, targetTrackerRemainingEffortEnabled);
                try {
                    ArtifactDO artifactDO = getArtifactHelper().getArtifactData(updatedArtifact.key());
                    setEffortFields(artifactDO, true, true, true, false, efforts);
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                } 
            }
        }
    }

    /**
     * Will update, either by adding or subtracting, the effort fields in the parent.
     *
     * @param parentDO     the parent artifact whose effort fields are adjusted
     * @param isIncrement  whether or not we are adding to the values.
     * @param estimatedEffort either subtracts or adds this value to the parent's effort fields
     * @param actualEffort    either subtracts or adds this value to the parent's effort fields
     * @param remainingEffort either subtracts or adds this value to the parent's effort fields
     */
    private void incrementEffortFields(ArtifactDO parentDO, boolean isIncrement, int estimatedEffort, int actualEffort, int remainingEffort) {
        // The sign is applied to each value, so for example isIncrement false with estimated 4
        // turns a parent's 10 into 6.
        int increment = isIncrement ? 1 : -1;
        // When all three values are zero, nothing is saved and no event is sent.
        if ((remainingEffort == 0 && actualEffort == 0 && estimatedEffort == 0)) {
            return;
        }

        int newEstimatedEffort = parentDO.getEstimatedEffort() + increment * estimatedEffort;
        int newActualEffort = parentDO.getActualEffort() + increment * actualEffort;
        int newRemainingEffort = parentDO.getRemainingEffort() + increment * remainingEffort;

        parentDO.setEstimatedEffort(newEstimatedEffort);
        parentDO.setRemainingEffort(newRemainingEffort);
        parentDO.setActualEffort(newActualEffort);
        // This save sends an event.
        getArtifactHelper().setEffortFields(parentDO, true);
    }

    /**
     * A new local helper instance is created on every call. CreateException is rethrown unchecked
     * as SfSystemException.
     */
    private ArtifactDependencyHelperLocal getArtifactDependencyHelper() {
        try {
            return ArtifactDependencyHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private ArtifactHelperLocal getArtifactHelper() {
        try {
            return ArtifactHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private TrackerHelperLocal getTrackerHelper() {
        try {
            return TrackerHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * see <code>EventListener.getEventFilter</code> for javadocs.
     */
    public EventFilter getEventFilter() {
        return new CalculateEffortsEventFilter();
    }

    /**
     * Passes move and update events on artifacts outside a project delete,
     * create and delete events on relationships, and update events on fields.
     */
    public static class CalculateEffortsEventFilter implements EventFilter {

        public boolean filterPass(Event event) throws EventFilterException {
            // Item events raised while a project is being deleted are skipped. Of the remaining
            // item events, only artifact moves and updates pass.
            if (event.eventInCategory("object.item") && !event.isProjectDeleteContext()) {
                ItemEvent itemEvent = (ItemEvent) event;
                return (ArtifactType.getType().equals(itemEvent.getObjectType())
                        && (event.getEventOperation().equals("move") || event.getEventOperation().equals("update")));
            } else if (event instanceof RelationshipEvent) {
                // Relationship create and delete events pass for every relationship type. The
                // listener then checks for dependency relationships itself.
                return event.getEventOperation().equals("delete") || event.getEventOperation().equals("create");
            } else if (event instanceof FieldEvent) {
                return event.getEventOperation().equals("update");
            }
            return false;
        }

    }

    /**
     * Create an exclusive edit_field lock on the folder.
     */
    private void lockFolder(FolderPath folderPath) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager folderLockManager = FolderLockManager.getInstance();

        // Without a transaction key, no lock is taken and the method returns without any error.
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            UserDO user = ServiceUtil.getAuthenticationService().getCurrentUser();
            folderLockManager.createExclusiveLock(transactionKey, folderPath, user.getUsername(), "edit_field");
        }
    }
}
