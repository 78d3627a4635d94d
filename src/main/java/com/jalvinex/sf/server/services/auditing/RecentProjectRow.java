/*
 * Holds one recently accessed project: its ProjectKey, its title and its project path string.
 * Generic list code reads these values by column id from RecentProjectListAlias through
 * getColumnDataById, and equality combines the superclass comparison with the three fields.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;

/**
 * One row of RecentProjectList. A project recently accessed by the user.
 */
public class RecentProjectRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectKey id;
    private String title;
    private String projectPathString;

    public RecentProjectRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ProjectKey getId() {
        return id;
    }

    public void setId(ProjectKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    /**
     * Each alias id picks one getter, e.g. i_PROJECT_PATH_STRING (2) returns
     * getProjectPathString().
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == RecentProjectListAlias.i_ID) {
            return getId();
        }
        if (columnId == RecentProjectListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == RecentProjectListAlias.i_PROJECT_PATH_STRING) {
            return getProjectPathString();
        }
        // Ids outside 0 to 2 are rejected rather than mapped to null, so an unknown column is not
        // confused with an empty value.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // An exact class match is required, so subclass instances are never equal to this row.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RecentProjectRow other = (RecentProjectRow) object;
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getProjectPathString(), other.getProjectPathString());
    }

    public int hashCode() {
        // Only the superclass state is hashed; this stays consistent because equals also demands
        // super.equals, and rows that differ only in title or path share a hash.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[RecentProjectRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("projectPathString = ").append(projectPathString).append(", ");
        // The superclass text is nested before the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
