/*
 * Looks up the local home of the FieldValueRelationshipHelper bean through JNDI and keeps it in
 * one static field that both public getters share, so whichever getter runs first does the lookup
 * and later calls reuse the result. getLocalHome passes NamingException to its caller. localHome
 * wraps that exception instead, and it picks a local:ejb/ prefixed name when the ws.ext.dirs
 * system property is set.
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
public class FieldValueRelationshipHelperUtil
{
	/**
	 * Stays null until a lookup succeeds, because a lookup that throws never assigns it, so the
	 * next call tries again.
	 */
	private static FieldValueRelationshipHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome( final Hashtable environment, final String jndiName, final Class narrowTo ) throws NamingException {
	   final InitialContext initialContext = new InitialContext( environment );
	   try {
		   final Object objRef = initialContext.lookup( jndiName );

		   // only narrow if necessary
		   if ( !narrowTo.isInstance( Remote.class ) ) {
			   // Reached when the Class object Remote.class is not an instance of narrowTo, which
			   // holds for the local home interface that getLocalHome passes, so its lookup result
			   // comes back without narrowing.
			   return objRef;
		   } else {
			   return PortableRemoteObject.narrow( objRef, narrowTo );
		   }
	   } finally {
		   // Closing in finally releases the context whether the lookup returns or throws.
		   initialContext.close();
	   }
	}

	public static FieldValueRelationshipHelperLocalHome getLocalHome() throws NamingException
	{
		// A null environment makes InitialContext fall back to its default settings.
		if ( cachedLocalHome == null )
		   cachedLocalHome = (FieldValueRelationshipHelperLocalHome)lookupHome( null, "java:app/saturn/FieldValueRelationshipHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipHelperLocalHome", FieldValueRelationshipHelperLocalHome.class );

		return cachedLocalHome;
	}

	public static FieldValueRelationshipHelperLocalHome localHome()
	{
		if ( cachedLocalHome == null )
		{
			try
			{
				final InitialContext initialContext = new InitialContext();
				try
				{
                    // With ws.ext.dirs set, the name gets a local:ejb/ prefix; otherwise it is the
                    // same java:app name that getLocalHome uses.
                    if ( runningInWebSphere() ) {
                        cachedLocalHome = (FieldValueRelationshipHelperLocalHome) initialContext.lookup( "local:ejb/java:app/saturn/FieldValueRelationshipHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipHelperLocalHome" );
                    } else {
                        cachedLocalHome = (FieldValueRelationshipHelperLocalHome)initialContext.lookup( "java:app/saturn/FieldValueRelationshipHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipHelperLocalHome" );
                    }
				}
				finally
				{
					initialContext.close();
				}
			}
			catch ( final NamingException e )
			{
				// SfSystemException must be unchecked, since localHome declares no exceptions, so
				// callers see lookup failures without a throws clause.
				throw new SfSystemException( e );
			}
		}

		return cachedLocalHome;
	}

    private static boolean runningInWebSphere()
    {
        // Only the presence of the property matters; its value is never read.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
