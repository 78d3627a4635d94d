package com.jalvinex.sf.server.services.integration;

/**
 * GIT connector data object.  Extracts some attributes needed by this server into local methods instead of having to
 * know about the NamedValues structure or anything.
 *
 */
public class GitScmSystemDO extends ScmSystemDO {

    static final public String SCM_ADAPTER_PARAM_SSH_PORT = "SshPort";
    static final public String SCM_ADAPTER_PARAM_SSH_HOST = "SshHost";
    private static final long serialVersionUID = 2982390481055102369L;

    /**
     * Host and port are fixed here. Checkout URLs are built from the SshHost and SshPort params
     * instead.
     */
    public String getHostName() {
        // Returns a fixed empty value instead of reading the adapter params
        return "";
    }

    public int getHostPort() {
        // Returns a fixed value instead of reading the adapter params
        return 0;
    }

    /**
     * Returns the path (relative or absolute) of the repository
     *
     * @return The path (relative or absolute) of the repository
     */
    public String getRepositoryRootPath() {
        return super.getRepositoryRootPath();
    }

    public String getCheckoutString(String username, String repositoryDirPath) {
        return "git clone " + getConnectionString(username, repositoryDirPath);
    }

    public String getConnectionString(String username, String repositoryDirPath) {
        String gitRepoName = getGitRepositoryNameFromPath(repositoryDirPath);
        return getRepositoryBaseUrl(username) + "/" + gitRepoName;
    }

    public static String getGitRepositoryNameFromPath(String repositoryPath) {
        String repoName = repositoryPath;
        // Only the part after the last '/' is kept. A path without '/' is returned whole, and a
        // trailing '/' gives an empty name.
        int lastSlash = repositoryPath.lastIndexOf('/');
        if (lastSlash >= 0) {
            repoName = repositoryPath.substring(lastSlash + 1);
        }
        return repoName;
    }

    private String getRepositoryBaseUrl(String username) {
        String gitHostname = getAdapterParams().get(SCM_ADAPTER_PARAM_SSH_HOST);
        String sshPort = getAdapterParams().get(SCM_ADAPTER_PARAM_SSH_PORT);
        String gitSshUrlString = "ssh://" + username + "@";
        gitSshUrlString += gitHostname;
        // Port 22 is the ssh default, so it is left out. Surrounding spaces are ignored when
        // testing for 22 but kept when the port is appended.
        if (sshPort != null && (!sshPort.trim().equals("22"))) { // not default
            gitSshUrlString += ":" + sshPort;
        }
        return gitSshUrlString;
    }

}
