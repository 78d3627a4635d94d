package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub that forwards permission checks to the local implementation,
 * unwrapping EJB exceptions and profiling each call.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    /**
     * Checks a permission for a named user on an object path. Every exit, normal or thrown, passes
     * through the finally block, so finished transaction locks for the session are cleared after
     * each call. InvalidUsernameException is not caught here and reaches the caller exactly as the
     * implementation threw it.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation, Path objectPath) throws InvalidUsernameException {
        MethodProfile profile = null;
        // The profile is created only if profiling is on when the call starts. Later steps test
        // for null, so turning profiling on part-way through never touches a profile.
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasPermission",
                    new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, Path.class},
                    "Call through local API layer.");
        }
        try
        {
            // All permission logic lives in the implementation. This stub only translates
            // exceptions, records them in the profile and clears locks.
            return impl.hasPermission(sessionKey, userName, project, operation, objectPath);
        }
        catch (EJBException exception)
        {
            // A null cause skips the loop and both instanceof tests below, so an EJBException with
            // no cause always ends up as an SfSystemException.
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            // causeCount is incremented before the comparison, so the body runs for counts 1
            // through 9, at most nine unwraps. With eleven nested EJBExceptions the loop stops at
            // the tenth. That one's cause is still an EJBException, so neither test below matches
            // and the outermost one is wrapped.
            int causeCount = 0;
            // Unwrap nested EJB exceptions, at most ten levels deep
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            // After the loop, exception is the deepest EJBException reached. Example: A wraps B,
            // and B wraps an InvalidPathException P. One pass moves to B, P ends the loop, and P
            // is thrown on its own.
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                // This method does not declare InvalidPathException or AbortEventException, so
                // both must be unchecked for these throws to compile. The caller sees the bare
                // cause with no EJB wrapper around it.
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            // For causes that are not recognised, the profile records the outermost exception, not
            // the unwrapped one, matching what the SfSystemException wraps.
            if (profile != null)
            {
                profile.setException(originalException);
            }
            // Only the two exception types above pass through unwrapped. Every other EJB failure
            // reaches the caller as SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            // The profile keeps the original session-key exception. The
            // InvalidUserSessionException thrown below is built with no cause, so the profile is
            // the only place the original survives.
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Both sides are constants, so this is always true here and the lock clearing always
            // runs. The guard turns the call off only in a method named
            // clearFinishedTransactionLocks, where it would call itself.
            if (!"clearFinishedTransactionLocks".equals("hasPermission"))
            {
                // Locks are cleared through the client-side SfMain stub, not through impl. The
                // session key passed in is reused even when the call failed because of that key.
                // This runs before profile.end(), so an exception from it would replace any
                // exception already propagating and leave the profile unended.
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. If it was switched off during the call, a profile
            // already created is not ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a permission for the session's own user on an object identified by key. Exception
     * translation, profiling and lock clearing follow the same rules as the username overload
     * above.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasPermission",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, ObjectKey.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasPermission(sessionKey, project, operation, objectKey);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            // Unwraps at most nine nested EJBException layers, as in the first overload. A deeper
            // chain falls through to SfSystemException.
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true for this method, so locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a permission for the session's own user on an object path. InvalidPathException from
     * the implementation reaches the caller unwrapped; other EJB failures become
     * SfSystemException.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasPermission",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasPermission(sessionKey, project, operation, objectPath);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on success and on every exception.
            if (!"clearFinishedTransactionLocks".equals("hasPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same as the path overload, but passes checkLicenseType through to the implementation
     * unchanged. Exception handling does not depend on that flag.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath, boolean checkLicenseType) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasPermission",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class, boolean.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasPermission(sessionKey, project, operation, objectPath, checkLicenseType);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks view permission for a named user on an object key, passing checkLicenseType through.
     * InvalidUsernameException and NoSuchObjectException are not caught and reach the caller as
     * thrown.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey, boolean checkLicenseType) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasViewPermission",
                    new Class[]{UserSessionKey.class, String.class, ObjectKey.class, boolean.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasViewPermission(sessionKey, username, objectKey, checkLicenseType);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            // Same nine-layer unwrap limit as the other methods.
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // The comparison uses this method's name, which differs from the lock-clearing
            // method's, so the call always runs.
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks view permission for a named user on an object key with no license flag. Declared
     * checked exceptions reach the caller untouched; only EJB and session-key failures are
     * translated.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasViewPermission",
                    new Class[]{UserSessionKey.class, String.class, ObjectKey.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasViewPermission(sessionKey, username, objectKey);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a permission for a named user at project level, with no object path or key. An
     * unknown user surfaces as InvalidUsernameException, which is not caught here.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath project, Operation operation) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasGeneralPermission",
                    new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasGeneralPermission(sessionKey, username, project, operation);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a project-level permission for the session's own user. It declares no checked
     * exceptions, so every failure surfaces unchecked.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasGeneralPermission",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasGeneralPermission(sessionKey, project, operation);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a project-level permission for the session's own user through the implementation's
     * license-ignoring variant. Translation, profiling and lock clearing are the same as in the
     * other methods.
     */
    @Override
    public boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasGeneralPermissionIgnoringLicense",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasGeneralPermissionIgnoringLicense(sessionKey, project, operation);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermissionIgnoringLicense"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Checks a project-level permission for a named user, narrowed to the given folder.
     * folderResource is passed through unchanged.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath project, Operation operation, FolderPath folderResource) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "hasGeneralPermission",
                    new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, FolderPath.class},
                    "Call through local API layer.");
        }
        try
        {
            return impl.hasGeneralPermission(sessionKey, username, project, operation, folderResource);
        }
        catch (EJBException exception)
        {
            Exception causedBy = exception.getCausedByException();
            EJBException originalException = exception;
            int causeCount = 0;
            while (causedBy != null && ++causeCount < 10 && causedBy instanceof EJBException)
            {
                exception = (EJBException)causedBy;
                causedBy = exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof InvalidPathException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            }
            if (exception.getCausedByException() instanceof AbortEventException)
            {
                if (profile != null)
                {
                    profile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            }
            if (profile != null)
            {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException exception)
        {
            if (profile != null)
            {
                profile.setException(exception);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Always true here, so lock clearing runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission"))
            {
                SfMain instance = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                instance.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

}
