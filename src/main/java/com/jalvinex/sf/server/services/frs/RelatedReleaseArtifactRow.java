/*
 * Holds the ten columns of one related-artifact row as nullable fields with plain getters and
 * setters. getColumnDataById maps each RelatedReleaseArtifactListAlias id to its getter and
 * returns null for any other id. Equality compares all ten columns, while the hash code depends on
 * the artifact id only, so rows equal by every column always hash alike. Nothing from
 * CustomDataRow takes part in equality, hashing or toString.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.io.Serializable;

/**
 * One row of a {@link RelatedReleaseArtifactList} naming an artifact that was reported or resolved in a release, with that release. Every column is null until set.
 */
public class RelatedReleaseArtifactRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Typed key; the list converts raw values into an ArtifactKey before setting it.
     */
    private ArtifactKey id;
    private String title;
    private String status;
    /**
     * Boxed, so an unset priority stays null rather than 0.
     */
    private Integer priority;
    private String projectPathString;
    private String folderPathString;
    private String folderTitle;
    /**
     * Typed key, set by the list from either a ReleaseKey or a value rebuilt from its string form.
     */
    private ReleaseKey releaseId;
    private String releaseTitle;
    private String relationshipTypeName;

    public RelatedReleaseArtifactRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Returns CustomDataRow.clone's result; no field here is copied separately.
        return super.clone();
    }

    public ArtifactKey getId() {
        return id;
    }

    public void setId(ArtifactKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getFolderPathString() {
        return folderPathString;
    }

    public void setFolderPathString(String folderPathString) {
        this.folderPathString = folderPathString;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public ReleaseKey getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(ReleaseKey releaseId) {
        this.releaseId = releaseId;
    }

    public String getReleaseTitle() {
        return releaseTitle;
    }

    public void setReleaseTitle(String releaseTitle) {
        this.releaseTitle = releaseTitle;
    }

    public String getRelationshipTypeName() {
        return relationshipTypeName;
    }

    public void setRelationshipTypeName(String relationshipTypeName) {
        this.relationshipTypeName = relationshipTypeName;
    }

    /**
     * Must cover the same ids that RelatedReleaseArtifactList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Every id from 0 to 9 maps to its getter, returning null while the column is unset; any
        // other id returns null rather than being passed to CustomDataRow.
        if (columnId == RelatedReleaseArtifactListAlias.i_ID)
            return getId();
        else if (columnId == RelatedReleaseArtifactListAlias.i_TITLE)
            return getTitle();
        else if (columnId == RelatedReleaseArtifactListAlias.i_STATUS)
            return getStatus();
        else if (columnId == RelatedReleaseArtifactListAlias.i_PRIORITY)
            return getPriority();
        else if (columnId == RelatedReleaseArtifactListAlias.i_PROJECT_PATH_STRING)
            return getProjectPathString();
        else if (columnId == RelatedReleaseArtifactListAlias.i_FOLDER_PATH_STRING)
            return getFolderPathString();
        else if (columnId == RelatedReleaseArtifactListAlias.i_FOLDER_TITLE)
            return getFolderTitle();
        else if (columnId == RelatedReleaseArtifactListAlias.i_RELEASE_ID)
            return getReleaseId();
        else if (columnId == RelatedReleaseArtifactListAlias.i_RELEASE_TITLE)
            return getReleaseTitle();
        else if (columnId == RelatedReleaseArtifactListAlias.i_RELATIONSHIP_TYPE_NAME)
            return getRelationshipTypeName();
        else
            return null;
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass instance is never equal.
        if (object == null || this.getClass() != object.getClass())
            return false;
        RelatedReleaseArtifactRow otherDO = (RelatedReleaseArtifactRow) object;
        // Starts from true instead of a superclass comparison, so only the ten columns decide
        // equality, each through DOUtil.compare.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getPriority(), otherDO.getPriority())
                && DOUtil.compare(getProjectPathString(), otherDO.getProjectPathString())
                && DOUtil.compare(getFolderPathString(), otherDO.getFolderPathString())
                && DOUtil.compare(getFolderTitle(), otherDO.getFolderTitle())
                && DOUtil.compare(getReleaseId(), otherDO.getReleaseId())
                && DOUtil.compare(getReleaseTitle(), otherDO.getReleaseTitle())
                && DOUtil.compare(getRelationshipTypeName(), otherDO.getRelationshipTypeName());
    }

    public int hashCode() {
        // Only the artifact id is hashed: two rows for the same artifact in different releases are
        // unequal but share a hash code, and a row without an id hashes to 0.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // No parent text is appended, so the closing bracket follows the last field, e.g. "...
        // relationshipTypeName = null, ]".
        StringBuffer buffer = new StringBuffer("[RelatedReleaseArtifactRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("title = " + title + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("priority = " + priority + ", ");
        buffer.append("projectPathString = " + projectPathString + ", ");
        buffer.append("folderPathString = " + folderPathString + ", ");
        buffer.append("folderTitle = " + folderTitle + ", ");
        buffer.append("releaseId = " + releaseId + ", ");
        buffer.append("releaseTitle = " + releaseTitle + ", ");
        buffer.append("relationshipTypeName = " + relationshipTypeName + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
