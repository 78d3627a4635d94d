package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Collection;
import java.util.List;

/**
 * Client-side RMI stub for the SfMain API. Each method calls the remote implementation, records
 * the call in a MethodProfile when API profiling is enabled, and afterwards clears finished
 * transaction locks, unless the call itself is clearFinishedTransactionLocks.
 */
public class SfMainRmiStub extends com.jalvinex.sf.server.api.ClientSideRmiStub
        implements SfMain {

    /** The remote API implementation. */
    private SfMainRemote impl;

    /**
     * Lists the possible required fields for transitions within the given tracker.
     *
     * @param sessionKey identifies the caller's session.
     * @param collectWithinTrackerKey tracker in which required fields are collected.
     * @param includeIsHiddenOnCreate if true, include fields that are hidden on create.
     * @param followLayoutOrder if true, follow the order of the tracker's layout.
     * @return the list returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public List listPossibleTransitionRequiredFieldsWithHierarchy(
            UserSessionKey sessionKey,
            TrackerKey collectWithinTrackerKey,
            boolean includeIsHiddenOnCreate,
            boolean followLayoutOrder
    ) throws
            NoSuchObjectException {
        // profile stays null when profiling is off at entry, and every later use checks for null.
        // A call that starts with profiling off is therefore never recorded, even if profiling is
        // turned on before the call ends.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, the method name and the Class[] of parameter types identify the call in
            // the profile. Keep the array in step with the signature, because it is the only thing
            // that separates overloads such as the two listTransitions methods.
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listPossibleTransitionRequiredFieldsWithHierarchy",
                    new Class[]{
                        UserSessionKey.class,
                        TrackerKey.class,
                        boolean.class,
                        boolean.class
                    },
                    "Call through RMI API layer."
            );
        }
        // result is left unassigned on purpose. Both catches throw, so every path that reaches the
        // return has assigned it.
        List result;
        // NoSuchObjectException from impl is not caught here. It reaches the caller unchanged, and
        // the profile is ended in the finally block without it being set.
        try {
            result = impl.listPossibleTransitionRequiredFieldsWithHierarchy(sessionKey,
                    collectWithinTrackerKey,
                    includeIsHiddenOnCreate,
                    followLayoutOrder
            );
            // The two literals always differ here, so the lock clear runs after every remote call
            // that returns normally. The test only matters in the stub of
            // clearFinishedTransactionLocks itself, where the class comment says the clear is
            // skipped.
            if (!"listPossibleTransitionRequiredFieldsWithHierarchy"
                    .equals("clearFinishedTransactionLocks")
            ) {
                // The stub is looked up again on every call instead of being kept in a field. The
                // clear is a second API call, made only after impl has returned, so it never runs
                // when the remote call throws.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Exceptions from this clear other than the two caught below reach the caller
                // without being recorded in the profile. When that happens, the result already
                // fetched from impl is never returned.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            // The exception is recorded before the throw because the caller only ever sees the
            // replacement built below.
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again at the end. If it was switched off during the call, a
            // profile that was started is never ended. If it was switched on during the call,
            // profile is still null and nothing is recorded.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        // Whatever impl returned, null included, goes to the caller unchanged.
        return result;
    }

    /**
     * Returns the required field ids for the specified transition.
     *
     * @param sessionKey identifies the caller's session.
     * @param fieldKey the field of the transition.
     * @param fromValue the "from value" of the transition.
     * @param toValueId the id of the "to value" of the transition.
     * @return the field ids returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public String[] listRequiredFieldIdsForTransition(
            UserSessionKey sessionKey,
            FieldKey fieldKey,
            FieldValueKey fromValue,
            String toValueId
    ) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listRequiredFieldIdsForTransition",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        String.class
                    },
                    "Call through RMI API layer."
            );
        }
        String[] result;
        try {
            // fieldKey, fromValue and toValueId are not checked here. Nulls are passed to impl as
            // they are.
            result = impl.listRequiredFieldIdsForTransition(sessionKey, fieldKey, fromValue, toValueId);
            // As in every method here except clearFinishedTransactionLocks, this test is always
            // true.
            if (!"listRequiredFieldIdsForTransition".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The new exception carries none of the detail of the one caught.
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the transitions of the given field.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field whose transitions are listed.
     * @return the transitions returned by the remote implementation.
     */
    @Override
    public com.jalvinex.sf.server.services.field.TransitionList listTransitions(
            UserSessionKey sessionKey,
            FieldKey field
    ) {
        // This method declares no checked exceptions. Only the unchecked exceptions built from
        // RemoteException and InvalidSessionKeyException, or unchecked ones from impl, can leave
        // it.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listTransitions",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        com.jalvinex.sf.server.services.field.TransitionList result;
        try {
            result = impl.listTransitions(sessionKey,
                    field
            );
            if (!"listTransitions".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the transitions of the given field from the given "from value".
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field whose transitions are listed.
     * @param fromValue the "from value" to match.
     * @return the transitions returned by the remote implementation.
     */
    @Override
    public com.jalvinex.sf.server.services.field.TransitionList listTransitions(
            UserSessionKey sessionKey,
            FieldKey field,
            FieldValueKey fromValue
    ) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both listTransitions overloads are profiled under the same name, "listTransitions".
            // This three-element Class[] is what tells this one apart from the two-argument
            // overload.
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listTransitions",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        com.jalvinex.sf.server.services.field.TransitionList result;
        try {
            // fromValue is passed as is. Which transitions match it is decided by impl.
            result = impl.listTransitions(sessionKey,
                    field,
                    fromValue
            );
            if (!"listTransitions".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the names of the values that may be transitioned to from the given value.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field the values belong to.
     * @param fromValue the "from value" of the transitions.
     * @param roles the roles to check the transitions against.
     * @param hasSpecificPermisison whether the caller has the specific permission.
     * @return the list returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public List listAllowedToValueNames(
            UserSessionKey sessionKey,
            FieldKey field,
            FieldValueKey fromValue,
            com.jalvinex.sf.server.types.RoleKey roles[],
            boolean hasSpecificPermisison
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listAllowedToValueNames",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        com.jalvinex.sf.server.types.RoleKey[].class,
                        boolean.class
                    },
                    "Call through RMI API layer."
            );
        }
        List result;
        try {
            // The roles array and the hasSpecificPermisison flag are passed to impl as they are.
            // This stub does no filtering by role.
            result = impl.listAllowedToValueNames(sessionKey,
                    field,
                    fromValue,
                    roles,
                    hasSpecificPermisison
            );
            if (!"listAllowedToValueNames".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the transitions that are allowed from the given value.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field the values belong to.
     * @param fromValue the "from value" of the transitions.
     * @param roles the roles to check the transitions against.
     * @param hasSpecificPermisison whether the caller has the specific permission.
     * @return the transitions returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public com.jalvinex.sf.server.services.field.TransitionList listAllowedTransitions(
            UserSessionKey sessionKey,
            FieldKey field,
            FieldValueKey fromValue,
            com.jalvinex.sf.server.types.RoleKey roles[],
            boolean hasSpecificPermisison
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "listAllowedTransitions",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        com.jalvinex.sf.server.types.RoleKey[].class,
                        boolean.class
                    },
                    "Call through RMI API layer."
            );
        }
        com.jalvinex.sf.server.services.field.TransitionList result;
        try {
            // Same argument list as listAllowedToValueNames. Only the result type differs.
            result = impl.listAllowedTransitions(sessionKey,
                    field,
                    fromValue,
                    roles,
                    hasSpecificPermisison
            );
            if (!"listAllowedTransitions".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Checks whether the transition from the given value to the given value id is allowed.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field the values belong to.
     * @param fromValue the "from value" of the transition.
     * @param toValueId the id of the "to value" of the transition.
     * @param roles the roles to check the transition against.
     * @param fullFieldEdit whether the caller has the edit permission.
     * @return the answer of the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public boolean isAllowedTransition(
            UserSessionKey sessionKey,
            FieldKey field,
            FieldValueKey fromValue,
            String toValueId,
            com.jalvinex.sf.server.types.RoleKey roles[],
            boolean fullFieldEdit
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "isAllowedTransition",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        String.class,
                        com.jalvinex.sf.server.types.RoleKey[].class,
                        boolean.class
                    },
                    "Call through RMI API layer."
            );
        }
        // The false is never returned on failure, because both catches throw. false reaches the
        // caller only when impl returns it.
        boolean result = false;
        try {
            // Nothing is cached, so the answer always comes from impl.
            result = impl.isAllowedTransition(sessionKey, field, fromValue, toValueId, roles, fullFieldEdit);
            if (!"isAllowedTransition".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Checks whether the given field is required in any transition of the given tracker.
     *
     * @param sessionKey identifies the caller's session.
     * @param fieldId the field to check.
     * @param trackerId the tracker to check in.
     * @return the answer of the remote implementation.
     */
    @Override
    public boolean isFieldRequiredInAnyTransitions(
            UserSessionKey sessionKey,
            FieldKey fieldId,
            TrackerKey trackerId
    ) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "isFieldRequiredInAnyTransitions",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        TrackerKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        // Starts false only to satisfy definite assignment. Every failure path throws before the
        // return.
        boolean result = false;
        try {
            // The lock clear below runs whichever answer impl gives.
            result = impl.isFieldRequiredInAnyTransitions(sessionKey, fieldId, trackerId);
            if (!"isFieldRequiredInAnyTransitions".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Sets a transition of the given field.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field the values belong to.
     * @param fromValue the "from value" of the transition, or a wildcard.
     * @param toValue the "to value" of the transition, or a wildcard.
     * @param fieldRoles the roles of the transition, or a wildcard.
     * @param reqdFields the required fields of the transition.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     * @throws RoleNotFoundException if the remote implementation reports a missing role.
     */
    @Override
    public void setTransition(
            UserSessionKey sessionKey,
            FieldKey field,
            FieldValueKey fromValue,
            FieldValueKey toValue,
            String[] fieldRoles,
            String[] reqdFields
    ) throws
            NoSuchObjectException,
            RoleNotFoundException {
        // setTransition changes data, so profiling is done around a call that writes rather than
        // one that only reads.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "setTransition",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        FieldValueKey.class,
                        String[].class,
                        String[].class
                    },
                    "Call through RMI API layer."
            );
        }
        try {
            // NoSuchObjectException and RoleNotFoundException from impl pass through uncaught and
            // are not recorded in the profile.
            impl.setTransition(sessionKey, field, fromValue, toValue, fieldRoles, reqdFields);
            // The lock clear runs only after impl.setTransition has returned. An exception from
            // the clear therefore reaches the caller after the transition has already been set.
            if (!"setTransition".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Deletes the transition of the given field between the given values.
     *
     * @param sessionKey identifies the caller's session.
     * @param fk the field of the transition.
     * @param fromValue the "from value" of the transition.
     * @param toValue the "to value" of the transition.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public void deleteTransition(
            UserSessionKey sessionKey,
            FieldKey fk,
            FieldValueKey fromValue,
            FieldValueKey toValue
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "deleteTransition",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        try {
            // Once this returns, the delete has happened. A failure in the lock clear below still
            // throws to the caller, even though the delete is done.
            impl.deleteTransition(sessionKey, fk, fromValue, toValue);
            if (!"deleteTransition".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Deletes the transitions of the given field that lead to the given value.
     *
     * @param sessionKey identifies the caller's session.
     * @param fk the field of the transitions.
     * @param toVal the "to value" of the transitions.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public void deleteTransitionsByToValue(
            UserSessionKey sessionKey,
            FieldKey fk,
            FieldValueKey toVal
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "deleteTransitionsByToValue",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        try {
            // Removes every transition of fk that ends at toVal. deleteTransition, by contrast,
            // removes a single from/to pair.
            impl.deleteTransitionsByToValue(sessionKey, fk, toVal);
            if (!"deleteTransitionsByToValue".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Deletes the transitions of the given field that involve the given value.
     *
     * @param sessionKey identifies the caller's session.
     * @param fk the field of the transitions.
     * @param pivotVal the value whose transitions are deleted.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public void deleteTransitionsWithValue(
            UserSessionKey sessionKey,
            FieldKey fk,
            FieldValueKey pivotVal
    ) throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "deleteTransitionsWithValue",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        try {
            // pivotVal selects transitions that involve the value, which is wider than the
            // to-value match in deleteTransitionsByToValue.
            impl.deleteTransitionsWithValue(sessionKey, fk, pivotVal);
            if (!"deleteTransitionsWithValue".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets the field value relationships for the given parent value.
     *
     * @param sessionKey identifies the caller's session.
     * @param id the parent value.
     * @return the collection returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public java.util.Collection getByParentValue(UserSessionKey sessionKey,
            FieldValueKey id
    ) throws NoSuchObjectException {
        // getByParentValue and getByChildValue differ only in the impl method called. The
        // profiling and exception handling around them are identical.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "getByParentValue",
                    new Class[]{
                        UserSessionKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        java.util.Collection result;
        try {
            // The Collection from impl is returned as is, with no copy made here.
            result = impl.getByParentValue(sessionKey, id);
            if (!"getByParentValue".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Gets the field value relationships for the given child value.
     *
     * @param sessionKey identifies the caller's session.
     * @param id the child value.
     * @return the collection returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public java.util.Collection getByChildValue(UserSessionKey sessionKey,
            FieldValueKey id
    ) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "getByChildValue",
                    new Class[]{
                        UserSessionKey.class,
                        FieldValueKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        java.util.Collection result;
        try {
            // id is a FieldValueKey, not a field. Relationships for a whole field come from
            // getAllFieldRelationshipsByChild.
            result = impl.getByChildValue(sessionKey, id);
            if (!"getByChildValue".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

    /**
     * Gets all field relationships for the given field as a child.
     *
     * @param sessionKey identifies the caller's session.
     * @param field the field whose relationships are retrieved.
     * @return the collection returned by the remote implementation.
     * @throws NoSuchObjectException if the remote implementation reports a missing object.
     */
    @Override
    public Collection getAllFieldRelationshipsByChild(UserSessionKey sessionKey,
            FieldKey field) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class,
                    "getAllFieldRelationshipsByChild",
                    new Class[]{
                        UserSessionKey.class,
                        FieldKey.class
                    },
                    "Call through RMI API layer."
            );
        }
        Collection result;
        try {
            // Collection here and java.util.Collection in the two methods above are the same type.
            // Only the spelling differs.
            result = impl.getAllFieldRelationshipsByChild(sessionKey, field);
            if (!"getAllFieldRelationshipsByChild".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs even for read-only calls like this one. Every method in this class except
                // clearFinishedTransactionLocks clears locks on success.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                // end() is called at most once per call, because this finally block is the only
                // place it is reached.
                if (profile != null) {
                    profile.end();
                }
            }
        }
        return result;
    }

}
