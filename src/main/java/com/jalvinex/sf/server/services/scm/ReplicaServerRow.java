/*
 * Holds one replica server as listed: id, approval state, name, description, host, master system
 * key, managing user key and last contact date, all null until set. ReplicaServerList.addRow fills
 * the row through the setters. getColumnDataById reads the same fields back by the
 * ReplicaServerListAlias ids for generic column access. Compared with ReplicaServerDO it is a
 * narrower view: the approval is one string and the manager is a UserKey instead of names.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ReplicaServerList}: replica servers of SCM systems. Every column is unset until set.
 */
public class ReplicaServerRow extends CustomDataRow implements Cloneable, Serializable {

    private ReplicaServerKey id;
    private String approvalState;
    private String name;
    private String description;
    private String host;
    private ExternalSystemKey masterExternalSystemId;
    private UserKey managedByUserId;
    private Date dateLastContact;

    public ReplicaServerRow() {
    }

    /**
     * Returns what CustomDataRow.clone gives. Nothing here copies or replaces fields, so whether
     * the Date and keys are shared with the copy follows that method.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ReplicaServerKey getId() {
        return id;
    }

    public void setId(ReplicaServerKey id) {
        this.id = id;
    }

    public String getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public ExternalSystemKey getMasterExternalSystemId() {
        return masterExternalSystemId;
    }

    public void setMasterExternalSystemId(ExternalSystemKey masterExternalSystemId) {
        this.masterExternalSystemId = masterExternalSystemId;
    }

    public UserKey getManagedByUserId() {
        return managedByUserId;
    }

    public void setManagedByUserId(UserKey managedByUserId) {
        this.managedByUserId = managedByUserId;
    }

    public Date getDateLastContact() {
        return dateLastContact;
    }

    public void setDateLastContact(Date dateLastContact) {
        this.dateLastContact = dateLastContact;
    }

    /**
     * Must cover the same ids that ReplicaServerList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch returns the field for one alias id; for example, id 4 returns the host and
        // id 6 the managing UserKey.
        if (columnId == ReplicaServerListAlias.i_ID) {
            return getId();
        }
        if (columnId == ReplicaServerListAlias.i_APPROVAL_STATE) {
            return getApprovalState();
        }
        if (columnId == ReplicaServerListAlias.i_NAME) {
            return getName();
        }
        if (columnId == ReplicaServerListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ReplicaServerListAlias.i_HOST) {
            return getHost();
        }
        if (columnId == ReplicaServerListAlias.i_MASTER_EXTERNAL_SYSTEM_ID) {
            return getMasterExternalSystemId();
        }
        if (columnId == ReplicaServerListAlias.i_MANAGED_BY_USER_ID) {
            return getManagedByUserId();
        }
        if (columnId == ReplicaServerListAlias.i_DATE_LAST_CONTACT) {
            return getDateLastContact();
        }
        // Ids outside 0 to 7 throw instead of returning null, so a null result always means an
        // unset field.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // An exact class match keeps subclasses unequal to this type in both directions.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaServerRow otherDO = (ReplicaServerRow) object;
        // The CustomDataRow part is compared first. The eight columns are then compared through
        // DOUtil.compare in declaration order, stopping at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getApprovalState(), otherDO.getApprovalState())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getHost(), otherDO.getHost())
                && DOUtil.compare(getMasterExternalSystemId(), otherDO.getMasterExternalSystemId())
                && DOUtil.compare(getManagedByUserId(), otherDO.getManagedByUserId())
                && DOUtil.compare(getDateLastContact(), otherDO.getDateLastContact());
    }

    public int hashCode() {
        // Only CustomDataRow feeds the hash, so changing a column here leaves the hash as it was.
        return super.hashCode();
    }

    public String toString() {
        // Unset fields print as null, and CustomDataRow's own text goes last, inside the brackets.
        StringBuffer buffer = new StringBuffer("[ReplicaServerRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("approvalState = ").append(approvalState).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("host = ").append(host).append(", ");
        buffer.append("masterExternalSystemId = ").append(masterExternalSystemId).append(", ");
        buffer.append("managedByUserId = ").append(managedByUserId).append(", ");
        buffer.append("dateLastContact = ").append(dateLastContact).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
