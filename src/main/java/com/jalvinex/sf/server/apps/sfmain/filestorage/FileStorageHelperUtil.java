package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience methods to get a FileStorageHelperLocalHome.
 *
 */
public class FileStorageHelperUtil {

    /**
     * Filled by the first successful lookup and then reused. getLocalHome and localHome both read
     * and fill this one field.
     */
    private static FileStorageHelperLocalHome cachedLocalHome = null;

    /**
     * The context is always closed, even when the lookup throws.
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
     * Returns a reference to the local home of the FileStorageHelper EJB. The
     * environment used to perform the JNDI lookup will be created using the environment
     * properties defined in the <code>jndi.properties</code>
     * files and system properties.
     *
     * @return reference to the FileStorageHelper EJB's local home.
     * @throws NamingException if a JNDI error
     */
    public static FileStorageHelperLocalHome getLocalHome() throws NamingException {

        // Only the first call performs a JNDI lookup. A failed lookup leaves the field null, so
        // the next call tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (FileStorageHelperLocalHome) lookupHome(null, FileStorageHelperLocalHome.JNDI_NAME, FileStorageHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Same as {@link #getLocalHome()} except the exception messages are hidden and only a system
     * exception is thrown when something goes wrong.
     */
    public static FileStorageHelperLocalHome localHome() {

        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs system property is set, the name is looked up under the
                    // "local:ejb/" prefix. Otherwise the plain global name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FileStorageHelperLocalHome) initialContext.lookup("local:ejb/" + FileStorageHelperLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (FileStorageHelperLocalHome) initialContext.lookup(FileStorageHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Naming failures are rethrown unchecked, so callers need no NamingException
                // handling.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
