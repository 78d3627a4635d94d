package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * ObjectTypeUtil is a shortcut utility for looking up/create Local ObjectTypes.
 *
 */
public class ObjectTypeUtil {

    //
    // Current implementation try to cache the ObjectType local home, as there are
    // a lot of code to reference this object.
    //
    /** The cached local home. */
    private static ObjectTypeLocalHome cachedLocalHome = null;

    /**
     * Instantiates a new object type util.
     */
    public ObjectTypeUtil() {
        super();
    }

    /**
     * Lookup home.
     *
     * @param environment the environment
     * @param jndiName the jndi name
     * @param narrowTo the narrow to
     * @return the object
     * @throws NamingException the naming exception
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // The context is closed in finally, whether the lookup returns or throws.
            initialContext.close();
        }
    }

    /**
     * Gets the local home.
     *
     * @return the object type local home
     * @throws NamingException the naming exception
     */
    public static ObjectTypeLocalHome getLocalHome() throws NamingException {
        // The first successful lookup is kept in a static field for the life of the class; a
        // failed lookup leaves it null, so the next call tries again.
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use the default JNDI settings.
            cachedLocalHome = (ObjectTypeLocalHome) ObjectTypeUtil.lookupHome(null,
            		ObjectTypeLocalHome.JNDI_NAME, ObjectTypeLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Cached Local Home implementation.
     * 
     * @return the object type local home
     */
    public static ObjectTypeLocalHome localHome() {
        // Shares the cache with getLocalHome, so whichever method looks up first supplies the home
        // for both.
        if (cachedLocalHome == null) {
            try {
                // Obtain initial context
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the "local:ejb/" prefix in front of the JNDI name
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ObjectTypeLocalHome) initialContext
                                .lookup("local:ejb/" + ObjectTypeLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ObjectTypeLocalHome) initialContext
                                .lookup(ObjectTypeLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // NamingException is wrapped in the unchecked SfSystemException, unlike
                // getLocalHome, which declares it.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Check if we're running in a WebSphere container.
     * 
     * @return true, if successful
     */
    private static boolean runningInWebSphere() {
        // Detection rests only on whether the system property "ws.ext.dirs" is set.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
