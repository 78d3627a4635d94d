/*
 * Finds and caches the local home of the planning folder rule helper through JNDI. getLocalHome
 * and localHome both read and fill the one static cache, so whichever succeeds first serves every
 * later call. getLocalHome passes NamingException on to its caller, while localHome wraps it in
 * SfSystemException and uses a different name when WebSphere is detected.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Util class for PlanningFolderRuleHelper.
 */
public class PlanningFolderRuleHelperUtil {

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private static PlanningFolderRuleHelperLocalHome cachedLocalHome;

    static {
        cachedLocalHome = null;
    }


    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext context = new InitialContext(environment);
        try {
            Object objRef = context.lookup(jndiName);
            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Runs even when the lookup throws, so the context is always closed.
            context.close();
        }
    }

    public static PlanningFolderRuleHelperLocalHome getLocalHome() throws NamingException {

        if (cachedLocalHome == null) {
            cachedLocalHome = (PlanningFolderRuleHelperLocalHome)lookupHome(
                    null,
                    "java:app/saturn/PlanningFolderRuleHelper!com.jalvinex.sf.server.apps.planning.PlanningFolderRuleHelperLocalHome",
                    PlanningFolderRuleHelperLocalHome.class
            );
        }

        return cachedLocalHome;
    }

    /**
     * Returns Local Home interface for PlanningFolderRuleHelper.
     *
     * @return The Local Home interface of PlanningFolderRuleHelper.
     */
    public static PlanningFolderRuleHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext context = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (PlanningFolderRuleHelperLocalHome)context.lookup(
                                "local:ejb/java:app/saturn/PlanningFolderRuleHelper!com.jalvinex.sf.server.apps.planning.PlanningFolderRuleHelperLocalHome");
                    } else {
                        cachedLocalHome = (PlanningFolderRuleHelperLocalHome)context.lookup(
                                "java:app/saturn/PlanningFolderRuleHelper!com.jalvinex.sf.server.apps.planning.PlanningFolderRuleHelperLocalHome");
                    }
                } finally {
                    context.close();
                }
            } catch(NamingException e) {
               // The unchecked wrapper lets callers use localHome without a throws clause.
               throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // The presence of this system property is the only sign checked; when it is set, the
        // lookup name gets the local:ejb/ prefix.
        return System.getProperty( "ws.ext.dirs" ) != null;
    }
}
