/*
 * Looks up the local home of the MonitoringTemplateLink bean through JNDI and caches it in one
 * static field shared by both public accessors. getLocalHome looks up the java:app name and lets
 * NamingException reach the caller. localHome prefixes that name with "local:ejb/" when the server
 * appears to be WebSphere, and wraps failures in SfSystemException. Once either accessor fills the
 * cache, both return that object without another lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Use this class to lookup the local home for <code>MonitoringTemplateLink</code> service.
 */
public class MonitoringTemplateLinkUtil {

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private static MonitoringTemplateLinkLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                Object home = PortableRemoteObject.narrow(objRef, narrowTo);
                return home;
            } else {
                return objRef;
            }
        } finally {
            // Closing in finally releases the context whether the lookup returned or threw.
            initialContext.close();
        }
    }

    public static MonitoringTemplateLinkLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use its default JNDI properties.
            cachedLocalHome = (MonitoringTemplateLinkLocalHome) lookupHome(null,
                    "java:app/saturn/MonitoringTemplateLink!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringTemplateLinkLocalHome",
                    MonitoringTemplateLinkLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static MonitoringTemplateLinkLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (MonitoringTemplateLinkLocalHome) initialContext.lookup("local:ejb/java:app/saturn/MonitoringTemplateLink!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringTemplateLinkLocalHome");
                    } else {
                        cachedLocalHome = (MonitoringTemplateLinkLocalHome) initialContext.lookup("java:app/saturn/MonitoringTemplateLink!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringTemplateLinkLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wraps the checked NamingException in SfSystemException, so callers need no
                // throws clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // The server counts as WebSphere only when the ws.ext.dirs system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
