package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ChangeUtil {
    /**
     * Shared by getLocalHome and localHome, so whichever runs first fills it for both. A failed
     * lookup leaves it null, and the next call tries again.
     */
    private static ChangeLocalHome cachedLocalHome = null;

    /**
     * Does a JNDI lookup for a given JNDI name.
     *
     * @param environment    environment from which to create the InitialContext (may be null)
     * @param jndiName       JNDI name to lookup
     * @param narrowTo       JNDI narrows to this class
     * @return               resulting lookup Object
     * @throws javax.naming.NamingException  thrown if anything is wrong
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        // A null environment gives an InitialContext with the default settings.
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closed in finally so the context is released even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * Gets the local home interface located in this jar file.
     *
     * @return   the cached local home
     * @throws javax.naming.NamingException  thrown if anything is wrong
     */
    public static ChangeLocalHome getLocalHome() throws NamingException {
        // Lookup failures reach the caller as the checked NamingException, while localHome wraps
        // them instead.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ChangeLocalHome)lookupHome(null,
                    "java:app/saturn/Change!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeLocalHome",
                    ChangeLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unchecked variant of getLocalHome: naming failures are rethrown as SfSystemException, and
     * the result is used without narrowing.
     */
    public static ChangeLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext initialContext = null;
            try {
                initialContext = new InitialContext();
                try {
                    // On WebSphere the same name is looked up under the "local:ejb/" prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ChangeLocalHome)initialContext.lookup("local:ejb/java:app/saturn/Change!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeLocalHome");
                    } else {
                        cachedLocalHome = (ChangeLocalHome)initialContext.lookup("java:app/saturn/Change!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * returns true if ws.ext.dirs is set.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
