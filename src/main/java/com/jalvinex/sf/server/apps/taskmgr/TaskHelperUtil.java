package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * EJB Utilty class to provide common entrypoints for EJB lookup.
 */
public class TaskHelperUtil
{	
	/**
	 * Shared by getLocalHome() and localHome(). Once either lookup succeeds, later calls reuse the
	 * cached home and do not touch JNDI again.
	 */
	private static TaskHelperLocalHome cachedLocalHome = null;
	
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException
	{
		// A null environment gives the default InitialContext. The context is closed in every
		// case, including when the lookup throws.
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(jndiName);
			
			if (!narrowTo.isInstance(Remote.class))
			{
				return objRef;
			}
			else
			{
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
		}
		finally
		{
			initialContext.close();
		}
	}
	
    /**
     * Get EJB home for TaskHelperLocal -- returns cached instance if available
     * @throws javax.naming.NamingException
     */
    public static TaskHelperLocalHome getLocalHome()
		throws NamingException 
    {
		// Unlike localHome(), this never adds the WebSphere prefix, and it lets NamingException
		// reach the caller.
		if (cachedLocalHome == null)
		{
			cachedLocalHome = (TaskHelperLocalHome) lookupHome(null, TaskHelperLocalHome.JNDI_NAME, TaskHelperLocalHome.class);
		}
			
		return cachedLocalHome;
    }
    
    /**
     * Get EJB home for TaskHelperLocal -- returns cached instance if available
     */
    public static TaskHelperLocalHome localHome()
    {
        // A failed lookup leaves the cache null, so the next call tries again.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();    
                try
                {                            
                    // WebSphere serves the local home under the "local:ejb/" prefix. Other servers
                    // use the plain name.
                    if(runningInWebSphere())
                        cachedLocalHome = (TaskHelperLocalHome)initialContext.lookup("local:ejb/" + TaskHelperLocalHome.JNDI_NAME);
					else
						cachedLocalHome = (TaskHelperLocalHome)initialContext.lookup(TaskHelperLocalHome.JNDI_NAME);
                }
                finally                
                {
                    initialContext.close();                
                }            
            }
            catch (NamingException e)
            {
                // Wrapped so callers need not declare NamingException.
                throw new SfSystemException(e);
            }        
        }
        
        return cachedLocalHome;
    }
		
	/**
	 * Do we think we are running inside WebSphere?
	 * @return true if WebSphere property found
	 */
	private static boolean runningInWebSphere()
	{
		// Only the presence of the property counts. Its value is ignored.
		return (System.getProperty("ws.ext.dirs") != null);	
	}

}
