/*
 * Builds URLs under a base URL and sends HTTP requests to the synchronization backend. The
 * refresh, synch* and reloadSshKeys methods only queue a CtfAsynchMethodExecutor on the injected
 * ExecutorService and return at once, so their callers never see the outcome; the executor later
 * calls back into executeMethod. projectExists instead calls executeMethod on the caller's thread
 * and turns the status into a boolean. Every path is joined to the base URL by urlOf.
 */
package com.jalvinex.sf.server.integration.scm.gitadapter;

import com.jalvinex.sf.common.logger.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

/**
 * allows performing synchronization invocations on the backend over HTTP GET
 */
public class CtfSynchClient
{
	private static final Logger smLogger = Logger.getLogger( CtfSynchClient.class );

	private final String mBaseUrl;
	/**
	 * Pool supplied by GitScmAdapter, shared by every client for the same external system; this
	 * class never shuts it down.
	 */
	private ExecutorService mExecutorService;

	public CtfSynchClient( String baseUrl, ExecutorService executorService )
	{
		mBaseUrl = baseUrl;
		mExecutorService = executorService;
	}

	public void refresh()
	{
		executeMethodAsynchronously( "refresh" );
		// Logged once queued; the request itself runs at least ASYNCH_EXECUTOR_DELAY later on
		// another thread.
		smLogger.debug( "Refresh requested to backend" );
	}

	public void synchRepo( String repoId )
	{
		// encodeSegment keeps a name containing spaces or slashes as a single path segment.
		executeMethodAsynchronously( "refresh/repositories/" + encodeSegment( repoId ) );
		smLogger.debug( "Repo '" + repoId + "' refresh requested to backend" );
	}

	public void synchRole( String roleId )
	{
		// Appended as given; GitScmAdapter passes project:role pairs built by
		// GitScmAdapterUtil.toProjectRolePair.
		executeMethodAsynchronously( "refresh/roles/" + roleId );
		smLogger.debug( "Role '" + roleId + "' refresh requested to backend" );
	}

	public void synchUser( String userName )
	{
		executeMethodAsynchronously( "refresh/users/" + encodeSegment( userName ) );
		smLogger.debug( "User '" + userName + "' refresh requested to backend" );
	}

	public void synchGroup( String groupName )
	{
		// Appended as given; GitScmAdapter.triggerGroupSync URL-encodes the group name before
		// calling.
		executeMethodAsynchronously( "refresh/groups/" + groupName );
		smLogger.debug( "Group '" + groupName + "' refresh requested to backend" );
	}

	public void reloadSshKeys( String username )
	{
		executeMethodAsynchronously( "gerrit/users/" + encodeSegment( username ) + "/sshkeys" );
		smLogger.debug( "SSH keys reload for " + username + " requested to backend" );
	}

	private void executeMethodAsynchronously( String path )
	{
		CtfAsynchMethodExecutor exec = new CtfAsynchMethodExecutor( path, this );
		mExecutorService.execute( exec );
	}

	/**
	 * Sends a GET, URLConnection's default method. It returns 200 once the body has been read, or
	 * 404 when getInputStream throws FileNotFoundException, as HttpURLConnection does for 404 and
	 * 410 responses. Other error statuses surface as an IOException thrown to the caller.
	 */
	public int executeMethod( String path ) throws IOException
	{
		URL url = new URL( urlOf( path ) );
		URLConnection conn = url.openConnection();

		BufferedReader in = null;
		try
		{
			in = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );

			// The body is read to the end and discarded; only whether it could be read matters.
			while ( in.readLine() != null )
				;

			return HttpURLConnection.HTTP_OK;
		}
		catch ( FileNotFoundException e )
		{
			return HttpURLConnection.HTTP_NOT_FOUND;
		}
		finally
		{
			// Runs on every path, including the 404 return. The cast needs an http or https base
			// URL, which is what GitScmAdapter.createSoapStub builds.
			if ( in != null )
				in.close();
			( (HttpURLConnection) conn ).disconnect();
		}
	}

	/**
	 * Blocking check on the caller's thread: 200 gives true and 404 gives false. Connection
	 * failures and other HTTP errors propagate as IOException from executeMethod.
	 */
	public boolean projectExists( String projectName ) throws IOException
	{
		String request = "project/" + projectName;
		int status = executeMethod( request );
		switch ( status )
		{
			case HttpURLConnection.HTTP_OK:
				return true;
			case HttpURLConnection.HTTP_NOT_FOUND:
				return false;
			default:
				throw new IOException( "HTTP Error Code " + status + " while trying to execute GET " + request );
		}
	}

	private static String encodeSegment( String segment )
	{
		try
		{
			// URLEncoder form-encodes a space as '+', so it is rewritten to %20 for use in a path.
			// Example: "john doe" gives "john%20doe", while a literal '+' was already encoded as
			// "%2B" and is unaffected.
			return URLEncoder.encode( segment, "UTF-8" ).replace( "+", "%20" );
		}
		catch ( UnsupportedEncodingException e )
		{
			throw new IllegalStateException( e );
		}
	}

	private String urlOf( String path )
	{
		String finalUrl;
		if ( mBaseUrl.endsWith( "/" ) )
		{
			finalUrl = mBaseUrl + path;
		}
		else
		{
			finalUrl = mBaseUrl + "/" + path;
		}
		return finalUrl;
	}

}
