/*
 * Holds one pending request on an SCM system: the request key, the system's key and title, an
 * action, a username, a repository list kept as text, and a creation date. SystemRequestList fills
 * the row through the setters, and getColumnDataById reads the values back by the
 * SystemRequestListAlias ids. equals checks the base state and then all seven columns, while
 * hashCode comes from CustomDataRow alone.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link SystemRequestList}: pending requests on SCM systems. Every column is unset until set.
 */
public class SystemRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private RequestKey id;
    private ExternalSystemKey systemId;
    private String systemTitle;
    private String systemAction;
    private String username;
    /**
     * Stored as one String rather than a collection; SystemRequestList.addRow puts the toString
     * form of whatever value it is given here.
     */
    private String repositoryList;
    private Date createdDate;

    public SystemRequestRow() {
    }

    /**
     * Delegates to the base class clone; no field is copied separately, so the Date and key
     * references in the copy are whatever that clone gives.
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

    public String getSystemAction() {
        return systemAction;
    }

    public void setSystemAction(String systemAction) {
        this.systemAction = systemAction;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRepositoryList() {
        return repositoryList;
    }

    public void setRepositoryList(String repositoryList) {
        this.repositoryList = repositoryList;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Must cover the same ids that SystemRequestList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each matched id returns its getter's value unchanged, so an unset column comes back as
        // null.
        if (columnId == SystemRequestListAlias.i_ID) {
            return getId();
        }
        if (columnId == SystemRequestListAlias.i_SYSTEM_ID) {
            return getSystemId();
        }
        if (columnId == SystemRequestListAlias.i_SYSTEM_TITLE) {
            return getSystemTitle();
        }
        if (columnId == SystemRequestListAlias.i_SYSTEM_ACTION) {
            return getSystemAction();
        }
        if (columnId == SystemRequestListAlias.i_USERNAME) {
            return getUsername();
        }
        if (columnId == SystemRequestListAlias.i_REPOSITORY_LIST) {
            return getRepositoryList();
        }
        if (columnId == SystemRequestListAlias.i_CREATED_DATE) {
            return getCreatedDate();
        }
        // Ids outside 0 to 6 throw rather than falling back to the base class, for example 7 gives
        // "columnId: 7".
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Comparing getClass() means a subclass instance is never equal to a SystemRequestRow,
        // which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SystemRequestRow otherDO = (SystemRequestRow) object;
        // The base class state is compared first, then each column through DOUtil.compare in
        // declaration order, stopping at the first difference.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getSystemId(), otherDO.getSystemId())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getSystemAction(), otherDO.getSystemAction())
                && DOUtil.compare(getUsername(), otherDO.getUsername())
                && DOUtil.compare(getRepositoryList(), otherDO.getRepositoryList())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate());
    }

    /**
     * The hash depends only on the base class, so setting any of the seven columns never changes
     * it.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // The columns print in declaration order, with null shown as "null", and the base class
        // text comes last before "]".
        StringBuffer buffer = new StringBuffer("[SystemRequestRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("systemId = ").append(systemId).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("systemAction = ").append(systemAction).append(", ");
        buffer.append("username = ").append(username).append(", ");
        buffer.append("repositoryList = ").append(repositoryList).append(", ");
        buffer.append("createdDate = ").append(createdDate).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
