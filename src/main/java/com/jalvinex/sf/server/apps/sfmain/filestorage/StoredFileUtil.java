package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience methods to get a StoredFileLocalHome.
 *
 */
public class StoredFileUtil {

    /**
     * Home is looked up once and shared by getLocalHome and localHome for the life of the class.
     */
    private static StoredFileLocalHome cachedLocalHome = null;

    /**
     * The context is closed in every case, including when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) { // if not a Remote
                // interface; just cast it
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
     * Returns a reference to the local home of the StoredFile EJB that
     * can be used to create, get, and delete StoredFile EJB's. The
     * environment used to perform the JNDI lookup will be created using the environment
     * properties defined in the <code>jndi.properties</code>
     * files and system properties.
     *
     * @return reference to the StoredFile EJB's local home.
     * @throws NamingException if a JNDI error
     */
    public static StoredFileLocalHome getLocalHome() throws NamingException {

        // Later calls skip JNDI and return the cached home. If a lookup fails the field stays
        // null, and the next call looks up again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (StoredFileLocalHome) lookupHome(null, StoredFileLocalHome.JNDI_NAME, StoredFileLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Same as {@link #getLocalHome()} except the exception messages are hidden and only a system
     * exception is thrown when something goes wrong.
     */
    public static StoredFileLocalHome localHome() {

        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The "local:ejb/" prefix is used only when the ws.ext.dirs system property is
                    // present. Otherwise the name is used as is.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (StoredFileLocalHome) initialContext.lookup("local:ejb/" + StoredFileLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (StoredFileLocalHome) initialContext.lookup(StoredFileLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // A NamingException is hidden behind an unchecked SfSystemException, so callers
                // such as the helper bean need no checked handling.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
