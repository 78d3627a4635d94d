package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Struct Event class used to wrap up folder creates/deletes etc.
 *
 */

public class FolderEvent extends ObjectEvent {

    private final static long serialVersionUID = 7916016282610237890L;

    /**
     * root of the folder categories
     */
    public final static String FOLDER_CATEGORY = "object.folder";

    public final static String REORDER_ITEM = "reorderItem";

    /**
     * Project data of the folder's project where this folder currently is residing.
     */
    private ProjectDO mProjectData;

    /**
     * Creates a folder event in unserialized form
     *
     */
    private FolderEvent(String folderOperation, FolderDO originalDO, FolderDO updateDO) {
        // Category is derived from originalDO's type, so originalDO must not be null; a type named
        // "page" gives "object.folder.page".
        super(getEventCategory(originalDO.getType()), folderOperation, originalDO, updateDO);

        // Project comes from updateDO's project id, so a move reports the destination project. A
        // missing project becomes an SfSystemException.
        if (updateDO != null) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                mProjectData = coreService.getProjectData(updateDO.getProjectId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Returns the project data referenced in this event
     */
    public ProjectDO getProjectData() {
        return mProjectData;
    }

    /**
     * Creates a folder event and passes it to the event service.
     */
    private static void notifyFolderEvent(String folderOperation, FolderDO originalDO, FolderDO updateDO) {
        // Defaults to an event outside a project delete.
        notifyFolderEvent(folderOperation, originalDO, updateDO, false);
    }

    /**
     * Creates a folder event, marks whether it happened during a project delete
     * and passes it to the event service.
     */
    private static void notifyFolderEvent(String folderOperation, FolderDO originalDO, FolderDO updateDO
            , boolean projectDeleteContext) {
        FolderEvent folderEvent = new FolderEvent(folderOperation, originalDO, updateDO);
        // Set before notifyEvent so listeners already see the flag.
        folderEvent.setProjectDeleteContext(projectDeleteContext);
        folderEvent.notifyEvent();
    }

    /**
     * Given the type of the folder node involved in the event, returns the event
     * category.
     *
     * @param type type of the folder
     * @return derived event category
     */
    public static String getEventCategory(ObjectType type) {
        // Example: FOLDER_CATEGORY "object.folder" plus type name "page" gives
        // "object.folder.page".
        return FOLDER_CATEGORY + CATEGORY_SEPARATOR + type.getObjectTypeName();
    }

    /**
     * @param folderDO original data
     */
    public static void notifyCreate(FolderDO folderDO) {
        // Create and delete pass the same object as original and update, so project data is always
        // loaded for them.
        notifyFolderEvent("create", folderDO, folderDO);
    }

    /**
     * @param folderDO deleted data
     */
    public static void notifyDelete(FolderDO folderDO) {
        notifyFolderEvent("delete", folderDO, folderDO);

    }

    /**
     * @param folderDO deleted data
     */
    public static void notifyDelete(FolderDO folderDO, boolean projectDeleteContext) {
        notifyFolderEvent("delete", folderDO, folderDO, projectDeleteContext);

    }

    /**
     * @param originalDO old data
     * @param updateDO  updateDO data
     */
    public static void notifyUpdate(FolderDO originalDO, FolderDO updateDO) {
        notifyFolderEvent("update", originalDO, updateDO);
    }

    /**
     * changed a folder's parent. (a move is really a parent change)
     */
    public static void notifyMove(FolderDO originalDO, FolderDO updateDO) {
        notifyFolderEvent("move", originalDO, updateDO);
    }

    /**
     * reorderd folder within its parent folder.
     *
     * @param parentFolderDO folder data of folder's parent (new location in tree)
     */
    public static void notifyReorderFolder(FolderDO parentFolderDO) {
        // The event carries the parent folder, not the folder that changed position.
        notifyFolderEvent("reorder", parentFolderDO, parentFolderDO);
    }

    /**
     * reorderd page components(folder's column objects) within the folder.
     */
    public static void notifyReorderItem(FolderDO parentFolderDO) {
        // Uses the public REORDER_ITEM constant so listeners can match this operation by
        // reference.
        notifyFolderEvent(REORDER_ITEM, parentFolderDO, parentFolderDO);
    }

    /**
     * Returns true if the event is performed on a template.
     *
     * @return true if event is on template else false
     */
    public boolean isEventOnTemplate() {
        String templatePath = ProjectPath.TEMPLATES_BRANCH.getPathString();
        // True only when the parent of the project is the templates branch; a root project never
        // counts. Relies on mProjectData, set only when updateDO was non-null.
        if (!mProjectData.getPath().isRootProject() &&
                templatePath.equals(mProjectData.getPath().getParentProjectPath().getProjectPathString())) {
            return true;
        }
        return false;
    }

}
