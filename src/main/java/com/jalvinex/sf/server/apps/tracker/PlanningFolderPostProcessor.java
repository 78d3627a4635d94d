package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Post Processes planning folders related details. This is primarily used to add some of the attributes
 * not directly queriable
 *
 */
public class PlanningFolderPostProcessor extends AbstractPostProcessor {
    /**
     * Keyed by planning folder guid. When full paths are off it is filled up front with plain
     * titles. When on it starts empty and is filled lazily with full display paths, one entry per
     * folder on first use.
     */
    private Map<String, String> mPlanningFolderIdToTitleMap;
    /**
     * Holds the path of every planning folder listed at project level, keyed by guid, so full
     * paths can be built without a per-folder path lookup.
     */
    private Map<String, FolderPath> mPlanningFolderIdToPathMap;
    private ProjectPath mProjectPath;
    private boolean mIsPfTitleFullPath;

    /**
     * Constructor
     *
     * @param projectId        Project Key
     * @param pfTitleFullPath  if show full planning folder path in the pf field
     */
    public PlanningFolderPostProcessor(ProjectKey projectId, boolean pfTitleFullPath) {
        // Both maps must exist before getPlanningFolderValues runs at the end of the constructor.
        mPlanningFolderIdToTitleMap = new HashMap<>();
        mPlanningFolderIdToPathMap = new HashMap<>();

        final CoreService core = ServiceUtil.getCoreService();
        try {
            mProjectPath = core.getProjectPath(projectId);
        }
        catch (NoSuchObjectException e) {
            //This should happen if one of the Key object has an non-existant guid.
            throw new SfSystemException(e);
        }

        // Must be set before getPlanningFolderValues, which reads this flag to decide whether
        // titles are cached up front.
        mIsPfTitleFullPath = pfTitleFullPath;
        getPlanningFolderValues();
    }

    /**
     * Retrieves planning folders related values from the system and stores them in the local map
     */
    public void getPlanningFolderValues() {
        // Lists the project's planning folders once. Search and permission failures become
        // SfSystemException, so construction fails rather than yielding partial maps.
        FolderList folderRows;
        final PlanningFolderService pfService = ServiceUtil.getPlanningFolderService();
        try {
            folderRows = pfService.listPlanningFoldersBasicFolderLevel(mProjectPath, null);
        }
        catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
        catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        }

        for (Object folderRow1 : folderRows) {
            final FolderRow folderRow = (FolderRow) folderRow1;
            String folderId = folderRow.getId().getGuid();

            // The first row for a guid wins; later duplicates are skipped. Title and path maps
            // stay in step because both are written only here.
            if (!mPlanningFolderIdToPathMap.containsKey(folderId)) {
                if (!mIsPfTitleFullPath) {
                    String title = folderRow.getTitle();
                    mPlanningFolderIdToTitleMap.put(folderId, title);
                }
                mPlanningFolderIdToPathMap.put(folderId, folderRow.getPath());
            }
        }
    }

    /**
     * Processes the planning folder and set the relevant details
     *
     * @param dataRow Each artifact's details are stored in the dataRow
     * @return always true
     */
    @Override
    public boolean protectedProcessRow(DataRow dataRow) {


        // Only the three artifact row types are handled; any other row passes through unchanged.
        // Rows with no planning folder are also left as they are.
        if (dataRow instanceof ArtifactDetailRow) {
            final ArtifactDetailRow artifactRow = (ArtifactDetailRow) dataRow;
            if (artifactRow.getPlanningFolderId() != null) {
                final String folderId = artifactRow.getPlanningFolderId().getGuid();
                //Always use the local map as planning folder might not be available at project level
                if (mPlanningFolderIdToTitleMap.containsKey(folderId)) {
                    artifactRow.setPlanningFolderTitle(mPlanningFolderIdToTitleMap.get(folderId));
                } else {
                    // With full paths off, a folder not listed at project level gets no title at
                    // all. With them on, the path is built once and then served from the title
                    // map.
                    if (mIsPfTitleFullPath) {
                        artifactRow.setPlanningFolderTitle(getPlanningFolderFullDisplayPath(artifactRow.getPlanningFolderId()));
                    }
                }
            }
        } else if (dataRow instanceof ArtifactReportRow) {
            final ArtifactReportRow artifactReportRow = (ArtifactReportRow) dataRow;
            if (artifactReportRow.getPlanningFolderId() != null) {
                final String folderId = artifactReportRow.getPlanningFolderId().getGuid();
                //Always use the local map as planning folder might not be available at project level
                if (mPlanningFolderIdToTitleMap.containsKey(folderId)) {
                    artifactReportRow.setPlanningFolderTitle(mPlanningFolderIdToTitleMap.get(folderId));
                } else {
                    if (mIsPfTitleFullPath) {
                        artifactReportRow.setPlanningFolderTitle(getPlanningFolderFullDisplayPath(artifactReportRow.getPlanningFolderId()));
                    }
                }
            }
        } else if (dataRow instanceof ArtifactRow) {
            final ArtifactRow artifactReportRow = (ArtifactRow) dataRow;
            if (artifactReportRow.getPlanningFolderId() != null) {
                final String folderId = artifactReportRow.getPlanningFolderId().getGuid();
                //Always use the local map as planning folder might not be available at project level
                if (mPlanningFolderIdToTitleMap.containsKey(folderId)) {
                    artifactReportRow.setPlanningFolderTitle(mPlanningFolderIdToTitleMap.get(folderId));
                } else {
                    if (mIsPfTitleFullPath) {
                        artifactReportRow.setPlanningFolderTitle(getPlanningFolderFullDisplayPath(artifactReportRow.getPlanningFolderId()));
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns the full display path of a Planning Folder and caches it in the title map
     *
     * @param planningFolderId key of the Planning folder whose path needs to be returned
     * @return the full path of a Planning Folder given its Id, or an empty string if it does not exist
     */
    private String getPlanningFolderFullDisplayPath(PlanningFolderKey planningFolderId) {
        // this method is used if the artifact's PF details are not obtained at the project level
        // but directly fetched from the artifact details
        String planningFolderIdString = planningFolderId.getGuid();
        // Uses the cached path when the folder was listed at project level and falls back to a
        // core service lookup otherwise. The ancestor chain is turned into the display path.
        try {
            FolderPath planningFolderPath;
            if (mPlanningFolderIdToPathMap.containsKey(planningFolderIdString)) {
                planningFolderPath = mPlanningFolderIdToPathMap.get(planningFolderIdString);
            } else {
                planningFolderPath = ServiceUtil.getCoreService().getFolderPath(planningFolderId);
            }

            final PathList adjPathList = ServiceUtil.getCoreService().listAncestors(planningFolderPath);
            final String fullTitlePath = StringUtil.getFolderFullDisplayPath(adjPathList);
            // Caching here means later rows for the same folder take the map branch in
            // protectedProcessRow and skip the ancestor lookup.
            mPlanningFolderIdToTitleMap.put(planningFolderIdString, fullTitlePath);

            return fullTitlePath;
        }
        catch (NoSuchObjectException e) {
            // A missing folder yields an empty title and is not cached, so each row naming it
            // repeats the lookup.
            return "";
        }
    }
}
