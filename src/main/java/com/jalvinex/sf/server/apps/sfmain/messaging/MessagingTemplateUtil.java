package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static locator that caches the MessagingTemplate local home. MessagingTemplateHelperBean calls
 * localHome() on every operation.
 */
public class MessagingTemplateUtil {

    //~ Methods ................................................................

    /**
     * Private methods which actually does the lookup.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain the inital JNDI context using the environment
        // properties
        InitialContext initialContext = new InitialContext(environment);
        try {
            // Look up the Home interface using the supplied JNDI name
            Object objRef = initialContext.lookup(jndiName);

            // Check if the call is for a remote home
            if (!narrowTo.isInstance(Remote.class)) {
                // The call is not for a remote home, so we should be able
                // to just return the object we have found
                return objRef;
            } else {
                // The call is for a remote home, so we need to narrow the
                // object we have found and return the narrowed reference
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // The context is closed whether the lookup returns or throws.
            initialContext.close();
        }
    }

    //~ Static fields/initializers .............................................

    /**
     * Cached local home object.
     */
    private static MessagingTemplateLocalHome cachedLocalHome = null;

    //~ Methods ................................................................

    /**
     * Return the local home of the MessagingTemplate EJB
     */
    public static MessagingTemplateLocalHome getLocalHome()
            throws NamingException {
        // The check is unsynchronized, so concurrent first calls may each look up and assign. A
        // failed lookup leaves the cache null, and the next call retries.
        if (cachedLocalHome == null) {
            // Uses the plain JNDI name and lets NamingException through, unlike localHome.
            cachedLocalHome =
                    (MessagingTemplateLocalHome)
                            lookupHome(null,
                                    MessagingTemplateLocalHome.JNDI_NAME,
                                    MessagingTemplateLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     *
     * @return MessagingTemplateLocalHome
     */
    public static MessagingTemplateLocalHome localHome() {
        // Obtain a cached EJBLocalHome instance, if possible.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, local beans are looked up with a
                    // WebSphere-specific name pattern.
                    if (runningInWebSphere()) {
                        // The "local:ejb/" prefix is applied only when the ws.ext.dirs system
                        // property is present.
                        cachedLocalHome = (MessagingTemplateLocalHome)
                                initialContext.lookup(
                                        "local:ejb/" +
                                        MessagingTemplateLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (MessagingTemplateLocalHome)
                                initialContext.lookup(
                                        MessagingTemplateLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // A naming failure becomes an unchecked SfSystemException. Nothing is cached, so
                // the next call tries again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Returns true if running in WebSphere; false, otherwise.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the property matters; its value is ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
