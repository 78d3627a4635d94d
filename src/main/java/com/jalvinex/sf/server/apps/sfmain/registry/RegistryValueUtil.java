/*
 * Finds the RegistryValueLocalHome and caches it, so JNDI is consulted only while the cache is
 * empty. getLocalHome and localHome fill the same static field, so whichever runs first supplies
 * the instance both return. The first method throws NamingException, and the second wraps it in
 * the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RegistryValueUtil {

    private static RegistryValueLocalHome cachedLocalHome = null;


    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            // Closing the context in finally releases it even when the lookup throws.
            initialContext.close();
        }
    }


    /**
     * Uses an InitialContext built from a null environment and the plain JNDI_NAME, whatever the
     * server; only localHome adds the WebSphere prefix.
     */
    public static RegistryValueLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                (RegistryValueLocalHome) lookupHome(null, RegistryValueLocalHome.JNDI_NAME,
                    RegistryValueLocalHome.class);
        }

        return cachedLocalHome;
    }
    
    public static RegistryValueLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere the portable name gets a local:ejb/ prefix, for example
                        // local:ejb/java:app/saturn/RegistryValue!...; otherwise JNDI_NAME is used
                        // unchanged.
                        cachedLocalHome = (RegistryValueLocalHome) ic.lookup( "local:ejb/" + RegistryValueLocalHome.JNDI_NAME );
                    } 
                    else {
                        cachedLocalHome = (RegistryValueLocalHome) ic.lookup( RegistryValueLocalHome.JNDI_NAME );
                    }
                }
                finally {
                    ic.close();
                }
            }
            catch (NamingException e) {
                // The cache is assigned only after a successful lookup, so after this exception it
                // stays null and the next call tries again.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    /**
     * Detects WebSphere only by whether the ws.ext.dirs system property is set; its value is
     * ignored.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
