/*
 * Implements the CodeSearch API for callers in the same server by forwarding each call to a local
 * EJB object obtained through JNDI. initConnection must run first, because every API method calls
 * through the impl field without checking it. Each API method follows the same pattern: optionally
 * start a MethodProfile, delegate to impl, and turn a bad session key into
 * InvalidUserSessionException. Nested EJBException wrappers are unwrapped so that an
 * InvalidPathException or AbortEventException reaches the caller unwrapped. Any other container
 * failure is wrapped in SfSystemException. In the finally block, each method asks the SfMain stub
 * to clear finished transaction locks for the session, then ends the profile.
 */
package com.jalvinex.sf.server.api.codesearch;
import com.jalvinex.sf.server.services.core.InvalidPathException;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.List;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

public class CodeSearchLocalStub extends ClientSideLocalStub implements CodeSearch {

  /**
   * Local EJB object that receives every call. It stays null until initConnection succeeds, and
   * after that the same instance serves all later calls on this stub.
   */
  private CodeSearchLocal impl;

  /**
   * Looks up the local home under the JNDI name supplied by the superclass and creates the bean
   * from it. The null check makes repeated calls do nothing once impl is set. Lookup or create
   * failures propagate as the declared Exception and leave impl null.
   */
  public void initConnection() throws Exception {
    if (impl == null) {
      InitialContext jndiContext = this.getInitialContext();
      CodeSearchLocalHome home = (CodeSearchLocalHome) jndiContext.lookup(
          this.getLocalJndiName());

      impl = home.create();
    }
  }

