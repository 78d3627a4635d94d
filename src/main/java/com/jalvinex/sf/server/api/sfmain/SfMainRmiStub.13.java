package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

// RMI client stub for SfMain: each query delegates to the remote implementation and then
// clears finished transaction locks through the client-side API stub.
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    /**
     * Remote implementation that every method delegates to. Each method dereferences it without a
     * check, so it must be set before the first call.
     */
    private SfMainRemote impl;


    /**
     * Two-argument group query. The session key is passed to the remote call unchanged and reused
     * for the lock clearing that follows.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException
    {
        // Stays null when profiling is off at entry, and every later use of it checks for that.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The class array must match this overload's exact signature. It is the only thing
            // that separates the three getProjectGroups profiles, which share one method name.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                new Class[] {UserSessionKey.class, ProjectKey.class},
                                       "Call through RMI API layer.");
        }
        // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
        // Declared exceptions such as NoSuchObjectException, and anything thrown while clearing
        // locks, pass through unrecorded, though the finally block still ends the profile.
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId);
            // Both sides of this test are string constants, so it is always true here and locks
            // are cleared after every successful call. It is false only inside a method named
            // clearFinishedTransactionLocks, where clearing would otherwise call the same
            // operation from within itself.
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                // Locks are cleared only after the remote query has returned. If the query throws,
                // no locks are cleared. The stub is fetched from the factory on every call rather
                // than kept in a field, and it receives the same session key as the query.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            // Every transport failure leaves through here as an SfSystemException wrapping the
            // RemoteException, so callers of this interface never see RemoteException itself.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            // The session failure is rethrown without the original exception as its cause. The
            // original is kept only on the profile, and only when profiling was on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // The profiling flag is read again here. A profile started while profiling was on is
            // not ended if profiling is switched off during the call. The null check covers the
            // opposite case, where profiling was off at the start and no profile exists.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same flow as the two-argument overload, with includeInheritedGroups passed through
     * untouched.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, boolean includeInheritedGroups) 
        throws
            NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // This differs from the two-argument overload only by the trailing boolean.class.
            // Without it, this overload's profile could not be told apart from that one.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                new Class[] {UserSessionKey.class, ProjectKey.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId, includeInheritedGroups);
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * The filter is passed to the remote side as given. SearchQuerySyntaxException, like
     * NoSuchObjectException, passes straight through without being recorded on the profile.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, Filter filter)
        throws
            NoSuchObjectException, SearchQuerySyntaxException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Filter.class is what separates this profile from the other two getProjectGroups
            // overloads.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                                        new Class[] {UserSessionKey.class, ProjectKey.class,
                                            Filter.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Folder-based query. The recursive flag is forwarded as given, and NoSuchObjectException from
     * the remote side passes through without lock clearing.
     */
    @Override
    public UserList getProjectMembersAndAssignedMembers(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The method name is spelled out again here and in the guard below, so renaming the
            // method means changing both literals by hand.
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndAssignedMembers",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            UserList retVal = impl.getProjectMembersAndAssignedMembers(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndAssignedMembers"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same delegation pattern as the other folder queries, returning a ProjectMemberList rather
     * than a UserList.
     */
    @Override
    public ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndItemCreators",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndItemCreators(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemCreators"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Takes no recursive flag, so its class array lists only the session key and folder key.
     */
    @Override
    public VersionInformationList getVersionInformationList(UserSessionKey sessionKey,
        FolderKey folderId) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionInformationList",
                                        new Class[] {UserSessionKey.class, FolderKey.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            VersionInformationList retVal = impl.getVersionInformationList(sessionKey, folderId);
            if (!"clearFinishedTransactionLocks".equals("getVersionInformationList"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same folder-query pattern. Only the remote method called and the profiled name differ from
     * the neighbouring methods.
     */
    @Override
    public ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndItemEditors",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndItemEditors(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemEditors"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same folder-query pattern. Locks are cleared only if the remote call returns normally.
     */
    @Override
    public ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndFolderCreators",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndFolderCreators(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndFolderCreators"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * InvalidUsernameException from the remote side passes straight through. It is not recorded on
     * the profile and no locks are cleared.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username)
        throws
            InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The three getUserProjects overloads share this profile name and are told apart only
            // by their class arrays.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                new Class[] {UserSessionKey.class, String.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds fetchHierarchyPath, which is forwarded to the remote side unchanged.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username,
        boolean fetchHierarchyPath) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The class array must gain a boolean.class to keep this profile distinct from the
            // two-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                    new Class[] {UserSessionKey.class, String.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username, fetchHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds includeParent after fetchHierarchyPath. The two booleans are forwarded in this order,
     * so swapping them at the call would pass each flag into the other's slot without a compile
     * error.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username,
        boolean fetchHierarchyPath, boolean includeParent) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Two trailing boolean.class entries mark the four-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                    new Class[] {UserSessionKey.class, String.class, boolean.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username, fetchHierarchyPath, includeParent);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Two-argument form. Its profile name is distinct from getUserProjects even though the
     * parameter types match that method's two-argument overload.
     */
    @Override
    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsForUser",
                                        new Class[] {UserSessionKey.class, String.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getProjectsForUser(sessionKey, username);
            if (!"clearFinishedTransactionLocks".equals("getProjectsForUser"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds fetchHierarchyPath. The class array's trailing boolean.class separates it from the
     * two-argument getProjectsForUser profile.
     */
    @Override
    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username,
                                          boolean fetchHierarchyPath) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsForUser",
                                        new Class[] {UserSessionKey.class, String.class, boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getProjectsForUser(sessionKey, username, fetchHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("getProjectsForUser"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * This method declares no checked exceptions, yet it can throw SfSystemException and
     * InvalidUserSessionException, so both must be unchecked types.
     */
    @Override
    public ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectKey",
                                        new Class[] {UserSessionKey.class, ProjectPath.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            // The result is returned as received. A null from the remote side reaches the caller
            // unchanged, after locks have been cleared.
            ProjectKey retVal = impl.getProjectKey(sessionKey, projectPath);
            if (!"clearFinishedTransactionLocks".equals("getProjectKey"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Reverse of getProjectKey. NoSuchObjectException passes through unrecorded, and locks are
     * cleared only when a path is returned.
     */
    @Override
    public ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey)
        throws
            NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectPath",
                                        new Class[] {UserSessionKey.class, ProjectKey.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectPath retVal = impl.getProjectPath(sessionKey, projectKey);
            if (!"clearFinishedTransactionLocks".equals("getProjectPath"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

}
