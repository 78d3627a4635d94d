/*
 * Locates the CodeSearch EJB homes through JNDI and caches them in static fields. getHome and
 * getLocalHome look up and cache the remote and local homes on first use through lookupHome.
 * getHome(Hashtable) looks up with a caller-supplied environment on every call and caches nothing.
 * localHome does its own lookup, picks a prefixed name when the ws.ext.dirs system property is
 * set, and wraps naming failures in SfSystemException.
 */
package com.jalvinex.sf.server.api.codesearch;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CodeSearchUtil {


    /**
     * Filled on the first successful lookup; getLocalHome and localHome share cachedLocalHome, so
     * whichever succeeds first fills it for the other.
     */
    private static CodeSearchRemoteHome cachedRemoteHome = null;
    private static CodeSearchLocalHome cachedLocalHome = null;

    /**
     * Opens a context with the given environment, where null selects the default one, and closes
     * it in finally even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            //only narrow if necessary
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            initialContext.close();
        }
    }



    public static CodeSearchRemoteHome getHome() throws NamingException {
    // A failed lookup throws NamingException and leaves the cache null, so the next call retries.
    if (cachedRemoteHome == null) {
            cachedRemoteHome = (CodeSearchRemoteHome) lookupHome(
                    null, "java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchRemoteHome",
                    CodeSearchRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Each call performs a fresh lookup with the supplied environment and leaves cachedRemoteHome
     * untouched.
     */
    public static CodeSearchRemoteHome getHome(Hashtable environment)
            throws NamingException {
        return (CodeSearchRemoteHome) lookupHome(environment, "java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchRemoteHome",
                CodeSearchRemoteHome.class);
    }

    public static CodeSearchLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
            cachedLocalHome = (CodeSearchLocalHome) lookupHome(
                    null, "java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchLocalHome",
                    CodeSearchLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Declares no checked exception: a NamingException is wrapped in SfSystemException, and the
     * context is closed before that wrapping happens.
     */
    public static CodeSearchLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When ws.ext.dirs is set, the same name is looked up under the local:ejb/
                    // prefix; otherwise the plain java:app name is used.
                    if(runningInWebSphere()) {
                        cachedLocalHome = (CodeSearchLocalHome)
                         initialContext.lookup("local:ejb/java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchLocalHome");
                    } else {
                        cachedLocalHome = (CodeSearchLocalHome)
                         initialContext.lookup("java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchLocalHome");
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


    /**
     * Only whether the property is set matters; its value is ignored.
     */
    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
