package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ItemHelperUtil {

    /**
     * Shared by getLocalHome and localHome. Once set, no further JNDI lookups are made.
     */
    private static ItemHelperLocalHome cachedLocalHome = null;

    /**
     * A null environment gives the default InitialContext. The context is closed in every case,
     * but the returned reference is used afterwards.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Get a naming context
        InitialContext initialContext = new InitialContext(environment);
        try {
            // Get a reference from this to the Bean's Home interface
            Object objRef = initialContext.lookup(jndiName);

            // Narrow the reference to a Home Interface
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            else {
                return objRef;
            }
        }
        finally {
            initialContext.close();
        }
    }


    /**
     * Same cache as localHome, but lets NamingException propagate instead of wrapping it.
     */
    public static ItemHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ItemHelperLocalHome) lookupHome(null, ItemHelperLocalHome.JNDI_NAME, ItemHelperLocalHome.class);
        }
        return cachedLocalHome;
    }


    public static ItemHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the lookup name is prefixed with "local:ejb/". Elsewhere the
                    // plain global name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ItemHelperLocalHome) initialContext.lookup("local:ejb/" + ItemHelperLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (ItemHelperLocalHome) initialContext.lookup(ItemHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // wrap any checked exceptions such as NamingException into the unchecked SfSystemException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }


    private static boolean runningInWebSphere() {
        // WebSphere sets "ws.ext.dirs" as a system property. Use this vendor-specific property to detect deployment
        // inside WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
