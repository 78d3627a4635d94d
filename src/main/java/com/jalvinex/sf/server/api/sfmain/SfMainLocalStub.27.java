package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.VersionedObject;

import javax.ejb.EJBException;

/**
 * Local stub for SfMain. Each method wraps a call to the implementation, unwraps
 * EJB exceptions, records profiling data, and clears finished transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain
{

    private SfMainLocal impl;


    /**
     * Delegates to impl and returns its result unchanged. Every method in this class follows the
     * same pattern. EJB failures are either unwrapped or turned into SfSystemException. An invalid
     * session key becomes InvalidUserSessionException. Finished transaction locks are cleared on
     * every exit, whether the call returns or throws.
     */
    @Override
    public ObjectKey getVersionedObjectKey(UserSessionKey sessionKey, VersionedObject obj) throws NoSuchObjectException
    {
        // mp stays null when API profiling is off, and every later use is guarded by a null check.
        // isApiProfilingEnabled is checked again before end(). If profiling is switched on during
        // the call, mp is still null and nothing is ended. If it is switched off during the call,
        // end() is skipped.
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and parameter types identify this call to the profiler, so they must
            // be kept in step with the signature.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getVersionedObjectKey",
                    new Class[] { UserSessionKey.class, VersionedObject.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getVersionedObjectKey(sessionKey, obj);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            // This counts loop passes only; the first cause is read before the loop starts.
            int recursionCount = 0;
            // This first read plus at most nine passes of the loop below reads at most ten causes,
            // so a cyclic or very deep chain cannot loop forever. Example: with twelve nested
            // EJBExceptions, the loop stops while causedByException is still an EJBException, and
            // that case falls to the final else branch.
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            // Only these two cause types are rethrown as themselves, so callers can catch them
            // directly instead of as a system error.
            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                // Any other cause is wrapped whole, including null or a chain cut off at the depth
                // limit. Both the profile and the SfSystemException get the outermost EJBException
                // e, not the innermost cause.
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            // The profile keeps the original exception, but the InvalidUserSessionException thrown
            // to the caller carries no cause.
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            // This compares two constant strings, so the test is always true here and the locks
            // are always cleared. The guard only matters in the wrapper for
            // clearFinishedTransactionLocks itself, which would otherwise call itself from its own
            // finally block without end.
            if (!"clearFinishedTransactionLocks".equals(("getVersionedObjectKey"))) {
                // The locks are cleared through the client-side SfMain stub from the factory, not
                // through impl. This runs on success and on every exception, and it uses the same
                // sessionKey even when that key was just rejected as invalid.
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // An exception thrown here replaces the pending return value or exception, and
                // mp.end() below is then skipped.
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This uses the same wrapping as getVersionedObjectKey. It returns the implementation's object
     * for objectId unchanged, and any of the mapped exceptions can replace it.
     */
    @Override
    public VersionedObject getVersionedObject(UserSessionKey sessionKey, ObjectKey objectId) throws NoSuchObjectException
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // These parameter types must match this signature, not those of getVersionedObjectKey,
            // even though the two bodies are otherwise alike.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getVersionedObject",
                    new Class[] { UserSessionKey.class, ObjectKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getVersionedObject(sessionKey, objectId);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("getVersionedObject"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This is a void call. On success nothing is returned, but the finally block still clears the
     * locks for sessionKey before control returns to the caller.
     */
    @Override
    public void setPreference(UserSessionKey sessionKey, ObjectType objectType, String username, FolderKey folderId, String preferenceName, Object preferenceValue) throws InvalidUsernameException
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The six parameter types are listed in declared order. preferenceValue is recorded as
            // Object.class, whatever its runtime type is.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "setPreference",
                    new Class[] { UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class, Object.class },
                    "Call through local API layer.");
        }

        try {
            impl.setPreference(sessionKey, objectType, username, folderId, preferenceName, preferenceValue);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("setPreference"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This overload has no exactMatch argument. Its profile records the same method name as the
     * six-argument overload, so the two are told apart only by their parameter type lists.
     */
    @Override
    public Object getPreferenceValue(UserSessionKey sessionKey, ObjectType objectType, String username, FolderKey folderId, String preferenceName) throws InvalidUsernameException
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // This list has five parameter types, ending at String.class for preferenceName.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getPreferenceValue",
                    new Class[] { UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getPreferenceValue(sessionKey, objectType, username, folderId, preferenceName);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("getPreferenceValue"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This overload passes exactMatch straight through to impl. How the flag changes the lookup is
     * decided there, not in this stub.
     */
    @Override
    public Object getPreferenceValue(UserSessionKey sessionKey, ObjectType objectType, String username, FolderKey folderId, String preferenceName, boolean exactMatch) throws InvalidUsernameException
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class is the only entry that separates this profile from the five-parameter
            // overload of the same name.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "getPreferenceValue",
                    new Class[] { UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class, boolean.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getPreferenceValue(sessionKey, objectType, username, folderId, preferenceName, exactMatch);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("getPreferenceValue"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * ObjectAlreadyExistsException and SfApplicationException can reach the caller only by passing
     * through from impl. The catch blocks below do not produce either of them.
     */
    @Override
    public void moveObjects(UserSessionKey sessionKey, ObjectKey[] objectIds, FolderKey destinationFolderId) throws ObjectAlreadyExistsException, SfApplicationException
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // ObjectKey[].class is the array type, matching the objectIds parameter. Whether
            // objectIds is empty or null is not checked here.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "moveObjects",
                    new Class[] { UserSessionKey.class, ObjectKey[].class, FolderKey.class },
                    "Call through local API layer.");
        }

        try {
            // The whole array and the destination go to impl in a single call. This stub does no
            // per-object work, so a failure is reported once for the whole call.
            impl.moveObjects(sessionKey, objectIds, destinationFolderId);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("moveObjects"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This method's throws clause is empty. For it to compile, the two rethrown cause types,
     * SfSystemException and InvalidUserSessionException, must all be unchecked. Otherwise it uses
     * the same unwrapping and lock clearing as getVersionedObjectKey.
     */
    @Override
    public PathList listAncestors(UserSessionKey sessionKey, Path path)
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "listAncestors",
                    new Class[] { UserSessionKey.class, Path.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listAncestors(sessionKey, path);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("listAncestors"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This takes a FolderPath rather than a general Path, and is otherwise wrapped like
     * listAncestors. It declares no checked exceptions either.
     */
    @Override
    public PathList listFolderAncestors(UserSessionKey sessionKey, FolderPath path)
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // FolderPath.class keeps this profile distinct from listAncestors, which records
            // Path.class.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "listFolderAncestors",
                    new Class[] { UserSessionKey.class, FolderPath.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listFolderAncestors(sessionKey, path);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("listFolderAncestors"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * The paths array goes to impl unchanged. Its handling of empty or null input is not checked
     * here, and the FolderList is returned exactly as impl built it.
     */
    @Override
    public FolderList listFoldersAndParentFolders(UserSessionKey sessionKey, FolderPath[] paths)
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // FolderPath[].class is the array type, matching the paths parameter.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "listFoldersAndParentFolders",
                    new Class[] { UserSessionKey.class, FolderPath[].class },
                    "Call through local API layer.");
        }

        try {
            return impl.listFoldersAndParentFolders(sessionKey, paths);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("listFoldersAndParentFolders"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


    /**
     * This declares no checked exceptions, so only unchecked exceptions leave it. These are the
     * two rethrown cause types, SfSystemException, InvalidUserSessionException, or anything
     * unchecked from impl that is not an EJBException.
     */
    @Override
    public FolderList listFoldersForRole(UserSessionKey sessionKey, ProjectPath projectPath, RoleKey roleId)
    {
        MethodProfile mp = null;

        // Initialize profiler object.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter types listed here are in declared order: session key, project path,
            // then role key.
            mp = new MethodProfile(
                    SfMainLocalStub.class,
                    "listFoldersForRole",
                    new Class[] { UserSessionKey.class, ProjectPath.class, RoleKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listFoldersForRole(sessionKey, projectPath, roleId);
        }
        catch (EJBException e) {
            // Search through the chain of causes.
            // We start with the EJBException.
            EJBException ejbException = e;
            int recursionCount = 0;
            Exception causedByException = ejbException.getCausedByException();

            // Unwrap nested EJBExceptions, at most 10 levels deep.
            while (causedByException != null && ++recursionCount < 10
                    && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }

            if (causedByException instanceof InvalidPathException) {
                if (mp!=null) mp.setException(causedByException);
                throw (InvalidPathException)causedByException;
            }
            else if (causedByException instanceof AbortEventException) {
                if (mp!=null) mp.setException(causedByException);
                throw (AbortEventException)causedByException;
            }
            else {
                if (mp!=null) mp.setException(e);
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e)
        {
            if (mp!=null) mp.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (!"clearFinishedTransactionLocks".equals(("listFoldersForRole"))) {
                SfMain clientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);
            }

            // Profile the method.
            if (ProfileObject.isApiProfilingEnabled() && mp!=null)
                mp.end();
        }
    }


}
