/*
 * Extends the item data with a commit message, the full name of the creator and a ScmFileList of
 * files. Its object type is always the Commit type, and key returns the inherited id cast to
 * CommitKey. Equality adds the three commit fields to the inherited comparison, while the hash
 * code is the inherited one alone.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;

/**
 * Data of a commit: the item of a repository folder that records one commit, with its files.
 */
public class CommitDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Fixed serial version for Java serialization; keep it unchanged as long as serialized forms
     * must stay readable.
     */
    static final long serialVersionUID = 1L;

    private String commitMessage;
    private String createdByFullname;
    private ScmFileList files;

    public CommitDO() {
    }

    public ObjectType getType() {
        return CommitType.getType();
    }

    /**
     * @return the id of this object as a CommitKey
     */
    public CommitKey key() {
        // The cast throws ClassCastException if the inherited id is not a CommitKey, and returns
        // null when no id is set.
        return (CommitKey) getId();
    }

    public String getCommitMessage() {
        return commitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
    }

    public String getCreatedByFullname() {
        return createdByFullname;
    }

    public void setCreatedByFullname(String createdByFullname) {
        this.createdByFullname = createdByFullname;
    }

    public ScmFileList getFiles() {
        return files;
    }

    public void setFiles(ScmFileList files) {
        this.files = files;
    }


    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CommitDO otherDO = (CommitDO) object;
        // The files list is compared as a whole through DOUtil.compare, and only after the
        // inherited state matches.
        return super.equals(otherDO)
                && DOUtil.compare(getCommitMessage(), otherDO.getCommitMessage())
                && DOUtil.compare(getCreatedByFullname(), otherDO.getCreatedByFullname())
                && DOUtil.compare(getFiles(), otherDO.getFiles());
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[CommitDO ");
        buffer.append("commitMessage = ").append(commitMessage).append(", ");
        buffer.append("createdByFullname = ").append(createdByFullname).append(", ");
        // The text of the files comes from ScmFileList.toString, so its length follows the size of
        // that list.
        buffer.append("files = ").append(files).append(", ");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }
}
