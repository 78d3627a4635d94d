/*
 * Forwards each categorization API call to a local EJB found through JNDI, and wraps every call
 * with optional profiling, exception translation and transaction-lock cleanup. initConnection must
 * run first: it looks up the local home and creates the bean stored in impl, which every other
 * method uses. Each method may start a MethodProfile, delegates to impl, and digs through nested
 * EJBExceptions to rethrow an InvalidPathException or AbortEventException directly, wrapping
 * anything else in SfSystemException. It maps InvalidSessionKeyException to
 * InvalidUserSessionException, then in finally asks the SfMain stub to clear finished transaction
 * locks for the session and ends the profile. Exceptions matching neither catch clause propagate
 * unchanged.
 */
package com.jalvinex.sf.server.api.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * The client side stub for local EJB calls.
 */

public class CategorizationLocalStub extends ClientSideLocalStub implements Categorization {

    /**
     * Caps the unwrap loop in every method. The counter is pre-incremented and compared with this
     * value, so it passes at 1 through 9 and fails at 10. That allows at most nine unwrapping
     * steps. For example, with a chain of twelve nested EJBExceptions the loop stops at the ninth
     * nested one. Its cause is still an EJBException, so neither instanceof test matches, and the
     * outer exception is wrapped in SfSystemException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Null until initConnection succeeds. Every API method below dereferences it without a null
     * check, so calling one first fails with a NullPointerException. That is not an EJBException,
     * so it escapes the translation, but the finally block still runs.
     */
    private CategorizationLocal impl;

