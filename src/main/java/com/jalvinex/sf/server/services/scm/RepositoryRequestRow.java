/*
 * Holds one pending request for a new repository as eleven plain reference fields, each starting
 * as null. RepositoryRequestList fills a row through the setters from a positional column array,
 * and getColumnDataById reads the values back by the integer ids of RepositoryRequestListAlias.
 * The setter names, the ids and the getColumnDataById branches must stay in step, or a column is
 * written but can't be read back. equals compares the CustomDataRow state and then every column,
 * while hashCode and the tail of toString come from the base class.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link RepositoryRequestList}: pending requests for new repositories. Every column is unset until set.
 */
public class RepositoryRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private RequestKey id;
    private String title;
    private String createdByUsername;
    private String createdByFullName;
    private Date createdDate;
    private String name;
    private String system;
    private String systemTitle;
    private String project;
    private String projectTitle;
    private String comment;

    public RepositoryRequestRow() {
    }

    /**
     * Delegates wholly to the base class clone; no field is copied separately here, so the Date
     * and key references in the copy are whatever that clone gives.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Must cover the same ids that RepositoryRequestList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch tests the id against one alias constant and returns the matching getter's
        // value unchanged, so a null column comes back as null.
        if (columnId == RepositoryRequestListAlias.i_ID) {
            return getId();
        }
        if (columnId == RepositoryRequestListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == RepositoryRequestListAlias.i_CREATED_BY_USERNAME) {
            return getCreatedByUsername();
        }
        if (columnId == RepositoryRequestListAlias.i_CREATED_BY_FULL_NAME) {
            return getCreatedByFullName();
        }
        if (columnId == RepositoryRequestListAlias.i_CREATED_DATE) {
            return getCreatedDate();
        }
        if (columnId == RepositoryRequestListAlias.i_NAME) {
            return getName();
        }
        if (columnId == RepositoryRequestListAlias.i_SYSTEM) {
            return getSystem();
        }
        if (columnId == RepositoryRequestListAlias.i_SYSTEM_TITLE) {
            return getSystemTitle();
        }
        if (columnId == RepositoryRequestListAlias.i_PROJECT) {
            return getProject();
        }
        if (columnId == RepositoryRequestListAlias.i_PROJECT_TITLE) {
            return getProjectTitle();
        }
        if (columnId == RepositoryRequestListAlias.i_COMMENT) {
            return getComment();
        }
        // Unlike RepositoryRow, there is no fallback to a base class here; any id outside the
        // eleven tested above throws, for example 42 gives the message "columnId: 42".
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a RepositoryRequestRow, so equals stays symmetric across the hierarchy.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RepositoryRequestRow otherDO = (RepositoryRequestRow) object;
        // The base class state is checked first, then each column through DOUtil.compare; the &&
        // chain stops at the first column that differs.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getSystem(), otherDO.getSystem())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getProject(), otherDO.getProject())
                && DOUtil.compare(getProjectTitle(), otherDO.getProjectTitle())
                && DOUtil.compare(getComment(), otherDO.getComment());
    }

    /**
     * The hash comes from the base class alone and none of this class's columns feed it, so
     * changing a column through a setter leaves the hash unchanged.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // Each column prints as "name = value, " and a null field prints as "null"; the base
        // class's toString closes the text, as in "[RepositoryRequestRow id = null, ..., comment =
        // null, <base text>]".
        StringBuffer buffer = new StringBuffer("[RepositoryRequestRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("createdByUsername = ").append(createdByUsername).append(", ");
        buffer.append("createdByFullName = ").append(createdByFullName).append(", ");
        buffer.append("createdDate = ").append(createdDate).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("system = ").append(system).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("project = ").append(project).append(", ");
        buffer.append("projectTitle = ").append(projectTitle).append(", ");
        buffer.append("comment = ").append(comment).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
