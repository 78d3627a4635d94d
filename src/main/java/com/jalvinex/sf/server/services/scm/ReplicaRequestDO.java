/*
 * Plain data holder for a request to add a replica server: its proposed name, host, description
 * and comment, the system it would replicate, and who asked for it. It has only getters, setters
 * and value methods. equals compares all nine fields, while the hash uses only the id.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * Data of a pending request for a new replica server.
 */
public class ReplicaRequestDO implements Cloneable, Serializable {

    static final long serialVersionUID = 1L;

    /**
     * The only field that hashCode reads; requests whose id is still null all hash to 0.
     */
    private ObjectKey id;
    private String name;
    private String host;
    private String description;
    private String comment;
    /**
     * The system key and its title are set separately, and nothing here keeps the title in step
     * with the key.
     */
    private ExternalSystemKey systemId;
    private String systemTitle;
    /**
     * The requester's login name and full name, also set independently of each other.
     */
    private String createdByUsername;
    private String createdByFullName;

    public ReplicaRequestDO() {
    }

    public ObjectKey getId() {
        return id;
    }

    public void setId(ObjectKey id) {
        this.id = id;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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


    /**
     * Object.clone copies the fields shallowly, so the keys and strings are shared with the
     * original. The exception cannot occur because the class implements Cloneable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaRequestDO otherDO = (ReplicaRequestDO) object;
        // After an exact class check, every field must match through DOUtil.compare, so two
        // requests with the same id but different comments are not equal.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getHost(), otherDO.getHost())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getComment(), otherDO.getComment())
                && DOUtil.compare(getSystemId(), otherDO.getSystemId())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName());
    }

    public int hashCode() {
        // Requests with the same id hash alike whatever their other fields hold, so updating the
        // comment or host does not move a request within a hash-based collection.
        return (id == null ? 0 : id.hashCode());
    }

    public String toString() {
        // Lists all nine fields in declaration order, including the requester's names, with null
        // for unset ones.
        StringBuffer buffer = new StringBuffer("[ReplicaRequestDO ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("host = ").append(host).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("comment = ").append(comment).append(", ");
        buffer.append("systemId = ").append(systemId).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("createdByUsername = ").append(createdByUsername).append(", ");
        buffer.append("createdByFullName = ").append(createdByFullName).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
