/*
 * Locates the ScmFileVersion local home under ScmFileVersionLocalHome.JNDI_NAME and caches it in a
 * static field shared by both lookup methods. getLocalHome lets NamingException reach the caller.
 * localHome adds the local:ejb/ prefix when the ws.ext.dirs system property is set, and wraps
 * NamingException in SfSystemException. Once either method succeeds, later calls of both return
 * the cached home without touching JNDI.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ScmFileVersionUtil {
    /**
     * Stays null after a failed lookup, so each later call tries again.
     */
    private static ScmFileVersionLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object rawhome = initialContext.lookup(jndiName);
            // The Class object Remote.class is not an instance of ScmFileVersionLocalHome, so the
            // lookup result comes back unnarrowed.
            if (!narrowTo.isInstance(Remote.class)) {
                return rawhome;
            } else {
                return PortableRemoteObject.narrow(rawhome, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static ScmFileVersionLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ScmFileVersionLocalHome) lookupHome(null,
                    ScmFileVersionLocalHome.JNDI_NAME,
                    ScmFileVersionLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ScmFileVersionLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ScmFileVersionLocalHome) initialContext
                                .lookup("local:ejb/" + ScmFileVersionLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ScmFileVersionLocalHome) initialContext
                                .lookup(ScmFileVersionLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Runs even when the lookup or the cast fails, so the context is closed on
                    // every path.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
