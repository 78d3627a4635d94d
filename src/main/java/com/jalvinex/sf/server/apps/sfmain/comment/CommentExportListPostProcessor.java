/*
 * Adds three columns to each comment export row: project path, folder path and the type prefix of
 * the commented object. The object key is read from index 1 of the row. Paths are looked up
 * through the core service only for artifacts and wiki pages; other object types get null paths
 * but still get their prefix.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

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
import com.jalvinex.sf.server.types.WikiPageType;

public class CommentExportListPostProcessor extends AbstractPostProcessor {

    CoreService mCoreService;

    public CommentExportListPostProcessor() {
        super();
        // The core service is fetched once per processor, and CommentExportQuery builds a new
        // processor on every execute.
        mCoreService = ServiceUtil.getCoreService();
    }

    @Override
    public boolean protectedProcessRow(DataRow dataRow) {
        GenericDataRow genericDataRow = (GenericDataRow)dataRow;
        // Expects an ObjectKey at index 1; any other non-null value there fails the cast.
        ObjectKey objectKey = (ObjectKey)genericDataRow.get(1);
        // the following fields will be populated depending upon object key
        String folderPath = null;
        String projectPath = null;
        ObjectType objectType = null;
        if( objectKey != null ) {
            objectType = objectKey.getObjectType();
            String typePrefix = objectType.getPrefix();
            if (ArtifactType.getType().equals(objectType) || WikiPageType.getType().equals(objectType)) {
                // Only these two types are treated as ItemKeys with a folder and project location.
                ItemKey itemKey = (ItemKey)objectKey;
                try {
                    ItemPath path = mCoreService.getItemPath(itemKey);
                    folderPath = path.getFolderPath().getFolderPathString();
                    projectPath = path.getProjectPath().getProjectPathString();
                }
                catch( NoSuchObjectException e ) {
                    // A missing item stops the whole export with an unchecked exception, rather
                    // than leaving a row without paths.
                    throw new SfSystemException(e);
                }
            }

            // This order must match the names pp_projectPath, pp_folderPath and pp_objectPrefix
            // that CommentExportQuery.execute appends.
            genericDataRow.add(projectPath); // project path
            genericDataRow.add(folderPath); // folder path
            genericDataRow.add(typePrefix); // object prefix
        }
        // Every row is kept, including rows with a null key, which get none of the three extra
        // values.
        return true;
    }

}
