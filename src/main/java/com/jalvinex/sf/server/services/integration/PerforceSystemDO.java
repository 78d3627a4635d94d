package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.util.NetworkUtil;

/**
 * Data object for a Perforce SCM repository.
 *
 */
public class PerforceSystemDO extends ScmSystemDO {

    /**
     * @see com.jalvinex.sf.server.services.integration.ScmSystemDO#getCheckoutString
     */
    @Override
    public String getCheckoutString(String userName, String directory) {
        String portOverride = getHostName();
        // A "localhost" host name is replaced by this machine's name, as in getConnectionString.
        if ("localhost".equals(portOverride)) {
            portOverride = NetworkUtil.hostname();
        }

        int dotIndex = portOverride.indexOf(".");
        String shortHost = portOverride;
        // The short host keeps the text before the first dot. "srv.dom.local" gives "srv". A name
        // with no dot, or one starting with a dot, is kept whole.
        if (dotIndex > 0) {
            shortHost = portOverride.substring(0, dotIndex);
        }

        // The client view is prefixed with the short hostname
        String checkoutString = "p4 -p " + portOverride + ":1666 " + " -u " + userName + " client " + "[View: "
                + directory + "/... //" + shortHost + directory + "/... ]";

        return checkoutString;
    }


    /**
     * Returns the Perforce connection string (host:port followed by the directory).
     */
    public String getConnectionString(String directory) {
        String portOverride = getHostName();
        if ("localhost".equals(portOverride)) {
            portOverride = NetworkUtil.hostname();
        }
        // The port is always 1666, and no separator is added before directory. "/depot" on host
        // "srv" gives "srv:1666/depot".
        return portOverride + ":1666" + directory;
    }

}
