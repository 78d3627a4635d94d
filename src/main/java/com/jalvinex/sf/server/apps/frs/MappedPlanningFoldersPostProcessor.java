/*
 * Adds each release row's mapped planning folders to a release list during post-processing. The
 * constructor runs one query for the project and groups the results into two maps keyed by release
 * GUID: one holds folder paths and the other folder ids. The two lists for a release are filled in
 * step, so index i in one always matches index i in the other. For each row, protectedProcessRow
 * then turns the paths into full display paths and sets them, together with the ids, on the row.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.frs.ReleaseRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MappedPlanningFoldersPostProcessor extends AbstractPostProcessor {

    /**
     * For each release GUID, the planning folder paths in the order the query returned them.
     */
    private Map<String, List> mReleaseIdToPlanningFolderPathsMap;
    /**
     * Parallel to the paths map: the same keys, with ids in the same order.
     */
    private Map<String, List> mReleaseIdToPlanningFolderIdsMap;
    private String mProjectPath;

    public MappedPlanningFoldersPostProcessor(String projectPath) {
        mReleaseIdToPlanningFolderPathsMap = new HashMap<>();
        mReleaseIdToPlanningFolderIdsMap = new HashMap<>();

        mProjectPath = projectPath;
        // Loading here means the association query runs once per processor instance, however many
        // rows are processed.
        getPlanningFolderValues();
    }

    public void getPlanningFolderValues() {
        List result = FrsListQuery.getRelatedPlanningFolders(null, mProjectPath);
        for (Object aResult : result) {
            // Each result is an Object[] of {folder path string, ReleaseKey, FolderKey}.
            Object[] associationInfo = (Object[]) aResult;
            String folderPathString = (String) associationInfo[0];
            String releaseId = ((ReleaseKey) associationInfo[1]).getGuid();
            String planningFolderId = ((FolderKey) associationInfo[2]).getGuid();

            List<FolderPath> planningFolderPaths;
            List<String> planningFolderIds;

            // Both maps always receive a key together, so checking the paths map alone is enough
            // to find both existing lists.
            if (mReleaseIdToPlanningFolderPathsMap.get(releaseId) != null) {
                planningFolderPaths = mReleaseIdToPlanningFolderPathsMap.get(releaseId);
                planningFolderIds = mReleaseIdToPlanningFolderIdsMap.get(releaseId);
            } else {
                planningFolderPaths = new ArrayList<>();
                planningFolderIds = new ArrayList<>();
                mReleaseIdToPlanningFolderPathsMap.put(releaseId, planningFolderPaths);
                mReleaseIdToPlanningFolderIdsMap.put(releaseId, planningFolderIds);
            }

            // Example: two results for release R give paths [p1, p2] and ids [id1, id2] under R.
            planningFolderPaths.add(new FolderPath(mProjectPath, folderPathString));
            planningFolderIds.add(planningFolderId);
        }
    }

    public boolean protectedProcessRow(DataRow dataRow) {
        ReleaseRow row = (ReleaseRow) dataRow;

        String releaseId = row.getId().getGuid();
        // Rows whose release has no mapping are left unchanged; true is returned in both cases.
        if (mReleaseIdToPlanningFolderPathsMap.containsKey(releaseId)) {
            List folderPaths = mReleaseIdToPlanningFolderPathsMap.get(releaseId);
            List folderIds = mReleaseIdToPlanningFolderIdsMap.get(releaseId);

            List folderPathsDisplay = new ArrayList();

            for (Iterator iterator = folderPaths.iterator(); iterator.hasNext();) {
                FolderPath folderPath = (FolderPath) iterator.next();
                // Each folder costs one ancestor lookup, repeated for every row that maps to it.
                folderPathsDisplay.add(getPlanningFolderFullDisplayPath(folderPath));
            }
            row.setMappedPlanningFoldersPaths(folderPathsDisplay);
            row.setMappedPlanningFoldersIds(folderIds);
        }

        return true;
    }

    private String getPlanningFolderFullDisplayPath(FolderPath planningFolderPath) {
        PathList paths = ServiceUtil.getCoreService().listAncestors(planningFolderPath);
        // Builds the display string from the folder's ancestor list.
        String fullTitlePath = StringUtil.getFolderFullDisplayPath(paths);
        return fullTitlePath;
    }
}
