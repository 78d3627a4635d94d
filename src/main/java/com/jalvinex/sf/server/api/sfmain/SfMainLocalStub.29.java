package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local API stub that delegates to the SfMainLocal implementation, unwraps EJB exceptions,
 * profiles each call, and clears finished transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Every method calls through this field with no null check. A NullPointerException from it is
     * not an EJBException, so it leaves unwrapped, and the finally block still clears locks and
     * ends the profile.
     */
    private SfMainLocal impl;

    /**
     * Returns the list from impl as is. The method declares no checked exceptions, so every
     * exception rethrown below must be unchecked; a checked one could not be thrown here.
     */
    @Override
    public List getObjectTypePrefixList(UserSessionKey sessionKey) {
        MethodProfile msp = null;
        // The flag is read once here. msp stays null when profiling was off at entry, which is why
        // each later use tests msp for null.
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getObjectTypePrefixList",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getObjectTypePrefixList(sessionKey);
        } catch (EJBException e) {
            // Kept so the profile and the SfSystemException carry the outermost exception and its
            // whole chain, while e is moved inward.
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            // The walk follows getCausedByException only, one layer per pass.
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                // Each pass adds one to level and the tenth pass breaks, so e moves inward at most
                // nine times. Take an outer EJBException wrapping another that wraps an
                // IOException. Pass one moves e to the inner EJBException, and pass two stops on
                // the IOException, leaving it as e's cause.
                if (level < 10) {
                    // A null or non-EJB cause ends the walk. Afterwards e's cause is null, a
                    // non-EJB exception, or, only when the cap was hit, another EJBException.
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            // Only these two causes are rethrown as themselves, so callers can catch them by type.
            // The instanceof test keeps the cast from failing.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            // Like the branch above, this records the unwrapped cause in the profile rather than
            // topException.
            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            // Any other cause, including null, is recorded and wrapped as the outermost exception,
            // not the unwrapped one.
            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            // The new exception carries no cause, so the original is kept only by the profile, and
            // only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("getObjectTypePrefixList")) {
                // The comparison above is between two different constants and is true, so the
                // clear always runs here. It is false only in a method named
                // clearFinishedTransactionLocks, where it keeps that method from triggering
                // itself. This block runs after a normal return as well as after both catches.
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The same session key is used even when it was just rejected as invalid. If this
                // call throws, its exception replaces the return value or the exception in flight,
                // and the profile is not ended.
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            // The flag is read again, so a profile begun while profiling was on is never ended if
            // profiling was turned off during the call. Ending after the clear makes the measured
            // time include it.
            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Same wrapping as getObjectTypePrefixList. NoSuchObjectException and
     * RBACPermissionDeniedException from impl are not caught here and pass through unchanged, with
     * the finally block still run.
     */
    @Override
    public void setProjectQuota(UserSessionKey sessionKey, ProjectKey projectId, long quota)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter types must match this method's signature. They use long.class for the
            // primitive quota, not Long.class.
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "setProjectQuota",
                    new Class[]{UserSessionKey.class, ProjectKey.class, long.class},
                    "Call through local API layer.");
        }
        try {
            impl.setProjectQuota(sessionKey, projectId, quota);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    // When the cap stops the walk, e's cause can still be an EJBException. It
                    // matches neither check below and ends up inside an SfSystemException.
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("setProjectQuota")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Returns impl's long as is. The value is computed before the finally block runs, so the lock
     * clear cannot change it, though an exception from the clear still replaces it.
     * NoSuchObjectException passes through uncaught.
     */
    @Override
    public long getProjectQuota(UserSessionKey sessionKey, ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getProjectQuota",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectQuota(sessionKey, projectId);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("getProjectQuota")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * The images array and objectData go to impl as given, with no null or empty check here. The
     * profile type list names StoredFileDO[].class for the array parameter.
     */
    @Override
    public AttachmentDO[] addImages(
            UserSessionKey sessionKey,
            ProjectKey projectId,
            StoredFileDO[] images,
            ObjectDO objectData)
            throws NoSuchObjectException {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "addImages",
                    new Class[]{UserSessionKey.class, ProjectKey.class, StoredFileDO[].class, ObjectDO.class},
                    "Call through local API layer.");
        }
        try {
            return impl.addImages(sessionKey, projectId, images, objectData);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("addImages")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Same wrapping. It declares no checked exceptions, so only the unchecked ones rethrown below,
     * or unchecked ones from impl or from the lock clear, can leave it.
     */
    @Override
    public void expireEventHandlerCache(UserSessionKey sessionKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "expireEventHandlerCache",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            impl.expireEventHandlerCache(sessionKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("expireEventHandlerCache")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Same wrapping as the other methods. The session's finished transaction locks are cleared
     * after this call too, whether or not the lock was created.
     */
    @Override
    public void createManualItemLock(UserSessionKey sessionKey, ItemKey itemKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "createManualItemLock",
                    new Class[]{UserSessionKey.class, ItemKey.class},
                    "Call through local API layer.");
        }
        try {
            impl.createManualItemLock(sessionKey, itemKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("createManualItemLock")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Same wrapping. The clear after it runs even when impl fails, so a failed removal is still
     * followed by it.
     */
    @Override
    public void forceRemoveItemLock(UserSessionKey sessionKey, ItemKey itemKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "forceRemoveItemLock",
                    new Class[]{UserSessionKey.class, ItemKey.class},
                    "Call through local API layer.");
        }
        try {
            impl.forceRemoveItemLock(sessionKey, itemKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("forceRemoveItemLock")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Same wrapping as forceRemoveItemLock, with only the session key passed on.
     */
    @Override
    public void forceRemoveAllItemLocks(UserSessionKey sessionKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "forceRemoveAllItemLocks",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            impl.forceRemoveAllItemLocks(sessionKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("forceRemoveAllItemLocks")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Returns impl's LockInfo as is. It is obtained before the finally block clears the session's
     * finished transaction locks.
     */
    @Override
    public LockInfo getItemLockInfo(UserSessionKey sessionKey, ItemKey itemKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getItemLockInfo",
                    new Class[]{UserSessionKey.class, ItemKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getItemLockInfo(sessionKey, itemKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("getItemLockInfo")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

    /**
     * Returns impl's list as is, obtained before the lock clear in the finally block runs. The
     * list is raw-typed, so element types are not checked here.
     */
    @Override
    public List getAllLocks(UserSessionKey sessionKey) {
        MethodProfile msp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            msp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getAllLocks",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getAllLocks(sessionKey);
        } catch (EJBException e) {
            EJBException topException = e;

            // Peel off nested EJBExceptions, at most 10 layers, to reveal the underlying cause.
            int level = 0;
            Exception curr = e.getCausedByException();
            LOOP:
            while (curr != null) {
                level++;
                if (level < 10) {
                    if (curr instanceof EJBException) {
                        e = (EJBException) curr;
                        curr = e.getCausedByException();
                    } else {
                        break LOOP;
                    }
                } else {
                    break LOOP;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            }

            if (e.getCausedByException() instanceof AbortEventException) {
                if (msp != null) {
                    msp.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            }

            if (msp != null) {
                msp.setException(topException);
            }
            throw new SfSystemException(topException);
        } catch (InvalidSessionKeyException ise) {
            // The user session key does not refer to a valid user session.
            if (msp != null) {
                msp.setException(ise);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Explicitly clear the finished transaction locks of this session.
            if (!"clearFinishedTransactionLocks".equals("getAllLocks")) {
                SfMain stub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && msp != null) {
                msp.end();
            }
        }
    }

}
