package com.jalvinex.sf.server.api.template;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static lookup helpers for the Template homes. The no-argument getters cache the first home they
 * find for the life of the class.
 */
public class TemplateUtil {

    private static TemplateRemoteHome cachedRemoteHome = null;
    private static TemplateLocalHome cachedLocalHome = null;

    /**
     * The context is closed in finally on every path, including a failed lookup.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    /**
     * Get remote home interface for Template.
     *
     * @return Remote home interface for Template.
     * @throws NamingException
     */
    public static TemplateRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            // With a null environment, InitialContext uses the default JNDI properties.
            cachedRemoteHome = (TemplateRemoteHome) lookupHome(null, TemplateRemoteHome.JNDI_NAME, TemplateRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get remote home interface for Template, specifying parameters to control initial context lookup.
     *
     * @param environment Properties to control details of JNDI context lookup.
     * @return Remote home interface for Template.
     * @throws NamingException
     */
    public static TemplateRemoteHome getHome(Hashtable environment) throws NamingException {
        // Not cached. Each call performs a fresh lookup, and the result never replaces
        // cachedRemoteHome.
        return (TemplateRemoteHome) lookupHome(environment, TemplateRemoteHome.JNDI_NAME, TemplateRemoteHome.class);
    }

    /**
     * Get local home interface for Template.
     *
     * @return Local home interface for Template.
     * @throws NamingException
     */
    public static TemplateLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // Shares cachedLocalHome with localHome, so whichever runs first decides which lookup
            // filled the cache.
            cachedLocalHome = (TemplateLocalHome) lookupHome(null,
                    "java:app/saturn/Template!com.jalvinex.sf.server.api.template.TemplateLocalHome",
                    TemplateLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Return a Template local home interface. Convenience method for catching the NamingException. If you need to
     * handle the NamingException yourself, use <code>getLocalHome()</code> instead.
     *
     * @return home interface
     * @throws SfSystemException if a naming exception occurs.
     */
    public static TemplateLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, the local home is looked up under the local:-prefixed name.
                    // Elsewhere the plain application name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TemplateLocalHome) initialContext.lookup(
                                "local:ejb/java:app/saturn/Template!com.jalvinex.sf.server.api.template.TemplateLocalHome");
                    } else {
                        cachedLocalHome = (TemplateLocalHome) initialContext.lookup(
                                "java:app/saturn/Template!com.jalvinex.sf.server.api.template.TemplateLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Unlike getLocalHome, failures surface here as SfSystemException. The cache stays
                // empty, so the next call tries again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is detected by the presence of this system property.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
