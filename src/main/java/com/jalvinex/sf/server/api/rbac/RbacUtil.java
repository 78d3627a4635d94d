/*
 * Looks up the remote and local homes of the Rbac bean through JNDI and keeps them in static
 * fields. After the first successful lookup, the no-argument accessors return the stored reference
 * without looking it up again. Every accessor but localHome goes through lookupHome. localHome
 * picks its JNDI name from a system property check and wraps naming failures in SfSystemException.
 */
package com.jalvinex.sf.server.api.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for obtaining references to Rbac remote and local
 * home interfaces.
 */
public class RbacUtil {

	/**
	 * Null until the first successful getHome() call, then shared by every later caller.
	 */
	private static RbacRemoteHome cachedRemoteHome = null;
    private static RbacLocalHome cachedLocalHome = null;
	
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
	throws NamingException {
		// Obtain handle to proxy factory for EJBHome
		InitialContext initialContext = new InitialContext(environment);
		try {
			// Remote types go through PortableRemoteObject.narrow to get a typed RMI-IIOP stub;
			// other types are returned exactly as looked up.
			Object objRef = initialContext.lookup(jndiName);

			// Only narrow if necessary
			if(!Remote.class.isAssignableFrom(narrowTo))
				return objRef;
			else
				return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closed in finally so the context is released whether the lookup succeeds or throws.
			initialContext.close();
		}
	}

	public static RbacRemoteHome getHome()
	throws NamingException
	{
		if (cachedRemoteHome == null)
			cachedRemoteHome = (RbacRemoteHome)lookupHome(null, RbacRemoteHome.JNDI_NAME, RbacRemoteHome.class);
		return cachedRemoteHome;
	}

	public static RbacRemoteHome getHome(Hashtable environment)
	throws NamingException
	{
		// Uses the caller's environment and never touches the cache, so a home found with one
		// environment is not handed to default-environment callers.
		return (RbacRemoteHome)lookupHome(environment, RbacRemoteHome.JNDI_NAME, RbacRemoteHome.class);
	}

    public static RbacLocalHome getLocalHome()
        throws NamingException
    {
        if (cachedLocalHome == null)
            cachedLocalHome = (RbacLocalHome) lookupHome(null,
                    "java:app/saturn/Rbac!com.jalvinex.sf.server.api.rbac.RbacLocalHome", RbacLocalHome.class);
        return cachedLocalHome;
    }

    public static RbacLocalHome localHome()
    {
        if(cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // The lookup name gets the local:ejb/ prefix only when the ws.ext.dirs system
                    // property is set.
                    if( runningInWebSphere() )
                    {
                        cachedLocalHome = (RbacLocalHome)initialContext.lookup("local:ejb/java:app/saturn/Rbac!com.jalvinex.sf.server.api.rbac.RbacLocalHome");
                    }
                    else
                    {
                        cachedLocalHome = (RbacLocalHome)initialContext.lookup("java:app/saturn/Rbac!com.jalvinex.sf.server.api.rbac.RbacLocalHome");
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch(NamingException e)
            {
                // Unlike getLocalHome, callers see naming failures as SfSystemException, which
                // needs no throws clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
