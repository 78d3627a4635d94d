package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.util.NetworkUtil;
import com.jalvinex.sf.server.types.NamedValues;

/**
 * Describes a cvs server
 *
 */
public class CvsSystemDO extends ScmSystemDO {


    /**
     * Returns the CVS host from the adapter params, falling back to the host name when it is not set.
     *
     * @return the CVS host
     */
    public String getCvsHost() {
        NamedValues params = getAdapterParams();
        String cvsHost = params.get("CvsHost");
        if (cvsHost == null) {
            cvsHost = getHostName();
        }
        return cvsHost;
    }

    public String getCheckoutString(String username, String repositoryDirPath) {
        // CVS_RSH=ssh makes the :ext: access method run over ssh. "<module>" is literal text for
        // the user to replace.
        return "export CVS_RSH=ssh; cvs -z3 -d" + getConnectionString(username, repositoryDirPath) + " checkout <module>";
    }

    public String getConnectionString(String username, String repositoryDirPath) {
        String cvsHost = getCvsHost();
        if ("localhost".equals(cvsHost)) {
            cvsHost = NetworkUtil.hostname();
        }
        // The username is lower-cased, so "Bob", host "scm" and path "/cvsroot" give
        // ":ext:bob@scm:/cvsroot". A null username throws NullPointerException.
        return ":ext:" + username.toLowerCase() + "@" + cvsHost + ":" + repositoryDirPath;
    }

}
