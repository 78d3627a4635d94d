/*
 * Finds and caches the Scm bean's home interfaces in JNDI. lookupHome opens an InitialContext,
 * looks the name up, narrows remote types through PortableRemoteObject and closes the context
 * whenever one was created; getHome and getLocalHome store their result in static fields so later
 * calls skip JNDI, while getHome(Hashtable) looks up afresh each time. localHome fills the same
 * local-home cache but picks its JNDI name by whether the ws.ext.dirs system property is set, and
 * turns naming failures into SfSystemException, which must be unchecked since the method declares
 * no exceptions.
 */
package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** Utility class for looking up the Scm EJB homes. */
public class ScmUtil {

    private static ScmRemoteHome cachedRemoteHome = null;

    private static ScmLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext ic = null;
        try {
            ic = new InitialContext(environment);
            Object objRef = ic.lookup(jndiName);
            // Only remote types go through narrow, which RMI-IIOP stubs need before the cast;
            // other objects are returned unchanged.
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            return objRef;
        } finally {
            if (ic != null) {
                ic.close();
            }
        }
    }

    public static ScmRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (ScmRemoteHome) lookupHome(null, ScmRemoteHome.JNDI_NAME, ScmRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Bypasses the cached home and leaves it untouched, so each call performs a new lookup with
     * the given environment.
     */
    public static ScmRemoteHome getHome(Hashtable environment) throws NamingException {
        return (ScmRemoteHome) lookupHome(environment, ScmRemoteHome.JNDI_NAME, ScmRemoteHome.class);
    }

    public static ScmLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // Shares cachedLocalHome with localHome, so whichever runs first decides which JNDI
            // name the cached home came from.
            cachedLocalHome = (ScmLocalHome) lookupHome(null,
                    "java:app/saturn/Scm!com.jalvinex.sf.server.api.scm.ScmLocalHome", ScmLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get a reference to the local home component.
     * 
     * @return ScmLocalHome
     */
    public static ScmLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext ic = null;
            try {
                ic = new InitialContext();
                if (runningInWebSphere()) {
                    cachedLocalHome = (ScmLocalHome) ic
                            .lookup("local:ejb/java:app/saturn/Scm!com.jalvinex.sf.server.api.scm.ScmLocalHome");
                } else {
                    cachedLocalHome = (ScmLocalHome) ic
                            .lookup("java:app/saturn/Scm!com.jalvinex.sf.server.api.scm.ScmLocalHome");
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            } finally {
                if (ic != null) {
                    try {
                        ic.close();
                    } catch (NamingException e) {
                        // A close failure is also wrapped, and being thrown from finally it
                        // replaces any exception from the lookup.
                        throw new SfSystemException(e);
                    }
                }
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
