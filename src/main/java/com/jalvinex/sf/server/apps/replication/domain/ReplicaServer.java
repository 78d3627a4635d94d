/*
 * Persists a replica server as a row of scm_replica_server. The row records how to reach the
 * server (hostname, ports, SSL flag, context and viewer paths) and which master external system it
 * belongs to. It also records who manages it, its approval state, its last contact, and the poll
 * period and concurrency limits it is given. The approval state alone decides whether the replica
 * is pending, authorized or denied, and isPending and isAuthorized read it.
 * ReplicaCommandExecution rows point at a replica through replica_server_id, while
 * ReplicaRepository rows hold its id as a plain string.
 */
package com.jalvinex.sf.server.apps.replication.domain;

import com.jalvinex.sf.server.common.util.EJB3EntityPersister;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Persister;

/**
 * A replica server: a server that keeps copies of repositories of its master SCM system (an
 * external system) and takes its commands from the master's command queue. A replica is pending
 * until it is approved or denied.
 */
@Entity
@Table(name = "scm_replica_server")
@Persister(impl = EJB3EntityPersister.class)
public class ReplicaServer implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Default number of seconds between two polls of the command queue by a replica. */
    public static final int DEFAULT_COMMAND_POLL_PERIOD = 60;
    /** Default number of long running commands a replica runs at the same time. */
    public static final int DEFAULT_COMMAND_CONCURRENCY_LONG = 1;
    /** Default number of short commands a replica runs at the same time. */
    public static final int DEFAULT_COMMAND_CONCURRENCY_SHORT = 4;

    /**
     * Approval of a replica; a replica without one is pending.
     */
    public enum ApprovalState {
        APPROVED, DENIED
    }

    /**
     * Generated when the replica is first persisted and null until then; in that state equals
     * matches nothing and hashCode is 0.
     */
    @Id
    @GeneratedValue(generator = "ReplicaServer")
    @GenericGenerator(name = "ReplicaServer", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "name")
    private String name;

    @Column(name = "description", length = 4000)
    private String description;

    @Column(name = "hostname")
    private String hostname;

    /**
     * consolePort, port and ssl are primitives, so an instance built in Java has 0, 0 and false
     * until the setters run.
     */
    @Column(name = "console_port")
    private int consolePort;

    @Column(name = "port")
    private int port;

    @Column(name = "ssl")
    private boolean ssl;

    @Column(name = "context_path")
    private String contextPath;

    @Column(name = "viewer_path")
    private String viewerPath;

    /**
     * Both ids are plain 32-character strings rather than relations; ReplicaServerDAO.findByMaster
     * and findApprovedByMaster select replicas by the master id.
     */
    @Column(name = "managed_by_id", length = 32)
    private String managedById;

    @Column(name = "master_external_system_id", length = 32)
    private String masterExternalSystemId;

    /**
     * Works as a three-way state: null gives isPending true and isAuthorized false; APPROVED gives
     * false and true; DENIED gives false and false, so a denied replica is neither pending nor
     * authorized.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "approval_state")
    private ApprovalState approvalState;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_last_contact")
    private Date dateLastContact;

    /**
     * The three command settings take their defaults only when the object is built in Java. A
     * loaded row keeps its own column values, which, as Integers, can be null. These are the
     * values the REPLICA_UPDATE_PROPERTIES command is documented to carry.
     */
    @Column(name = "command_poll_period")
    private Integer commandPollPeriod = Integer.valueOf(DEFAULT_COMMAND_POLL_PERIOD);

    @Column(name = "command_concurrency_long")
    private Integer commandConcurrencyLong = Integer.valueOf(DEFAULT_COMMAND_CONCURRENCY_LONG);

    @Column(name = "command_concurrency_short")
    private Integer commandConcurrencyShort = Integer.valueOf(DEFAULT_COMMAND_CONCURRENCY_SHORT);

    /**
     * The no-argument constructor, used by the persistence provider, leaves id and approvalState
     * null. A new instance therefore starts pending, with the default poll period and concurrency
     * limits.
     */
    public ReplicaServer() {
    }

    /**
     * @return true when the replica is approved, so that it may receive commands
     */
    public boolean isAuthorized() {
        // Enum constants can be compared with ==, and a null state compares false, so a pending
        // replica is never authorized.
        return ApprovalState.APPROVED == approvalState;
    }

    /**
     * @return true while the replica is neither approved nor denied
     */
    public boolean isPending() {
        return null == approvalState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public int getConsolePort() {
        return consolePort;
    }

    public void setConsolePort(int consolePort) {
        this.consolePort = consolePort;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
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

    public String getManagedById() {
        return managedById;
    }

    public void setManagedById(String managedById) {
        this.managedById = managedById;
    }

    public String getMasterExternalSystemId() {
        return masterExternalSystemId;
    }

    public void setMasterExternalSystemId(String masterExternalSystemId) {
        this.masterExternalSystemId = masterExternalSystemId;
    }

    public ApprovalState getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(ApprovalState approvalState) {
        this.approvalState = approvalState;
    }

    public Date getDateLastContact() {
        return dateLastContact;
    }

    public void setDateLastContact(Date dateLastContact) {
        this.dateLastContact = dateLastContact;
    }

    public Integer getCommandPollPeriod() {
        return commandPollPeriod;
    }

    public void setCommandPollPeriod(Integer commandPollPeriod) {
        this.commandPollPeriod = commandPollPeriod;
    }

    public Integer getCommandConcurrencyLong() {
        return commandConcurrencyLong;
    }

    public void setCommandConcurrencyLong(Integer commandConcurrencyLong) {
        this.commandConcurrencyLong = commandConcurrencyLong;
    }

    public Integer getCommandConcurrencyShort() {
        return commandConcurrencyShort;
    }

    public void setCommandConcurrencyShort(Integer commandConcurrencyShort) {
        this.commandConcurrencyShort = commandConcurrencyShort;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReplicaServer && null != id && id.equals(((ReplicaServer) o).getId());
    }

    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[ReplicaServer id = " + id + ", name = " + name + ", hostname = " + hostname + "]";
    }
}
