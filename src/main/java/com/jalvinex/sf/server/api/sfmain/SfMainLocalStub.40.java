package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub that forwards SfMain calls to the local implementation, profiles each call,
 * unwraps EJB exceptions, and clears transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Local implementation that every method forwards to; none of the methods shown check it for
     * null.
     */
    private SfMainLocal impl;

    /**
     * Forwards to the local implementation. Container EJBExceptions are turned into the API's
     * unchecked exceptions. Transaction locks for the session are cleared whether the call
     * succeeds or fails.
     */
    public Integer getProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectId) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Built only while API profiling is on; mp stays null otherwise, and every later use
            // of mp is guarded by that.
            mp = new MethodProfile(SfMainLocalStub.class, "getProjectAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return (Integer) impl.getProjectAccessLevel(sessionKey, projectId);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            // Follows the chain of EJBExceptions wrapped inside each other to reach the innermost
            // one. Its cause is the real failure.
            Exception nextEx = ex.getCausedByException();
            // i is pre-incremented, so the loop runs at most 9 times: i = 1..9. A chain deeper
            // than that stops on an EJBException whose cause may still be another EJBException,
            // and that case falls through to the SfSystemException branch.
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    // The first cause that is not an EJBException ends the walk. ex then holds the
                    // innermost EJBException, and that cause is checked below.
                    break;
                }
            }
            // If there is no cause at all, ex is still the caught exception, neither test matches,
            // and the original is wrapped. Both exceptions rethrown here must be unchecked, since
            // the method declares no throws clause.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                // The wrapped exception is the outermost one, so the full chain stays visible in
                // the stack trace.
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            // The profile records the session-key exception. The InvalidUserSessionException
            // thrown to the caller carries no cause.
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // The compared name is the constant "clearFinishedTransactionLocks", so the guard is
            // true in every method of this class and the locks are always cleared. It would only
            // skip clearing inside clearFinishedTransactionLocks itself, which would otherwise
            // call back into itself.
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("getProjectAccessLevel")) {
                // Clearing goes through the stub from ClientSideApiStubFactory, not through impl
                // directly.
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs before the profile ends, so the measured time includes clearing. If
                // clearing throws, mp.end() is skipped and that exception replaces any exception
                // already leaving the try block.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. If it was turned on mid-call, mp is null and
            // nothing is ended. If it was turned off mid-call, the profile started above is never
            // ended.
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same forwarding, unwrapping and lock clearing as getProjectAccessLevel.
     * NoSuchObjectException from impl passes through untouched because only EJBException and
     * InvalidSessionKeyException are caught.
     */
    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // All four listUsersWithAccess overloads share this name; only the parameter-type
            // array tells them apart. Keep it in step with the signature when parameters change.
            mp = new MethodProfile(SfMainLocalStub.class, "listUsersWithAccess", new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class}, "Call through local API layer.");
        }
        try {
            return (UserList) impl.listUsersWithAccess(sessionKey, projectId, objectId, folderPath, operation);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("listUsersWithAccess")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Overload adding flag and filter, passed to impl unchanged. Exception handling matches the
     * shorter overload.
     */
    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "listUsersWithAccess", new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class, int.class, Filter.class}, "Call through local API layer.");
        }
        try {
            return (UserList) impl.listUsersWithAccess(sessionKey, projectId, objectId, folderPath, operation, flag, filter);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("listUsersWithAccess")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Overload adding activeUsersOnly, passed to impl unchanged.
     */
    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter, boolean activeUsersOnly) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "listUsersWithAccess", new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class, int.class, Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return (UserList) impl.listUsersWithAccess(sessionKey, projectId, objectId, folderPath, operation, flag, filter, activeUsersOnly);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("listUsersWithAccess")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Overload adding startWith and endAt, passed to impl unchanged. No range check is made here,
     * so any bounds handling is left to impl.
     */
    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter, boolean activeUsersOnly, int startWith, int endAt) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two int.class entries at the end match startWith and endAt, in that order.
            mp = new MethodProfile(SfMainLocalStub.class, "listUsersWithAccess", new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class, int.class, Filter.class, boolean.class, int.class, int.class}, "Call through local API layer.");
        }
        try {
            return (UserList) impl.listUsersWithAccess(sessionKey, projectId, objectId, folderPath, operation, flag, filter, activeUsersOnly, startWith, endAt);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("listUsersWithAccess")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same wrapping as getProjectAccessLevel. The Integer result comes straight from impl and may
     * be null if impl returns null.
     */
    public Integer getObjectVisibility(UserSessionKey sessionKey, ProjectKey projectId, FolderPath folderPath, Operation operation) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "getObjectVisibility", new Class[]{UserSessionKey.class, ProjectKey.class, FolderPath.class, Operation.class}, "Call through local API layer.");
        }
        try {
            return (Integer) impl.getObjectVisibility(sessionKey, projectId, folderPath, operation);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("getObjectVisibility")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same wrapping as getProjectAccessLevel. The locks are cleared after the cache is enabled,
     * even if enabling fails.
     */
    public void enableUserResourceCache(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "enableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            impl.enableUserResourceCache(sessionKey);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("enableUserResourceCache")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same wrapping as getProjectAccessLevel, for turning the cache off.
     */
    public void disableUserResourceCache(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "disableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            impl.disableUserResourceCache(sessionKey);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("disableUserResourceCache")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same wrapping as getProjectAccessLevel. The int is returned from impl without change.
     */
    public int getUserResourceCacheSize(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "getUserResourceCacheSize", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserResourceCacheSize(sessionKey);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("getUserResourceCacheSize")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

    /**
     * Same wrapping as getProjectAccessLevel. The int is returned from impl without change.
     */
    public int getUserResourceCacheMaxSize(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class, "getUserResourceCacheMaxSize", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserResourceCacheMaxSize(sessionKey);
        } catch (EJBException ex) {
            EJBException originalEx = ex;
            int i = 0;
            Exception nextEx = ex.getCausedByException();
            while ((nextEx != null) && (++i < 10)) {
                if (nextEx instanceof EJBException) {
                    ex = (EJBException) nextEx;
                    nextEx = ex.getCausedByException();
                } else {
                    break;
                }
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (InvalidPathException) ex.getCausedByException();
            } else if (ex.getCausedByException() instanceof AbortEventException) {
                if (mp != null) mp.setException(ex.getCausedByException());
                throw (AbortEventException) ex.getCausedByException();
            } else {
                //we don't know what to do with the inner exception, but let's not mask the original one
                if (mp != null) mp.setException(originalEx);
                throw new SfSystemException(originalEx);
            }
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) mp.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            String methodName = "clearFinishedTransactionLocks";
            if (!methodName.equals("getUserResourceCacheMaxSize")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) mp.end();
        }
    }

}
