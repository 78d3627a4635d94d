/*
 * Describes an SCM server whose checkout string is a shell command run inside the repository
 * directory.
 */
package com.jalvinex.sf.server.services.integration;

/**
 * Describes a Clearcase server
 *
 */
public class ClearcaseScmSystemDO extends ScmSystemDO {

    public String getCheckoutString(String username, String repositoryDirPath) {
        getHostName();
        String checkoutString;

        // For the path "/repo" this gives "cd /repo; cleartool".
        checkoutString = "cd " + repositoryDirPath + "; cleartool";
        return checkoutString;
    }

}
