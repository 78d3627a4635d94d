package com.jalvinex.sf.server.api.scm;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;

import javax.ejb.EJBException;

/**
 * Local API stub for SCM. Each method forwards the call to the implementation with
 * optional profiling, unwraps nested EJBExceptions to rethrow InvalidPathException or
 * AbortEventException, and clears finished transaction locks afterwards.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

  /**
   * Every method forwards to this field without a null check. A null value surfaces as a
   * NullPointerException, which is not an EJBException, so it passes through unwrapped; lock
   * clearing still runs.
   */
  private ScmLocal impl;

  /**
   * Returns a page of replication commands for a replicated repository on a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @param repositoryId    the repository containing replica commands.
   * @param startIndex      the starting row of the page.
   * @param numberOfRows    the number of rows to return.
   * @return a ReplicaCommandExecutionList with the requested page.
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey sessionKey, ReplicaServerKey replicaServerId,
      RepositoryKey repositoryId, int startIndex, int numberOfRows) throws NoSuchObjectException {
    MethodProfile profile = null;
    // A profile exists only when API profiling is on at call start, and every later use checks for
    // null.
    if (ProfileObject.isApiProfilingEnabled()) {
      // The Class array must match the parameter list so the profile identifies this exact
      // signature.
      profile = new MethodProfile(
          ScmLocalStub.class, "getCommandsForReplicatedRepository", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, int.class, int.class
          }, "Call through local API layer.");
    }
    // Checked exceptions such as NoSuchObjectException are not caught. They reach the caller
    // unchanged, after the finally block has run.
    try {
      // startIndex and numberOfRows are passed on unchecked, so any range handling is left to the
      // implementation.
      return this.impl.getCommandsForReplicatedRepository(sessionKey, replicaServerId, repositoryId, startIndex, numberOfRows);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // The walk goes down through nested EJBExceptions only. The pre-increment allows at most 9
      // passes, which bounds the walk if a cause chain loops back on itself. Example: for
      // EJBException -> EJBException -> InvalidPathException, rootException ends at the inner
      // EJBException after one step down.
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          // A non-EJB cause ends the walk, and rootException stays at the EJBException that wraps
          // it.
          break;
        }
      }
      // rootException is the deepest EJBException reached, so its cause is the first non-EJB
      // exception in the chain. If the chain is deeper than the pass limit, that cause is still an
      // EJBException and falls through to the generic branch.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          // For the two unwrapped types the profile records the root cause. The generic branch
          // records the outermost EJBException instead.
          profile.setException(rootException.getCausedByException());
        }
        // This is rethrown unwrapped so callers can catch the original type. It must be unchecked,
        // since purgeStaleReplicaCommands declares no exceptions and throws it the same way.
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        // Every other failure is wrapped around the outermost EJBException, not the root, so the
        // full cause chain stays attached.
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      // The session error is translated without attaching the original as cause. Only the profile
      // keeps the InvalidSessionKeyException.
      throw new InvalidUserSessionException();
    }finally {
      // The two literals never match here, so lock clearing always runs: on success and on every
      // exception path. The check could only be true in a stub method named
      // clearFinishedTransactionLocks.
      if (!"clearFinishedTransactionLocks".equals("getCommandsForReplicatedRepository")) {
        // Locks are cleared through the SfMain client stub with the caller's session key. This
        // happens even when that key was just rejected as invalid.
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        // This runs before profile.end(), so the profiled time includes the clearing. If this call
        // throws, its exception replaces the one already in flight, and profile.end() is skipped.
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      // The flag is read again here. A profile started while profiling was on is not ended if
      // profiling is switched off during the call.
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get the transmitted ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey sessionKey,
      ReplicaServerKey replicaServerId) throws NoSuchObjectException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getTransmittedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // Forwarding, exception unwrapping, lock clearing and profiling work as in
      // getCommandsForReplicatedRepository.
      return this.impl.getTransmittedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("getTransmittedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all acknowledged ReplicaCommandExecutions for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey sessionKey,
      ReplicaServerKey replicaServerId) throws NoSuchObjectException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getAckowledgedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // Forwarding, exception unwrapping, lock clearing and profiling work as in
      // getCommandsForReplicatedRepository.
      return this.impl.getAckowledgedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("getAckowledgedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all succeeded ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId)
      throws NoSuchObjectException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getSucceededReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // Forwarding, exception unwrapping, lock clearing and profiling work as in
      // getCommandsForReplicatedRepository.
      return this.impl.getSucceededReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("getSucceededReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all failed ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId)
      throws NoSuchObjectException {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getFailedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // Forwarding, exception unwrapping, lock clearing and profiling work as in
      // getCommandsForReplicatedRepository.
      return this.impl.getFailedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("getFailedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Acknowledges a replica command execution as succeeded or failed.
   *
   * @param sessionKey                logged-in user's session key.
   * @param replicaServerKey          the replica server.
   * @param replicaCommandExecutionId the command execution being acknowledged.
   * @param succeeded                 whether the command succeeded.
   * @throws NoSuchObjectException if a referenced object does not exist.
   * @throws IllegalCommandExecutionChangeException if the command execution may not be changed.
   */
  @Override
  public void acknowledgeCommand(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
      ReplicaCommandExecutionKey replicaCommandExecutionId, boolean succeeded)
      throws NoSuchObjectException, IllegalCommandExecutionChangeException {
    MethodProfile
        profile =
        null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "acknowledgeCommand", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class, ReplicaCommandExecutionKey.class, boolean.class
          }, "Call through local API layer.");
    }
    try {
      // NoSuchObjectException and IllegalCommandExecutionChangeException from the implementation
      // propagate unchanged. Only EJBException and InvalidSessionKeyException are translated.
      this.impl
          .acknowledgeCommand(sessionKey, replicaServerKey, replicaCommandExecutionId, succeeded);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // This is always true here, so the acknowledgement is followed by lock clearing even when it
      // failed.
      if (!"clearFinishedTransactionLocks".equals("acknowledgeCommand")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Purges stale replica commands according to the given threshold.
   *
   * @param sessionKey     logged-in user's session key.
   * @param staleThreshold the threshold after which commands count as stale.
   */
  @Override
  public void purgeStaleReplicaCommands(UserSessionKey sessionKey, int staleThreshold) {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "purgeStaleReplicaCommands", new Class[] {
              UserSessionKey.class, int.class
          }, "Call through local API layer.");
    }
    try {
      // staleThreshold is passed through unchecked. This method declares no checked exceptions, so
      // anything rethrown below is unchecked.
      this.impl.purgeStaleReplicaCommands(sessionKey, staleThreshold);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("purgeStaleReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Delete a group of ReplicaCommandExecutions.
   *
   * @param sessionKey                 logged-in user's session key.
   * @param replicaCommandExecutionIds the command executions to delete.
   */
  @Override
  public void deleteReplicaCommands(UserSessionKey sessionKey,
      ReplicaCommandExecutionKey[] replicaCommandExecutionIds) {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "deleteReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaCommandExecutionKey[].class
          }, "Call through local API layer.");
    }
    try {
      // The array goes to the implementation as given; null or empty arrays are not checked here.
      this.impl.deleteReplicaCommands(sessionKey, replicaCommandExecutionIds);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("deleteReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Returns the replicated repositories together with their replicas.
   *
   * @param sessionKey   logged-in user's session key.
   * @param repositories the repositories to look up.
   * @return a RepositoryWithReplicasDO object.
   */
  @Override
  public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey sessionKey, Collection repositories) {
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getRepositoryReplicaMap", new Class[] {
              UserSessionKey.class, Collection.class
          }, "Call through local API layer.");
    }
    try {
      // The raw Collection is handed over as is, and its element types are not checked here.
      return this.impl.getRepositoryReplicaMap(sessionKey, repositories);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      while (causedByException != null && ++loopProtection < 10) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      if (!"clearFinishedTransactionLocks".equals("getRepositoryReplicaMap")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }
}
