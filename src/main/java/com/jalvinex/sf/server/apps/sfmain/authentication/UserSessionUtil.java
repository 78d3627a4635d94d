/*
 * Looks up the UserSession local home in JNDI and caches it in one static field. Both accessors
 * read and fill that field. getLocalHome throws NamingException to its caller. localHome turns it
 * into the unchecked SfSystemException and adds the local:ejb/ prefix under WebSphere.
 * SessionHelperBean reaches UserSession entities through localHome.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for internal use that looks up and caches the
 * UserSession local home.
 */
public class UserSessionUtil
{

    /**
     * Cache the Local Home object to avoid duplicate lookup operations.
     */
    private static UserSessionLocalHome cachedLocalHome = null;

    /**
     * Opens a naming context with the given environment, where null gives the default context, and
     * closes it in finally whether the lookup succeeds or throws.
     */
    private static Object lookupHome(
        Hashtable env,
        String jndiName,
        Class narrowTo)
        throws NamingException
    {
        InitialContext initialContext = new InitialContext(env);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            //  only narrow if necessary
            if (narrowTo.isInstance(Remote.class))
            {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            else
            {
                return objRef;
            }
        }
        finally
        {
            initialContext.close();
        }
    }

    /**
     * Caches the home found under the plain JNDI name; a naming failure propagates as a checked
     * exception.
     */
    public static UserSessionLocalHome getLocalHome()
        throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (UserSessionLocalHome) lookupHome(
                null, UserSessionLocalHome.JNDI_NAME, UserSessionLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unchecked accessor: it returns the cached home when one exists, otherwise looks it up once
     * and stores it in the field shared with getLocalHome.
     */
    public static UserSessionLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Only this branch prepends local:ejb/ to the JNDI name; otherwise the name is
                    // used as is.
                    if (runningInWebSphere()) {
                        // WebSphere requires 'local:ejb/' prefix
                        cachedLocalHome =
                                (UserSessionLocalHome) initialContext.lookup("local:ejb/" + UserSessionLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome =
                                (UserSessionLocalHome) initialContext.lookup(UserSessionLocalHome.JNDI_NAME);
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
     * Returns true if running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        // True whenever the ws.ext.dirs system property is set, whatever its value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
