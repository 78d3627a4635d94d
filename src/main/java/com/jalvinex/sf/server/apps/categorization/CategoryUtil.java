/*
 * Looks up the Category bean's local home through JNDI and caches it. Both public accessors share
 * one static field, so whichever runs first does the lookup and later calls from either return the
 * cached reference.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CategoryUtil {
  private static CategoryLocalHome cachedLocalHome = null;

  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    // A null environment, as getLocalHome passes, builds the context from the default JNDI
    // settings.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      if (!narrowTo.isInstance(Remote.class)) {
        return objRef;
      } else {
        return PortableRemoteObject.narrow(objRef, narrowTo);
      }
    } finally {
      initialContext.close();
    }
  }

  public static CategoryLocalHome getLocalHome() throws NamingException {
    // A failed lookup throws before the assignment, so the cache stays null and the next call
    // tries again.
    if (cachedLocalHome == null) {
      cachedLocalHome =
    		  (CategoryLocalHome) lookupHome(null, "java:app/saturn/Category!com.jalvinex.sf.server.apps.categorization.CategoryLocalHome",
                                       CategoryLocalHome.class);
    }
    return cachedLocalHome;
  }
  
  public static CategoryLocalHome localHome() {
	  if (cachedLocalHome == null) {
	      try {
	          InitialContext initialContext = new InitialContext();
	          try {
				// Under WebSphere the name gets a local:ejb/ prefix; elsewhere the plain java:app
				// name is used.
				if (runningInWebSphere()) {
	                  cachedLocalHome = (CategoryLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Category!com.jalvinex.sf.server.apps.categorization.CategoryLocalHome");
				} else {
	                  cachedLocalHome = (CategoryLocalHome) initialContext.lookup("java:app/saturn/Category!com.jalvinex.sf.server.apps.categorization.CategoryLocalHome");
				}
			} finally {
		          initialContext.close();
			}
		  } catch (NamingException e) {
		      // Wrapping the checked NamingException means callers of this accessor need not
		      // declare it, unlike getLocalHome.
		      throw new SfSystemException(e);
		  }
	  }
	  return cachedLocalHome;
  }

private static boolean runningInWebSphere() {
	// Only the presence of this system property is checked, not its value.
	return System.getProperty("ws.ext.dirs") != null;
}
}
