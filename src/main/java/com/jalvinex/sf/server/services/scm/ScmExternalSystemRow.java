/*
 * Holds one SCM system's columns: its key, texts, adapter name, approval flag and audit dates and
 * users. ScmExternalSystemList fills a row through the setters, and getColumnDataById returns the
 * values by the ScmExternalSystemListAlias ids, boxing the one boolean column. equals compares the
 * base state and every column, while hashCode comes from CustomDataRow alone.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ScmExternalSystemList}: SCM systems. Every column is unset until set.
 */
public class ScmExternalSystemRow extends CustomDataRow implements Cloneable, Serializable {

    private ExternalSystemKey id;
    private String title;
    private String description;
    private String adapterName;
    /**
     * A primitive, so an unset flag reads as false, which is also what
     * ScmExternalSystemList.addRow stores for a null value.
     */
    private boolean requiresApproval;
    private Date dateCreated;
    private String createdBy;
    private String lastModifiedBy;
    private Date dateLastModified;

    public ScmExternalSystemRow() {
    }

    /**
     * Delegates to the base class clone without copying any field here, so the Date and key
     * references in the copy are whatever that clone gives.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ExternalSystemKey getId() {
        return id;
    }

    public void setId(ExternalSystemKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public boolean getRequiresApproval() {
        return requiresApproval;
    }

    public void setRequiresApproval(boolean requiresApproval) {
        this.requiresApproval = requiresApproval;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getDateLastModified() {
        return dateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    /**
     * Must cover the same ids that ScmExternalSystemList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch returns the getter's value unchanged, so an unset reference column comes
        // back as null.
        if (columnId == ScmExternalSystemListAlias.i_ID) {
            return getId();
        }
        if (columnId == ScmExternalSystemListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == ScmExternalSystemListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ScmExternalSystemListAlias.i_ADAPTER_NAME) {
            return getAdapterName();
        }
        if (columnId == ScmExternalSystemListAlias.i_REQUIRES_APPROVAL) {
            // The flag is boxed so it fits the Object return type: false comes back as
            // Boolean.FALSE.
            return Boolean.valueOf(getRequiresApproval());
        }
        if (columnId == ScmExternalSystemListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == ScmExternalSystemListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == ScmExternalSystemListAlias.i_LAST_MODIFIED_BY) {
            return getLastModifiedBy();
        }
        if (columnId == ScmExternalSystemListAlias.i_DATE_LAST_MODIFIED) {
            return getDateLastModified();
        }
        // There is no base class fallback; any id outside 0 to 8 throws, for example 9 gives
        // "columnId: 9".
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Using getClass() instead of instanceof means instances of different classes are never
        // equal, so equals stays symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScmExternalSystemRow otherDO = (ScmExternalSystemRow) object;
        // The boolean column is compared with ==, and the other columns through DOUtil.compare;
        // evaluation stops at the first difference.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getAdapterName(), otherDO.getAdapterName())
                && getRequiresApproval() == otherDO.getRequiresApproval()
                && DOUtil.compare(getDateCreated(), otherDO.getDateCreated())
                && DOUtil.compare(getCreatedBy(), otherDO.getCreatedBy())
                && DOUtil.compare(getLastModifiedBy(), otherDO.getLastModifiedBy())
                && DOUtil.compare(getDateLastModified(), otherDO.getDateLastModified());
    }

    /**
     * None of the nine columns feeds the hash, so changing them through the setters leaves the
     * hash unchanged.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // A null field prints as "null", and the base class text comes last before the closing
        // bracket.
        StringBuffer buffer = new StringBuffer("[ScmExternalSystemRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("adapterName = ").append(adapterName).append(", ");
        buffer.append("requiresApproval = ").append(requiresApproval).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("lastModifiedBy = ").append(lastModifiedBy).append(", ");
        buffer.append("dateLastModified = ").append(dateLastModified).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
