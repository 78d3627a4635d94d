package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A helper class that provides access to the local home interface of the Request
 * enterprise bean. As a convenience this method also provides static methods to obtain JNDI
 * references to the enterprise bean home interfaces.
 **/
public class RequestUtil
{
  /**
   * A cached reference to the local home interface of the enterprise bean.
   */
  private static RequestLocalHome cachedLocalHome = null;

  /**
   * Returns a reference to a home interface of an enterprise bean specified by
   * the JNDI name.
   * 
   * @param environment the environment to be used in creating the initial JNDI
   *        context. If set to <code>null</code>, the current environment is
   *        used instead.
   * @param jndiName the JNDI name of the home interface. For example,
   *        "java:comp/env/MyEJB".
   * @param narrowTo the home interface to narrow the reference to. For example,
   *        MyEJBHome.class.
   * @return reference to the home interface of an enterprise bean.
   * @throws NamingException if an error occurs while creating the JNDI
   *         reference.
   **/
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
    throws NamingException
  {
    // Obtain the default intial JNDI context using the passed in environment.
    InitialContext initialContext = new InitialContext(environment);
    // The context is closed in finally on success or failure. The returned reference is used after
    // the close.
    try {
      // Look up the home interface using JNDI.
      Object objRef = initialContext.lookup(jndiName);
      // Narrow the reference to the remote home interface.      
      if (!narrowTo.isInstance(Remote.class))
      	return objRef;
      return PortableRemoteObject.narrow(objRef, narrowTo);
    }
    finally {
      // Release all resources allocated to the JNDI context.        
      initialContext.close();
    }
  }

  /**
   * Returns the local home interface of the Request enterprise
   * bean.  This method uses a cache to maintain a singleton reference to the
   * local home interface.
   * 
   * @return The local home interface of the Request enterprise bean.
   * @throws NamingException if an error occurs while creating the JNDI
   *         reference.
   **/
  public static RequestLocalHome getLocalHome()
    throws NamingException
  {
    // Shares the cache with localHome(), so both return the same instance. Null means not yet
    // found, and a failed lookup is retried on the next call.
    if (cachedLocalHome == null) {
      // Maintain a cache of home references.      
      cachedLocalHome =
        (RequestLocalHome) lookupHome(null, RequestLocalHome.JNDI_NAME,
        								RequestLocalHome.class);
    }
    return cachedLocalHome;
  }
  
  /**
   *  Returns the local home interface of the Request EJB.
   **/
  public static RequestLocalHome localHome() {
    if (cachedLocalHome == null) {
	  // The checked NamingException is turned into an unchecked SfSystemException so callers need
	  // not declare it. On failure the cache stays null.
	  try {
        InitialContext initialContext = new InitialContext();
	    // The inner try closes the context even when the lookup or cast fails. A
	    // ClassCastException is not caught by the NamingException handler.
	    try {        
 		  // Look up the component interface of the remote home object.
          if (runningInWebSphere()) {
	        // Hack for WebSphere.
	        cachedLocalHome = (RequestLocalHome) initialContext.lookup("local:ejb/" + RequestLocalHome.JNDI_NAME);
          } else {
            // Outside WebSphere the plain name is used. A local home is cast directly, without
            // narrowing.
            cachedLocalHome = (RequestLocalHome) initialContext.lookup(RequestLocalHome.JNDI_NAME);
          }
          } finally {      
            // Release all resources allocated to the JNDI context.       
            initialContext.close();
          }   
        } catch(NamingException e) {
            // Wrap the naming exception in an unchecked exception and throw it to the caller.
           throw new SfSystemException(e);
        }
    }
    return cachedLocalHome;
  }
  
  /**  Returns true if applications are running inside IBM WebSphere. */
  private static boolean runningInWebSphere() {
    // The decision rests only on whether the property is present, whatever its value.
    return System.getProperty("ws.ext.dirs") != null;
  }

}
