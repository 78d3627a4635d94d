package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for managing Item home interface
 */
public class ItemUtil
{

   /**
    * Cached Local EJBHome.
    */
   private static ItemLocalHome cachedLocalHome = null;

   /**
    * Builds a context from the given environment, where null means the defaults. The context is
    * always closed, even when the lookup throws.
    */
   private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException
   {
      InitialContext ic = new InitialContext( environment );
      try
      {
         Object objRef = ic.lookup( jndiName );
         // only narrow to ...Remote classes, not ...Local, ...Key or bean
         if ( !narrowTo.isInstance(Remote.class) )
            return objRef;
         return PortableRemoteObject.narrow( objRef, narrowTo );

      } finally {
         ic.close();
      }
   }

   /**
    * Straight JNDI Lookup Finds the local home interface object.
    * @return ItemLocalHome
    */
   public static ItemLocalHome getLocalHome() throws NamingException
   {
      if ( cachedLocalHome == null )
      {
         // The JNDI name is written out here and twice more in localHome; all three must match.
         cachedLocalHome = (ItemLocalHome) lookupHome(null,
               "java:app/saturn/Item!com.jalvinex.sf.server.apps.sfmain.core.ItemLocalHome", ItemLocalHome.class);
      }
      return cachedLocalHome;
   }

   /**
    * Gets the cached local home. If it is not found it is looked up using the InitialContext.
    * @return the cached local home
    */
   public static ItemLocalHome localHome()
   {
      // The cache is shared with getLocalHome and is not synchronized, so concurrent first calls
      // may each do the lookup.
      if ( cachedLocalHome == null )
      {
         try
         {
            InitialContext ic = new InitialContext();
            try
            {
               if ( runningInWebSphere() )
               {
                  cachedLocalHome = (ItemLocalHome) ic.lookup("local:ejb/java:app/saturn/Item!com.jalvinex.sf.server.apps.sfmain.core.ItemLocalHome");
               }
               else
               {
                  cachedLocalHome = (ItemLocalHome) ic.lookup("java:app/saturn/Item!com.jalvinex.sf.server.apps.sfmain.core.ItemLocalHome");
               }
            }
            finally
            {
               ic.close();
            }
         }
         catch (NamingException e)
         {
            // A naming failure becomes an unchecked SfSystemException. The cache stays null, so
            // the next call retries.
            throw new SfSystemException(e);
         }
      }
      return cachedLocalHome;
   }

    private static boolean runningInWebSphere()
    {
        // Only the presence of this property is checked, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
