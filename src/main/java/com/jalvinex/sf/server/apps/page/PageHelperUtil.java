/*
 * Finds and caches the page helper's local home through JNDI, so callers can create
 * PageHelperLocal beans without repeating the lookup. getLocalHome and localHome fill the same
 * static field, so whichever runs first sets the cached instance and later calls to either return
 * it with no new lookup. getLocalHome passes NamingException on to the caller, while localHome
 * wraps it in SfSystemException.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PageHelperUtil {

    /**
     * Shared by both accessors and null until a lookup succeeds, so a failed lookup is tried again
     * on the next call.
     */
    private static PageHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {

        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            Object home = PortableRemoteObject.narrow(objRef,
                    narrowTo);
            return home;
        } finally {
            // Closing the context in finally releases it whether the lookup succeeds or throws.
            initialContext.close();
        }
    }

    public static PageHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (PageHelperLocalHome) PageHelperUtil
                    .lookupHome(
                            null,
                            PageHelperLocalHome.JNDI_NAME,
                            com.jalvinex.sf.server.apps.page.PageHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PageHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                	// Under WebSphere the global name gets the local:ejb/ prefix; other servers
                	// use the plain global name.
                	if (runningInWebSphere()) {
	                    cachedLocalHome = (PageHelperLocalHome) initialContext
	                            .lookup("local:ejb/" + PageHelperLocalHome.JNDI_NAME);
                	} else {
	                    cachedLocalHome = (PageHelperLocalHome) initialContext
	                            .lookup(PageHelperLocalHome.JNDI_NAME);
                	}
                } finally {
                    initialContext.close();
                }
            } catch (NamingException ne) {
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }
    
    private static boolean runningInWebSphere() {
    	// the ws.ext.dirs system property is set in the JVM running the WebSphere server
    	return System.getProperty("ws.ext.dirs") != null;
    }
    
}
