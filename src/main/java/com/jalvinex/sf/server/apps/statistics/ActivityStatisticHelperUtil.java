package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that abstracts the JNDI access to get an instance of the <code>ActivityStatisticHelper</code> EJB. This method allows
 * clients to easily get references to the local home interface which in turn lets them create/find activity statistics locally.
 */
public class ActivityStatisticHelperUtil {
    /**
     * Cached local home reference
     */
    private static ActivityStatisticHelperLocalHome cachedLocalHome = null;

    /**
     * Looks up the home object given the environment, jndi name and the narrow class.
     * @param environment environment for <code>InitialContext</code>
     * @param jndiName name of the home interface to lookup
     * @param narrowTo class to which the home reference should be narrowed.  Only remote interfaces are narrowed.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment gives an InitialContext built from the default JNDI settings.
        InitialContext initial = new InitialContext(environment);
        try {
            Object objRef = initial.lookup(jndiName);
            // Only narrow if necessary
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // Local homes do not extend Remote, so they are returned as looked up, without
                // narrowing.
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            // The context is closed even when the lookup or the narrow throws.
            initial.close();
        }
    }

    /**
     * Checks for the local home corresponding to <code>ActivityStatisticHelper</code> EJB and returns an instance if found. On
     * subsequent calls to this method, this would return a <em>cachedLocalHome</em> which is a cached reference
     * of the home interface's object reference.
     */
    public static ActivityStatisticHelperLocalHome getLocalHome() throws NamingException {
        // Only a successful lookup is cached; on NamingException the field stays null and the next
        // call tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ActivityStatisticHelperLocalHome) lookupHome(null, ActivityStatisticHelperLocalHome.JNDI_NAME, ActivityStatisticHelperLocalHome.class);
        }

        return cachedLocalHome;
    }
    /**
     * Shares cachedLocalHome with getLocalHome, so whichever succeeds first serves both. Failures
     * come out as an unchecked SfSystemException.
     */
    public static ActivityStatisticHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext ctx = null;
            try {
                ctx = new InitialContext();
                try {
                    // Under runningInWebSphere, JNDI_NAME is prefixed with "local:ejb/"; otherwise
                    // it is used unchanged.
                    if (runningInWebSphere())
                        cachedLocalHome = (ActivityStatisticHelperLocalHome)ctx.lookup("local:ejb/" + ActivityStatisticHelperLocalHome.JNDI_NAME);
                    else
                        cachedLocalHome = (ActivityStatisticHelperLocalHome)ctx.lookup(ActivityStatisticHelperLocalHome.JNDI_NAME);
                }
                finally {
                    // A NamingException from close is also caught below and rethrown as
                    // SfSystemException.
                    ctx.close();
                }
            }
            catch (NamingException exc) {
                throw new SfSystemException(exc);
            }
        }

        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // Any value of ws.ext.dirs counts; it is read only on a cache miss.
        return System.getProperty("ws.ext.dirs") != null;
    }


}
