package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class for obtaining a reference to the local Home interface for the 
 * Topic EJB
 *
 */
public class TopicUtil
{
    /**
     * Shared by getLocalHome and localHome, so whichever fills it first serves both.
     */
    private static TopicLocalHome cachedLocalHome = null;

    /**
     * Opens a fresh naming context for one lookup and always closes it, even when the lookup
     * throws.
     */
    private static Object lookupHome(final Hashtable environment, final String jndiName,
                                     final Class narrowTo) throws NamingException
    {
        final InitialContext ic = new InitialContext(environment);
        try {
            final Object objRef = ic.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            ic.close();
        }
    }

    /**
     * Return local home interface for Topic EJB.
     *
     * @throws NamingException if could not locate home interface.
     */
    public static TopicLocalHome getLocalHome() throws NamingException
    {
        // Cached after the first successful lookup; a failed lookup throws before assignment, so
        // the next call retries.
        if (cachedLocalHome == null) {
            cachedLocalHome = (TopicLocalHome) lookupHome(null, TopicLocalHome.JNDI_NAME, TopicLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Return local home interface for Topic EJB.
     * Wraps NamingException in SfSystemException, so may safely be used in static initializer code get a reference to the
     * home interface of the Topic EJB without forcing them to handle an
     * exception.
     *
     * @throws SfSystemException if NamingException encountered while trying to lookup home interface
     */
    public static TopicLocalHome localHome()
    {
        final TopicLocalHome localHome;
        // The cache is empty only until one lookup succeeds; later calls skip the naming context
        // entirely.
        if (cachedLocalHome == null) {
            try {
                final InitialContext ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere the local home is reached through the "local:ejb/"
                        // prefix in front of the application name.
                        localHome = (TopicLocalHome) ic.lookup("local:ejb/" + TopicLocalHome.JNDI_NAME);
                    }
                    else {
                        localHome = (TopicLocalHome) ic.lookup(TopicLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException e) {
                // Unchecked wrapper, so static initializers can call this without a catch block.
                throw new SfSystemException(e);
            }
            cachedLocalHome = localHome;
        } else {
            localHome = cachedLocalHome;
        }
        return localHome;
    }


    /**
     * The presence of the ws.ext.dirs system property is taken as the sign of running in
     * WebSphere.
     */
    private static boolean runningInWebSphere()
    {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
