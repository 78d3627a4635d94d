/*
 * Reads the SCM host name, port and repository root from the external system's adapter parameters.
 */
package com.jalvinex.sf.server.services.integration;

public abstract class ScmSystemDO extends ExternalSystemDO {

    public String getHostName() {
        return getAdapterParams().get("HostName");
    }

    public int getHostPort() {
        // Throws NumberFormatException when HostPort is absent or not an integer.
        return Integer.parseInt(getAdapterParams().get("HostPort"));
    }

    public String getRepositoryRootPath() {
        return getAdapterParams().get("RepositoryRootPath");
    }

    public abstract String getCheckoutString(String pHostName, String pRootPath);
}
