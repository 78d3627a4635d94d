/*
 * Adds SCM repository columns to a FolderRow: a path, the owning system's key and title, a weekly
 * commit count and a viewer flag. getColumnDataById answers its own five ids and passes every
 * other id to FolderRow, so one row serves both the folder columns and the repository columns.
 * RepositoryList fills the row through the setters, and equals and toString chain to FolderRow
 * after their own columns.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * One row of a {@link RepositoryList}: SCM repositories. Every column is unset until set.
 */
public class RepositoryRow extends FolderRow implements Cloneable, Serializable {

    private String repositoryPath;
    private ExternalSystemKey systemId;
    private String systemTitle;
    /**
     * A primitive, so an unset count reads as 0 rather than null; the same holds for
     * scmViewerAvailable, which reads as false.
     */
    private int commitsThisWeek;
    private boolean scmViewerAvailable;

    public RepositoryRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public ExternalSystemKey getSystemId() {
        return systemId;
    }

    public void setSystemId(ExternalSystemKey systemId) {
        this.systemId = systemId;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public int getCommitsThisWeek() {
        return commitsThisWeek;
    }

    public void setCommitsThisWeek(int commitsThisWeek) {
        this.commitsThisWeek = commitsThisWeek;
    }

    public boolean getScmViewerAvailable() {
        return scmViewerAvailable;
    }

    public void setScmViewerAvailable(boolean scmViewerAvailable) {
        this.scmViewerAvailable = scmViewerAvailable;
    }

    /**
     * Must cover the same ids that RepositoryList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == RepositoryListAlias.i_REPOSITORY_PATH) {
            return getRepositoryPath();
        }
        if (columnId == RepositoryListAlias.i_SYSTEM_ID) {
            return getSystemId();
        }
        if (columnId == RepositoryListAlias.i_SYSTEM_TITLE) {
            return getSystemTitle();
        }
        if (columnId == RepositoryListAlias.i_COMMITS_THIS_WEEK) {
            // The primitive columns are boxed so that every column fits the Object return type; a
            // count of 3 comes back as Integer 3.
            return Integer.valueOf(getCommitsThisWeek());
        }
        if (columnId == RepositoryListAlias.i_SCM_VIEWER_AVAILABLE) {
            return Boolean.valueOf(getScmViewerAvailable());
        }
        // Ids not tested above are passed to FolderRow, which answers the inherited columns and
        // decides what happens with an unknown id.
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RepositoryRow otherDO = (RepositoryRow) object;
        // The reference columns go through DOUtil.compare, while the int and boolean columns are
        // compared directly with ==.
        return super.equals(otherDO)
                && DOUtil.compare(getRepositoryPath(), otherDO.getRepositoryPath())
                && DOUtil.compare(getSystemId(), otherDO.getSystemId())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && getCommitsThisWeek() == otherDO.getCommitsThisWeek()
                && getScmViewerAvailable() == otherDO.getScmViewerAvailable();
    }

    /**
     * The hash comes only from FolderRow; the five repository columns never change it.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // The repository columns print first, then FolderRow's text before the closing bracket.
        StringBuffer buffer = new StringBuffer("[RepositoryRow ");
        buffer.append("repositoryPath = ").append(repositoryPath).append(", ");
        buffer.append("systemId = ").append(systemId).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("commitsThisWeek = ").append(commitsThisWeek).append(", ");
        buffer.append("scmViewerAvailable = ").append(scmViewerAvailable).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
