/*
 * Builds Subversion checkout commands and URLs from a replica row's scheme flag, host, port and
 * context path, and holds a map of replica lists keyed by repository. getCheckoutString calls
 * getRepositoryUrl, which calls getPortString.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.List;
import java.util.Map;

public class RepositoryWithReplicasDO {

    private Map<RepositoryKey, RepositoryReplicaServerList> mRepoReplicaMap;

    public Map<RepositoryKey, RepositoryReplicaServerList> getRepoReplicaMap() {
        return mRepoReplicaMap;
    }

    public void setRepositoryReplicaMap(Map<RepositoryKey, RepositoryReplicaServerList> repoReplicaMap) {
        mRepoReplicaMap = repoReplicaMap;
    }

    public void setRepoReplicaMap(Map<RepositoryKey, List<ReplicaServerDO>> repoReplicaMap) {

    }

    /**
     * Return the straight checkout string for this repository.
     */
    public String getCheckoutString(String username, String repositoryPath, RepositoryReplicaServerRow replica) {
        String checkoutString = "svn checkout --username " + username + " " + getRepositoryUrl(replica, repositoryPath);
        return checkoutString;
    }

    /**
     * Return the checkout URL for this repository.
     */
    public String getRepositoryUrl(RepositoryReplicaServerRow replica, String repositoryPath) {
        boolean ssl = replica.getSsl();
        return (ssl ? "https://" : "http://") + replica.getHostname() + getPortString(ssl, replica.getPort()) +
               replica.getContextPath() + "/" + repositoryPath;
    }

    private String getPortString(boolean isSsl, int port) {
        // The port is omitted only when it is the scheme's default, 443 with SSL or 80 without;
        // plain HTTP on 443 still yields ":443".
        return ((isSsl && port != 443) || (!isSsl && port != 80)) ? (":" + port) : "";
    }
}
