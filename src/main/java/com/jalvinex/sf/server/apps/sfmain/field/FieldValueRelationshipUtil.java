/*
 * Finds and caches the FieldValueRelationshipLocalHome through JNDI, using the JNDI_NAME constant
 * from that interface. Both public getters fill and read one static field. getLocalHome lets
 * NamingException through, while localHome converts it to SfSystemException and switches to a
 * local:ejb/ prefixed name when ws.ext.dirs is set.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Allows easy access to the local home of the entity bean. The home object is
 * cached upon retrieval.
 */
public class FieldValueRelationshipUtil
{
	/**
	 * Shared by getLocalHome and localHome; it is still null after any lookup that throws.
	 */
	private static FieldValueRelationshipLocalHome cachedLocalHome = null;

    private static Object lookupHome( final Hashtable environment, final String jndiName, final Class narrowTo ) throws NamingException {
	   final InitialContext initialContext = new InitialContext( environment );
	   try {
		   final Object objRef = initialContext.lookup( jndiName );

		   // only narrow if necessary
		   if ( !narrowTo.isInstance( Remote.class ) ) {
			   // The local home type is an interface, so the Class object Remote.class is never an
			   // instance of it, and this branch is the one taken.
			   return objRef;
		   } else {
			   return PortableRemoteObject.narrow( objRef, narrowTo );
		   }
	   } finally {
		   initialContext.close();
	   }
	}

	public static FieldValueRelationshipLocalHome getLocalHome() throws NamingException
	{
		if ( cachedLocalHome == null )
		   cachedLocalHome = (FieldValueRelationshipLocalHome)lookupHome( null, FieldValueRelationshipLocalHome.JNDI_NAME, FieldValueRelationshipLocalHome.class );

		return cachedLocalHome;
	}

	public static FieldValueRelationshipLocalHome localHome()
	{
		if ( cachedLocalHome == null )
		{
			try
			{
				final InitialContext initialContext = new InitialContext();
				try
				{
                    if ( runningInWebSphere() ) {
                        // This literal is "local:ejb/" followed by the value of JNDI_NAME, so it
                        // must be edited together with that constant.
                        cachedLocalHome = (FieldValueRelationshipLocalHome) initialContext.lookup( "local:ejb/java:app/saturn/FieldValueRelationship!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipLocalHome" );
                    } else {
                        cachedLocalHome = (FieldValueRelationshipLocalHome)initialContext.lookup( FieldValueRelationshipLocalHome.JNDI_NAME );
                    }
				}
				finally
				{
					// Runs after the cast too, so a ClassCastException still closes the context.
					initialContext.close();
				}
			}
			catch ( final NamingException e )
			{
				// Turns the checked NamingException into the exception that localHome may throw
				// without declaring it.
				throw new SfSystemException( e );
			}
		}

		return cachedLocalHome;
	}

    private static boolean runningInWebSphere()
    {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
