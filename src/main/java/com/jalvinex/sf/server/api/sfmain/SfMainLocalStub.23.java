package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API wrappers for folder and item lookups, reads and writes. Each wrapper
 * delegates to the local implementation, unwraps EJB exceptions, records profiling
 * data and clears finished transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /** The implementation invoked through this stub. */
    private SfMainLocal impl;

    //------------------------------------------------------------------------------------
    // Implementation of the SfMain interface.
    //------------------------------------------------------------------------------------

    /*
     * -------------------------------------------------------------------------
     * Folder-related API methods
     * -------------------------------------------------------------------------
     */
    /**
     * Return the key for an existing folder. Throws an exception if the folder
     * does not exist.
     */
    @Override
    public FolderKey getExistingFolderKey(UserSessionKey sessionKey, FolderPath folderPath) throws NoSuchObjectException {
        // Profiling, delegation, exception mapping and lock clearing work the same way in every
        // method of this class. Only the profile name, the parameter types and the impl call
        // differ. The profile exists only when API profiling is on at entry, so every later use
        // checks it for null.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter types label this call in the profile. They have to match the
            // signature if it changes, or entries will be filed under the wrong method.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getExistingFolderKey", new Class[] { UserSessionKey.class, FolderPath.class },
                    "Call through local API layer.");
        }
        try {
            // Only EJBException and InvalidSessionKeyException are translated. Anything else the
            // implementation throws, such as a NoSuchObjectException, leaves unchanged and is
            // never recorded on the profile.
            return impl.getExistingFolderKey(sessionKey, folderPath);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            // Walks down nested EJBExceptions to the deepest one whose cause is not itself an
            // EJBException. Depth starts at 0 and is pre-incremented against 10, so at most 9
            // nested levels are walked, which also ends a cause chain that loops back on itself.
            // Example: outer -> EJB -> EJB -> InvalidPathException takes two steps and leaves
            // innerException on the second nested EJBException, whose cause is the
            // InvalidPathException.
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            // A null cause also ends the walk. In that case innerException has no cause and the
            // general branch below is taken.
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                // These casts are thrown from methods whose throws clauses do not list them
                // (getItemKey declares none), so InvalidPathException and AbortEventException must
                // be unchecked. The caller gets the underlying exception with its EJB wrappers
                // stripped.
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                // An AbortEventException found under the wrappers is passed on the same way, so
                // callers see the abort itself rather than a system error.
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    // The outermost EJBException is recorded and wrapped, not innerException, so
                    // the whole chain stays inside the SfSystemException. A chain deeper than 9
                    // nested levels also ends up here, even when its root is one of the two types
                    // handled above.
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            // The session failure is recorded only on the profile; the InvalidUserSessionException
            // thrown next carries no cause.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Both strings are fixed and differ, so this test is always true here and the lock
            // clear runs after every call, whether it returned or threw. Only a method named
            // clearFinishedTransactionLocks would skip it.
            if (!"clearFinishedTransactionLocks".equals("getExistingFolderKey")) {
                // The clear goes through the SfMain stub from ClientSideApiStubFactory, not
                // through impl, and reuses the caller's session key. An exception it throws from
                // here replaces the value or exception the try or catch was producing.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end() runs after the lock clear, so the recorded time includes it. The flag is
            // tested again, so a call begun with profiling on is not ended if profiling is
            // switched off before it finishes.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return the key for the folder having the given GUID.
     * @throws com.jalvinex.sf.common.NoSuchObjectException If a folder having the given GUID does not exist.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionKey, String folderGuid) throws NoSuchObjectException {
        // Same wrapping as getExistingFolderKey: a lookup miss that reaches here inside an
        // EJBException becomes an SfSystemException unless its root is an InvalidPathException or
        // AbortEventException.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFolderKey", new Class[] { UserSessionKey.class, String.class },
                    "Call through local API layer.");
        }
        try {
            // The GUID is passed on without any check here, so a null or empty value is left to
            // the implementation to reject.
            return impl.getFolderKey(sessionKey, folderGuid);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderKey")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return the path for the folder having the given key.
     * @throws com.jalvinex.sf.common.NoSuchObjectException If the folder does not exist.
     */
    @Override
    public FolderPath getFolderPath(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException {
        // Same wrapping as getExistingFolderKey. The folder key is passed to the implementation as
        // it is, with no null check at this level.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFolderPath", new Class[] { UserSessionKey.class, FolderKey.class },
                    "Call through local API layer.");
        }
        try {
            return impl.getFolderPath(sessionKey, folderKey);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderPath")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return a transfer Data Object for the folder having a given
     * <code>FolderKey</code>.
     *
     * @throws com.jalvinex.sf.common.NoSuchObjectException If a Folder having the given primary key does not exist.
     */
    @Override
    public FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The two-argument getFolderData uses the same profile name as the overload that takes
            // acceptDeleted, so the type array is what keeps their entries apart.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFolderData", new Class[] { UserSessionKey.class, FolderKey.class },
                    "Call through local API layer.");
        }
        try {
            return impl.getFolderData(sessionKey, folderId);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return a transfer Data Object for the folder having a given
     * <code>FolderKey</code>.
     *
     * @throws com.jalvinex.sf.common.NoSuchObjectException If a Folder having the given primary key does not exist.
     */
    @Override
    public FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderId, boolean acceptDeleted) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three-argument getFolderData shares the profile name with the two-argument form.
            // The two are told apart only by this type array, where boolean.class matches the
            // primitive parameter.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFolderData", new Class[] { UserSessionKey.class, FolderKey.class,
                    boolean.class }, "Call through local API layer.");
        }
        try {
            // acceptDeleted is passed through unchanged; whether deleted folders are returned is
            // decided by the implementation.
            return impl.getFolderData(sessionKey, folderId, acceptDeleted);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a unique folder name, using the given folder name that is also
     * unique to the given sub folder of the given parent folder.
     *
     * @param sessionKey       A valid <code>UserSessionKey</code>.
     * @param parentFolderId   The <code>FolderKey</code> of the parent
     *                         folder.
     * @param folderName       The name of the folder for which we want to find
     *                         uniqueness within the context of the given sub
     *                         folder.
     */
    @Override
    public String makeUniqueFolderName(UserSessionKey sessionKey, FolderKey parentFolderId, String folderName)
        throws ObjectAlreadyExistsException, NoSuchObjectException {
        // ObjectAlreadyExistsException and NoSuchObjectException thrown directly by the
        // implementation propagate as they are and are not recorded on the profile. Only
        // exceptions wrapped in an EJBException go through the unwrapping below.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "makeUniqueFolderName", new Class[] { UserSessionKey.class,
                    FolderKey.class, String.class }, "Call through local API layer.");
        }
        try {
            return impl.makeUniqueFolderName(sessionKey, parentFolderId, folderName);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("makeUniqueFolderName")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Update the folder using values found in the <code>FolderDO</code> object.
     *
     * @param sessionKey A valid <code>UserSessionKey</code>.
     * @param folderData A <code>FolderDO</code> containing the data.
     */
    @Override
    public void setFolderData(UserSessionKey sessionKey, FolderDO folderData) throws VersionMismatchException, NoSuchObjectException {
        // A VersionMismatchException or NoSuchObjectException thrown directly by the
        // implementation propagates as it is and is not recorded on the profile. Finished
        // transaction locks are still cleared after the write, whether it succeeded or failed.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setFolderData", new Class[] { UserSessionKey.class, FolderDO.class },
                    "Call through local API layer.");
        }
        try {
            // Nothing is returned, so on success the only effects seen here are the write itself
            // and the lock clear in the finally block.
            impl.setFolderData(sessionKey, folderData);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("setFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /*
     * -------------------------------------------------------------------------
     * Item-related API methods
     * -------------------------------------------------------------------------
     */

    /**
     * Return an <code>ItemKey</code> for the given path to an item.
     *
     * @param sessionKey    The session context.
     * @param itemPath      The <code>ItemPath</code> to the desired item.
     */
    @Override
    public ItemKey getItemKey(UserSessionKey sessionKey, ItemPath itemPath) {
        // getItemKey declares no checked exceptions, so everything below must be unchecked. That
        // covers the two unwrapped types, SfSystemException and InvalidUserSessionException.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getItemKey", new Class[] { UserSessionKey.class, ItemPath.class },
                    "Call through local API layer.");
        }
        try {
            // A path that cannot be resolved reaches the caller as the InvalidPathException
            // itself, but only if it arrives wrapped at most 9 EJBExceptions deep.
            return impl.getItemKey(sessionKey, itemPath);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getItemKey")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return the data object for an item specified by an <code>ItemKey</code>.
     * 
     * @param sessionKey    The current session's <code>UserSessionKey</code>.
     * @param itemKey       The <code>ItemKey</code> identifying the item.
     */
    @Override
    public ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey) throws NoSuchObjectException {
        // Same wrapping as getExistingFolderKey. Finished transaction locks are cleared even after
        // a plain read.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getItemData", new Class[] { UserSessionKey.class, ItemKey.class },
                    "Call through local API layer.");
        }
        try {
            return impl.getItemData(sessionKey, itemKey);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getItemData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Return the data object for an item specified by an ItemKey and folder
     * containing the item.
     * 
     * @param sessionKey        The current session's <code>UserSessionKey</code>.
     * @param itemKey           The <code>ItemKey</code> identifying the item.
     * @param checkFolderDelete If true, check for folder being deleted.
     */
    @Override
    public ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey, boolean checkFolderDelete) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // As with getFolderData, this overload shares the name "getItemData" with the
            // two-argument form and is distinguished only by the boolean.class entry.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getItemData", new Class[] { UserSessionKey.class, ItemKey.class,
                    boolean.class }, "Call through local API layer.");
        }
        try {
            // checkFolderDelete is passed through unchanged. The implementation alone decides what
            // a deleted folder means for the result.
            return impl.getItemData(sessionKey, itemKey, checkFolderDelete);
        }
        catch (EJBException outerException) {
            // Only interested in the inner exception.
            EJBException innerException = outerException;
            int depth = 0;
            int maxDepth = 10;
            Exception tmpException = outerException.getCausedByException();
            while (tmpException != null && ++depth < maxDepth && tmpException instanceof EJBException) {
                innerException = (EJBException) tmpException;
                tmpException = innerException.getCausedByException();
            }
            // If true, InvalidPathException is the true cause -- throw it back to the caller.
            if (innerException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (InvalidPathException) innerException.getCausedByException();
            }
            else if (innerException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(innerException.getCausedByException());
                }
                throw (AbortEventException) innerException.getCausedByException();
            }
            else {
                // Throw a general system exception that has the true exception in it (the
                // EJBException that started all of this).
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getItemData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
}
