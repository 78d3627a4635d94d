package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * Client-side SfMain that forwards each call to the remote implementation. Every method has the
 * same shape: start a profile when API profiling is on, make the remote call, clear finished
 * transaction locks for the same session, and map the transport and session exceptions to
 * SfMain-level ones. Other checked exceptions from the remote side pass through unchanged and are
 * not recorded on the profile.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    /**
     * Remote target of every call in this class; no method checks it for null before use.
     */
    private SfMainRemote impl;

    /**
     * Both flags are forwarded unchanged, so what they do is decided entirely on the remote side.
     */
    @Override
    public void deleteProject(UserSessionKey userSessionId, ProjectKey projectId, boolean noNotification, boolean forceDeleteEvenIfChildrenFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        // Stays null when profiling is off, which is why every later use is guarded by a null
        // check.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // This array must match the parameter list exactly, because overloads that share a
            // name are told apart in the profile only by their argument types.
            Class[] methodArgumentTypes = {UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class};
            // Profiles are keyed by the stub class rather than by the SfMain interface.
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "deleteProject";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            // If this throws, the lock clearing below is skipped and locks stay as the remote side
            // left them.
            impl.deleteProject(userSessionId, projectId, noNotification, forceDeleteEvenIfChildrenFound);
            // Two literals are compared, so the test is always true here and locks are cleared
            // after every successful call. It is false only in a method named
            // clearFinishedTransactionLocks, where it keeps that method from calling itself
            // through the stub.
            if (!"clearFinishedTransactionLocks".equals("deleteProject"))
            {
                // The stub comes from the factory, not from this instance. Any exception from the
                // clearing call that is not caught below reaches the caller even though the delete
                // has already taken effect.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            
        }
        catch (RemoteException e)
        {
            // Recorded before rethrowing so the profile ended in finally carries the failure.
            if (methodProfile != null) methodProfile.setException(e);
            // Transport failures surface as the unchecked SfSystemException, with the
            // RemoteException kept as its cause.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            // The session exception is kept only on the profile.
            if (methodProfile != null) methodProfile.setException(e);
            // The replacement is built without the remote exception as cause, so callers learn
            // only that the session is invalid.
            throw new InvalidUserSessionException();
        }
        finally
        {
           // end() runs only if a profile was started on entry and profiling is still enabled on
           // the way out. Both the return path and the exception paths pass through here.
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Path lookup that declares no NoSuchObjectException, unlike getExistingFolderKey and the GUID
     * overload. What comes back for an unknown path is up to the remote side.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionId, FolderPath path)
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getFolderKey(sessionId, path);
             if (!"clearFinishedTransactionLocks".equals("getFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            // The result is returned only after locks are cleared, so a failure in the clearing
            // call discards it.
            return returnObject;
    
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Same arguments as getFolderKey(UserSessionKey, FolderPath), but NoSuchObjectException from
     * the remote side passes through unchanged.
     */
    @Override
    public FolderKey getExistingFolderKey(UserSessionKey sessionId, FolderPath path)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getExistingFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getExistingFolderKey(sessionId, path);
             if (!"clearFinishedTransactionLocks".equals("getExistingFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Profiled under the same name as the path overload of getFolderKey.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionId, String folderGuid)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // String.class is what separates this overload's profile from the FolderPath one.
            Class[] methodArgumentTypes = {UserSessionKey.class, String.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getFolderKey(sessionId, folderGuid);
             if (!"clearFinishedTransactionLocks".equals("getFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public FolderPath getFolderPath(UserSessionKey sessionId, FolderKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderPath";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderPath returnObject = impl.getFolderPath(sessionId, key);
             if (!"clearFinishedTransactionLocks".equals("getFolderPath"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * The remote side decides how deleted folders are treated here; the three-argument overload
     * lets the caller pass acceptDeleted explicitly.
     */
    @Override
    public FolderDO getFolderData(UserSessionKey sessionId, FolderKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderDO returnObject = impl.getFolderData(sessionId, key);
             if (!"clearFinishedTransactionLocks".equals("getFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public FolderDO getFolderData(UserSessionKey sessionId, FolderKey key, boolean acceptDeleted)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The extra boolean.class keeps this profile apart from the two-argument
            // getFolderData.
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // acceptDeleted is forwarded as given; this stub applies no filtering of its own.
            FolderDO returnObject = impl.getFolderData(sessionId, key, acceptDeleted);
             if (!"clearFinishedTransactionLocks".equals("getFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * desiredName is forwarded unchanged and the returned name is whatever the remote side
     * produced. ObjectAlreadyExistsException and NoSuchObjectException pass through without being
     * recorded on the profile, and locks are not cleared when either is thrown.
     */
    @Override
    public String makeUniqueFolderName(UserSessionKey sessionId, FolderKey parentFolderId, String desiredName)
            throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, String.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "makeUniqueFolderName";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            String returnObject = impl.makeUniqueFolderName(sessionId, parentFolderId, desiredName);
                 if (!"clearFinishedTransactionLocks".equals("makeUniqueFolderName"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * VersionMismatchException passes through unchanged. Locks are cleared only after the update
     * succeeds, so a rejected update leaves them as they were.
     */
    @Override
    public void setFolderData(UserSessionKey sessionId, FolderDO folderData)
            throws VersionMismatchException, NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderDO.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "setFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            // No result is returned, so the lock clearing below is the last step before the method
            // completes normally.
            impl.setFolderData(sessionId, folderData);
                 if (!"clearFinishedTransactionLocks".equals("setFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Like the path overload of getFolderKey, this declares no checked exception beyond the ones
     * mapped below.
     */
    @Override
    public ItemKey getItemKey(UserSessionKey sessionId, ItemPath key)
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemKey returnObject = impl.getItemKey(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
    
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Two-argument form; the three-argument overload adds checkDelete.
     */
    @Override
    public ItemDO getItemData(UserSessionKey sessionId, ItemKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemDO returnObject = impl.getItemData(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public ItemDO getItemData(UserSessionKey sessionId, ItemKey key, boolean checkDelete)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // boolean.class distinguishes this profile from the two-argument getItemData.
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // checkDelete is forwarded as given.
            ItemDO returnObject = impl.getItemData(sessionId, key, checkDelete);
                 if (!"clearFinishedTransactionLocks".equals("getItemData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * NoSuchObjectException from the remote side reaches the caller unchanged and skips the lock
     * clearing.
     */
    @Override
    public ItemPath getItemPath(UserSessionKey sessionId, ItemKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemPath";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemPath returnObject = impl.getItemPath(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemPath"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * includeDescendents is forwarded unchanged; this stub neither expands nor trims the returned
     * list.
     */
    @Override
    public FolderList listFolders(UserSessionKey sessionId, FolderKey key, boolean includeDescendents)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "listFolders";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // If the remote listing fails, locks are not cleared.
            FolderList returnObject = impl.listFolders(sessionId, key, includeDescendents);
                 if (!"clearFinishedTransactionLocks".equals("listFolders"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * The name string below must match the method name exactly as spelled here for profiles to
     * line up with this method.
     */
    @Override
    public String[] getDecendentFolderIds(UserSessionKey sessionId, FolderPath path)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getDecendentFolderIds";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            String[] returnObject = impl.getDecendentFolderIds(sessionId, path);
                 if (!"clearFinishedTransactionLocks".equals("getDecendentFolderIds"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * SearchQuerySyntaxException passes through unchanged and is not recorded on the profile.
     */
    @Override
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters) throws SearchQuerySyntaxException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, Filter.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getProjectList";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ProjectList returnObject = impl.getProjectList(sessionKey, filters);
                 if (!"clearFinishedTransactionLocks".equals("getProjectList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks with the same session key the query used.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

}
