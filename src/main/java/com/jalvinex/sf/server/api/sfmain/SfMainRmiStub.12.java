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
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

// RMI client-side stub for SfMain.
// Each wrapper delegates to impl and then clears finished transaction locks through the API stub.
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    // The implementation stub (proxy to the actual type that is managed on the server side).
    private SfMainRemote impl;

    /**
     * Approves a request through impl and returns the ProjectDO it produces. Declared checked
     * exceptions such as NoSuchObjectException or InvalidNameException reach the caller unchanged
     * and are not recorded on the profile. Only RemoteException and InvalidSessionKeyException are
     * caught and translated below.
     */
    public ProjectDO approveProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String endUserEmail, ProjectKey projectKeyToClone)
        throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidRequestStateException, BadParameterException, InvalidNameException, ApplicationTemplatingException
    {
        MethodProfile inner_profile = null;
        // A profile is created only while API profiling is enabled. Otherwise inner_profile stays
        // null and every later profiling step is skipped.
        if (ProfileObject.isApiProfilingEnabled())
        {
           // The Class array lists the parameter types in declaration order, so the profile names
           // this exact overload. It has to change along with the signature.
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "approveProjectRequest", 
                 new Class[] {UserSessionKey.class, RequestKey.class, String.class, ProjectKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // If impl throws, control leaves before the lock-clearing step. Locks are therefore
            // cleared only after a call that returned normally.
            ProjectDO result = impl.approveProjectRequest(sessionKey, requestKey, endUserEmail, projectKeyToClone);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("approveProjectRequest")))
            {
                // The guard above compares two different fixed strings, so it is always true here
                // and the clear always runs. The stub is fetched from the factory on every call
                // rather than kept in a field.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the clear has finished. If
            // clearFinishedTransactionLocks throws, that exception reaches the caller instead of
            // the result, even though impl already completed.
            return result;

        }
        catch (RemoteException e)
        {
            // The failure is recorded before the rethrow, so the profile that finally ends carries
            // it.
            if (inner_profile != null) inner_profile.setException(e);
            // Transport failures surface as SfSystemException, with the RemoteException kept as
            // the cause.
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            // Callers see InvalidUserSessionException in place of the server's
            // InvalidSessionKeyException. Neither the message nor the original exception is passed
            // on.
            throw new InvalidUserSessionException();
        }
        finally
        {
          // Profiling enablement is read again here. If it is switched off after the profile was
          // created, end is never called for that profile.
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Rejects a request through impl. The flow matches approveProjectRequest except that nothing
     * is returned.
     */
    public void rejectProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String endUserEmail)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "rejectProjectRequest", 
                 new Class[] {UserSessionKey.class, RequestKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // InvalidRequestStateException and the other declared server failures pass through
            // unchanged, and the lock clear below is skipped when they occur.
            impl.rejectProjectRequest(sessionKey, requestKey, endUserEmail);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("rejectProjectRequest")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Membership check by username. It shares its name with the UserKey overload below, so
     * String.class in the Class array keeps their profiles apart.
     */
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "isProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // The lock clear still follows this read-only query, because the guard does not depend
            // on what the method does.
            boolean result = impl.isProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("isProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Membership check by UserKey. UserKey.class in the Class array distinguishes its profile from
     * the username overload.
     */
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, UserKey userId)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "isProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, UserKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            boolean result = impl.isProjectMember(sessionKey, projectId, userId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("isProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Both project ids arrive as plain strings and go to impl without any check here.
     * Self-parenting, permission and role rules are enforced only on the server side and surface
     * as the declared exceptions.
     */
    public void addProjectParent(UserSessionKey sessionKey, String projectId, String parentProjectId)
        throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "addProjectParent", 
                 new Class[] {UserSessionKey.class, String.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // A rejected parent change throws before the lock clear, so locks are cleared only
            // when the parent was actually added.
            impl.addProjectParent(sessionKey, projectId, parentProjectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("addProjectParent")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Removes the parents of projectId. ParentRoleUsedInChildProjectsException and the other
     * declared failures reach the caller as is, and locks are cleared only on success.
     */
    public void removeProjectParents(UserSessionKey sessionKey, String projectId)
        throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "removeProjectParents", 
                 new Class[] {UserSessionKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.removeProjectParents(sessionKey, projectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("removeProjectParents")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Adds username to the project. The username is not validated here, so
     * InvalidUsernameException comes from impl, and a failed add skips the lock clear.
     */
    public void addProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "addProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.addProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("addProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Removes username from the project. RemoveOnlyProjectAdminException from the server is
     * neither caught nor recorded on the profile; it goes straight to the caller.
     */
    public void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "removeProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.removeProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("removeProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Three overloads share this name. Their Class arrays differ in length (two, three and five
     * entries), which keeps their profile entries separate.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The filter is forwarded as given. A malformed query surfaces as SearchQuerySyntaxException
     * from impl, unchanged.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId, filter);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * startWith and endAt go to impl unchanged. This wrapper applies no range or ordering check,
     * so their bounds are left to impl.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, int startWith, int endAt)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, int.class, int.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId, filter, startWith, endAt);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The inherited-permissions flag is forwarded as is. boolean.class in the Class array
     * separates this profile from the Filter overload below.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, boolean includeUsersHavingInheritedRolePermissions)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, boolean.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getProjectMembers(sessionKey, projectId, includeUsersHavingInheritedRolePermissions);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Filter variant of getProjectMembers. SearchQuerySyntaxException and NoSuchObjectException
     * pass through without being recorded on the profile.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, boolean includeUsersHavingInheritedRolePermissions)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getProjectMembers(sessionKey, projectId, filter, includeUsersHavingInheritedRolePermissions);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The forums array is passed to impl as given. A null or empty array gets no special handling
     * here.
     */
    public UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey projectId, String[] forums)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectPosters", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String[].class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // If impl throws NoSuchObjectException, the lock clear below does not run for this
            // session.
            UserList result = impl.getProjectPosters(sessionKey, projectId, forums);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectPosters")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

}
