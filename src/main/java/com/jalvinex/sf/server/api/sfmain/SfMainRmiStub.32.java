package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;

/**
 * RMI client-side stub of the SfMain interface.
 * <p/>
 * Each call is forwarded to the remote implementation, optionally profiled,
 * and remote or session key failures are mapped to SfSystemException and
 * InvalidUserSessionException.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

  /**
   * Every method dereferences this without a check, so it must be set before any call is made.
   */
  private SfMainRemote impl;

  /**
   * Retrieve error messages from the server.
   *
   * @param sessionKey User Session Key.
   * @return list of error messages.
   */
  public List retrieveErrorMessages(UserSessionKey sessionKey) {
    // This is null whenever profiling is off at entry, and every later use checks for that.
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      // Class, name and parameter types together identify the profiled method. The parameter types
      // are what tell the two waitForEmptyEventQueue overloads apart.
      _profile = new MethodProfile(SfMainRmiStub.class,
          "retrieveErrorMessages",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      // This is the call that does the work; nothing after it in the try block runs unless it
      // returns normally.
      List retVal = impl.retrieveErrorMessages(sessionKey);
      String methodName = "retrieveErrorMessages";
      // The comparison only matters for a method that is itself named
      // clearFinishedTransactionLocks, where calling it again here would re-enter the same stub
      // without end. For this method the name never matches, so the lock clearing always runs.
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // The follow-up goes through a stub from the factory rather than impl, so it is a second
        // remote round trip with its own profiling and exception mapping.
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        // This runs only after the forwarded call returned normally. If it throws, the caller gets
        // that exception and loses retVal, even though the server already served the request.
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      // This is recorded before the rethrow so the profile shows the failure; the finally block
      // still ends the profile afterwards.
      if (_profile != null) {
        _profile.setException(re);
      }
      // The RemoteException is kept as the cause. Declared service exceptions are not caught here,
      // so they reach the caller unchanged and are not recorded on the profile, though end() still
      // runs.
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      // The original exception is not attached as the cause, so its details reach only the profile
      // and are dropped when profiling is off.
      throw new InvalidUserSessionException();
    } finally {
      // The flag is read again here and may have changed since entry. The null check covers
      // profiling that was switched on mid-call, when no profile was created.
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Block until the event queue is empty.
   *
   * @param sessionKey User Session Key.
   * @return result reported by the server.
   */
  public boolean waitForEmptyEventQueue(UserSessionKey sessionKey) {
    // The waiting happens on the server. This stub adds no timeout of its own, so the caller
    // blocks for as long as the remote call takes.
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForEmptyEventQueue",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForEmptyEventQueue(sessionKey);
      String methodName = "waitForEmptyEventQueue";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }


  /**
   * Block until all event queues are empty.
   *
   * @param sessionKey User session key.
   * @return result reported by the server.
   */
  public boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForAllEmptyEventQueues",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForAllEmptyEventQueues(sessionKey);
      String methodName = "waitForAllEmptyEventQueues";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Block until the specified event queue is empty.
   *
   * @param sessionKey User Session Key.
   * @param queueName name of the event queue.
   * @return result reported by the server.
   */
  public boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String queueName) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForEmptyEventQueue",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForEmptyEventQueue(sessionKey, queueName);
      String methodName = "waitForEmptyEventQueue";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }


  /**
   * Create a project group with the given title and description on the server, then clear finished
   * transaction locks. Permission, duplicate, parameter and name exceptions from the server pass
   * through unchanged.
   */
  public ProjectDO createProjectGroup(UserSessionKey sessionKey,
                                      String title,
                                      String description)
      throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
      BadParameterException, InvalidNameException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "createProjectGroup",
          new Class[]{UserSessionKey.class, String.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectDO retVal = impl.createProjectGroup(sessionKey,
          title,
          description);
      String methodName = "createProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List project groups that match the filter. A malformed query arrives as
   * SearchQuerySyntaxException, not wrapped.
   */
  public DetailedProjectList listProjectGroups(UserSessionKey sessionKey,
                                               Filter queryFilter) throws SearchQuerySyntaxException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "listProjectGroups",
          new Class[]{UserSessionKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      DetailedProjectList retVal = impl.listProjectGroups(sessionKey,
          queryFilter);
      String methodName = "listProjectGroups";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List projects that could be added to the given project group, limited by the filter. An
   * unknown group id arrives as InvalidProjectIdException.
   */
  public ProjectList getPotentialProjectsForProjectGroup(UserSessionKey sessionKey,
                                                         ProjectKey projectGroupId,
                                                         Filter queryFilter)
      throws SearchQuerySyntaxException, InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getPotentialProjectsForProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getPotentialProjectsForProjectGroup(sessionKey,
          projectGroupId,
          queryFilter);
      String methodName = "getPotentialProjectsForProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Add the given projects to a project group. There is no return value, yet locks are still
   * cleared after a successful call.
   */
  public void addProjectToProjectGroup(UserSessionKey sessionKey,
                                       String[] memberProjectIds,
                                       String projectGroupId)
      throws InvalidProjectIdException, InvalidProjectGroupMemberException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "addProjectToProjectGroup",
          new Class[]{UserSessionKey.class, String[].class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      // The array goes to the server as is; this stub does not check it for null, empty or
      // duplicate ids.
      impl.addProjectToProjectGroup(sessionKey,
          memberProjectIds,
          projectGroupId);
      String methodName = "addProjectToProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project items of the given project group. No checked exception is declared, so only
   * the unchecked mappings below can reach the caller.
   */
  public List getProjectItemsByProjectGroup(UserSessionKey sessionKey,
                                            ProjectKey projectGroupId) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectItemsByProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      List retVal = impl.getProjectItemsByProjectGroup(sessionKey,
          projectGroupId);
      String methodName = "getProjectItemsByProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the member projects of a project group, limited by the filter.
   */
  public ProjectList getMemberProjectsForProjectGroup(UserSessionKey sessionKey,
                                                      ProjectKey projectGroupId,
                                                      Filter queryFilter)
      throws SearchQuerySyntaxException, InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getMemberProjectsForProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getMemberProjectsForProjectGroup(sessionKey,
          projectGroupId,
          queryFilter);
      String methodName = "getMemberProjectsForProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Remove the given member projects from a project group. As with adding, nothing is returned and
   * locks are cleared only on success.
   */
  public void removeProjectsFromProjectGroup(UserSessionKey sessionKey,
                                             String[] projectGroupMembers,
                                             String projectGroupId)
      throws InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "removeProjectsFromProjectGroup",
          new Class[]{UserSessionKey.class, String[].class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      impl.removeProjectsFromProjectGroup(sessionKey,
          projectGroupMembers,
          projectGroupId);
      String methodName = "removeProjectsFromProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups that contain the given project, identified by a String id rather than
   * a ProjectKey.
   */
  public DetailedProjectList getProjectGroupsForProject(UserSessionKey sessionKey,
                                                        String projectId)
      throws InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectGroupsForProject",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      DetailedProjectList retVal = impl.getProjectGroupsForProject(sessionKey,
          projectId);
      String methodName = "getProjectGroupsForProject";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups of the named user. An unknown name arrives as
   * InvalidUsernameException.
   */
  public ProjectList getUserProjectGroups(UserSessionKey sessionKey,
                                          String username)
      throws InvalidUsernameException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getUserProjectGroups",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getUserProjectGroups(sessionKey,
          username);
      String methodName = "getUserProjectGroups";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups of requestedUserId as seen by requestingUserId. Both flags and the
   * filter go to the server unchanged.
   */
  public ProjectList getProjectGroupsListForUser(UserSessionKey sessionKey,
                                                 String requestingUserId,
                                                 String requestedUserId,
                                                 boolean fetchHierarchyPath,
                                                 Filter filter,
                                                 boolean includeGroupMembership)
      throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      // These six entries follow the parameter order, with boolean.class for both primitive flags,
      // and must change whenever the signature does.
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectGroupsListForUser",
          new Class[]{UserSessionKey.class, String.class, String.class, boolean.class, Filter.class, boolean.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getProjectGroupsListForUser(sessionKey,
          requestingUserId,
          requestedUserId,
          fetchHierarchyPath,
          filter,
          includeGroupMembership);
      String methodName = "getProjectGroupsListForUser";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Delete a project group. The force flag goes to the server unchanged, and any refusal arrives
   * as one of the declared exceptions.
   */
  public void deleteProjectGroup(UserSessionKey sessionKey,
                                 ProjectKey projectGroupId,
                                 boolean forceDeleteEvenIfMemberProjectFound)
      throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
      ChildProjectsFoundException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "deleteProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      impl.deleteProjectGroup(sessionKey,
          projectGroupId,
          forceDeleteEvenIfMemberProjectFound);
      String methodName = "deleteProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }
}
