/*
 * Builds, once per instance, a lookup from planning folder GUID to its planned release key and
 * display title, then stamps those values onto planning folder rows as they pass through
 * post-processing. The constructor resolves the project key from the folder path and at once runs
 * one relationship query limited to releases in that project. protectedProcessRow afterwards only
 * reads the two maps, so release changes made after construction are not seen by this instance.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.relationships.PlanningFolderReleaseRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderRow;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Populates planning folders with a release
 */
public class PlanningFolderReleasePostProcessor extends AbstractPostProcessor {

    /**
     * A map from a planning folder Id to a release Id
     */
    private Map<String, ReleaseKey> mReleaseIdMap = new HashMap();

    /**
     * Planning folder GUID to release display title; filled in the same loop as mReleaseIdMap, so
     * both maps always hold the same keys.
     */
    private Map<String, String> mReleaseTitleMap = new HashMap<String, String>();

    /**
     * The path of the project associated with the planning folders
     */
    private ProjectPath mProjectPath;

    /**
     * The projectKey containing the planning folders
     */
    private ProjectKey mProjectKey;

    /**
     * Constructor.
     *
     * @param folderPath the project containing the planning folders to postprocess
     */
    public PlanningFolderReleasePostProcessor(FolderPath folderPath, boolean releaseFullPath) {
        this.mProjectPath = folderPath.getProjectPath();
        CoreService coreService = ServiceUtil.getCoreService();
        // The project key must be resolved before the query below, which filters releases on its
        // GUID.
        this.mProjectKey = coreService.getProjectKey(mProjectPath);
        // The query runs here in the constructor, so the maps are fixed from the moment the
        // processor is created.
        populatePlanningFolderReleaseMap(releaseFullPath);
    }

    /**
     * Call the database to populate the map of plannign folder to planned release
     */
    public void populatePlanningFolderReleaseMap(boolean releaseFullPath) {
        FolderFields releaseFields = new FolderFields();
        RelationshipFields relationshipFields = new RelationshipFields();

        Query mappedReleaseQuery = new Query();
        FieldElement relationshipOriginId = mappedReleaseQuery.addMember(
                relationshipFields.originId(), "originId");
        FieldElement relationshipTargetId = mappedReleaseQuery.addMember(
                relationshipFields.targetId(), "targetId");
        FieldElement relationshipName = mappedReleaseQuery.addMember(
                relationshipFields.relationshipTypeName(), "relationshipTypeName");
        FieldElement relationshipDeleted = mappedReleaseQuery.addMember(
                relationshipFields.deleted(), "deleted");
        FieldElement resolvedInReleaseId = mappedReleaseQuery.addMember(
                releaseFields.id(), "releaseId");
        FieldElement resolvedInReleaseTitle = mappedReleaseQuery.addMember(
                releaseFields.title(), "releaseTitle");
        FieldElement projectId = mappedReleaseQuery.addMember(releaseFields.project().id(),
                "projectId");

        mappedReleaseQuery.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, mProjectKey.getGuid()));
        // Select order fixes the row layout read back below: index 0 is the relationship target
        // (the planning folder), 1 the release title, 2 the relationship origin (the release) and,
        // only when releaseFullPath is set, 3 the parent folder title.
        mappedReleaseQuery.addSelect(relationshipTargetId);
        mappedReleaseQuery.addSelect(resolvedInReleaseTitle);
        mappedReleaseQuery.addSelect(relationshipOriginId);
        if (releaseFullPath) {
            FieldElement packageTitle = mappedReleaseQuery.addMember(
                    releaseFields.parentFolder().title(), "packageTitle");
            mappedReleaseQuery.addSelect(packageTitle);
        }
        mappedReleaseQuery.addWhere(new EqualityClause(
                relationshipName,
                QueryConstants.EQUAL, // is
                PlanningFolderReleaseRelationship.getRelationship().getName()
        ));
        mappedReleaseQuery.addWhere(new EqualityClause(
                relationshipDeleted,
                QueryConstants.EQUAL, // is
                QueryConstants.BOOLEAN_FALSE
        ));
        // Ties the release folder to the relationship by requiring the folder id to equal the
        // relationship origin, so the origin is the release and the target is the planning folder.
        mappedReleaseQuery.addWhere(new EqualityClause(
                resolvedInReleaseId,
                QueryConstants.EQUAL, // is
                relationshipOriginId
        ));

        // Each element is an Object[] in the select order set above; an empty result leaves both
        // maps empty, and every row then passes through unchanged.
        List result = mappedReleaseQuery.selectMultiple(null);
        for (Object anResult : result) {
            Object[] releaseInfo = (Object[])anResult;
            String planningFolderId = ((PlanningFolderKey) releaseInfo[0]).getGuid();
            String title;
            if (releaseFullPath ) {
                // For example, a release titled R1 whose parent folder is titled Pkg gives the
                // title Pkg > R1.
                title = (String)releaseInfo[3] + " > " + (String)releaseInfo[1];
            }
            else { 
                //just the release name
                title = (String)releaseInfo[1];
            }
            // A planning folder that appears on several rows keeps whichever row comes last, in
            // both maps.
            mReleaseTitleMap.put(planningFolderId, title);
            mReleaseIdMap.put(planningFolderId, (ReleaseKey)releaseInfo[2]);
        }
    }

    /**
     * Uses the planningFolderReleaseMap to add the release Id to the row
     */
    @Override
    public boolean protectedProcessRow(DataRow dataRow) {
        // Rows of any other type are left untouched.
        if (dataRow instanceof PlanningFolderRow) {
            PlanningFolderRow row = (PlanningFolderRow) dataRow;
            // Folders with no matching relationship keep whatever release fields they already had.
            if (mReleaseIdMap.containsKey(row.getId().getGuid())) {
                row.setReleaseId(mReleaseIdMap.get(row.getId().getGuid()));
                row.setReleaseTitle(mReleaseTitleMap.get(row.getId().getGuid()));
            }
        }
        // Always returns true, whether or not the row was changed.
        return true;
    }
}
