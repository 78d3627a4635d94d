/*
 * Builds a checkout string for the mock SCM that echoes the user name, the directory and the
 * inherited host name in brackets.
 */
package com.jalvinex.sf.server.services.integration;

/**
 * Implementation of ExternalSystemDO for use by unit-tests.
 *
 */
public class MockSystemDO extends ScmSystemDO {

    @Override
    public String getCheckoutString(String userName, String directory) {
        String checkoutString = "Mock Adapter. Username: [" + userName + "] path: [" + directory + "]"
                + " hostname: [" + getHostName() + "].";

        return checkoutString;
    }

}
