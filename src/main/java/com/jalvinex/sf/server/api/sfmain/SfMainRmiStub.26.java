package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * Client-side SfMain that forwards every call to impl over RMI. Every method has the same shape:
 * an optional profile, the remote call, then clearFinishedTransactionLocks with the same session
 * key. RemoteException is turned into SfSystemException and InvalidSessionKeyException into
 * InvalidUserSessionException. Other checked exceptions, such as NoSuchObjectException, reach the
 * caller unchanged and are not recorded on the profile.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements com.jalvinex.sf.server.api.sfmain.SfMain {

    /**
     * The remote endpoint that every method in this class forwards to.
     */
    private SfMainRemote impl;

    public void makeProjectPublic(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException {

        // Stays null while API profiling is off, and every later use checks for null first.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types so the profile names this exact signature.
            // It has to follow the parameter list whenever the signature changes.
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "makeProjectPublic",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.makeProjectPublic(userSessionKey, projectId);
            // Both sides of this test are literals, so it is always true here and the
            // lock-clearing call runs after every successful call in this class. It skips the
            // follow-up only when the method name itself is clearFinishedTransactionLocks, where
            // the follow-up would call itself again.
            if (!"makeProjectPublic".equals("clearFinishedTransactionLocks")) {
                // The follow-up goes through the SfMain stub the factory returns, not through impl
                // directly, and it reuses the caller's session key. It runs only when impl
                // returned normally, so a failed call clears no locks here. If the follow-up
                // throws, the caller gets that exception even though the remote change has already
                // taken effect.
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The RemoteException is kept as the cause, so the transport failure stays in the
            // stack trace.
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The new exception carries no cause. The InvalidSessionKeyException is kept only on
            // the profile, and only when profiling was on when the call began.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was turned off during the call, a profile
            // that was started is not ended. If it was off at the start, mp is null and nothing is
            // recorded.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void makeProjectGatedCommunity(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "makeProjectGatedCommunity", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.makeProjectGatedCommunity(userSessionKey, projectId);
            if (!"makeProjectGatedCommunity".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void initializeProjectAccessLevel(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "initializeProjectAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.initializeProjectAccessLevel(userSessionKey, projectId);
            if (!"initializeProjectAccessLevel".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Integer getProjectAccessLevel(UserSessionKey userSessionKey, ProjectKey projectId) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "getProjectAccessLevel",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            // The inner try translates exceptions and the outer finally ends the profile. The
            // profile is therefore closed both after the value is returned and after a translated
            // exception is thrown.
            try {
                Integer __result = impl.getProjectAccessLevel(userSessionKey, projectId);

                if (!"getProjectAccessLevel".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                // Returned only after the lock-clearing call has succeeded. A failure there
                // discards this value.
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * This is the first of four listUsersWithAccess overloads. Each passes its arguments to impl
     * unchanged and in the same order.
     */
    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(userSessionKey, projectId, folderId, folderPath, operation);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload uses the same profile name as the others, so only the Class array
            // tells the four apart in profiling output.
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter, boolean includePermissionGroups)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter, includePermissionGroups);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter, boolean includePermissionGroups, int startWith,
            int endAt) throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class, boolean.class, int.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // startWith and endAt go to impl as given, and this side makes no range check.
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter,
                    includePermissionGroups, startWith, endAt);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Integer getObjectVisibility(UserSessionKey userSessionKey, ProjectKey projectId, FolderPath folderPath,
            Operation operation) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "getObjectVisibility",
                    new Class[]{UserSessionKey.class, ProjectKey.class, FolderPath.class, Operation.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                Integer __result = impl.getObjectVisibility(userSessionKey, projectId, folderPath, operation);

                if (!"getObjectVisibility".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void enableUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "enableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.enableUserResourceCache(userSessionKey);
            if (!"enableUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void disableUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "disableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.disableUserResourceCache(userSessionKey);
            if (!"disableUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public int getUserResourceCacheSize(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "getUserResourceCacheSize", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                int __result = impl.getUserResourceCacheSize(userSessionKey);

                if (!"getUserResourceCacheSize".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public int getUserResourceCacheMaxSize(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "getUserResourceCacheMaxSize", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                int __result = impl.getUserResourceCacheMaxSize(userSessionKey);

                if (!"getUserResourceCacheMaxSize".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public boolean isUserResourceCachingEnabled(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "isUserResourceCachingEnabled", new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                boolean __result = impl.isUserResourceCachingEnabled(userSessionKey);

                if (!"isUserResourceCachingEnabled".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void clearUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "clearUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.clearUserResourceCache(userSessionKey);
            if (!"clearUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void setUserResourceCacheMaximumSize(UserSessionKey userSessionKey, int maxSize) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "setUserResourceCacheMaximumSize", new Class[]{UserSessionKey.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            // maxSize is forwarded without a bounds check, so zero or negative values are left to
            // impl.
            impl.setUserResourceCacheMaximumSize(userSessionKey, maxSize);
            if (!"setUserResourceCacheMaximumSize".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

}
