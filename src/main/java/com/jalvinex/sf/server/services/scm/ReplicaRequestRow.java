/*
 * Holds one pending replica-server request as ten nullable fields: an ObjectKey id, a Date and
 * eight strings. ReplicaRequestList.addRow fills the row through the setters. getColumnDataById
 * reads the fields back by the same ReplicaRequestListAlias ids, so generic list code can fetch
 * cells without knowing field names. equals and toString add these fields to whatever
 * CustomDataRow itself compares and prints.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ReplicaRequestList}: pending requests for new replica servers. Every column is unset until set.
 */
public class ReplicaRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private ObjectKey id;
    private String createdByUsername;
    private String createdByFullName;
    private Date createdDate;
    private String name;
    private String host;
    private String description;
    private String system;
    private String systemTitle;
    private String comment;

    public ReplicaRequestRow() {
    }

    /**
     * Returns what CustomDataRow.clone returns. No field is copied or replaced here, so whether
     * the Date and id are shared with the copy depends on that method.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getId() {
        return id;
    }

    public void setId(ObjectKey id) {
        this.id = id;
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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Must cover the same ids that ReplicaRequestList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch maps one alias id to its getter; for example, id 5 returns getHost() and id
        // 3 returns the created Date.
        if (columnId == ReplicaRequestListAlias.i_ID) {
            return getId();
        }
        if (columnId == ReplicaRequestListAlias.i_CREATED_BY_USERNAME) {
            return getCreatedByUsername();
        }
        if (columnId == ReplicaRequestListAlias.i_CREATED_BY_FULL_NAME) {
            return getCreatedByFullName();
        }
        if (columnId == ReplicaRequestListAlias.i_CREATED_DATE) {
            return getCreatedDate();
        }
        if (columnId == ReplicaRequestListAlias.i_NAME) {
            return getName();
        }
        if (columnId == ReplicaRequestListAlias.i_HOST) {
            return getHost();
        }
        if (columnId == ReplicaRequestListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ReplicaRequestListAlias.i_SYSTEM) {
            return getSystem();
        }
        if (columnId == ReplicaRequestListAlias.i_SYSTEM_TITLE) {
            return getSystemTitle();
        }
        if (columnId == ReplicaRequestListAlias.i_COMMENT) {
            return getComment();
        }
        // Any id without a branch, such as 10 from getNextColumnId, throws rather than returning
        // null. A null result therefore always means an unset field.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Comparing getClass() instead of using instanceof means a subclass instance is never
        // equal to a plain ReplicaRequestRow in either direction, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaRequestRow otherDO = (ReplicaRequestRow) object;
        // The CustomDataRow part must match first. The ten columns are then compared in
        // declaration order through DOUtil.compare, stopping at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getHost(), otherDO.getHost())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getSystem(), otherDO.getSystem())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getComment(), otherDO.getComment());
    }

    public int hashCode() {
        // The hash comes only from CustomDataRow, so setting a column never changes it. Rows equal
        // here are also equal in the super part, so equal rows hash alike as long as CustomDataRow
        // keeps its own equals and hashCode consistent.
        return super.hashCode();
    }

    public String toString() {
        // StringBuffer.append prints unset fields as null. CustomDataRow's own text goes last,
        // inside the closing bracket.
        StringBuffer buffer = new StringBuffer("[ReplicaRequestRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("createdByUsername = ").append(createdByUsername).append(", ");
        buffer.append("createdByFullName = ").append(createdByFullName).append(", ");
        buffer.append("createdDate = ").append(createdDate).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("host = ").append(host).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("system = ").append(system).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("comment = ").append(comment).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
