package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Set;

import javax.ejb.EJBException;

/**
* Client side local stub for the SfMain API.  Implements method for class
* SfMainLocal.
*
* @see com.jalvinex.sf.server.api.sfmain.SfMain
* @see com.jalvinex.sf.server.api.sfmain.SfMainLocal
*/
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Every method in this class has the same shape. It may start a MethodProfile, then delegates
     * to impl. It turns EJBException and InvalidSessionKeyException into the exceptions thrown
     * below. Its finally block clears finished transaction locks and ends the profile. New methods
     * should keep this shape, so that every method surfaces failures the same way.
     */
    private SfMainLocal impl;



    /**
    * @see com.jalvinex.sf.server.api.sfmain.SfMain#hasGeneralPermission(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.server.services.access.rbac.Operation, com.jalvinex.sf.server.types.FolderPath)
    */
    @Override
    public boolean hasGeneralPermission (final UserSessionKey sessionKey,
                                         final ProjectPath userRole,
                                         final Operation operation,
                                         final FolderPath topMostResource)  {
        // This is the reference copy of the wrapping pattern; the other methods repeat it and
        // differ only in the name, the parameter types and the delegated call. profile stays null
        // when profiling is off, so every later use of it is guarded by a null check.
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            // The Class[] list must match this method's parameter types. Together with the name,
            // it identifies which method the profile belongs to.
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "hasGeneralPermission",
                                         new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, FolderPath.class},
                                         "Call through local API layer.");
        }

        try {
            // A return from here still runs the finally block, so locks are cleared before the
            // result reaches the caller.
            return impl.hasGeneralPermission (sessionKey, userRole, operation, topMostResource);
        }  catch (EJBException ex)  {
            // This is kept so the generic branch can wrap and record the outermost exception, with
            // its whole cause chain. The innermost wrapper reached by the loop below is not what
            // gets wrapped.
            EJBException originalException = ex;

            // This walks down nested EJBExceptions through getCausedByException until it finds a
            // cause that is not one. The counter caps the walk at nine steps, which also ends it
            // on a chain that loops back on itself. Example: with twelve nested EJBExceptions, ex
            // stops at the tenth after nine steps. Its cause is still an EJBException, so the call
            // ends in the SfSystemException branch.
            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            // The null test comes first, so a wrapper with no cause leaves ex as the original and
            // the counter unchanged.
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            // Only these two causes escape unwrapped. They are thrown although the method has no
            // throws clause for them, so both must stay unchecked. The profile records the
            // unwrapped cause, not the wrapper.
            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                // Any other cause, and any chain cut off by the cap, is reported as an
                // SfSystemException around the original EJBException.
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            // The session failure is rethrown as InvalidUserSessionException with no cause
            // attached. The original exception survives only on the profile, and only when
            // profiling is on.
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            // This test could only be true in a method named clearFinishedTransactionLocks, where
            // the same finally block would otherwise call itself again. Here the names differ, so
            // locks are cleared after every call, whether it returned or threw.
            if  (!"clearFinishedTransactionLocks".equals ("hasGeneralPermission"))  {
                // Lock clearing goes through a stub from ClientSideApiStubFactory and uses the
                // same sessionKey, even when that key was just rejected. An exception thrown from
                // this block takes the place of whatever the try or catch was returning or
                // throwing.
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            // Both conditions must hold. A profile begun while profiling was on is left unended if
            // profiling is switched off during the call.
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }
    }

    /**
    * @see com.jalvinex.sf.server.api.sfmain.SfMain#hasPermissionInSiteWideCluster(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, com.jalvinex.sf.server.services.access.rbac.Operation)
    */
    @Override
    public boolean hasPermissionInSiteWideCluster (final UserSessionKey sessionKey,
                                                   final String systemRole,
                                                   final Operation operation)
                                                        throws InvalidUsernameException {
        // This follows the same wrapping as hasGeneralPermission. The boolean from impl is
        // returned unchanged.
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "hasPermissionInSiteWideCluster",
                                         new Class[]{UserSessionKey.class, String.class, Operation.class},
                                         "Call through local API layer.");
        }

        // InvalidUsernameException is not caught here. It reaches the caller as is, after the
        // finally block has cleared locks and ended the profile.
        try {
            return impl.hasPermissionInSiteWideCluster (sessionKey, systemRole, operation);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("hasPermissionInSiteWideCluster"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }
    }

    /**
    * @see com.jalvinex.sf.server.api.sfmain.SfMain#hasPermissionsInSiteWideClusterIgnoringLicense(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.access.rbac.Operation[])
    */
    @Override
    public Set hasPermissionsInSiteWideClusterIgnoringLicense (final UserSessionKey sessionKey,
                                                 final Operation[] operations) {
        // This follows the same wrapping as hasGeneralPermission. The raw Set from impl is
        // returned as given. The operations array, including a null or empty one, is passed on
        // without any check here.
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "hasPermissionsInSiteWideClusterIgnoringLicense",
                                         new Class[]{UserSessionKey.class, Operation[].class},
                                         "Call through local API layer.");
        }

        try {
            return impl.hasPermissionsInSiteWideClusterIgnoringLicense (sessionKey, operations);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("hasPermissionsInSiteWideClusterIgnoringLicense"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This checks the operation on a path on behalf of userId. RBACPermissionDeniedException and
     * InvalidUsernameException are not caught. A denial therefore reaches the caller as that
     * checked exception, after locks are cleared.
     */
    @Override
    public void checkPermissionOnPath (final UserSessionKey sessionKey,
                                       final String userId,
                                       final FolderPath resource,
                                       final Operation action)
                                       throws RBACPermissionDeniedException, InvalidUsernameException  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            // This overload shares its name with the one below, so this Class[] list is what keeps
            // their profiles apart.
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "checkPermissionOnPath",
                                         new Class[]{UserSessionKey.class, String.class, FolderPath.class, Operation.class},
                                         "Call through local API layer.");
        }
        
        // No value is returned: a check that passes simply completes, and only a thrown exception
        // signals denial.
        try {
            // validate the operation access for the given userId and resource.
            impl.checkPermissionOnPath (sessionKey,
                                        userId,
                                        resource,
                                        action);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("checkPermissionOnPath"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This overload omits userId and otherwise wraps the call in the same way.
     * RBACPermissionDeniedException passes through uncaught.
     */
    @Override
    public void checkPermissionOnPath (final UserSessionKey sessionKey,
                                       final FolderPath resource,
                                       final Operation action)
                                       throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            // The three-entry Class[] list separates this profile from the four-parameter overload
            // above.
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "checkPermissionOnPath",
                                         new Class[]{UserSessionKey.class, FolderPath.class, Operation.class},
                                         "Call through local API layer.");
        }
        
        try {
            // validate the operation access for the given resource.
            impl.checkPermissionOnPath (sessionKey,
                                        resource,
                                        action);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("checkPermissionOnPath"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }
    }




    /**
     * ObjectAlreadyExistsException and InvalidUsernameException pass through uncaught. Locks are
     * still cleared when the change fails or is aborted, because the clearing sits in finally.
     */
    @Override
    public void makeProjectAdmin (final UserSessionKey sessionKey,
                                  final String userId,
                                  final ProjectPath projectPath)
                                  throws InvalidUsernameException,
                                         ObjectAlreadyExistsException  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "makeProjectAdmin",
                                         new Class[]{UserSessionKey.class, String.class, ProjectPath.class},
                                         "Call through local API layer.");
        }
        // An AbortEventException from the call below surfaces unwrapped, as in every other method
        // of this class. The caller sees the abort itself, not an SfSystemException.
        try {
            // make the user a project administrator.
            impl.makeProjectAdmin (sessionKey, userId, projectPath);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("makeProjectAdmin"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }

    }

    /**
     * plugId and pluginInterfaceUuid are forwarded exactly as given. ObjectAlreadyExistsException,
     * InvalidUsernameException and NoSuchObjectException pass through uncaught, after the finally
     * block runs.
     */
    @Override
    public void makeIntegratedAppAdmin (final UserSessionKey sessionKey,
                                        final String userId,
                                        final ProjectPath projectPath,
                                        final String plugId,
                                        final String pluginInterfaceUuid)
                                        throws ObjectAlreadyExistsException,
                                               InvalidUsernameException,
                                               NoSuchObjectException  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            // The Class[] list names five parameters, two of them String after ProjectPath. It
            // must be kept in step if the signature changes.
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "makeIntegratedAppAdmin",
                                         new Class[]{UserSessionKey.class, String.class, ProjectPath.class, String.class, String.class},
                                         "Call through local API layer.");
        }
        try {
            // make the user an integrated application administrator.
            impl.makeIntegratedAppAdmin (sessionKey, userId, projectPath, plugId, pluginInterfaceUuid);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("makeIntegratedAppAdmin"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }

    }

    /**
     * This works like makeProjectAdmin but on a project group path. NoSuchObjectException is among
     * the checked exceptions passed through uncaught.
     */
    @Override
    public void makeProjectGroupAdmin (final UserSessionKey sessionKey,
                                       final String userId,
                                       final ProjectPath projectGroupPath)
                                       throws InvalidUsernameException,
                                              ObjectAlreadyExistsException,
                                              NoSuchObjectException  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "makeProjectGroupAdmin",
                                         new Class[]{UserSessionKey.class, String.class, ProjectPath.class},
                                         "Call through local API layer.");
        }
        try {
            // make the user a project group administrator.
            impl.makeProjectGroupAdmin (sessionKey, userId, projectGroupPath);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("makeProjectGroupAdmin"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }

    }

    /**
     * This is the reverse of makeProjectGroupAdmin. InvalidUsernameException and
     * NoSuchObjectException reach the caller unchanged. Lock clearing and profile ending still run
     * on every exit.
     */
    @Override
    public void removeProjectGroupAdmin (final UserSessionKey sessionKey,
                                         final String userId,
                                         final ProjectPath projectGroupPath)
                                         throws InvalidUsernameException,
                                                NoSuchObjectException  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "removeProjectGroupAdmin",
                                         new Class[]{UserSessionKey.class, String.class, ProjectPath.class},
                                         "Call through local API layer.");
        }
        try {
            // remove the user as a project group admin in the given project group
            impl.removeProjectGroupAdmin (sessionKey, userId, projectGroupPath);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("removeProjectGroupAdmin"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }

    }

    /**
     * This takes a ProjectDO rather than a path, but InvalidPathException from the call is still
     * unwrapped like elsewhere. No checked exception is declared, so only unchecked exceptions
     * leave this method.
     */
    @Override
    public RoleUserList getProjectGroupAdmins (final UserSessionKey sessionKey,
                                               final ProjectDO projectGroup)  {
        MethodProfile profile = null;
        if  (ProfileObject.isApiProfilingEnabled())  {
            profile = new MethodProfile (SfMainLocalStub.class,
                                         "getProjectGroupAdmins",
                                         new Class[]{UserSessionKey.class, ProjectDO.class},
                                         "Call through local API layer.");
        }
        try {
            // get a list of the administrator users for the projectGroup
            return impl.getProjectGroupAdmins (sessionKey, projectGroup);
        }  catch (EJBException ex)  {
            EJBException originalException = ex;

            int unwrapCount = 0;
            Exception curException = ex.getCausedByException();
            while (curException != null && ++unwrapCount < 10 && curException instanceof EJBException)  {
                ex = (EJBException) curException;
                curException = ex.getCausedByException();
            }

            if (ex.getCausedByException() instanceof InvalidPathException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException)  {
                if  (profile != null)  {
                    profile.setException (ex.getCausedByException());
                }
                throw (AbortEventException) ex.getCausedByException();
            } else  {
                if  (profile != null)  {
                    profile.setException ((Exception) originalException);
                }
                throw new SfSystemException (originalException);
            }
        }  catch (InvalidSessionKeyException ex)  {
            if  (profile != null)  {
                profile.setException ((Exception) ex);
            }
            throw new InvalidUserSessionException ();
        }  finally  {
            if  (!"clearFinishedTransactionLocks".equals ("getProjectGroupAdmins"))  {
                SfMain sfMainAPI = (SfMain) ClientSideApiStubFactory.getClientSideApiStub (SfMain.class);
                sfMainAPI.clearFinishedTransactionLocks (sessionKey);
            }
            if  (ProfileObject.isApiProfilingEnabled()  &&  profile != null) {
                profile.end();
            }
        }

    }



}
