/*
 * Holds one record of the replicable SCM system list as twelve typed fields with plain getters and
 * setters. getColumnDataById exposes the same fields by the ids in
 * ReplicableScmExternalSystemListAlias, boxing the two flags, so generic list code can read any
 * column by id. ReplicableScmExternalSystemList.addRow fills rows in the opposite direction, from
 * a column array into the setters. equals checks the base row state and then every field, while
 * hashCode and the tail of toString defer to CustomDataRow.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ReplicableScmExternalSystemList}: SCM systems whose repositories can be replicated. Every column is unset until set.
 */
public class ReplicableScmExternalSystemRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Object fields start null; the getters return them exactly as stored, with no defaulting or
     * copying.
     */
    private ObjectKey id;
    private String title;
    private String description;
    private String adapterName;
    /**
     * A primitive cannot be unset, so a null value given to addRow arrives here as false, and so
     * does a row that never had this column set.
     */
    private boolean requiresApproval;
    private Date dateCreated;
    private String createdBy;
    private String lastModifiedBy;
    private Date dateLastModified;
    /**
     * Like requiresApproval, this flag defaults to false and is reported boxed by
     * getColumnDataById.
     */
    private boolean isSvnEdge;
    private String scmUrl;
    private String scmViewerUrl;

    public ReplicableScmExternalSystemRow() {
    }

    /**
     * Delegates to the base clone; the result is typed Object, so callers must cast it back to
     * this row type.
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

    /**
     * Returns the primitive flag; getColumnDataById wraps it in a Boolean for column access.
     */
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
     * Returns the primitive flag; getColumnDataById wraps it in a Boolean for column access.
     */
    public boolean getIsSvnEdge() {
        return isSvnEdge;
    }

    public void setIsSvnEdge(boolean isSvnEdge) {
        this.isSvnEdge = isSvnEdge;
    }

    public String getScmUrl() {
        return scmUrl;
    }

    public void setScmUrl(String scmUrl) {
        this.scmUrl = scmUrl;
    }

    public String getScmViewerUrl() {
        return scmViewerUrl;
    }

    public void setScmViewerUrl(String scmViewerUrl) {
        this.scmViewerUrl = scmViewerUrl;
    }

    /**
     * Must cover the same ids that ReplicableScmExternalSystemList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Branches are tested in id order, 0 to 11, and the first match returns. For example, id 9
        // returns the isSvnEdge flag as a Boolean, and id 0 returns the key, which may be null.
        if (columnId == ReplicableScmExternalSystemListAlias.i_ID) {
            return getId();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_ADAPTER_NAME) {
            return getAdapterName();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_REQUIRES_APPROVAL) {
            // Boxed so the flag fits the Object return; a row left at its defaults yields
            // Boolean.FALSE here.
            return Boolean.valueOf(getRequiresApproval());
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_LAST_MODIFIED_BY) {
            return getLastModifiedBy();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_DATE_LAST_MODIFIED) {
            return getDateLastModified();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_IS_SVN_EDGE) {
            return Boolean.valueOf(getIsSvnEdge());
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_SCM_URL) {
            // The URL is returned as the stored string; nothing here checks its form.
            return getScmUrl();
        }
        if (columnId == ReplicableScmExternalSystemListAlias.i_SCM_VIEWER_URL) {
            return getScmViewerUrl();
        }
        // Any id outside 0 to 11 ends here, including getNextColumnId()'s value of 12.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Uses a getClass comparison, not instanceof, so an instance of a subclass never equals an
        // instance of this class, and the comparison stays symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicableScmExternalSystemRow otherDO = (ReplicableScmExternalSystemRow) object;
        // The base row state is checked first. Object fields then go through DOUtil.compare, and
        // the two flags through ==. The && chain stops at the first field that differs.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getAdapterName(), otherDO.getAdapterName())
                && getRequiresApproval() == otherDO.getRequiresApproval()
                && DOUtil.compare(getDateCreated(), otherDO.getDateCreated())
                && DOUtil.compare(getCreatedBy(), otherDO.getCreatedBy())
                && DOUtil.compare(getLastModifiedBy(), otherDO.getLastModifiedBy())
                && DOUtil.compare(getDateLastModified(), otherDO.getDateLastModified())
                && getIsSvnEdge() == otherDO.getIsSvnEdge()
                && DOUtil.compare(getScmUrl(), otherDO.getScmUrl())
                && DOUtil.compare(getScmViewerUrl(), otherDO.getScmViewerUrl());
    }

    public int hashCode() {
        // The hash comes from the base row alone, so rows that differ only in these twelve columns
        // can share a hash. Rows equal under equals have also passed super.equals.
        return super.hashCode();
    }

    public String toString() {
        // Fields appear in declaration order, each followed by ", ", and then the base row's text,
        // e.g. "[ReplicableScmExternalSystemRow id = null, title = null, ... scmViewerUrl = null,
        // " followed by the base text and "]".
        StringBuffer buffer = new StringBuffer("[ReplicableScmExternalSystemRow ");
        // Fields are read directly rather than through the getters, and a null field prints as
        // "null".
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("adapterName = ").append(adapterName).append(", ");
        buffer.append("requiresApproval = ").append(requiresApproval).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("lastModifiedBy = ").append(lastModifiedBy).append(", ");
        buffer.append("dateLastModified = ").append(dateLastModified).append(", ");
        buffer.append("isSvnEdge = ").append(isSvnEdge).append(", ");
        buffer.append("scmUrl = ").append(scmUrl).append(", ");
        buffer.append("scmViewerUrl = ").append(scmViewerUrl).append(", ");
        // The base row's own text closes the entry, so its state is visible next to these columns.
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
