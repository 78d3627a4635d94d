package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * Client side RMI stub proxy for SfMain.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /**
     * Every method delegates to this remote object, so it must be set before any call. A
     * NullPointerException from it is neither a RemoteException nor an InvalidSessionKeyException,
     * so it reaches the caller unmapped.
     */
    private SfMainRemote impl;
    @Override
    public UserList listUsersWithPermissionOnObject(final UserSessionKey sessionKey, final ObjectKey objectKey,
            final Operation operation, final Filter filter, final boolean includeMemberSuperusers,
            final boolean includeAllSuperusers, final boolean includeInheritedUsers, final boolean
            includeAssignedGroupmembers, final boolean includeAllGroupmembers, final boolean includeDefaultUserClassMember)
            throws NoSuchObjectException, SearchQuerySyntaxException {
         // The profile stays null when profiling is off, and every later use checks for null
         // first.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The Class array must list the parameter types in declaration order, using
             // Boolean.TYPE and Integer.TYPE for primitives. Overloads share the method name, so
             // the array is what tells them apart in the profile.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithPermissionOnObject",
                     new Class[]{UserSessionKey.class, ObjectKey.class, Operation.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                         Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            // NoSuchObjectException and SearchQuerySyntaxException from the server pass through
            // unchanged. They are not recorded with setException, but the profile is still ended.
            final UserList result = impl.listUsersWithPermissionOnObject(sessionKey,
                 objectKey, operation, filter, includeMemberSuperusers, includeAllSuperusers,
                 includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers,
                 includeDefaultUserClassMember);
             // The two string literals always differ in this method, so the lock clearing below
             // always runs after a successful call. The test would be false only in a method named
             // clearFinishedTransactionLocks, where clearing again would make that method call
             // itself without end.
             if (!"clearFinishedTransactionLocks".equals("listUsersWithPermissionOnObject")) {
               // The clearing goes through a stub from the factory rather than through impl, so it
               // is a second call with its own profiling and exception mapping. It runs only when
               // the remote call returned normally; any exception from impl skips it.
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            // No method here declares SfSystemException, so it must be unchecked. Callers of the
            // SfMain interface see transport failures only in this wrapped form.
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            // The caught exception is not chained into the new one. Its detail survives only in
            // the profile, and only while profiling is on.
            throw new InvalidUserSessionException();
         } finally {
            // Profiling is checked again here, so a profile started while profiling was on is not
            // ended if profiling is switched off before the call returns. The measured time
            // includes the lock clearing, because end() runs only in this block.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithPermissionOnObject(final UserSessionKey sessionKey, final ObjectKey objectKey,
            final Operation operation, final Filter filter, final boolean includeMemberSuperusers,
            final boolean includeAllSuperusers, final boolean includeInheritedUsers, final boolean
            includeAssignedGroupmembers, final boolean includeAllGroupmembers, final boolean includeDefaultUserClassMember,
            final int startWith, final int endAt)
            throws NoSuchObjectException, SearchQuerySyntaxException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The two trailing Integer.TYPE entries keep this overload apart from the
             // ten-argument one above in the profile.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithPermissionOnObject",
                     new Class[]{UserSessionKey.class, ObjectKey.class, Operation.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                         Boolean.TYPE, Integer.TYPE, Integer.TYPE}, "Call through RMI API layer.");
         }
         try {
            // startWith and endAt are passed on as given; no range check is made on this side.
            final UserList result = impl.listUsersWithPermissionOnObject(sessionKey,
                 objectKey, operation, filter, includeMemberSuperusers, includeAllSuperusers,
                 includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers,
                 includeDefaultUserClassMember, startWith, endAt);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithPermissionOnObject")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final ProjectPath projectPath, final boolean includeInherited) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The ProjectPath entry separates this overload from the FolderPath one with the same
             // argument count further down.
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, ProjectPath.class, Boolean.TYPE},
                     "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey, operation,
                 projectPath, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class},
                     "Call through RMI API layer.");
         }
         try {
            // Only the session key and operation are sent; no project or folder path narrows the
            // lookup.
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey, operation);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter,
            final boolean includeAssignedGroupUsersOnly, final boolean activeUsersOnly)
            throws SearchQuerySyntaxException, NoSuchObjectException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            // SearchQuerySyntaxException and NoSuchObjectException are not caught here and reach
            // the caller unchanged, skipping the lock clearing.
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, filter, includeAssignedGroupUsersOnly, activeUsersOnly);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter,
            final boolean includeAssignedGroupUsersOnly, final boolean activeUsersOnly, final int startWith, final int endAt)
            throws SearchQuerySyntaxException, NoSuchObjectException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, "Call through RMI API layer.");
         }
         try {
            // The paging bounds are passed on unchanged after the two boolean flags, matching the
            // order in the Class array above.
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, filter, includeAssignedGroupUsersOnly, activeUsersOnly, startWith, endAt);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation)
            throws SearchQuerySyntaxException {
         // Unlike the longer overloads, this one declares only SearchQuerySyntaxException, so the
         // remote call cannot raise NoSuchObjectException here.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class},
                     "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath) {
         // This overload declares no checked exceptions, so only the unchecked SfSystemException
         // and InvalidUserSessionException can reach the caller from the mapping below.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class},
                     "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter, final boolean includeInherited)
            throws SearchQuerySyntaxException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // Filter is the only addition over the FolderPath overload below, and it is what
             // allows SearchQuerySyntaxException here.
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey,
                 operation, folderPath, filter, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final boolean includeInherited) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Boolean.TYPE},
                     "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey,
                 operation, folderPath, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath,
            final String resourceName, final String resourceValue) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // Both String parameters are recorded as String.class; the array holds types only, so
             // the profile does not record the resource values.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class,
                         String.class, String.class}, "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, resourceName, resourceValue);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public String[] getPluggablePermissionsForProject(final UserSessionKey sessionKey,
            final FolderPath folderPath) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "getPluggablePermissionsForProject",
                     new Class[]{UserSessionKey.class, FolderPath.class},
                     "Call through RMI API layer.");
         }
         try {
            // The array is returned as received from the remote call, after the lock clearing.
            final String[] result = impl.getPluggablePermissionsForProject(sessionKey,
                 folderPath);
             if (!"clearFinishedTransactionLocks".equals("getPluggablePermissionsForProject")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public void makeProjectPrivate(final UserSessionKey sessionKey,
            final ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "makeProjectPrivate",
                     new Class[]{UserSessionKey.class, ProjectKey.class},
                     "Call through RMI API layer.");
         }
         try {
            // There is no result, so success means only that impl returned without throwing.
            // NoSuchObjectException and CannotEditProjectAccessException pass through unchanged,
            // and the lock clearing then does not run.
            impl.makeProjectPrivate(sessionKey, projectKey);
             if (!"clearFinishedTransactionLocks".equals("makeProjectPrivate")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
}
