/*
 * Finds the FolderLocalHome through JNDI and keeps it in one static field that both public lookups
 * share. getLocalHome uses a general helper that may narrow the result and passes NamingException
 * on to the caller. localHome wraps that exception in the unchecked SfSystemException and adds a
 * "local:ejb/" prefix when a WebSphere system property is present. Once either call succeeds, the
 * other returns the same cached home without another lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A class providing the JNDI lookup of the FolderLocalHome.
 * <p/>
 * After the lookup is performed on the first call the home gets cached.
 */
public class FolderUtil {

    /**
     * Stays null until the first successful lookup; a failed lookup leaves it null, so the next
     * call tries again.
     */
    private static FolderLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // When the check is false, the looked-up object is returned without narrowing. In the
            // call from getLocalHome, Remote.class is not an instance of FolderLocalHome, so the
            // object comes back unnarrowed.
            if (!narrowTo.isInstance(Remote.class))
                return objRef;
            return PortableRemoteObject.narrow(
                    objRef,
                    narrowTo);
        } finally {
            // The context is closed in a finally block, so it is released even when the lookup
            // throws.
            initialContext.close();
        }
    }

    public static FolderLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FolderLocalHome) lookupHome(
                    null,
                    FolderLocalHome.JNDI_NAME,
                    FolderLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static FolderLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The presence of the ws.ext.dirs system property selects the name
                    // "local:ejb/java:app/saturn/Folder!com.jalvinex.sf.server.apps.sfmain.core.FolderLocalHome".
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FolderLocalHome)
                            initialContext.lookup("local:ejb/" + FolderLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FolderLocalHome)
                            initialContext.lookup(FolderLocalHome.JNDI_NAME);
                    }

                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Callers of localHome get an unchecked exception, so they do not have to declare
                // NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
