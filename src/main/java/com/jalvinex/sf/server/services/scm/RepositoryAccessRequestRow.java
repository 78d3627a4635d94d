/*
 * Holds one repository access request as thirteen typed fields with plain getters and setters. The
 * fields cover the request key, the system, the repository and the project, the creation date and
 * comment, and three list strings. getColumnDataById exposes the same fields by the ids in
 * RepositoryAccessRequestListAlias, so generic list code can read any column by id.
 * RepositoryAccessRequestList.addRow fills rows in the opposite direction, from a column array
 * into the setters. equals checks the base row state and then every field, while hashCode and the
 * tail of toString defer to CustomDataRow.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link RepositoryAccessRequestList}: pending requests for access to repositories. Every column is unset until set.
 */
public class RepositoryAccessRequestRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every field is an object and starts null; getters return them exactly as stored, with no
     * defaulting or copying.
     */
    private RequestKey id;
    private String system;
    private String systemTitle;
    /**
     * Repository and project are each held twice, as a key or path and as a title string, and the
     * setters keep no link between the two.
     */
    private RepositoryKey repositoryId;
    private FolderPath repositoryPath;
    private String repositoryTitle;
    private ProjectPath projectPath;
    private String projectTitle;
    private Date createdDate;
    private String comment;
    /**
     * The user, grant and revoke lists are plain strings; this class stores them as given and does
     * not split or check them.
     */
    private String userList;
    private String grantList;
    private String revokeList;

    public RepositoryAccessRequestRow() {
    }

    /**
     * Delegates to the base clone; the result is typed Object, so callers must cast it back to
     * this row type.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public RequestKey getId() {
        return id;
    }

    public void setId(RequestKey id) {
        this.id = id;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public RepositoryKey getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(RepositoryKey repositoryId) {
        this.repositoryId = repositoryId;
    }

    public FolderPath getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(FolderPath repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public String getRepositoryTitle() {
        return repositoryTitle;
    }

    public void setRepositoryTitle(String repositoryTitle) {
        this.repositoryTitle = repositoryTitle;
    }

    public ProjectPath getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(ProjectPath projectPath) {
        this.projectPath = projectPath;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public String getGrantList() {
        return grantList;
    }

    public void setGrantList(String grantList) {
        this.grantList = grantList;
    }

    public String getRevokeList() {
        return revokeList;
    }

    public void setRevokeList(String revokeList) {
        this.revokeList = revokeList;
    }

    /**
     * Must cover the same ids that RepositoryAccessRequestList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Branches are tested in id order, 0 to 12, and the first match returns. Values come back
        // as stored, with no boxing, so any column may be null; for example, id 6 returns the
        // ProjectPath.
        if (columnId == RepositoryAccessRequestListAlias.i_ID) {
            return getId();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_SYSTEM) {
            return getSystem();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_SYSTEM_TITLE) {
            return getSystemTitle();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_ID) {
            return getRepositoryId();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_PATH) {
            return getRepositoryPath();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_TITLE) {
            return getRepositoryTitle();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_PROJECT_PATH) {
            return getProjectPath();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_PROJECT_TITLE) {
            return getProjectTitle();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_CREATED_DATE) {
            return getCreatedDate();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_COMMENT) {
            return getComment();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_USER_LIST) {
            return getUserList();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_GRANT_LIST) {
            return getGrantList();
        }
        if (columnId == RepositoryAccessRequestListAlias.i_REVOKE_LIST) {
            return getRevokeList();
        }
        // Any id outside 0 to 12 ends here, including getNextColumnId()'s value of 13.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Uses a getClass comparison, not instanceof, so an instance of a subclass never equals an
        // instance of this class, and the comparison stays symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RepositoryAccessRequestRow otherDO = (RepositoryAccessRequestRow) object;
        // The base row state is checked first, then all thirteen fields through DOUtil.compare.
        // The && chain stops at the first field that differs.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getSystem(), otherDO.getSystem())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getRepositoryId(), otherDO.getRepositoryId())
                && DOUtil.compare(getRepositoryPath(), otherDO.getRepositoryPath())
                && DOUtil.compare(getRepositoryTitle(), otherDO.getRepositoryTitle())
                && DOUtil.compare(getProjectPath(), otherDO.getProjectPath())
                && DOUtil.compare(getProjectTitle(), otherDO.getProjectTitle())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getComment(), otherDO.getComment())
                && DOUtil.compare(getUserList(), otherDO.getUserList())
                && DOUtil.compare(getGrantList(), otherDO.getGrantList())
                && DOUtil.compare(getRevokeList(), otherDO.getRevokeList());
    }

    public int hashCode() {
        // The hash comes from the base row alone, so rows that differ only in these thirteen
        // columns can share a hash. Rows equal under equals have also passed super.equals.
        return super.hashCode();
    }

    public String toString() {
        // Fields appear in declaration order, each followed by ", ", and then the base row's text,
        // e.g. "[RepositoryAccessRequestRow id = null, system = null, ... revokeList = null, "
        // followed by the base text and "]".
        StringBuffer buffer = new StringBuffer("[RepositoryAccessRequestRow ");
        // Fields are read directly rather than through the getters, and a null field prints as
        // "null".
        buffer.append("id = ").append(id).append(", ");
        buffer.append("system = ").append(system).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("repositoryId = ").append(repositoryId).append(", ");
        buffer.append("repositoryPath = ").append(repositoryPath).append(", ");
        buffer.append("repositoryTitle = ").append(repositoryTitle).append(", ");
        buffer.append("projectPath = ").append(projectPath).append(", ");
        buffer.append("projectTitle = ").append(projectTitle).append(", ");
        buffer.append("createdDate = ").append(createdDate).append(", ");
        buffer.append("comment = ").append(comment).append(", ");
        buffer.append("userList = ").append(userList).append(", ");
        buffer.append("grantList = ").append(grantList).append(", ");
        buffer.append("revokeList = ").append(revokeList).append(", ");
        // The base row's own text closes the entry, so its state is visible next to these columns.
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
