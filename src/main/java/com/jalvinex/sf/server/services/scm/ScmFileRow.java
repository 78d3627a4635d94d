/*
 * Holds one row of an SCM file listing: eleven values naming a file, its version and status, its
 * reference file and version, and the commit and repository it belongs to. Plain getters and
 * setters fill and read the row. getColumnDataById gives positional access by column id, using the
 * ScmFileListAlias constants. equals checks the superclass state and then each value through a
 * private compare helper, while hashCode and part of toString come from CustomDataRow.
 */
package com.jalvinex.sf.server.services.scm;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GuidKey;

/**
 *  Class ScmFileRow
 */
public class ScmFileRow extends com.jalvinex.sf.server.services.core.CustomDataRow implements Cloneable, java.io.Serializable {
    /**
     * Each of these eleven fields appears in four places: a case in getColumnDataById, a compare
     * helper chained in equals, a segment of toString, and its getter and setter. A new field left
     * out of any of them is unreadable by column id, ignored by equality, or missing from the
     * printed form.
     */
    private com.jalvinex.sf.server.types.ScmFileKey id;
    private com.jalvinex.sf.server.types.GuidKey versionId;
    private String filename;
    private String version;
    private String status;
    private String refFilename;
    private String refVersion;
    private com.jalvinex.sf.server.types.CommitKey commitId;
    private String commitMessage;
    private com.jalvinex.sf.server.types.RepositoryKey repositoryId;
    private String repositoryTitle;

