package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Local client-side stub for SfMain. Delegates calls to the local implementation,
 * translating exceptions and profiling each call, and clears finished transaction
 * locks in the finally block.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain
{
    private SfMainLocal impl;

    /**
     * Every SfMain call below delegates here. A null value surfaces as an untranslated
     * NullPointerException, thrown after the finally block has cleared locks.
     */
    @Override
    public void markLicenseExpired(UserSessionKey sessionKey, boolean isEnterpriseLicense)
    {
        MethodProfile profile = null;
        // The profile stays null when profiling is off, and every later use checks for null.
        // Turning profiling off therefore costs only this one check per call.
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The name and parameter types passed here identify the call in profiling output. They
            // must match the method's real signature, which matters most for the overloaded
            // getUserLimit pair.
            profile = new MethodProfile(SfMainLocalStub.class, "markLicenseExpired", new Class[]{UserSessionKey.class, boolean.class}, "Call through local API layer.");
        }
        try
        {
            impl.markLicenseExpired(sessionKey, isEnterpriseLicense);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            // This counts how many causes have been inspected, not how deep the recursion is. When
            // it reaches 10 the loop stops before unwrapping that cause. At most 9 nested
            // EJBExceptions are peeled, which also guards against a cause chain that loops back on
            // itself.
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                // Stops at the first cause that is not an EJBException. "unwrapped" then holds the
                // innermost EJBException, and that cause is what gets classified below.
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            // Only these two cause types are rethrown as themselves. Because they are thrown here
            // without being declared, they must be unchecked. Callers see them exactly as the
            // implementation raised them, without the container wrapping.
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                // This branch also covers a chain that ends in an EJBException with no cause. In
                // that case getCausedByException() returns null and neither instanceof test
                // matches.
                if (profile != null)
                {
                    // The outer exception is recorded and wrapped, not the unwrapped one, so the
                    // full container chain stays in the SfSystemException for diagnosis.
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            // The original exception goes to the profile, but callers get a fresh
            // InvalidUserSessionException with no cause attached.
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            // The two literals never match for this method, so locks are cleared after every call,
            // whether it returned or threw. The test would only skip the clear if the wrapped
            // method were clearFinishedTransactionLocks itself, which prevents that call from
            // invoking itself.
            if (!"clearFinishedTransactionLocks".equals("markLicenseExpired"))
            {
                // The clear goes through the factory's SfMain stub rather than impl, so the clear
                // call gets the stub's own handling.
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Per Java finally semantics, if this call throws, its exception replaces whatever
                // the try or catch was throwing, and profile.end() below is skipped.
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            // This runs after the lock clear, so the profiled time includes clearing. If profiling
            // was switched off during the call, the started profile is never ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Delegates to impl with the same exception translation, lock clearing and profiling as
     * markLicenseExpired.
     */
    @Override
    public void forceCalculateExpiration(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "forceCalculateExpiration", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            impl.forceCalculateExpiration(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                // As above, at most 9 nested EJBExceptions are unwrapped before classification.
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so locks are cleared after this call too.
            if (!"clearFinishedTransactionLocks".equals("forceCalculateExpiration"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Returns whatever impl returns, including null. The finally block still clears locks after
     * the return value is computed and before it reaches the caller.
     */
    @Override
    public Date getExpirationDate(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "getExpirationDate", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            return impl.getExpirationDate(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("getExpirationDate"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Overload without a license type. The Class array holding only UserSessionKey is what tells
     * its profile entries apart from the two-argument getUserLimit, since both use the same method
     * name.
     */
    @Override
    public Map getUserLimit(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserLimit", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            // The Map comes straight from impl. This stub neither copies nor inspects it.
            return impl.getUserLimit(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("getUserLimit"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Overload taking a license type. The licenseType value is passed through unchecked, so a null
     * or unknown value is handled entirely by impl.
     */
    @Override
    public int getUserLimit(UserSessionKey sessionKey, String licenseType)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The String.class entry is what separates this overload from
            // getUserLimit(UserSessionKey) in profiling output.
            profile = new MethodProfile(SfMainLocalStub.class, "getUserLimit", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try
        {
            return impl.getUserLimit(sessionKey, licenseType);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Both overloads share the literal "getUserLimit", and the test is true for each, so
            // locks are cleared after either one.
            if (!"clearFinishedTransactionLocks".equals("getUserLimit"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Delegates with the standard translation. Any failure from impl reaches the caller only as
     * InvalidPathException, AbortEventException, InvalidUserSessionException or SfSystemException,
     * unless it is an unchecked exception other than EJBException.
     */
    @Override
    public void markNeedToCalculateUserLimit(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "markNeedToCalculateUserLimit", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            impl.markNeedToCalculateUserLimit(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("markNeedToCalculateUserLimit"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Passes the flag through unchanged. Locks are cleared even when the call fails.
     */
    @Override
    public void setReachedUserLimitDebugMode(UserSessionKey sessionKey, boolean isReachedUserLimitDebugMode)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "setReachedUserLimitDebugMode", new Class[]{UserSessionKey.class, boolean.class}, "Call through local API layer.");
        }
        try
        {
            impl.setReachedUserLimitDebugMode(sessionKey, isReachedUserLimitDebugMode);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("setReachedUserLimitDebugMode"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * The boolean result is returned as-is. A failure never yields false; it is thrown as one of
     * the translated exceptions.
     */
    @Override
    public boolean hasEnteredLicenseMode(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "hasEnteredLicenseMode", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            return impl.hasEnteredLicenseMode(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("hasEnteredLicenseMode"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same wrapping as hasEnteredLicenseMode. A failure is thrown, never reported as false.
     */
    @Override
    public boolean isUserInScmMode(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "isUserInScmMode", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            return impl.isUserInScmMode(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("isUserInScmMode"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * SiteModeUnsetException is not caught here. It passes to the caller unchanged, after the
     * finally block has cleared locks and ended the profile.
     */
    @Override
    public String getSiteMode(UserSessionKey sessionKey) throws SiteModeUnsetException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "getSiteMode", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try
        {
            // Only EJBException and InvalidSessionKeyException are translated. Declared checked
            // exceptions propagate as thrown.
            return impl.getSiteMode(sessionKey);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals("getSiteMode"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * InvalidSiteModeException and RBACPermissionDeniedException from impl are not caught, so they
     * reach the caller as thrown. Only a wrapped EJBException goes through the cause-chain
     * translation.
     */
    @Override
    public void setSiteMode(UserSessionKey sessionKey, String siteMode) throws InvalidSiteModeException, RBACPermissionDeniedException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class, "setSiteMode", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try
        {
            // The siteMode value is not validated here, and rejecting a bad mode is left to impl.
            impl.setSiteMode(sessionKey, siteMode);
        }
        catch (EJBException ejbe)
        {
            EJBException exception = ejbe;
            EJBException unwrapped = exception;
            int recursionLimit = 0;
            Exception cause = exception.getCausedByException();
            while(cause != null)
            {
                recursionLimit++;
                if (recursionLimit >= 10) break;
                if (!(cause instanceof EJBException))
                    break;
                unwrapped = (EJBException) cause;
                cause = unwrapped.getCausedByException();
            }
            if (unwrapped.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (InvalidPathException) unwrapped.getCausedByException();
            }
            else if (unwrapped.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(unwrapped.getCausedByException());
                }
                throw (AbortEventException) unwrapped.getCausedByException();
            }
            else
            {
                if (profile != null)
                {
                    profile.setException(ejbe);
                }
                throw new SfSystemException(ejbe);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            // True for this method as well. Locks are cleared even when permission is denied or
            // the mode is rejected.
            if (!"clearFinishedTransactionLocks".equals("setSiteMode"))
            {
                SfMain originalLocalStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                originalLocalStub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

}