  /**
   * Forwards project creation for a repository and returns the Long id produced by the local bean.
   */
  public Long createProject(UserSessionKey sessionKey, RepositoryDO repository) throws CodeSightServerRemoteException {
    // Stays null when API profiling is off, so every later use of the profile is null-guarded.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(CodeSearchLocalStub.class, "createProject",
          new Class[] { UserSessionKey.class, RepositoryDO.class}, "Call through local API layer.");
    }
    try {
      return impl.createProject(sessionKey, repository);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      // Unwraps while the cause is another EJBException and the depth limit is not reached.
      // Example: ejbEx wraps EJBException A, which wraps B, which wraps InvalidPathException. Step
      // 1 sets ex=A, step 2 sets ex=B, and step 3 stops because the cause is not an EJBException.
      // Because depth is incremented before the comparison with 10, at most nine layers are
      // unwrapped.
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      // The cause found at the innermost reached layer is rethrown as-is rather than wrapped, so
      // callers can catch the path error directly.
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      // AbortEventException gets the same treatment and also escapes unwrapped.
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      // Any other cause falls through to this point. Both the profile record and the
      // SfSystemException use the outermost ejbEx, not the unwrapped layer.
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      // This compares two different string literals, so the condition is always true here. Lock
      // clearing therefore runs after every call, whether it succeeded or threw. If
      // clearFinishedTransactionLocks itself throws, that exception replaces the one in flight.
      if (!"clearFinishedTransactionLocks".equals("createProject")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      // Ends the profile only if profiling is still enabled and a profile was started when the
      // call began.
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Runs a query across all projects available to the session and returns the bean's
   * CodeSearchDataList unchanged.
   */
  public CodeSearchDataList search(UserSessionKey sessionKey, String queryString) throws CodeSightServerRemoteException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(CodeSearchLocalStub.class, "search",
          new Class[] { UserSessionKey.class, String.class}, "Call through local API layer.");
    }
    try {
      // No query validation happens in the stub. An empty or null queryString reaches the bean as
      // given.
      return impl.search(sessionKey, queryString);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      // As in createProject, this literal comparison is always true, so session locks are cleared
      // after each search.
      if (!"clearFinishedTransactionLocks".equals("search")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Restricts the search to the named projects and to the given languages string, all passed
   * straight to the bean. The raw List's element type is not checked here.
   */
  public CodeSearchDataList search(UserSessionKey sessionKey, List projectNames, String queryString, String languages) throws CodeSightServerRemoteException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      // This profile uses the same method name as the single-query search. Its four-class
      // signature array is what distinguishes the two overloads in profiling output.
      profile = new MethodProfile(CodeSearchLocalStub.class, "search",
          new Class[] { UserSessionKey.class, List.class, String.class, String.class}, "Call through local API layer.");
    }
    try {
      // The list and strings are passed by reference through the local call, with no copying done
      // in this stub.
      return impl.search(sessionKey, projectNames, queryString, languages);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      if (!"clearFinishedTransactionLocks".equals("search")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Forwards a user name and password that the bean applies to every existing code search project.
   * The method returns nothing, so success is signalled only by the absence of an exception.
   */
  public void updateAllProjectsWithUserCredentials(UserSessionKey sessionKey, String userName, String password) throws CodeSightServerRemoteException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(CodeSearchLocalStub.class, "updateAllProjectsWithUserCredentials",
          new Class[] { UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
    }
    try {
      // The credentials pass through without inspection. Nothing is returned, and failures surface
      // through the catch blocks below.
      impl.updateAllProjectsWithUserCredentials(sessionKey, userName, password);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      // The always-true literal check again means lock clearing happens whether the credential
      // update succeeded or failed.
      if (!"clearFinishedTransactionLocks".equals("updateAllProjectsWithUserCredentials")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Returns the bean's ProjectStatus for the project id and repository id given as strings. Any
   * null result from the bean is passed through.
   */
  public ProjectStatus getProjectStatus(UserSessionKey sessionKey, String projectId, String repositoryId) throws CodeSightServerRemoteException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(CodeSearchLocalStub.class, "getProjectStatus",
          new Class[] { UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
    }
    try {
      // Both ids go to the bean unparsed. Format problems surface through the bean's exceptions
      // and are handled by the catches below.
      return impl.getProjectStatus(sessionKey, projectId, repositoryId);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      if (!"clearFinishedTransactionLocks".equals("getProjectStatus")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Returns the bean's answer on whether a project with this id exists for the repository.
   * Failures throw rather than return false.
   */
  public boolean checkProjectExists(UserSessionKey sessionKey, String projectId, String repositoryId) throws CodeSightServerRemoteException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(CodeSearchLocalStub.class, "checkProjectExists",
          new Class[] { UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
    }
    try {
      // A false result comes only from the bean. A session or container failure produces an
      // exception instead of false.
      return impl.checkProjectExists(sessionKey, projectId, repositoryId);
    } catch (InvalidSessionKeyException ex) {
      if (profile != null) {
        profile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } catch (javax.ejb.EJBException ejbEx) {
      EJBException ex = ejbEx;
      // normalize the exception nesting
      int depth = 0;
      Exception e = ex.getCausedByException();
      while (e != null) {
        if (++depth < MAX_EXCEPTION_DEPTH &&
          e instanceof EJBException) {
          ex = (EJBException)e;
          e = ex.getCausedByException();
        } else {
          break;
        }
      }
      if (ex.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (com.jalvinex.sf.server.services.core.InvalidPathException) ex.getCausedByException();

      }
      if (ex.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(ex.getCausedByException());
        }
        throw (AbortEventException) ex.getCausedByException();
      }
      if (profile != null) {
        profile.setException(ejbEx);
      }
      throw new SfSystemException(ejbEx);
    } finally {
      // As in the other methods, clearing finished transaction locks is unconditional in practice.
      if (!"clearFinishedTransactionLocks".equals("checkProjectExists")) {
        SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        api.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * This limit caps the unwrapping loop in every method. With a value of 10 and depth incremented
   * before the comparison, the deepest EJBException layer examined is the ninth nested one.
   */
  private static final int MAX_EXCEPTION_DEPTH = 10;
}
