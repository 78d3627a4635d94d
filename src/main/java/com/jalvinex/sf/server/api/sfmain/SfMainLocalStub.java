package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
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
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Client-side Local stub for SfMain EJB
 *
 * @see SfMain
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Caps how far a nested EJBException chain is unwrapped. The counter is pre-incremented and
     * compared with "<", so at most 9 inner EJBExceptions below the caught one are stepped
     * through. With a deeper chain, the cause inspected at that point is still an EJBException, so
     * it ends as an SfSystemException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    /**
     * Set once by initConnection and used by every API method without a null check, so
     * initConnection must run first. Otherwise the call fails with a NullPointerException that no
     * catch block handles, though the finally block still runs.
     */
    private SfMainLocal impl;

    /**
     * Retrieve the local home interface and create bean instance
     * @throws Exception
     */
    @Override
    public void initConnection() throws Exception {
            // Creation is lazy: repeated calls keep the existing bean and do not create another
            // one through the home interface.
            if (impl == null) {
                final InitialContext jndiContext = getInitialContext();
                // The JNDI name comes from the base class. The looked-up object must be an
                // SfMainLocalHome, or this cast throws ClassCastException and impl stays null.
                final SfMainLocalHome home = (SfMainLocalHome)jndiContext.lookup(getLocalJndiName());
                impl = home.create();
            }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getFieldData(UserSessionKey, FolderKey, String) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldDO getFieldData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderKey, java.lang.String fieldName) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Created before the try so the catch and finally blocks can record and end it. It stays
        // null when API profiling is off, which is why every use below is guarded.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter types are passed so that the two getFieldData overloads can be told
            // apart in profiling output.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFieldData",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FolderKey.class,
                                  java.lang.String.class },
                    "Call through local API layer.");
        }

        try {
            // Only EJBException and InvalidSessionKeyException are translated.
            // NoSuchObjectException or any other exception thrown directly by the bean reaches the
            // caller unchanged, after the finally block.
            return impl.getFieldData(sessionKey, folderKey, fieldName);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            // realException ends as the deepest EJBException reached, and its cause is what gets
            // matched below. Example: EJBException(EJBException(InvalidPathException)) leaves
            // realException at the inner wrapper, and the InvalidPathException itself is rethrown.
            EJBException realException = ex;
            // Stays the outermost exception, so the profiler and SfSystemException receive the
            // full wrapper chain, not the unwrapped level.
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            // Stops at a null cause, at the first cause that is not an EJBException, or at the
            // depth cap.
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            // Order matters: if one of these two types extends the other, the first test wins. A
            // null cause matches neither test and falls through to SfSystemException.
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                // The cause is rethrown as-is, without the EJB wrappers, so callers can catch the
                // service's own type. For this to compile, the type must be unchecked or fit the
                // method's throws clause.
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            // Any other cause, including a checked service exception, reaches the caller only
            // wrapped in SfSystemException.
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            // The session exception is kept only in the profile; the InvalidUserSessionException
            // thrown below carries no cause.
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getFieldData")) {
                // The comparison always holds here because the literal method name differs. Locks
                // are therefore cleared after every call, whether it returned or threw.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs before the profiler is ended, so the measured time includes this call. If
                // it throws, that exception replaces the result or pending exception of the main
                // call, and methodProfile.end() below is not reached.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getFieldData(UserSessionKey, FieldKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldDO getFieldData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FieldKey fieldKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Uses the same exception translation, lock clearing and profiling as the folder-and-name
        // getFieldData. Only the bean method and the profiled parameter types differ.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The FieldKey parameter type is what separates this overload from the folder-and-name
            // lookup in profiling output.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFieldData",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FieldKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getFieldData(sessionKey, fieldKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getFieldData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getAllFields(UserSessionKey, FolderKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldDO[] getAllFields(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern. The name given to MethodProfile and the literal in the
        // finally check must both track this method's name.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getAllFields",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FolderKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getAllFields(sessionKey, folderKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            // Same bounded walk: at most 9 nested EJBExceptions are unwrapped before the cause is
            // matched.
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            // Wraps the outermost exception, not the unwrapped one, so the service cause stays
            // reachable through the wrapper chain.
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getAllFields")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getAllFieldsWithNulls(UserSessionKey, FolderKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldDO[] getAllFieldsWithNulls(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern. Only the bean method and its profiled name differ from
        // getAllFields.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getAllFieldsWithNulls",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FolderKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getAllFieldsWithNulls(sessionKey, folderKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getAllFieldsWithNulls")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getFieldList(UserSessionKey, FolderKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldList getFieldList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern: InvalidPathException and AbortEventException come out
        // unwrapped, other EJB failures become SfSystemException, and session failures become
        // InvalidUserSessionException.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFieldList",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FolderKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getFieldList(sessionKey, folderKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getFieldList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#listSimpleDisabledFieldList(UserSessionKey, ProjectKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldList listSimpleDisabledFieldList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Takes a ProjectKey rather than a FolderKey; the exception translation, lock clearing and
        // profiling match getFieldData.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listSimpleDisabledFieldList",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.ProjectKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listSimpleDisabledFieldList(sessionKey, projectKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("listSimpleDisabledFieldList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#listFieldValues(UserSessionKey, FieldKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldValueList listFieldValues(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FieldKey forField) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern. The profiled parameter types must stay in step with
        // the signature if it changes.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listFieldValues",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FieldKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listFieldValues(sessionKey, forField);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("listFieldValues")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getFieldValueKey(UserSessionKey, FolderKey, String, String) */
    @Override
    public com.jalvinex.sf.server.types.FieldValueKey getFieldValueKey(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderKey, java.lang.String fieldName, java.lang.String fieldValue) throws com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern. InvalidFieldValueException is declared as well: if the
        // bean throws it directly, it skips the EJBException handling and reaches the caller
        // unchanged. Only when it arrives wrapped in an EJBException does it become an
        // SfSystemException.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String parameter types are listed because both fieldName and fieldValue are
            // Strings; the order must match the signature.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFieldValueKey",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FolderKey.class,
                                  java.lang.String.class,
                                  java.lang.String.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getFieldValueKey(sessionKey, folderKey, fieldName, fieldValue);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getFieldValueKey")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#getFieldValueData(UserSessionKey, FieldValueKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldValueDO getFieldValueData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FieldValueKey fieldValueKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern, with a FieldValueKey in place of a FieldKey.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getFieldValueData",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FieldValueKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getFieldValueData(sessionKey, fieldValueKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("getFieldValueData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /** @see com.jalvinex.sf.server.api.sfmain.SfMain#listDefaultUsers(UserSessionKey, FieldKey) */
    @Override
    public com.jalvinex.sf.server.services.field.FieldDefaultUserList listDefaultUsers(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FieldKey fieldKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Follows the getFieldData pattern. As in the other methods, the profile is recorded with
        // the outermost EJBException unless one of the two unwrapped types is found.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listDefaultUsers",
                    new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                                  com.jalvinex.sf.server.types.FieldKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listDefaultUsers(sessionKey, fieldKey);
        } catch (EJBException ex) {
            // Get the underlying exception that one of our services threw and
            // rethrow it accordingly.
            int exceptionDepth = 0;
            EJBException realException = ex;
            EJBException setProfilerException = ex;
            Exception nextException = ex.getCausedByException();
            while (nextException != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH
                    && nextException instanceof EJBException) {
                realException = (EJBException)nextException;
                nextException = realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (InvalidPathException)realException.getCausedByException();
            }
            if (realException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(realException.getCausedByException());
                }
                throw (AbortEventException)realException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(setProfilerException);
            }
            throw new SfSystemException(setProfilerException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            /*
             * Call clearFinishedTransactionLocks after every call except for
             * a call to clearFinishedTransactionLocks itself.
             */
            if (!"clearFinishedTransactionLocks".equals("listDefaultUsers")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end the profiler
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
