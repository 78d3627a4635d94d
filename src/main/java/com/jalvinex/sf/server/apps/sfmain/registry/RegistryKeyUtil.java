package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * RegistryKeyUtil provides convenience methods for looking
 * up the RegistryKeyLocalHome ejb on which you can call methods to
 * create RegistryKey ejb's, or find one of them.
 */
public class RegistryKeyUtil {
    
	// Cached local home interface.
    private static RegistryKeyLocalHome cachedLocalHome = null;

    /**
	 * Simple method to lookup an ejb home using the {@link javax.naming.InitialContext}.
	 * The environment value suitable for the JNDI Initial Context. This can be
	 * null for testing, but <em>must</em> be provided when running in a EE Container
	 * like WebSphere or WebLogic.
	 * The jndi name the name to search for.
	 * The class to return the Object as (must be the class of home you are actually looking up).
	 * An object that you can cast to an RMI EJBHome type.
	 * Thrown if lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        // Obtain the default initial JNDI context using the passed in environment.
        InitialContext initialContext = new InitialContext(environment);
        // The context is closed in finally, even when the lookup throws.
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only do this for rmi stubs, not for local homes
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            initialContext.close();
        }        
    }

    /**
     * Looks up and returns the RegistryKeyLocalHome bean. A Local Home interface
     * is not a network remote object and therefore it should be used
     * <em>if</em> the calling client is in the same Java VM as the EJB that is being
     * called. (i.e. calling code could be servlets or session beans within the same JVM).
     */
    public static RegistryKeyLocalHome getLocalHome() throws NamingException {
        // This is a known global JNDI name.
        if (cachedLocalHome == null) {
            // getLocalHome and localHome share this cache, so whichever succeeds first fixes the
            // instance both return.
            cachedLocalHome = (RegistryKeyLocalHome)lookupHome(        
               null,
               RegistryKeyLocalHome.JNDI_NAME,
               RegistryKeyLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Looks up and returns the RegistryKeyLocalHome bean. A Local Home interface
     * is not a network remote object and therefore it should be used
     * <em>if</em> the calling client is in the same Java VM as the EJB that is being
     * called. (i.e. calling code could be servlets or session beans within the same JVM).
     */
    public static RegistryKeyLocalHome localHome() {
        // return the cached instance or look it up again.
        if (cachedLocalHome == null) {
            // JNDI is used only while the cache is empty; later calls return the cached home
            // directly.
            try {
                InitialContext initialContext;
                initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // On WebSphere the global name is looked up with a "local:ejb/" prefix.
                        cachedLocalHome = (RegistryKeyLocalHome)
                                initialContext.lookup("local:ejb/" +
                                RegistryKeyLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RegistryKeyLocalHome)
                                initialContext.lookup(RegistryKeyLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // A failed lookup leaves the cache null, so the next call tries again. The
                // NamingException is wrapped so callers need not handle it.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

	/**
	 * Returns true when running inside WebSphere, which needs the "local:ejb/" lookup prefix.
	 */
	private static boolean runningInWebSphere() {
		// Any value of ws.ext.dirs, even an empty one, is taken to mean WebSphere.
		String extdirs = System.getProperty("ws.ext.dirs");
		return (extdirs != null);
	}

}
