/*
 * Reads host name, port, user name and password for this external system from its adapter
 * parameters by fixed key strings.
 */
package com.jalvinex.sf.server.services.integration;

public class BlackduckSystemDO extends ExternalSystemDO {

    public String getHostName() {
        return getAdapterParams().get("HostName");
    }

    public int getHostPort() {
        // Integer.parseInt throws NumberFormatException when HostPort is absent or is not a
        // number.
        return Integer.parseInt(getAdapterParams().get("HostPort"));
    }

    public String getUsername() {
        return getAdapterParams().get("Username");
    }

    public String getPassword() {
        return getAdapterParams().get("Password");

    }


}
