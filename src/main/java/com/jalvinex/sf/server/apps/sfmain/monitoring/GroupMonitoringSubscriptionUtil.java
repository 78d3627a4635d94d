/*
 * Finds and caches the local home for group monitoring subscriptions in a static field shared by
 * both public getters, so after the first successful lookup every call returns the same home
 * without using JNDI. getLocalHome passes naming errors to its caller. localHome wraps them in an
 * unchecked system exception and picks the lookup name by server type.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GroupMonitoringSubscriptionUtil {

    /**
     * Null until the first successful lookup; the check and assignment are not synchronized, so
     * concurrent first calls may each perform a lookup, and the last assignment is kept.
     */
    private static GroupMonitoringSubscriptionLocalHome cachedLocalHome = null;


    private static Object lookupHome(Hashtable environment,
                                     String jndiName, Class narrowTo)
            throws NamingException {
        // The context is closed in the finally block whether the lookup succeeds or throws.
        InitialContext initial = new InitialContext(environment);
        try {
            Object objRef = initial.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class))
                return objRef;
            else
                return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initial.close();
        }
    }

    public static GroupMonitoringSubscriptionLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null)
            cachedLocalHome = (GroupMonitoringSubscriptionLocalHome)
                    lookupHome(null, GroupMonitoringSubscriptionLocalHome.JNDI_NAME,
                            GroupMonitoringSubscriptionLocalHome.class);
        return cachedLocalHome;
    }

    public static GroupMonitoringSubscriptionLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext context = new InitialContext();
                try {
                    // On WebSphere the JNDI name gets a "local:ejb/" prefix; on other servers the
                    // global name is used as is.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (GroupMonitoringSubscriptionLocalHome)
                                context.lookup("local:ejb/" + GroupMonitoringSubscriptionLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (GroupMonitoringSubscriptionLocalHome)
                                context.lookup(GroupMonitoringSubscriptionLocalHome.JNDI_NAME);

                    }
                } finally {
                    context.close();
                }
            } catch (NamingException nameException) {
                throw new SfSystemException(nameException);
            }
        }
        return cachedLocalHome;
    }


    /**
     * Detects WebSphere only by whether the ws.ext.dirs system property is set; its value is
     * ignored.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
