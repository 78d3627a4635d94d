package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Client-side RMI stub for SfMain. Each method forwards the call to the remote
 * implementation and, once it succeeds, clears finished transaction locks through
 * the API stub.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

  /**
   * Every method forwards to this remote implementation with the caller's arguments unchanged.
   */
  private SfMainRemote impl;

  /**
   * Declared checked exceptions such as SearchQuerySyntaxException pass straight through from the
   * remote call. They are not recorded on the profile, and locks are not cleared.
   */
  public GroupList listGroups(UserSessionKey userSessionKey, Filter filter)
    throws SearchQuerySyntaxException {
    // This stays null when profiling is off, so every later use of the profile is guarded by a
    // null check.
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "listGroups", new Class[] {
          UserSessionKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    // The outer try exists only for the finally, so end() also runs when a catch block rethrows.
    try {
      try {
        // Any exception from the remote call skips lock clearing, because clearing follows it in
        // the same block.
        GroupList result = impl.listGroups(userSessionKey, filter);
        // In every method here the two literals differ, so this test is always true. The follow-up
        // call is skipped only where the enclosing method's own name is
        // clearFinishedTransactionLocks.
        if (!"clearFinishedTransactionLocks".equals("listGroups")) {
          // Lock clearing goes through a stub fetched from the factory on every call rather than
          // through impl. It is therefore a separate API call with its own profiling and error
          // mapping.
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          // This runs only after the remote call returned normally. If it throws, the result
          // already fetched is discarded and the caller sees this exception instead.
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        // SfSystemException is thrown from methods that declare no checked exceptions, so it is
        // unchecked. The RemoteException is kept as its cause.
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        // The InvalidSessionKeyException is not passed on, so its message and stack trace are lost
        // here. Only the profile, when enabled, records it.
        throw new InvalidUserSessionException();
      }
    } finally {
      // Profiling is tested again here. A profile started while profiling was on is never ended if
      // profiling is switched off during the call.
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Here the side effect happens before lock clearing. If clearing fails, the member has already
   * been added remotely even though this call ends with an exception.
   */
  public void addGroupMember(UserSessionKey userSessionKey, GroupKey groupId, String username)
    throws NoSuchObjectException, InvalidUsernameException,
    RBACPermissionDeniedException, IlLegalGroupMemberAddException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "addGroupMember", new Class[] {
          UserSessionKey.class, GroupKey.class, String.class
        }, "Call through RMI API layer.");
    }
    // A single try serves both the catches and the finally, because there is no result to return.
    try {
      impl.addGroupMember(userSessionKey, groupId, username);
      if (!"clearFinishedTransactionLocks".equals("addGroupMember")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The whole list goes in one remote call, and locks are cleared once for the list, not once per
   * name.
   */
  public void addGroupMembers(UserSessionKey userSessionKey, GroupKey groupId, List usernames)
    throws NoSuchObjectException, InvalidUsernameException,
    RBACPermissionDeniedException, IlLegalGroupMemberAddException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "addGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, List.class
        }, "Call through RMI API layer.");
    }
    try {
      // NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException and
      // IlLegalGroupMemberAddException propagate unchanged and skip lock clearing.
      impl.addGroupMembers(userSessionKey, groupId, usernames);
      if (!"clearFinishedTransactionLocks".equals("addGroupMembers")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This follows the same order as addGroupMember: the remote removal first, then lock clearing
   * with the same session key.
   */
  public void removeGroupMember(UserSessionKey userSessionKey, GroupKey groupId, String username)
    throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeGroupMember", new Class[] {
          UserSessionKey.class, GroupKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeGroupMember(userSessionKey, groupId, username);
      if (!"clearFinishedTransactionLocks".equals("removeGroupMember")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This is the list form of removeGroupMember. It makes one remote call and clears locks once.
   */
  public void removeGroupMembers(UserSessionKey userSessionKey, GroupKey groupId, List usernames)
    throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, List.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeGroupMembers(userSessionKey, groupId, usernames);
      if (!"clearFinishedTransactionLocks".equals("removeGroupMembers")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Only InvalidUsernameException and RBACPermissionDeniedException pass through unchanged. Every
   * other remote failure is mapped by the catches below.
   */
  public void removeUserFromAllGroups(UserSessionKey userSessionKey, String username)
    throws InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeUserFromAllGroups", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeUserFromAllGroups(userSessionKey, username);
      if (!"clearFinishedTransactionLocks".equals("removeUserFromAllGroups")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The method name is shared with the filtered overload. The parameter type array must match this
   * signature so the two overloads stay apart in profiling output.
   */
  public GroupMemberList getActiveGroupMembers(UserSessionKey userSessionKey, GroupKey groupId)
    throws NoSuchObjectException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getActiveGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getActiveGroupMembers(userSessionKey, groupId);
        if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The profile's type array includes Filter.class, which separates this profile entry from the
   * two-argument overload.
   */
  public GroupMemberList getActiveGroupMembers(
    UserSessionKey userSessionKey, GroupKey groupId, Filter filter)
    throws SearchQuerySyntaxException, NoSuchObjectException,
    RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getActiveGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getActiveGroupMembers(userSessionKey, groupId, filter);
        if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This reads data but still clears finished transaction locks after a successful return, like
   * every method here.
   */
  public GroupMemberList getGroupMembers(UserSessionKey userSessionKey, GroupKey groupId)
    throws NoSuchObjectException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getGroupMembers(userSessionKey, groupId);
        if (!"clearFinishedTransactionLocks".equals("getGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * A malformed filter surfaces as SearchQuerySyntaxException from the remote side. That exception
   * bypasses both catches and lock clearing.
   */
  public GroupMemberList getGroupMembers(
    UserSessionKey userSessionKey, GroupKey groupId, Filter filter)
    throws SearchQuerySyntaxException, NoSuchObjectException,
    RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getGroupMembers(userSessionKey, groupId, filter);
        if (!"clearFinishedTransactionLocks".equals("getGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The profile descriptor must list String.class for the username, matching the signature.
   */
  public GroupList getUserGroups(UserSessionKey userSessionKey, String username)
    throws InvalidUsernameException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getUserGroups", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getUserGroups(userSessionKey, username);
        if (!"clearFinishedTransactionLocks".equals("getUserGroups")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This overload adds Filter.class to the profile's type array to keep it apart from the
   * two-argument form.
   */
  public GroupList getUserGroups(UserSessionKey userSessionKey, String username, Filter filter)
    throws InvalidUsernameException, SearchQuerySyntaxException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getUserGroups", new Class[] {
          UserSessionKey.class, String.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getUserGroups(userSessionKey, username, filter);
        if (!"clearFinishedTransactionLocks".equals("getUserGroups")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This declares no checked exceptions. Callers can only see the unchecked SfSystemException or
   * InvalidUserSessionException from the mapping below.
   */
  public Map getProjectToGroupLookupMap(UserSessionKey userSessionKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getProjectToGroupLookupMap", new Class[] {
          UserSessionKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        // The map is returned as received from the remote call. No copy or wrapping happens in
        // this stub.
        Map result = impl.getProjectToGroupLookupMap(userSessionKey);
        if (!"clearFinishedTransactionLocks".equals("getProjectToGroupLookupMap")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Like getProjectToGroupLookupMap, this declares no checked exceptions. Every remote failure the
   * catches handle reaches callers unchecked.
   */
  public GroupList getMemberGroupsWithAdminPermission(
    UserSessionKey userSessionKey, ProjectKey projectKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getMemberGroupsWithAdminPermission", new Class[] {
          UserSessionKey.class, ProjectKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getMemberGroupsWithAdminPermission(userSessionKey, projectKey);
        if (!"clearFinishedTransactionLocks".equals("getMemberGroupsWithAdminPermission")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * After the remote cache clear succeeds, finished transaction locks are cleared as well, using
   * the same session key.
   */
  public void clearGroupCache(UserSessionKey userSessionKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "clearGroupCache", new Class[] {
          UserSessionKey.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.clearGroupCache(userSessionKey);
      if (!"clearFinishedTransactionLocks".equals("clearGroupCache")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The adapter category string is forwarded as given. This stub does no validation of it, and an
   * empty or null value is passed on unchanged.
   */
  public AdapterList listAdapters(UserSessionKey userSessionKey, String adapterCategory) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "listAdapters", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        AdapterList result = impl.listAdapters(userSessionKey, adapterCategory);
        if (!"clearFinishedTransactionLocks".equals("listAdapters")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

}
