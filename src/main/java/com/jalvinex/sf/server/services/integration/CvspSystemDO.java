package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.util.NetworkUtil;
import com.jalvinex.sf.server.types.NamedValues;

/**
 * CVSpserver connector data object.  Extracts some attributes needed by this server into local methods instead of
 * having to know about the NamedValues structure or anything.
 *
 */
public class CvspSystemDO extends ScmSystemDO {


    /**
     * Returns the CVS host from the adapter params, falling back to the host name when it is not set.
     *
     * @return the CVS host
     */
    public String getCvsHost() {
        NamedValues params = getAdapterParams();
        // Only a null CvsHost falls back to the host name. Any value that is set is used
        // unchanged.
        String cvsHost = params.get("CvsHost");
        if (cvsHost == null) {
            cvsHost = getHostName();
        }
        return cvsHost;
    }

    public String getCheckoutString(String username, String repositoryDirPath) {
        // "<module>" is literal placeholder text. Unlike CvsSystemDO, no CVS_RSH setting is added
        // for the pserver method.
        return "cvs -z3 -d" + getConnectionString(username, repositoryDirPath) + " checkout <module>";
    }

    public String getConnectionString(String username, String repositoryDirPath) {
        String cvsHost = getCvsHost();
        // Only an exact "localhost" is replaced by NetworkUtil.hostname().
        if ("localhost".equals(cvsHost)) {
            cvsHost = NetworkUtil.hostname();
        }
        // The username is lower-cased, so "Bob", host "scm" and path "/cvsroot" give
        // ":pserver:bob@scm:/cvsroot".
        return ":pserver:" + username.toLowerCase() + "@" + cvsHost + ":" + repositoryDirPath;
    }

}
