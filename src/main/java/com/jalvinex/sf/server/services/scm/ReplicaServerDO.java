/*
 * Carries the full record of one replica server as a plain serializable bean. It holds the
 * server's identity, hostname and ports, approval and pending flags, command polling and
 * concurrency settings, last contact time, its manager and the master system it belongs to. Unlike
 * the row classes it extends no list row type and knows no column ids, so it is read and written
 * only through its getters and setters. equals compares all twenty fields, hashCode uses only the
 * id, and clone gives a shallow copy.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Data of a replica server: a server that holds copies of the repositories of a master SCM system.
 */
public class ReplicaServerDO implements Cloneable, Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     * Serialized forms stay readable after compatible field changes as long as this value is kept,
     * and changing it makes earlier streams unreadable.
     */
    static final long serialVersionUID = 1L;

    private ReplicaServerKey id;
    private String name;
    private String description;
    private String hostname;
    /**
     * Primitive fields start at false or 0 rather than null, so an unset flag, port or count
     * cannot be told apart from an explicit false or 0.
     */
    private boolean approved;
    private boolean pending;
    private boolean ssl;
    private int port;
    private int consolePort;
    private String contextPath;
    private String viewerPath;
    private int commandPollPeriod;
    private int commandConcurrencyLong;
    private int commandConcurrencyShort;
    /**
     * The Date is stored and returned by reference, so a caller that mutates the returned Date
     * changes this object as well.
     */
    private Date dateLastContact;
    /**
     * The manager is held as plain name and username text, whereas ReplicaServerRow holds a
     * UserKey.
     */
    private String managedByFullName;
    private String managedByUsername;
    /**
     * Only the master system's key is held here. masterSystemTitle is separate text beside it, and
     * nothing in this class keeps the two in step.
     */
    private ExternalSystemKey masterSystemId;
    private String masterSystemTitle;
    private String health;

    public ReplicaServerDO() {
    }

    public ReplicaServerKey getId() {
        return id;
    }

    public void setId(ReplicaServerKey id) {
        this.id = id;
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

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean getSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConsolePort() {
        return consolePort;
    }

    public void setConsolePort(int consolePort) {
        this.consolePort = consolePort;
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public String getViewerPath() {
        return viewerPath;
    }

    public void setViewerPath(String viewerPath) {
        this.viewerPath = viewerPath;
    }

    public int getCommandPollPeriod() {
        return commandPollPeriod;
    }

    public void setCommandPollPeriod(int commandPollPeriod) {
        this.commandPollPeriod = commandPollPeriod;
    }

    public int getCommandConcurrencyLong() {
        return commandConcurrencyLong;
    }

    public void setCommandConcurrencyLong(int commandConcurrencyLong) {
        this.commandConcurrencyLong = commandConcurrencyLong;
    }

    public int getCommandConcurrencyShort() {
        return commandConcurrencyShort;
    }

    public void setCommandConcurrencyShort(int commandConcurrencyShort) {
        this.commandConcurrencyShort = commandConcurrencyShort;
    }

    public Date getDateLastContact() {
        return dateLastContact;
    }

    public void setDateLastContact(Date dateLastContact) {
        this.dateLastContact = dateLastContact;
    }

    public String getManagedByFullName() {
        return managedByFullName;
    }

    public void setManagedByFullName(String managedByFullName) {
        this.managedByFullName = managedByFullName;
    }

    public String getManagedByUsername() {
        return managedByUsername;
    }

    public void setManagedByUsername(String managedByUsername) {
        this.managedByUsername = managedByUsername;
    }

    public ExternalSystemKey getMasterSystemId() {
        return masterSystemId;
    }

    public void setMasterSystemId(ExternalSystemKey masterSystemId) {
        this.masterSystemId = masterSystemId;
    }

    public String getMasterSystemTitle() {
        return masterSystemTitle;
    }

    public void setMasterSystemTitle(String masterSystemTitle) {
        this.masterSystemTitle = masterSystemTitle;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }


    /**
     * Object.clone copies the field values, so the copy shares the Date and key objects with this
     * one. Because the class implements Cloneable, this call does not throw the declared
     * exception.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        // Requiring the exact class keeps subclasses from being equal to a plain ReplicaServerDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReplicaServerDO otherDO = (ReplicaServerDO) object;
        // The leading true only lets every field test begin with &&. Object fields go through
        // DOUtil.compare and primitives through ==, in declaration order, stopping at the first
        // mismatch.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getHostname(), otherDO.getHostname())
                && getApproved() == otherDO.getApproved()
                && getPending() == otherDO.getPending()
                && getSsl() == otherDO.getSsl()
                && getPort() == otherDO.getPort()
                && getConsolePort() == otherDO.getConsolePort()
                && DOUtil.compare(getContextPath(), otherDO.getContextPath())
                && DOUtil.compare(getViewerPath(), otherDO.getViewerPath())
                && getCommandPollPeriod() == otherDO.getCommandPollPeriod()
                && getCommandConcurrencyLong() == otherDO.getCommandConcurrencyLong()
                && getCommandConcurrencyShort() == otherDO.getCommandConcurrencyShort()
                && DOUtil.compare(getDateLastContact(), otherDO.getDateLastContact())
                && DOUtil.compare(getManagedByFullName(), otherDO.getManagedByFullName())
                && DOUtil.compare(getManagedByUsername(), otherDO.getManagedByUsername())
                && DOUtil.compare(getMasterSystemId(), otherDO.getMasterSystemId())
                && DOUtil.compare(getMasterSystemTitle(), otherDO.getMasterSystemTitle())
                && DOUtil.compare(getHealth(), otherDO.getHealth());
    }

    public int hashCode() {
        // Only the id feeds the hash. Since equals requires equal ids, equal objects always hash
        // alike, and every object with a null id hashes to 0.
        return (id == null ? 0 : id.hashCode());
    }

    public String toString() {
        // Appends all twenty fields in declaration order, each followed by ", ", with null fields
        // printed as null.
        StringBuffer buffer = new StringBuffer("[ReplicaServerDO ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("hostname = ").append(hostname).append(", ");
        buffer.append("approved = ").append(approved).append(", ");
        buffer.append("pending = ").append(pending).append(", ");
        buffer.append("ssl = ").append(ssl).append(", ");
        buffer.append("port = ").append(port).append(", ");
        buffer.append("consolePort = ").append(consolePort).append(", ");
        buffer.append("contextPath = ").append(contextPath).append(", ");
        buffer.append("viewerPath = ").append(viewerPath).append(", ");
        buffer.append("commandPollPeriod = ").append(commandPollPeriod).append(", ");
        buffer.append("commandConcurrencyLong = ").append(commandConcurrencyLong).append(", ");
        buffer.append("commandConcurrencyShort = ").append(commandConcurrencyShort).append(", ");
        buffer.append("dateLastContact = ").append(dateLastContact).append(", ");
        buffer.append("managedByFullName = ").append(managedByFullName).append(", ");
        buffer.append("managedByUsername = ").append(managedByUsername).append(", ");
        buffer.append("masterSystemId = ").append(masterSystemId).append(", ");
        buffer.append("masterSystemTitle = ").append(masterSystemTitle).append(", ");
        buffer.append("health = ").append(health).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
