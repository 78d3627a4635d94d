package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * RMI stub for SfMain. Forwards calls to the remote implementation, records profiling data,
 * and clears finished transaction locks afterwards.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    /**
     * This is the target of every forwarded call. Its methods can throw RemoteException and
     * InvalidSessionKeyException, and each method below translates both into unchecked or
     * API-level exceptions.
     */
    private SfMainRemote impl;

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getObjectTypePrefixList
     */
    @Override
    public java.util.List getObjectTypePrefixList( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        // Every method here follows the same order: start an optional profile, call impl, clear
        // finished transaction locks with the same sessionKey, then end the profile in finally.
        // Keep that order when adding methods, because the catch and finally blocks depend on
        // profilerCall starting as null.
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // The Class[] must list the parameter types in declaration order so the profile names
            // this exact method. Primitive parameters use their TYPE constants.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getObjectTypePrefixList",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            java.util.List result = impl.getObjectTypePrefixList( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getObjectTypePrefixList")) )
            {
                // Both sides of the guard are string constants. They differ in every method shown,
                // so this branch always runs here. It only skips the cleanup in a method that is
                // itself named clearFinishedTransactionLocks, so that method does not issue a
                // second clear call. The stub is fetched from ClientSideApiStubFactory on every
                // call rather than being cached.
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                // This runs only after impl returned normally. If impl throws, a catch block runs
                // instead and no locks are cleared for this call. If this call throws, the result
                // already obtained from impl is discarded.
                api.clearFinishedTransactionLocks( sessionKey );
            }
            // The result reaches the caller only after the lock cleanup has completed.
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            // profilerCall is null whenever profiling was off at entry, so exceptions are recorded
            // only for profiled calls.
            if ( profilerCall != null )
                profilerCall.setException( re );
            // The RemoteException is wrapped in SfSystemException, which needs no throws clause.
            // Callers of SfMain therefore never have to handle the RMI checked exception.
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            // The new InvalidUserSessionException is built without ise. The original exception
            // survives only on the profile, and only when profiling was on.
            throw new InvalidUserSessionException( );
        }
        finally
        {
            // Both tests are needed. profilerCall is non-null only if profiling was on at entry,
            // and the flag is read again here. A profile started while profiling was on is left
            // unended if profiling is switched off before the call returns. A call that began
            // unprofiled is never ended, even if profiling is switched on meanwhile.
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#setProjectQuota
     */
    @Override
    public void setProjectQuota( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId, long quota ) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Long.TYPE, not Long.class, because quota is a primitive long. Using the wrapper
            // class would describe a different signature in the profile.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "setProjectQuota",
              new Class[] {UserSessionKey.class, ProjectKey.class, Long.TYPE}, "Call through RMI API layer." );
        }
        // NoSuchObjectException and RBACPermissionDeniedException from impl are not caught here.
        // They reach the caller unchanged, skip the lock cleanup, and are not set on the profile,
        // though finally still ends it.
        try
        {
            // Call the corresponding method on the remote implementation
            impl.setProjectQuota( sessionKey, projectId, quota );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("setProjectQuota")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectQuota
     */
    @Override
    public long getProjectQuota( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId ) throws com.jalvinex.sf.common.NoSuchObjectException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectQuota",
              new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer." );
        }
        // NoSuchObjectException from impl passes through uncaught, so no quota value is returned
        // and no lock cleanup runs.
        try
        {
            // Call the corresponding method on the remote implementation
            long result = impl.getProjectQuota( sessionKey, projectId );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectQuota")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#addImages
     */
    @Override
    public AttachmentDO[] addImages( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId, StoredFileDO[] imageFiles, ObjectDO objectData ) throws com.jalvinex.sf.common.NoSuchObjectException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // StoredFileDO[].class matches the array parameter. StoredFileDO.class would name a
            // signature that does not exist.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "addImages",
              new Class[] {UserSessionKey.class, ProjectKey.class, StoredFileDO[].class, ObjectDO.class}, "Call through RMI API layer." );
        }
        // The imageFiles array and objectData are handed to impl as given. NoSuchObjectException
        // passes through without cleanup or a profile exception.
        try
        {
            // Call the corresponding method on the remote implementation
            AttachmentDO[] result = impl.addImages( sessionKey, projectId, imageFiles, objectData );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("addImages")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#expireEventHandlerCache
     */
    @Override
    public void expireEventHandlerCache( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "expireEventHandlerCache",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.expireEventHandlerCache( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("expireEventHandlerCache")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createManualItemLock
     */
    @Override
    public void createManualItemLock( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "createManualItemLock",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.createManualItemLock( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("createManualItemLock")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#forceRemoveItemLock
     */
    @Override
    public void forceRemoveItemLock( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "forceRemoveItemLock",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.forceRemoveItemLock( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("forceRemoveItemLock")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#forceRemoveAllItemLocks
     */
    @Override
    public void forceRemoveAllItemLocks( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "forceRemoveAllItemLocks",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.forceRemoveAllItemLocks( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("forceRemoveAllItemLocks")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getItemLockInfo
     */
    @Override
    public com.jalvinex.sf.server.services.core.LockInfo getItemLockInfo( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getItemLockInfo",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        // The LockInfo is obtained from impl before the finished-lock cleanup runs.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.LockInfo result = impl.getItemLockInfo( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getItemLockInfo")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getAllLocks
     */
    @Override
    public java.util.List getAllLocks( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getAllLocks",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        // The lock list is read before the finished-lock cleanup runs, so it reflects the state
        // before that cleanup.
        try
        {
            // Call the corresponding method on the remote implementation
            java.util.List result = impl.getAllLocks( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getAllLocks")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#isIgnoreStatistics
     */
    @Override
    public boolean isIgnoreStatistics( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "isIgnoreStatistics",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            boolean result = impl.isIgnoreStatistics( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("isIgnoreStatistics")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#setIgnoreStatistics
     */
    @Override
    public void setIgnoreStatistics( com.jalvinex.sf.server.types.UserSessionKey sessionKey, boolean flag )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Boolean.TYPE because flag is a primitive boolean.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "setIgnoreStatistics",
              new Class[] {UserSessionKey.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.setIgnoreStatistics( sessionKey, flag );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("setIgnoreStatistics")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Four overloads share the name getProjectListForUser, and only the Class[] passed
            // here tells their profiles apart. It must stay in step with each overload's parameter
            // list.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class}, "Call through RMI API layer." );
        }
        // RBACPermissionDeniedException and InvalidUsernameException from impl reach the caller
        // unchanged and skip the lock cleanup.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId, boolean fetchHierarchyPath ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // This overload adds a primitive boolean, recorded as Boolean.TYPE after the two
            // String types.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId, fetchHierarchyPath );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId, boolean fetchHierarchyPath, com.jalvinex.sf.common.filter.Filter filter ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // This overload adds Filter after the boolean. The order here must match the parameter
            // order for the profile to name this overload.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE, Filter.class}, "Call through RMI API layer." );
        }
        // SearchQuerySyntaxException is declared only by the overloads taking a Filter. Like the
        // other declared exceptions, it passes through uncaught and is not set on the profile.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId, fetchHierarchyPath, filter );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String requestingUserId, String requestedUserId, boolean fetchHierarchyPath, com.jalvinex.sf.common.filter.Filter filter, boolean includeGroupMembership ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // The six-argument overload ends with a second primitive boolean, so Boolean.TYPE
            // appears twice in this array.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE, Filter.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        // Arguments are passed to impl in declaration order. The two boolean flags must not be
        // swapped, because the compiler cannot tell them apart.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, requestingUserId, requestedUserId, fetchHierarchyPath, filter, includeGroupMembership );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }
}
