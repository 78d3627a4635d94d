/*
 * Finds the group entity's local home through JNDI and caches it in one static field. localHome is
 * the method GroupServiceImpl uses: it chooses a lookup name with a WebSphere-specific prefix when
 * the ws.ext.dirs system property is set, and it turns a NamingException into SfSystemException.
 * getLocalHome does a plain lookup through lookupHome and lets NamingException reach its caller;
 * whichever method fills the cache first, both return that value from then on.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GroupUtil {

    /**
     * Opens a context from the given environment and always closes it in finally, even when the
     * lookup fails; the reference is narrowed with PortableRemoteObject only when the target type
     * extends Remote, and otherwise it is returned unchanged.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static GroupLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GroupLocalHome) lookupHome(null, "java:app/saturn/Group!com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome", GroupLocalHome.class);
        }
        return cachedLocalHome;
    }

    private static GroupLocalHome cachedLocalHome = null;

    public static GroupLocalHome localHome() {

        if (cachedLocalHome == null) {

            try {

                InitialContext initialContext = new InitialContext();

                try {
                    // WebSphere uses the "local:ejb/" lookup prefix
                    if (runningInWebSphere()) {
                        // The same name as the plain branch with the prefix added; the cast fails
                        // with ClassCastException if the bound object is not a GroupLocalHome.
                        cachedLocalHome = (GroupLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Group!com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome");
                    } else {
                        cachedLocalHome = (GroupLocalHome) initialContext.lookup("java:app/saturn/Group!com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome");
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
        // Only whether the property is set matters; its value is never read.
        return (System.getProperty("ws.ext.dirs") != null) ? true : false;
    }
}
