package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client side of SfMain that forwards each call to the remote SfMain bean. Each method profiles
 * the call when API profiling is on, clears finished transaction locks for the session after a
 * successful call, and maps RemoteException and InvalidSessionKeyException to the exceptions
 * SfMain callers expect.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Remote instance created by initConnection; null until then.
     */
    private SfMainRemote impl;

    /**
     * Looks up the remote home once and creates the remote instance; later calls do nothing while
     * impl is set. Every API method below dereferences impl directly, so this must run before any
     * of them or they fail with a NullPointerException.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // narrow is used instead of a plain cast because an RMI-IIOP reference from JNDI need
            // not be a Java instance of the home interface.
            SfMainRemoteHome rmiHome = (SfMainRemoteHome)
                    PortableRemoteObject.narrow(ref, SfMainRemoteHome.class);
            impl = rmiHome.create();
        }
    }

    public FieldDO getFieldData(UserSessionKey sessionKey, FolderKey folderKey,
        String fieldTypeId) throws NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order, so the two
            // getFieldData overloads are recorded apart: this one with FolderKey and String, the
            // next with FieldKey.
            prof = new MethodProfile(SfMainRmiStub.class, "getFieldData",
                    new Class[]{UserSessionKey.class, FolderKey.class,
                    String.class}, "Call through RMI API layer.");
        }
        try {
            try {
                FieldDO result = impl.getFieldData(sessionKey, folderKey,
                        fieldTypeId);
                // Both operands are string literals that differ, so this test is always true and
                // the lock clearing runs after every call that returns normally. Only a method
                // named clearFinishedTransactionLocks would skip it, which keeps that call from
                // invoking itself. Copies of this block in the methods below compare against their
                // own method name.
                if (!"clearFinishedTransactionLocks".equals("getFieldData")) {
                    // The clearing goes through the factory's client-side stub for SfMain, not
                    // through impl. It runs only after the remote call succeeded; when impl
                    // throws, control goes to the catch blocks and no locks are cleared.
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Every RemoteException from the remote layer reaches callers as the unchecked
                // SfSystemException wrapping it, so the SfMain methods need not declare
                // RemoteException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // The session failure is rethrown as InvalidUserSessionException without the
                // original as its cause. The original survives only on the profile, and only when
                // profiling was on at entry.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Both checks are needed. prof is null when profiling was off at entry, so turning
            // profiling on mid-call must not reach end() on null. If profiling is switched off
            // mid-call, the started profile is left without end().
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Same forwarding as the folder-and-type overload, but the field is named directly by its key.
     */
    public FieldDO getFieldData(UserSessionKey sessionKey, FieldKey fieldKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getFieldData",
                    new Class[]{UserSessionKey.class, FieldKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldDO result = impl.getFieldData(sessionKey, fieldKey);
                if (!"clearFinishedTransactionLocks".equals("getFieldData")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Returns the remote array as received; the per-call steps match getFieldData.
     */
    public FieldDO[] getAllFields(UserSessionKey sessionKey, FolderKey folderKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getAllFields",
                    new Class[]{UserSessionKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldDO[] result = impl.getAllFields(sessionKey, folderKey);
                if (!"clearFinishedTransactionLocks".equals("getAllFields")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Differs from getAllFields only in the remote method called; this stub does not touch the
     * array's elements.
     */
    public FieldDO[] getAllFieldsWithNulls(UserSessionKey sessionKey, FolderKey folderKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getAllFieldsWithNulls",
                    new Class[]{UserSessionKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldDO[] result = impl.getAllFieldsWithNulls(sessionKey, folderKey);
                if (!"clearFinishedTransactionLocks".equals("getAllFieldsWithNulls")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    public FieldList getFieldList(UserSessionKey sessionKey,
        FolderKey folderKey) throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getFieldList",
                    new Class[]{UserSessionKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldList result = impl.getFieldList(sessionKey, folderKey);
                if (!"clearFinishedTransactionLocks".equals("getFieldList")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Takes a ProjectKey rather than a FolderKey; everything else follows the common pattern.
     */
    public FieldList listSimpleDisabledFieldList(UserSessionKey sessionKey,
        ProjectKey projectKey) throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class,
                    "listSimpleDisabledFieldList",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldList result = impl.listSimpleDisabledFieldList(sessionKey, projectKey);
                if (!"clearFinishedTransactionLocks".equals("listSimpleDisabledFieldList")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    public FieldValueList listFieldValues(UserSessionKey sessionKey, FieldKey fieldKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "listFieldValues",
                    new Class[]{UserSessionKey.class, FieldKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldValueList result = impl.listFieldValues(sessionKey, fieldKey);
                if (!"clearFinishedTransactionLocks".equals("listFieldValues")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Besides the common exceptions, InvalidFieldValueException from the remote call passes
     * through unchanged.
     */
    public FieldValueKey getFieldValueKey(UserSessionKey sessionKey,
        FolderKey folderKey, String fieldTypeId,
        String fieldValueName) throws  InvalidFieldValueException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getFieldValueKey",
                    new Class[]{UserSessionKey.class, FolderKey.class,
                    String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            try {
                FieldValueKey result = impl.getFieldValueKey(sessionKey, folderKey,
                        fieldTypeId, fieldValueName);
                if (!"clearFinishedTransactionLocks".equals("getFieldValueKey")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    public FieldValueDO getFieldValueData(UserSessionKey sessionKey,
        FieldValueKey fieldValueKey) throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "getFieldValueData",
                    new Class[]{UserSessionKey.class, FieldValueKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldValueDO result = impl.getFieldValueData(sessionKey, fieldValueKey);
                if (!"clearFinishedTransactionLocks".equals("getFieldValueData")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Two overloads share the name listDefaultUsers; the profile tells them apart by the FieldKey
     * or FolderKey entry in its Class array.
     */
    public FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FieldKey fieldKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "listDefaultUsers",
                    new Class[]{UserSessionKey.class, FieldKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldDefaultUserList result = impl.listDefaultUsers(sessionKey, fieldKey);
                if (!"clearFinishedTransactionLocks".equals("listDefaultUsers")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    public FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FolderKey folderKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "listDefaultUsers",
                    new Class[]{UserSessionKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                FieldDefaultUserList result = impl.listDefaultUsers(sessionKey, folderKey);
                if (!"clearFinishedTransactionLocks".equals("listDefaultUsers")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * The parameter is typed FolderKey despite its name, and the profile records FolderKey to
     * match. The boolean result is returned only after the locks are cleared.
     */
    public boolean isWorkflowEnabled(UserSessionKey sessionKey,
        FolderKey trackerKey) throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "isWorkflowEnabled",
                    new Class[]{UserSessionKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isWorkflowEnabled(sessionKey, trackerKey);
                if (!"clearFinishedTransactionLocks".equals("isWorkflowEnabled")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * roleKeys and requiredFieldKeys are passed to the remote call exactly as given.
     * FieldValueAlreadyExistsException and RoleNotFoundException propagate unchanged and are not
     * recorded on the profile.
     */
    public TransitionKey createTransition(UserSessionKey sessionKey,
        FieldKey field, FieldValueKey stateA,
        FieldValueKey stateB, String[] roleKeys,
        String[] requiredFieldKeys) throws  NoSuchObjectException, FieldValueAlreadyExistsException,
        RoleNotFoundException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class, "createTransition",
                    new Class[]{UserSessionKey.class, FieldKey.class,
                    FieldValueKey.class, FieldValueKey.class, String[].class,
                    String[].class}, "Call through RMI API layer.");
        }
        try {
            try {
                TransitionKey result = impl.createTransition(sessionKey, field,
                        stateA, stateB, roleKeys, requiredFieldKeys);
                if (!"clearFinishedTransactionLocks".equals("createTransition")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Returns nothing, so the lock clearing is the last step on success. The source and target
     * keys go to the remote call in that order.
     */
    public void copyWorkflowTransitions(UserSessionKey sessionKey,
        FolderKey srcTrackerKey, FolderKey targetTrackerKey)
        throws  NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(SfMainRmiStub.class,
                    "copyWorkflowTransitions", new Class[]{
                    UserSessionKey.class, FolderKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                impl.copyWorkflowTransitions(sessionKey, srcTrackerKey, targetTrackerKey);
                if (!"clearFinishedTransactionLocks".equals("copyWorkflowTransitions")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    public NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey sessionKey,
        TrackerKey trackerKey, boolean workflowOn) throws
        NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class is the primitive type, matching the boolean parameter; Boolean.class
            // would describe a different signature.
            prof = new MethodProfile(SfMainRmiStub.class,
                    "listPossibleTransitionRequiredFields", new Class[]{
                    UserSessionKey.class, TrackerKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                NamedValue[] result = impl.listPossibleTransitionRequiredFields(sessionKey,
                        trackerKey, workflowOn);
                if (!"clearFinishedTransactionLocks".equals("listPossibleTransitionRequiredFields")) {
                    SfMain api = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

}
