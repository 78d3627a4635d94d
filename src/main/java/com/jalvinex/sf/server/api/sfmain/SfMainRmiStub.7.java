package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * RMI client-side stub methods that forward monitoring, subscription and approval calls to the
 * remote implementation, and then clear finished transaction locks through the client-side API stub.
 */
public class SfMainRmiStub extends ClientSideRmiStub
        implements SfMain {

    /**
     * Every method forwards to this remote object. The methods declare neither SfSystemException
     * nor InvalidUserSessionException yet throw them, so both are unchecked, and any call here can
     * fail with them regardless of its throws clause.
     */
    private SfMainRemote impl;

    @Override
    public UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, FolderDO folderData, String eventOperation) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        // A profile is built only when profiling is enabled, so when it is off the call carries no
        // profiling cost beyond this check.
        if (ProfileObject.isApiProfilingEnabled()) {
            // Lists the declared parameter types in order, which tells this method apart from any
            // overload sharing its name.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, FolderDO.class, String.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByObject", signature, "Call through RMI API layer.");
        }
        // The inner try translates exceptions and the outer finally ends the profile. On every
        // failure, setException therefore runs before end(). On success, end() runs after the
        // return value is computed.
        try {
            try {
                // NoSuchObjectException from impl is not caught here. It propagates unchanged, is
                // not recorded on the profile, and skips the lock clear, though the finally block
                // still ends the profile.
                UserList result = impl.getMonitoringSubscriptionsByObject(sessionKey, folderData, eventOperation);
                // Both operands are string literals, so this test is true in every method of this
                // class and the lock clear always follows a successful remote call. Only a method
                // named clearFinishedTransactionLocks would skip it, because clearing from inside
                // that call would re-enter the same operation.
                if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByObject")) {
                    // The clear goes through a stub from the factory rather than through impl,
                    // using the caller's session key. It runs only when the remote call returned
                    // normally, so any exception from impl skips it. If the clear itself throws,
                    // the result already fetched is dropped and the caller sees that exception
                    // instead.
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                // The value is handed back only after the clear has been issued.
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                // The RemoteException is kept as the cause for the caller. It is recorded on the
                // profile first, so the failure is attached before the finally block closes the
                // profile.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                // The new exception carries no cause. The original InvalidSessionKeyException
                // survives only on the profile, and only when profiling was on at the start of the
                // call.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The flag is read again here, so a profile started while profiling was on is never
            // ended if profiling is switched off mid-call. The null check covers the reverse case:
            // profiling switched on after the call began, when no profile exists.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public UserList getUsersMonitoringProjectContents(UserSessionKey sessionKey, String eventOperation, ProjectDO projectData) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, String.class, ProjectDO.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getUsersMonitoringProjectContents", signature, "Call through RMI API layer.");
        }
        try {
            try {
                // Same sequence as the method above: remote call, then lock clear, then return. An
                // empty or null UserList from impl is passed back unchanged.
                UserList result = impl.getUsersMonitoringProjectContents(sessionKey, eventOperation, projectData);
                if (!"clearFinishedTransactionLocks".equals("getUsersMonitoringProjectContents")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteSubscriptionsToProjectObjects(UserSessionKey sessionKey, UserList subscribers, ProjectDO projectData) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, UserList.class, ProjectDO.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteSubscriptionsToProjectObjects", signature, "Call through RMI API layer.");
        }
        // A void call has no result to hold, so a single try carries both the catches and the
        // finally. The order of setException and end() is the same as in the methods that return a
        // value.
        try {
            impl.deleteSubscriptionsToProjectObjects(sessionKey, subscribers, projectData);
            if (!"clearFinishedTransactionLocks".equals("deleteSubscriptionsToProjectObjects")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteSubscriptionsByObject", signature, "Call through RMI API layer.");
        }
        try {
            // The clear uses the same session key that was passed to the remote delete.
            impl.deleteSubscriptionsByObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("deleteSubscriptionsByObject")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, Path path, String username) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Path followed by String separates this overload from the ObjectKey and
            // MonitoringSubscriptionKey variants below, which record the same method name.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, Path.class, String.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteMonitoringSubscription", signature, "Call through RMI API layer.");
        }
        try {
            // InvalidUsernameException from impl passes straight through without being recorded on
            // the profile, and the lock clear is skipped.
            impl.deleteMonitoringSubscription(sessionKey, path, username);
            if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, ObjectKey objectKey, String username) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ObjectKey followed by String is the only thing separating this profile from the Path
            // overload above.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectKey.class, String.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteMonitoringSubscription", signature, "Call through RMI API layer.");
        }
        try {
            impl.deleteMonitoringSubscription(sessionKey, objectKey, username);
            if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, MonitoringSubscriptionKey key) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The two-argument signature separates this overload from the two three-argument ones,
            // which share its name.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, MonitoringSubscriptionKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteMonitoringSubscription", signature, "Call through RMI API layer.");
        }
        try {
            impl.deleteMonitoringSubscription(sessionKey, key);
            if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void deleteMonitoringTemplateLink(UserSessionKey sessionKey, MonitoringTemplateLinkKey templateLinkKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, MonitoringTemplateLinkKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteMonitoringTemplateLink", signature, "Call through RMI API layer.");
        }
        try {
            impl.deleteMonitoringTemplateLink(sessionKey, templateLinkKey);
            if (!"clearFinishedTransactionLocks".equals("deleteMonitoringTemplateLink")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path path, ObjectKey objectKey, int subscriptionType) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class is the primitive type of subscriptionType. Integer.class would describe a
            // different signature.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, String.class, Path.class, ObjectKey.class, int.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "isObjectMonitoredByUser", signature, "Call through RMI API layer.");
        }
        try {
            try {
                // InvalidUsernameException is declared and passes through untranslated. Only
                // RemoteException and InvalidSessionKeyException are mapped.
                boolean result = impl.isObjectMonitoredByUser(sessionKey, username, path, objectKey, subscriptionType);
                if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUser")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean isObjectMonitoredByUserIndividual(UserSessionKey sessionKey, ObjectKey objectKey, String username, int subscriptionType) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectKey.class, String.class, int.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "isObjectMonitoredByUserIndividual", signature, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isObjectMonitoredByUserIndividual(sessionKey, objectKey, username, subscriptionType);
                if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUserIndividual")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path path, ObjectKey objectKey) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This four-type signature, without the int, separates the profile from the
            // five-argument overload that records the same name.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, String.class, Path.class, ObjectKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "isObjectMonitoredByUser", signature, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isObjectMonitoredByUser(sessionKey, username, path, objectKey);
                if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUser")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean shouldCcSelf(UserSessionKey sessionKey, String modifyingUserId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, String.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "shouldCcSelf", signature, "Call through RMI API layer.");
        }
        try {
            try {
                // A false result is returned just like true, and the lock clear runs in both
                // cases.
                boolean result = impl.shouldCcSelf(sessionKey, modifyingUserId);
                if (!"clearFinishedTransactionLocks".equals("shouldCcSelf")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void cleanOrphanedMntringSubscriptions(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "cleanOrphanedMntringSubscriptions", signature, "Call through RMI API layer.");
        }
        try {
            // The session key is the only argument, and the same key is reused for the lock clear.
            impl.cleanOrphanedMntringSubscriptions(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("cleanOrphanedMntringSubscriptions")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void setApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String context, String[] approvalFields) throws ChangeApprovalException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class matches the array parameter. A single String.class entry would not
            // describe this method.
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectType.class, String.class, String[].class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setApprovalFields", signature, "Call through RMI API layer.");
        }
        try {
            // ChangeApprovalException from impl propagates unchanged and skips the lock clear. It
            // is not recorded on the profile.
            impl.setApprovalFields(sessionKey, objectType, context, approvalFields);
            if (!"clearFinishedTransactionLocks".equals("setApprovalFields")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException ive) {
            if (methodProfile != null) {
                methodProfile.setException(ive);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public String[] getApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String context) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectType.class, String.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getApprovalFields", signature, "Call through RMI API layer.");
        }
        try {
            try {
                // The array is returned exactly as impl produced it, after the clear.
                String[] result = impl.getApprovalFields(sessionKey, objectType, context);
                if (!"clearFinishedTransactionLocks".equals("getApprovalFields")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey) throws ChangeApprovalException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class<?>[] signature = new Class<?>[]{UserSessionKey.class, ObjectKey.class};
            methodProfile = new MethodProfile(SfMainRmiStub.class, "isPendingApproval", signature, "Call through RMI API layer.");
        }
        try {
            try {
                // A ChangeApprovalException here ends the call before the clear, and the caller
                // gets no boolean result.
                boolean result = impl.isPendingApproval(sessionKey, objectKey);
                if (!"clearFinishedTransactionLocks".equals("isPendingApproval")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException re) {
                if (methodProfile != null) {
                    methodProfile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException ive) {
                if (methodProfile != null) {
                    methodProfile.setException(ive);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