    /**
     * Does nothing once impl is set, so repeated calls are harmless. If the lookup or create
     * throws, impl stays null, the exception propagates to the caller, and a later call tries
     * again.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // getInitialContext and getLocalJndiName come from ClientSideLocalStub. The looked-up
            // object must be a CategorizationLocalHome, or the cast throws ClassCastException
            // before impl is touched.
            CategorizationLocalHome home = (CategorizationLocalHome)jndiContext.lookup(getLocalJndiName());
            // impl is assigned only after create returns, so a failed create never leaves a
            // half-built reference behind.
            impl = home.create();
        }
    }

    public boolean isCategorizationEnabled(UserSessionKey sessionKey) {
        // Stays null when profiling is off. Every later use of profile checks for null first, so
        // no profiling work happens in that case.
        MethodProfile profile = null;
        // Used twice: as the label passed to MethodProfile and as the key tested in the finally
        // block before clearing transaction locks.
        String methodName = "isCategorizationEnabled";
        // The profiling flag is read once here and again in finally. If it is switched on in
        // between, profile is still null at the end, and the null check there skips end().
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter types mirror this method's signature. This lets the profile tell
            // same-named overloads apart, such as the two listCategories methods.
            Class[] paramTypes = { UserSessionKey.class };
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The delegate's result is returned as is. Any EJB-level failure arrives as an
            // EJBException that may wrap the real cause several levels deep.
            return impl.isCategorizationEnabled(sessionKey);
        }
        catch (javax.ejb.EJBException e) {
            // The search starts at the outermost exception. rootException only moves inward while
            // the cause is itself an EJBException.
            EJBException rootException = e;
            int abortCntr = 0;
            // The null test runs before the counter increments, so the counter only counts real
            // causes. Trace: e wraps EJBException A, which wraps InvalidPathException P. First
            // test: A is non-null, abortCntr becomes 1, and A is an EJBException, so rootException
            // becomes A. Second test: P is non-null, abortCntr becomes 2, but P is not an
            // EJBException, so the loop stops with P as the cause to examine.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            // The test is on the innermost cause, not on rootException itself. These rethrows need
            // no throws clause, which means both types must be unchecked. The caller then sees the
            // same exception type it would get from a direct call.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    // The profile records the unwrapped cause, matching what is actually thrown to
                    // the caller.
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                // This branch covers every other outcome: the chain ends with a null cause, the
                // cause is some other type, or the depth cap was hit. Here the profile records the
                // outer e rather than the root.
                if (profile != null) {
                    profile.setException(e);
                }
                // Wraps the outer EJBException, not rootException, so the full chain stays
                // reachable from the SfSystemException.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            // The replacement InvalidUserSessionException is built without a cause, so the
            // original InvalidSessionKeyException survives only in the profile, and only when
            // profiling is on.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // None of the method names in this class equal the tested string, so every call here
            // ends by clearing locks. The test skips the clear only for a method of that name.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                // The SfMain stub is fetched from the factory on every call rather than cached in
                // a field.
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after a return, a translated exception or an untranslated one alike. If
                // this call throws, that exception replaces whatever the try or catch was
                // returning or throwing, and profile.end below is skipped.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Both conditions are needed: the flag may have changed since the start, and profile
            // is null if profiling was off at entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same wrapper as isCategorizationEnabled around a call with no result. The boolean is
     * forwarded unchanged.
     */
    public void setCategorizationEnabled(UserSessionKey sessionKey, boolean enabled) {
        MethodProfile profile = null;
        String methodName = "setCategorizationEnabled";
        if (ProfileObject.isApiProfilingEnabled()) {
            // The primitive boolean.class is listed, not Boolean.class, matching the declared
            // parameter so the profile signature is exact.
            Class[] paramTypes = { UserSessionKey.class, boolean.class };
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // No value is returned. A normal completion still passes through the finally block,
            // which clears locks before control returns.
            impl.setCategorizationEnabled(sessionKey, enabled);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Same bounded unwrap as in every method: it advances only through EJBException causes
            // and stops after nine steps.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                // The fallback records and wraps the outer exception, exactly as in the other
                // methods.
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            // Session-key failures from the bean become InvalidUserSessionException with no cause
            // attached.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Lock cleanup always runs for this method, since its name never matches the guard
            // string.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The declared NoSuchObjectException, RBACPermissionDeniedException,
     * ObjectAlreadyExistsException and InvalidNameException are not caught here. If impl throws
     * one directly, it reaches the caller untouched. Only causes found inside an EJBException go
     * through the translation below.
     */
    public CategoryDO createCategory(UserSessionKey sessionKey, CategoryKey parentId, String name, String title, String description) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidNameException {
        MethodProfile profile = null;
        String methodName = "createCategory";
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries, in the same order as the signature: session, parent key and the three
            // strings.
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class, String.class, String.class, String.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The CategoryDO is produced before finally runs, but it is returned only after the
            // lock clear and profile end complete. If the clear throws, the created object is
            // never returned, even though the bean call succeeded.
            return impl.createCategory(sessionKey, parentId, name, title, description);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // The loop condition evaluates getCausedByException up to three times per step, so the
            // bounded walk depends on that method returning the same cause on each call.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                // The cast cannot fail because the instanceof test just above guards it.
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Anything not matched above, including a null cause at the end of the chain,
                // surfaces to the caller as SfSystemException.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            // The profile gets the original session-key exception; the caller gets only the new
            // InvalidUserSessionException.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Read-only lookup of one category by key. NoSuchObjectException from impl passes through
     * because no catch clause matches it.
     */
    public CategoryDO getCategoryData(UserSessionKey sessionKey, CategoryKey categoryId) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "getCategoryData";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The returned CategoryDO is whatever impl produced.
            return impl.getCategoryData(sessionKey, categoryId);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Nested EJBExceptions are peeled off here before the type checks, exactly as in every
            // method of this class.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                // Marks the profile with the outer exception that is about to be wrapped.
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Cleanup runs even for this read, because the guard only skips a method with the
            // specific tested name.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Writes a whole CategoryDO back through the bean. VersionMismatchException and
     * NoSuchObjectException are declared and passed straight through when impl throws them
     * directly.
     */
    public void setCategoryData(UserSessionKey sessionKey, CategoryDO categoryDO) throws NoSuchObjectException, VersionMismatchException {
        MethodProfile profile = null;
        String methodName = "setCategoryData";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class, CategoryDO.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // categoryDO is handed over as given. Any validation or version check happens in impl,
            // whose failures arrive either as the declared exceptions or inside an EJBException.
            impl.setCategoryData(sessionKey, categoryDO);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Bounded to nine unwrap steps by MAX_EXCEPTION_DEPTH.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                // A wrapped AbortEventException is surfaced on its own so the caller can tell an
                // aborted event apart from a system failure.
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            // Maps the bean's session-key error to the API-level user-session error.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Runs whether or not the update succeeded, so locks are cleared on failure paths too.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes one category by key. A missing key comes back as NoSuchObjectException, passed
     * through untouched.
     */
    public void deleteCategory(UserSessionKey sessionKey, CategoryKey categoryKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "deleteCategory";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // Returns nothing. Success is signalled only by the absence of an exception after the
            // finally block.
            impl.deleteCategory(sessionKey, categoryKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Same bounded walk: rootException moves inward only while the cause is an
            // EJBException.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                // Records the outer EJBException before wrapping it.
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Lock cleanup follows the delete whether it succeeded or threw.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists categories for the session with no filter. It declares no checked exceptions, so every
     * failure reaches the caller as an unchecked exception.
     */
    public CategoryList listCategories(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        // Shares this name with the filtered overload. The two profiles differ only through the
        // paramTypes array below.
        String methodName = "listCategories";
        if (ProfileObject.isApiProfilingEnabled()) {
            // One entry, against two in the Filter overload, which keeps the profile signatures
            // distinct.
            Class[] paramTypes = { UserSessionKey.class };
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The CategoryList is returned as produced by impl.
            return impl.listCategories(sessionKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Bounded unwrap, as in every method.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched or too-deep failures become SfSystemException wrapping the outer
                // exception.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Clears finished transaction locks for this session after the listing.
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Filtered variant of listCategories. The Filter object goes to impl unchanged, and its
     * meaning is decided there.
     */
    public CategoryList listCategories(UserSessionKey sessionKey, Filter filters) {
        MethodProfile profile = null;
        String methodName = "listCategories";
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class distinguishes this overload's profile from the one-argument
            // listCategories.
            Class[] paramTypes = { UserSessionKey.class, Filter.class };
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // Forwards both arguments in their original order.
            return impl.listCategories(sessionKey, filters);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Same depth-limited walk through nested EJBExceptions.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                // Rethrows the unwrapped AbortEventException unchanged.
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Remaining EJB failures are wrapped in SfSystemException with the whole chain
                // attached.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The lock clear uses the same session key that was passed to the call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists child categories of the given key. The recursive flag is forwarded untouched, and impl
     * decides how deep to go.
     */
    public CategoryList listSubcategories(UserSessionKey sessionKey, CategoryKey category, boolean recursive) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "listSubcategories";
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class records the recursive flag's primitive type in the profile signature.
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class, boolean.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException, declared here, escapes without translation when impl throws
            // it directly.
            return impl.listSubcategories(sessionKey, category, recursive);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Stops after nine nested EJBExceptions or at the first cause of another type,
            // whichever comes first.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped fallback, identical to the other methods.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup runs after the listing regardless of the outcome.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Moves a category under a destination category. Only RBACPermissionDeniedException is
     * declared, and it passes through directly when impl throws it.
     */
    public void moveCategory(UserSessionKey sessionKey, CategoryKey category, CategoryKey destinationCategory) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        String methodName = "moveCategory";
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two CategoryKey entries, in the order source then destination, matching the
            // signature.
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class, CategoryKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The arguments keep their order: the category being moved comes first, the
            // destination second.
            impl.moveCategory(sessionKey, category, destinationCategory);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // The same guarded unwrap as elsewhere, capped at nine steps.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other causes end up wrapped in SfSystemException.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            // Session failures become InvalidUserSessionException here as in every method.
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the move whether it succeeded or not.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Links a project to a category. Duplicates and unknown keys surface as the declared
     * ObjectAlreadyExistsException or NoSuchObjectException, which pass through uncaught.
     */
    public void addProjectToCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile profile = null;
        String methodName = "addProjectToCategory";
        if (ProfileObject.isApiProfilingEnabled()) {
            // ProjectKey comes before CategoryKey, matching the parameter order.
            Class[] paramTypes = { UserSessionKey.class, ProjectKey.class, CategoryKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // Forwards the project key first and the category key second, exactly as received.
            impl.addProjectToCategory(sessionKey, projectKey, categoryKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Depth-limited unwrap of nested EJBExceptions.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wraps the outer EJBException so nothing in the chain is lost.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup after the link attempt, on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Unlinks a project from a category. An unknown key or link comes back as
     * NoSuchObjectException, passed through.
     */
    public void removeProjectFromCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "removeProjectFromCategory";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class, ProjectKey.class, CategoryKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The same argument order as addProjectToCategory: project first, then category.
            impl.removeProjectFromCategory(sessionKey, projectKey, categoryKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Bounded walk to the innermost EJBException cause, at most nine steps.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped system failure for everything the two instanceof tests miss.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the removal attempt, on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the categories linked to one project. A missing project surfaces as
     * NoSuchObjectException, untranslated.
     */
    public CategoryList getProjectCategories(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "getProjectCategories";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class, ProjectKey.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The CategoryList from impl is returned after the finally block finishes.
            return impl.getProjectCategories(sessionKey, projectKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Same capped unwrap as in the other methods.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wraps the outer exception when no rethrowable cause is found.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears finished locks for the session after the query.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the projects in a category. includeSubcategories is forwarded as is, and impl
     * decides whether child categories are included.
     */
    public ProjectList getCategoryProjects(UserSessionKey sessionKey, CategoryKey category, boolean includeSubcategories) throws NoSuchObjectException {
        MethodProfile profile = null;
        String methodName = "getCategoryProjects";
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class matches the primitive includeSubcategories parameter in the profile
            // signature.
            Class[] paramTypes = { UserSessionKey.class, CategoryKey.class, boolean.class};
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // Note that this returns a ProjectList, unlike the category queries, which return
            // CategoryList.
            return impl.getCategoryProjects(sessionKey, category, includeSubcategories);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // Walks at most nine nested EJBExceptions to find the cause to test.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Falls back to SfSystemException wrapping the outer exception.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Lock cleanup for this session runs on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns projects that belong to no category, as decided by impl. No checked exceptions are
     * declared, so all failures arrive unchecked.
     */
    public ProjectList getUncategorizedProjects(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        String methodName = "getUncategorizedProjects";
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] paramTypes = { UserSessionKey.class };
            profile = new MethodProfile(CategorizationLocalStub.class, methodName, paramTypes, "Call through local API layer.");
        }
        try {
            // The ProjectList is returned unchanged once the finally block completes.
            return impl.getUncategorizedProjects(sessionKey);
        }
        catch (javax.ejb.EJBException e) {
            EJBException rootException = e;
            int abortCntr = 0;
            // The same nine-step bounded unwrap as in every method of this class.
            while (rootException.getCausedByException() != null && ++abortCntr < MAX_EXCEPTION_DEPTH && rootException.getCausedByException() instanceof javax.ejb.EJBException) {
                rootException = (javax.ejb.EJBException)rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException)rootException.getCausedByException();
            }
            else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException)rootException.getCausedByException();
            }
            else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Any unrecognised failure becomes SfSystemException with the full chain attached.
                throw new SfSystemException(e);
            }
        }
        catch (InvalidSessionKeyException e) { 
            if (profile != null) {
                profile.setException(e);
            }
            // The session-key failure is replaced by an InvalidUserSessionException that carries
            // no cause.
            throw new InvalidUserSessionException();
        }
        finally {
            if (methodName.equals("clearFinishedTransactionLocks") == false) {
                SfMain sfMain  = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears finished transaction locks after the query, as in every method here.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The profile is ended only if profiling is still on and a profile was created at
            // entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
