/*
 * Finds the TemplateHelperLocalHome through JNDI and keeps it in one static field, so the lookup
 * runs only until it first succeeds. getLocalHome goes through lookupHome and passes
 * NamingException on to the caller. localHome chooses the name by platform and wraps naming
 * failures in the unchecked SfSystemException. TemplateServiceImpl uses localHome.
 */
package com.jalvinex.sf.server.apps.sfmain.template;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to provide access to the implementation of {@link TemplateHelperLocal}.
 */
public class TemplateHelperUtil {

    /**
     * Shared by both accessors and null until a lookup stores a home, so a failed lookup is tried
     * again on the next call.
     */
    private static TemplateHelperLocalHome cachedLocalHome = null;

    /**
     * Builds a context from the given environment, where null means the default. The finally block
     * closes it even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if this is remote
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static TemplateHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TemplateHelperLocalHome)
                    lookupHome(null, TemplateHelperLocalHome.JNDI_NAME, TemplateHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TemplateHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The presence of the ws.ext.dirs system property marks WebSphere. There the
                    // local:ejb/ prefix is added to JNDI_NAME; otherwise the plain name is looked
                    // up.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TemplateHelperLocalHome)
                                initialContext.lookup("local:ejb/" + TemplateHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TemplateHelperLocalHome)
                                initialContext.lookup(TemplateHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
