/*
 * Locates the RoleDefaultUserClass local home by JNDI and caches it in one static field shared by
 * both public lookup methods, so the first successful lookup through either method serves all
 * later calls. localHome wraps naming failures in the unchecked SfSystemException, while
 * getLocalHome lets NamingException reach the caller.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RoleDefaultUserClassUtil {
    /**
     * Stays null until the first successful lookup and is never reset afterwards.
     */
    private static RoleDefaultUserClassLocalHome cachedLocalHome = null;
    
    /**
     * Opens a context with the given environment, where null means the defaults, looks up the
     * name, and closes the context in the finally block even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
                                throws NamingException {          
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        
        try {
            Object objRef = initialContext.lookup(jndiName);
    
            // Only narrow if not compatible (local interface)
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }
    
    /**
     * Looks up JNDI_NAME with default settings only while the cache is empty; a failed lookup
     * throws and leaves the cache null, so the next call retries.
     */
    public static RoleDefaultUserClassLocalHome getLocalHome() throws NamingException {
        if (null == cachedLocalHome) {
            cachedLocalHome = (RoleDefaultUserClassLocalHome)
                                lookupHome(null,
                                           RoleDefaultUserClassLocalHome.JNDI_NAME,
                                           RoleDefaultUserClassLocalHome.class);
        }
    
        return cachedLocalHome;
    }
    
    /**
     * Looks up the local home, using the "local:ejb/" prefix when
     * running under WebSphere.
     */
    public static RoleDefaultUserClassLocalHome localHome() {
        // The lookup runs only while the cache is empty, and the context is closed in the finally
        // block before any naming error is wrapped.
        if (null == cachedLocalHome) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Prefixes the JNDI name with local:ejb/ when runningInWebSphere reports true;
                    // otherwise the name is used as is.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RoleDefaultUserClassLocalHome)
                                initialContext.lookup("local:ejb/" + RoleDefaultUserClassLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RoleDefaultUserClassLocalHome)
                                initialContext.lookup(RoleDefaultUserClassLocalHome.JNDI_NAME);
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
        // Checks only whether the ws.ext.dirs system property is present, whatever its value.
        return null != System.getProperty("ws.ext.dirs");
    }
}
