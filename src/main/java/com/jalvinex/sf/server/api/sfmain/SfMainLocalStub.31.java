package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local-call stub for SfMain: each method delegates to impl and maps EJB failures back to the
 * exceptions a caller of SfMain expects. Every method has the same shape: optional profiling, the
 * delegated call, exception mapping, then lock clearing and profile end in finally.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

  /**
   * Local interface that every method below delegates to.
   */
  private SfMainLocal impl;

  @Override
  public NamedValues getProjectsHierarchy(UserSessionKey userSessionKey, List projectIds) {

    // Stays null when API profiling is off, so every later use of the profile checks for null
    // first.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getProjectsHierarchy",
          new Class[] { UserSessionKey.class, List.class }, "Call through local API layer.");
    }

    try {

      return impl.getProjectsHierarchy(userSessionKey, projectIds);

    } catch (EJBException e) {
      // Walks down nested EJBExceptions to reach the real cause. The counter is incremented before
      // the test, so at most 9 levels are unwrapped and a cycle in the cause chain cannot loop
      // forever. For example, an EJBException wrapping an EJBException wrapping an
      // InvalidPathException stops after one step, with original set to the inner EJBException.
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      // Checks the cause of the innermost EJBException reached, not of e. If the chain is deeper
      // than the loop limit, that cause is still an EJBException and falls through to
      // SfSystemException.
      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        // Rethrows the unwrapped cause itself, so the caller sees InvalidPathException as if the
        // local layer were absent. No method here declares it, so it must be unchecked.
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      // AbortEventException is unwrapped and rethrown the same way; any other cause is treated as
      // unknown.
      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      // Wraps the outermost e rather than the unwrapped cause, so the whole EJB chain stays
      // available for diagnosis.
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      // The original exception goes only to the profile. InvalidUserSessionException is created
      // without a cause, so callers get no detail about the bad key.
      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // The literal comparison is false here, so locks finished for this session are cleared after
      // every call, whether it returned or threw. Only a method named
      // clearFinishedTransactionLocks would skip this, which keeps that call from invoking itself.
      if (!"clearFinishedTransactionLocks".equals("getProjectsHierarchy")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        // This runs before profile.end(), so the profiled time includes the clearing. If it
        // throws, it replaces the result or exception from the try, and the profile is not ended.
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      // The flag is read again, so a profile started before profiling was switched off is never
      // ended.
      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public String getProjectHierarchy(UserSessionKey userSessionKey, String projectId) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getProjectHierarchy",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      return impl.getProjectHierarchy(userSessionKey, projectId);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getProjectHierarchy")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public DataList getProjectHierarchyPathDataList(UserSessionKey userSessionKey,
      String projectId) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getProjectHierarchyPathDataList",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      return impl.getProjectHierarchyPathDataList(userSessionKey, projectId);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getProjectHierarchyPathDataList")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public List getPrimaryParents(UserSessionKey userSessionKey, String projectId)
      {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getPrimaryParents",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      return impl.getPrimaryParents(userSessionKey, projectId);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getPrimaryParents")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same mapping as getProjectsHierarchy. SearchQuerySyntaxException and NoSuchObjectException are
   * not caught here, so they reach the caller unchanged, with only the finally block running on
   * the way out.
   */
  @Override
  public DetailedProjectList getPotentialParentProjects(UserSessionKey userSessionKey,
      ProjectKey projectKey, Filter queryConstraint) throws SearchQuerySyntaxException,
      NoSuchObjectException {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getPotentialParentProjects",
          new Class[] { UserSessionKey.class, ProjectKey.class, Filter.class },
          "Call through local API layer.");
    }

    try {

      return impl.getPotentialParentProjects(userSessionKey, projectKey, queryConstraint);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getPotentialParentProjects")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public String findNewId(UserSessionKey userSessionKey, String oldId, String projectId) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "findNewId", new Class[] {
        UserSessionKey.class, String.class, String.class }, "Call through local API layer.");
    }

    try {

      return impl.findNewId(userSessionKey, oldId, projectId);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("findNewId")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public String findNewIdWithoutProject(UserSessionKey userSessionKey, String oldId) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "findNewIdWithoutProject",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      return impl.findNewIdWithoutProject(userSessionKey, oldId);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("findNewIdWithoutProject")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy. There is no result, so the
   * finally block is the only work done after a successful store.
   */
  @Override
  public void storeBroadcastMessage(UserSessionKey userSessionKey,
      String messageName, String messageValue) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "storeBroadcastMessage", new Class[] {
        UserSessionKey.class, String.class, String.class },
          "Call through local API layer.");
    }

    try {

      impl.storeBroadcastMessage(userSessionKey, messageName, messageValue);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("storeBroadcastMessage")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public void removeBroadcastMessage(UserSessionKey userSessionKey, String messageName) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "removeBroadcastMessage",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      impl.removeBroadcastMessage(userSessionKey, messageName);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("removeBroadcastMessage")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

  /**
   * Same exception mapping and lock clearing as getProjectsHierarchy.
   */
  @Override
  public String getBroadcastMessage(UserSessionKey userSessionKey, String messageName) {

    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(SfMainLocalStub.class, "getBroadcastMessage",
          new Class[] { UserSessionKey.class, String.class },
          "Call through local API layer.");
    }

    try {

      return impl.getBroadcastMessage(userSessionKey, messageName);

    } catch (EJBException e) {
      EJBException original = e;
      int counter = 0;
      Exception result = original.getCausedByException();
      // Same limit of 9 nested EJBException levels as in getProjectsHierarchy.
      while (result != null && ++counter < 10 && result instanceof EJBException) {
        original = (EJBException) result;
        result = original.getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) original
            .getCausedByException();
      }

      if (original.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
        if (profile != null)
          profile.setException(original.getCausedByException());
        throw (com.jalvinex.sf.common.events.AbortEventException) original
            .getCausedByException();
      }

      // Unknown ejb exception
      if (profile != null)
        profile.setException(e);
      throw new SfSystemException(e);

    } catch (InvalidSessionKeyException e) {

      if (profile != null)
        profile.setException(e);
      throw new InvalidUserSessionException();

    } finally {

      // Always true for this method, so session locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getBroadcastMessage")) {
        SfMain stub = (SfMain) ClientSideApiStubFactory
            .getClientSideApiStub(SfMain.class);
        stub.clearFinishedTransactionLocks(userSessionKey);
      }

      if (ProfileObject.isApiProfilingEnabled() && profile != null)
        profile.end();
    }

  }

}
