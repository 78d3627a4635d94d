package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * ObjectTypeHelperUtil is a shortcut utility for looking up/create Local
 * ObjectTypeHelpers.
 *
 */
public class ObjectTypeHelperUtil {

    //
    // Current implementation try to cache the ObjectTypeHelper local home, as there are
    // a lot of code to reference this object.
    //
    /** The cached local home. */
    private static ObjectTypeHelperLocalHome cachedLocalHome = null;

    /** Instantiates a new object type helper util. */
    public ObjectTypeHelperUtil() {
        super();
    }

    /**
     * Lookup home.
     * 
     * @param environment
     * @param jndiName
     * @param narrowTo
     * 
     * @return the object
     * 
     * @throws NamingException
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
     * @return the object type helper local home
     * 
     * @throws NamingException the naming exception
     */
    public static ObjectTypeHelperLocalHome getLocalHome() throws NamingException {
        // The first successful lookup is kept in a static field for the life of the class; a
        // failed lookup leaves it null, so the next call tries again.
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use the default JNDI settings.
            cachedLocalHome = (ObjectTypeHelperLocalHome) ObjectTypeHelperUtil.lookupHome(null,
                    ObjectTypeHelperLocalHome.JNDI_NAME, ObjectTypeHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Cached Local Home implementation.
     *
     * @return the object type helper local home
     */
    public static ObjectTypeHelperLocalHome localHome() {
        // Shares the cache with getLocalHome, so whichever method looks up first supplies the home
        // for both.
        if (cachedLocalHome == null) {
            try {
                // Obtain initial context
                InitialContext initialContext = new InitialContext();
                try {
                    // On WebSphere the same JNDI name is looked up under the "local:ejb/" prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ObjectTypeHelperLocalHome) initialContext
                                .lookup("local:ejb/" + ObjectTypeHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ObjectTypeHelperLocalHome) initialContext
                                .lookup(ObjectTypeHelperLocalHome.JNDI_NAME);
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
