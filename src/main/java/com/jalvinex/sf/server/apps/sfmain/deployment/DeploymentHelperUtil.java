package com.jalvinex.sf.server.apps.sfmain.deployment;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Local utility class for locating the deployment helper session bean home in
 * JNDI under <code>DeploymentHelperLocalHome.JNDI_NAME</code>.
 * The reference to the deployment helper home is saved into a static variable.
 * When running within WebSphere, "local:ejb/" is prefixed to the bind name.
 */
public class DeploymentHelperUtil
{	
	//============================================================================
	// Private Static Properties
	//============================================================================
	
	/**
	 * Cached handle to the home interface of the DeploymentHelper session bean.
	 */
	private static DeploymentHelperLocalHome cachedLocalHome = null;

	//============================================================================
	// Private Methods
	//============================================================================

	/**
	 * Obtains a reference to an instance of the specified home interface, from
	 * the JNDI context established by the given environment.
	 * @param environment environment properties indicating the initial context
	 * factory to load.
	 * @param jndiName the JNDI name to use to locate the home.
	 * @param narrowTo the class to narrow the resulting object to.
	 * @throws NamingException if the home cannot be located.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException
	{
		// Initialize the context, and lookup the service.
		InitialContext initialContext = new InitialContext(environment);
		
		try
		{
			Object objRef = initialContext.lookup(jndiName);
			return narrowTo.isInstance(Remote.class) ?
					PortableRemoteObject.narrow(objRef, narrowTo) : objRef;
		}
		finally
		{
			// The context is closed whether or not the lookup succeeds.
			initialContext.close();
		}
	}

	//============================================================================
	// Public Methods
	//============================================================================

	/**
	 * Obtains a local reference to the deployment helper home. The first time
	 * this method is called, it will perform the lookup. Subsequent invocations
	 * will return the home stored in the cache from the first invocation.
	 * @return a local reference to the deployment helper home.
	 * @throws NamingException if the home cannot be looked up.
	 */
	public static DeploymentHelperLocalHome getLocalHome()
		throws NamingException
	{
		// The cache is filled only by a lookup that succeeds. A failed lookup leaves it null, so
		// the next call tries again.
		if (cachedLocalHome == null)
		{
			// A null environment makes InitialContext use its default settings. Unlike
			// localHome(), this path never adds the WebSphere prefix.
			cachedLocalHome =
				(DeploymentHelperLocalHome) lookupHome(
					null,
					DeploymentHelperLocalHome.JNDI_NAME,
					DeploymentHelperLocalHome.class);
		}
		return cachedLocalHome;
	}

	/**
	 * Checks the cache for the deployment helper session bean home, and if not
	 * found, looks it up in JNDI under <code>DeploymentHelperLocalHome.JNDI_NAME</code>
	 * (prefixed with "local:ejb/" when running within WebSphere).
	 * @return a reference to the deployment helper local home.
	 * @throws com.jalvinex.sf.common.SfSystemException if the deployment helper
	 * session bean home cannot be located in JNDI.
	 */
	public static DeploymentHelperLocalHome localHome()
	{
		// This shares the cache with getLocalHome(). Whichever method succeeds first decides the
		// home that both of them return from then on.
		if (cachedLocalHome == null)
		{
			try
			{
				InitialContext initialContext = new InitialContext();
				try
				{
					// Under WebSphere the lookup name becomes "local:ejb/" followed by the whole
					// JNDI_NAME, which still begins with "java:app/".
					if (runningInWebSphere())
						cachedLocalHome =
								(DeploymentHelperLocalHome) initialContext.lookup(
										"local:ejb/" + DeploymentHelperLocalHome.JNDI_NAME);
					else
						cachedLocalHome =
								(DeploymentHelperLocalHome) initialContext.lookup(
										DeploymentHelperLocalHome.JNDI_NAME);
				}
				finally
				{
					// Closed in finally so the context is released even when the lookup throws.
					initialContext.close();
				}
			}
			catch (NamingException e)
			{
				// The checked NamingException is wrapped as SfSystemException for callers. The
				// cache stays null, so a later call tries again.
				throw new SfSystemException(e);
			}
		}
		return cachedLocalHome;
	}

	/**
	 * Returns true if this application is running in IBM's WebSphere server,
	 * otherwise false. In WebSphere, lookup names must have "local:ejb/"
	 * prefixed to them.
	 */
	private static boolean runningInWebSphere()
	{
		// Only the presence of this system property is checked, so any value counts as WebSphere.
		return System.getProperty("ws.ext.dirs") != null;
	}
}
