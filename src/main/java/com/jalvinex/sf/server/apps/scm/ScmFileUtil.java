/*
 * Locates the ScmFile local home under ScmFileLocalHome.JNDI_NAME and caches it in a static field
 * shared by both lookup methods. getLocalHome throws NamingException to its caller. localHome
 * prefixes the name with local:ejb/ when the ws.ext.dirs system property is set, and wraps
 * NamingException in SfSystemException, which the compiler accepts without a declaration.
 * Whichever method succeeds first fills the cache for both.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ScmFileUtil {
    private static ScmFileLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object rawhome = initialContext.lookup(jndiName);
            // Narrows only when the Class object Remote.class is an instance of narrowTo. For
            // ScmFileLocalHome it is not, so the raw result is returned.
            if (!narrowTo.isInstance(Remote.class)) {
                return rawhome;
            } else {
                return PortableRemoteObject.narrow(rawhome, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static ScmFileLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ScmFileLocalHome) lookupHome(null,
                    ScmFileLocalHome.JNDI_NAME,
                    ScmFileLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ScmFileLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // for WebSphere
                        cachedLocalHome = (ScmFileLocalHome) initialContext
                                .lookup("local:ejb/" + ScmFileLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ScmFileLocalHome) initialContext
                                .lookup(ScmFileLocalHome.JNDI_NAME);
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
        // Any non-null value of the property counts; its content is never read.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
