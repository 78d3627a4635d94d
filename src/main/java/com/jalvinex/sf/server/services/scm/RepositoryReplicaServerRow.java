package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ReplicaServerKey;

import java.io.Serializable;

/**
 * Data object holding a row from ReplicaServer table.
 */
public class RepositoryReplicaServerRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Replica is being prepared on a server.
     *
     * @see #setStatus
     * @see #getStatus
     */
    public static final String STATUS_PREPARING_REPO = "STATUS_PREPARING_REPO";

    /**
     * Replica is ready on a server.
     *
     * @see #setStatus
     * @see #getStatus
     */
    public static final String STATUS_READY = "STATUS_READY";

    /**
     * Replica is pending activation.
     *
     * @see #setStatus
     * @see #getStatus
     */
    public static final String STATUS_PENDING = "STATUS_PENDING";

    /**
     * Replica is being updated with new changes from the repository.
     *
     * @see #setStatus
     * @see #getStatus
     */
    public static final String STATUS_UPDATING = "STATUS_UPDATING";

    /**
     * Replica is pending removal.
     *
     * @see #setStatus
     * @see #getStatus
     */
    public static final String STATUS_PENDING_REMOVAL = "STATUS_PENDING_REMOVAL";

    /** Field id. */
    private ReplicaServerKey id;

    /** Field name. */
    private String name;

    /** Field description. */
    private String description;

    /** Field hostname. */
    private String hostname;

    /** Field managedByUsername. */
    private String managedByUsername;

    /** Field managedByFullName. */
    private String managedByFullName;

    /** Field status. */
    private String status;

    /** Field ssl. */
    private boolean ssl;

    /** Field port. */
    private int port;

    /** Field contextPath. */
    private String contextPath;

    /** Replica Server health. */
    private String health;

    /** Is Replica initialized */
    private Boolean initialized;


    /** Constructor. */
    public RepositoryReplicaServerRow() {
        // Fields start unset: objects null, ssl false, port 0, and initialized null rather than
        // false.
        super();
    }

    /** Method clone. */
    public Object clone() throws CloneNotSupportedException {
        // This class adds no copying of its own beyond super.clone(), so whatever the superclass
        // clone does with fields also decides what happens to id and the strings here.
        return super.clone();
    }

    /** Get id. */
    public ReplicaServerKey getId() {
        return id;
    }

    /** Set id. */
    public void setId(ReplicaServerKey id) {
        this.id = id;
    }

    /** Method compareId. */
    private boolean compareId(RepositoryReplicaServerRow otherDO) {
        // Each compareX helper checks one field through DOUtil.compare, and equals chains all of
        // them, so a new field needs its own helper added to that chain.
        return DOUtil.compare(getId(), otherDO.getId());
    }

    /** Get name. */
    public String getName() {
        return name;
    }

    /** Set name. */
    public void setName(String name) {
        this.name = name;
    }

    /** Method compareName. */
    private boolean compareName(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getName(), otherDO.getName());
    }

    /** Get description. */
    public String getDescription() {
        return description;
    }

    /** Set description. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Method compareDescription. */
    private boolean compareDescription(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getDescription(), otherDO.getDescription());
    }

    /** Get hostname. */
    public String getHostname() {
        return hostname;
    }

    /** Set hostname. */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /** Method compareHostname. */
    private boolean compareHostname(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getHostname(), otherDO.getHostname());
    }

    /** Get managedByUsername. */
    public String getManagedByUsername() {
        return managedByUsername;
    }

    /** Set managedByUsername. */
    public void setManagedByUsername(String managedByUsername) {
        this.managedByUsername = managedByUsername;
    }

    /** Method compareManagedByUsername. */
    private boolean compareManagedByUsername(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getManagedByUsername(), otherDO.getManagedByUsername());
    }

    /** Get managedByFullName. */
    public String getManagedByFullName() {
        return managedByFullName;
    }

    /** Set managedByFullName. */
    public void setManagedByFullName(String managedByFullName) {
        this.managedByFullName = managedByFullName;
    }

    /** Method compareManagedByFullName. */
    private boolean compareManagedByFullName(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getManagedByFullName(), otherDO.getManagedByFullName());
    }

    /** Get status. */
    public String getStatus() {
        return status;
    }

    /** Set status. */
    public void setStatus(String status) {
        // Any string is accepted; nothing here checks it against the STATUS_ constants, whose
        // values equal their own names.
        this.status = status;
    }

    /** Method compareStatus. */
    private boolean compareStatus(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getStatus(), otherDO.getStatus());
    }

    /** Get ssl. */
    public boolean getSsl() {
        return ssl;
    }

    /** Set ssl. */
    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    /** Method compareSsl. */
    private boolean compareSsl(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getSsl(), otherDO.getSsl());
    }

    /** Get port. */
    public int getPort() {
        return port;
    }

    /** Set port. */
    public void setPort(int port) {
        // Stored as given with no range check; the checkout URL leaves the port out only for 443
        // with SSL and 80 without.
        this.port = port;
    }

    /** Method comparePort. */
    private boolean comparePort(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getPort(), otherDO.getPort());
    }

    /** Get contextPath. */
    public String getContextPath() {
        return contextPath;
    }

    /** Set contextPath. */
    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    /** Method compareContextPath. */
    private boolean compareContextPath(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getContextPath(), otherDO.getContextPath());
    }

    /** Get health. */
    public String getHealth() {
        return health;
    }

    /** Set health. */
    public void setHealth(String health) {
        this.health = health;
    }

    /** Method compareHealth. */
    private boolean compareHealth(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getHealth(), otherDO.getHealth());
    }

   /** Get initialized. */
    public Boolean getInitialized() {
       return initialized;
    }

   /** Set initialized. */
    public void setInitialized(Boolean initialized) {
        // A Boolean, unlike ssl, so null means not known and is kept distinct from false.
        this.initialized = initialized;
    }

    /** Method compareInitialized. */
    private boolean compareInitialized(RepositoryReplicaServerRow otherDO) {
        return DOUtil.compare(getInitialized(), otherDO.getInitialized());
    }


    /**
     * Method for getting a field value using its integer id.  This is an
     * optimization to avoid string-comparison overhead when retrieving a field.
     */
    public Object getColumnDataById(int columnId) {
        // Column ids 0 to 11 follow the field order of this class; a new field needs the next id
        // here and must not renumber the others.
        switch (columnId) {
            case RepositoryReplicaServerListAlias.i_ID: return getId();
            case RepositoryReplicaServerListAlias.i_NAME: return getName();
            case RepositoryReplicaServerListAlias.i_DESCRIPTION: return getDescription();
            case RepositoryReplicaServerListAlias.i_HOSTNAME: return getHostname();
            case RepositoryReplicaServerListAlias.i_MANAGED_BY_USERNAME: return getManagedByUsername();
            case RepositoryReplicaServerListAlias.i_MANAGED_BY_FULL_NAME: return getManagedByFullName();
            case RepositoryReplicaServerListAlias.i_STATUS: return getStatus();
            // The boolean is autoboxed, so callers always receive a Boolean object.
            case RepositoryReplicaServerListAlias.i_SSL: return getSsl();
            // The int port is wrapped so every column comes back as an Object.
            case RepositoryReplicaServerListAlias.i_PORT: return new Integer(getPort());
            case RepositoryReplicaServerListAlias.i_CONTEXT_PATH: return getContextPath();
            case RepositoryReplicaServerListAlias.i_HEALTH: return getHealth();
            case RepositoryReplicaServerListAlias.i_INITIALIZED: return getInitialized();
            default:
                // Any id outside 0 to 11, negative ones included, ends up here.
                String msg = "columnId: " + columnId;
                throw new IllegalArgumentException(msg);
        }
    }


    /** Method equals.  Implemented with reference to superclass. */
    public boolean equals(Object object) {
        // Comparing exact runtime classes means a subclass instance is never equal to a plain row,
        // even with identical fields.
        if (getClass() != object.getClass()) {
            return false;
        }
        RepositoryReplicaServerRow otherDO = (RepositoryReplicaServerRow) object;
        // The superclass state is checked first and && stops at the first mismatch, so later field
        // comparisons run only while all earlier ones matched.
        if (super.equals(otherDO)
            && compareId(otherDO)
            && compareName(otherDO)
            && compareDescription(otherDO)
            && compareHostname(otherDO)
            && compareManagedByUsername(otherDO)
            && compareManagedByFullName(otherDO)
            && compareStatus(otherDO)
            && compareSsl(otherDO)
            && comparePort(otherDO)
            && compareContextPath(otherDO)
            && compareHealth(otherDO)
            && compareInitialized(otherDO)) return true;

        return false;
    }

    /** Method hashCode.  Implemented based on superclass. */
    public int hashCode() {
        // Only superclass state is hashed; rows that differ just in these fields share a hash
        // code, which stays consistent because equals also requires super.equals.
        return super.hashCode();
    }

    /** Method toString. */
    public String toString() {
        // 256 is only the starting capacity; the builder grows when long descriptions or names
        // exceed it.
        StringBuilder toString = new StringBuilder(256);
        toString.append("[RepositoryReplicaServerRow");
            toString.append(" id = ").append(id);
            toString.append(", ").append("name = ").append(name);
            toString.append(", ").append("description = ").append(description);
            toString.append(", ").append("hostname = ").append(hostname);
            toString.append(", ").append("managedByUsername = ").append(managedByUsername);
            toString.append(", ").append("managedByFullName = ").append(managedByFullName);
            toString.append(", ").append("status = ").append(status);
            toString.append(", ").append("ssl = ").append(ssl);
            toString.append(", ").append("port = ").append(port);
            toString.append(", ").append("contextPath = ").append(contextPath);
            toString.append(", ").append("health = ").append(health);
            toString.append(", ").append("initialized = ").append(initialized);
            // Superclass state is appended last, inside the same brackets as this row's fields.
            toString.append(", ").append(super.toString());
        toString.append("]");
        return toString.toString();
    }

}
