/*
 * Runs one deferred backend request on a pool thread. It waits ASYNCH_EXECUTOR_DELAY milliseconds,
 * then asks the CtfSynchClient to perform the request for the stored path, and logs the resulting
 * status. Any failure ends the task after a warning, and nothing is reported back to the code that
 * queued it.
 */
package com.jalvinex.sf.server.integration.scm.gitadapter;

import com.jalvinex.sf.common.logger.Logger;

import java.io.IOException;

/**
 * This allows to call the specified CTF method in an asynchronous mode.
 * It executes in another thread (as soon as the thread pool is available)
 * and waits ASYNCH_EXECUTOR_DELAY msec before performing the actual call.
 */
public class CtfAsynchMethodExecutor implements Runnable
{
	public final static long ASYNCH_EXECUTOR_DELAY = 1000L;
	private final static Logger smLogger = Logger.getLogger( CtfAsynchMethodExecutor.class );

	/**
	 * Path relative to the client's base URL, e.g. "refresh", as built by the CtfSynchClient
	 * methods that queue this task.
	 */
	private String mUrlPath;
	private CtfSynchClient mClient;

	public CtfAsynchMethodExecutor( String path, CtfSynchClient client )
	{
		mUrlPath = path;
		mClient = client;
	}

	public void run()
	{
		smLogger.debug( "Sleeping " + ASYNCH_EXECUTOR_DELAY + " msec before calling " + mUrlPath );
		try
		{
			// The delay holds a pool thread. With the 16-thread pools GitScmAdapter creates, at
			// most 16 requests per external system sleep or run at once.
			Thread.sleep( ASYNCH_EXECUTOR_DELAY );
		}
		catch ( InterruptedException e )
		{
			smLogger.warn( "AsynchMethodExecutor sleep interrupted", e );
			// An interrupted sleep drops the request entirely; executeMethod is never reached.
			return;
		}

		smLogger.debug( "Calling " + mUrlPath );
		int status;
		try
		{
			status = mClient.executeMethod( mUrlPath );
		}
		catch ( IOException e )
		{
			// The failure is only logged; the task is not retried or requeued.
			smLogger.warn( "Call to " + mUrlPath + " failed", e );
			return;
		}

		smLogger.debug( "Status: " + status );
	}

}
