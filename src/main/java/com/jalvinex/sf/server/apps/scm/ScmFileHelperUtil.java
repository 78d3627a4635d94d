/*
 * Locates the ScmFileHelper local home through JNDI and caches it in a static field so later calls
 * skip the lookup. getLocalHome uses one fixed global name and passes NamingException on to its
 * caller. localHome prefixes that name with local:ejb/ when the ws.ext.dirs system property is
 * set, and wraps failures in SfSystemException. Both methods read and fill the same cache, so
 * whichever succeeds first supplies the home for the other.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ScmFileHelperUtil {
    /**
     * Filled by the first successful call of either lookup method. It stays null after a failed
     * lookup, so the next call tries again.
     */
    private static com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object rawhome = initialContext.lookup(jndiName);
            // Tests whether the Class object Remote.class is an instance of narrowTo. For the
            // local home interface passed here it is not, so the raw lookup result is returned.
            if (!narrowTo.isInstance(Remote.class)) {
                return rawhome;
            } else {
                return PortableRemoteObject.narrow(rawhome, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome) lookupHome(null,
                    "java:global/saturn/saturn/ScmFileHelper!com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome",
                    com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome) initialContext
                                .lookup("local:ejb/java:global/saturn/saturn/ScmFileHelper!com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome"); // for WebSphere
                    } else {
                        cachedLocalHome = (com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome) initialContext
                                .lookup
                                        ("java:global/saturn/saturn/ScmFileHelper!com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
