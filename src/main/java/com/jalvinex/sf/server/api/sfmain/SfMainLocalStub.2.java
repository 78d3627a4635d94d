package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local API stub that forwards calls to the implementation, with profiling,
 * exception unwrapping, and transaction lock cleanup.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    /**
     * Forwards to impl inside a fixed wrapper that every method here repeats. Profiling is
     * optional, container exceptions are unwrapped or mapped, and the finally block clears
     * finished transaction locks for the session. The clearing runs on every exit, whether the
     * call returns normally or throws. The string guard is false only for a method named
     * clearFinishedTransactionLocks, so such a method would not trigger another clearing call. For
     * every method in this class the guard always holds.
     */
    @Override
    public FieldDefaultUserList listDefaultUsers(UserSessionKey userSessionKey, FolderKey folderKey) throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        // When profiling is off, methodProfile stays null. Every later use checks for null first.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must match the declared parameter types so the profile names this
            // exact signature.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listDefaultUsers", new Class[] {UserSessionKey.class, FolderKey.class}, "Call through local API layer.");
        }

        try {
            // Exceptions other than EJBException and InvalidSessionKeyException, such as
            // NoSuchObjectException, pass through unchanged. They are not recorded on the profile.
            return impl.listDefaultUsers(userSessionKey, folderKey);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            // Walks down the chain of EJBExceptions nested through getCausedByException. It stops
            // at the first cause that is null or is not an EJBException. It takes at most nine
            // steps down, because ++count < 10 fails on the tenth pass. For example, EJBException
            // -> EJBException -> InvalidPathException leaves temp on the middle wrapper, and the
            // check below then sees the InvalidPathException. A chain of more than nine nested
            // wrappers leaves temp on an EJBException whose cause is still an EJBException, so it
            // falls through to SfSystemException.
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            // Only InvalidPathException and AbortEventException escape unwrapped, so callers see
            // them with their own type instead of the container wrapper. The profile records the
            // unwrapped cause. Both exceptions are rethrown from listTransitions, which declares
            // no checked exceptions, so both must remain unchecked for this class to compile.
            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            // Every other EJBException cause becomes an SfSystemException. It wraps the outermost
            // exception rather than temp, so the whole chain stays available as the cause.
            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            // The session failure is replaced by an InvalidUserSessionException built without a
            // cause. Only the profile keeps the original exception.
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listDefaultUsers") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            // This runs after the lock clearing, so the profiled time includes it. If the clearing
            // call throws, that exception leaves the method in place of the result or the earlier
            // exception, and end() is not reached. Checking the flag again means end() runs only
            // when profiling was enabled both when the call started and when it finished.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Same wrapper as listDefaultUsers: optional profile, EJBException unwrapping and mapping,
     * session-key mapping, then lock clearing and profile end in finally. The parameter named
     * trackerKey is typed as FolderKey, and the profile signature below follows the type.
     */
    @Override
    public boolean isWorkflowEnabled(UserSessionKey userSessionKey, FolderKey trackerKey) throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isWorkflowEnabled", new Class[] {UserSessionKey.class, FolderKey.class}, "Call through local API layer.");
        }

        try {
            return impl.isWorkflowEnabled(userSessionKey, trackerKey);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            // Same bounded unwrapping as listDefaultUsers, at most nine levels.
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("isWorkflowEnabled") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Creates a new state transition.
     * @param userSessionKey
     * @param fieldKey
     * @param fromStateId
     * @param toStateId
     * @param roles
     * @param requiredFields
     * @return the key of the new transition
     */
    @Override
    public TransitionKey createTransition(
            UserSessionKey userSessionKey,
            FieldKey fieldKey,
            FieldValueKey fromStateId,
            FieldValueKey toStateId,
            String[] roles,
            String[] requiredFields)
            throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException {
        // The wrapper is identical to listDefaultUsers. Any exception declared here that is not an
        // EJBException or InvalidSessionKeyException reaches the caller unchanged.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class entries mirror the roles and requiredFields array parameters. The
            // list has six entries to match the six parameters.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createTransition",
                new Class[] {
                    UserSessionKey.class,
                    FieldKey.class,
                    FieldValueKey.class,
                    FieldValueKey.class,
                    String[].class,
                    String[].class}, "Call through local API layer.");
        }

        try {
            return impl.createTransition(
                    userSessionKey, fieldKey, fromStateId, toStateId, roles, requiredFields);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("createTransition") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Same wrapper as listDefaultUsers. There is no return value, so a normal exit only runs the
     * lock clearing and the profile end.
     */
    @Override
    public void copyWorkflowTransitions(
            UserSessionKey userSessionKey,
            FolderKey sourceTrackerKey,
            FolderKey destinationTrackerKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "copyWorkflowTransitions",
                new Class[] {
                    UserSessionKey.class,
                    FolderKey.class,
                    FolderKey.class }, "Call through local API layer.");
        }

        try {
            impl.copyWorkflowTransitions(userSessionKey, sourceTrackerKey, destinationTrackerKey);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("copyWorkflowTransitions") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Same wrapper as listDefaultUsers.
     */
    @Override
    public NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey userSessionKey, TrackerKey trackerKey, boolean includeHiddenOnCreate) throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE is used because the parameter is a primitive boolean. Boolean.class
            // would describe a different signature.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listPossibleTransitionRequiredFields",
                new Class[] {
                    UserSessionKey.class,
                    TrackerKey.class,
                    Boolean.TYPE}, "Call through local API layer.");
        }

        try {
            return impl.listPossibleTransitionRequiredFields(userSessionKey, trackerKey, includeHiddenOnCreate);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listPossibleTransitionRequiredFields") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Same wrapper as listDefaultUsers. The profile signature lists two Boolean.TYPE entries for
     * the two primitive flags.
     */
    @Override
    public List listPossibleTransitionRequiredFieldsWithHierarchy(UserSessionKey userSessionKey, TrackerKey trackerKey,
            boolean includeHiddenOnCreate, boolean followLayoutOrder) throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listPossibleTransitionRequiredFieldsWithHierarchy",
                new Class[] {
                    UserSessionKey.class,
                    TrackerKey.class,
                    Boolean.TYPE,
                    Boolean.TYPE}, "Call through local API layer.");
        }

        try {
            return impl.listPossibleTransitionRequiredFieldsWithHierarchy(userSessionKey, trackerKey,
                    includeHiddenOnCreate, followLayoutOrder);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listPossibleTransitionRequiredFieldsWithHierarchy") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * Same wrapper as listDefaultUsers. The last parameter is a String id rather than a
     * FieldValueKey, and the profile signature reflects that.
     */
    @Override
    public String[] listRequiredFieldIdsForTransition(UserSessionKey userSessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, String toValueId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listRequiredFieldIdsForTransition",
                new Class[] {
                    UserSessionKey.class,
                    FieldKey.class,
                    FieldValueKey.class,
                    String.class }, "Call through local API layer.");
        }

        try {
            return impl.listRequiredFieldIdsForTransition(userSessionKey, fieldKey, fromValueKey, toValueId);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listRequiredFieldIdsForTransition") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * List the transitions for the specified field
     *
     * @param userSessionKey
     * @param fieldKey
     * @return the transitions
     */
    @Override
    public TransitionList listTransitions(UserSessionKey userSessionKey, FieldKey fieldKey) {
        // Declares no checked exceptions. Anything this wrapper throws, including the mapped and
        // rethrown types, has to be unchecked.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Both listTransitions overloads share the profile name. Only the Class array tells
            // them apart, two entries here and three in the other.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listTransitions",
                new Class[] {
                    UserSessionKey.class,
                    FieldKey.class}, "Call through local API layer.");
        }

        try {
            return impl.listTransitions(userSessionKey, fieldKey);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listTransitions") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }

    /**
     * List the transitions from the specified value for the specified field
     *
     * @param userSessionKey
     * @param fieldKey
     * @param fromStateId
     * @return the transitions
     */
    @Override
    public TransitionList listTransitions(UserSessionKey userSessionKey, FieldKey fieldKey, FieldValueKey fromStateId) {
        // Same wrapper as the two-argument overload. This one also passes fromStateId to impl.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The three-entry signature separates this overload from the two-argument
            // listTransitions in profile output.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listTransitions",
                new Class[] {
                    UserSessionKey.class,
                    FieldKey.class,
                    FieldValueKey.class }, "Call through local API layer.");
        }

        try {
            // A failure here follows the same mapping as every other method. InvalidPathException
            // and AbortEventException come out unwrapped, and other EJBException causes become
            // SfSystemException.
            return impl.listTransitions(userSessionKey, fieldKey, fromStateId);

        } catch (EJBException e) {
            EJBException temp = e;
            EJBException originalException = e;

            int count = 0;
            Exception causedBy = temp.getCausedByException();
            while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
                temp = (EJBException) causedBy;
                causedBy = temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (InvalidPathException) temp.getCausedByException();
            }

            if (temp.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(temp.getCausedByException());
                throw (AbortEventException) temp.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();

        } finally {
            // clear all transaction locks for the current user session key
            if (! "clearFinishedTransactionLocks".equals("listTransitions") ) {
                    // get a ref to the client side stub
                    SfMain defaultImpl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // now call the method through the client side stub
                    defaultImpl.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }
    }
}
