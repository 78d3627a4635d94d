package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local-call stub for SfMain. Each method forwards to the same-named method on impl, optionally
 * profiles the call, and maps EJB-layer exceptions to API exceptions. In finally it clears
 * finished transaction locks for the session. All methods follow the same pattern, so a change to
 * one usually belongs in all of them.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain
{
    /**
     * Every method forwards through this object. Nothing in this class assigns it.
     */
    private SfMainLocal impl;

    /**
     * Returns impl's result unchanged. The finally block runs after that result is computed but
     * before the caller receives it. Other exceptions, such as NoSuchObjectException, pass through
     * untouched and are not recorded in the profile, though the lock clearing still runs.
     */
    public UserRequestDO getUserRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException
    {
        // Stays null when profiling is off. Every later use checks for null first.
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "getUserRequestData",
                    new Class[]{UserSessionKey.class, RequestKey.class}, "Call through local API layer." );
        }
        try
        {
            return impl.getUserRequestData(sessionKey, requestKey);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            // If the outer exception has no cause, the loop is skipped and the checks below see
            // null. Null matches neither type, so the call ends in the SfSystemException fallback.
            Exception cause = e.getCausedByException();
            // Worked example: for rootEx -> EJB A -> EJB B -> InvalidPathException, the loop stops
            // at B and B's cause is thrown. For a chain of eleven nested EJBExceptions, the
            // counter reaches 10 after nine steps. The loop stops at the tenth, whose cause is
            // still an EJBException, so it falls through to the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                // From here on, e is the innermost EJBException reached. rootEx still holds the
                // outermost one.
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown as-is, without any EJB wrapper. None of these methods declare it, so it
                // must be unchecked.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Checked only after InvalidPathException. Like that type, it is rethrown
                // unwrapped and is unchecked.
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                // The profile records the outermost exception, not the innermost one the loop
                // reached. This is the same exception the SfSystemException wraps.
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The new exception carries no cause. The InvalidSessionKeyException survives only in
            // the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("getUserRequestData") )
            {
                // The two literals differ, so this branch always runs in this method. The locks
                // are cleared through the client-side SfMain stub from the factory, not through
                // impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                // A throw from this call replaces any pending exception or return value from
                // above. It also skips profile.end(), and its time is counted in the profile
                // because end() comes later.
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                // Profiling is checked again here. If it was switched off during the call, a
                // started profile is never ended. If it was switched on, profile is null and
                // nothing happens.
                profile.end();
            }
        }
    }

    /**
     * Forwards to impl.sendWelcomeEmail. InvalidUsernameException and MessagingException are not
     * caught here; they pass through unrecorded, and the lock clearing still runs.
     */
    public void sendWelcomeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "sendWelcomeEmail",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            impl.sendWelcomeEmail(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                // Records the outermost exception, which is the one wrapped below.
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("sendWelcomeEmail") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                // A failure here replaces whatever the call above threw and skips profile.end().
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so only unchecked exceptions can leave this method. The lock
     * clearing runs whether the send succeeds or fails.
     */
    public void sendEmailToUsers(UserSessionKey sessionKey, String subject, String content, UserList recipients)
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Four parameter types, in the same order as the method signature.
            profile = new MethodProfile( SfMainLocalStub.class, "sendEmailToUsers",
                    new Class[]{UserSessionKey.class, String.class, String.class, UserList.class}, "Call through local API layer." );
        }
        try
        {
            impl.sendEmailToUsers(sessionKey, subject, content, recipients);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                // Records the outermost exception, which is the one wrapped below.
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("sendEmailToUsers") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                // A failure here replaces whatever the call above threw and skips profile.end().
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Username overload. InvalidUsernameException passes through unrecorded.
     */
    public void forgotPassword(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Same profile name as the UserKey overload; only the parameter-type array tells the
            // two apart.
            profile = new MethodProfile( SfMainLocalStub.class, "forgotPassword",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            impl.forgotPassword(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("forgotPassword") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * UserKey overload. NoSuchObjectException passes through unrecorded.
     */
    public void forgotPassword(UserSessionKey sessionKey, UserKey userId)
            throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Same profile name as the String overload; only the parameter-type array tells the
            // two apart.
            profile = new MethodProfile( SfMainLocalStub.class, "forgotPassword",
                    new Class[]{UserSessionKey.class, UserKey.class}, "Call through local API layer." );
        }
        try
        {
            impl.forgotPassword(sessionKey, userId);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("forgotPassword") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's code unchanged. The lock clearing finishes before the caller receives it.
     */
    public String getActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "getActivationCode",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            return impl.getActivationCode(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("getActivationCode") )
            {
                // Always runs here, because the literals differ. A throw here discards the code
                // about to be returned.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Forwards to impl.clearActivationCode. InvalidUsernameException passes through unrecorded.
     */
    public void clearActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "clearActivationCode",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            impl.clearActivationCode(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("clearActivationCode") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's code unchanged. The lock clearing finishes before the caller receives it.
     */
    public String getEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "getEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            return impl.getEmailVerificationCode(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("getEmailVerificationCode") )
            {
                // Always runs here, because the literals differ. A throw here discards the code
                // about to be returned.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Forwards to impl.clearEmailVerificationCode. InvalidUsernameException passes through
     * unrecorded.
     */
    public void clearEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "clearEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            impl.clearEmailVerificationCode(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("clearEmailVerificationCode") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                profile.end();
            }
        }
    }

    /**
     * Forwards to impl.setPendingEmail. InvalidUsernameException and NoPendingChangesException
     * pass through unrecorded, and the lock clearing still runs.
     */
    public void setPendingEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, NoPendingChangesException
    {
        MethodProfile profile = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profile = new MethodProfile( SfMainLocalStub.class, "setPendingEmail",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer." );
        }
        try
        {
            impl.setPendingEmail(sessionKey, username);
        }
        catch ( EJBException e )
        {
            // Keep the original exception for the fallback below.
            EJBException rootEx = e;
            // Unwrap nested EJBExceptions, at most nine levels deep, to reach the underlying cause.
            int unwrapCount = 0;
            Exception cause = e.getCausedByException();
            // Same unwrapping as above: at most nine steps, and a null cause ends in the fallback.
            while ( cause != null && ++unwrapCount < 10 && cause instanceof EJBException )
            {
                e = (EJBException) cause;
                cause = e.getCausedByException();
            }
            // Looks for InvalidPathException
            if ( e.getCausedByException() instanceof InvalidPathException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                // Rethrown without its EJB wrappers.
                throw (InvalidPathException)e.getCausedByException();
            }

            // Looks for AbortEventException
            if ( e.getCausedByException() instanceof AbortEventException )
            {
                if ( profile != null )
                {
                    profile.setException( e.getCausedByException() );
                }
                throw (AbortEventException)e.getCausedByException();
            }

            // If we make it here, then it's a type of exception we didn't plan for.
            if ( profile != null )
            {
                profile.setException( rootEx );
            }
            // Throw the original EJBException wrapped in a SfSystemException.
            throw new SfSystemException( rootEx );
        }
        catch ( InvalidSessionKeyException e )
        {
            // The user session is no longer valid.
            if ( profile != null )
            {
                profile.setException( e );
            }
            // The original session exception is not attached as a cause.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clears finished transaction locks for this session, also when an exception was thrown.
            // If the current API method is ALREADY 'clearFinishedTransactionLocks' then don't call this or else an infinite loop is created.
            if ( !"clearFinishedTransactionLocks".equals("setPendingEmail") )
            {
                // Always runs here, because the literals differ. It goes through the factory stub,
                // not impl.
                SfMain clientApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                clientApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profiling if it is turned on.
            if ( ProfileObject.isApiProfilingEnabled() && profile != null )
            {
                // Skipped if profiling was switched off during the call, or if the lock clearing
                // above threw.
                profile.end();
            }
        }
    }

}
