package com.jalvinex.sf.server.api.testsupport;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that locates an instance of TestSupport
 *
 */
public class TestSupportUtil {
    /**
     * Filled by the first successful default-context lookup and reused after that. A failed lookup
     * leaves it null, so the next call tries again.
     */
    private static TestSupportRemoteHome cachedRemoteHome = null;
    /**
     * Shared by getLocalHome and localHome, so whichever of them runs first fills it for both.
     */
    private static TestSupportLocalHome cachedLocalHome = null;

    /**
     * Closes the context on every path, even when the lookup throws. A null environment gives the
     * default initial context.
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
     * Lookup remote home interface using default naming context
     *
     * @return TestSupportRemoteHome
     * @throws NamingException in case of error
     */
    public static TestSupportRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (TestSupportRemoteHome) lookupHome(null,
                    "java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportRemoteHome",
                    TestSupportRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Lookup remote home interface using given naming context
     *
     * @param environment naming context
     * @return TestSupportRemoteHome
     * @throws NamingException in case of error
     */
    public static TestSupportRemoteHome getHome(Hashtable environment) throws NamingException {
        // Looks the home up again on every call and never reads or fills the cache, because the
        // result depends on the environment passed in.
        return (TestSupportRemoteHome) lookupHome(environment,
                "java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportRemoteHome",
                TestSupportRemoteHome.class);
    }

    /**
     * Lookup local home interface using default naming context
     *
     * @return TestSupportLocalHome
     * @throws NamingException in case of error
     */
    public static TestSupportLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TestSupportLocalHome) lookupHome(null,
                    "java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportLocalHome",
                    TestSupportLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get the local home interface, throwing an exception rather than a checked {@link javax.naming.NamingException}
     *
     * @return TestSupportLocalHome instance
     */
    public static TestSupportLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, local homes are looked up through the local:ejb/ namespace,
                    // so the same name is used with that prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                                (TestSupportLocalHome) initialContext.lookup("local:ejb/java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportLocalHome");
                    } else {
                        cachedLocalHome = (TestSupportLocalHome) initialContext.lookup("java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wraps the NamingException so that callers don't have to declare it.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * WebSphere is recognised only by the ws.ext.dirs system property being set.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
