/*
 * Fills in Fixed In and Reported In release titles on artifact rows, and also the release keys on
 * detail rows. The constructor runs one query over the project's releases joined to their artifact
 * relationships. It sorts each result into two pairs of maps keyed by artifact guid: one pair for
 * the resolved-in relationship and one pair for every other relationship type returned.
 * protectedProcessRow then only reads those maps, so the database work happens once per instance,
 * before any row is processed.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.relationships.ArtifactReleaseRelationship;
import com.jalvinex.sf.server.relationships.ArtifactResolvedReleaseRelationship;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerReleasesPostProcessor extends AbstractPostProcessor {
    /**
     * Release title per artifact guid for the resolved-in relationship. It is filled in the same
     * step as mFixedInIds, so both maps hold the same keys.
     */
    private Map<String, String> mFixedInValues = new HashMap<String, String>();
    private Map<String, ReleaseKey> mFixedInIds = new HashMap<String, ReleaseKey>();
    /**
     * Holds the same title and key pairing for the found-in relationship, and for any other
     * relationship type the query returns.
     */
    private Map<String, String> mReportedInValues = new HashMap<String, String>();
    private Map<String, ReleaseKey> mReportedInIds = new HashMap<String, ReleaseKey>();

    private String mProjectId;
    private boolean mIncludeFoundInRelease;
    private boolean mIncludeFixedInRelease;
    /**
     * When true, the query also selects the parent folder title, which adds a fifth result column
     * that the title builder reads at index 4.
     */
    private boolean mShowPackageInReleaseTitle;

    /**
     * Constructor
     *
     * @param projectId               id of the project
     * @param includeFixedInRelease   if <code>true</code>, sets the artifact's Fixed In
     *                                Release field
     * @param includeFoundInRelease   if <code>true</code>, sets the artifact's Reported In
     *                                Release field
     * @param showPackageInReleaseTitle if <code>true</code>, shows the package title in
     *                                release title
     */
    public TrackerReleasesPostProcessor(
            String projectId,
            boolean includeFixedInRelease,
            boolean includeFoundInRelease,
            boolean showPackageInReleaseTitle) {

        mProjectId = projectId;
        mIncludeFixedInRelease = includeFixedInRelease;
        mIncludeFoundInRelease = includeFoundInRelease;
        mShowPackageInReleaseTitle = showPackageInReleaseTitle;
        // Runs the query during construction, so the maps are complete before the first row
        // arrives. Each later call of getReleasesValues puts into the same maps again and replaces
        // entries for the same artifact.
        getReleasesValues();
    }

    /**
     * Query and store the release values (titles and ids) of the artifacts.
     * Both Resolved In Release and Found In Release are queried and stored separately.
     */
    public void getReleasesValues() {

        FolderFields releaseFields = new FolderFields();
        RelationshipFields relationshipFields = new RelationshipFields();

        String resolvedInReleaseRelationshipName =
                ArtifactResolvedReleaseRelationship.getRelationship().getName();
        String foundInReleaseRelationshipName =
                ArtifactReleaseRelationship.getRelationship().getName();

        //Generate the query
        Query reportedInReleaseQuery = new Query();
        // The four relationship members share the alias relationshipTable2, so origin, target,
        // type name and deleted flag all come from one relationship row.
        FieldElement relationshipOriginId2 = reportedInReleaseQuery.addMember(
                relationshipFields.originId(), "relationshipOriginId2", "relationshipTable2", true);
        FieldElement relationshipTargetId2 = reportedInReleaseQuery.addMember(
                relationshipFields.targetId(), "relationshipTargetId2", "relationshipTable2", true);
        FieldElement relationshipName2 = reportedInReleaseQuery.addMember(
                relationshipFields.relationshipTypeName(), "relationshipName2", "relationshipTable2", true);
        FieldElement relationshipDeleted2 = reportedInReleaseQuery.addMember(
                relationshipFields.deleted(), "relationshipDeleted2", "relationshipTable2", true);
        FieldElement resolvedInReleaseId = reportedInReleaseQuery.addMember(
                releaseFields.id(), "releaseId");
        FieldElement resolvedInReleaseTitle = reportedInReleaseQuery.addMember(
                releaseFields.title(), "resolvedInReleaseTitle");
        FieldElement projectId = reportedInReleaseQuery.addMember(
                releaseFields.project().id(), "projectId");
        // Limits the releases to the project given to the constructor.
        reportedInReleaseQuery.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, mProjectId));
        // The order of these selects fixes each result array: 0 artifact key, 1 release title, 2
        // release key, 3 relationship type name, and 4 package title when enabled. The casts in
        // the loop below depend on this order.
        reportedInReleaseQuery.addSelect(relationshipTargetId2); // guid
        reportedInReleaseQuery.addSelect(resolvedInReleaseTitle); // title
        reportedInReleaseQuery.addSelect(resolvedInReleaseId); // release key
        reportedInReleaseQuery.addSelect(relationshipName2); // relationship name

        if (mShowPackageInReleaseTitle) {
            FieldElement packageTitle = reportedInReleaseQuery
                    .addMember(releaseFields.parentFolder().title(), "packageTitle");
            reportedInReleaseQuery.addSelect(packageTitle);
        }

        // WHERE specifies if Fixed In or Reported In or Fixed In OR Reported In
        // and if not deleted and relationship exists.
        AndCombiner andCombiner = new AndCombiner();

        // The two flags choose the relationship-type filter. Both flags give an OR of the two
        // names, and one flag gives a single equality. With neither flag, no type filter is added,
        // and only the deleted and join conditions remain.
        if (mIncludeFixedInRelease && mIncludeFoundInRelease) {
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(new EqualityClause(relationshipName2, QueryConstants.EQUAL, resolvedInReleaseRelationshipName));
            orCombiner.add(new EqualityClause(relationshipName2, QueryConstants.EQUAL, foundInReleaseRelationshipName));
            andCombiner.add(orCombiner);
        } else if (mIncludeFixedInRelease) {
            andCombiner.add(new EqualityClause(relationshipName2, QueryConstants.EQUAL, resolvedInReleaseRelationshipName));
        } else if (mIncludeFoundInRelease) {
            andCombiner.add(new EqualityClause(relationshipName2, QueryConstants.EQUAL, foundInReleaseRelationshipName));
        }

        andCombiner.add(new EqualityClause(relationshipDeleted2, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Joins each release to relationships whose origin is that release, so the relationship
        // target is the artifact linked to the release.
        andCombiner.add(new EqualityClause(resolvedInReleaseId, QueryConstants.EQUAL, relationshipOriginId2));
        reportedInReleaseQuery.addWhere(andCombiner);

        // Each element is an Object[] whose entries follow the select order above.
        List result = reportedInReleaseQuery.selectMultiple(null);
        String artifactId;
        String title;
        ReleaseKey releaseId;
        String relationShipType;
        Object[] o;
        for (Object aResult : result) {
            o = (Object[]) aResult;
            // The relationship target is read as an ArtifactKey, and its guid becomes the map key
            // that protectedProcessRow looks up.
            artifactId = ((ArtifactKey) o[0]).getGuid();

            if (mShowPackageInReleaseTitle) {
                // For example, a package titled Core and a release titled 2.1 give the title Core
                // > 2.1.
                title = (String) o[4] + " > " + ((String) o[1]);
            } else {
                title = (String) o[1];
            }
            releaseId = (ReleaseKey) o[2];
            relationShipType = (String) o[3];

            //Populate the internal query values.
            if (resolvedInReleaseRelationshipName.equals(relationShipType)) {
                mFixedInValues.put(artifactId, title);
                mFixedInIds.put(artifactId, releaseId);
            } else {
                mReportedInValues.put(artifactId, title);
                mReportedInIds.put(artifactId, releaseId);
            }
        }
    }

    /**
     * @see AbstractPostProcessor#protectedProcessRow(DataRow)
     */
    @Override
    public boolean protectedProcessRow(DataRow dataRow) {
        // Report rows receive only titles, while detail rows below also receive release keys. Rows
        // of any other type pass through unchanged.
        if (dataRow instanceof ArtifactReportRow) {
            ArtifactReportRow row = (ArtifactReportRow) dataRow;
            String artifactId = row.getId().getGuid();
            if (mFixedInValues.containsKey(artifactId)) {
                row.setResolvedInReleaseTitle(mFixedInValues.get(artifactId));
            }
            if (mReportedInValues.containsKey(artifactId)) {
                row.setReportedInReleaseTitle(mReportedInValues.get(artifactId));
            }
        } else if (dataRow instanceof ArtifactDetailRow) {
            ArtifactDetailRow row = (ArtifactDetailRow) dataRow;
            String artifactId = row.getId().getGuid();
            if (mFixedInValues.containsKey(artifactId)) {
                row.setResolvedInReleaseTitle(mFixedInValues.get(artifactId));
                // mFixedInIds is filled together with mFixedInValues, so the containsKey test
                // above also covers this lookup; the same holds for the Reported In pair.
                row.setResolvedInReleaseId(mFixedInIds.get(artifactId));
            }
            if (mReportedInValues.containsKey(artifactId)) {
                row.setReportedInReleaseTitle(mReportedInValues.get(artifactId));
                row.setReportedInReleaseId(mReportedInIds.get(artifactId));
            }
        }
        // Returns true for every row, whatever its type and whether or not a release was found for
        // it.
        return true;
    }
}
