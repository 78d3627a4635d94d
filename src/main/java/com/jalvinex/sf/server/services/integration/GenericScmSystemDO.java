package com.jalvinex.sf.server.services.integration;

public class GenericScmSystemDO extends ScmSystemDO {


    // These fields return fixed empty values instead of reading the adapter params

    public String getHostName() {
        return "";
    }

    public int getHostPort() {
        return 0;
    }

    public String getRepositoryRootPath() {
        return "";
    }


    /**
     * Always returns an empty string, matching the fixed empty host, zero port and empty root path
     * above.
     */
    public String getCheckoutString(String username, String repositoryDirPath) {
        String checkoutString = "";

        return checkoutString;
    }
}
