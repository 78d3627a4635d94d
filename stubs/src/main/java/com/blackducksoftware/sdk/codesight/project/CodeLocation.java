/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

import java.io.Serializable;

/**
 * Where the code of a project is read from: a repository of a given kind, its connection
 * string (a URL or a directory), the credentials and the branch.
 */
public class CodeLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private RepositoryType scmType;
    private String connectionString;
    private String username;
    private String password;
    private String branchName;

    public RepositoryType getScmType() {
        return scmType;
    }

    public void setScmType(RepositoryType scmType) {
        this.scmType = scmType;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
