package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a convenience class for getting a reference to the Project object.
 */
public class ProjectUtil {
    /**
     * This cache is shared by getLocalHome and localHome and is not synchronized. Concurrent first
     * calls may each do a lookup, and the last one stored is kept.
     */
    private static ProjectLocalHome cachedLocalHome = null;

    /**
     * Look up a home interface.
     *
     * @param environment The env to use (or null for default JNDI properties)
     * @param jndiName Where to look.
     * @param narrowTo Class to narrow to.
     * @return Reference to home interface.
     * @throws javax.naming.CommunicationException if the server is not reachable (useful for polling for the server).
     * @throws javax.naming.NamingException if the JNDI lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // obtain the initial JNDI context
        InitialContext initialContext = new InitialContext(environment);

        try {
            // perform JNDI lookup to obtain home interface
            Object objRef = initialContext.lookup(jndiName);

            // if required, narrow the reference
            if (!narrowTo.isInstance(Remote.class)) return objRef;

            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed even when the lookup or narrowing throws.
            initialContext.close();
        }
    }

    /**
     * Look up the Project local home object.
     *
     * @return Reference to the Project bean local home object.
     * @throws javax.naming.NamingException if the JNDI lookup fails.
     */
    public static ProjectLocalHome getLocalHome() throws NamingException {
        // This path never adds the WebSphere prefix. Whichever method fills the cache first
        // decides the home that both methods return later.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ProjectLocalHome) lookupHome(null,
                    "java:app/saturn/Project!com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome",
                    ProjectLocalHome.class);
        }

        return cachedLocalHome;
    }
    
    
    /**
     * Look up the Project local home object. Generate a runtime exception
     * upon failure.
     *
     * @return A reference to the object to return.
     */
    public static ProjectLocalHome localHome() {
            if (cachedLocalHome == null) {
                    try {
                            InitialContext initialContext = new InitialContext();
                            try {
                                  // WebSphere is detected by the ws.ext.dirs system property.
                                  // There, the same name is looked up with the "local:ejb/"
                                  // prefix.
                                  if(runningInWebSphere()) {
                                      // Under websphere CMP entity beans are curiously accessed by prepending the string "local:ejb"
                                      cachedLocalHome = (ProjectLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Project!com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome");
                                  } else {
                                      cachedLocalHome = (ProjectLocalHome) initialContext.lookup("java:app/saturn/Project!com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome");
                                  }
                            } finally {
                                    initialContext.close();
                            }
                    } catch (NamingException e) {
                            // Nothing is cached on failure, so the next call retries the lookup.
                            throw new SfSystemException(e);
                    }
            }

            return cachedLocalHome;
    }
    
    /**
     * Determine which EJB container we are running under
     * @return true if we are running in websphere false otherwise (ie jboss)
     */
    private static boolean runningInWebSphere() {
            return System.getProperty("ws.ext.dirs") != null;
    }    
}
