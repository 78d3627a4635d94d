package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility to look up and cache the reference to the {@link SearchOrFilterLocalHome}.
 */
public class SearchOrFilterUtil {
    /**
     * One cache serves getLocalHome and localHome. After the first successful lookup, neither
     * method goes back to JNDI.
     */
    private static SearchOrFilterLocalHome cachedLocalHome = null;

    /**
     * A null environment gives a default InitialContext. The finally block closes the context even
     * when the lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext ic = new InitialContext(environment);
        try {
            Object objRef = ic.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            Object narrowRef = PortableRemoteObject.narrow(objRef, narrowTo);
            return narrowRef;
        }
        finally {
            ic.close();
        }
    }

    /**
     * Lookup failures propagate as checked NamingException here. In localHome they become
     * SfSystemException.
     */
    public static SearchOrFilterLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (SearchOrFilterLocalHome) lookupHome(null, SearchOrFilterLocalHome.JNDI_NAME,
                                                           SearchOrFilterLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static SearchOrFilterLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    // The name is identical in both branches apart from the "local:ejb/" prefix,
                    // which is added only when runningInWebSphere is true.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (SearchOrFilterLocalHome) ic.lookup(
                                "local:ejb/" + SearchOrFilterLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (SearchOrFilterLocalHome) ic.lookup(
                                SearchOrFilterLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * It can be hard for us to determine the real JNDIFactory that was installed, so we just look at system properties
     * and make an educated guess if we are running within a WebSphere container
     * 
     * @return true if we believe we are running within a WebSphere container.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
