package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChangeParentNotAllowedException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidParentProjectException;
import com.jalvinex.sf.common.InvalidParentProjectIdException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentProjectPermissionDeniedException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SelfParentException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Local API stub methods that forward project request, membership and
 * parent-project calls to the implementation, translating errors and recording profiling data.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain
{
    /**
     * Every call is delegated to impl. This class adds only error translation, lock clearing and
     * profiling around that call.
     */
    private SfMainLocal impl;

    /**
     * Creates a project request through impl. Every method here wraps its impl call in the same
     * sequence: optional profile start, the call, exception translation, then lock clearing and
     * profile end in finally. Each method holds its own copy, so a change to one leaves the others
     * as they were.
     */
    @Override
    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String name, String title,
                                                 String description, ProjectKey projectTemplateId,
                                                 Map integratedAppParam)
            throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException,
            InvalidNameException {
        MethodProfile methodProfile = null;
        // A profile is created only when API profiling is on at the start of the call. Every later
        // use of methodProfile is guarded by a null check.
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The parameter types passed here are the only thing that differs between the profiles
            // of the two isProjectMember overloads.
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "createProjectRequest",
                    new Class[] {UserSessionKey.class, String.class, String.class, String.class, ProjectKey.class, Map.class},
                    "Call through local API layer.");
        }

        try
        {
            // Only EJBException and InvalidSessionKeyException are caught. Any other exception,
            // including those in the throws clause, reaches the caller unchanged, though it still
            // passes through finally.
            return impl.createProjectRequest(sessionKey, name, title, description, projectTemplateId,
                                             integratedAppParam);
        }
        catch (EJBException ejbx)
        {
            // toCheck starts at the exception actually caught. If its cause is already a non-EJB
            // exception, the loop below never runs and that cause is tested directly.
            EJBException toCheck = ejbx;

            // When there is no cause, the loop is skipped and both instanceof tests below are
            // false for null. The call then ends in the SfSystemException branch.
            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            // At most nine unwrap steps run, because level reaches 10 on the tenth test. A deeper
            // chain stops early with toCheck at the ninth wrapper. Otherwise the loop stops at the
            // first null or non-EJB cause, leaving toCheck as the innermost EJBException reached.
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            // Only these two cause types leave the stub in their own form. Neither is in the
            // throws clause, so both must be unchecked for these throws to compile. Every other
            // cause ends up as SfSystemException, even one of this method's own declared
            // exceptions if it arrived wrapped.
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                // The cause is thrown as it is, so the EJB wrappers around it are not visible to
                // the caller.
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                // The fallback records and wraps the outermost ejbx, not toCheck. The caller
                // therefore gets the whole wrapper chain as the cause.
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            // iske is not passed to the new exception. It is kept only in the profile, and only
            // when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("createProjectRequest"))
            {
                // This compares two literals, so for this method it is always true. Locks are
                // cleared on every exit: a normal return, a translated exception, or an exception
                // that passed through untouched.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // If this call throws, its exception replaces whatever the try or catch was
                // returning or throwing, and methodProfile.end() below is skipped. It uses the
                // same sessionKey even when that session was just reported invalid.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // Profiling is tested again here, so a profile whose profiling was switched off during
            // the call is never ended. Lock clearing runs before end(), so it falls inside the
            // profiled call.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Reads a project request through impl, with the same translation, lock clearing and profiling
     * as createProjectRequest. Locks are cleared even though this is a read.
     */
    @Override
    public ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey,
                                           RequestKey requestKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "getProjectRequestData",
                    new Class[] {UserSessionKey.class, RequestKey.class},
                    "Call through local API layer.");
        }

        try
        {
            return impl.getProjectRequestData(sessionKey, requestKey);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("getProjectRequestData"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Approves a request through impl, wrapped as in createProjectRequest.
     * ApplicationTemplatingException and the other declared exceptions pass through only when impl
     * throws them directly. The same failure wrapped in an EJBException becomes SfSystemException.
     */
    @Override
    public ProjectDO approveProjectRequest(UserSessionKey sessionKey,
                                           RequestKey requestKey,
                                           String comment, ProjectKey projectTemplateId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException,
            InvalidRequestStateException, BadParameterException, InvalidNameException,
            ApplicationTemplatingException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "approveProjectRequest",
                    new Class[] {UserSessionKey.class, RequestKey.class, String.class, ProjectKey.class},
                    "Call through local API layer.");
        }

        try
        {
            return impl.approveProjectRequest(sessionKey, requestKey, comment, projectTemplateId);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("approveProjectRequest"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Rejects a request through impl. The method returns nothing, so after a successful call only
     * the finally block runs.
     */
    @Override
    public void rejectProjectRequest(UserSessionKey sessionKey,
                                     RequestKey requestKey,
                                     String comment)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "rejectProjectRequest",
                    new Class[] {UserSessionKey.class, RequestKey.class, String.class},
                    "Call through local API layer.");
        }

        try
        {
            // There is no return value to lose here, but an exception from lock clearing in
            // finally still replaces any exception thrown by this call.
            impl.rejectProjectRequest(sessionKey, requestKey, comment);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("rejectProjectRequest"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload taking the user key as a String, with String.class as the third profile parameter
     * type. Otherwise it is wrapped exactly like createProjectRequest.
     */
    @Override
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String userkey)
            throws NoSuchObjectException, InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "isProjectMember",
                    new Class[] {UserSessionKey.class, ProjectKey.class, String.class},
                    "Call through local API layer.");
        }

        try
        {
            return impl.isProjectMember(sessionKey, projectId, userkey);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("isProjectMember"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload taking a UserKey. It differs from the String overload only in that parameter type
     * and in not declaring InvalidUsernameException. Its profile names UserKey.class as the third
     * type.
     */
    @Override
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, UserKey userkey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "isProjectMember",
                    new Class[] {UserSessionKey.class, ProjectKey.class, UserKey.class},
                    "Call through local API layer.");
        }

        try
        {
            return impl.isProjectMember(sessionKey, projectId, userkey);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("isProjectMember"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Adds a parent project through impl. The parent-related exceptions declared here reach the
     * caller in their own form only when impl throws them unwrapped. Wrapped in an EJBException,
     * they become SfSystemException.
     */
    @Override
    public void addProjectParent(UserSessionKey sessionKey, String projectId, String projectParentId)
            throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException,
            InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException,
            ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "addProjectParent",
                    new Class[] {UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }

        try
        {
            impl.addProjectParent(sessionKey, projectId, projectParentId);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("addProjectParent"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Removes the parent projects of projectId through impl, with the same translation, lock
     * clearing and profiling as createProjectRequest.
     */
    @Override
    public void removeProjectParents(UserSessionKey sessionKey, String projectId)
            throws InvalidProjectIdException, RBACPermissionDeniedException,
            ParentRoleUsedInChildProjectsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "removeProjectParents",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }

        try
        {
            impl.removeProjectParents(sessionKey, projectId);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("removeProjectParents"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }

    /**
     * Adds a member by String user key through impl. Locks are cleared and the profile ended
     * whether the call succeeds or fails.
     */
    @Override
    public void addProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String userkey)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                    "addProjectMember",
                    new Class[] {UserSessionKey.class, ProjectKey.class, String.class},
                    "Call through local API layer.");
        }

        try
        {
            impl.addProjectMember(sessionKey, projectId, userkey);
        }
        catch (EJBException ejbx)
        {
            EJBException toCheck = ejbx;

            Exception currentException = toCheck.getCausedByException();
            int level = 0;
            while (currentException != null && ++level < 10 && currentException instanceof EJBException)
            {
                // Unwrap to the original exception thrown by the Sf code to provide it to the client
                // code. This will unwrap to get past EJB wrappings until a non-EJBException is reached.
                toCheck = (EJBException) currentException;
                currentException = toCheck.getCausedByException();
            }
            if (toCheck.getCausedByException() instanceof InvalidPathException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (InvalidPathException) toCheck.getCausedByException();
            }
            else if (toCheck.getCausedByException() instanceof AbortEventException)
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(toCheck.getCausedByException());
                }
                throw (AbortEventException) toCheck.getCausedByException();
            }
            else
            {
                if (methodProfile != null)
                {
                    methodProfile.setException(ejbx);
                }
                throw new SfSystemException(ejbx);
            }
        }
        catch (InvalidSessionKeyException iske)
        {
            if (methodProfile != null)
            {
                methodProfile.setException(iske);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Clear finished transaction locks, unless this call is clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("addProjectMember"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
            {
                methodProfile.end();
            }
        }
    }
}
