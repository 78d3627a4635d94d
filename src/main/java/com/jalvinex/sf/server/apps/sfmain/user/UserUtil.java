package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that abstracts the JNDI access to get an instance of the <code>User</code> EJB. This method allows
 * clients to easily get references to the local home interface which in turn lets them create/find user locally.
 */
public class UserUtil {
    /**
     * Cached local home reference
     */
    private static UserLocalHome cachedLocalHome = null;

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
     * Checks for the local home corresponding to <code>User</code> EJB and returns an instance if found. On
     * subsequent calls to this method, this would return a <em>cachedLocalHome</em> which is a cached reference
     * of the home interface's object reference.
     */
    public static UserLocalHome getLocalHome() throws NamingException {
        // Only a successful lookup is cached; on NamingException the field stays null and the next
        // call looks up again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (UserLocalHome) lookupHome(null,
                    "java:app/saturn/User!com.jalvinex.sf.server.apps.sfmain.user.UserLocalHome", UserLocalHome.class);
        }

        return cachedLocalHome;
    }
    /**
     * Shares cachedLocalHome with getLocalHome, so whichever lookup succeeds first serves both.
     * Failures come out as an unchecked SfSystemException instead of NamingException.
     */
    public static UserLocalHome localHome()
    { 
        if (cachedLocalHome == null)
        {
            InitialContext ctx = null;
            try {
                ctx = new InitialContext();
                try {
                    // Under runningInWebSphere the same name is looked up with a "local:ejb/"
                    // prefix.
                    if (runningInWebSphere())
                        cachedLocalHome = (UserLocalHome)ctx.lookup("local:ejb/java:app/saturn/User!com.jalvinex.sf.server.apps.sfmain.user.UserLocalHome");
                    else
                        cachedLocalHome = (UserLocalHome)ctx.lookup("java:app/saturn/User!com.jalvinex.sf.server.apps.sfmain.user.UserLocalHome");
                }
                finally {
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
        // Any value of ws.ext.dirs counts, and it is checked only on a cache miss.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
