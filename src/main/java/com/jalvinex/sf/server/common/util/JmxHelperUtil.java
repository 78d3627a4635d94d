/*
 * Static helpers around the platform MBean server. getObjectName is the only place names are
 * built, so registering and unregistering always agree on the object name for a given name and
 * type.
 */
package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.common.logger.Logger;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Registers the server's managed beans with the platform MBean server under
 * "com.jalvinex.sf:type=TYPE,name=NAME". Failures are logged, not thrown.
 */
public class JmxHelperUtil {
    private static final Logger smLogger = Logger.getLogger(JmxHelperUtil.class);

    private static final String DOMAIN = "com.jalvinex.sf";

    private JmxHelperUtil() {
    }

    public static MBeanServer getMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /**
     * @return the object name of the bean of that name and type
     */
    public static ObjectName getObjectName(String name, String type) throws JMException {
        // Quoting both values lets them contain commas, colons, equals signs or quotes. For
        // example, type Cache and name main give com.jalvinex.sf:type="Cache",name="main".
        return new ObjectName(DOMAIN + ":type=" + ObjectName.quote(type) + ",name=" + ObjectName.quote(name));
    }

    /**
     * Registers mbean, replacing a bean registered before under the same name and type.
     */
    public static void registerMBean(MBeanServer mbeanServer, Object mbean, String name, String type) {
        try {
            ObjectName objectName = getObjectName(name, type);
            // Removing an existing bean first means running registration twice for the same name
            // and type replaces the bean instead of failing because the instance already exists.
            if (mbeanServer.isRegistered(objectName)) {
                mbeanServer.unregisterMBean(objectName);
            }
            mbeanServer.registerMBean(mbean, objectName);
        } catch (JMException e) {
            smLogger.error("Could not register MBean " + type + " " + name, e);
        }
    }

    public static void unregisterMBean(MBeanServer mbeanServer, String name, String type) {
        try {
            ObjectName objectName = getObjectName(name, type);
            // The check makes unregistering a name that was never registered a quiet no-op rather
            // than a logged error.
            if (mbeanServer.isRegistered(objectName)) {
                mbeanServer.unregisterMBean(objectName);
            }
        } catch (JMException e) {
            smLogger.error("Could not unregister MBean " + type + " " + name, e);
        }
    }
}