    /**
     * Only widens visibility to public and returns whatever the superclass clone produces; the row
     * adds no copying of its own, so its key and string fields are not duplicated here.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

    public com.jalvinex.sf.server.types.ScmFileKey getId() {
        return this.id;
    }

    public void setId(com.jalvinex.sf.server.types.ScmFileKey id) {
        this.id = id;
    }

    /**
     * Each compare helper passes one property of both rows to DOUtil.compare, so equality rules
     * such as null handling are set there rather than in this class.
     */
    private boolean compareId(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getId(), otherDO.getId()));
    }

    public com.jalvinex.sf.server.types.GuidKey getVersionId() {
        return this.versionId;
    }

    public void setVersionId(com.jalvinex.sf.server.types.GuidKey versionId) {
        this.versionId = versionId;
    }

    private boolean compareVersionId(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getVersionId(), otherDO.getVersionId()));
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    private boolean compareFilename(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getFilename(), otherDO.getFilename()));
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private boolean compareVersion(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getVersion(), otherDO.getVersion()));
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private boolean compareStatus(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getStatus(), otherDO.getStatus()));
    }

    public String getRefFilename() {
        return this.refFilename;
    }

    public void setRefFilename(String refFilename) {
        this.refFilename = refFilename;
    }

    private boolean compareRefFilename(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getRefFilename(), otherDO.getRefFilename()));
    }

    public String getRefVersion() {
        return this.refVersion;
    }

    public void setRefVersion(String refVersion) {
        this.refVersion = refVersion;
    }

    private boolean compareRefVersion(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getRefVersion(), otherDO.getRefVersion()));
    }

    public com.jalvinex.sf.server.types.CommitKey getCommitId() {
        return this.commitId;
    }

    public void setCommitId(com.jalvinex.sf.server.types.CommitKey commitId) {
        this.commitId = commitId;
    }

    private boolean compareCommitId(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getCommitId(), otherDO.getCommitId()));
    }

    public String getCommitMessage() {
        return this.commitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
    }

    private boolean compareCommitMessage(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getCommitMessage(), otherDO.getCommitMessage()));
    }

    public com.jalvinex.sf.server.types.RepositoryKey getRepositoryId() {
        return this.repositoryId;
    }

    public void setRepositoryId(com.jalvinex.sf.server.types.RepositoryKey repositoryId) {
        this.repositoryId = repositoryId;
    }

    private boolean compareRepositoryId(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getRepositoryId(), otherDO.getRepositoryId()));
    }

    public String getRepositoryTitle() {
        return this.repositoryTitle;
    }

    public void setRepositoryTitle(String repositoryTitle) {
        this.repositoryTitle = repositoryTitle;
    }

    private boolean compareRepositoryTitle(ScmFileRow otherDO) {
        return (com.jalvinex.sf.server.services.core.DOUtil.compare(this.getRepositoryTitle(), otherDO.getRepositoryTitle()));
    }

    /**
     * Maps a numeric column id from ScmFileListAlias to the matching property, so list code can
     * read a row by position without knowing its getters. For example, passing
     * ScmFileListAlias.i_FILENAME returns getFilename(), and passing i_COMMIT_ID returns the
     * CommitKey.
     */
    public Object getColumnDataById(int columnId) {
        switch (columnId) {
            case ScmFileListAlias.i_ID:
                    return this.getId();
            case ScmFileListAlias.i_VERSION_ID:
                    return this.getVersionId();
            case ScmFileListAlias.i_FILENAME:
                    return this.getFilename();
            case ScmFileListAlias.i_VERSION:
                    return this.getVersion();
            case ScmFileListAlias.i_STATUS:
                    return this.getStatus();
            case ScmFileListAlias.i_REF_FILENAME:
                    return this.getRefFilename();
            case ScmFileListAlias.i_REF_VERSION:
                    return this.getRefVersion();
            case ScmFileListAlias.i_COMMIT_ID:
                    return this.getCommitId();
            case ScmFileListAlias.i_COMMIT_MESSAGE:
                    return this.getCommitMessage();
            case ScmFileListAlias.i_REPOSITORY_ID:
                    return this.getRepositoryId();
            case ScmFileListAlias.i_REPOSITORY_TITLE:
                    return this.getRepositoryTitle();
            default:
                    // An id that matches none of the eleven cases is rejected rather than mapped
                    // to null. For example, an unmatched id of 42 throws IllegalArgumentException
                    // with the message "columnId: 42".
                    String msg = ("columnId: " + columnId);
                    throw new IllegalArgumentException(msg);
        }
    }
    
    public boolean equals(Object object) {
        // The exact getClass comparison means an instance of a subclass never equals a plain
        // ScmFileRow, even when every field matches.
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        ScmFileRow otherDO = (ScmFileRow) object;
        // The chain short-circuits at the first mismatch. super.equals runs first, so rows whose
        // CustomDataRow state differs are rejected before any field here is compared.
        if (
        	super.equals(otherDO) &&
            this.compareId(otherDO) &&
            this.compareVersionId(otherDO) &&
            this.compareFilename(otherDO) &&
            this.compareVersion(otherDO) &&
            this.compareStatus(otherDO) &&
            this.compareRefFilename(otherDO) &&
            this.compareRefVersion(otherDO) &&
            this.compareCommitId(otherDO) &&
            this.compareCommitMessage(otherDO) &&
            this.compareRepositoryId(otherDO) &&
            this.compareRepositoryTitle(otherDO) ) {
            return true;
        }
        return false;
    }

    /**
     * Only superclass state feeds the hash. Any two rows equal under equals have already passed
     * super.equals, so they still get the same hash as long as the superclass keeps its own equals
     * and hashCode consistent.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // Prints each field by direct field access rather than through the getters, then appends
        // the superclass string inside the same brackets. A null field prints as "null".
        return ("[ScmFileRow " +
            "id = " + this.id + ", " +
            "versionId = " + this.versionId + ", " +
            "filename = " + this.filename + ", " +
            "version = " + this.version + ", " +
            "status = " + this.status + ", " +
            "refFilename = " + this.refFilename + ", " +
            "refVersion = " + this.refVersion + ", " +
            "commitId = " + this.commitId + ", " +
            "commitMessage = " + this.commitMessage + ", " +
            "repositoryId = " + this.repositoryId + ", " +
            "repositoryTitle = " + this.repositoryTitle + ", " +
            super.toString() + "]");
    }
}
