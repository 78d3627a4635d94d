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
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * Local API stub that forwards calls to the SfMainLocal implementation, records
 * profiling data, unwraps EJB exceptions, and clears finished transaction locks
 * after each call.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method forwards to this object and dereferences it directly, so it must be set before
     * any method here is called.
     */
    private SfMainLocal impl;

    /**
     * @see SfMain#getAllFieldRelationshipsByChild
     */
    public Collection getAllFieldRelationshipsByChild(
                                                   UserSessionKey sessionKey, 
                                                   FieldKey field)
                                                   throws NoSuchObjectException {

        // Stays null while API profiling is off. Every later profile call checks for null, so
        // nothing is recorded for a call that began with profiling off.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getAllFieldRelationshipsByChild",
                   new Class[] {
                        UserSessionKey.class,
                        FieldKey.class},
                   "Call through local API layer.");
        }
        // NoSuchObjectException from the implementation is not caught here. It reaches the caller
        // unchanged, but the finally block still clears locks and ends the profile.
        try {
            return impl.getAllFieldRelationshipsByChild(
                   sessionKey, 
                   field);
        }
        catch (javax.ejb.EJBException ejbe) {
            // Counts unwrapping steps. With the pre-increment test below, the loop steps down at
            // most nine levels of nested EJBException.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            // Walks down a chain of EJBExceptions to the innermost one whose cause is not itself
            // an EJBException. For example, if three EJBExceptions wrap an AbortEventException, ee
            // ends at the third and its cause is rethrown. A chain deeper than the limit leaves an
            // EJBException as the cause, and that falls to the generic branch.
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            // Only these two cause types reach the caller in their own form. The wrapper chain is
            // dropped, and the profile records the inner cause rather than the wrapper.
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                // Any other cause, including none at all, is reported against the outermost
                // EJBException, so the whole chain stays available.
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                // Wraps the outermost exception, not the unwrapped one, so the caller sees the
                // full nesting through the cause.
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            // The profile keeps the original session-key exception, because the exception thrown
            // next carries no cause.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // Callers see only InvalidUserSessionException for a bad session key. The original
            // exception is not attached.
            throw new InvalidUserSessionException();
        }
        finally {
            // The two literals differ, so locks held under this session are cleared after every
            // call, whether it returned or threw.
            if (!"clearFinishedTransactionLocks".equals("getAllFieldRelationshipsByChild")) {
                // Clearing goes through the factory's SfMain stub instead of impl, so it runs as a
                // separate API call.
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // Both checks are needed. Profiling may be switched off after the profile was created,
            // and it may be switched on after the null assignment above. End is called only when
            // both hold. Locks are cleared first, so the recorded time includes that step.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getChildFieldData
     */
    public FieldDO getChildFieldData(UserSessionKey sessionKey, 
                                    FieldKey fieldKey)
                                    throws NoSuchObjectException {

        // Same pattern as above: the profile is created only if profiling is on when the call
        // starts.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getChildFieldData",
                   new Class[] {
                        UserSessionKey.class,
                        FieldKey.class},
                   "Call through local API layer.");
        }
        try {
            return impl.getChildFieldData(
                   sessionKey, 
                   fieldKey);
        }
        catch (javax.ejb.EJBException ejbe) {
            // Unwrapping is the same as above. Only InvalidPathException and AbortEventException
            // come out unwrapped, and everything else becomes SfSystemException.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true for this method, so finished transaction locks are cleared on every exit
            // path.
            if (!"clearFinishedTransactionLocks".equals("getChildFieldData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getAllFieldRelationshipsByParent
     */
    public Collection getAllFieldRelationshipsByParent(
                                                   UserSessionKey sessionKey, 
                                                   FieldKey field)
                                                   throws NoSuchObjectException {

        // The profile is keyed by the method name and parameter types, so these must match the
        // signature of this method.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getAllFieldRelationshipsByParent",
                   new Class[] {
                        UserSessionKey.class,
                        FieldKey.class},
                   "Call through local API layer.");
        }
        try {
            return impl.getAllFieldRelationshipsByParent(
                   sessionKey, 
                   field);
        }
        catch (javax.ejb.EJBException ejbe) {
            // At most nine nested EJBException levels are stripped before the cause is inspected.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Clears locks for the same session key that was passed to the implementation. A null
            // key is passed through unchanged.
            if (!"clearFinishedTransactionLocks".equals("getAllFieldRelationshipsByParent")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#listValidParentFields
     */
    public FieldList listValidParentFields(UserSessionKey sessionKey, 
                                           FolderKey folderKey)
                                           throws NoSuchObjectException {

        // The profile is labelled with FolderKey here, matching this signature rather than the
        // FieldKey variants above.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "listValidParentFields",
                   new Class[] {
                        UserSessionKey.class,
                        FolderKey.class},
                   "Call through local API layer.");
        }
        try {
            return impl.listValidParentFields(
                   sessionKey, 
                   folderKey);
        }
        catch (javax.ejb.EJBException ejbe) {
            // Same unwrapping rule. A NoSuchObjectException wrapped in an EJBException is not
            // matched and leaves as SfSystemException.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Runs after the return value has been computed but before it reaches the caller.
            if (!"clearFinishedTransactionLocks".equals("listValidParentFields")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#flushAllCaches
     */
    public void flushAllCaches(UserSessionKey sessionKey)
                                       throws NamingException, 
                                              MalformedObjectNameException {

        // The Class array holds only UserSessionKey, matching the single parameter.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "flushAllCaches",
                   new Class[] {
                        UserSessionKey.class},
                   "Call through local API layer.");
        }
        // NamingException and MalformedObjectNameException are not caught and propagate unchanged.
        // Locks are still cleared in the finally block.
        try {
            impl.flushAllCaches(
                   sessionKey);
        }
        catch (javax.ejb.EJBException ejbe) {
            // Same unwrapping and mapping as the other methods. This method returns nothing, so
            // every failure ends in one of the throws below.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared even after a cache flush, because the same finally pattern applies
            // to every method.
            if (!"clearFinishedTransactionLocks".equals("flushAllCaches")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#createFolderLayout
     */
    public FolderLayoutDO createFolderLayout( UserSessionKey sessionKey, 
                                              FolderKey folderKey,
                                              FieldKey fieldKey,
                                              String fieldName,
                                              String fieldLabel,
                                              int displayOrder,
                                              String fieldType ) 
                                            throws NoSuchObjectException, 
                                                   ObjectAlreadyExistsException {

        // Both createFolderLayout overloads record the same method name. The Class array, which
        // here includes int for displayOrder, is what tells them apart in the profile.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "createFolderLayout",
                   new Class[] {
                        UserSessionKey.class,
                        FolderKey.class,
                        FieldKey.class,
                        String.class,
                        String.class,
                        int.class,
                        String.class},
                   "Call through local API layer.");
        }
        try {
            // The arguments are forwarded in declared order, so displayOrder reaches the
            // implementation as the sixth argument.
            return impl.createFolderLayout(
                   sessionKey, 
                   folderKey,
                   fieldKey,
                   fieldName,
                   fieldLabel,
                   displayOrder,
                   fieldType);
        }
        catch (javax.ejb.EJBException ejbe) {
            // ObjectAlreadyExistsException thrown directly by the implementation passes through
            // untouched. Only EJBException goes through this unwrapping.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // The guard is the same as in the other overload, so both clear locks on exit.
            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#createFolderLayout
     */
    public FolderLayoutDO createFolderLayout( UserSessionKey sessionKey, 
                                              FolderKey folderKey,
                                              FieldKey fieldKey,
                                              String fieldName,
                                              String fieldLabel,
                                              String fieldType ) 
                                            throws NoSuchObjectException, 
                                                   ObjectAlreadyExistsException {

        // This overload omits displayOrder, so its Class array has six entries with no int. It
        // must stay different from the seven-entry array above.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "createFolderLayout",
                   new Class[] {
                        UserSessionKey.class,
                        FolderKey.class,
                        FieldKey.class,
                        String.class,
                        String.class,
                        String.class},
                   "Call through local API layer.");
        }
        try {
            // Forwards to the six-argument implementation. This stub supplies no display order.
            return impl.createFolderLayout(
                   sessionKey, 
                   folderKey,
                   fieldKey,
                   fieldName,
                   fieldLabel,
                   fieldType);
        }
        catch (javax.ejb.EJBException ejbe) {
            // Same bounded unwrapping. AbortEventException raised under a nested EJBException is
            // rethrown as itself.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getFolderLayoutData
     */
    public FolderLayoutDO getFolderLayoutData(UserSessionKey sessionKey, 
                                              FolderLayoutKey key)
                                              throws NoSuchObjectException {

        // The profile entry is keyed by FolderLayoutKey, the only non-session parameter.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getFolderLayoutData",
                   new Class[] {
                        UserSessionKey.class,
                        FolderLayoutKey.class},
                   "Call through local API layer.");
        }
        try {
            return impl.getFolderLayoutData(
                   sessionKey, 
                   key);
        }
        catch (javax.ejb.EJBException ejbe) {
            // The unwrapping limit and the mapping rules are the same as in every other method
            // here.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * @see SfMain#getFolderLayout
     */
    public List getFolderLayout(UserSessionKey sessionKey, 
                                              FolderKey folder) {

        // This method declares no checked exceptions. Failures surface only as the exceptions
        // thrown from the catch blocks below.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getFolderLayout",
                   new Class[] {
                        UserSessionKey.class,
                        FolderKey.class},
                   "Call through local API layer.");
        }
        try {
            return impl.getFolderLayout(
                   sessionKey, 
                   folder);
        }
        catch (javax.ejb.EJBException ejbe) {
            // For example, an EJBException with no cause ends the loop at once and becomes
            // SfSystemException wrapping that same exception.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after every read as well, not only after calls that change data.
            if (!"clearFinishedTransactionLocks".equals("getFolderLayout")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    /**
     * @see SfMain#getFolderLayoutByFolderAndName
     */
    public List getFolderLayoutByFolderAndName( UserSessionKey sessionKey, 
                                              FolderKey folder, String name) throws NoSuchObjectException {

        // The Class array lists three types, FolderKey and String after the session key, matching
        // the name lookup.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                   "getFolderLayoutByFolderAndName",
                   new Class[] {
                        UserSessionKey.class,
                        FolderKey.class, String.class},
                   "Call through local API layer.");
        }
        try {
            // The name is forwarded as given. Any empty or null value is left to the
            // implementation to handle.
            return impl.getFolderLayoutByFolderAndName(
                   sessionKey, 
                   folder, name);
        }
        catch (javax.ejb.EJBException ejbe) {
            // The chain is unwrapped as above. At most nine steps are taken before the cause type
            // is checked.
            int i = 0;
            EJBException ee = (EJBException) ejbe;
            EJBException originalException = ee;
            Exception causedBy = ee.getCausedByException();
            while (causedBy != null && ++i < 10 && causedBy instanceof EJBException) {
                ee = (EJBException) causedBy;
                causedBy = ee.getCausedByException();
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (InvalidPathException)ee.getCausedByException() ;
            }
            else if (ee.getCausedByException() instanceof AbortEventException) {
                 if (methodProfile != null) {
                     methodProfile.setException((Exception) ee.getCausedByException());
                 }
                 throw (AbortEventException)ee.getCausedByException() ;
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }
        catch(InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here, so this lookup also ends by clearing finished transaction locks
            // for the session.
            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutByFolderAndName")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
