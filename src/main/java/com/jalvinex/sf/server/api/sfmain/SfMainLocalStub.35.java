package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub for SfMain. Permission-check and permission-query methods forward calls to
 * the local implementation, unwrap EJB exceptions, and clear finished transaction locks
 * after each call.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
  /**
   * Every method below forwards to this object. While it is null a call throws
   * NullPointerException inside the try, which neither catch handles, yet the finally block still
   * clears the session's locks.
   */
  private SfMainLocal impl;

  /**
   * Checks the operation for targetUserName on the object at objectPath within projectPath. It
   * returns normally when granted, and a declared exception reaches the caller otherwise.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final String targetUserName, final ProjectPath projectPath, final Operation permissionName, final Path objectPath)
      throws RBACPermissionDeniedException, InvalidUsernameException {
    // This stays null unless profiling was enabled when the call began, so every later use is
    // null-guarded. Turning profiling on mid-call records nothing for this call.
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      // The Class array must list this overload's parameter types in order, matching the signature
      // above.
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, Path.class}, "Call through local API layer.");
    }
    try {
      try {
        // Exceptions of types other than EJBException and InvalidSessionKeyException propagate
        // unchanged, after the finally block has run.
        impl.checkPermission(sessionKey, targetUserName, projectPath, permissionName, objectPath);
      } catch (EJBException e) {
        // e2 tracks the innermost EJBException reached so far, while e stays the one actually
        // caught.
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        // Because nloop is incremented before the compare, the body runs only for nloop 1 to 9, so
        // at most nine nested layers are stripped. A deeper chain leaves e2 still wrapping an
        // EJBException, which then falls through to the SfSystemException below.
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        // These throws compile without a throws clause, so InvalidPathException and
        // AbortEventException must be unchecked. The profile records the unwrapped cause, not the
        // EJBException around it.
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        // This is tested only after InvalidPathException, so if one type extended the other the
        // earlier test would win.
        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        // Anything else is reported with the outermost EJBException, both in the profile and as
        // the cause of SfSystemException. That includes a chain ending in a null cause.
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      // The caller gets a fresh InvalidUserSessionException with no cause, so the original key
      // error is kept only in the profile.
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      // The name check stops clearFinishedTransactionLocks from clearing locks through itself.
      // Here methodName is a constant that never matches, so locks are cleared after success and
      // after every exception path.
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        // This runs inside finally: if this call throws, its exception replaces the one in flight,
        // and stat.end() below is skipped.
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      // The flag is read again here. If profiling was switched off during the call, a started
      // profile is never ended.
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This is the same as the overload above, with considerUserLicenseType passed to the
   * implementation unchanged. The profile's Class array adds boolean.class to match.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final String targetUserName, final ProjectPath projectPath, final Operation permissionName, final Path objectPath, final boolean considerUserLicenseType)
      throws RBACPermissionDeniedException, InvalidUsernameException {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, Path.class, boolean.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkPermission(sessionKey, targetUserName, projectPath, permissionName, objectPath, considerUserLicenseType);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * Check permission, specifying the target object via the <code>com.jalvinex.sf.server.types.ObjectKey</code>.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final String targetUserName, final ProjectPath projectPath, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object, final boolean considerUserLicenseType)
      throws RBACPermissionDeniedException, InvalidUsernameException {
    // Here the target is given as an ObjectKey instead of a Path. The fully qualified name and the
    // imported ObjectKey are the same type. Unwrapping, lock clearing and profiling follow the
    // first overload.
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class, boolean.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkPermission(sessionKey, targetUserName, projectPath, permissionName, object, considerUserLicenseType);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This is a query form and declares no checked exceptions. The boolean comes straight from the
   * implementation, and the finally block clears the session's locks after that value is computed
   * but before the caller receives it.
   */
  @Override
  public boolean hasPermission(final UserSessionKey sessionKey, final ProjectPath projectPath, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object, final boolean considerUserLicenseType) {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "hasPermission", new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class, boolean.class}, "Call through local API layer.");
    }
    try {
      try {
        // A return from inside try still runs the finally block below. An exception from
        // clearFinishedTransactionLocks there would discard this result.
        return impl.hasPermission(sessionKey, projectPath, permissionName, object, considerUserLicenseType);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "hasPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This form has no targetUserName, so InvalidUsernameException is not declared. Error handling
   * matches the other overloads.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final ProjectPath projectPath, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object)
      throws RBACPermissionDeniedException {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkPermission(sessionKey, projectPath, permissionName, object);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This form has no targetUserName and locates the object by Path. Otherwise it behaves like the
   * ObjectKey form above.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final ProjectPath projectPath, final Operation permissionName, final Path objectPath)
      throws RBACPermissionDeniedException {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkPermission(sessionKey, projectPath, permissionName, objectPath);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This form names a target user and an ObjectKey but passes no license flag to the
   * implementation.
   */
  @Override
  public void checkPermission(final UserSessionKey sessionKey, final String targetUserName, final ProjectPath projectPath, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object)
      throws RBACPermissionDeniedException, InvalidUsernameException {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkPermission", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkPermission(sessionKey, targetUserName, projectPath, permissionName, object);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * This form takes no object, only the project and the operation, yet still declares
   * InvalidUsernameException. Wrapped errors are unwrapped and locks cleared exactly as in the
   * other methods.
   */
  @Override
  public void checkGeneralPermission(final UserSessionKey sessionKey, final ProjectPath projectPath, final Operation permissionName)
      throws RBACPermissionDeniedException, InvalidUsernameException {
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "checkGeneralPermission", new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class}, "Call through local API layer.");
    }
    try {
      try {
        impl.checkGeneralPermission(sessionKey, projectPath, permissionName);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "checkGeneralPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * Checks the permission of the given user without project context.
   *
   * @param permissionName
   * @param object
   * @return true when the user has permission over the object
   */
  @Override
  public boolean hasPermission(final UserSessionKey sessionKey, final java.lang.String targetUserName, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object)
      throws InvalidUsernameException {
    // This form takes no ProjectPath. The profile lists String.class for targetUserName, which is
    // the same type as the declared java.lang.String.
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "hasPermission", new Class[]{UserSessionKey.class, String.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
    }
    try {
      try {
        // The implementation's answer is returned after the finally block has cleared the
        // session's locks.
        return impl.hasPermission(sessionKey, targetUserName, permissionName, object);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "hasPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

  /**
   * Checks the permission of the given user in the context of a project.
   *
   * @param permissionName
   * @param object
   * @return true when the user has permission over the object in the context of the project
   */
  @Override
  public boolean hasPermission(final UserSessionKey sessionKey, final java.lang.String targetUserName, final ProjectPath projectPath, final Operation permissionName, final com.jalvinex.sf.server.types.ObjectKey object)
      throws InvalidUsernameException {
    // This is the project-scoped counterpart of the query above. The profile's Class array
    // includes ProjectPath.class in third position to match the signature.
    MethodProfile stat = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      stat = new MethodProfile(SfMainLocalStub.class, "hasPermission", new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
    }
    try {
      try {
        return impl.hasPermission(sessionKey, targetUserName, projectPath, permissionName, object);
      } catch (EJBException e) {
        EJBException e2 = e;
        Exception nested = e2.getCausedByException();
        // Unwrap nested EJBExceptions, at most ten levels deep
        int nloop = 0;
        while (nested != null && ++nloop < 10 && nested instanceof EJBException) {
          e2 = (EJBException) nested;
          nested = e2.getCausedByException();
        }
        if ((e2.getCausedByException() instanceof InvalidPathException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          // Rethrow a wrapped InvalidPathException or AbortEventException as is
          throw (InvalidPathException) e2.getCausedByException();
        }

        if ((e2.getCausedByException() instanceof AbortEventException)) {
          if (stat != null) {
            stat.setException(e2.getCausedByException());
          }
          throw (AbortEventException) e2.getCausedByException();
        }
        if (stat != null) {
          stat.setException(e);
        } // end if
        throw new SfSystemException(e);
      } // end try catch
    } catch (InvalidSessionKeyException e) {
      if (stat != null) {
        stat.setException(e);
      } // end if

      throw new InvalidUserSessionException();
    } finally {
      String methodName = "hasPermission";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // clear transaction locks belonging to the user session
        SfMain sfMainSvc = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMainSvc.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled()) {
        // Record the end of the call
        if (stat != null) {
          stat.end();
        }
      } // end if profiling
    }
  }

}
