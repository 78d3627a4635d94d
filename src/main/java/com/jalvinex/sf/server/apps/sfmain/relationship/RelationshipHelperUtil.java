/*
 * Finds the RelationshipHelperLocalHome and caches it, so JNDI is consulted only while the cache
 * is empty. Both accessors share one static field, and whichever succeeds first supplies the
 * instance both return. getLocalHome throws NamingException to its caller, while localHome wraps
 * it in the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RelationshipHelperUtil {

    /**
     * Shared by getLocalHome and localHome; once either has filled it, neither looks up again.
     */
    private static RelationshipHelperLocalHome cachedLocalHome = null;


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


    public static RelationshipHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (RelationshipHelperLocalHome) lookupHome(null, RelationshipHelperLocalHome.JNDI_NAME,
                            RelationshipHelperLocalHome.class);
        }

        return cachedLocalHome;
    }
    
    public static RelationshipHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere the name gets a local:ejb/ prefix before the portable
                        // JNDI_NAME; on other servers JNDI_NAME is used as is.
                        cachedLocalHome = (RelationshipHelperLocalHome) ic.lookup( "local:ejb/" + RelationshipHelperLocalHome.JNDI_NAME );
                    } 
                    else {
                        cachedLocalHome = (RelationshipHelperLocalHome) ic.lookup( RelationshipHelperLocalHome.JNDI_NAME );
                    }
                }
                finally {
                    ic.close();
                }
            }
            catch (NamingException e) {
                // Wrapping the checked exception means callers of localHome need no throws clause.
                // The cache is assigned only on success, so it stays null and the next call
                // retries.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    /**
     * Detects WebSphere only by whether the ws.ext.dirs system property is set, whatever its
     * value.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
