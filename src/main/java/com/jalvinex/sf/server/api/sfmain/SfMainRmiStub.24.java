package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Set;

/**
 * RMI client-side stub for the SfMain API. Each call is wrapped with profiling
 * and a follow-up call that clears finished transaction locks.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Every method calls through this field and does not catch a NullPointerException, so it must
     * be set before any call; otherwise the call fails untranslated and lock cleanup is skipped.
     */
    private SfMainRemote impl;

    /**
     * @see SfMain#hasGeneralPermission(UserSessionKey,String,ProjectPath,Operation,FolderPath)
     */
    public boolean hasGeneralPermission( UserSessionKey userSessionKey, String username, ProjectPath projectPath, Operation operation, FolderPath folderPath )
        throws InvalidUsernameException {

        // The profile stays null when API profiling is off at entry, which is why each catch block
        // checks it before recording.
        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The Class array must list the parameter types in declaration order. The two
            // hasGeneralPermission overloads differ only by the String at index 1, so a wrong
            // array would record this call under the other overload.
            profile = new MethodProfile( SfMainRmiStub.class, "hasGeneralPermission", new Class[] { UserSessionKey.class, String.class, ProjectPath.class, Operation.class, FolderPath.class }, "Call through RMI API layer." );
        }

        try {
            // The result is held until lock cleanup has run. The guard after this call compares
            // two fixed strings, so it is always true in this class because no method here is
            // named clearFinishedTransactionLocks. It would skip cleanup only in a stub method of
            // that name, where the cleanup call would otherwise call itself.
            final boolean result = impl.hasGeneralPermission( userSessionKey, username, projectPath, operation, folderPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasGeneralPermission" ) ) {
                // Cleanup goes through a stub from the factory rather than through impl, and it
                // runs only when the remote call returned normally. If the cleanup throws, the
                // result already fetched is discarded and the caller sees the cleanup failure
                // instead.
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            // Failures are recorded on the profile only for the two exception types caught here.
            // Other declared exceptions, such as InvalidUsernameException, pass through unchanged
            // and unrecorded, but the finally block still ends the profile.
            if( profile != null ) {
                profile.setException( ex1 );
            }
            // Wrapping keeps the RemoteException as the cause, so callers of the SfMain interface
            // never have to handle RMI exceptions themselves.
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            // A fresh exception is thrown with no cause attached, so the message and stack of the
            // original InvalidSessionKeyException are not passed on.
            throw new InvalidUserSessionException();
        }
        finally {
            // The flag is checked again here. If profiling is switched off while the call is in
            // flight, a profile that was started is never ended. When profiling stays on, end runs
            // on both success and failure.
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasGeneralPermission(UserSessionKey,ProjectPath,Operation,FolderPath)
     */
    public boolean hasGeneralPermission( UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, FolderPath folderPath ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // Without the String username at index 1, this array is what distinguishes this
            // overload from the one above.
            profile = new MethodProfile( SfMainRmiStub.class, "hasGeneralPermission", new Class[] { UserSessionKey.class, ProjectPath.class, Operation.class, FolderPath.class }, "Call through RMI API layer." );
        }

        try {
            // This follows the same flow as the overload above. The permission check is made for
            // the session's own user, because no username is passed.
            final boolean result = impl.hasGeneralPermission( userSessionKey, projectPath, operation, folderPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasGeneralPermission" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasPermissionInSiteWideCluster(UserSessionKey,String,Operation)
     */
    public boolean hasPermissionInSiteWideCluster( UserSessionKey userSessionKey, String username, Operation operation )
        throws InvalidUsernameException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "hasPermissionInSiteWideCluster", new Class[] { UserSessionKey.class, String.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            final boolean result = impl.hasPermissionInSiteWideCluster( userSessionKey, username, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasPermissionInSiteWideCluster" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey,Operation[])
     */
    public Set hasPermissionsInSiteWideClusterIgnoringLicense( UserSessionKey userSessionKey, Operation[] operations ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // Operation[].class stands for the array parameter itself, not for each operation in
            // it.
            profile = new MethodProfile( SfMainRmiStub.class, "hasPermissionsInSiteWideClusterIgnoringLicense", new Class[] { UserSessionKey.class, Operation[].class }, "Call through RMI API layer." );
        }

        try {
            // The returned Set is handed back exactly as the remote call produced it, with no
            // copying or filtering in this stub.
            final Set result = impl.hasPermissionsInSiteWideClusterIgnoringLicense( userSessionKey, operations );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasPermissionsInSiteWideClusterIgnoringLicense" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#checkPermissionOnPath(UserSessionKey,String,FolderPath,Operation)
     */
    public void checkPermissionOnPath( UserSessionKey userSessionKey, String username, FolderPath folderPath, Operation operation )
        throws RBACPermissionDeniedException, InvalidUsernameException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "checkPermissionOnPath", new Class[] { UserSessionKey.class, String.class, FolderPath.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // A normal return means the check passed. RBACPermissionDeniedException propagates
            // straight to the caller without reaching lock cleanup or being recorded on the
            // profile.
            impl.checkPermissionOnPath( userSessionKey, username, folderPath, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "checkPermissionOnPath" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#checkPermissionOnPath(UserSessionKey,FolderPath,Operation)
     */
    public void checkPermissionOnPath( UserSessionKey userSessionKey, FolderPath folderPath, Operation operation )
        throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "checkPermissionOnPath", new Class[] { UserSessionKey.class, FolderPath.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // This works like the overload above, but the check is made for the session's own
            // user. A denial still skips lock cleanup.
            impl.checkPermissionOnPath( userSessionKey, folderPath, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "checkPermissionOnPath" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeProjectAdmin(UserSessionKey,String,ProjectPath)
     */
    public void makeProjectAdmin( UserSessionKey userSessionKey, String administratorUsername, ProjectPath projectPath )
        throws InvalidUsernameException, ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "makeProjectAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // ObjectAlreadyExistsException and InvalidUsernameException propagate untranslated and
            // skip lock cleanup. Cleanup runs only after the admin was actually added.
            impl.makeProjectAdmin( userSessionKey, administratorUsername, projectPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeProjectAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeIntegratedAppAdmin(UserSessionKey,String,ProjectPath,String,String)
     */
    public void makeIntegratedAppAdmin( UserSessionKey userSessionKey, String administratorUsername, ProjectPath userOrGroupPath, String pluginId, String linkId )
        throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The array has three String.class entries, at positions 1, 3 and 4. They must stay
            // aligned with administratorUsername, pluginId and linkId.
            profile = new MethodProfile( SfMainRmiStub.class, "makeIntegratedAppAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class, String.class, String.class }, "Call through RMI API layer." );
        }

        try {
            // pluginId and linkId are both Strings passed by position, so swapping them would
            // still compile and would go unnoticed here.
            impl.makeIntegratedAppAdmin( userSessionKey, administratorUsername, userOrGroupPath, pluginId, linkId );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeIntegratedAppAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeProjectGroupAdmin(UserSessionKey,String,ProjectPath)
     */
    public void makeProjectGroupAdmin( UserSessionKey userSessionKey, String adminUsername, ProjectPath projectGroupPath )
        throws InvalidUsernameException, ObjectAlreadyExistsException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "makeProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // Any of the three declared exceptions ends the call before lock cleanup and reaches
            // the caller as thrown.
            impl.makeProjectGroupAdmin( userSessionKey, adminUsername, projectGroupPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#removeProjectGroupAdmin(UserSessionKey,String,ProjectPath)
     */
    public void removeProjectGroupAdmin( UserSessionKey userSessionKey, String adminUsername, ProjectPath projectGroupPath )
        throws InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "removeProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // Failures such as NoSuchObjectException for an unknown group path bypass lock
            // cleanup, just as in makeProjectGroupAdmin.
            impl.removeProjectGroupAdmin( userSessionKey, adminUsername, projectGroupPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "removeProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#getProjectGroupAdmins(UserSessionKey,ProjectDO)
     */
    public RoleUserList getProjectGroupAdmins( UserSessionKey userSessionKey, ProjectDO projectGroup ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "getProjectGroupAdmins", new Class[] { UserSessionKey.class, ProjectDO.class }, "Call through RMI API layer." );
        }

        try {
            // The ProjectDO is sent to the remote side as given, and this stub does not check it
            // for null.
            final RoleUserList result = impl.getProjectGroupAdmins( userSessionKey, projectGroup );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "getProjectGroupAdmins" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#isUserProjectGroupAdmin(UserSessionKey,String,ProjectKey)
     */
    public boolean isUserProjectGroupAdmin( UserSessionKey userSessionKey, String username, ProjectKey projectKey ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "isUserProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectKey.class }, "Call through RMI API layer." );
        }

        try {
            // The projectKey is passed as given and is not checked here.
            final boolean result = impl.isUserProjectGroupAdmin( userSessionKey, username, projectKey );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "isUserProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#listUsersWithPermissionInSiteWideRole(UserSessionKey,Operation)
     */
    public UserList listUsersWithPermissionInSiteWideRole( UserSessionKey userSessionKey, Operation operation ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "listUsersWithPermissionInSiteWideRole", new Class[] { UserSessionKey.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // The UserList comes back unchanged from the remote call.
            final UserList result = impl.listUsersWithPermissionInSiteWideRole( userSessionKey, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "listUsersWithPermissionInSiteWideRole" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#listUsersWithPermissionOnObject(UserSessionKey,ObjectKey,Operation,boolean,boolean,boolean,boolean,boolean,boolean)
     */
    public UserList listUsersWithPermissionOnObject( UserSessionKey userSessionKey, ObjectKey objectKey, Operation operation, boolean includeUserSuperusers, boolean includeSiteWideAdminSuperusers, boolean includeGroupUsers, boolean includeGroupupersOnlyIfPermSet, boolean restrictGroupUsersToThoseWithPermSet, boolean defaultRoleUser )
        throws NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The six boolean.class entries must match the six boolean flags one for one. Adding
            // or removing a flag means changing both the array and the call below.
            profile = new MethodProfile( SfMainRmiStub.class, "listUsersWithPermissionOnObject", new Class[] { UserSessionKey.class, ObjectKey.class, Operation.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class }, "Call through RMI API layer." );
        }

        try {
            // The six flags are passed by position and all share one type, so a reordering in the
            // signature or in this call still compiles. Keep the order identical to the SfMain
            // declaration.
            final UserList result = impl.listUsersWithPermissionOnObject( userSessionKey, objectKey, operation, includeUserSuperusers, includeSiteWideAdminSuperusers, includeGroupUsers, includeGroupupersOnlyIfPermSet, restrictGroupUsersToThoseWithPermSet, defaultRoleUser );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "listUsersWithPermissionOnObject" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

}
