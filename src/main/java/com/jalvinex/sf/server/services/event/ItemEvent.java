/*
 * Builds item events and hands them to the event service. Every static notify method funnels into
 * notifyItemEvent, which constructs the event with the core service's current ignore-statistics
 * flag, marks whether a project delete is under way, and then calls the inherited notifyEvent. The
 * category is the item root joined to the item's type name. Project and folder data are looked up
 * through the core service from the update data on first request and cached in fields; only
 * page-component events without update data load their folder in the constructor.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Struct Event class used to wrap up item created/deleted etc.
 *
 */

public class ItemEvent extends ObjectEvent {

    private final static long serialVersionUID = 1956673934316609556L;

    /**
     * root of the item categories
     */
    public final static String ITEM_CATEGORY = "object.item";

    /**
     * Project data of the item's project where this item currently is residing.
     */
    private ProjectDO mProjectData;

    /**
     * Folder data of folder that this item lives in.
     */
    private FolderDO mFolderData;

    /**
     * Snapshot of the core service's ignore-statistics setting taken when the event was built, so
     * later changes to that setting do not alter this event.
     */
    private boolean mIgnoreStatUpdate;

    /**
     * Creates a item event in unserialized form.
     */
    private ItemEvent(String eventOperation, ItemDO originalDO, ItemDO updateDO
            , String comment, AttachmentDO[] attachments, AuditChangeStatus status, boolean ignoreStatUpdate) {
        // originalDO must not be null, because its type is read to form the category before
        // anything else runs.
        super(getEventCategory(originalDO.getType()), eventOperation, originalDO, updateDO, comment, attachments, status);

        mIgnoreStatUpdate = ignoreStatUpdate;
        CoreService coreService = ServiceUtil.getCoreService();

        // The lazy getters below only read from the update data, so a page component with no
        // update data would otherwise never get its folder; here it is taken from the original
        // item instead.
        if ((updateDO == null) && (PageComponentType.getType().equals(originalDO.getType()))) {
            try {
                mFolderData = coreService.getFolderData(originalDO.getFolderId());
            } catch (NoSuchObjectException e) {
                // A missing folder is turned into an unchecked system exception, so construction
                // fails rather than leaving a half-filled event.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Returns the project data referenced in this event
     */
    public ProjectDO getProjectData() {
        // Looked up once and cached; when there is no update data the field stays null and null is
        // returned. The cast assumes the update data is the ItemDO the constructor received.
        if ((getUpdateDO() != null) && (mProjectData == null)) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                mProjectData = coreService.getProjectData(((ItemDO) getUpdateDO()).getProjectId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return mProjectData;
    }

    /**
     * Returns the folder data referenced in this event
     */
    public FolderDO getFolderData() {
        // Same lazy, cached lookup as for project data; for a page component without update data
        // this returns the folder already loaded in the constructor.
        if ((getUpdateDO() != null) && (mFolderData == null)) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                mFolderData = coreService.getFolderData(((ItemDO) getUpdateDO()).getFolderId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return mFolderData;
    }

    public boolean isIgnoreStatUpdate() {
        return mIgnoreStatUpdate;
    }

    /**
     * Creates an item event, marks whether it happened during a project delete
     * and passes it to the event service.
     */
    private static void notifyItemEvent(String eventOperation, ItemDO originalDO, ItemDO updateDO
            , String comment, AttachmentDO[] attachments, AuditChangeStatus status, boolean projectDeleteContext) {
        // The ignore-statistics flag is read at this moment, so the event records the setting in
        // force when it was raised.
        ItemEvent itemEvent = new ItemEvent(eventOperation, originalDO, updateDO,
                comment, attachments, status, ServiceUtil.getCoreService().isIgnoreStatistics());
        // Set before notifyEvent so listeners can already see the project-delete context.
        itemEvent.setProjectDeleteContext(projectDeleteContext);
        itemEvent.notifyEvent();
    }

    public static void notifyCreate(ItemDO itemDO) {
        // Create passes the same item as original and update data, so project and folder lookups
        // use this item.
        notifyItemEvent("create", itemDO, itemDO, null, null, AuditChangeStatus.SET, false);
    }

    public static void notifyCreate(ItemDO itemDO, AttachmentDO[] attachments) {
        notifyItemEvent("create", itemDO, itemDO, null, attachments, AuditChangeStatus.SET, false);
    }

    public static void notifyDelete(ItemDO itemDO) {
        notifyDelete(itemDO, false);
    }

    public static void notifyDelete(ItemDO itemDO, boolean projectDeleteContext) {
        notifyItemEvent("delete", itemDO, itemDO, null, null, AuditChangeStatus.SET, projectDeleteContext);
    }

    public static void notifyUpdate(ItemDO originalDO, ItemDO updateDO) {
        // Each notifyUpdate overload ends in the five-argument form, filling a null comment, null
        // attachments and the SET status where not given.
        notifyUpdate(originalDO, updateDO, null, null, AuditChangeStatus.SET);
    }

    public static void notifyUpdate(ItemDO originalDO, ItemDO updateDO, String comment) {
        notifyUpdate(originalDO, updateDO, comment, null, AuditChangeStatus.SET);
    }

    public static void notifyUpdate(ItemDO originalDO, ItemDO updateDO, String comment, AuditChangeStatus status) {
        notifyUpdate(originalDO, updateDO, comment, null, status);
    }

    public static void notifyUpdate(ItemDO originalDO, ItemDO updateDO, String comment, AttachmentDO[] attachments) {
        notifyUpdate(originalDO, updateDO, comment, attachments, AuditChangeStatus.SET);
    }

    public static void notifyUpdate(ItemDO originalDO, ItemDO updateDO, String comment, AttachmentDO[] attachments,
                                    AuditChangeStatus status) {
        notifyItemEvent("update", originalDO, updateDO, comment, attachments, status, false);
    }

    /*
     * called when some item was moved (not copied) between two folders.
     */
    public static void notifyMove(ItemDO originalDO, ItemDO updatedDO) {
        // Project and folder lookups use updatedDO, so they report where the item ended up after
        // the move.
        notifyItemEvent("move", originalDO, updatedDO, null, null, AuditChangeStatus.SET, false);
    }

    /**
     * Given the type of the item involved in the event, returns the event
     * category.
     *
     * @param type type of the item
     * @return derived event category
     */
    public static String getEventCategory(ObjectType type) {
        // The item root and the type name are joined by the inherited separator.
        return ITEM_CATEGORY + CATEGORY_SEPARATOR + type.getObjectTypeName();
    }

    public boolean isEventOnTemplate() {
        String templatePath = ProjectPath.TEMPLATES_BRANCH.getPathString();
        // True only when the project is not the root and its parent project path equals the
        // templates branch path; calling getProjectData here triggers its lookup if not yet
        // cached.
        if (!getProjectData().getPath().isRootProject() &&
                templatePath.equals(getProjectData().getPath().getParentProjectPath().getProjectPathString())) {
            return true;
        }
        return false;
    }


}
