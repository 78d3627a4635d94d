package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;

/**
 * The secret that this server shares with the other servers of the site (SCM daemons, the ETL
 * server, servers that log in with a server session). It is the setting {@value #SHARED_SECRET_OPTION}
 * of the global settings; while it is not set, no other server can prove itself.
 */
public class SharedSecretUtil {

    /** Setting holding the shared secret. */
    public static final String SHARED_SECRET_OPTION = "sfmain.shared_secret";

    private SharedSecretUtil() {
    }

    /**
     * @return the shared secret, or null if none is set
     */
    public static String getSharedSecret() {
        String secret = SfGlobalOptionsManager.getOptions().getOption(SHARED_SECRET_OPTION);
        return StringUtil.isEmpty(secret) ? null : secret;
    }
}
