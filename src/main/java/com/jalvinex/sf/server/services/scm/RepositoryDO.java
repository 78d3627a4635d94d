/*
 * Holds the settings of one SCM repository on top of the folder data it inherits, and compares,
 * clones and prints them. Each field is a plain property, set and read through its accessor pair,
 * and no setter checks or converts its argument. equals first defers to the folder state and then
 * adds the repository fields. hashCode uses the folder state alone, so two objects with the same
 * folder data but different repository settings share a hash code and are still not equal.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;
import java.io.Serializable;

/**
 * Data of a repository: the folder of a project that stands for a repository of an SCM system.
 */
public class RepositoryDO extends FolderDO implements Cloneable, Serializable {

    /**
     * Kept fixed so serialized forms stay readable across compatible changes to the fields.
     */
    static final long serialVersionUID = 1L;

    private ExternalSystemKey systemId;
    private String systemTitle;
    private String repositoryPath;
    private boolean idRequiredOnCommit;
    private boolean hideMonitoringDetails;
    private boolean searchEnabled;
    private String scmAdapterName;
    private boolean isOnManagedScmServer;
    private String scmViewerUrl;
    /**
     * Parameters of the repository, each a key and value. Null and an empty array are different
     * states for equals, because Arrays.equals treats them as unequal.
     */
    private RepositoryParamDO[] params;

    public RepositoryDO() {
    }

    public ObjectType getType() {
        return RepositoryType.getType();
    }

    /**
     * @return the id of this object as a RepositoryKey
     */
    public RepositoryKey key() {
        // The cast succeeds only while the id set through the folder base is a RepositoryKey. Any
        // other key type gives a ClassCastException here.
        return (RepositoryKey) getId();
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

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public boolean getIdRequiredOnCommit() {
        return idRequiredOnCommit;
    }

    public void setIdRequiredOnCommit(boolean idRequiredOnCommit) {
        this.idRequiredOnCommit = idRequiredOnCommit;
    }

    public boolean getHideMonitoringDetails() {
        return hideMonitoringDetails;
    }

    public void setHideMonitoringDetails(boolean hideMonitoringDetails) {
        this.hideMonitoringDetails = hideMonitoringDetails;
    }

    public boolean getSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public String getScmAdapterName() {
        return scmAdapterName;
    }

    public void setScmAdapterName(String scmAdapterName) {
        this.scmAdapterName = scmAdapterName;
    }

    public boolean getIsOnManagedScmServer() {
        return isOnManagedScmServer;
    }

    public void setIsOnManagedScmServer(boolean isOnManagedScmServer) {
        this.isOnManagedScmServer = isOnManagedScmServer;
    }

    public String getScmViewerUrl() {
        return scmViewerUrl;
    }

    public void setScmViewerUrl(String scmViewerUrl) {
        this.scmViewerUrl = scmViewerUrl;
    }

    public RepositoryParamDO[] getParams() {
        return params;
    }

    public void setParams(RepositoryParamDO[] params) {
        this.params = params;
    }


    public Object clone() throws CloneNotSupportedException {
        // Returns whatever the folder clone produces. No field of this class, the params array
        // included, is copied separately here.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The exact class check means a subclass instance is never equal to a plain RepositoryDO,
        // even with identical fields. It also keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RepositoryDO otherDO = (RepositoryDO) object;
        // Flags are compared with ==, objects through DOUtil.compare, and params element by
        // element with RepositoryParamDO.equals. Order therefore counts: params [a, b] and [b, a]
        // are not equal.
        return super.equals(otherDO)
                && DOUtil.compare(getSystemId(), otherDO.getSystemId())
                && DOUtil.compare(getSystemTitle(), otherDO.getSystemTitle())
                && DOUtil.compare(getRepositoryPath(), otherDO.getRepositoryPath())
                && getIdRequiredOnCommit() == otherDO.getIdRequiredOnCommit()
                && getHideMonitoringDetails() == otherDO.getHideMonitoringDetails()
                && getSearchEnabled() == otherDO.getSearchEnabled()
                && DOUtil.compare(getScmAdapterName(), otherDO.getScmAdapterName())
                && getIsOnManagedScmServer() == otherDO.getIsOnManagedScmServer()
                && DOUtil.compare(getScmViewerUrl(), otherDO.getScmViewerUrl())
                && java.util.Arrays.equals(getParams(), otherDO.getParams());
    }

    public int hashCode() {
        // Every field added in this class is ignored for hashing. Objects that are equal here have
        // already passed super.equals, so they share the folder state this hash comes from.
        return super.hashCode();
    }

    public String toString() {
        // The repository fields come first and the folder part is appended last, inside the same
        // brackets.
        StringBuffer buffer = new StringBuffer("[RepositoryDO ");
        buffer.append("systemId = ").append(systemId).append(", ");
        buffer.append("systemTitle = ").append(systemTitle).append(", ");
        buffer.append("repositoryPath = ").append(repositoryPath).append(", ");
        buffer.append("idRequiredOnCommit = ").append(idRequiredOnCommit).append(", ");
        buffer.append("hideMonitoringDetails = ").append(hideMonitoringDetails).append(", ");
        buffer.append("searchEnabled = ").append(searchEnabled).append(", ");
        buffer.append("scmAdapterName = ").append(scmAdapterName).append(", ");
        buffer.append("isOnManagedScmServer = ").append(isOnManagedScmServer).append(", ");
        buffer.append("scmViewerUrl = ").append(scmViewerUrl).append(", ");
        buffer.append("params = ").append(params).append(", ");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }
}
