/*
 * Finds the ScmHelperLocalHome through JNDI and keeps it in a static field, so later calls return
 * the same home without another lookup. getLocalHome and localHome share that field, so whichever
 * runs first fills it. getLocalHome passes NamingException to the caller, while localHome wraps it
 * in SfSystemException and prefixes the name with local:ejb/ when runningInWebSphere is true.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;

/**
 * Looks up and caches the <code>ScmHelperLocalHome</code>.
 */
public class ScmHelperUtil {
    private static ScmHelperLocalHome cachedLocalHome = null;

    /**
     * Opens a context with the given environment, where null means the defaults. It looks the name
     * up and closes the context in finally, even when the lookup throws.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException {
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            initialContext.close();
        }
    }

    public static ScmHelperLocalHome getLocalHome() throws javax.naming.NamingException {
        if (cachedLocalHome == null) {
            Object result = lookupHome(null, ScmHelperLocalHome.JNDI_NAME, ScmHelperLocalHome.class);
            cachedLocalHome = (ScmHelperLocalHome) result;
        }
        return cachedLocalHome;
    }

    public static ScmHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                // try/finally ensures that initialContext.close() is called
                javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
                try {
                    if (runningInWebSphere())
                        cachedLocalHome = (ScmHelperLocalHome) initialContext.lookup("local:ejb/" + ScmHelperLocalHome.JNDI_NAME);
                    else
                        cachedLocalHome = (ScmHelperLocalHome) initialContext.lookup(ScmHelperLocalHome.JNDI_NAME);

                } finally {
                    initialContext.close();
                }
            } catch (javax.naming.NamingException e) {
                throw new SfSystemException(e);
            }

        }
        return cachedLocalHome;
    }

	/**
	 * True when the system property ws.ext.dirs is set; its value is never read.
	 */
	private static boolean runningInWebSphere() {
		return (System.getProperty("ws.ext.dirs") != null);
	}
}
