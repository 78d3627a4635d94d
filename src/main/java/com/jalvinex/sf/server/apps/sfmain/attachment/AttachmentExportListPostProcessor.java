/*
 * Post-processes each attachment export row by appending project path, folder path and object type
 * prefix, in that order. The object id is read from column 1, which matches the second selected
 * member in AttachmentExportQuery. Artifacts and wiki pages report their own folder, while posts
 * report the parent of their folder. Any other type gets null paths but still gets its prefix.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.WikiPageType;

public class AttachmentExportListPostProcessor extends AbstractPostProcessor {

    /**
     * The core service is fetched once per processor instance and is used to resolve item paths.
     */
    CoreService mCoreService = ServiceUtil.getCoreService();

    ////////////////////////////////////////// Methods for the abstract base class //////////////////////////////////////////////////

    public boolean protectedProcessRow(DataRow dataRow) {
        GenericDataRow genericDataRow = (GenericDataRow) dataRow;
        // Index 1 holds the object id because the query selects id, objectId, fileId and fileName
        // in that order.
        ObjectKey objectId = (ObjectKey) genericDataRow.get(1);
        String folderPath = null;
        String projectPath = null;
        ObjectType objectType = null;
        // When the object id is null nothing is appended, so the row keeps only its original
        // columns.
        if (objectId != null) {
            objectType = objectId.getObjectType();
            String typePrefix = objectType.getPrefix();
            if (ArtifactType.getType().equals(objectType) || WikiPageType.getType().equals(objectType)) {
                try {
                    ItemPath itemPath = mCoreService.getItemPath((ItemKey) objectId);
                    folderPath = itemPath.getFolderPath().getFolderPathString();
                    projectPath = itemPath.getProjectPath().getProjectPathString();
                } catch (NoSuchObjectException e) {
                    // A missing item is rethrown as a system exception instead of being skipped.
                    throw new SfSystemException(e);
                }
            } else if (PostType.getType().equals(objectType)) {
                // Posts are reported under the parent of their folder
                try {
                    ItemPath itemPath = mCoreService.getItemPath((ItemKey) objectId);
                    // For a post, the item path's folder is stepped up one level before it is
                    // turned into a string.
                    folderPath = itemPath.getFolderPath().getParentFolderPath().getFolderPathString();
                    projectPath = itemPath.getProjectPath().getProjectPathString();
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                }
            }
            // The order of these three adds must match the names "pp_projectPath", "pp_folderPath"
            // and "pp_objectPrefix" that AttachmentExportQuery appends.
            genericDataRow.add(projectPath);
            genericDataRow.add(folderPath);
            genericDataRow.add(typePrefix);
        }
        // The method returns true on every path that completes.
        return true;
    }

}
