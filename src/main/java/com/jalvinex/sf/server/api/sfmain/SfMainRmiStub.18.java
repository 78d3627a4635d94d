package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * RMI client-side wrappers that forward calls to the remote implementation, with API profiling
 * and a follow-up clearing of finished transaction locks.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /**
     * Every method calls this without a null check, so it must be assigned before the first call.
     * A null here surfaces as a NullPointerException that none of the handlers catch.
     */
    private SfMainRemote impl;

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#getPreferenceValue(UserSessionKey, ObjectType,
     *      String, FolderKey, String, boolean)
     */
    @Override
    public Object getPreferenceValue(UserSessionKey sessionKey, ObjectType objectType, String username, FolderKey folderId, String preferenceName, boolean exactMatch)
            throws InvalidUsernameException {
        // This stays null unless impl returns normally. Every failure path throws, so this initial
        // value never reaches the caller on its own.
        Object retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the declared parameter types in order, with Boolean.TYPE
            // standing for the primitive boolean. Overloads share the method name, so only this
            // array tells their profiles apart.
            profile = new MethodProfile(SfMainRmiStub.class, "getPreferenceValue",
                    new Class[]{UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class, Boolean.TYPE},
                    "Call through RMI API layer.");
        }
        try {
            retVal = impl.getPreferenceValue(sessionKey, objectType, username, folderId, preferenceName, exactMatch);
            // Both sides of this test are string literals, so it is always true here, and the
            // finished transaction locks are cleared after every successful call. The check
            // matters only in a method named clearFinishedTransactionLocks, where making the
            // follow-up call would call that same method again without end.
            if (!"clearFinishedTransactionLocks".equals("getPreferenceValue")) {
                // The follow-up call goes through the client-side stub returned by the factory,
                // not through impl, and reuses the caller's session key. It runs only after impl
                // returned normally; when impl throws, no locks are cleared.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // An exception from this call propagates, so the value already fetched from impl
                // is lost even though the remote operation itself succeeded.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            // Only RemoteException and InvalidSessionKeyException are recorded on the profile. Any
            // other exception passes through unchanged and unrecorded, though the finally block
            // still ends the profile.
            if (profile != null) {
                profile.setException(e);
            }
            // The remote failure is wrapped in SfSystemException. Methods here throw it without
            // declaring it, so callers see an unchecked failure instead of RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // A bad session key becomes InvalidUserSessionException with no cause attached. The
            // original exception is kept only on the profile, and only when profiling was enabled
            // when the call started.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling is switched off during the call. The null check covers the
            // opposite case, where profiling was switched on mid-call and no profile exists.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }

        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#moveObjects(UserSessionKey, ObjectKey[], FolderKey)
     */
    @Override
    public void moveObjects(UserSessionKey sessionKey, ObjectKey[] objectIds, FolderKey destinationFolderId)
            throws ObjectAlreadyExistsException, SfApplicationException {
        // This method returns nothing, but it follows the same order as the others: remote call,
        // then lock clearing, then exception mapping.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ObjectKey[].class is the array type, matching the parameter declared as ObjectKey[];
            // a plain ObjectKey.class would describe a different signature.
            profile = new MethodProfile(SfMainRmiStub.class, "moveObjects",
                    new Class[]{UserSessionKey.class, ObjectKey[].class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // ObjectAlreadyExistsException and SfApplicationException from the move are not caught
            // here and reach the caller unchanged; locks are not cleared in that case.
            impl.moveObjects(sessionKey, objectIds, destinationFolderId);
            if (!"clearFinishedTransactionLocks".equals("moveObjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#listAncestors(UserSessionKey, Path)
     */
    @Override
    public PathList listAncestors(UserSessionKey sessionKey, Path path) {
        PathList retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class entry is Path.class to match the declared parameter, whatever subtype of
            // path the caller supplies.
            profile = new MethodProfile(SfMainRmiStub.class, "listAncestors",
                    new Class[]{UserSessionKey.class, Path.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.listAncestors(sessionKey, path);
            if (!"clearFinishedTransactionLocks".equals("listAncestors")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#listFolderAncestors(UserSessionKey, FolderPath)
     */
    @Override
    public PathList listFolderAncestors(UserSessionKey sessionKey, FolderPath folderPath) {
        PathList retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The FolderPath entry must match the declared parameter type so this profile stays
            // separate from listAncestors with a general Path.
            profile = new MethodProfile(SfMainRmiStub.class, "listFolderAncestors",
                    new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.listFolderAncestors(sessionKey, folderPath);
            if (!"clearFinishedTransactionLocks".equals("listFolderAncestors")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#listFoldersAndParentFolders(UserSessionKey, FolderPath[])
     */
    @Override
    public FolderList listFoldersAndParentFolders(UserSessionKey sessionKey, FolderPath[] paths) {
        FolderList retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // FolderPath[].class is the array type, matching the parameter declared as
            // FolderPath[].
            profile = new MethodProfile(SfMainRmiStub.class, "listFoldersAndParentFolders",
                    new Class[]{UserSessionKey.class, FolderPath[].class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.listFoldersAndParentFolders(sessionKey, paths);
            if (!"clearFinishedTransactionLocks".equals("listFoldersAndParentFolders")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#listFoldersForRole(UserSessionKey, ProjectPath,
     *      RoleKey)
     */
    @Override
    public FolderList listFoldersForRole(UserSessionKey sessionKey, ProjectPath projectPath, RoleKey roleId) {
        FolderList retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listFoldersForRole",
                    new Class[]{UserSessionKey.class, ProjectPath.class, RoleKey.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.listFoldersForRole(sessionKey, projectPath, roleId);
            if (!"clearFinishedTransactionLocks".equals("listFoldersForRole")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#getTitleFromId(UserSessionKey, String)
     */
    @Override
    public String getTitleFromId(UserSessionKey sessionKey, String id) throws NoSuchObjectException {
        String retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getTitleFromId",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException from an unknown id reaches the caller unchanged, and no locks
            // are cleared for that call.
            retVal = impl.getTitleFromId(sessionKey, id);
            if (!"clearFinishedTransactionLocks".equals("getTitleFromId")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#getItemCounts(UserSessionKey, FolderKey,
     *      Operation)
     */
    @Override
    public Map getItemCounts(UserSessionKey sessionKey, FolderKey topFolderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        Map retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getItemCounts",
                    new Class[]{UserSessionKey.class, FolderKey.class, Operation.class},
                    "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException and RBACPermissionDeniedException are not mapped by this stub;
            // they reach the caller as thrown by impl.
            retVal = impl.getItemCounts(sessionKey, topFolderKey, operation);
            if (!"clearFinishedTransactionLocks".equals("getItemCounts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#getSubFolderCounts(UserSessionKey, FolderKey,
     *      Operation)
     */
    @Override
    public Map getSubFolderCounts(UserSessionKey sessionKey, FolderKey topFolderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        Map retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getSubFolderCounts",
                    new Class[]{UserSessionKey.class, FolderKey.class, Operation.class},
                    "Call through RMI API layer.");
        }
        try {
            // As with getItemCounts, lookup and permission exceptions pass through unmapped, and
            // locks are cleared only on success.
            retVal = impl.getSubFolderCounts(sessionKey, topFolderKey, operation);
            if (!"clearFinishedTransactionLocks".equals("getSubFolderCounts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#getLatestCreatedSubFolders(UserSessionKey,
     *      FolderKey, com.jalvinex.sf.server.services.access.rbac.Operation, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public Map getLatestCreatedSubFolders(UserSessionKey sessionKey, FolderKey topFolderId, Operation operation, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        Map retVal = null;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getLatestCreatedSubFolders",
                    new Class[]{UserSessionKey.class, FolderKey.class, Operation.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            // SearchQuerySyntaxException from a bad filter, like the permission and lookup
            // exceptions declared here, is not caught by this stub and is not recorded on the
            // profile.
            retVal = impl.getLatestCreatedSubFolders(sessionKey, topFolderId, operation, filter);
            if (!"clearFinishedTransactionLocks".equals("getLatestCreatedSubFolders")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesProjectExist(UserSessionKey,
     *      ProjectPath)
     */
    @Override
    public boolean doesProjectExist(UserSessionKey sessionKey, ProjectPath projectPath) {
        // A successful call overwrites this with the remote answer. A failure throws instead, so a
        // false result always comes from impl.
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "doesProjectExist",
                    new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.doesProjectExist(sessionKey, projectPath);
            if (!"clearFinishedTransactionLocks".equals("doesProjectExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesFolderExist(UserSessionKey, FolderKey,
     *      String)
     */
    @Override
    public boolean doesFolderExist(UserSessionKey sessionKey, FolderKey parentFolderId, String folderName)
            throws NoSuchObjectException {
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload and the one taking a FolderPath share the profile name
            // doesFolderExist. Only this Class array, with FolderKey and String, separates them in
            // profiles.
            profile = new MethodProfile(SfMainRmiStub.class, "doesFolderExist",
                    new Class[]{UserSessionKey.class, FolderKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException for a missing parent folder reaches the caller unchanged;
            // locks are not cleared in that case.
            retVal = impl.doesFolderExist(sessionKey, parentFolderId, folderName);
            if (!"clearFinishedTransactionLocks".equals("doesFolderExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesFolderExist(UserSessionKey, FolderPath)
     */
    @Override
    public boolean doesFolderExist(UserSessionKey sessionKey, FolderPath folderPath) {
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array with FolderPath alone separates this overload from the one taking a
            // parent FolderKey and a name.
            profile = new MethodProfile(SfMainRmiStub.class, "doesFolderExist",
                    new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.doesFolderExist(sessionKey, folderPath);
            if (!"clearFinishedTransactionLocks".equals("doesFolderExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesItemExist(UserSessionKey, ItemPath)
     */
    @Override
    public boolean doesItemExist(UserSessionKey sessionKey, ItemPath itemPath) {
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload shares the profile name doesItemExist with the one taking an
            // ObjectKey; the ItemPath entry in this array separates them.
            profile = new MethodProfile(SfMainRmiStub.class, "doesItemExist",
                    new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.doesItemExist(sessionKey, itemPath);
            if (!"clearFinishedTransactionLocks".equals("doesItemExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesObjectExist(UserSessionKey, Path)
     */
    @Override
    public boolean doesObjectExist(UserSessionKey sessionKey, Path path) {
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Path is the general path type, so its Class entry must be Path.class even when a
            // more specific path object is passed in.
            profile = new MethodProfile(SfMainRmiStub.class, "doesObjectExist",
                    new Class[]{UserSessionKey.class, Path.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.doesObjectExist(sessionKey, path);
            if (!"clearFinishedTransactionLocks".equals("doesObjectExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }

    /**
     * @See com.jalvinex.sf.server.api.sfmain.SfMainRemote#doesItemExist(UserSessionKey, ObjectKey)
     */
    @Override
    public boolean doesItemExist(UserSessionKey sessionKey, ObjectKey key) {
        boolean retVal = false;
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The ObjectKey entry in this array separates this overload from the one taking an
            // ItemPath.
            profile = new MethodProfile(SfMainRmiStub.class, "doesItemExist",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            retVal = impl.doesItemExist(sessionKey, key);
            if (!"clearFinishedTransactionLocks".equals("doesItemExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
        return retVal;
    }
}
