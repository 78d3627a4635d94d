/*
 * Finds the NewsHelperLocalHome through JNDI and keeps it in a static field shared by getLocalHome
 * and localHome, so after the first successful lookup, calls to either method return the stored
 * home. localHome picks a "local:ejb/"-prefixed name when the ws.ext.dirs system property is set
 * and wraps NamingException in SfSystemException, while getLocalHome goes through lookupHome and
 * lets NamingException reach the caller. The field is not synchronized, so concurrent first calls
 * may each do a lookup, and the last assignment is kept.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NewsHelperUtil {

    //~ Static fields/initializers ____________________________________________________________________________________

    private static NewsHelperLocalHome cachedLocalHome = null;

    //~ Methods _______________________________________________________________________________________________________

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment gives a context with default settings; the context is closed in
        // finally whether the lookup succeeds or throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Performs the lookup only while nothing is stored, and then returns the stored home on every
     * later call.
     */
    public static NewsHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (NewsHelperLocalHome)lookupHome(null, "java:app/saturn/NewsHelper!com.jalvinex.sf.server.apps.news.NewsHelperLocalHome",
                                                    NewsHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static NewsHelperLocalHome localHome() {
        try {
            // First time around, take some initiative.
            if (cachedLocalHome == null) {
                // Runs only on the first call, or after a lookup that failed and left nothing
                // stored.
                InitialContext initialContext = new InitialContext();
                try {
                    // The choice of name rests only on whether the ws.ext.dirs property is set.
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                                (NewsHelperLocalHome)initialContext.lookup("local:ejb/java:app/saturn/NewsHelper"
                                        + "!com.jalvinex.sf.server.apps.news.NewsHelperLocalHome");
                    }
                    else {
                        cachedLocalHome =
                                (NewsHelperLocalHome)initialContext.lookup("java:app/saturn/NewsHelper!com.jalvinex.sf.server.apps.news.NewsHelperLocalHome");
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            return cachedLocalHome;
        }
        catch (NamingException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * True whenever the property is set, whatever its value, even an empty one.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

} //@h2xml code=none
